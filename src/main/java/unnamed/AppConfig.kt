package unnamed

/** 运行环境：0 为正式环境，1 为测试环境 */
object AppConfig {
    @JvmStatic
    fun getEnvironment(): Int = if (BuildConfig.DEBUG) 1 else 0
}
