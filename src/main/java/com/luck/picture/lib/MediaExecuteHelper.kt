/*
 * Turns a picked LocalMedia into a face-detection result: the file is first placed in an app cache
 * folder, then a key bean is fetched, the cached file is Base64-encoded, and that string is sent
 * to TCNetServer.detectFace. Control runs execMedia → processMediaCache → execKeyInfo →
 * uploadCachedMedia, each step starting the next from its success callback. The steps share state
 * only through params.localMedia.cacheFileName, which must be set before execKeyInfo runs because
 * uploadCachedMedia reads it. Every failure ends in the caller's onFailed, usually after a toast.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.Base64Callback
import top.zibin.luban.OnCompressListener
import unnamed.Callback as CopyCallback
import unnamed.DetectCallback
import unnamed.EventParamBuilder
import unnamed.EventTracker4
import unnamed.HintTracker
import top.zibin.luban.Luban
import unnamed.MediaExecCallback
import unnamed.StringDecoder

object MediaExecuteHelper {

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * Runs only after cacheFileName is set; a null or not-ok key bean ends the chain with a toast
     * and onFailed, otherwise the bean is passed on to the upload step.
     */
    private fun execKeyInfo(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        // 获取Key
        TCNetServer.fetchKeyBean {
            if (it == null || !it.isOk()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            } else {
                Tag.log(StringDecoder.decode(""))
                uploadCachedMedia(context, it, params, mediaExecCallback)
            }
        }
    }

    /**
     * The limit is 300 × 256 = 76,800 bytes, so a 100,000-byte image is compressed while a
     * 50,000-byte one is copied as is; context is not used.
     */
    private fun isOversized(context: Context, media: LocalMedia) =
        media.size > 300.times(256)

    /**
     * Gets real file paths for Luban: first by querying one column of the content URI in
     * smartPath, then, if anything throws, from media.path. The list holds at most one path and is
     * empty when both ways fail.
     */
    private fun resolveMediaPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val detectFilePaths = arrayListOf<String>()
        try {
            val contentUri = Uri.parse(media.smartPath)
            val proj = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(
                contentUri,
                proj,
                null,
                null,
                null
            )
            // A null cursor or missing value is not handled here; the !! operators below throw
            // instead, which sends control to the fallback.
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(proj[0])
            val photoPath = cursor?.getString(column_index!!)
            cursor?.close()
            detectFilePaths.add(photoPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback accepts media.path only if it names an existing regular file, so a bad
            // path leaves the list empty.
            try {
                val selectImg = media.path
                val imgFile = File(selectImg)
                if (imgFile.exists() && imgFile.isFile) {
                    detectFilePaths.add(selectImg)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return detectFilePaths
    }

    /**
     * Streams the content URI in 1 KB chunks to targetFilePath on a background thread, then calls
     * back on the main thread with the written file or the exception.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any?>
    ) =
        runOnCachedThread {
            try {
                val localAttach = localMedia.smartPath
                val localUri = Uri.parse(localAttach)
                val inputStream = context.contentResolver.openInputStream(localUri)
                val destFile = File(targetFilePath)
                val fos = FileOutputStream(destFile)
                val buf = ByteArray(1024)
                var readCount: Int
                while (inputStream!!.read(buf).also { readCount = it } != -1) {
                    fos.write(buf, 0, readCount)
                }
                inputStream.close()
                fos.close()
                runOnMain { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes any partial file so a later processMediaCache call does not find it and
                // treat it as a finished cache entry.
                File(targetFilePath).delete()
                runOnMain { callBack.onError(e) }
            }
        }

    /**
     * Builds an absolute folder path under the external cache folder, ending in a separator, and
     * creates any missing folders before returning it.
     */
    private fun getCacheDirPath(context: Context): String {
        val cacheDir = context.externalCacheDir?.absolutePath +
                File.separator +
                StringDecoder.decode("") + File.separator
        File(cacheDir).mkdirs()
        return cacheDir
    }

    private fun processMediaCache(context: Context, params: Params, callback: MediaExecCallback) {
        val cacheDirPath = getCacheDirPath(context)
        // The cached copy is keyed only by the media's file name, so two media with the same name
        // share one cache file.
        val targetFilePath = "$cacheDirPath${File.separator}${params.localMedia.fileName}"
        val cacheFile = File(targetFilePath)
        // An existing file counts as already prepared and skips both compression and copying.
        if (!cacheFile.exists()) {
            // 大文件压缩到缓存目录，小文件直接复制
            if (isOversized(context, params.localMedia)) {
                Tag.log(StringDecoder.decode(""))
                val detectFilePaths = resolveMediaPaths(context, params.localMedia)
                if (detectFilePaths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onFailed()
                    return
                }
                val originName = params.localMedia.fileName
                // Luban writes its output into cacheDirPath, and the rename listener below returns
                // the original file name, so the result lands at targetFilePath and is found by
                // the existence check next time.
                Luban.with(context)
                    .load(detectFilePaths)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter {
                        !TextUtils.isEmpty(it) &&
                                it.lowercase(Locale.getDefault()).contains(StringDecoder.decode("")).not()
                    }
                    .setRenameListener {
                        Tag.log(StringDecoder.decode("") + it)
                        originName
                    }
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(index: Int, file: File?) {
                            Tag.log(StringDecoder.decode(""))
                            // A null result file leaves cacheFileName as an empty string rather
                            // than null.
                            params.localMedia.cacheFileName = file?.absolutePath.orEmpty()
                            execKeyInfo(context, params, callback)
                        }

                        override fun onError(index: Int, e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            callback.onFailed()
                        }

                    }).launch()
            } else {
                Tag.log(StringDecoder.decode(""))
                copy2Cache(context, params.localMedia, targetFilePath, object : CopyCallback<File, Any?> {
                    override fun onSuccess(result: File) {
                        // cacheFile points to the same path the copy was written to, so this
                        // matches result.absolutePath.
                        params.localMedia.cacheFileName = cacheFile.absolutePath
                        execKeyInfo(context, params, callback)
                    }

                    override fun onError(message: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        callback.onFailed()
                    }
                })
            }
        } else {
            Tag.log(StringDecoder.decode(""))
            params.localMedia.cacheFileName = targetFilePath
            execKeyInfo(context, params, callback)
        }
    }

    /**
     * Encodes the cached file to Base64 and, if that string is not empty, sends it with the bean's
     * settings to detectFace; an empty string fails without any network call.
     */
    private fun uploadCachedMedia(
        context: Context,
        bean: TCKeyBean,
        params: Params,
        execCallback: MediaExecCallback
    ) {
        val cacheFileName = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(cacheFileName, object : Base64Callback {
            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                execCallback.onFailed()
            }

            override fun onSuccess(base64: String) {
                Tag.log(StringDecoder.decode(""))
                if (TextUtils.isEmpty(base64).not()) {
                    TCNetServer(bean).detectFace(base64, 5, object : DetectCallback {
                        override fun onSuccess(data: DetectResponse) {
                            Tag.log(StringDecoder.decode(""))
                            execCallback.onSuccess(data)
                        }

                    override fun onFailed() {
                        execCallback.onFailed()
                    }
                    })
                } else execCallback.onFailed()
            }
        })
    }

    /**
     * Public entry point: starts EventTracker4, runs the chain, and on either outcome finishes the
     * tracker and records a HintTracker event with the photo mode and scene before passing the
     * result to the caller.
     */
    fun execMedia(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        EventTracker4.start(StringDecoder.decode(""))
        processMediaCache(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                // Callbacks come from library and network threads, so the tracker and the caller's
                // callback are always run on the main thread.
                runOnMain {
                    EventTracker4.finish()
                    HintTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, EventParamBuilder.build(params.scene), StringDecoder.decode(""))
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError) {
                runOnMain {
                    EventTracker4.finish()
                    HintTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, EventParamBuilder.build(params.scene), StringDecoder.decode(""))
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }
        })
    }

}
