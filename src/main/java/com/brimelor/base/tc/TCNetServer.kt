/*
 * Sends a face-detection request to a remote API and hands the filtered result to a
 * DetectFaceCallback. detectFace serialises the image and face count to JSON. buildHeaders,
 * through createSignInfo and TCSignHelper, then signs that exact body with the temporary
 * credentials in keyBean. The request is posted asynchronously on a lazily built OkHttpClient. The
 * response text is parsed into a DetectResponse, small faces are dropped and the result goes to
 * onSuccess through runOnMain, while the failure branches call onFailed. The companion obtains the
 * TCKeyBean the constructor needs, either through a callback or by suspending.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.DetectFaceCallback
import unnamed.HttpRequest
import unnamed.StringDecoder

/**
 * Holds one set of temporary credentials, and every request built by this instance is signed with
 * them.
 */
class TCNetServer(private var keyBean: TCKeyBean) {

    /**
     * Built on the first detectFace call and then reused for every later call made through this
     * instance.
     */
    private val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * Returns at once, and the outcome arrives later through callback. faceCount defaults to 5 and
     * is sent inside the request JSON.
     */
    fun detectFace(faceBase64: String, faceCount: Int = 5, callback: DetectFaceCallback) {
        val requestData = TCDetectFaceRequest(faceBase64, faceCount)
        // This exact string is both the posted body and the body signed in buildHeaders, so it
        // must not be re-serialised between the two uses.
        val body = Gson().toJson(requestData)
        val mediaType = contentType.toMediaType()
        val requestBody = body.toRequestBody(mediaType)
        val request = Request.Builder()
            .url(apiUrl)
            .headers(buildHeaders(body))
            .post(requestBody)
            .build()
        // onFailed is called on the thread that runs these OkHttp callbacks, and only onSuccess is
        // routed through runOnMain.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.logWithTag(StringDecoder.decode("") + e.message)
                callback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {

                // Non-2xx status codes end here, with the whole Response logged.
                if (!response.isSuccessful) {
                    Tag.logWithTag(StringDecoder.decode("") + response)
                    callback.onFailed()
                    return
                }
                // The body is asserted non-null, then read in 4096-byte chunks into sb until read
                // returns -1.
                val inputStream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                var length: Int
                val sb = StringBuilder()
                while (inputStream.read(buffer).also { length = it } != -1) {
                    sb.append(String(buffer, 0, length, Charsets.UTF_8))
                }
                Tag.logWithTag(StringDecoder.decode("") + sb)
                // JSONObject throws JSONException on text that is not a JSON object, and nothing
                // here catches it. optJSONObject gives null when the key is absent or not an
                // object, so GsonUtils then receives null.
                val data = JSONObject(sb.toString()).optJSONObject(StringDecoder.decode(""))
                val detectResponse = GsonUtils
                    .fromJson(data?.toString(), DetectResponse::class.java)
                detectResponse?.let {
                    // A null FaceInfos and an empty one both count as zero. This check runs before
                    // the size filter, so a response whose faces are all 34 or smaller still
                    // reaches onSuccess with an empty list.
                    if ((it.FaceInfos?.size ?: 0) == 0) {
                        Tag.logWithTag(StringDecoder.decode(""))
                        callback.onFailed()
                    } else {
                        // Keep only faces larger than 34 x 34
                        val faceInfos = arrayListOf<FaceInfo>()
                        // Both sides must exceed 34: a 35 x 40 face is kept, while a 34 x 80 or a
                        // 50 x 20 face is dropped.
                        it.FaceInfos?.forEach { faceInfo ->
                            if (faceInfo.Height > 34 && faceInfo.Width > 34) faceInfos.add(
                                faceInfo
                            )
                        }
                        // Replaces the list on the parsed object itself, so onSuccess receives
                        // only the filtered faces.
                        it.FaceInfos = faceInfos
                        //  切换主线程
                        runOnMain {
                            callback.onSuccess(it)
                        }
                    }
                } ?: {
                    // Runs when Gson produced no DetectResponse. The trailing () invokes this
                    // lambda, and without it the block would only be created, never executed.
                    Tag.logWithTag(StringDecoder.decode(""))
                    callback.onFailed()
                }()
            }
        })

    }

    private fun buildHeaders(body: String): Headers {
        val headers = Headers.Builder()
        // One timestamp feeds both the authorization and the timestamp header. It is passed as
        // milliseconds to buildAuthorization and as whole seconds to the header, so 12345 ms
        // becomes "12".
        val time = System.currentTimeMillis()

        // The signature covers the same body string that detectFace posts.
        val signInfo = createSignInfo(action, body)

        headers.add(
            StringDecoder.decode(""),
            TCSignHelper.buildAuthorization(
                time,
                keyBean.tmpSecretId,
                keyBean.tmpSecretKey,
                signInfo,
                StringDecoder.decode(""),
            ),
        )
        // contentType and action are sent here and also appear in the signed header list from
        // createSignInfo, so changing only one place makes the sent and signed values differ.
        headers.add(
            StringDecoder.decode(""),
            contentType,
        )
        headers.add(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        headers.add(
            StringDecoder.decode(""),
            action,
        )
        headers.add(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        headers.add(
            StringDecoder.decode(""),
            (time / 1000).toString(),
        )
        headers.add(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        // Session token from the same keyBean whose secret id and key produced the authorization
        // above.
        headers.add(
            StringDecoder.decode(""),
            keyBean.token,
        )
        return headers.build()
    }

    private fun createSignInfo(action: String, body: String): SignRequestInfo {

        val signRequestInfo = SignRequestInfo().apply {
            // An empty query list means no query parameters are included in the signature.
            queryList = ArrayList()
        }
        val signHeaders = signRequestInfo.signedHeadersList

        // Only these two headers are signed, each stored as a name-to-value pair.
        signHeaders.add(StringDecoder.decode("") to contentType)
        signHeaders.add(StringDecoder.decode("") to action)

        return signRequestInfo.apply {
            requestBodyStr = body
        }
    }

    companion object {
        @JvmField
        val apiUrl: String = unnamed.ApiHost.getDetectHost() + StringDecoder.decode("")

        @JvmField
        val action: String = StringDecoder.decode("")

        @JvmField
        val contentType: String = StringDecoder.decode("")

        /**
         * Passes the parsed key bean, or null when the request fails or succeeds with a null JSON
         * object. The callback runs on whichever thread HttpRequest delivers its result.
         */
        fun fetchKeyBean(callback: (TCKeyBean?) -> Unit) {
            HttpRequest().send(object : ApiModels.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val tcKeyBean = json?.let {
                        GsonUtils.fromJson(
                            json.optString(StringDecoder.decode("SVZBWQ==")),
                            TCKeyBean::class.java
                        )
                    }
                    callback.invoke(tcKeyBean)
                }

                override fun onFailure(json: JSONObject?) {
                    callback.invoke(null)
                }
            })
        }

        /**
         * Suspending form of fetchKeyBean with the same parsing. Each callback resumes the
         * continuation once, and a second resume from the same request would throw
         * IllegalStateException.
         */
        suspend fun awaitKeyBean(): TCKeyBean? = suspendCoroutine { cont ->
            HttpRequest().send(object : ApiModels.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    cont.resume(
                        json?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("SVZBWQ==")),
                                TCKeyBean::class.java
                            )
                        }
                    )
                }

                override fun onFailure(json: JSONObject?) {
                    cont.resume(null)
                }
            })
        }
    }

    object TCPathConstants {
        @JvmField
        val faceDetectPath: String = StringDecoder.decode("")
    }

    object TCMiscConstants {
        @JvmField
        val miscValue: String = StringDecoder.decode("")
    }

    /**
     * Values grouped for request signing, decoded once when this object is first used.
     */
    object TCSignConstants {
        @JvmField
        val signAlgorithm: String = StringDecoder.decode("")
        @JvmField
        val signMethod: String = StringDecoder.decode("")
        @JvmField
        val signService: String = StringDecoder.decode("")
        @JvmField
        val signDateFormat: String = StringDecoder.decode("")
        @JvmField
        val signTimeZone: String = StringDecoder.decode("")
        @JvmField
        val signKeyPrefix: String = StringDecoder.decode("")
        @JvmField
        val signTerminator: String = StringDecoder.decode("")
    }

    object TCRequestConstants {
        @JvmField
        val requestPathPrefix: String = StringDecoder.decode("")
        @JvmField
        val requestHost: String = StringDecoder.decode("")
        @JvmField
        val requestPort: String = StringDecoder.decode("")
        @JvmField
        val requestScheme: String = StringDecoder.decode("")
        @JvmField
        val requestMethod: String = StringDecoder.decode("")
        @JvmField
        val requestQueryPrefix: String = StringDecoder.decode("")
        @JvmField
        val requestBodyPrefix: String = StringDecoder.decode("")
        @JvmField
        val requestAction: String = StringDecoder.decode("")
        @JvmField
        val requestVersion: String = StringDecoder.decode("")
        @JvmField
        val requestRegion: String = StringDecoder.decode("")
        @JvmField
        val requestToken: String = StringDecoder.decode("")
    }

    /**
     * Header-name values, decoded once when this object is first used, like the groups above.
     */
    object TCHeaderConstants {
        @JvmField
        val signHeaderName: String = StringDecoder.decode("")
        @JvmField
        val timestampHeaderName: String = StringDecoder.decode("")
        @JvmField
        val secretIdHeaderName: String = StringDecoder.decode("")
        @JvmField
        val tokenHeaderName: String = StringDecoder.decode("")
        @JvmField
        val versionHeaderName: String = StringDecoder.decode("")
        @JvmField
        val regionHeaderName: String = StringDecoder.decode("")
        @JvmField
        val languageHeaderName: String = StringDecoder.decode("")
        @JvmField
        val secretKeyHeaderName: String = StringDecoder.decode("")
    }
}
