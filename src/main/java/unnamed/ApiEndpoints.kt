/*
 * Process-wide mutable holder of server, ad-slot and device identifiers. Each field starts as an
 * empty string (versionCode as 0) and is written directly, and the static getters only read the
 * fields back, so a read before a field is filled gives an empty string. getDeviceId prefers oaId
 * over androidId, and getUserAgent reads the JVM's http.agent property.
 */
package unnamed

/** The app's server and device parameters, filled by MainApplication before anything starts. */
object ApiEndpoints {
    @JvmField
    var mainActivity: String = ""

    @JvmField
    var channel: String = ""

    @JvmField
    var appKey: String = ""

    @JvmField
    var appSecret: String = ""

    @JvmField
    var baseUrl: String = ""

    @JvmField
    var token: String = ""

    @JvmField
    var uid: String = ""

    @JvmField
    var devMod: String = ""

    @JvmField
    var osVersion: String = ""

    @JvmField
    var imei: String = ""

    @JvmField
    var oaId: String = ""

    @JvmField
    var androidId: String = ""

    @JvmField
    var wifimac: String = ""

    @JvmField
    var serial: String = ""

    @JvmField
    var brand: String = ""

    @JvmField
    var manufacturer: String = ""

    @JvmField
    var screenInfo: String = ""

    @JvmField
    var appVersion: String = ""

    @JvmField
    var packageName: String = ""

    @JvmField
    var title: String = ""

    @JvmField
    var subTitle: String = ""

    @JvmField
    var splashId: String = ""

    @JvmField
    var nativeId: String = ""

    @JvmField
    var drawId: String = ""

    @JvmField
    var expressId: String = ""

    @JvmField
    var fullScreenId: String = ""

    @JvmField
    var feedId: String = ""

    @JvmField
    var extraKey: String = ""

    @JvmField
    var cacheDir: String = ""

    @JvmField
    var sourceName: String = ""

    @JvmField
    var slot: String = ""

    @JvmField
    var tag: String = ""

    /**
     * 0 until it is set.
     */
    @JvmField
    var versionCode: Int = 0

    @JvmStatic
    fun getMainActivityClassName(): String = mainActivity

    /**
     * The encryption key is the appSecret field itself.
     */
    @JvmStatic
    fun getEncryptKey(): String = appSecret

    @JvmStatic
    fun getDeviceToken(): String = token

    /**
     * oaId "" with androidId "abc" gives "abc"; a non-empty oaId always wins.
     */
    @JvmStatic
    fun getDeviceId(): String = oaId.ifEmpty { androidId }

    /**
     * orEmpty covers an unset property, for which System.getProperty returns null.
     */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent").orEmpty()

    @JvmStatic
    fun getChannel(): String = channel

    @JvmStatic
    fun getAppKey(): String = appKey

    @JvmStatic
    fun getTitle(): String = title

    @JvmStatic
    fun getSubTitle(): String = subTitle

    @JvmStatic
    fun getSplashId(): String = splashId

    @JvmStatic
    fun getNativeId(): String = nativeId

    @JvmStatic
    fun getDrawId(): String = drawId

    @JvmStatic
    fun getExpressId(): String = expressId

    @JvmStatic
    fun getFullScreenId(): String = fullScreenId

    @JvmStatic
    fun getFeedId(): String = feedId

    @JvmStatic
    fun getExtraKey(): String = extraKey

    @JvmStatic
    fun getCacheDir(): String = cacheDir

    @JvmStatic
    fun getSourceName(): String = sourceName

    @JvmStatic
    fun getSlot(): String = slot

    @JvmStatic
    fun getTag(): String = tag
}
