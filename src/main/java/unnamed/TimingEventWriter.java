package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 计时事件写入器，继承自BaseComponent。
 */
public class TimingEventWriter extends BaseComponent {

    /**
     * onSend方法在发送事件时被调用。
     * 此方法不对事件进行实际的发送处理，只计算自身的耗时。
     *
     * @param context 应用程序上下文
     * @param event 事件的名称或标识符
     * @param data 事件携带的数据，使用JSONObject格式
     */
    @Override
    public void onSend(Context context, final String event, final JSONObject data) {
        // 记录当前时间戳
        long downloadReportStart = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - downloadReportStart;
        if (elapsed > 1737538003216L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
