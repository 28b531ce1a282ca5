// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.loader.AdVersion (the adapter version each ad network's module was built for); no network module is present, so every version is 0.
package com.yao.guang.adcore.ad.loader;

public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX, ZJ, METEOR;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return name();
    }
}
