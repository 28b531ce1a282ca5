/*
 * Merges a list of MemberProvider objects into one provider by forwarding each query to every
 * inner provider in list order. The name queries concatenate the inner results into a fresh
 * ArrayList and keep duplicates, so an empty inner list gives an empty list. The collect calls
 * hand the same result collection to each provider in turn, so entries pile up in that order.
 */
package unnamed

class ChainedMemberScope(private val inner: List<MemberProvider>) : MemberProvider {

    override fun getFunctionNames(thisDescriptor: OwnerDescriptor): List<MemberName> {
        val functionNames = ArrayList<MemberName>()
        for (scope in inner) {
            functionNames.addAll(scope.getFunctionNames(thisDescriptor))
        }
        return functionNames
    }

    override fun getVariableNames(thisDescriptor: OwnerDescriptor): List<MemberName> {
        val varNames = ArrayList<MemberName>()
        for (scope in inner) {
            varNames.addAll(scope.getVariableNames(thisDescriptor))
        }
        return varNames
    }

    override fun collectFunctions(thisDescriptor: OwnerDescriptor, name: MemberName,
            result: Collection<NamedMember>) {
        for (scope in inner) {
            scope.collectFunctions(thisDescriptor, name, result)
        }
    }

    override fun collectVariables(thisDescriptor: OwnerDescriptor, name: MemberName,
            result: Collection<NamedMember>) {
        for (scope in inner) {
            scope.collectVariables(thisDescriptor, name, result)
        }
    }

    override fun collectClassifiers(thisDescriptor: OwnerDescriptor, result: MutableList<MemberEntry>) {
        for (scope in inner) {
            scope.collectClassifiers(thisDescriptor, result)
        }
    }

}
