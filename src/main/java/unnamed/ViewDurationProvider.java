/*
 * Supplies a long duration value for a given Android View.
 */
package unnamed;

import android.view.View;

public interface ViewDurationProvider {
    long getViewDuration(View parameter1);
}
