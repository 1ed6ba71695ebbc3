/*
 * Holds an Image string plus MaxFaceNum and MinFaceSize, defaulting to 5 and 34.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest(var Image: String, var MaxFaceNum: Int = 5, var MinFaceSize: Int = 34)
