package com.lormenia.star.main.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 多张图片，第一个是封面，其余是内容图片
 */
@Keep
data class StarMainData(
    val starName: String,
    val content: String,
    val coverIdStr:String,
    val otherImageIdStr:List<String>
) : Serializable
