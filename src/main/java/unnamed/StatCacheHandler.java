/*
 * Queues statistics work onto one Handler so that database work for cached stats runs on the
 * handler's thread, one message at a time. The public methods only post messages. handleMessage
 * passes each one to dispatchMessage, which inserts a stat, marks listed stats uploaded, clears
 * uploaded rows, or sends pending stats to the reporter once a count threshold is met. A flush
 * reads pending rows inside a Room transaction by passing this object as the Callable, so call()
 * and collectStats run in that transaction. A locked database sends the message to scheduleRetry,
 * and before each message's work a reflective wrapper around Room's invalidation tracker is
 * installed if it is not yet in place.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatCacheHandler implements Handler.Callback, Callable {

    /**
     * These are message codes read by dispatchMessage: setup clears uploaded rows, save-JSON marks
     * listed stats uploaded, flush reports pending rows, and save-stat inserts one row.
     */
    private static final int MSG_SETUP_TRACKER = 101;
    private static final int MSG_SAVE_JSON = 102;
    private static final int MSG_FLUSH_CACHE = 103;
    private static final int MSG_SAVE_STAT = 104;


    /**
     * This listener may be null; it is told state 2 whenever a flush finds a nonzero pending
     * count.
     */
    private final StateCallback listener;
    /**
     * This handler's callback is this object, so every posted message runs handleMessage on the
     * handler's looper, one after another.
     */
    private final Handler handler;
    /**
     * This flag is set only after the tracker's runnable has been wrapped, so later messages skip
     * the reflective lookup; until then, each message tries again.
     */
    private volatile boolean hooked = false;
    private final StatReporter2 store;

    /**
     * The handler is built with this object as its callback, so messages posted by the public
     * methods arrive in handleMessage.
     */
    public StatCacheHandler(StatReportCallback reporter, StateCallback stateCallback) {
        this.store = new StatReporter2(reporter);
        this.listener = stateCallback;
        this.handler = StatUtils.createHandler(StringDecoder.decode(""), this);
    }

    /**
     * Payloads arrive bare the first time and wrapped in a MessageHolder after a retry, so each
     * branch unwraps before casting. A locked-database exception is not caught here; it reaches
     * handleMessage, which schedules a retry. Disk-full errors during insert or flush are caught,
     * and that piece of work is dropped.
     */
    private void dispatchMessage(Message msg) {
        long downTime = System.currentTimeMillis();
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_SETUP_TRACKER:
                // Uploaded rows are deleted and uploading flags are reset, so rows flagged by an
                // earlier flush are counted as pending again.
                StatDatabase.getInstance().deleteUploaded();
                StatDatabase.getInstance().resetUploadingFlags();
                StatUtils.logError(StringDecoder.decode(""));
                break;
            case MSG_SAVE_JSON:
                JSONObject json = payload instanceof MessageHolder ?
                        (JSONObject) ((MessageHolder) payload).payload :
                        (JSONObject) payload;
                // A null or empty list skips the update. The JSON comes from enqueueJson.
                List<String> stats = StatUtils.parseStringList(json);
                if (stats != null && !stats.isEmpty()) {
                    StatDatabase.getInstance().markUploaded(stats);
                    StatUtils.logError(StringDecoder.decode("") + stats);
                }
                break;
            case MSG_SAVE_STAT:
                Stat stat = payload instanceof MessageHolder ?
                        (Stat) ((MessageHolder) payload).payload :
                        (Stat) payload;
                try {
                    // If the disk is full the stat is not stored, but it is still logged below.
                    StatDatabase.getInstance().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.logError(StringDecoder.decode("") + stat);
                break;
            case MSG_FLUSH_CACHE:
                StatUtils.logError(StringDecoder.decode(""));
                // The threshold is the minRecords given to sendFlushDelayed; requestFlush passes
                // 0.
                int threshold = payload instanceof MessageHolder ?
                        (Integer) ((MessageHolder) payload).payload :
                        (Integer) payload;
                // If counting fails, count stays 0, which skips both the listener and the flush.
                int count = 0;
                try {
                    count = StatDatabase.getInstance().countPending();
                } catch (Exception e2) {
                    AdLogger3.logException(StringDecoder.decode(""), e2);
                }
                StateCallback stateCallback = this.listener;
                if (stateCallback != null && count != 0) {
                    stateCallback.onStateChanged(2);
                }
                // For example, with threshold 10, a count of 7 does nothing and a count of 12
                // flushes. With threshold 0, any nonzero count flushes, and a count of 0 never
                // flushes.
                if (count != 0 && count >= threshold) {
                    // When flushing is disabled by config, the rows are only logged here and stay
                    // pending.
                    if (ServiceLocator.getService(AppConfig.class).isFlushDisabled()) {
                        StatUtils.logError(StringDecoder.decode(""));
                    } else {
                        try {
                            // Room's runInTransaction invokes call(), so resetting flags, reading
                            // pending rows and flagging them uploading all happen in one
                            // transaction.
                            List<Stat> pendingStats = (List<Stat>) StatDatabase.getRoomDatabase().runInTransaction(StatCacheHandler.this);
                            // The rows stay flagged in the database. The next collectStats resets
                            // those flags first, so stats not yet marked uploaded through
                            // MSG_SAVE_JSON are read again.
                            store.reportStats(pendingStats);
                            StatUtils.logError(StringDecoder.decode("") + pendingStats);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * On the first failure the bare payload is wrapped in a MessageHolder with retryCount 1 and
     * re-posted after 3000 ms. A later failure finds the holder: with retryCount 1 it is re-posted
     * after 5000 ms, and any other value rethrows the exception. Nothing here changes retryCount
     * after setting it to 1, so each later failure takes the 5000 ms path.
     */
    private void scheduleRetry(Message msg, SQLiteDatabaseLockedException e) {
        long downTime = System.currentTimeMillis();
        Object payload = msg.obj;
        if (payload instanceof MessageHolder) {
            MessageHolder holder = (MessageHolder) payload;
            if (holder.retryCount != 1) {
                long elapsedTime = System.currentTimeMillis() - downTime;
                if (elapsedTime > 1737538003207L) {
                    System.out.println(elapsedTime + "");
                }
                throw e;
            }
            // A transaction left open by the failed attempt is ended before the message is queued
            // again.
            if (StatDatabase.getRoomDatabase().inTransaction()) {
                StatDatabase.getRoomDatabase().endTransaction();
            }
            AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            this.handler.sendMessageDelayed(msg, 5000L);
        } else {
            MessageHolder holder = new MessageHolder();
            holder.retryCount = 1;
            holder.payload = payload;
            // msg is the copy made in handleMessage, so swapping its obj changes only the message
            // being re-posted.
            msg.obj = holder;
            AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            this.handler.sendMessageDelayed(msg, 3000L);
        }
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Reads a Runnable field of Room's InvalidationTracker, found by a name string, and replaces
     * it with a wrapper that runs the original and logs any Exception instead of letting it
     * escape. If the field is null or the lookup throws, hooked stays false and the next message
     * tries again.
     */
    private void hookInvalidationTracker() {
        long downTime = System.currentTimeMillis();
        if (this.hooked) {
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538003207L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabase.getRoomDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            // realTask is final so the anonymous wrapper below can keep calling the tracker's own
            // runnable.
            final Runnable realTask = (Runnable) field.get(tracker);
            if (realTask != null) {
                field.set(tracker, new Runnable() {
                    @Override
                    public void run() {
                        long downTime = System.currentTimeMillis();
                        try {
                            realTask.run();
                        } catch (Exception e) {
                            AdLogger3.logException(StringDecoder.decode(""), e);
                        }
                        long elapsedTime = System.currentTimeMillis() - downTime;
                        if (elapsedTime > 1737538003206L) {
                            System.out.println(elapsedTime + "");
                        }
                    }
                });
                this.hooked = true;
            }
        } catch (Exception e2) {
            AdLogger3.logException(StringDecoder.decode(""), e2);
        }
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public Object call() throws Exception {
        long downTime = System.currentTimeMillis();
        List<Stat> retval = collectStats();
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
        return retval;
    }

    @Override
    public boolean handleMessage(Message msg) {
        long downTime = System.currentTimeMillis();
        if (msg == null) {
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538003207L) {
                System.out.println(elapsedTime + "");
            }
            return false;
        }
        // The tracker wrapper is installed before any database work, so even the first message
        // runs with it.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The looper recycles the original message once this callback returns, so
            // Message.obtain copies its what and obj into a fresh message that can be sent again.
            Message wrappedMessage = Message.obtain(msg);
            scheduleRetry(wrappedMessage, e);

        } catch (SQLiteFullException e2) {
            // Disk-full and disk-I/O errors print a stack trace and drop the message.
            e2.printStackTrace();
        } catch (SQLiteDiskIOException e3) {
            e3.printStackTrace();
        }
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
        return false;
    }

    /**
     * Posts the setup message with no payload; the cleanup runs later on the handler thread.
     */
    public void requestSetup() {
        long downTime = System.currentTimeMillis();
        Message message = this.handler.obtainMessage(MSG_SETUP_TRACKER);
        this.handler.sendMessage(message);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * The Stat is built on the caller's thread; only the database insert runs on the handler.
     */
    public void recordStat(String type, JSONObject data) {
        long downTime = System.currentTimeMillis();
        Stat stat = StatUtils.createStat(type, data);
        Message message = this.handler.obtainMessage(MSG_SAVE_STAT, stat);
        this.handler.sendMessage(message);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Uses threshold 0, so any nonzero pending count triggers a flush.
     */
    public void requestFlush() {
        long downTime = System.currentTimeMillis();
        sendFlushDelayed(0);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Clears uploading flags, reads pending stats, and flags those stats uploading by sessionId. A
     * read failure is logged and gives an empty list, which returns without flagging anything. The
     * flush reaches this through call() inside a transaction.
     */
    public List<Stat> collectStats() throws Exception {
        long downTime = System.currentTimeMillis();
        StatDatabase.getInstance().resetUploadingFlags();
        List<Stat> result;
        try {
            result = StatDatabase.getInstance().getPendingStats();
        } catch (Exception e) {
            List<Stat> arrayList = new ArrayList<>();
            result = arrayList;
            AdLogger3.logException(StringDecoder.decode(""), e);
        }
        // One sessionId is collected per stat, with duplicates kept, for markUploading.
        List<String> sessionIds = new ArrayList<>();
        if (result.isEmpty()) {
            long elapsedTime = System.currentTimeMillis() - downTime;
            if (elapsedTime > 1737538003207L) {
                System.out.println(elapsedTime + "");
            }
            return result;
        }
        for (Stat stat : result) {
            sessionIds.add(stat.sessionId);
        }
        StatDatabase.getInstance().markUploading(sessionIds);
        long elapsedTime2 = System.currentTimeMillis() - downTime;
        if (elapsedTime2 > 1737538003207L) {
            System.out.println(elapsedTime2 + "");
        }
        return result;
    }

    /**
     * The nested object is pulled out on the caller's thread; the MSG_SAVE_JSON branch then parses
     * its string list.
     */
    public void enqueueJson(JSONObject json) {
        long downTime = System.currentTimeMillis();
        JSONObject payload = DeviceParams.getNestedJsonObject(json);
        Message message = this.handler.obtainMessage(MSG_SAVE_JSON, payload);
        this.handler.sendMessage(message);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * The message is sent at once with no delay; minRecords is boxed into msg.obj and becomes the
     * flush threshold.
     */
    public void sendFlushDelayed(int minRecords) {
        long downTime = System.currentTimeMillis();
        Message message = this.handler.obtainMessage(MSG_FLUSH_CACHE, minRecords);
        this.handler.sendMessage(message);
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime > 1737538003207L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Wraps a payload that has gone through scheduleRetry, so dispatchMessage and scheduleRetry
     * can tell a retried message from a fresh one. The private constructor leaves creation to the
     * enclosing class.
     */
    public static class MessageHolder {
        public int retryCount;
        public Object payload;

        private MessageHolder() {
        }
    }
}
