package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 *
 * @Desc 跳转信息实体类
 *
 */
@Keep
@Serializable
data class RedirectInfo(
    var categoryCode: String, //重定向类型code
    var materialId: String, //素材ID
    var modelCode: String, //业务模块类型
    var specialType: String, //特殊类型
    var detailUrl: String?, //要跳转的H5地址
    var tapType: Int, //跳转组件的下标
    var tapId: String //跳转详情组件的下标
)
