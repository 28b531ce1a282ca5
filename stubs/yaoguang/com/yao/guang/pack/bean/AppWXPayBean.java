// Stand-in for the maker SDK's WeChat pay order (com.yao.guang.pack.bean.AppWXPayBean): the fields a WeChat PayReq takes.
package com.yao.guang.pack.bean;

public class AppWXPayBean {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
