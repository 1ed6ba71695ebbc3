/*
 * Helpers that return a value typed as T whatever its nullness, so null can flow where a
 * ParametricNullness result is declared.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class NullnessUtils {
  private NullnessUtils() {}

  /**
   * Returns o unchanged; only its static nullness view changes.
   */
  @ParametricNullness
  public static <T> T castNullable(@CheckForNull T o) {
    return o;
  }

  @ParametricNullness
  public static <T> T nullValue() {
    return null;
  }
}
