/*
 * Runs submitted Runnables in the background on one thread, shared through a lazily created
 * singleton. post obtains the instance through getInstance, which reads the static field of
 * InstanceHolder. It then hands the task to execute, which queues it on a single-thread executor
 * so that tasks run one after another in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局任务执行器（单例）
 * <p>
 * 使用独立的单线程执行器来异步运行任务
 */
public class TaskRunner {

    // 单线程执行器（按提交顺序执行）
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 提交任务到后台线程执行
     *
     * @param r 要执行的任务（Runnable）
     */
    public static void post(Runnable r) {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538010754L;
        // Returns once the task is queued, before the task itself has run.
        TaskRunner.getInstance().execute(r);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
    }

    /**
     * 获取全局唯一实例（线程安全的单例获取）
     *
     * @return TaskRunner 实例
     */
    public static TaskRunner getInstance() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538010754L;
        TaskRunner result = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    /**
     * 内部单例持有类（懒加载、线程安全）
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call. The JVM runs class initialization once, so every caller gets this same instance.
         */
        private static final TaskRunner instance = new TaskRunner();

        private InstanceHolder() {}

        public static TaskRunner getInstance() {
            long startTime = System.currentTimeMillis();
            long timeInMillis1 = 1737538010754L;
            TaskRunner result = instance;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > timeInMillis1) {
                long timeInMillis = endTime - startTime;
                System.out.println(timeInMillis + "ms)");
            }
            return result;
        }
    }

    /**
     * 执行 Runnable 任务（提交到单线程池）
     *
     * @param r 待执行的任务
     */
    public void execute(Runnable r) {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538010754L;
        // Tasks wait in the executor queue. If one throws, the single-thread executor starts a new
        // thread for the tasks queued after it.
        executor.execute(r);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
    }
}
