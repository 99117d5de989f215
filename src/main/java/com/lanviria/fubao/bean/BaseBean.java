/*
 * Common envelope of every API response: a status code and a message.
 */
package com.lanviria.fubao.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：状态码与提示信息。
 */
public class BaseBean implements Serializable {

    /**
     * Integer, so a response without status leaves it null instead of 0.
     */
    private Integer status;
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
