/*
 * Holds a single shared label string for the whole process. getInstance creates the instance on
 * first call under the class lock, and setText replaces the stored label.
 */
package unnamed;

import android.content.Context;

/** Keeps the label SdkFacade hands on with setText. */
public class HwManager {

    private static HwManager instance;

    private String text;

    public static synchronized HwManager getInstance(Context context) {
        if (instance == null) {
            instance = new HwManager();
        }
        return instance;
    }

    public void setText(String text) {
        this.text = text;
    }
}
