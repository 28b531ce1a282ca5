// Stand-in for the GDT ad SDK's com.qq.e.comm.pi.BiddingAd (no ads are served).
package com.qq.e.comm.pi;

import java.util.HashMap;
import java.util.Map;

/** Bidding members shared by the stand-in ad objects (never filled, so price 0). */
public abstract class BiddingAd {
    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
