/*
 * Registers and unregisters subscribers on, and posts events to, the process-wide default
 * EventBus. Each call is timed and the time is printed only above a fixed threshold. A subscriber
 * must be registered before an event is posted to receive it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus辅助工具
 */
public class EventBusUtils {

    /**
     * 取消注册
     *
     * @param subscriber 使用@Subscribe注解的类
     */
    public static void unregisterEventBus(Object subscriber) {
        long start = System.currentTimeMillis();
        // Uses the same default bus as registration, so it removes what registerEventBus added.
        EventBus.getDefault().unregister(subscriber);
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010720L)
            System.out.println(ms + "ms)");
    }

    /**
     * 注册
     *
     * @param subscriber 使用@Subscribe注解的类
     */
    public static void registerEventBus(Object subscriber) {
        long start = System.currentTimeMillis();
        EventBus.getDefault().register(subscriber);
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010720L)
            System.out.println(ms + "ms)");
    }

    /**
     * 事件发布
     *
     * @param eventType 事件类型
     */
    public static void postEvent(int eventType) {
        long start = System.currentTimeMillis();
        // Each post wraps the int in a new EventMessage, so subscribers receive EventMessage
        // rather than the bare number.
        EventBus.getDefault().post(new EventMessage(eventType));
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010720L)
            System.out.println(ms + "ms)");
    }

}
