package unnamed;

/**
 * 兜底广告池的加载者：配置请求方持有它，兜底池本身由 AdPoolManager 按下发的配置加载
 */
public class BottomAdPoolLoader {
}
