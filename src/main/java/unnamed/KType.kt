/*
 * Describes a type through its argument projections, an optional classifier and a nullability
 * flag.
 */
package unnamed

public interface KType : KAnnotated {

        @SinceKotlin(version = "1.1")
        public val arguments: List<KTypeProjection>

        @SinceKotlin(version = "1.1")
        public val classifier: Marker?

        public val isMarkedNullable: Boolean
}
