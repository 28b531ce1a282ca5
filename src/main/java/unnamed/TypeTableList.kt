/*
 * Lets callers fetch Kotlin metadata types by index, with the table's firstNullable applied once
 * at construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeTable

class TypeTableList(typeTable: TypeTable) {

    private val types: List<Type> = if (typeTable.hasFirstNullable()) {
        val firstNullable = typeTable.firstNullable

        // With firstNullable = 2 and four types, entries 2 and 3 are rebuilt as nullable while
        // entries 0 and 1 are kept as they are.
        typeTable.typeList.mapIndexed { index, type ->
            if (index >= firstNullable)
                type.toBuilder().setNullable(true).build()
            else
                type
        }
    } else {
        typeTable.typeList
    }

    fun getType(index: Int): Type = types[index]

}
