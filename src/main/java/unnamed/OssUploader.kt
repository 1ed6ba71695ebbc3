package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brimelor.base.oss.OssParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.util.concurrent.Executors

/**
 * Uploads the user's file (OssParameters.path) to the backend's object storage under OssParameters.ossFilePath
 * (an HTTP PUT to the API host) and gives back the URL the file is served at.
 */
object OssUploader {
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "oss-upload").apply { isDaemon = true } }

    /** Upload settings: the object-key prefix and the content type of uploads (one config, under several names). */
    object Config {
        fun filePathPrefix(): String = StringDecoder.decode("")
        fun contentType(): String = StringDecoder.decode("")
        fun getPathPrefix(): String = filePathPrefix()
        fun getContentType(): String = contentType()
    }

    object OssConfig {
        val filePathPrefix: String get() = Config.filePathPrefix()
        val contentType: String get() = Config.contentType()
        fun filePathPrefix(): String = Config.filePathPrefix()
        fun contentType(): String = Config.contentType()
    }

    object OssPathConfig {
        val filePathPrefix: String get() = Config.filePathPrefix()
        val contentType: String get() = Config.contentType()
    }

    object Target {
        val path: String get() = Config.filePathPrefix()
        val contentType: String get() = Config.contentType()
    }

    object ContentTypes {
        fun defaultType(): String = Config.contentType()
    }

    /** Uploads on a worker thread; the callback runs on the main thread. */
    @JvmStatic
    fun upload(context: Context, params: OssParameters, callback: OssUploadCallback) {
        executor.execute {
            val url = uploadBlocking(params)
            Handler(Looper.getMainLooper()).post {
                if (url != null) callback.onSuccess(url) else callback.onFailure()
            }
        }
    }

    /** Uploads and returns the URL, or null when the upload failed. */
    suspend fun upload(context: Context, params: OssParameters): String? =
        withContext(Dispatchers.IO) { uploadBlocking(params) }

    private fun uploadBlocking(params: OssParameters): String? {
        val file = params.path?.let { File(it) }?.takeIf { it.isFile } ?: return null
        val key = params.ossFilePath.trimStart('/').ifEmpty { file.name }
        val url = ApiHost.getHost().trimEnd('/') + "/" + key
        return try {
            val request = Request.Builder()
                .url(url)
                .put(file.asRequestBody(params.contentType.toMediaTypeOrNull()))
                .build()
            client.newCall(request).execute().use { if (it.isSuccessful) url else null }
        } catch (e: Exception) {
            null
        }
    }
}
