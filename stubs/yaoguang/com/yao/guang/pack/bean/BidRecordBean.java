// Stand-in for the maker ad SDK's com.yao.guang.pack.bean.BidRecordBean: one position's winning bid, kept as JSON by BidRecordCache.
package com.yao.guang.pack.bean;

public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceAdId;
    public String sourceUnitId;
    public int posId;
    public double ecpm;
    public String sourceType;
    public boolean isShowed;
    public long requestTime;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceAdId, String sourceUnitId, int posId,
                         double ecpm, String sourceType, boolean isShowed, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceAdId = sourceAdId;
        this.sourceUnitId = sourceUnitId;
        this.posId = posId;
        this.ecpm = ecpm;
        this.sourceType = sourceType;
        this.isShowed = isShowed;
        this.requestTime = requestTime;
    }
}
