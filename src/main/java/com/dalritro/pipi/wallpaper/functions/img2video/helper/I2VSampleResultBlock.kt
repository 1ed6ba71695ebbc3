/*
 * Builds the JSON body for the sample-task POST by pairing decoded keys with combinedId and
 * item.id. It runs as the block of postI2VSampleTask, inside the request's apply step.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.request.BodyRequest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.RequestParams
import unnamed.StringDecoder

internal class I2VSampleResultBlock(
    private val combinedId: String,
    private val item: I2VListItem
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            RequestParams(
                StringDecoder.decode("") to combinedId,
                StringDecoder.decode("") to item.id
            )
        )
    }
}
