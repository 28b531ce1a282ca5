// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.data.PreLoadBean (the ad preload config, as the server sends it).
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList = new ArrayList<>();

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return adPosId + "/" + vAdPosId;
        }
    }
}
