package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 *  时光机  在线处理的结果
 */
@Keep
class AgeChangeTaskBean {
    var resultUrl = "" // 处理后的 图片地址
}
