/*
 * Puts a SettingsStore2 behind a process-wide singleton that filters events before forwarding
 * them. It flushes the store whenever no activity remains started. getInstance creates the
 * instance with double-checked locking and uses only the first caller's Context. init has to run
 * before send, because send reads the filter that init stores. init also registers lifecycle
 * callbacks on the application taken from AppConfig, and those callbacks count started minus
 * stopped activities, flushing when the count falls to zero or below.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

//MARK: 上报统计数据的类
public final class EventTracker2 implements EventWriter {
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile EventTracker2 instance;

    /**
     * Stays null until init is called. send dereferences it without a check, so calling send first
     * throws NullPointerException.
     */
    private EventFilter filter;
    /**
     * Every forwarded event and every flush ends up in this store. It is created once in the
     * constructor and never replaced.
     */
    private final EventWriter delegate;

    public static EventTracker2 getInstance(Context context) {
        final long startTime = System.currentTimeMillis();
        try {
            // The outer check avoids taking the lock once the instance exists. The inner check,
            // made under the lock, stops two threads that both saw null from creating two
            // instances. Later calls passing a different Context get the existing instance.
            if (instance == null) {
                synchronized (EventTracker2.class) {
                    if (instance == null) {
                        instance = new EventTracker2(context);
                    }
                }
            }
            return instance;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538003205L){
                System.out.println(totalTime+"");
            }
        }
    }

    private EventTracker2(Context context) {
        delegate = new SettingsStore2(context);
    }

    @Override
    public void flush() {
        final long startTime = System.currentTimeMillis();
        try {
            // Plain pass-through to the store, reached from flushIfIdle or by a direct call.
            delegate.flush();
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538003205L){
                System.out.println(totalTime+"");
            }
        }
    }

    public void init(EventFilter filter) {
        final long startTime = System.currentTimeMillis();
        try {
            // Each call replaces the filter and registers one more callbacks object with its own
            // counter. Calling init twice therefore makes every qualifying stop flush twice.
            this.filter = filter;
            ServiceLocator.get(AppConfig.class).getApplication()
                    .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        // Starts at 0 when registered, so activities started before init are not
                        // counted.
                        private int activityCount;

                        @Override
                        public void onActivityStarted(Activity activity) {
                            final long startTime = System.currentTimeMillis();
                            try {
                                activityCount++;
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            final long startTime = System.currentTimeMillis();
                            try {
                                // Example: two started activities give a count of 2. Stopping one
                                // leaves 1 and nothing is flushed; stopping the second leaves 0
                                // and the store is flushed.
                                activityCount--;
                                flushIfIdle();
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            final long startTime = System.currentTimeMillis();
                            try {
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            final long startTime = System.currentTimeMillis();
                            try {

                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            final long startTime = System.currentTimeMillis();
                            try {
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                            final long startTime = System.currentTimeMillis();
                            try {
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            final long startTime = System.currentTimeMillis();
                            try {
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }

                        private void flushIfIdle() {
                            final long startTime = System.currentTimeMillis();
                            try {
                                // Uses <= 0, so a count pushed negative by stops of activities
                                // started before registration still counts as idle and flushes.
                                if (activityCount <= 0){
                                    // The qualified this reaches the tracker's flush; a bare this
                                    // inside the anonymous class would mean the callbacks object.
                                    EventTracker2.this.flush();
                                }
                            } finally {
                                final long endTime = System.currentTimeMillis();
                                final long totalTime = endTime - startTime;
                                if (totalTime > 1737538003205L){
                                    System.out.println(totalTime+"");
                                }
                            }
                        }
                    });
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538003205L){
                System.out.println(totalTime+"");
            }
        }
    }

    @Override
    public void send(String tag, JSONObject t) {
        final long startTime = System.currentTimeMillis();
        try {
            // An event is forwarded only when filter.accept returns false. When it returns true,
            // the event is dropped and only its tag is written through AdLogger3.
            if (!filter.accept(tag, t)) {
                delegate.send(tag, t);
            } else {
                AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + tag + StringDecoder.decode(""));
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538003205L){
                System.out.println(totalTime+"");
            }
        }
    }

}
