/*
 * A single shared instance with two fetch paths. The list of strategies comes from
 * AutoStrategyRequester and is parsed by AutoStrategyCodec before it reaches the listener. A
 * strategy file is copied from its URL into the cache's file for its volume id, inside
 * TaskExecutor.execute. The callback gets the local path on success or an error message on
 * failure. fetchFallback deletes the file first, then downloads it again and only logs the
 * outcome.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 拉取自动策略：策略库清单从服务端请求，单个策略文件按其地址下载到本地策略目录
 */
public class StrategyFetcher {
    private static final StrategyFetcher INSTANCE = new StrategyFetcher();

    public static StrategyFetcher getInstance() {
        return INSTANCE;
    }

    // 请求策略库清单
    public void fetch(Callbacks.ResponseListener<Library> listener, Callbacks.ErrorListener errorListener) {
        new AutoStrategyRequester(AppCore.getApplication()).requestAutoStrategyFile(
                response -> listener.onResponse(AutoStrategyCodec.parseResponse(response)), errorListener);
    }

    // 下载一个策略文件，成功时回调其本地路径
    public void fetch(String volumeId, String url, BidCallback callback) {
        TaskExecutor.execute(() -> {
            File file = AdStrategyCache.getInstance().getStrategyFile(volumeId);
            // Both streams are closed before the catch or the success callback runs, so a reported
            // path names a finished file.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy leaves no partly written file behind; the message passed on may be
                // null.
                AdStrategyCache.getInstance().deleteFile(file);
                callback.onFail(e.getMessage());
                return;
            }
            callback.onSuccess(file.getAbsolutePath());
        });
    }

    // 本地策略文件不可用时：删掉后重新下载，下次使用时生效
    public void fetchFallback(String volumeId, String url) {
        AdStrategyCache.getInstance().deleteFile(AdStrategyCache.getInstance().getStrategyFile(volumeId));
        fetch(volumeId, url, new BidCallback() {
            @Override
            public void onSuccess(Object result) {
                AdLogger3.logDebug(null, volumeId + " " + result);
            }

            @Override
            public void onFail(String message) {
                AdLogger3.logError(null, volumeId + " " + message);
            }
        });
    }
}
