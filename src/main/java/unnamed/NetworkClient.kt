package unnamed

/** The JSON request layer as the wallpaper repository names it. */
object NetworkClient {
    interface JsonCallback : ApiCallbacks.JsonResponseCallback
}

/** The wallpaper list requests: the same requests as [MineWorkApi]. */
typealias WallpaperApi = MineWorkApi
