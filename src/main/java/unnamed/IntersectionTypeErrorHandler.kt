/*
 * A TypeMappingConfig singleton that treats any intersection type as a failed assertion and
 * supplies no custom class names, lookups or recorded types.
 */
package unnamed

object IntersectionTypeErrorHandler : TypeMappingConfig {
    /**
     * This never returns; it always throws with the offending types listed.
     */
    override fun reportIntersectionType(types: Collection<KotlinType?>): KotlinType {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: " +
            types.joinToString()
        )
    }

    override fun getClassNameOrNull(classDescriptor: ClassDescriptor): String? = null

    override fun recordClassType(kotlinType: KotlinType, descriptor: ClassDescriptor) {
    }

    override fun getClassLookup(classDescriptor: ClassDescriptor): JvmType? = null
}
