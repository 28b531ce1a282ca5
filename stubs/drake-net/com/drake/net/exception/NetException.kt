// Stand-in for Drake Net's exceptions (com.drake.net.exception): what a request step failed with.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The body could not be turned into the requested type. */
class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The server answered 4xx. */
class RequestParamsException(
    response: Response,
    code: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, code, cause)

/** The server answered 5xx. */
class ServerResponseException(
    response: Response,
    code: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, code, cause)

/** The server answered with a business error (its envelope said not successful). */
class ResponseException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The connection failed (no network, refused, timeout). */
class NetConnectException(
    request: Request,
    message: String? = null,
    cause: Throwable? = null
) : NetException(request, message, cause)
