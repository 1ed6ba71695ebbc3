/*
 * Reads a whole file on a cached background thread, Base64-encodes its bytes and reports the
 * encoded string, or any failure, back on the main thread through the callback.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileInputStream
import unnamed.Base64Callback

object TCFuncUtils {
    fun media2Base64(path: String, media2Base64Call: Base64Callback) {
        runOnCachedThread {
            try {
                val inputStream = FileInputStream(File(path))
                // The buffer is sized from available() and filled by one read; length bounds the
                // encoding to the bytes actually read.
                val buffer = ByteArray(inputStream.available())
                val length = inputStream.read(buffer)
                inputStream.close()
                // DEFAULT encoding inserts line breaks into the output.
                val encode = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT)
                runOnMain {
                    media2Base64Call.onSuccess(encode)
                }
            } catch (e: Exception) {
                runOnMain {
                    media2Base64Call.onFailed()
                }
            }
        }
    }
}
