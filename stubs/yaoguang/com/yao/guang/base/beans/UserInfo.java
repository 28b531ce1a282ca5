// Stand-in for the maker SDK's signed-in user (com.yao.guang.base.beans.UserInfo): the fields the app and the SDK read.
package com.yao.guang.base.beans;

public class UserInfo {
    private String aliUserId;
    private String sex;
    private String headImgUrl;
    private String weixinName;
    private String accessToken;
    private String weixinUnionId;
    private String weixinOpenId;
    private String userId;
    private String deviceId;
    private String currentCity;
    private String currentIp;
    private long currentTimeStamp;
    private long ctime;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;

    public String getAliUserId() { return aliUserId; }
    public void setAliUserId(String aliUserId) { this.aliUserId = aliUserId; }
    public String getSex() { return sex; }
    public String getHeadImgUrl() { return headImgUrl; }
    public String getWeixinName() { return weixinName; }
    public String getAccessToken() { return accessToken; }
    public String getWeixinUnionId() { return weixinUnionId; }
    public String getWeixinOpenId() { return weixinOpenId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getCurrentCity() { return currentCity; }
    public String getCurrentIp() { return currentIp; }
    public long getCurrentTimeStamp() { return currentTimeStamp; }
    public void setCurrentTimeStamp(long currentTimeStamp) { this.currentTimeStamp = currentTimeStamp; }
    public long getCtime() { return ctime; }
    public boolean isBindWeixinFlag() { return bindWeixinFlag; }
    public boolean isBindAliFlag() { return bindAliFlag; }
    public void setBindAliFlag(boolean bindAliFlag) { this.bindAliFlag = bindAliFlag; }
}
