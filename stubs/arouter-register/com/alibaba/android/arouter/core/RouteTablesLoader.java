// Stand-in for ARouter's build plugin (arouter-register): puts the generated route tables into ARouter's warehouse, as the code the plugin injects into LogisticsCenter.loadRouterMap() does.
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$nice1410158_yuedong;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$nice1410158_yuedong;

public final class RouteTablesLoader {

    /** The tables of arouter-api itself and of this app; called before ARouter.init. */
    public static void load() {
        new ARouter$$Root$$arouterapi().loadInto(Warehouse.groupsIndex);
        new ARouter$$Providers$$arouterapi().loadInto(Warehouse.providersIndex);
        new ARouter$$Root$$nice1410158_yuedong().loadInto(Warehouse.groupsIndex);
        new ARouter$$Providers$$nice1410158_yuedong().loadInto(Warehouse.providersIndex);
    }
}
