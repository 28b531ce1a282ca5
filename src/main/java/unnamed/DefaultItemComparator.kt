package unnamed

/** The comparator ItemComparator.DEFAULT hands out: the same item when both unwrap to the same class descriptor, the same content when equal. */
interface DefaultItemComparator : ItemComparator {
    companion object {
        val default: ItemComparator = object : DefaultItemComparator {
            override fun areItemsTheSame(oldItem: KotlinType, newItem: KotlinType) = oldItem.classDescriptor == newItem.classDescriptor
            override fun areContentsTheSame(oldItem: KotlinType, newItem: KotlinType) = oldItem == newItem
        }
    }
}
