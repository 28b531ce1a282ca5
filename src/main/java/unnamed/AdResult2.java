/*
 * Keeps every value in a private field reached only through methods, with no validation and no
 * locking. fromPositionConfig seeds the position fields from a PositionConfigBean, and setters
 * fill or overwrite the rest. Many accessors differ from their field by name: setHost writes
 * author, setTitle2 writes trafficGroup, getPriceValue reads scale and getName reads eventName.
 * setCode2 and setSlot are overloaded, and setSlot's two versions reach different fields by
 * argument type.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 一次广告请求的统计记录：加载器填入广告位、策略与耗时，统计上报读出
 */
public class AdResult2 {

    /**
     * Every field starts at the Java default (0, false or null) except cacheTime;
     * fromPositionConfig and the setters are the only writers in this class.
     */
    private String abTestId;

    private String activityName;

    private String adChannel;

    private String adCodeId;

    private String adDescription;

    private String adId;

    private int adIndex;

    private int adLevel;

    private String adPlatform;

    private int rank;

    private String adScene;

    private int adSourceType;

    private String adStyle;

    private String adTitle;

    private String appInfo;

    private String appListCache;

    private String appName;

    private List<String> appPackageList;

    private String appPackageName;

    private String attachContent;

    private int attachType;

    private String author;

    private double bidEcpm;

    private double bidFloor;

    private int bidMode;

    private double bidPrice;

    private String bidResult;

    private double cacheEcpm;

    private String cacheKey;

    private int cacheMode;

    /**
     * Starts at -1 rather than 0, so a fresh record, including one from fromPositionConfig,
     * reports -1 from getCacheTime.
     */
    private long cacheTime = -1L;

    private int cachedCount;

    private String channelName;

    private int clickArea;

    private int clickCount;

    private long clickTime;

    private String closeReason;

    private long closeTime;

    private String containerViewId;

    private String content2;

    private String creativeId;

    private String deepLink;

    private String description;

    /**
     * Boxed like ecpmType and installState: null until assigned, so unboxing the getter's result
     * into an int throws NullPointerException on a fresh record.
     */
    private Integer downloadState;

    private double ecpm;

    private Integer ecpmType;

    private boolean enabled;

    private long endTime;

    private String errorMessage;

    private long expireTime;

    private JSONObject extraParams;

    private String failReason;

    private int fillCount;

    private double floorPrice;

    private String fragmentName;

    private int groupId;

    private String iconUrl;

    private List<String> imageList;

    private String imageUrl;

    private Integer installState;

    private String interactionDisplay;

    private String interactionIcon;

    private int interactionIconType;

    private String interactionReserve;

    private String landingUrl;

    private long loadCost;

    private int loadCount;

    private long loadDuration;

    private String loadMode;

    private int loadOrder;

    private int loadStatus;

    private int materialType;

    private String moduleName;

    private String eventName;

    private long playTime;

    private String positionId;

    private String positionName;

    private int positionType;

    private double predictEcpm;

    private String preloadParams;

    private int preloadState;

    private String preloadUrl;

    /**
     * Read by getPrice and set by setPrice; getPriceValue returns scale, not this.
     */
    private double price;

    private double scale;

    private int priority;

    private int readCount;

    private double realEcpm;

    private String remark;

    private String reportTag;

    private int requestCount;

    private String requestId;

    private long requestTime;

    private int requestType;

    private int responseCount;

    private long responseTime;

    private int retryCount;

    private int rewardAmount;

    private String rewardInfo;

    private String rewardName;

    private double rewardValue;

    private int serialNumber;

    private String sessionId;

    private int showCount;

    private long showDuration;

    private int showMode;

    private long showTime;

    private String skipReason;

    private String slotId;

    private String origin;

    private long startTime;

    private long bidTime;

    private String strategyId;

    private String subPositionId;

    private String subPositionName;

    /**
     * setSummary2 writes this and getSummaryValue reads it; setSummary writes summaryText instead.
     */
    private String summary;

    private int templateType;

    private int timeoutCount;

    /**
     * Subtracted from delay by getRemainingTime4 and also read by getTimestamp2.
     */
    private long timestamp;

    private String title;

    private String traceId;

