// Stand-in for JCore's JCoreInterface: keeps the setting it is given.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static boolean imLbsEnabled;

    public static void setImLBSEnable(Context context, boolean enable) {
        imLbsEnabled = enable;
    }
}
