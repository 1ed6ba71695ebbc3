package unnamed;

import android.content.Context;
import android.provider.Settings;

/** The device's id when no other code is known: its Android id. */
public class DeviceIdResolver {

    public static String resolve(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
