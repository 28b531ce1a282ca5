/*
 * Declares a lock/unlock contract plus a single shared factory, DEFAULT, that builds LockHandle
 * objects from a lock action and an interrupt callback.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lock {

	void lock();

	void unlock();

	/**
	 * Same object as LockFactory.INSTANCE.
	 */
	@NotNull
	Lock.LockFactory DEFAULT = LockFactory.INSTANCE;

	final class LockFactory {
        public static final Lock.LockFactory INSTANCE;

		@NotNull
		public final LockHandle createLock(@Nullable Runnable lock, @Nullable Callback2<? super InterruptedException, Unit> unlockIfError) {
			// Both arguments must be non-null to get a LockImpl; if either is null, a handle with
			// no callbacks is returned instead.
			return lock != null && unlockIfError != null ? new LockImpl(lock, unlockIfError) : new LockHandle(null, 1, null);
		}

		static {
            Lock.LockFactory factory = new Lock.LockFactory();
            INSTANCE = factory;
		}
        /**
         * Private, so INSTANCE is the only instance.
         */
        private LockFactory(){}
	}
}
