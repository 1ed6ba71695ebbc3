/*
 * Copies a LocalMedia's content, read through the ContentResolver from its URI, into a file at the
 * target path. The copy runs blocking on whichever thread calls invoke. The callback is always
 * called on the main thread: onSuccess with the written file, or onError(null) on any failure.
 */
package com.luck.picture.lib

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileOutputStream
import unnamed.Callback as ResultCallback

/**
 * Description: 复制文件到手机缓存
 */
internal class CopyToCacheTask(
    private val localMedia: LocalMedia,
    private val mContext: Context,
    private val mTargetFilePath: String, // 目标文件路径
    private val callback: ResultCallback<File, Any>
) : () -> Unit {

    override fun invoke() {
        try {
            val uri = Uri.parse(localMedia.getSmartPath())
            val resolver: ContentResolver = mContext.contentResolver
            // openInputStream can return null; the !! below then throws, and the catch reports
            // onError.
            val ins = resolver.openInputStream(uri)
            val targetFile = File(mTargetFilePath)
            // Creates the target file or truncates an existing one.
            val fos = FileOutputStream(targetFile)
            // Copies in 1024-byte chunks; a 2500-byte source reads 1024, 1024, 452, then -1 ends
            // the loop.
            val buffer = ByteArray(1024)
            var byteCount: Int
            while (ins!!.read(buffer).also { byteCount = it } != -1) { // 循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount) // 将读取的输入流写入到输出流
            }
            ins.close()
            fos.close()
            runOnMain {
                callback.onSuccess(targetFile)
            }
        } catch (e: Exception) {
            // Any failure, including an unreadable URI or unwritable target path, ends here.
            e.printStackTrace()
            runOnMain {
                callback.onError(null)
            }
        }

    }
}
