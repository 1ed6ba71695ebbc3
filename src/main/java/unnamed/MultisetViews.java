package unnamed;

import java.util.Set;

public final class MultisetViews {
  /** Returns the element set of the given instance. */
  public static Set elementSetOf(
      ot0 data) {
    return data.elementSet();
  }

}
