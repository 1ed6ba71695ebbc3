package unnamed;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.drake.net.NetConfig;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** A page's logic against the backend stand-in, on a plain Application (the app's start-up store is not shared). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StandInTest {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.api.host", BackendServer.start(0).getUrl());
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        NetConfig.INSTANCE.init(ApiHost.getHost(), RuntimeEnvironment.getApplication(), builder -> Unit.INSTANCE);
    }

    @After
    public void clearStore() {
        SPUtils.getInstance().clear(); // the utilcodex store outlives the test
    }
}
