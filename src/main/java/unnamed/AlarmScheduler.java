/*
 * Callbacks are kept in a SparseArray keyed by request id, and one receiver is registered lazily
 * on the first schedule and unregistered when the last callback is cancelled. Each alarm's
 * PendingIntent carries its id as both request code and extra, so distinct ids give distinct
 * alarms. Map access is synchronized on the scheduler, and the receiver reads under the same lock.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Repeating alarms under one name: the AlarmManager broadcasts to a receiver that this scheduler registers,
 * which calls the callback of the alarm's request id.
 */
public class AlarmScheduler {
    private static final String EXTRA_REQUEST_ID = "request_id";

    private final Context context;
    private final String action;
    /**
     * Guarded by this scheduler's lock and read inside onReceive under that lock.
     */
    private final SparseArray<AlarmCallback> callbacks = new SparseArray<>();
    private BroadcastReceiver receiver;

    public interface AlarmCallback {
        void onAlarm(int requestId);
    }

    public AlarmScheduler(Context context, String name) {
        this.context = context;
        this.action = name;
    }

    public synchronized void scheduleRepeating(int requestId, int initialDelayMs, int periodMs, boolean wakeup, AlarmCallback callback) {
        // Cancelling first makes rescheduling an id replace its alarm rather than add a second
        // one. If it was the only id, the receiver is unregistered and then registered again
        // below.
        cancel(requestId);
        callbacks.put(requestId, callback);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The id is -1 when the extra is missing, which finds no callback unless a
                    // caller used -1.
                    int id = intent.getIntExtra(EXTRA_REQUEST_ID, -1);
                    AlarmCallback alarmCallback;
                    synchronized (AlarmScheduler.this) {
                        alarmCallback = callbacks.get(id);
                    }
                    // The callback runs after the lock is released, so a slow callback does not
                    // block schedule or cancel calls.
                    if (alarmCallback != null) {
                        alarmCallback.onAlarm(id);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(action);
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts do
            // not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Times are on the elapsed-realtime clock, and wakeup picks whether the device is woken.
        // For example, a delay of 5000 and a period of 60000 fire first 5 s from now and then
        // about each minute, since the system may batch repeating alarms.
        alarmManager.setRepeating(wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + initialDelayMs, periodMs, pendingIntent(requestId));
    }

    public synchronized void cancel(int requestId) {
        callbacks.remove(requestId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(requestId));
        // The receiver only lives while at least one callback remains.
        if (callbacks.size() == 0 && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private PendingIntent pendingIntent(int requestId) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_REQUEST_ID, requestId);
        // The same id rebuilds an equal PendingIntent, which is how cancel matches the alarm set
        // earlier. UPDATE_CURRENT refreshes its extra.
        return PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
