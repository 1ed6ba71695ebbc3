package com.luck.picture.lib

import android.text.TextUtils
import unnamed.StringDecoder
import top.zibin.luban.CompressionPredicate as Predicate
import unnamed.TextMatcher
import java.util.Locale

internal object DualFaceMediaExecHelper4 : Predicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !TextMatcher.matches(path!!.lowercase(Locale.getDefault()), StringDecoder.decode(""))
    }
}
