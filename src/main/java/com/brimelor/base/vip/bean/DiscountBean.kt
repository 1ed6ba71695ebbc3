package com.brimelor.base.vip.bean

import androidx.annotation.Keep

/**
 * 商品的优惠金额
 */
@Keep
class DiscountBean
