/*
 * Groups one category with its material list and a position, as a serializable data class.
 */
package com.dalritro.pipi.wallpaper.home.bean

import unnamed.StringDecoder
import java.io.Serializable

/**
 * 视频类型列表
 */
data class MaterialListBean(
    val category: CategoryBean,
    val dataList: ArrayList<MaterialBean>,
    val pos: Int
) : Serializable {
    /**
     * Joins decoded labels with each property in order, ending with a parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + category +
                StringDecoder.decode("") + dataList +
                StringDecoder.decode("") + pos +
                ")"
    }
}
