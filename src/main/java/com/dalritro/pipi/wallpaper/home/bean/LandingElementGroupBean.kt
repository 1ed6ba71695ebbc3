/*
 * Holds one element group: its name, position code, preview image, element count and element list,
 * serializable together.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elementTotal = 0//元素分组下元素的数量
    var elements = ArrayList<LandingElementBean>()
    var groupCode: String? = null//分组位置编码
    var groupName: String? = null//分组名称
    var imgUrl: String? = null//分组预览图
}
