/*
 * toString prints whatever the subclass's delegate object prints, and a null delegate makes it
 * throw.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class ToStringDelegate {
  public abstract Object delegate();

  @Override
  public String toString() {
    return delegate().toString();
  }
}
