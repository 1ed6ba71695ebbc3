/*
 * Holds three credential strings; isOk is true only when none of them is empty.
 */
package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class TCKeyBean(var tmpSecretId: String, var tmpSecretKey: String, var token: String) {
    fun isOk(): Boolean {
        return !TextUtils.isEmpty(tmpSecretId)
                && !TextUtils.isEmpty(tmpSecretKey)
                && !TextUtils.isEmpty(token)
    }
}
