/*
 * Open base listener whose callbacks all do nothing, so subclasses override only the events they
 * need. DownloadManager2 calls onStart, then onComplete or onError.
 */
package unnamed

/**
 * 下载进度回调，按需覆盖
 */
open class DownloadListener2 {
    open fun onWait(download: Download?, soFarBytes: Int, totalBytes: Int) {}

    open fun onStart(download: Download?, soFarBytes: Int, totalBytes: Int) {}

    open fun onProgress(download: Download?, soFarBytes: Int, totalBytes: Int) {}

    open fun onComplete(download: Download?) {}

    open fun onCancel(download: Download?) {}

    open fun onError(download: Download?, e: Throwable?) {}

    open fun onRetry(download: Download?, status: Int, retry: Int) {}
}
