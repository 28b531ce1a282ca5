package unnamed;

import org.json.JSONObject;

/**
 * 事件写入接口，定义了发送事件和刷新事件的基本操作。
 */
public interface EventWriter {
    
    /**
     * 发送单个事件
     *
     * @param event 事件名称
     * @param data 事件携带的数据，使用JSONObject格式
     */
    public void send(String event, JSONObject data);

    /**
     * 刷新事件数据
     */
    public void flush();
}
