/*
 * Makes sure every picked media item in a list has a local cache file and, when asked, a
 * face-detection result, before a caller may use the list. execI2VMediaCheck walks the list in
 * order inside the fragment view's coroutine scope, suspending on prepareCacheFile and then
 * checkFace for each item; both turn callback APIs into suspend calls with suspendCoroutine.
 * Results pass through fields set on each LocalMedia: cacheFileName is written by the caching step
 * and read by the face check, which then stores detectResponse. The first failing item stops the
 * walk, and the caller gets the outcome through MediaCheckCallback.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMain
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Base64Callback
import top.zibin.luban.OnCompressListener
import top.zibin.luban.CompressionPredicate
import unnamed.DetectCallback
import unnamed.HintTracker
import top.zibin.luban.Luban
import top.zibin.luban.OnRenameListener
import unnamed.Callback as ResultCallback
import unnamed.StringDecoder

object MultiMediaExecuteHelper {

    /**
     * Input for execI2VMediaCheck; of its fields, only medias and faceCheckRequired are read in
     * this file.
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true
    )

    /**
     * One entry per checked item; failMsg is empty for a pass and holds a message only for the
     * single failure entry that ends a run.
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )

    /**
     * Each run of execI2VMediaCheck calls at most one of these, on the coroutine's thread; neither
     * is called if the fragment has no context.
     */
    interface MediaCheckCallback {
        /**
         * Gets the same list that was passed in, now with cacheFileName and, if checked,
         * detectResponse set on each item.
         */
        fun onMediasChecked(medias: List<LocalMedia>)

        /**
         * Called with an empty list for empty input, or with the passes so far plus one failure
         * entry.
         */
        fun onCheckFinished(results: List<MediaCheckResult>)
    }

    /**
     * Fills media.cacheFileName and resumes true, or resumes false after showing a toast. The
     * cache path is built from media.fileName alone, so two items with the same file name share
     * one cache file.
     */
    private suspend fun prepareCacheFile(context: Context, media: LocalMedia): Boolean = suspendCoroutine { cont ->
        val cacheDirPath = getCacheDirPath(context)
        val cachePath = cacheDirPath + File.separator + media.fileName
        val cacheFile = File(cachePath)
        // A file left by an earlier run is reused without checking its size or content.
        if (cacheFile.exists()) {
            Tag.log(StringDecoder.decode(""))
            media.cacheFileName = cachePath
            cont.resume(true)
        } else if (!isLargeMedia(context, media)) {
            Tag.log(StringDecoder.decode(""))
            copy2Cache(context, media, cachePath, object : ResultCallback<File, Any> {
                override fun onSuccess(file: File) {
                    media.cacheFileName = cacheFile.absolutePath
                    cont.resume(true)
                }

                override fun onError(error: Any?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(false)
                }
            })
        } else {
            Tag.log(StringDecoder.decode(""))
            // Luban needs a file path, not a content Uri, so the path is looked up first.
            val imgList = resolveMediaPaths(context, media)
            if (imgList.size == 0) {
                ToastUtils.showShort(StringDecoder.decode(""))
                cont.resume(false)
            } else {
                val mediaName = media.fileName
                Luban.with(context)
                    .load(imgList)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter(object : CompressionPredicate {
                        override fun apply(path: String?): Boolean {
                            // Null or empty paths, and paths whose lowercase form contains the
                            // decoded marker, are excluded; lowercasing makes that match ignore
                            // case.
                            return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault())
                                .contains(StringDecoder.decode(""))
                        }

                    })
                    .setRenameListener(object : OnRenameListener {
                        override fun rename(absolutePath: String?): String {
                            Tag.log(StringDecoder.decode("") + absolutePath)
                            // Names the output after the original file, the same name the copy
                            // branch and the exists check use.
                            return mediaName
                        }

                    })
                    .setCompressListener(object : OnCompressListener {
                        override fun onError(index: Int, e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            cont.resume(false)
                        }

                        override fun onSuccess(index: Int, file: File?) {
                            Tag.log(StringDecoder.decode(""))
                            val cacheFilePath = file?.absolutePath ?: ""
                            media.cacheFileName = cacheFilePath
                            cont.resume(true)
                        }

                        override fun onStart() {

                        }
                    })
                    .launch()
            }
        }
    }

    /**
     * Returns at most one path: first the value of a single column from a content-resolver query
     * on smartPath, else media.path if it names an existing file.
     */
    private fun resolveMediaPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            val path = cursor?.getString(columnIndex!!)
            cursor?.close()
            // A null cursor or null column value makes this throw, which sends control to the
            // fallback below.
            paths.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()

            try {
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    paths.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return paths
    }

    // Media above 75 KB is compressed instead of copied
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        val size = media.size
        return size > 76800L
    }

    /**
     * Streams smartPath's content to targetFilePath on a background thread in 1 KB chunks; both
     * outcomes are posted to the main thread, so the resuming callback always runs there.
     */
    private fun copy2Cache(
        context: Context,
        media: LocalMedia,
        targetFilePath: String,
        callBack: ResultCallback<File, Any>
    ) {
        runOnCachedThread {
            try {
                val uri = Uri.parse(media.smartPath)
                val resolver = context.contentResolver
                val openInputStream = resolver.openInputStream(uri)
                val file = File(targetFilePath)
                val fos = FileOutputStream(file)
                val buf = ByteArray(1024)
                while (true) {
                    // A null input stream throws here and is reported through onError.
                    val read = openInputStream!!.read(buf)
                    if (read == -1) break
                    fos.write(buf, 0, read)
                }
                openInputStream.close()
                fos.close()
                runOnMain { callBack.onSuccess(file) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain { callBack.onError(null) }
            }
        }
    }

    /**
     * Creates the folder on every call; mkdirs does nothing if it already exists. The returned
     * path ends with a separator.
     */
    private fun getCacheDirPath(context: Context): String {
        val path = context.externalCacheDir?.absolutePath +
                File.separator + StringDecoder.decode("") + File.separator
        val dir = File(path)
        dir.mkdirs()
        return path
    }

    /**
     * Resumes with the detection response, or null when encoding gives nothing, encoding fails or
     * detection fails; only an encoding failure shows a toast. Needs cacheFileName set by
     * prepareCacheFile first.
     */
    private suspend fun checkFace(tcKeyBean: TCKeyBean, media: LocalMedia): DetectResponse? =
        suspendCoroutine { cont ->
            val path = media.cacheFileName
            TCFuncUtils.media2Base64(path, object : Base64Callback {
                override fun onSuccess(base64: String) {
                    Tag.log(StringDecoder.decode(""))
                    if (!TextUtils.isEmpty(base64)) {
                        // An empty encoded string skips the network call and counts as a failure.
                        TCNetServer(tcKeyBean).detectFace(base64, 5, object : DetectCallback {
                            override fun onSuccess(response: DetectResponse) {
                                Tag.log(StringDecoder.decode(""))
                                // Stored on the item so that onMediasChecked callers can read it
                                // later.
                                media.detectResponse = response
                                HintTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                cont.resume(response)
                            }

                            override fun onFailed() {
                                HintTracker.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                cont.resume(null)
                            }

                        })
                    } else cont.resume(null)
                }

                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(null)
                }

            })
        }

    /**
     * Must be called while the fragment has a view, since viewLifecycleOwner is read at once; the
     * work is cancelled when that view is destroyed. Items are handled one at a time, not in
     * parallel.
     */
    fun execI2VMediaCheck(
        fragment: Fragment,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val context = fragment.context
            if (context == null) {
                return@launch
            }
            val medias = params.medias
            val result = ArrayList<MediaCheckResult>()
            if (medias.isEmpty()) {
                callback.onCheckFinished(result)
                return@launch
            }
            // The key is fetched once and shared by every item's face check.
            val tcKeyBean = TCNetServer.awaitKeyBean()
            if (tcKeyBean == null) {
                result.add(MediaCheckResult(false, StringDecoder.decode("")))
                callback.onCheckFinished(result)
                return@launch
            }
            var error = false
            // Stops at the first failure: with three items where the second fails its face check,
            // results are [pass, failure] and the third is never touched.
            for (media in medias) {
                val sampleOriginUrl = media.i2VSampleOriginUrl
                // Sample media needs neither a cache file nor a face check
                val hasSampleUrl = !sampleOriginUrl.isNullOrEmpty()
                if (!hasSampleUrl) {
                    // Uses requireContext again at each step, so a context lost between items
                    // throws instead of returning.
                    if (!prepareCacheFile(fragment.requireContext(), media)) {
                        error = true
                        break
                    }
                }
                // Sample items always pass, as do all items when faceCheckRequired is false.
                if (params.faceCheckRequired && !hasSampleUrl) {
                    val response = checkFace(tcKeyBean, media)
                    if (response == null) {
                        error = true
                        break
                    }
                    result.add(MediaCheckResult(true, ""))
                    continue
                }else{
                    result.add(MediaCheckResult(true, ""))
                }
            }
            // On success the collected pass entries are not handed to the caller; only the item
            // list is.
            if (error) {
                result.add(MediaCheckResult(false, StringDecoder.decode("")))
                callback.onCheckFinished(result)
            } else {
                callback.onMediasChecked(medias)
            }
        }
    }

}
