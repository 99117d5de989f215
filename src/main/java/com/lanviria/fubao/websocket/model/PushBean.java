/*
 * Holds one WebSocket push, with the type of its data chosen by the caller.
 */
package com.lanviria.fubao.websocket.model;

/**
 * WebSocket 推送的消息，data 为推送内容。
 */
public class PushBean<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
