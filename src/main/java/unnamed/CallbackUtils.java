/*
 * Delivers a bid callback's failure or success by wrapping the call in a Runnable and handing it
 * to TaskExecutor.execute. The caller does not invoke the callback directly. A null callback is
 * skipped without error. Both the outer hand-off and the inner callback run are timed separately,
 * and each time is printed only when it exceeds a fixed threshold.
 */
package unnamed;

public class CallbackUtils {

    /**
     * 封装失败回调
     */
    public static void notifyFailure(BidCallback callback, String reason) {
        long start = System.currentTimeMillis();
        if (callback != null) {
            // The callback runs inside the submitted task, so the outer timing measures only the
            // hand-off, not onFail itself.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    // The captured reason is passed unchanged, including null.
                    callback.onFail(reason);
                    long ms = System.currentTimeMillis() - start;
                    if (ms > 1737538010732L)
                        System.out.println(ms + "ms)");
                }
            });
        }
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010732L)
            System.out.println(ms + "ms)");
    }

    /**
     * 封装成功回调
     */
    public static <T> void notifySuccess(BidCallback<T> callback, T data) {
        long start = System.currentTimeMillis();
        if (callback != null) {
            // Same hand-off as notifyFailure; data is captured in the Runnable and delivered
            // through onSuccess.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    callback.onSuccess(data);
                    long ms = System.currentTimeMillis() - start;
                    if (ms > 1737538010732L)
                        System.out.println(ms + "ms)");
                }
            });
        }
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010732L)
            System.out.println(ms + "ms)");
    }

}
