/*
 * Mutable record of one ad-position request, filled through setters and read through getters.
 * Several setter and getter pairs use different names for the same field. For example,
 * setPositionKey feeds getPositionId and setLoadedTime feeds getEndTime, so pair them by field,
 * not by name. Two values are derived: getCostTime is endTime minus startTime, and getResultStatus
 * turns resultCode into text through describeResult.
 */
package unnamed;

/**
 * 广告位一次请求的状态：广告位管理器记下配置、结果与耗时，统计上报读出
 */
public class AdConfig3 {

    private String positionKey;

    private String positionName;

    /**
     * Written by setVAdPosId. subPositionName is likewise written by setVadPosName.
     */
    private String subPositionId;

    private String subPositionName;

    private String strategyId;

    private String stgName;

    /**
     * Written by setCrowdId and read by getTrafficType.
     */
    private String trafficType;

    private int positionType;

    private String positionTypeName;

    private String sourceType;

    private int adPriority;

    private int adStatus;

    private String autoStrategyId;

    private int autoStrategyType;

    private boolean bidding;

    /**
     * Starts at -1 rather than 0, so getCacheTime returns -1 until setCacheTime is called.
     */
    private long cacheTime = -1L;

    private int chainCode;

    /**
     * Written by setDetail and returned by getDisplayInfo.
     */
    private String detail;

    /**
     * setErrorCode writes this field and setMessage writes lastErrorMessage. Both are independent
     * of resultCode.
     */
    private int lastErrorCode;

    private String lastErrorMessage;

    private int resultCode;

    /**
     * Written by setResponseCode and kept separate from resultCode, which setResultCode writes.
     */
    private int lastResultCode;

    private boolean success;

    private int retryCount;

    private long fetchTime;

    private long requestTime;

    private double floorPrice;

    private double price;

    /**
     * Boxed so that it can be null. setScore(double) autoboxes into it, and setScore(Double) can
     * store null.
     */
    private Double score;

    /**
     * Written by setLoadMode and read by getLoadType.
     */
    private int loadType;

    /**
     * Written by setLoadedTime. Together with startTime it produces getCostTime.
     */
    private long endTime;

    private String sourceName;

    /**
     * Boxed and null until setStartTime is called. getCostTime treats null as zero cost.
     */
    private Long startTime;

    private String sourceId;

    private String sourceKey;

    private String title;

    private int priority;

    private String unitId;

    private String requestId;

    private String adPlatform;

    private String adStyle;

    private String moduleName;

    private int requestMode;

    private int bidType;

    private String sceneId;

    private int totalCount;

    private int successCount;

    private int failCount;

    private int timeoutCount;

    private String winnerPlatform;

    private String winnerAdId;

    private int cacheSize;

    private int requestState;

    private long duration;

    private int errorCount;

    private String lastPlatform;

    private String lastAdId;

    private String remark;

    private String extra;

    /**
     * Returns the value given to setPositionKey.
     */
    public String getPositionId() {
        return positionKey;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getSubPositionId() {
        return subPositionId;
    }

    public String getSubPositionName() {
        return subPositionName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getResultStatus() {
        // Example: resultCode 200 yields "200" unless describeResult is overridden.
        return describeResult(resultCode);
    }

    public long getCostTime() {
        // Example: startTime 1000 with endTime 1450 gives 450. A null startTime gives 0. A set
        // start with endTime still 0 gives a negative number.
        return startTime != null ? endTime - startTime : 0L;
    }

    public String describeResult(int code) {
        // Returns the plain decimal text of the code. Overriding this method also changes
        // getResultStatus.
        return String.valueOf(code);
    }

    /**
     * For a primitive double argument Java picks this overload, and the value is autoboxed into
     * the Double field.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public void setAdPosName(String positionName) {
        this.positionName = positionName;
    }

    public void setVAdPosId(String subPositionId) {
        this.subPositionId = subPositionId;
    }

    public void setVadPosName(String subPositionName) {
        this.subPositionName = subPositionName;
    }

    public void setStgId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setCrowdId(String trafficType) {
        this.trafficType = trafficType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setPositionTypeName(String positionTypeName) {
        this.positionTypeName = positionTypeName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdPriority(int adPriority) {
        this.adPriority = adPriority;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setChainCode(int chainCode) {
        this.chainCode = chainCode;
    }

    public String getDisplayInfo() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setErrorCode(int lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }

    public String getLastErrorMessage() {
        return lastErrorMessage;
    }

    public void setMessage(String lastErrorMessage) {
        this.lastErrorMessage = lastErrorMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getLastResultCode() {
        return lastResultCode;
    }

    public void setResponseCode(int lastResultCode) {
        this.lastResultCode = lastResultCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * This overload takes a boxed value, so passing null clears the score.
     */
    public void setScore(Double score) {
        this.score = score;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadMode(int loadType) {
        this.loadType = loadType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setLoadedTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatusCode() {
        // Returns the priority field that setPriority writes, not adStatus or resultCode.
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public int getBidType() {
        return bidType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getTimeoutCount() {
        return timeoutCount;
    }

    public String getWinnerPlatform() {
        return winnerPlatform;
    }

    public String getWinnerAdId() {
        return winnerAdId;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getRequestState() {
        return requestState;
    }

    public long getDuration() {
        return duration;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public String getLastPlatform() {
        return lastPlatform;
    }

    public String getLastAdId() {
        return lastAdId;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtra() {
        return extra;
    }
}
