/*
 * Weekdays declared from Monday, so ordinal() runs from 0 for MONDAY to 6 for SUNDAY. getValue
 * gives each day's short Chinese label, such as 周一.
 */
package com.lanviria.fubao.enums;

public enum WeeksEnum {
    MONDAY("周一"),
    TUESDAY("周二"),
    WEDNESDAY("周三"),
    THURSDAY("周四"),
    FRIDAY("周五"),
    SATURDAY("周六"),
    SUNDAY("周日");

    String value;

    WeeksEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
