package unnamed

/** an error answered by a maker SDK service (code + message) */
open class ApiError(val code: Int, override val message: String?) : Exception(message) {
    companion object {
        @JvmStatic
        fun fromVolley(error: Throwable?): ApiError = ApiError(-1, error?.message)
    }
}
