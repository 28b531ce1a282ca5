// Stand-in for JPush's JPushInterface: no push service; it keeps the settings and tags it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static boolean initialized;
    public static boolean debugMode;
    public static boolean geofenceEnabled;
    public static int badgeNumber;
    public static final Set<String> tags = new LinkedHashSet<>();

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** No push server hands out an id here: empty, as before a registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
        geofenceEnabled = enable;
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
    }
}
