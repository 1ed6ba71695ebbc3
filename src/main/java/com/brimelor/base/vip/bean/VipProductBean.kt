/*
 * Holds one VIP product entry for a multi-type list, with display texts, prices, pay channels and
 * trial settings. Its type also serves as the list item type.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class VipProductBean(var type: Int = 0) : MultiItemEntity {
    /**
     * The adapter reads itemType to pick the row layout, so changing type changes how this entry
     * is drawn.
     */
    override val itemType: Int get() {
        return type
    }
    var discountList: ArrayList<VipRealBean>? = null
    var supperGood = false
    var discountAmount: DiscountBean? = null
    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var showGoodsId: String = ""
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var goodsExtDoc: String? = ""
    var payChannel: ArrayList<PayChannel>? = null //支付渠道
    var freeDay: Int = 0 //试用天数
    var freeDayType: Int = 1
    var signType: Int = 0
    var commodityAttention: String? = ""
    var isPay4Second: Boolean = false
    var checkStatus: Boolean=false

}
