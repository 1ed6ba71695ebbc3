/*
 * Serializable holder for a push message's fields, with empty or zero defaults so missing keys
 * still give usable values; @Keep stops shrinking tools from removing or renaming it.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

/**
 * @Describe 极光自定义消息bean
 */
@Keep
open class JpushCustomBean : Serializable {
    /**
     * 消息id
     */
    var messageId: String = ""
    var backgroundImage: String = ""
    var backgroundColor: String = ""

    /**
     * 文案id
     */
    var copywritingId: String = ""

    var imageArrList: ArrayList<String> = ArrayList()

    /**
     * 跳转目标页面
     */
    var targetPage: Int = 0

    /**
     * Joins each field after a decoded label and ends with ")"; the list adds its own toString
     * form.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + messageId +
                StringDecoder.decode("") + backgroundImage +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + copywritingId +
                StringDecoder.decode("") + imageArrList +
                StringDecoder.decode("") + targetPage + ")"
    }
}
