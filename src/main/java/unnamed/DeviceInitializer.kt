package unnamed

/**
 * 同意隐私协议后初始化设备标识：设备 id 记入 SDK 的 id 缓存
 */
object DeviceInitializer {
    fun init() {
        AppCore.updateCache(AppCore.getDeviceId())
    }
}
