package unnamed;

/**
 * 写进 protobuf 消息的字符串：protobuf 的字段不收 null，没有值时写空串
 */
public final class ProtoStrings {

    private ProtoStrings() {
    }

    public static String wrap(String value) {
        return value == null ? "" : value;
    }
}
