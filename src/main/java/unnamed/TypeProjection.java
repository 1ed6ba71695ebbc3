/*
 * Describes a Kotlin type argument by its variance, its type and whether it is a star projection,
 * and can substitute it into a new projection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeProjection extends TypeArgument {
    @NotNull
    Variance getVariance();

    @NotNull
    KotlinType getType();

    boolean isStarProjection();

    @NotNull
    TypeProjection substitute(@NotNull TypeSubstitutor substitutor);

}
