package unnamed

import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.drake.net.NetConfig
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * The app's backend path: upload the user's photo with OssUploader, submit a task with the app's HttpRequest
 * (drake Net request, AES-encoded reply envelope), then query it and read the decoded beans back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpRequestBackendTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty("app.api.host", server.url)
        NetConfig.init(ApiHost.getHost(), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.api.host")
    }

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        start { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result === NONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", result !== NONE)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun uploadSubmitAndQueryThroughTheStandIn() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val params = OssParameters().apply {
            ossFilePath = OssUploader.OssConfig.filePathPrefix + photo.name
            path = photo.path
        }
        val url = await<String?> { done ->
            OssUploader.upload(RuntimeEnvironment.getApplication(), params, object : OssUploadCallback {
                override fun onSuccess(uri: String) = done(uri)
                override fun onFailure() = done(null)
            })
        }!!
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(photo.readBytes(), served)

        val submitted = await<JSONObject?> { done ->
            HttpRequest().submitTask(JSONObject().put(StringDecoder.decode(""), url), object : NetRequest.JsonCallback {
                override fun onSuccess(json: JSONObject?) = done(json)
                override fun onFailure(json: JSONObject?) = done(null)
            })
        }!!
        val task = GsonUtils.fromJson(submitted.optString(StringDecoder.decode("")), SubmitTaskBean::class.java)
        assertTrue(task.jobId.isNotEmpty())

        val status = await<JSONObject?> { done ->
            HttpRequest().queryStatus(JSONObject().put(StringDecoder.decode(""), task.jobId), object : ApiModels.JsonCallback {
                override fun onSuccess(json: JSONObject?) = done(json)
                override fun onFailure(json: JSONObject?) = done(null)
            })
        }!!
        val result = GsonUtils.fromJson(status.optString(StringDecoder.decode("")), FaceTaskResultBean::class.java)
        assertEquals(2, result.jobStatusCode)
        assertEquals(url, result.videoInfo!!.videoUrl)
    }

    private companion object {
        val NONE = Any()
    }
}
