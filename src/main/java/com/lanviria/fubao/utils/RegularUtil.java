/*
 * Validates strings against fixed regular expressions; a null input fails every check.
 */
package com.lanviria.fubao.utils;

import java.util.regex.Pattern;

/**
 * 正则校验。
 */
public class RegularUtil {

    /**
     * 网址：http 或 https 开头
     */
    public static boolean valiURL(String url) {
        if (url == null) {
            return false;
        }
        return Pattern.matches("^(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]$", url.trim());
    }

    /**
     * 用户名：1 到 11 位数字、字母或汉字
     */
    public static boolean valiUsername(String username) {
        if (username == null) {
            return false;
        }
        return Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]{1,11}$", username);
    }
}
