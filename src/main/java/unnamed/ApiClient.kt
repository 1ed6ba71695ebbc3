/*
 * Builds signature strings and queues HTTP POST requests for subclasses. A signature joins a
 * prefix chosen by app version, the subclass key from generateSafeKey, the JSON parameters, one of
 * two suffixes picked by a substring check, a fixed piece and the current time in milliseconds.
 * Sending reads the path and payload from a PostRequest, builds the request with HttpEngine on the
 * builder's config, and enqueues it through an HttpExecutor made from the same builder.
 */
package unnamed

/**
 * HTTP API客户端基类
 *
 * 为具体的HTTP请求客户端提供基础功能
 */
abstract class ApiClient {
    
    /**
     * 由子类提供，作为签名内容的一部分
     */
    abstract fun generateSafeKey(): String
    
    /**
     * 生成请求签名
     */
    fun signRequest(paramsJson: String): String {
        return customSign(generateSafeKey(), paramsJson)
    }
    
    /**
     * 发送API请求
     */
    fun performRequest(builder: HttpExecutor.PostRequest) {
        val endpointPath = builder.endpointPath
        val jsonPayload = builder.jsonPayload
        // A null path or payload drops the request silently, so nothing is built or enqueued.
        if (endpointPath == null || jsonPayload == null) return
        val request = HttpEngine(builder.config).build(endpointPath, jsonPayload)
        HttpExecutor(builder).enqueue(request)
    }
    
    /**
     * 发送带自定义签名的API请求
     */
    fun performRequestWithCustomSign(
        builder: HttpExecutor.PostRequest,
        customSignInput: Boolean
    ) {
        val endpointPath = builder.endpointPath
        val jsonPayload = builder.jsonPayload
        if (endpointPath == null || jsonPayload == null) return
        val request = HttpEngine(builder.config)
            .buildWithCustomSign(endpointPath, jsonPayload, customSignInput)
        // The flag is set on the builder before the HttpExecutor is made from that builder.
        builder.customSignInput(customSignInput)
        HttpExecutor(builder).enqueue(request)
    }

    /**
     * 按版本选择签名前缀
     */
    open val signPrefix: String
        get() = when (AppContextHolder.getVersion()) {
            0 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

    /**
     * 签名
     */
    fun customSign(subSign: String, paramsJson: String): String {
        val sb = StringBuilder()
        sb.append(signPrefix)
        sb.append(subSign)
        sb.append(paramsJson)
        // The suffix chosen depends on whether the text built so far already holds the checked
        // substring.
        if (sb.indexOf(StringDecoder.decode("")) == -1) {
            sb.append(StringDecoder.decode(""))
        } else {
            sb.append(StringDecoder.decode(""))
        }
        sb.append(StringDecoder.decode(""))
        // The trailing timestamp makes the same inputs signed in different milliseconds give
        // different strings.
        sb.append(System.currentTimeMillis())
        return sb.toString()
    }
}
