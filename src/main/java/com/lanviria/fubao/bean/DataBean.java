/*
 * Response envelope whose payload type is chosen per call, for example PageBean<WorkOrder>.
 */
package com.lanviria.fubao.bean;

/**
 * 带数据的接口返回。
 */
public class DataBean<T> extends BaseBean {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
