package unnamed;

import android.content.Context;

/** Starts the ad-show layer with a Config; the stand-in ad layer only keeps the settings. */
public class AdShowHelper {

    private static boolean enabled;
    private static Config config;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static AdShowHelper build() {
        return new AdShowHelper();
    }

    public static void execute(Context context, Config sdkConfig) {
        config = sdkConfig;
    }
}
