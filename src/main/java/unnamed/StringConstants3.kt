package unnamed

class StringConstants3 {
    object Settings2 {
        var apiKey = StringDecoder.decode("")
        var baseUrl = StringDecoder.decode("")
        var channel = StringDecoder.decode("")
        var userAgent = StringDecoder.decode("")
    }
}
