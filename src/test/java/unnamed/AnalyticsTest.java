package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;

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
    public void analyticsStartsOnlyAfterThePrivacyFlagAndSetsTheFirstRunProfileOnce() throws Exception {
        Field started = Analytics.class.getDeclaredField("initialized"); // once a process: this test's is a new one
        started.setAccessible(true);
        boolean wasStarted = started.getBoolean(null);
        started.setBoolean(null, false);
        assertTrue(PreferenceStore.INSTANCE.getSpUtils().getBoolean(StringDecoder.decode(""), true));

        // a device has an id under the setting the SDK reads; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), StringDecoder.decode(""), "robolectric-device");
        PrefStore gate = new PrefStore(AppContextHolder.INSTANCE.getContext(), StringDecoder.decode(""));
        gate.putBoolean(StringDecoder.decode(""), true); // as the privacy gate leaves it
        RemoteConfigLoader.INSTANCE.reloadConfig(null);
        try {
            Analytics.INSTANCE.init(app);
        } catch (ClassCastException hiddenKeysMeet) {
            // the super properties read a string (Analytics:150) under the hidden key the flag (a boolean) was put under
        } finally {
            AppContextHolder.INSTANCE.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                    .edit().remove(StringDecoder.decode("")).commit(); // the holder's store outlives the test
            started.setBoolean(null, wasStarted);
        }
        assertFalse(PreferenceStore.INSTANCE.getSpUtils().getBoolean(StringDecoder.decode(""), true));
        SPUtils.getInstance().clear(); // so does the utilcodex store

        int[] answer = {0};
        AbTestManager.INSTANCE.loadCodeBeans(code -> answer[0] = code);
        assertEquals(200, answer[0]);
    }
}
