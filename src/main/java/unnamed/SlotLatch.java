/*
 * Lets callers block until a fixed number of distinct slot indices have been completed. Each index
 * is recorded in a sparse boolean array, and the latch counts down only the first time that index
 * is completed, so repeated calls for the same slot count once.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SlotLatch {
    private final CountDownLatch latch;
    private final SparseBooleanArray completed;

    public SlotLatch(int capacity) {
        latch = new CountDownLatch(capacity);
        completed =  new SparseBooleanArray();
    }

    private void markCompleted(int i) {
        completed.put(i, true);
    }

    private boolean isCompleted(int i) {
        return completed.get(i);
    }

    /**
     * Synchronized so that the check and the mark happen together. Indices are not bounded by
     * capacity: with a capacity of 2, completing slots 0 and 5 releases waiters.
     */
    public synchronized void complete(int i) {
        if (!isCompleted(i)) {
            markCompleted(i);
            latch.countDown();
        }
    }

    public void await() throws Exception {
        latch.await();
    }

    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        // Returns false if the timeout passes before the count reaches zero.
        return latch.await(timeout, unit);
    }

}
