/*
 * Exposes name-keyed lookups for functions, classifiers and variables, each paired with a set of
 * the names it holds. A caller can read a name set first, then query by one of its entries.
 * EmptyMemberLookup gives a lookup with no members at all.
 */
package unnamed

interface MemberLookup {
    /**
     * Returns empty sets, an empty list and null for every query.
     */
    object EmptyMemberLookup : MemberLookup {
        override val functionNames: Set<SymbolName>
            get() = emptySet()
        override val classifierNames: Set<SymbolName>
            get() = emptySet()
        override val variableNames: Set<SymbolName>
            get() = emptySet()

        override fun getContributedFunctions(name: SymbolName): List<ContributedFunction> = emptyList()

        override fun getContributedClassifier(name: SymbolName): ContributedClassifier? = null

        override fun getContributedVariable(name: SymbolName): ContributedVariable? = null
    }

    /**
     * 功能名称。
     */
    public val functionNames: Set<SymbolName>

    /**
     * 按名称查找分类器。
     */
    public fun getContributedClassifier(name: SymbolName): ContributedClassifier?

    /**
     * 按名称查找变量。
     */
    public fun getContributedVariable(name: SymbolName): ContributedVariable?

    /**
     * 按名称查找功能。
     */
    public fun getContributedFunctions(name: SymbolName): Collection<ContributedFunction>

    /**
     * 分类器名称。
     */
    public val classifierNames: Set<SymbolName>

    /**
     * 变量名称。
     */
    public val variableNames: Set<SymbolName>
}
