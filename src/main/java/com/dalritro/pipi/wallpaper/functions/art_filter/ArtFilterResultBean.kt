/*
 * Holds one result URL, empty by default, kept intact under code shrinking.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

@Keep
data class ArtFilterResultBean (
    val resultUrl : String = ""
)
