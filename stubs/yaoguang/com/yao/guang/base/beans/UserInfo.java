// Stand-in for the maker SDK's signed-in user (com.yao.guang.base.beans.UserInfo): the fields the app reads.
package com.yao.guang.base.beans;

public class UserInfo {
    private String aliUserId;
    private String sex;
    private String headImgUrl;
    private String weixinName;
    private String accessToken;
    private String weixinUnionId;
    private String weixinOpenId;

    public String getAliUserId() { return aliUserId; }
    public void setAliUserId(String aliUserId) { this.aliUserId = aliUserId; }
    public String getSex() { return sex; }
    public String getHeadImgUrl() { return headImgUrl; }
    public String getWeixinName() { return weixinName; }
    public String getAccessToken() { return accessToken; }
    public String getWeixinUnionId() { return weixinUnionId; }
    public String getWeixinOpenId() { return weixinOpenId; }
}
