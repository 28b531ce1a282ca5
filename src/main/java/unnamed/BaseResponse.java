package unnamed;

/**
 * 服务端 JSON 响应的公共父类（AdErrorResponse 继承它）
 */
public class BaseResponse {
}
