/*
 * Returns the Any, Any?, Unit and Nothing built-in types, as a new list on each access.
 */
package unnamed

val ModuleContext.unit: Collection<KotlinType>
    get() = listOf(
        builtIns.anyType,
        builtIns.nullableAnyType,
        builtIns.unitType,
        builtIns.nothingType
    )
