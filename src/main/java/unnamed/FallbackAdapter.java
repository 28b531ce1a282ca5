/*
 * Ad request whose only setup records the platform name as its source id.
 */
package unnamed;

/**
 * 找不到实现的广告平台：只记下平台名，从不初始化，其加载器都以失败交给下一个
 */
public class FallbackAdapter extends AdRequest {

    public FallbackAdapter(String platform) {
        setSourceId(platform);
    }
}
