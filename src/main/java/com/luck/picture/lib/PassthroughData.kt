/*
 * Request configurator that sets a JSON body holding the stored request id under one decoded key.
 */
package com.luck.picture.lib

import com.drake.net.request.BodyRequest
import unnamed.StringDecoder

internal class PassthroughData(private val reqId : String): (BodyRequest) -> Unit {
    override fun invoke(requestBuilder: BodyRequest) {
        requestBuilder.json(StringDecoder.decode("") to reqId)
    }
}
