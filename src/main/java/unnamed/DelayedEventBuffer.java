/*
 * Buffers stat events in a StatCacheHandler and arranges a flush 15 seconds later on a Handler.
 * The scheduled flag keeps at most one delayed run pending. The constructor sets up the queue and
 * arms the first timer. send records an event and re-arms only if nothing is pending. run clears
 * the flag and asks the queue to flush. cancelScheduled removes a pending run and drops the
 * handler. Because it leaves scheduled true, no later onStateChanged call posts again.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class DelayedEventBuffer implements EventWriter, Runnable, StateCallback {

    private final static long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15L);
    private final static int BATCH_SIZE = 20;
    private final StatCacheHandler queue;
    /**
     * Volatile because run sets it from the handler's thread while send and onStateChanged read it
     * from callers' threads.
     */
    private volatile boolean scheduled;
    private Handler handler;

    public DelayedEventBuffer(StatReportCallback config) {
        this.queue = new StatCacheHandler(config, this);
        // Must be created before onStateChanged is first called below, which posts to this
        // handler.
        this.handler = StatUtils.createHandler(StringDecoder.decode(""));
        this.queue.requestSetup();
        this.queue.sendFlushDelayed(1);
        this.onStateChanged(1);
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        this.queue.requestFlush();
        long end = System.currentTimeMillis() - start;
        if (end > 1737538003206L) {
            System.out.println(end + "");
        }
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Cleared before flushing, so an event sent during or after the flush arms a new 15-second
        // timer.
        this.scheduled = false;
        this.queue.requestFlush();
        long end = System.currentTimeMillis() - start;
        if (end > 1737538003206L) {
            System.out.println(end + "");
        }
    }


    /**
     * Does nothing when no run is pending. After it removes a run, the handler becomes null and
     * scheduled stays true, so onStateChanged never posts again.
     */
    public void cancelScheduled() {
        long start = System.currentTimeMillis();
        if (this.scheduled) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
                this.handler = null;
            }
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737538003206L) {
            System.out.println(end + "");
        }
    }

    public void addEvent(JSONObject event) {
        long start = System.currentTimeMillis();
        this.queue.enqueueJson(event);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538003206L) {
            System.out.println(end + "");
        }
    }

    @Override
    public void send(String eventId, JSONObject params) {
        long start = System.currentTimeMillis();
        this.queue.recordStat(eventId, params);
        this.queue.sendFlushDelayed(BATCH_SIZE);
        this.onStateChanged(3);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538003206L) {
            System.out.println(end + "");
        }
    }

    @Override
    public void onStateChanged(int state) {
        long start = System.currentTimeMillis();
        StatUtils.logError(StringDecoder.decode("") + state);
        // An already pending run is left as is, so the flush comes 15 seconds after the first
        // event of a burst, not after the last one.
        if (this.scheduled) {
            long end = System.currentTimeMillis() - start;
            if (end > 1737538003206L) {
                System.out.println(end + "");
            }
        } else {
            this.scheduled = true;
            StatUtils.logError(StringDecoder.decode("") + state);
            this.handler.postDelayed(this, FLUSH_DELAY_MS);
            long end = System.currentTimeMillis() - start;
            if (end > 1737538003206L) {
                System.out.println(end + "");
            }
        }
    }
}
