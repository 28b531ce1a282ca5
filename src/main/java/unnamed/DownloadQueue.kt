/*
 * Runs download tasks one at a time. enqueue pushes a task onto the front of a synchronized list
 * and starts the chain when nothing is running. Each completed, cancelled, failed or skipped task
 * calls startNextDownload again, so the chain continues until the list is empty and running drops
 * back to false. A key of save path plus url stops the same task from being started twice.
 */
package unnamed

import android.text.TextUtils
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.util.Collections
import java.util.LinkedList

class DownloadQueue {
    /**
     * 下载任务列表
     */
    private val taskQueue = Collections.synchronizedList(mutableListOf<DownloadTask>())
    /**
     * Keys of tasks already started. A completed download keeps its key, so the same path and url
     * are skipped afterwards until clearQueue. Cancel and error remove the key so the task can run
     * again.
     */
    private val enqueuedKeys = LinkedList<String>()

    private var running = false

    /**
     * 将下载任务加入到下载队列中
     * @param downloadTask DownloadTask
     */
    fun enqueue(downloadTask: DownloadTask) {
        // Both this insert and pollTask use index 0, so the newest task runs first.
        taskQueue.add(0, downloadTask)
        if (!running) {
            startNextDownload()
        }
    }

    private fun taskKey(mDownloadTask: DownloadTask): String =
        mDownloadTask.savePath + "_" + mDownloadTask.url

    /**
     * A null result on an empty list is what ends the chain in startNextDownload.
     */
    private fun pollTask(): DownloadTask? = if (taskQueue.size > 0) {
        taskQueue.removeAt(0)
    } else {
        null
    }

    /**
     * 开始下载下一个任务
     */
    private fun startNextDownload() {
        val mDownloadTask = pollTask()
        if (mDownloadTask == null) {
            running = false
        } else {
            running = true
            val key = taskKey(mDownloadTask)
            val url = mDownloadTask.url
            // Duplicate keys and empty urls are skipped by going straight on to the next task,
            // recursively.
            if (enqueuedKeys.contains(key) || TextUtils.isEmpty(url)) {
                logMessage(StringDecoder.decode("") + mDownloadTask.savePath)
                startNextDownload()
            } else {
                enqueuedKeys.add(key)
                val savePath = mDownloadTask.savePath
                // With isReuse set, an existing file at the save path counts as done, and no
                // download starts.
                if (mDownloadTask.isReuse && File(savePath).exists()) {
                    logMessage(StringDecoder.decode("") + mDownloadTask.savePath)
                    startNextDownload()
                } else {
                    DownloadManager2.getInstance().download(url)
                        .setSavePath(savePath)
                        .setListener(object : DownloadListener2() {
                            override fun onWait(download: Download?, i: Int, i1: Int) {

                            }

                            override fun onStart(download: Download?, i: Int, i1: Int) {
                                logMessage(StringDecoder.decode(""))
                            }

                            override fun onProgress(download: Download?, i: Int, i1: Int) {
                                logMessage(StringDecoder.decode("") + url + StringDecoder.decode("") + i + "/" + i1)
                            }

                            override fun onComplete(download: Download?) {
                                logMessage(StringDecoder.decode("") + url + ")")
                                startNextDownload()
                            }

                            override fun onCancel(download: Download?) {
                                enqueuedKeys.remove(key)
                                startNextDownload()
                            }

                            override fun onError(download: Download?, e: Throwable?) {
                                logMessage(StringDecoder.decode("") + url)
                                enqueuedKeys.remove(key)
                                startNextDownload()
                            }
                        }).start()
                }
            }
        }
    }

    private fun logMessage(msg: String) {
        Tag.logMessage(msg, StringDecoder.decode(""))
    }

    fun clearQueue() {
        taskQueue.clear()
        enqueuedKeys.clear()
    }
}
