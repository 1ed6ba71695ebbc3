/*
 * Holds the settings of one home-screen widget instance: its id, a type code, name, image URLs,
 * text color and grid size. It is Serializable, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

/**
 * <pre>
 *    desc   : 小部件Bean
 * </pre>
 */
@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {
    /**
     * String fields start as empty strings rather than null, though callers may still assign null.
     */
    var code: String? = "" //类型code码
    var name: String? = "" //小部件名称
    var coverUrl: String? = "" //封面图url
    var previewUrl: String? = "" //预览图url
    var textColor: String? = "" //文本颜色
    var rowNum: Int = 0 //行数
    var colNum: Int = 0 //列数

    /**
     * Joins decoded labels with each field in a fixed order; textColor is left out of the result.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}${appWidgetId}${StringDecoder.decode("")}${code}${StringDecoder.decode("")}${name}${StringDecoder.decode("")}${coverUrl}${StringDecoder.decode(
            ""
        )}${rowNum}${StringDecoder.decode("")}${colNum}${StringDecoder.decode("")}${previewUrl})"
    }
}
