/*
 * Extends the push message with the notification's layout type, text, class name and extra string.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * @Describe 通知栏消息bean
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {
    /**
     * 通知栏布局类型
     */
    var layoutType = 0

    /**
     * 文案内容
     */
    var copywritingContent: String = ""

    /**
     * 类名
     */
    var className: String = ""

    var extra: String = ""

    /**
     * Maps targetPage 1 to one PageTag and every other value, including the default 0, to the
     * fallback tag.
     */
    fun getTargetPage(): PageTag {
        return when (targetPage) {
            1 -> PageTag("")
            else -> PageTag("")
        }
    }

}
