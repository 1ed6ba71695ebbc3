/*
 * Reads only an image file's header to get its pixel width, and returns -1 when the file is
 * missing or cannot be read.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream

// 返回原图宽度，失败时返回 -1
suspend fun DualFaceMediaExecHelper.getImageWidthTask(fileName: String): Int {
    var inputStream: FileInputStream? = null
    return try {
        val file = File(fileName)
        if (!file.exists()) {
            throw IllegalArgumentException("${""}$fileName")
        }
        inputStream = FileInputStream(file)

        val options = BitmapFactory.Options().apply {
            // With this flag, decoding fills outWidth without allocating pixels, and outWidth is
            // -1 if decoding fails.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeStream(inputStream, null, options)
        options.outWidth
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    } finally {
        // Runs on both the success and the exception paths.
        inputStream?.close()
    }
}
