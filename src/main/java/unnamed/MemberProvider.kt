/*
 * Looks up members by owner: the get methods list function and variable names, the collect methods
 * take one name and a result collection, and collectClassifiers appends MemberEntry items to a
 * mutable list.
 */
package unnamed

interface MemberProvider {
    fun getFunctionNames(thisDescriptor: OwnerDescriptor): List<MemberName>
    fun getVariableNames(thisDescriptor: OwnerDescriptor): List<MemberName>
    fun collectFunctions(thisDescriptor: OwnerDescriptor, name: MemberName, result: Collection<NamedMember>)
    fun collectVariables(thisDescriptor: OwnerDescriptor, name: MemberName, result: Collection<NamedMember>)
    fun collectClassifiers(thisDescriptor: OwnerDescriptor, result: MutableList<MemberEntry>)
}
