/*
 * Says who sent a work-order message, the platform or the user; getValue returns the Chinese
 * label.
 */
package com.lanviria.fubao.enums;

/**
 * 工单消息所属人
 */
public enum WorkOrderMsgEnum {
    PLATFORM("平台"),
    USER("用户");

    private String value;

    WorkOrderMsgEnum(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
