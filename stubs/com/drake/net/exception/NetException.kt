// Stand-in for drake Net 3.x exceptions (com.drake.net.exception): the request or response they belong to, and a message.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response.request, message, cause)

/** Converting the response failed. */
class ConvertException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

/** The server answered that the request failed (success flag false). */
class ResponseException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

/** HTTP 4xx. */
class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

/** HTTP 5xx. */
class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

/** A download could not be written. */
class DownloadFileException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)
