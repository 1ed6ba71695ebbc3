/*
 * Download request pairing a source URL with a save path; isReuse defaults to true.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class DownloadTask(
    val savePath: String,
    val url: String,
    var isReuse: Boolean = true
) {

    /**
     * Builds text from decoded labels interleaved with the three fields and closed by a
     * parenthesis.
     */
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode(""))
            append(savePath)
            append(StringDecoder.decode(""))
            append(url)
            append(StringDecoder.decode(""))
            append(isReuse)
            append(")")
        }
    }
}
