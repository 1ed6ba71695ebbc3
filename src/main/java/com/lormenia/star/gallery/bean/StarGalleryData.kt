/*
 * Serializable title with a list of image strings, kept intact by code shrinking.
 */
package com.lormenia.star.gallery.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StarGalleryData(
    val title: String,
    val imagesId:List<String>,
):Serializable
