// Stand-in for Umeng share's board labels (com.umeng.socialize.bean.PlatformName), which is not
// served: the names the share board shows, which the app may replace.
package com.umeng.socialize.bean;

public class PlatformName {

    public static String QQ = "QQ";
    public static String QZONE = "QQ空间";
    public static String WEIXIN = "微信";
    public static String WEIXIN_CIRCLE = "微信朋友圈";
}
