// Stand-in for the maker SDK's WeChat sign-in entry (com.yao.guang.pack.activity.WXEntryActivity): keeps where a sign-in came from.
package com.yao.guang.pack.activity;

public class WXEntryActivity {
    /** the source of the WeChat sign-in under way (1: temporary) */
    public static int tempFrom;
}
