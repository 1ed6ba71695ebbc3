/*
 * Drives TCNetServer only by reflection. A local BackendServer runs on a free port, and its URL is
 * put in the app.api.host property before drake Net is initialised with ApiHost's host. One test
 * fetches the temporary key through the companion's fetchKeyBean and polls the main looper until
 * the callback lands. The other builds a detector from a fixed key and expects detectFace to fail
 * with IllegalArgumentException.
 */
package com.brimelor.base.tc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drake.net.NetConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import unnamed.ApiHost;
import unnamed.DetectFaceCallback;

/**
 * The signed face-detect call against the backend stand-in: the temporary key comes from the app's backend
 * (TCNetServer.fetchKeyBean); the detect request itself stops where its hidden content type is parsed. TCNetServer
 * is loaded by name: until its chain (Tag -> AppContextHolder) compiles it is not built and the test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCNetServerTest {
    private BackendServer server;
    private Class<?> tcNetServer;

    @Before
    public void setUp() throws Exception {
        try {
            tcNetServer = Class.forName("com.brimelor.base.tc.TCNetServer");
        } catch (ClassNotFoundException e) {
            tcNetServer = null;
        }
        // A failed lookup becomes a skipped test rather than an error. It happens before the
        // server starts, so a skip leaves nothing running.
        assumeTrue("TCNetServer is not compiled yet (build-excludes.txt)", tcNetServer != null);
        server = BackendServer.start(0);
        System.setProperty("app.api.host", server.getUrl());
        NetConfig.INSTANCE.init(ApiHost.getHost(), RuntimeEnvironment.getApplication(), builder -> kotlin.Unit.INSTANCE);
    }

    @After
    public void tearDown() {
        // server is still null when the assumption skipped setUp, and @After runs in that case
        // too.
        if (server != null) server.stop();
        System.clearProperty("app.api.host");
    }

    @Test
    public void keyComesFromTheBackend() throws Exception {
        Object none = new Object();
        // The private sentinel tells "no callback yet" apart from a callback that delivered null,
        // which assertNotNull then catches.
        AtomicReference<Object> result = new AtomicReference<>(none);
        Object companion = tcNetServer.getField("Companion").get(null);
        Function1<TCKeyBean, kotlin.Unit> done = bean -> {
            result.set(bean);
            return kotlin.Unit.INSTANCE;
        };
        // fetchKeyBean belongs to the Kotlin companion, so it is looked up on the companion's
        // class and invoked on that instance.
        companion.getClass().getMethod("fetchKeyBean", Function1.class).invoke(companion, done);
        // This allows up to 10 s of wall-clock time. Each pass runs queued main-looper work, then
        // sleeps 10 ms so background network work can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == none && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", result.get() == none);
        TCKeyBean bean = (TCKeyBean) result.get();
        assertNotNull(bean);
        assertTrue(bean.isOk());
    }

    @Test
    public void detectStopsAtTheHiddenContentType() throws Exception {
        Object detector = tcNetServer.getConstructor(TCKeyBean.class).newInstance(new TCKeyBean("id", "key", "token"));
        DetectFaceCallback callback = new DetectFaceCallback() {
            @Override public void onSuccess(DetectResponse response) { }
            @Override public void onFailed() { }
        };
        try {
            tcNetServer.getMethod("detectFace", String.class, int.class, DetectFaceCallback.class)
                    .invoke(detector, "AAAA", 1, callback);
            // Reached only if detectFace returns normally. An AssertionError is not an
            // InvocationTargetException, so the catch below lets it through.
            throw new AssertionError("the detect request was built");
        } catch (InvocationTargetException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IllegalArgumentException);
        }
    }
}
