/*
 * Two sex values whose getValue returns the Chinese label, 男 or 女.
 */
package com.lanviria.fubao.enums;

public enum SexEnum {
    MAN("男"), WOMAN("女");

    String value;

    SexEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
