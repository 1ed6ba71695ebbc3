package com.luck.picture.lib

import com.drake.net.request.BodyRequest as RequestBuilder
import unnamed.StringDecoder

internal class PassthroughData(private val reqId : String): (RequestBuilder) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder) {
        requestBuilder.json(StringDecoder.decode("") to reqId)
    }
}
