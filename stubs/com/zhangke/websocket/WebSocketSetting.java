// Stand-in for the 0xZhangKe WebSocket library's settings (com.zhangke.websocket.WebSocketSetting).
package com.zhangke.websocket;

import java.util.Map;

public class WebSocketSetting {

    String connectUrl;
    int connectTimeout = 10000;
    int connectionLostTimeout = 60;
    int reconnectFrequency = 5;
    boolean reconnectWithNetworkChanged = true;
    Map<String, String> httpHeaders;

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    /** Milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Seconds between pings; a peer silent that long counts as lost. */
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    /** How many times a lost or failed connection is tried again (5 s apart). */
    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }
}
