/*
 * Currency kinds with Chinese labels; name is package-private and has no getter, so only this
 * package can read the label.
 */
package com.lanviria.fubao.enums;

public enum CoinEnum {
    RMB("人民币"), FD("福豆"), FB("福币");

    String name;

    CoinEnum(String name) {
        this.name = name;
    }

}
