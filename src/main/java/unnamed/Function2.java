/*
 * Declares a one-method function type from F to T whose result callers may ignore; argument and
 * result nullness follow the type arguments, and equals accepts null.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface Function2<F, T> {
    @CanIgnoreReturnValue
    @ParametricNullness
    T apply(@ParametricNullness F f);

    @Override
    boolean equals(@CheckForNull Object obj);
}
