/*
 * Holds the goods id that an order is actually placed with.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

/**
 * 商品的折扣项：实际下单的商品ID
 */
@Keep
class VipRealBean {
    var actualGoodsId: String = ""
}
