/*
 * Pairs a KotlinType with its optional default qualifiers, the type parameter its argument
 * corresponds to, and whether it came from a star projection. Equality and hashing cover all four
 * fields.
 */
package unnamed

class TypeAndDefaultQualifiers(
    val type: KotlinType,
    val defaultQualifiers: DefaultQualifiers?,
    val typeParameterForArgument: TypeParameterDescriptor?,
    val isFromStarProjection: Boolean
) {
    /**
     * Only this first component is defined, so destructuring yields just the type.
     */
    operator fun component1(): KotlinType = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeAndDefaultQualifiers) return false

        if (type != other.type) return false
        if (defaultQualifiers != other.defaultQualifiers) return false
        if (typeParameterForArgument != other.typeParameterForArgument) return false
        return isFromStarProjection == other.isFromStarProjection
    }

    /**
     * Fields are combined with the multiplier 31, with a null field counted as 0 and the flag as 1
     * or 0. For example, with both nullable fields null and the flag true, the result is (type
     * hash × 31 × 31 × 31) + 1.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (defaultQualifiers?.hashCode() ?: 0)
        result = 31 * result + (typeParameterForArgument?.hashCode() ?: 0)
        result = 31 * result + (if (isFromStarProjection) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TypeAndDefaultQualifiers(type=$type, defaultQualifiers=$defaultQualifiers, typeParameterForArgument=$typeParameterForArgument, isFromStarProjection=$isFromStarProjection)"
    }
}
