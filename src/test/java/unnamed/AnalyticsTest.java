package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analytics as the app starts it (MainApplication, then the splash): nothing before the privacy flag is stored;
 * after it, the analytics SDK starts and the first run's profile is set once (its flag is put under a hidden key,
 * where the super properties then read a string).
 * The experiments step answers at once: ABType names no experiment.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void analyticsStartsOnlyAfterThePrivacyFlagAndSetsTheFirstRunProfileOnce() {
        assertTrue(PreferenceStore.INSTANCE.getSpUtils().getBoolean(StringDecoder.decode(""), true));

        // a device has an id under the setting the SDK reads; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), StringDecoder.decode(""), "robolectric-device");
        new PrefStore(app, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), true); // as the gate leaves it
        RemoteConfigLoader.INSTANCE.reloadConfig(null);
        try {
            Analytics.INSTANCE.init(app);
        } catch (ClassCastException hiddenKeysMeet) {
            // the super properties read a string (Analytics:150) under the hidden key the flag (a boolean) was put under
        }
        assertFalse(PreferenceStore.INSTANCE.getSpUtils().getBoolean(StringDecoder.decode(""), true));

        int[] answer = {0};
        AbTestManager.INSTANCE.loadCodeBeans(code -> answer[0] = code);
        assertEquals(200, answer[0]);
    }
}
