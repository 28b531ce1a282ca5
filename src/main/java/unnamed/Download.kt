package unnamed

/**
 * 一个下载任务：地址与保存路径
 */
class Download(val url: String, val savePath: String)
