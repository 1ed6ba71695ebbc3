package com.luck.picture.lib

import unnamed.BodyData
import unnamed.JsonHelper
import unnamed.RequestBuilder
import unnamed.StringDecoder

internal class PassthroughData(private val reqId : String): (RequestBuilder) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder) {
        requestBuilder.setBody(BodyData(JsonHelper.of(StringDecoder.decode(""), reqId)))
    }
}
