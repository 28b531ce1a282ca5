/*
 * Static accessors, in a class that cannot be instantiated, that fetch the Vibrator and
 * KeyguardManager system services from Utils.getApp() and cast them to their types, so callers
 * need no Context.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;

/**
 * 系统服务获取
 */
public final class SystemServices {

    private SystemServices() {
    }

    public static Vibrator getVibrator() {
        return (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static KeyguardManager getKeyguardManager() {
        return (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
    }
}
