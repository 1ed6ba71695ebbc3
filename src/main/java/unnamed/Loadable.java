/*
 * Adds a loaded-state check to a Kotlin zero-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Loadable<T> extends Function0<T> {
    boolean isLoaded();
}
