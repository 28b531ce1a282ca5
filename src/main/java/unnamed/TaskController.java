/*
 * Declares lifecycle controls for a task, plus access to its Runnable and running state.
 */
package unnamed;

public interface TaskController {
    void start();
    void stop();
    void pause();
    void release();
    Runnable getTask();
    boolean isRunning();
}
