/*
 * Immutable request-layer settings assembled through Builder: each setter stores one value and
 * returns the builder for chaining, and build copies the values held at that moment into a new
 * NetworkConfig.
 */
package unnamed

/** The request layer's settings that MainApplication builds at start and AppSettings3 keeps. */
class NetworkConfig private constructor(
    val retryCount: Int,
    val baseUrl: String,
    val appId: String,
    val host: String,
    val token: String,
) {
    class Builder {
        /**
         * A value that is never set falls back to 0 retries or an empty string.
         */
        private var retryCount = 0
        private var baseUrl = ""
        private var appId = ""
        private var host = ""
        private var token = ""

        fun setRetryCount(count: Int) = apply { retryCount = count }

        fun setBaseUrl(url: String) = apply { baseUrl = url }

        fun setAppId(id: String) = apply { appId = id }

        fun setHost(value: String) = apply { host = value }

        fun setToken(value: String) = apply { token = value }

        fun build() = NetworkConfig(retryCount, baseUrl, appId, host, token)
    }
}
