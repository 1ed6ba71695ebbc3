/*
 * Describes one cartoon-style list item: an icon resource, a list item type and an optional
 * result, whose presence marks the item unlocked.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class CartoonChangeBean(
    var icon : Int,
    override val itemType : Int = 1,
    var result : CartoonResultBean? = null
) : BaseBean(), MultiItemEntity {

    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int = 2

    /**
     * Type 0 marks the default entry, while new beans get type 1 unless told otherwise.
     */
    fun isDefault(): Boolean {
        return itemType == 0
    }

    fun isUnlock() : Boolean {
        return result != null
    }
}
