/*
 * One payment channel a product accepts, matched by its code.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

/**
 * 商品支持的支付渠道（channelCode 对应 PayType.code）
 */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
