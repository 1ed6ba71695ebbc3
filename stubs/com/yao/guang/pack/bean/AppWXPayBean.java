// Stand-in for the in-house SDK's WeChat pay order bean (com.yao.guang.pack.bean.AppWXPayBean), not served: the pay
// info the order server gives, parsed by field name with fastjson. Called members only.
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
