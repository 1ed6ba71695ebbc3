package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.StringDecoder

/**
 * 功能：
 * 保存详情页需要展示的数据项。
 *
 * 数据：
 * item 为当前详情页展示的元素。
 *
 * 交互：
 * 无额外交互，仅提供数据访问。
 *
 */
class I2VDetailVM : ViewModel() {
    val defaultText: String = StringDecoder.decode("")

    /**
     * item
     * 功能：当前详情页展示的元素。
     * 数据：由外部设置。
     * 交互：无。
     */
    var item: I2VListItem? = null

    /**
     * 获取展示用的名称。
     * 数据：从 item 中读取名称，item 或名称为空时返回空字符串。
     */
    fun getItemName(): String {
        return item?.materialName ?: ""
    }
}
