/*
 * A lock that waits in 50 ms tryLock slices and runs checkCancelled between them. An interrupt
 * goes to onInterrupted.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class LockImpl extends LockHandle {
    private final Runnable checkCancelled;
    private final Callback2<? super InterruptedException, Unit> onInterrupted;

    public LockImpl(Runnable checkCancelled, Callback2<? super InterruptedException, Unit> onInterrupted) {
        // Passing null makes the parent create a ReentrantLock.
        super(null);
        this.checkCancelled = checkCancelled;
        this.onInterrupted = onInterrupted;
    }

    @Override
    public void lock() {
        try {
            // If checkCancelled throws, the exception leaves lock without the lock held. After an
            // interrupt, the method also returns without holding it.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run();
            }
        } catch (InterruptedException e) {
            onInterrupted.invoke(e);
        }
    }
}
