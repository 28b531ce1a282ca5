// Stand-in for JCore's JCollectionAuth: keeps the collection consent and wake-up settings it is given.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static boolean auth;
    public static boolean autoWakeup;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
