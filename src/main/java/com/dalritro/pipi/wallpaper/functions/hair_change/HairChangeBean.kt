/*
 * Describes one hair-change level with unlock, VIP and free flags and an optional result, and
 * reports a level-based extension name and its VIP status to the base bean.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

@Keep
data class HairChangeBean(val level: Int,
                          var isUnlock: Boolean = false,
                          val vipStatus: Int = 0,
                          var hairResultBean: HairResultBean? = null,
                          var isFree: Boolean = false,//是否是免费的
) : BaseBean() {
    /**
     * Levels other than 1, 2 or 3 get an empty name.
     */
    override fun getExtName() = when (level) {
        1 -> StringDecoder.decode("")
        2 -> StringDecoder.decode("")
        3 -> StringDecoder.decode("")
        else -> ""
    }

    override fun getExecId() = ""

    override fun getExecVipFeatures() = vipStatus

}
