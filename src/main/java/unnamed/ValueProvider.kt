/*
 * Resolves a field's value for a callable member; NullValueProvider always returns null instead.
 */
package unnamed

interface ValueProvider {
    fun resolveValue(field: FieldInfo, descriptor: CallableMember): FieldValue<*>?

    object NullValueProvider : ValueProvider {
        override fun resolveValue(field: FieldInfo, descriptor: CallableMember): FieldValue<*>? = null
    }
}
