/*
 * True for non-nullable base or special types, and for excluded base types.
 */
package unnamed

fun TypeModel.isUnsupportedType(): Boolean {
    return ((ModuleBase.isBaseType(this) || TypeChecks.isSpecialType(this))
            && !TypeNullability.isNullable(this)) ||
            ModuleBase.isExcludedBaseType(this)
}
