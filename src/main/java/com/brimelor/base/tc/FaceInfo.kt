/*
 * Mutable face box with origin, size and keypoints, defaulting to zero or empty.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class FaceInfo(
        var X: Int = 0,
        var Y: Int = 0,
        var Width: Int = 0,
        var Height: Int = 0,
        var keyPoints: List<List<Double>> = emptyList()
)
