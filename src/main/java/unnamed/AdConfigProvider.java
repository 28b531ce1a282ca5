package unnamed;

/**
 * 广告位请求方交给各加载器的配置来源（请求参数里的 listener）
 */
public interface AdConfigProvider {
}
