/*
 * Compression filter that accepts a path only when it is non-null, non-empty and its lowercased
 * form lacks a decoded substring.
 */
package com.luck.picture.lib

import android.text.TextUtils
import unnamed.StringDecoder
import top.zibin.luban.CompressionPredicate
import java.util.Locale

internal object DualFaceMediaExecHelper4 : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault()).contains(StringDecoder.decode(""))
    }
}
