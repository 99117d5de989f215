// Stand-in for the 0xZhangKe WebSocket library's SimpleListener (com.zhangke.websocket.SimpleListener):
// a SocketListener whose callbacks do nothing until overridden.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public abstract class SimpleListener implements SocketListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    @Override
    public <T> void onMessage(String message, T data) {
    }
}
