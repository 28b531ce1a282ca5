package unnamed;

/**
 * 没有传入请求参数时使用的默认参数
 */
public class DefaultAdParams extends AdRequest {
}
