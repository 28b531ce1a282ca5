/*
 * Settings2 holds mutable strings that are decoded once, when that object is initialised. Api
 * functions decode again on every call.
 */
package unnamed

class StringConstants3 {
    object Settings2 {
        var apiKey = StringDecoder.decode("")
        var baseUrl = StringDecoder.decode("")
        var channel = StringDecoder.decode("")
        var userAgent = StringDecoder.decode("")
    }

    /** 作品列表接口的作品类型：视频换脸、图片换脸 */
    object Api {
        fun workType(): String = StringDecoder.decode("")
        fun faceChangeWorkType(): String = StringDecoder.decode("")
    }
}
