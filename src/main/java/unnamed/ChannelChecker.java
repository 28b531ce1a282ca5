/*
 * Handler in the ChainHandler hierarchy whose canHandle ignores both the context and the package
 * string and answers false on every call.
 */
package unnamed;

import android.content.Context;

/**
 * 不处理任何请求的处理器
 */
public class ChannelChecker extends ChainHandler {

    /**
     * @param context 应用上下文
     * @param apiPackage 待检查的字符串
     * @return 始终返回false
     */
    @Override
    public boolean canHandle(Context context, String apiPackage) {
        long startMillis = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startMillis;
        if (duration > 1737538006894L) {
            System.out.println(duration + "ms)");
        }
        return false;
    }
}
