// Stand-in for the ShuMeng device-id SDK: keeps what it is given; no device-id service is had, so every id it is asked for answers empty.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {
    private static String accessKey;
    private static final Map<String, String> config = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        accessKey = key;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static String getAccessKey() {
        return accessKey;
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler("");
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        listener.handler("");
    }

    public static void getDeviceLabel(int type, Listener listener) {
        listener.handler("");
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        listener.handler("");
    }
}
