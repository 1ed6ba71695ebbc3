/*
 * Holds one value annotated as non-null, set in the constructor and only read afterward.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder<T> {
    @NotNull
    private T value;

    public ValueHolder(@NotNull T value) {
        this.value = value;
    }

    @NotNull
    public final T getValue() {
        return this.value;
    }
}
