/*
 * Supplies the AdInfo3 for an ad; callers must handle null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdInfoProvider {

    @Nullable
    public AdInfo3 getAdInfo();
}
