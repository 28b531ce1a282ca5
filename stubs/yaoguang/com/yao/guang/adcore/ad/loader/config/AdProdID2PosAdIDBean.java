// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean (which ad position a product id maps to).
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
