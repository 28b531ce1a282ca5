/*
 * Wraps the system KeyguardManager and one KeyguardLock in a process-wide singleton for querying
 * lock-screen state and disabling or re-enabling the keyguard. The constructor fetches the manager
 * and creates a lock tagged TAG; if that throws, the error is logged and the fields may stay null.
 * The query and lock methods null-check these fields and return false instead of failing. Setters
 * and createKeyguardLock swap the manager or lock and return this for chaining, and the disable
 * and re-enable calls act on whatever lock is current.
 */
package unnamed;

import android.app.KeyguardManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public final class KeyguardHelper {

    private final static String TAG = "of3";
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    private volatile static KeyguardHelper instance;

    private KeyguardHelper() {

        try {
            keyguardManager = SystemServices.getKeyguardManager();
            keyguardLock = keyguardManager.newKeyguardLock(TAG);
        } catch (Exception e) {
            LogUtils.logError(TAG, e, "KeyguardUtils");
        }
    }

    /**
     * Double-checked locking; volatile makes other threads see a fully constructed instance.
     */
    public static KeyguardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyguardHelper.class) {
                if (instance == null) {
                    instance = new KeyguardHelper();
                }
            }
        }
        return instance;
    }

    public KeyguardHelper setKeyguardManager(final KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
        return this;
    }

    public KeyguardManager.KeyguardLock getKeyguardLock() {
        return keyguardLock;
    }

    public boolean isKeyguardLocked() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
    public boolean isInKeyguardRestrictedInputMode() {
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    public KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    @RequiresPermission(android.Manifest.permission.DISABLE_KEYGUARD)
    public boolean reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        }
        return false;
    }

    /**
     * The parameter shadows the static TAG, so the caller's tag is used; with a null manager or
     * null tag the current lock is kept unchanged.
     */
    public KeyguardHelper createKeyguardLock(final String TAG) {
        if (keyguardManager != null && TAG != null) {
            keyguardLock = keyguardManager.newKeyguardLock(TAG);
        }
        return this;
    }
    @RequiresPermission(android.Manifest.permission.DISABLE_KEYGUARD)
    public boolean disableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.disableKeyguard();
            return true;
        }
        return false;
    }

    public KeyguardHelper setKeyguardLock(final KeyguardManager.KeyguardLock keyguardLock) {
        this.keyguardLock = keyguardLock;
        return this;
    }

    public boolean isKeyguardSecure() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
    @RequiresPermission(android.Manifest.permission.DISABLE_KEYGUARD)
    public boolean releaseKeyguardLock() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        }
        return false;
    }
}
