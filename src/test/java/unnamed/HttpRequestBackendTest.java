/*
 * Runs upload, submit and status query end to end against a BackendServer started for each test.
 * setUp puts the server's URL in the app.api.host property before NetConfig is initialised with
 * ApiHost.getHost(), and tearDown stops the server and clears the property. Each asynchronous call
 * goes through await, which pumps the Robolectric main looper until a callback delivers a value.
 * The uploaded photo's URL feeds the submit, and the returned job id feeds the query.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.brimelor.base.oss.OssParameters;
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean;
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean;
import com.drake.net.NetConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The app's backend path against the running stand-in: upload the user's photo with OssUploader, submit a task with
 * the app's HttpRequest (drake Net request, AES-encoded reply envelope), query it, and read the decoded beans back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestBackendTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Set before the init call below, which takes its host from ApiHost.getHost().
        System.setProperty("app.api.host", server.getUrl());
        // The builder lambda adds no client settings; it returns Unit.INSTANCE because a Kotlin
        // function type called from Java must return Unit.
        NetConfig.INSTANCE.init(ApiHost.getHost(), RuntimeEnvironment.getApplication(), builder -> kotlin.Unit.INSTANCE);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not read this test's stopped server URL.
        System.clearProperty("app.api.host");
    }

    /** Runs the request and loops the main thread until its callback answers. */
    static <T> T await(Consumer<Consumer<T>> start) throws InterruptedException {
        // NONE marks "no answer yet", because a failing callback answers null and must still end
        // the wait.
        AtomicReference<Object> result = new AtomicReference<>(NONE);
        start.accept(result::set);
        // Gives up after about 10 seconds; each pass runs the main thread's queued tasks, then
        // sleeps 10 ms so background network work can advance.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == NONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails only on timeout; a null answer passes here and is caught by the caller's
        // assertNotNull.
        assertFalse("no answer", result.get() == NONE);
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /**
     * Failure and error both answer null, so the test fails at assertNotNull at once instead of
     * waiting out the timeout.
     */
    private static ApiModels.JsonCallback callback(Consumer<JSONObject> done) {
        return new ApiModels.JsonCallback() {
            @Override public void onSuccess(JSONObject json) { done.accept(json); }
            @Override public void onFailure(JSONObject json) { done.accept(null); }
            @Override public void onError(JSONObject json) { done.accept(null); }
        };
    }

    @Test
    public void uploadSubmitAndQueryThroughTheStandIn() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // A 2×2 PNG in a file named .jpg is enough, since the download is compared byte for byte,
        // not decoded.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        OssParameters params = new OssParameters();
        params.setOssFilePath(OssUploader.OssConfig.INSTANCE.getFilePathPrefix() + photo.getName());
        params.setPath(photo.getPath());

        String url = HttpRequestBackendTest.<String>await(done ->
                OssUploader.upload(RuntimeEnvironment.getApplication(), params, new OssUploadCallback() {
                    @Override public void onSuccess(String uri) { done.accept(uri); }
                    @Override public void onFailure() { done.accept(null); }
                    @Override public void onError() { done.accept(null); }
                }));
        assertNotNull(url);
        // A blocking OkHttp call on the test thread; it proves the returned URL serves exactly the
        // uploaded bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);

        JSONObject submitted = HttpRequestBackendTest.<JSONObject>await(done ->
                new HttpRequest().submitTask(jsonOf(url), callback(done)));
        assertNotNull(submitted);
        // The field under the decoded key holds a JSON string; the job id parsed from it must be
        // non-empty to query the task.
        SubmitTaskBean task = GsonUtils.fromJson(submitted.optString(StringDecoder.decode("")), SubmitTaskBean.class);
        assertFalse(task.getJobId().isEmpty());

        JSONObject status = HttpRequestBackendTest.<JSONObject>await(done ->
                new HttpRequest().queryStatus(jsonOf(task.getJobId()), callback(done)));
        assertNotNull(status);
        FaceTaskResultBean result =
                GsonUtils.fromJson(status.optString(StringDecoder.decode("")), FaceTaskResultBean.class);
        assertEquals(2, result.getJobStatusCode());
        // The finished task's video URL should equal the uploaded photo's URL.
        assertEquals(url, result.getVideoInfo().getVideoUrl());
    }

    /**
     * Wraps one value under the decoded key; JSONException becomes an AssertionError so the helper
     * can be called inside lambdas.
     */
    private static JSONObject jsonOf(String value) {
        try {
            return new JSONObject().put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final Object NONE = new Object();
}
