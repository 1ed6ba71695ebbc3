/*
 * Gives type projections value equality, a hash and a text form, built only on the
 * isStarProjection, getVariance and getType accessors. Any two projections that agree on those
 * three values compare equal, whatever their concrete class.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class AbstractTypeProjection implements TypeProjection {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection that = (TypeProjection) obj;
        return this.isStarProjection() == that.isStarProjection() &&
                this.getVariance() == that.getVariance() &&
                this.getType().equals(that.getType());
    }

    @Override
    public int hashCode() {
        // Variance goes into every hash. The type part is 19 when TypeChecks marks the type
        // special, 17 for a star projection, and the type's own hash otherwise.
        int result = 31 * getVariance().hashCode() +
                (TypeChecks.isSpecialType(this.getType())
                ? 19
                : (isStarProjection() ? 17 : getType().hashCode()));
        return result;
    }

    @Override
    public String toString() {
        if (isStarProjection()) {
            return "*";
        }

        if (this.getVariance() == Variance.INVARIANT) {
            return getType().toString();
        } else {
            return this.getVariance() + " " + getType();
        }
    }
}
