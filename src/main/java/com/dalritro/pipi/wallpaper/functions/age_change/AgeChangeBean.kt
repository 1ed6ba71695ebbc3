/*
 * Holds one age option in the age change list: icon, target age, text, unlock state and, once a
 * task succeeds, that task's result. As a MultiItemEntity it defaults to item type 1, and it
 * reports vipStatus (default 0) as its VIP features.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType : Int =1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus : Int = 0,
): BaseBean(), MultiItemEntity {
    override fun getExecId(): String {
        return ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }
}
