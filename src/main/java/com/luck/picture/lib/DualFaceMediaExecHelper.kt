/*
 * Runs a photo check on a selected image and reports the outcome through Callback2. It first
 * prepares a cached copy of the media and stores that copy's path in LocalMedia.cacheFileName,
 * which the later steps read. It then requires the cached image to be exactly 1080 pixels wide and
 * submits it for detection, polling until a result that is not a Status arrives or the retry limit
 * is reached. Each asynchronous step becomes a suspend function through suspendCoroutine, resumed
 * from a coroutine launched in the caller's scope.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMain
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import unnamed.AppContextHolder
import unnamed.Callback
import unnamed.SafeLog
import unnamed.StringDecoder

object DualFaceMediaExecHelper {

    private val TAG = StringDecoder.decode("")

    private const val TIMEOUT_MS = 2000L

    /**
     * Upper bound on polling rounds in execBigDataDetectTask; with a 2000 ms wait before each
     * round, five Status answers take about 10 seconds plus request time before failing.
     */
    private const val MAX_RETRY_COUNT = 5

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    interface Callback2 {
        fun onSuccess(response: DetectResponse)
        fun onFail(failMsg: String)
    }

    /**
     * Success carries detections and Failure a message; Status carries a code that is not final,
     * since polling retries on it and execMediaCheckTask branches on its value.
     */
    sealed class DetectResult {
        data class Success(val detections: List<BigDataCheckPhotoResult.Detection>) : DetectResult()
        data class Status(val status: Int) : DetectResult()
        data class Failure(val message: String) : DetectResult()
    }

    /**
     * The work runs in the fragment's view lifecycle scope, so it is cancelled with the view;
     * viewLifecycleOwner throws if the fragment has no view yet.
     */
    fun execMediaCheck(fragment: Fragment, checkParams: DualFaceParams, callback: Callback2) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            execMediaCheck(fragment, checkParams, callback, this)
        }
    }

    /**
     * Uses coroutineScope so the coroutines launched by the bridge helpers are children, and this
     * call returns only after they finish.
     */
    private suspend fun execMediaCheckTask(
        fragment: Fragment,
        checkParams: DualFaceParams,
        callback: Callback2
    ) = coroutineScope {
        Tag.logWithDefaultTag(StringDecoder.decode(""))

        val localMedia = checkParams.localMedia

        // Must run first, because it sets the cacheFileName that is read just below.
        val isCacheReady = prepareMediaCache(fragment.requireContext(), localMedia)
        if (!isCacheReady) {
            callback.onFail(StringDecoder.decode(""))
            return@coroutineScope
        }

        val cachePath = localMedia.cacheFileName
        val imageWidth = getImageWidth(cachePath) ?: 0
        Tag.logWithDefaultTag(StringDecoder.decode(""))

        // Only a width of exactly 1080 continues; for example 720 fails here, and 0 (width not
        // read) fails through its own branch.
        if (imageWidth != 1080) {
            if (imageWidth == 0) {
                callback.onFail(StringDecoder.decode(""))
                return@coroutineScope
            }
            callback.onFail(StringDecoder.decode(""))
            return@coroutineScope
        }

        val detectResult = execBigDataDetect(this, cachePath)

        when (detectResult) {
            is DetectResult.Failure -> {
                callback.onFail(detectResult.message)
            }
            is DetectResult.Status -> {
                // Status 4096 sends the media through uploadToOss, then checks the returned file
                // id with the requested photo mode.
                if (detectResult.status == 4096) {
                    val fileId = uploadToOss(fragment.requireContext(), localMedia, this)
                    Tag.logWithDefaultTag(StringDecoder.decode("") + fileId)

                    val checkResult = checkPhotoResult(this, fileId, checkParams.getPhotoMode)
                    // A Status result at this point reaches neither callback.
                    when (checkResult) {
                        is DetectResult.Success -> callback.onSuccess(toDetectResponse(checkResult))
                        is DetectResult.Failure -> callback.onFail(checkResult.message)
                        else -> {}
                    }
                } else {
                    // Any other status fails with the code as its message; status 3, for example,
                    // gives "3".
                    callback.onFail("" + detectResult.status)
                }
            }
            is DetectResult.Success -> {
                callback.onSuccess(toDetectResponse(detectResult))
            }
        }
    }

    // Uses an existing cached copy, copies small files, or compresses large ones into the cache directory.
    internal suspend fun prepareMediaCache(context: Context, media: LocalMedia): Boolean =
        suspendCoroutine { continuation ->
            val cacheDir = getCacheDirectory(context)

            // The cache hit is keyed on media.fileName alone, so an earlier file with the same
            // name is reused without comparing contents.
            val cachedFile = File(cacheDir + File.separator + media.fileName)
            if (cachedFile.exists()) {
                Tag.logWithDefaultTag(StringDecoder.decode(""))
                media.cacheFileName = cacheDir + File.separator + media.fileName
                continuation.resume(true)
                return@suspendCoroutine
            }

            // Files of at most 75 KiB are copied unchanged; the continuation goes to
            // DualFaceMediaExecHelper1 together with the target file, so that callback resumes it.
            if (!isOverSizeLimit(media)) {
                Tag.logWithDefaultTag(StringDecoder.decode(""))
                copy2Cache(context, media, cacheDir + File.separator + media.fileName, DualFaceMediaExecHelper1(media, cachedFile, continuation))
                return@suspendCoroutine
            }

            Tag.logWithDefaultTag(StringDecoder.decode(""))
            val filePaths = resolveFilePaths(context, media)
            // When no source path resolves, a toast is shown and preparation reports false.
            if (filePaths.size == 0) {
                ToastUtils.showShort(StringDecoder.decode(""))
                continuation.resume(false)
                return@suspendCoroutine
            }

            val fileName = media.fileName
            // Luban skips compressing inputs under 75 KB; the rename listener receives
            // media.fileName and the compress listener receives the continuation, so completion is
            // reported from those callbacks.
            Luban.with(context)
                .load(filePaths)
                .ignoreBy(75)
                .setTargetDir(cacheDir)
                .filter(DualFaceMediaExecHelper4)
                .setRenameListener(DualFaceMediaExecHelper3(fileName))
                .setCompressListener(DualFaceMediaExecHelper2(media, continuation))
                .launch()
        }

    /**
     * Wraps successful detections, passing 0 and an empty string as the other arguments.
     */
    private fun toDetectResponse(result: DetectResult.Success) = DetectResponse.create(0, result.detections, "")

    private fun getCacheDirectory(context: Context): String {
        // If externalCacheDir is null, the template inserts the text "null" at the start of the
        // path.
        val cacheDir = "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode("")}${File.separator}"
        // mkdirs also returns false when the directory already exists, so its result is not acted
        // on.
        if (!File(cacheDir).mkdirs()) {
        }
        return cacheDir
    }

    private fun isOverSizeLimit(media: LocalMedia): Boolean {
        // The limit is 76,800 bytes; a file of exactly that size counts as small and is copied.
        return media.size > 75 * 1024
    }

    private fun copy2Cache(context: Context, media: LocalMedia, destPath: String, callback: Callback<File, Any>) {
        // Copies on a background thread; the outcome arrives only through callback.
        runOnCachedThread(CopyToCacheTask(media, context, destPath, callback))
    }

    // Resolves the file path through the content resolver, falling back to the media's own path.
    private fun resolveFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        val filePaths = ArrayList<String>()
        try {
            val contentUri = Uri.parse(media.smartPath)
            val columns = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(contentUri, columns, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(columns[0])
            // A null cursor leaves filePath null, and the !! below then throws; a missing column
            // makes getString throw. Both paths lead into the fallback.
            var filePath: String? = cursor?.getString(columnIndex!!)
            cursor?.close()
            filePaths.add(filePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = media.path
                val file = File(path)
                // The fallback path is added only if it is an existing regular file; otherwise the
                // list stays empty.
                if (file.exists() && file.isFile) {
                    filePaths.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return filePaths
    }

    /**
     * An ok result becomes Success with its detections; otherwise Failure with the first reason
     * appended, which appears as "null" when there are no reasons. Parse exceptions are logged and
     * become Failure.
     */
    internal fun parseDetectResult(result: String): DetectResult {
        try {
            val obj = BigDataCheckPhotoResult.parse(result)
            return if (obj.isOk) {
                val detectList = obj.detections
                DetectResult.Success(detectList)
            } else {
                DetectResult.Failure(StringDecoder.decode("") + obj.reason.getOrNull(0))
            }
        } catch (e: Exception) {
            SafeLog.e(TAG, StringDecoder.decode("") + e.message)
            return DetectResult.Failure(StringDecoder.decode("") + e.message)
        }
    }

    /**
     * The argument is the image path (cachePath in execMediaCheckTask); the read runs on the IO
     * dispatcher.
     */
    suspend fun getImageWidth(width: String): Int {
        return withContext(Dispatchers.IO) {
            getImageWidthTask(width)
        }
    }

    /**
     * Suspends until execBigDataDetectTask resumes the continuation, which may happen only once,
     * because a second resume throws IllegalStateException.
     */
    internal suspend fun execBigDataDetect(
        context: CoroutineScope,
        cachePath: String
    ): DetectResult = suspendCoroutine { continuation ->
        context.launch {
            execBigDataDetectTask(cachePath, continuation, context)
        }
    }

    internal suspend fun uploadToOss(
        context: Context,
        localMedia: LocalMedia,
        scope: CoroutineScope
    ): String = suspendCoroutine { continuation ->
        scope.launch {
            // A null upload result resumes with an empty string.
            continuation.resume(uploadToOss(localMedia, context).orEmpty())
        }
    }

    private suspend fun checkPhotoResult(
        context: CoroutineScope,
        fileId: String,
        getPhotoMode: String
    ): DetectResult = suspendCoroutine { continuation ->
        context.launch {
            // Bridges checkPhotoResultBlock in the same way, resuming with its result.
            continuation.resume(checkPhotoResultBlock(this, fileId, getPhotoMode))
        }
    }

    internal fun normalizeResponse(path: String): String {
        // When AppContextHolder.isEnabled() is false, the text goes through EncodeUtils.aDe3, with
        // null mapped to an empty string; otherwise it is returned unchanged.
        if (!AppContextHolder.isEnabled()) {
            return EncodeUtils.aDe3(path) ?: ""
        }
        return path
    }

    private suspend fun execBigDataDetectTask(
        ossUrl: String,
        cont: Continuation<DetectResult>,
        coroutineScope: CoroutineScope
    ) {
        with(coroutineScope) {
            // substringAfter returns the whole string when the delimiter is absent.
            val requestUrlSuffix = ossUrl.substringAfter(StringDecoder.decode(""))
            val finalDataDETECTING = StringDecoder.decode("")
            val resp = try {
                Post<BigDataSubmitCheckPhotoResp>(finalDataDETECTING) {
                    json(BigDataCheckPhotoReq(requestUrlSuffix))
                }.await()
            } catch (e: IOException) {
                // A network IOException resumes with execBigDataDetectBlock's result and returns
                // before any polling starts.
                cont.resume(execBigDataDetectBlock())
                return
            }
            SafeLog.d(StringDecoder.decode(""), StringDecoder.decode("").plus(resp.requestId))
            // Without a request id there is nothing to poll, so the check fails at once.
            if (resp.requestId.isEmpty()) {
                cont.resume(DetectResult.Failure(StringDecoder.decode("")))
                return
            }

            var requestTimes = 0
            // Poll until the result leaves the pending state or the retry limit is reached
            launch {
                delay(2000)
                do {
                    requestTimes++
                    val resultHelper =
                        checkPhotoResult(coroutineScope, resp.requestId, requestUrlSuffix)
                    if (resultHelper !is DetectResult.Status) {
                        cont.resume(resultHelper)
                        return@launch
                    }
                    SafeLog.d(StringDecoder.decode(""), StringDecoder.decode(""))
                    // Rounds 1 to 4 returning Status each wait another 2000 ms; a Status on round
                    // 5 ends with Failure.
                    if (requestTimes >= MAX_RETRY_COUNT) {
                        // This final resume is posted to the main thread, while the other resumes
                        // happen in the polling coroutine.
                        runOnMain {
                            cont.resume(DetectResult.Failure(StringDecoder.decode("")))
                        }
                        return@launch
                    }
                    delay(2000)
                } while (true)
            }
        }
    }
}
