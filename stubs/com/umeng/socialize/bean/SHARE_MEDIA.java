// Stand-in for Umeng share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which is not served.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, ALIPAY;

    /** The platform's lower-case name: qq, qzone, weixin, weixin_circle, alipay. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
