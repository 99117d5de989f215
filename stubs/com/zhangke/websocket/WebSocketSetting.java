// Stand-in for the 0xZhangKe WebSocket library's settings (com.zhangke.websocket.WebSocketSetting).
package com.zhangke.websocket;

public class WebSocketSetting {

    String connectUrl;

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }
}
