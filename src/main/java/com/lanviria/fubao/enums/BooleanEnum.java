/*
 * Pairs TRUE and FALSE with the display labels 是 and 否, held in the public name field.
 */
package com.lanviria.fubao.enums;

public enum BooleanEnum {
    TRUE("是"), FALSE("否");

    public String name;

    BooleanEnum(String name) {
        this.name = name;
    }

}
