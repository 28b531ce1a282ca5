package unnamed;

import java.io.File;

/**
 * 文件处理过程的回调接口，反馈开始、完成与出错状态
 */
public interface DownloadListener {
    /**
     * 开始时调用
     */
    void onStart();

    /**
     * 成功时调用
     *
     * @param file 得到的文件
     */
    void onSuccess(File file);

    /**
     * 失败时调用
     *
     * @param error 发生的异常
     */
    void onError(Throwable error);
}