    /**
     * Set by fromPositionConfig from the crowd id and by setTitle2.
     */
    private String trafficGroup;

    private String videoUrl;

    private double visibleRatio;

    private int weight;

    private String winInfo;

    private boolean active;

    private boolean clicked;

    private boolean completed;

    private boolean preloaded;

    private boolean reportEnabled;

    private int cursor;

    private long delay;

    private boolean dirty;

    /**
     * Kept as text: setCode2(int) converts its number, setCode2(String) stores the string as
     * given.
     */
    private String code2;

    private String flagBits;

    private String metadata;

    private int fillTargetNum;

    private String limitStrategy;

    private int limitType;

    private List<String> limitAdIds;

    private List<String> limitPlatforms;

    /**
     * Boxed Double: null until setScore, which also accepts null, and getRatioValue hands it back
     * as is, so unboxing it can throw NullPointerException.
     */
    private Double score;

    private String category3;

    private String category4;

    private String content;

    private String label2;

    private String url2;

    private String owner;

    /**
     * setSlot(String) writes here; setSlot(int) writes sectionLevel instead, chosen by the
     * argument's type.
     */
    private String slot;

    private long lastUpdate;

    private String footer;

    private String comment;

    private int effectiveWeight;

    private String legacyValue;

    private int limit;

    private String subject;

    private boolean visible;

    private String defaultName;

    private boolean enabled2;

    private double factor;

    private double rate;

    private String keyword;

    private String subtitle;

    private String hint;

    private String header;

    private boolean installed;

    private boolean selected;

    private String poolInfo;

    private int status;

    private int width;

    private String url3;

    private boolean cached;

    private String displayInfo;

    private String requestKind;

    private String note3;

    private String sourceId;

    private String callbackName;

    private String callbackInfo;

    private String cpAdPosId;

    private String adPositionTypeName;

    private String description2;

    /**
     * Written by setSummary, not by setSummary2.
     */
    private String summaryText;

    private String signature;

    private String note2;

    private String loadType;

    private String moduleId;

    private double ownEcpm;

    private double winnerEcpm;

    /**
     * sectionNumber and sectionTotal are written together by setRange or one at a time by their
     * own setters.
     */
    private int sectionNumber;

    private int sectionTotal;

    private int sectionLevel;

    /**
     * Copies seven position fields from the config: name, type, the virtual position id and name
     * into subPositionId and subPositionName, the stg id into strategyId, the crowd id into
     * trafficGroup, and the module name. Everything else keeps its default, so cacheTime is -1 and
     * the other numbers are 0. Later calls to setVAdPosId, setVadPosName, setLabel or setTitle2
     * overwrite these copies. A null config throws NullPointerException at the first getter call.
     */
    public static AdResult2 fromPositionConfig(PositionConfigBean config) {
        AdResult2 result = new AdResult2();
        result.positionName = config.getAdPosName();
        result.positionType = config.getAdPositionType();
        result.subPositionId = config.getVAdPosId();
        result.subPositionName = config.getVadPosName();
        result.strategyId = config.getStgId();
        result.trafficGroup = config.getCrowdId();
        result.moduleName = config.getModuleName();
        return result;
    }

    /**
     * Subtracts timestamp from delay: delay 5000 and timestamp 2000 give 3000, both unset give 0,
     * and a timestamp past delay gives a negative result. Units are whatever the two setters were
     * given. The long subtraction wraps around for extreme inputs such as a timestamp of
     * Long.MIN_VALUE.
     */
    public long getRemainingTime4() {
        return delay - timestamp;
    }

    /**
     * Decimal text of positionType: 3 becomes "3", -1 becomes "-1", and an unset type gives "0",
     * never null.
     */
    public String getTypeKey() {
        return String.valueOf(positionType);
    }

    /**
     * Same value as getRank.
     */
    public int getAdRank() {
        return rank;
    }

    /**
     * Same value as getTitle.
     */
    public String getTitleValue() {
        return title;
    }

    public double getFloorPriceValue() {
        return floorPrice;
    }

    public Double getRatioValue() {
        return score;
    }

