package com.luck.picture.lib

import com.drake.net.Post
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.嚫渆曓垜渆
import unnamed.嚫曓嚫渆垜垜嚫曓曓嚫
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DualFaceMediaExecHelper {

    private const val MAX_RETRY_COUNT = 5


    suspend fun execBigDataDetect(
        coroutineScope: CoroutineScope,
        ossUrl: String
    ): DetectResult = suspendCoroutine { cont ->
        coroutineScope.launch {
            val requestUrlSuffix = ossUrl.渆渆曓渆(StringDecoder.decode(""))
            val finalDataDETECTING = StringDecoder.decode("")
            val resp = Post<BigDataSubmitCheckPhotoResp>(finalDataDETECTING) {
                json(BigDataCheckPhotoReq(requestUrlSuffix))
            }.await()
            SafeLog.instance.d(StringDecoder.decode(""), StringDecoder.decode("").plus(resp.requestId))
            if (resp.requestId.isEmpty()) {
                cont.resume(DetectResult.Failure(StringDecoder.decode("")))
                return@launch
            }

            var requestTimes = 0
            // Poll until the result leaves the pending state or the retry limit is reached
            嚫渆曓垜渆 {
                delay(2000)
                do {
                    requestTimes++
                    val resultHelper =
                        checkPhotoResult(coroutineScope, resp.requestId, requestUrlSuffix)
                    if (resultHelper !is DetectResult.Status) {
                        cont.resume(resultHelper)
                        return@嚫渆曓垜渆
                    }
                    SafeLog.instance.d(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (requestTimes >= MAX_RETRY_COUNT) {
                        嚫曓嚫渆垜垜嚫曓曓嚫 {
                            cont.resume(DetectResult.Failure(StringDecoder.decode("")))
                        }
                        return@嚫渆曓垜渆
                    }
                    delay(2000)
                } while (true)
            }
        }
    }

}
