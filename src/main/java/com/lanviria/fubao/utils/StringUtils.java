/*
 * Reports whether a string has any non-whitespace character, stopping at the first one found.
 */
package com.lanviria.fubao.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    /**
     * 不为 null 且含有非空白字符时返回 true
     */
    public static boolean hasText(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // For example, " \t a" returns true at index 3, while "   " falls through to false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
