/*
 * Holds one boolean and treats two instances as equal when they are of the same class and hold the
 * same value.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Minimal immutable boolean wrapper.
 */
public final class BooleanFlag {

    /**
     * Shared instance for the {@code false} value.
     */
    public static final BooleanFlag FALSE = new BooleanFlag(false);

    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BooleanFlag that = (BooleanFlag) obj;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Returns 1 for false and 0 for true, so equal values always produce equal hashes.
        return !value ? 1 : 0;
    }
}
