/*
 * Holds a fixed set of strings, each produced by StringDecoder.decode once when the object is
 * first initialized and held afterward. Fields are set in declaration order inside the object's
 * static initializer, so an exception from any decode call aborts initialization of the whole
 * object and leaves every field unreachable. The @JvmField fields are plain public static fields
 * for Java callers, read without getters.
 */
package unnamed

object TextConstants2 {

    @JvmField
    val decodedText01: String = StringDecoder.decode("")
    @JvmField
    val decodedText02: String = StringDecoder.decode("")
    @JvmField
    val decodedText03: String = StringDecoder.decode("")
    @JvmField
    val decodedText04: String = StringDecoder.decode("")
    @JvmField
    val decodedText05: String = StringDecoder.decode("")
    @JvmField
    val decodedText06: String = StringDecoder.decode("")
    private val decodedText07: String = StringDecoder.decode("")

    @JvmField
    val decodedText08: String = StringDecoder.decode("")
    @JvmField
    val decodedText09: String = StringDecoder.decode("")
    @JvmField
    val decodedText10: String = StringDecoder.decode("")
    @JvmField
    val decodedText11: String = StringDecoder.decode("")
    @JvmField
    val decodedText12: String = StringDecoder.decode("")
    @JvmField
    val decodedText13: String = StringDecoder.decode("")
    @JvmField
    val decodedText14: String = StringDecoder.decode("")
    @JvmField
    val decodedText15: String = StringDecoder.decode("")
    @JvmField
    val decodedText16: String = StringDecoder.decode("")
    @JvmField
    val decodedText17: String = StringDecoder.decode("")
    /**
     * Placed between decodedText17 and decodedText18, so it is decoded after the former and before
     * the latter during initialization.
     */
    @JvmField
    val decodedText17Point1: String = StringDecoder.decode("")
    @JvmField
    val decodedText18: String = StringDecoder.decode("")
    @JvmField
    val decodedText19: String = StringDecoder.decode("")
    @JvmField
    val decodedText20: String = StringDecoder.decode("")
    @JvmField
    val decodedText21: String = StringDecoder.decode("")
    @JvmField
    val decodedText22: String = StringDecoder.decode("")
    @JvmField
    val decodedText23: String = StringDecoder.decode("")
    @JvmField
    val decodedText24: String = StringDecoder.decode("")
    @JvmField
    val decodedText25: String = StringDecoder.decode("")
    @JvmField
    val decodedText26: String = StringDecoder.decode("")
    @JvmField
    val decodedText27: String = StringDecoder.decode("")
    @JvmField
    val decodedText28: String = StringDecoder.decode("")
    @JvmField
    val decodedText29: String = StringDecoder.decode("")
    @JvmField
    val decodedText30: String = StringDecoder.decode("")
    @JvmField
    val decodedText31: String = StringDecoder.decode("")
    @JvmField
    val decodedText32: String = StringDecoder.decode("")
    @JvmField
    val decodedText33: String = StringDecoder.decode("")
    @JvmField
    val decodedText34: String = StringDecoder.decode("")
    @JvmField
    val decodedText35: String = StringDecoder.decode("")
    @JvmField
    val decodedText36: String = StringDecoder.decode("")
    @JvmField
    val decodedText37: String = StringDecoder.decode("")
    @JvmField
    val decodedText38: String = StringDecoder.decode("")
    @JvmField
    val decodedText39: String = StringDecoder.decode("")
    @JvmField
    val decodedText40: String = StringDecoder.decode("")
    @JvmField
    val decodedText41: String = StringDecoder.decode("")
    @JvmField
    val decodedText42: String = StringDecoder.decode("")
    /**
     * Last value decoded, so once it is assigned, initialization of the object is complete and any
     * field can be read.
     */
    @JvmField
    val decodedText43: String = StringDecoder.decode("")
}
