/*
 * Keeps a capped set of ad loaders for one channel behind a read-write lock and logs each
 * admission or rejection. addLoader compares the count with maxSize, which is 0 until setMaxSize
 * runs, so every add is refused before then. When there is room, addLoader hands notifyCached to
 * TaskExecutor, inserts under the write lock and logs. removeLoader first tries equality-based
 * removal and then falls back to matching source key and loader key. size reads under the read
 * lock.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractAdCache implements AdChannel {
    /**
     * Plain HashSet, not safe for concurrent use on its own; membership and removal rely on
     * AdLoader's equals and hashCode, and writes go through lock.
     */
    public Set<AdLoader> loaders = new HashSet<>();
    
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * 设置渠道名称的字段
     */
    public String channelName;
    /**
     * 设置广告位最大容量的字段
     */
    public int maxSize;
    
    public void logEvent(AdLoader loader, String eventType) {
        long startTime = System.currentTimeMillis();
        // Set once, by the first call that finds it null or empty, to the StringDecoder.decode
        // result followed by that loader's source name; later loaders never change it.
        if (TextUtils.isEmpty(channelName)) {
            channelName = StringDecoder.decode("") + loader.getSourceName();
        }
        AdLogger3.log(channelName, eventType);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006845L) {
            System.out.println(costTime + "");
        }
    }
    
    public int loaderCount() {
        long startTime = System.currentTimeMillis();
        int result = loaders.size();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006845L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public void setMaxSize(int maxSize) {
        long startTime = System.currentTimeMillis();
        this.maxSize = maxSize;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006845L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public boolean addLoader(final AdLoader loader) {
        long startTime = System.currentTimeMillis();
        int currentSize = loaderCount();
        // With maxSize 5 and five loaders held, 5 >= 5 rejects the loader, and the method returns
        // false without touching the set.
        if (currentSize >= maxSize) {
            logEvent(loader, StringDecoder.decode("") + getChannelName()
                    + StringDecoder.decode("") + currentSize + StringDecoder.decode("") + maxSize + StringDecoder.decode("") + loader.getLoaderKey() + StringDecoder.decode(""));
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737538006845L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        TaskExecutor.execute(loader::notifyCached);
        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } catch (Throwable e) {
            // Releases the write lock before rethrowing any failure from add; the success path
            // releases it right after the try, so both exits free it.
            lock.writeLock().unlock();
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737538006845L) {
                System.out.println(costTime + "");
            }
            throw e;
        }
        lock.writeLock().unlock();
        logEvent(loader, StringDecoder.decode("") + getChannelName()
                + StringDecoder.decode("") + currentSize + StringDecoder.decode("") + maxSize + StringDecoder.decode("") + loader.getLoaderKey() + StringDecoder.decode(""));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006845L) {
            System.out.println(costTime + "");
        }
        return true;
    }
    
    @Override
    public void removeLoader(AdLoader loader, boolean force) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // remove returns false when no equal element is held; only then is the key-based
            // search tried.
            if (!loaders.remove(loader)) {
                removeSameLoader(loader);
            }
        } finally {
            lock.writeLock().unlock();
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737538006845L) {
                System.out.println(costTime + "");
            }
        }
    }
    
    /**
     * Runs while removeLoader holds the write lock, which it needs because it changes the HashSet
     * through its iterator.
     */
    private void removeSameLoader(AdLoader param) {
        long startTime = System.currentTimeMillis();
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader current = iterator.next();
            if (current.getSourceKey().equals(param.getSourceKey()) && current.getLoaderKey().equals(param.getLoaderKey())) {
                iterator.remove();
                // Stops at the first match, so at most one loader is removed per call.
                break;
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006845L) {
            System.out.println(costTime + "");
        }
    }
    
    
    @Override
    public int size() {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1737538006845L) {
                System.out.println(costTime + "");
            }
        }
    }
}
