package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

/**
 * 数据
 * @param resultUrl 处理结果
 */
@Keep
data class CartoonResultBean(var resultUrl: String = "")
