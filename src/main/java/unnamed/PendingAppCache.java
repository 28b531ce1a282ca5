/*
 * Keeps a persisted map from package name to a pending app entry, and reports an entry once its
 * app shows up as installed. The constructor loads the map from MMKV as JSON. addEntry stores a
 * new entry unless the app is already installed, then triggers an immediate check. Checks run as
 * processEntries on a lazily started HandlerThread: it drops expired entries, reports installed
 * ones through StatReporter, saves the map and, while entries remain, posts itself again after
 * 60000 ms. Each post first clears the handler's queue, so a new post replaces a waiting one.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PendingAppCache {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String EXTRA_KEY = StringDecoder.decode("");
    private static final String STORE_KEY = StringDecoder.decode("");

    private final MMKV storage;
    /**
     * Keyed by package name. It is a ConcurrentHashMap because the handler thread removes entries
     * while callers of addEntry can insert into it.
     */
    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    /**
     * Null until the first scheduleSave, which creates and starts it. Its task is processEntries,
     * so every check runs on its looper thread.
     */
    private DelayedSaveThread saveThread;

    /**
     * Lazy holder: INSTANCE is built, and the map loaded from storage, on the first getInstance
     * call. JVM class initialization keeps it to one instance across threads.
     */
    public static class InstanceHolder {
        private static final PendingAppCache INSTANCE = new PendingAppCache();
        public static PendingAppCache getInstance() {
            long T = System.currentTimeMillis();
            
        PendingAppCache T2 =  INSTANCE;
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006761L){System.out.println(T9+"");}
return T2;
        }
        private InstanceHolder() {}
    }

    /**
     * HandlerThread that runs one Runnable through its own Handler. init must be called before
     * schedule, because postDelayed uses the handler that init creates.
     */
    public static class DelayedSaveThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public DelayedSaveThread(Runnable runnable) {
            super(StringDecoder.decode(""));
            task = runnable;
        }

        public static void init(DelayedSaveThread thread) {
            long T = System.currentTimeMillis();
            thread.initHandler();
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
        }

        public static void schedule(DelayedSaveThread thread, long delayMs) {
            long T = System.currentTimeMillis();
            thread.postDelayed(delayMs);
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
        }

        private void initHandler() {
            long T = System.currentTimeMillis();
            // start comes first because getLooper returns null for a thread that is not alive, and
            // otherwise waits until the looper is ready.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
        }

        // Replaces any pending run of the task with a new one after the given delay.
        private void postDelayed(long delayMs) {
            long T = System.currentTimeMillis();
            // Passing null clears every callback and message on this handler, not only earlier
            // posts of task.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMs);
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
        }
    }

    private PendingAppCache() {
        storage = MmkvHolder.getMmkv(StringDecoder.decode(""));
        String raw = storage.decodeString(StringDecoder.decode(""));
        // A missing or empty stored string, or JSON that parses to null, leaves the map empty.
        if (!TextUtils.isEmpty(raw)) {
            Map<String, CacheEntry> loaded = GsonUtils.fromJson(
                    raw,
                    new TypeToken<Map<String, CacheEntry>>() {}.getType()
            );
            if (loaded != null) {
                entries.putAll(loaded);
            }
        }
    }

    public static PendingAppCache getInstance() {
        long T = System.currentTimeMillis();
        
    PendingAppCache T2 =  InstanceHolder.getInstance();
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return T2;
    }

    /**
     * Resumes checks for entries loaded from storage. It does nothing when AppCore is disabled or
     * no entries exist.
     */
    public void processPending() {
        long T = System.currentTimeMillis();
        if (!AppCore.getInstance().isEnabled()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        if (entries.isEmpty()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        scheduleSave();
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    // Drops expired entries and reports those whose app got installed; re-checks the rest a minute later.
    private void processEntries() {
        long T = System.currentTimeMillis();
        if (entries.isEmpty()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
        if (AppCore.isDebug()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode("") + entries);
        }

        // Keys to drop are gathered first and removed after the loop, so the scan never removes
        // from the map it is walking.
        Iterator<String> iterator = entries.keySet().iterator();
        List<String> removable = new ArrayList<>();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            // Expiry is checked before installation, so an expired entry is dropped unreported
            // even if its app is now installed.
            if (entries.get(pkg).isExpired()) {
                AdLogger3.log(LOG_TAG, pkg + StringDecoder.decode(""));
                removable.add(pkg);
                continue;
            }
            if (AppUtils.isAppInstalled(pkg)) {
                AdLogger3.log(LOG_TAG, pkg + StringDecoder.decode(""));
                String payload = entries.get(pkg).getPayload();
                // An installed entry without a payload is still removed, only without a report.
                if (payload != null) {
                    Article article = GsonUtils.fromJson(payload,Article.class);
                    article.setInstalled(true);
                    StatReporter.reportAdFill(article);
                }
                removable.add(pkg);
                continue;
            }
            AdLogger3.log(LOG_TAG, pkg + StringDecoder.decode(""));
        }

        for (String pkg : removable) {
            entries.remove(pkg);
        }
        // Saved after every check, even when nothing was removed.
        saveAsync();
        if (!entries.isEmpty()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            // Re-posts this same method on the handler thread, polling every 60 s until entries
            // are reported or expire and the map empties.
            DelayedSaveThread.schedule(saveThread, 60000L);
        } else {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
        }
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    private void save() {
        long T = System.currentTimeMillis();
        // Writes the whole map as JSON under STORE_KEY, replacing the previous value.
        storage.encode(STORE_KEY, GsonUtils.toJson(entries));
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    private void saveAsync() {
        long T = System.currentTimeMillis();
        // Serialization is handed to Analytics3's execute rather than done inline by the caller.
        Analytics3.getInstance().execute(() -> save());
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    private void scheduleSave() {
        long T = System.currentTimeMillis();
        // The first call builds and starts the thread. Later calls reuse it.
        if (saveThread == null) {
            Runnable task = this::processEntries;
            saveThread = new DelayedSaveThread(task);
            DelayedSaveThread.init(saveThread);
        }
        if (!entries.isEmpty()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            // A delay of 0 runs processEntries as soon as the looper reaches it, and replaces a
            // waiting 60 s re-check.
            DelayedSaveThread.schedule(saveThread, 0L);
        }
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    /**
     * Ignored when AppCore is disabled or entry is null.
     */
    public void addEntry(PendingApp entry) {
        long T = System.currentTimeMillis();
        if (!AppCore.getInstance().isEnabled()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        if (entry == null) {
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        insertEntry(entry);
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}

    private void insertEntry(PendingApp entry) {
        long T = System.currentTimeMillis();
        CacheEntry saved = new CacheEntry();
        String pkg = entry.getPackageName();
        // An app that is already installed is not cached and triggers no check.
        if (AppUtils.isAppInstalled(pkg)) {
            AdLogger3.log(LOG_TAG, pkg + StringDecoder.decode(""));
            
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
return;
        }
        saved.setPackageName(pkg);
        saved.setExtra(entry.getExtra());
        // Only the data field is kept, as JSON, so processEntries can rebuild an Article from it
        // when reporting.
        saved.setPayload(GsonUtils.toJson(entry.data));
        // A second entry for the same package replaces the first.
        entries.put(pkg, saved);
        scheduleSave();
        
long T9 = System.currentTimeMillis() - T;
if(T9>1737538006762L){System.out.println(T9+"");}
}
}
