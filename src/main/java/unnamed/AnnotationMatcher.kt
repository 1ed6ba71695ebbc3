/*
 * Reports an annotation as present only when the looked-up name equals the configured one;
 * iteration yields nothing, yet isEmpty is always false.
 */
package unnamed

class AnnotationMatcher(
    private val fqNameToMatch: FqName
) : Annotations {
    
    override fun findAnnotation(fqName: FqName): MatchedAnnotation? {
        return if (fqName == fqNameToMatch) MatchedAnnotation else null
    }

    override val isEmpty: Boolean
        get() = false
    
    override fun iterator(): Iterator<AnnotationDescriptor> {
        return emptyList<AnnotationDescriptor>().iterator()
    }
}
