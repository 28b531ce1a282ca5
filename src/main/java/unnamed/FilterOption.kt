package unnamed

/** 艺术滤镜分类（标签页）：id 为该分类下滤镜的 group */
data class FilterOption(val title: String, val id: Int)
