/*
 * Adapts a java.util.concurrent lock to the Lock interface, and uses a new ReentrantLock when
 * given null.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class LockHandle implements Lock {
    /**
     * Protected so that subclasses such as LockImpl can call tryLock on it directly.
     */
    protected final java.util.concurrent.locks.Lock lock;

    public LockHandle(java.util.concurrent.locks.Lock lock) {
        this.lock = lock != null ? lock : new ReentrantLock();
    }

    // Kotlin default-argument form: bit 1 of mask means "use the default lock"
    public LockHandle(java.util.concurrent.locks.Lock lock, int mask, Object marker) {
        // Example: a mask of 1 passes null and gets a ReentrantLock, while a mask of 0 keeps the
        // given lock.
        this((mask & 1) != 0 ? null : lock);
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
