/*
 * Holds a message either as serialized bytes plus an ExtensionRegistry, which are parsed on first
 * read, or as a value set directly. ensureParsed uses the default message's parser under the
 * instance lock, with a double-checked volatile read so later reads skip locking. swapValue
 * replaces the value and drops the bytes.
 */
package unnamed;

import java.io.IOException;

/**
 * 延迟解析的消息容器：保存序列化字节及扩展注册表，或直接保存一个消息值
 */
public class LazyValue {

    private ExtensionRegistry registry;  // 扩展注册表
    private ByteString2 bytes;  // 序列化字节
    public volatile Message2 value;  // 已解析或已设置的消息
    private volatile boolean isSet;  // 值是否已被直接设置

    /**
     * 确保已解析后返回当前的消息对象。
     *
     * @param defaultValue 默认的消息对象
     * @return 消息对象的值
     */
    public Message2 getValueOr(Message2 defaultValue) {
        ensureParsed(defaultValue);
        return value;
    }

    /**
     * 设置新的消息对象并丢弃序列化字节。
     *
     * @param newValue 新的消息对象
     * @return 原来的消息对象
     */
    public Message2 swapValue(Message2 newValue) {
        Message2 originalValue = value;
        value = newValue;
        bytes = null;
        isSet = true;
        return originalValue;
    }

    /**
     * 确保消息对象已经被解析了，这里也是提供了锁，进行控制修改
     *
     * @param defaultValue 用于获取解析器的默认消息对象
     */
    public void ensureParsed(Message2 defaultValue) {
        if (value != null) {
            return;
        }
        synchronized (this) {
            if (value != null) {
                return;
            }
            try {
                if (bytes != null) {
                    // Null bytes and an IOException both leave the default message as the value.
                    value = (Message2) defaultValue.getParserForType().parseFrom(bytes, registry);
                } else {
                    value = defaultValue;
                }
            } catch (IOException e) {
                // 解析失败时取默认的消息对象
                value = defaultValue;
            }
        }
    }

    /**
     * 获取大小
     *
     * @return 数据的大小，以字节为单位。
     */
    public int getSize() {
        // After swapValue the size comes from the message. Before that it comes from the stored
        // bytes, even if they have since been parsed into value.
        if (isSet) {
            return value.getSerializedSize();
        } else {
            return bytes.size();
        }
    }
}
