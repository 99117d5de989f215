/*
 * Holds the string keys for phone, area and SMS code in the public name field.
 */
package com.lanviria.fubao.enums;

public enum IntentEnum {
    PHONE("phone"), AREA("area"), SMS_CODE("smsCode");

    public String name;

    IntentEnum(String name) {
        this.name = name;
    }

}
