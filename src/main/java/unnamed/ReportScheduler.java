/*
 * Periodically flushes EventTracker2 and posts a stat event, first after 5 minutes and then every
 * 25 minutes. It uses a java.util.Timer when both targetSdkVersion and the device SDK are at least
 * 31, and an AlarmScheduler store otherwise. Both schedulers live in static fields, so calling
 * schedule2 again replaces the earlier schedule instead of adding a second one. report can also be
 * called directly. log writes to Logcat in debug mode and to AdLogger2 when showSkip is on.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 统计上报调度器
 * <p>
 * 功能说明：
 * 1. targetSdk 与系统版本均 >= 31 时使用 Timer，其他情况使用 AlarmScheduler
 * 2. 定时刷新 StatsHolder 并通过 StatReporter 上报事件
 */
public class ReportScheduler {
    
    private static final String TAG = StringDecoder.decode("");

    // 定时上报周期：25分钟
    private static final int PERIOD_MS = 1500000;
    // 初始延迟：5分钟
    private static final int INITIAL_DELAY_MS = 300000;
    
    // targetSdk 与系统版本均低于 31 时使用
    private static AlarmScheduler reporter;
    
    // targetSdk 与系统版本均 >= 31 时使用
    private static Timer timer;

    private static void log(String msg) {
        long start = System.currentTimeMillis();
        if (AppCore.isDebugMode()) {
            Log.i(StringDecoder.decode(""), msg);
        }
        // A null config counts as showSkip off, so logging works before the config is loaded.
        boolean showSkip = AppCore.getConfig() != null ? AppCore.getConfig().isShowSkip() : false;
        if (showSkip) {
            AdLogger2.getLogger(TAG).log(msg);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006953L) {
            System.out.println(end + "");
        }
    }
    /**
     * 启动定时调度
     * 
     * 功能：
     * 1. targetSdk 与系统版本均 >= 31 时：取消已有的 Timer 并新建 Timer 调度
     * 2. 其他情况：取消已有的 AlarmScheduler 调度，或创建 AlarmScheduler 后调度
     * 3. 首次上报延迟5分钟，之后每25分钟上报一次
     */
    public static void schedule2() {
        long start = System.currentTimeMillis();
        log(formatNow() + StringDecoder.decode(""));
        
        // Both conditions must hold. For example, targetSdk 33 on an API 31 device takes the Timer
        // path, while targetSdk 30 on an API 33 device takes the alarm path.
        if (AppCore.getApplication().getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
            if (timer != null) {
                // Cancelling stops the old Timer's thread; without this, the old and new timers
                // would both call report.
                timer.cancel();
                timer = null;
            }
            // TimerTask.run executes on the Timer's own background thread, so report runs off the
            // main thread on this path.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long start1 = System.currentTimeMillis();
                    report();
                    long end1 = System.currentTimeMillis() - start1;
                    if (end1 > 1737538006952L) {
                        System.out.println(end1 + "");
                    }
                }
            }, INITIAL_DELAY_MS, PERIOD_MS);
        } else {
            if(reporter != null){
                // Cancels the earlier alarm with request id 4 before it is rescheduled under the
                // same id. The store is created only the first time, when no reporter exists yet.
                reporter.cancel(4);
            } else{
                reporter= StoreManager.getInstance(AppCore.getApplication()).getOrCreateStore(StringDecoder.decode(""));
            }
            reporter.scheduleRepeating(4, INITIAL_DELAY_MS, PERIOD_MS, true, new AlarmScheduler.AlarmCallback() {
                @Override
                public void onAlarm(int requestId) {
                    long start12 = System.currentTimeMillis();
                    report();
                    long end1 = System.currentTimeMillis() - start12;
                    if (end1 > 1737538006952L) {
                        System.out.println(end1 + "");
                    }
                }
            });
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006953L) {
            System.out.println(end + "");
        }
    }
    /**
     * 执行统计上报操作
     * 
     * 功能：
     * 1. 获取Application上下文
     * 2. 上下文存在时刷新 StatsHolder，并通过 StatReporter 发送一个空参数事件
     * 3. 记录日志
     */
    public static void report() {
        long start = System.currentTimeMillis();
        Application context = AppCore.getApplication();
        // With no application, the flush and the event post are skipped, but the log line below
        // still runs.
        if (context != null) {
            EventTracker2 holder = EventTracker2.getInstance(context);
            // Buffered events are flushed before the periodic event is posted.
            holder.flush();
            JSONObject stats = new JSONObject();
            StatReporter.postEvent(StringDecoder.decode(""), stats);
            postReport(context);
        }
        log(formatNow() + StringDecoder.decode(""));
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006953L) {
            System.out.println(end + "");
        }
    }

    private static void postReport(Context context) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006953L) {
            System.out.println(end + "");
        }
    }

    public static String formatNow(){
        long start = System.currentTimeMillis();
        Date now = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // the timer thread and other callers. It formats in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String result= sdf.format(now);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006953L) {
            System.out.println(end + "");
        }
        return result;
    }
}
