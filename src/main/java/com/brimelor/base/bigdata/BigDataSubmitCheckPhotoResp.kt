/*
 * Holds the request id that kotlinx.serialization decodes from a photo-check submission response.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BigDataSubmitCheckPhotoResp(
    @SerialName("")
    var requestId: String
)
