/*
 * A lazily created singleton that hands out one AlarmScheduler per bucket name and caches them in
 * a HashMap, so repeated requests for the same bucket share one instance. Each scheduler is built
 * with the stored context and a name made of the package name, a decoded separator and the bucket.
 * Only the context from the first getInstance call is kept; contexts passed to later calls are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class StoreManager {

    private static final String pathSeparator = StringDecoder.decode("");
    private static StoreManager instance;

    private HashMap<String, AlarmScheduler> cache = new HashMap<>();
    private Context appContext;

    // 优先保存 ApplicationContext
    private StoreManager(Context context) {
        // The application context is preferred so that the singleton does not hold a shorter-lived
        // context. The given context is used only if getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    /**
     * 获取数据存储管理器的单例实例
     * 如果实例不存在，则创建一个新的实例
     *
     * @param ctx 上下文对象，用于初始化数据存储管理器
     * @return 数据存储管理器的单例实例
     */
    public static StoreManager getInstance(Context ctx) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            instance = new StoreManager(ctx);
        }
        StoreManager result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006951L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取或创建一个存储
     *
     * @param bucket 存储桶名称，用于创建或获取存储
     * @return AlarmScheduler 返回一个存储对象，如果bucket为空，则返回null
     */
    public AlarmScheduler getOrCreateStore(String bucket) {
        long start = System.currentTimeMillis();
        // A null or empty bucket returns null and leaves the cache untouched.
        if (TextUtils.isEmpty(bucket)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006951L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AlarmScheduler result;
        // The lookup and insert happen under one lock, so two threads asking for the same bucket
        // get the same AlarmScheduler.
        synchronized (cache) {
            result = cache.get(bucket);
            if (result == null) {
                // The name is getPackageName() followed by pathSeparator and then the bucket, so
                // buckets stay separate per package.
                result = new AlarmScheduler(appContext, appContext.getPackageName() + pathSeparator + bucket);
                cache.put(bucket, result);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006951L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
