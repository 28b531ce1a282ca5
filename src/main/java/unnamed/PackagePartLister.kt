/*
 * Abstracts listing entry names under a fully qualified package name, with a shared no-op object
 * that returns an empty list for any name.
 */
package unnamed

interface PackagePartLister {
    /**
     * 列出给定包下的条目名称。
     *
     * @param packageFqName 包的完全限定名
     */
    fun listPackageParts(packageFqName: String): List<String>

    /**
     * 空实现，始终返回空列表。
     */
    object EmptyPackagePartLister : PackagePartLister {
        override fun listPackageParts(packageFqName: String): List<String> = emptyList()
    }
}
