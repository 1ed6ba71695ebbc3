package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.brimelor.base.ad.AdStateEnum;
import com.brimelor.base.ad.AdTag;
import com.brimelor.base.bean.DeviceUserInfo;

import androidx.core.text.util.AESUtils;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/**
 * The app's ad builder as the main screen's pops use it, with the SDK started the way the splash starts it: the load
 * fetches the position's waterfall from the SDK server stand-in, its first node asks the Pangle source's feed loader,
 * the next the GDT source's splash adapter and the Pangle splash loader, whose networks answer no ad, the waterfall falls through its sources and
 * ends in the failure callback the screen waits for; a VIP user loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoader2Test {
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.api.host", BackendServer.start(0).getUrl());
    }

    @Before
    public void startSdkAsTheSplashDoes() {
        // a device has an id under the setting the SDK reads; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), StringDecoder.decode(""),
                "robolectric-device");
        RemoteConfigLoader.INSTANCE.reloadConfig(null);
    }

    private final int[] failures = {0};

    private AdLoader2 load() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader2 loader = new AdLoader2.AdBuilder(AdTag.AD_22001).listener(new AdListener() {
            @Override
            public void onAdFailed(AdLoader2 adLoader) {
                failures[0]++;
            }
        }).build();
        loader.loadAd(activity);
        return loader;
    }

    /** The Pangle source as the SDK registers it from its global config's encoded ad source ids. */
    private static AdRequest pangleSource() throws Exception {
        String sourceIds = new JSONArray().put(new JSONObject().put("platform", "").put("appId", "standin-app")).toString();
        AdPositionCache.saveEncodedValue(AESUtils.encrypt(sourceIds));
        AdSourceRegistry.reload();
        AdSourceManager manager = AdSourceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.loadAdaptersFromConfig();
        return manager.getAdapter("");
    }

    @Test
    public void mainScreenPlacementAsksPangleThenFallsThroughToTheFailedCallback() throws Exception {
        assertTrue(pangleSource() instanceof TTAdInitializer);
        Logger3.setEnabled(true);
        ShadowLog.clear();
        AdLoader2 loader = load();
        awaitFailures(1);
        assertEquals(AdStateEnum.LOAD_FAILED, loader.getState());
        // the failure came after the SDK server answered the position's waterfall, not before
        assertNotNull(AdPositionCache.getPositionConfig(AdTag.AD_22001.getAdCode()));
        // the waterfall's first node started the Pangle feed loader, which logged the network's no-ad code for its source
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("-pangle") && l.msg.contains("20001")));
        // the next tier's GDT splash source went through the GDT network's loader factory to its splash adapter, whose
        // network answered no ad (5004) before the waterfall fell through
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("SplashAdWrapper")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("5004")));
        // the same tier's Pangle type-6 source went through the Pangle loader factory to its splash loader
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("SplashAdLoader")));
    }

    private void awaitFailures(int count) throws InterruptedException {
        for (int i = 0; i < 300 && failures[0] < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(count, failures[0]);
    }

    @Test
    public void eachLoadOfOnePositionHearsItsEndLaterOrJoined() throws Exception {
        load();
        awaitFailures(1);
        // loaded again after its first load failed: the ended load freed its strategy and its ad id
        AdLoader2 later = load();
        awaitFailures(2);
        assertEquals(AdStateEnum.LOAD_FAILED, later.getState());
        // two at once: a load that finds the other still loading its strategy waits for it and hears its end through
        // its own listener
        AdLoader2 first = load();
        AdLoader2 joined = load();
        awaitFailures(4);
        assertEquals(AdStateEnum.LOAD_FAILED, first.getState());
        assertEquals(AdStateEnum.LOAD_FAILED, joined.getState());
    }

    @Test
    public void vipUserSkipsTheLoad() {
        DeviceUserInfo vip = new DeviceUserInfo();
        vip.setVip(1);
        AppSessionManager.INSTANCE.saveUserInfo(vip);
        try {
            AdLoader2 loader = load();
            assertEquals(1, failures[0]);
            assertEquals(AdStateEnum.INITIAL, loader.getState());
        } finally {
            AppSessionManager.INSTANCE.saveUserInfo(new DeviceUserInfo()); // the utilcodex store outlives the test
        }
    }
}
