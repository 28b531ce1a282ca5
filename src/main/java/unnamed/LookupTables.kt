/*
 * Holds three public maps, each built with one entry whose key and value come from
 * StringDecoder.decode. Callers can change them.
 */
package unnamed

/**
 * 帮助、隐私政策、用户协议链接，按语言区分，空键为默认
 */
object LookupTables {
    val primaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    val activeMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    val secondaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
}
