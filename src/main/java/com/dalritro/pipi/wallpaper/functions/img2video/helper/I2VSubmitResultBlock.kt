/*
 * Builds the JSON body for the submit-task POST by pairing decoded keys with item.id, the user's
 * image URL, a fixed decoded value and item.prompt. Its (BodyRequest) -> Unit type matches the
 * block parameter of postI2VSubmitTask.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.request.BodyRequest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.RequestParams
import unnamed.StringDecoder

internal class I2VSubmitResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            RequestParams(
                StringDecoder.decode("") to item.id,
                StringDecoder.decode("") to userImgUrl,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to item.prompt,
            )
        )
    }
}
