/*
 * Extends Valued with a getValue accessor whose result may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueProvider3 extends Valued {

  public @Nullable
  Object getValue();
}
