package com.lanviria.fubao.enums;

/**
 * 商品渠道：SELF 自营，THIRD 第三方。value 作为查询参数 productChannel 发送。
 */
public enum ChannelEnum {
    SELF("SELF"), THIRD("THIRD");

    private String value;

    ChannelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
