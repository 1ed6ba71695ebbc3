/*
 * Holds one user work record and presents it as ExecutionInfo, keyed by its material ID.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.ExecutionInfo

@Keep
class MineWorkBean(
    val id: Int? = 0,
    val materialId: String? = "",
    val modelCode: String? = "",
    val thumbUrl: String? = "",
    val worksUrl: String? = "",
) : ExecutionInfo {
    override fun getExecId(): String {
        // A null materialId becomes an empty string.
        return materialId.orEmpty()
    }

    override fun getExecVipFeatures(): Int {
        return 0
    }
}
