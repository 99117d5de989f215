/*
 * Lists the launch package types, each with a display label in its public name field.
 */
package com.lanviria.fubao.enums;

/**
 * 启动包类型
 */
public enum ApplicationEnum {
    LOCAL("本地"),
    DEV("DEV"),
    HHTP("正式-HTTP"),
    PROD("正式-HTTPS");

    public String name;

    ApplicationEnum(String name) {
        this.name = name;
    }

}
