// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.BiddingAd (no ads are served).
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

/** Bidding members of the stand-in ad objects (never filled). */
public interface BiddingAd {
    void biddingSuccess(String price, LinkedHashMap<String, Object> params);

    void biddingFail(String price, LinkedHashMap<String, Object> params);

    String getECPMLevel();
}
