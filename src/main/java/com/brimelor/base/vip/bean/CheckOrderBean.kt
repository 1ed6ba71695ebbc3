/*
 * Carries a sign number together with its order check status.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(
    val singNo: String,
    val checkStatus: Boolean
)