    /**
     * Writes both section fields at once: setRange(2, 5) leaves sectionNumber 2 and sectionTotal
     * 5, the same as calling setSectionNumber and setSectionTotal. The two values are not checked
     * against each other, so setRange(7, 5) is stored as given.
     */
    public void setRange(int number, int total) {
        this.sectionNumber = number;
        this.sectionTotal = total;
    }

    /**
     * Stores the number as decimal text, so setCode2(404) leaves code2 as "404" and a negative
     * code keeps its minus sign.
     */
    public void setCode2(int code) {
        this.code2 = String.valueOf(code);
    }

    public String getAbTestId() {
        return abTestId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdIndex() {
        return adIndex;
    }

    /**
     * Writes adIndex, read back by getAdIndex.
     */
    public void setIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getAdLevel() {
        return adLevel;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Writes rank, which both getRank and getAdRank return.
     */
    public void setRank2(int rank) {
        this.rank = rank;
    }

    public String getAdScene() {
        return adScene;
    }

    public int getAdSourceType() {
        return adSourceType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getAppListCache() {
        return appListCache;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record.
     */
    public List<String> getAppPackageList() {
        return appPackageList;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Stores the value as author, read back by getAuthor.
     */
    public void setHost(String author) {
        this.author = author;
    }

    public double getBidEcpm() {
        return bidEcpm;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public int getBidMode() {
        return bidMode;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getBidResult() {
        return bidResult;
    }

    public double getCacheEcpm() {
        return cacheEcpm;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getCachedCount() {
        return cachedCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getClickTime() {
        return clickTime;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public String getContainerViewId() {
        return containerViewId;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Boxed; null on a fresh record, unlike the int fields.
     */
    public Integer getEcpmType() {
        return ecpmType;
    }

    /**
     * Reads the field setEnabled writes; setEnabled2 writes a separate flag.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns the stored JSONObject itself; edits through it change this record.
     */
    public JSONObject getExtraParams() {
        return extraParams;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getFillCount() {
        return fillCount;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Boxed; null on a fresh record, so check before unboxing.
     */
    public Integer getInstallState() {
        return installState;
    }

    public String getInteractionDisplay() {
        return interactionDisplay;
    }

    public String getInteractionIcon() {
        return interactionIcon;
    }

    public int getInteractionIconType() {
        return interactionIconType;
    }

    public String getInteractionReserve() {
        return interactionReserve;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public long getLoadCost() {
        return loadCost;
    }

    public int getLoadCount() {
        return loadCount;
    }

    /**
     * Writes loadCount, so getLoadCount returns this value; priority is untouched.
     */
    public void setPriority2(int loadCount) {
        this.loadCount = loadCount;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Returns eventName, the value given to setEventName.
     */
    public String getName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Writes positionName, also set by fromPositionConfig; the later call wins.
     */
    public void setAdPosName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * Writes positionType, which getTypeKey turns into text.
     */
    public void setAdPositionType(int positionType) {
        this.positionType = positionType;
    }

    public double getPredictEcpm() {
        return predictEcpm;
    }

    public String getPreloadParams() {
        return preloadParams;
    }

    public int getPreloadState() {
        return preloadState;
    }

    public String getPreloadUrl() {
        return preloadUrl;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Writes price only; getPriceValue reads scale instead.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns scale, set by setScale, not price.
     */
    public double getPriceValue() {
        return scale;
    }

    /**
     * scale is what getPriceValue returns.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Writes priority, read back by getPriority.
     */
    public void setPosition(int priority) {
        this.priority = priority;
    }

    public int getReadCount() {
        return readCount;
    }

    public double getRealEcpm() {
        return realEcpm;
    }

    public String getRemark() {
        return remark;
    }

    public String getReportTag() {
        return reportTag;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getResponseCount() {
        return responseCount;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Writes retryCount, read by getRetryCount.
     */
    public void setRetryCount2(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public String getRewardName() {
        return rewardName;
    }

    public double getRewardValue() {
        return rewardValue;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public int getShowMode() {
        return showMode;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getSkipReason() {
        return skipReason;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Returns origin, set by setOrigin.
     */
    public String getSource() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // the time the ad got ready to show (reported as the response time)
    public void setReadyTime(long readyTime) {
        this.responseTime = readyTime;
    }

    // the time a server-side bid came back
    public void setBidTime(long bidTime) {
        this.bidTime = bidTime;
    }

    /**
     * Writes adLevel, read by getAdLevel.
     */
    public void setLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    /**
     * Writes adScene, read by getAdScene.
     */
    public void setSceneId(String adScene) {
        this.adScene = adScene;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /**
     * Writes strategyId, read by getStrategyId and also filled by fromPositionConfig.
     */
    public void setLabel(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getSubPositionId() {
        return subPositionId;
    }

    /**
     * Overwrites the subPositionId copied by fromPositionConfig.
     */
    public void setVAdPosId(String subPositionId) {
        this.subPositionId = subPositionId;
    }

    public String getSubPositionName() {
        return subPositionName;
    }

    /**
     * Overwrites the subPositionName copied by fromPositionConfig.
     */
    public void setVadPosName(String subPositionName) {
        this.subPositionName = subPositionName;
    }

    /**
     * Reads summary, the field setSummary2 writes; setSummary stores into summaryText.
     */
    public String getSummaryValue() {
        return summary;
    }

    public void setSummary2(String summary) {
        this.summary = summary;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getTimeoutCount() {
        return timeoutCount;
    }

    /**
     * Returns timestamp, the value getRemainingTime4 subtracts from delay.
     */
    public long getTimestamp2() {
        return timestamp;
    }

    /**
     * Also changes what getRemainingTime4 returns.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Also changes getTitleValue, which reads the same field.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTrafficGroup() {
        return trafficGroup;
    }

    /**
     * Writes trafficGroup, returned by getTrafficGroup; the title field is untouched.
     */
    public void setTitle2(String trafficGroup) {
        this.trafficGroup = trafficGroup;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public double getVisibleRatio() {
        return visibleRatio;
    }

    public int getWeight() {
        return weight;
    }

    public String getWinInfo() {
        return winInfo;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Sets the value getRemainingTime4 subtracts timestamp from.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * String overload: stores the text as given, including null, while setCode2(int) converts a
     * number.
     */
    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setFlagBits(String flagBits) {
        this.flagBits = flagBits;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setFillTargetNum(int fillTargetNum) {
        this.fillTargetNum = fillTargetNum;
    }

    public void setLimitStrategy(String limitStrategy) {
        this.limitStrategy = limitStrategy;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show in this
     * record.
     */
    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    /**
     * Keeps the caller's list itself, as setLimitAdIds does.
     */
    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    /**
     * Accepts null, which returns the score to its unset state for getRatioValue.
     */
    public void setScore(Double score) {
        this.score = score;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public void setCategory4(String category4) {
        this.category4 = category4;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * String overload writing slot; setSlot(int) goes to sectionLevel.
     */
    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getComment() {
        return comment;
    }

    public int getEffectiveWeight() {
        return effectiveWeight;
    }

    public void setEffectiveWeight(int effectiveWeight) {
        this.effectiveWeight = effectiveWeight;
    }

    public String getLegacyValue() {
        return legacyValue;
    }

    public void setLegacyValue(String legacyValue) {
        this.legacyValue = legacyValue;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    /**
     * Writes enabled2, separate from the enabled field behind getEnabled and setEnabled.
     */
    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSubtitle2(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPoolInfo(String poolInfo) {
        this.poolInfo = poolInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setRequestKind(String requestKind) {
        this.requestKind = requestKind;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    /**
     * Writes summaryText, not the summary field that getSummaryValue reads.
     */
    public void setSummary(String summaryText) {
        this.summaryText = summaryText;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOwnEcpm(double ownEcpm) {
        this.ownEcpm = ownEcpm;
    }

    public void setWinnerEcpm(double winnerEcpm) {
        this.winnerEcpm = winnerEcpm;
    }

    /**
     * Same field setRange writes from its first argument.
     */
    public void setSectionNumber(int sectionNumber) {
        this.sectionNumber = sectionNumber;
    }

    /**
     * Same field setRange writes from its second argument.
     */
    public void setSectionTotal(int sectionTotal) {
        this.sectionTotal = sectionTotal;
    }

    /**
     * int overload: writes sectionLevel, not slot, so setSlot(3) and setSlot("3") change different
     * fields.
     */
    public void setSlot(int sectionLevel) {
        this.sectionLevel = sectionLevel;
    }
}
