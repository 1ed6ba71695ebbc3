/*
 * Wraps a protobuf type table and returns its types by index, with every entry from firstNullable
 * onward marked nullable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

internal class ResolvedTypeTable(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type>

    init {
        var typeList = typeTable.typeList

        // Example: with four types and firstNullable 2, indexes 0 and 1 stay as they are and
        // indexes 2 and 3 are rebuilt as nullable. Without the field, the list is used unchanged.
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            // All types at or after firstNullable should be nullable
            typeList = typeTable.typeList.mapIndexed { i: Int, type: ProtoBuf.Type ->
                if (i < firstNullable)
                    type
                else
                    type.toBuilder().setNullable(true).build()
            }
        }

        types = typeList
    }

    fun getType(i: Int): ProtoBuf.Type = types[i]
}
