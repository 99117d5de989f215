// Stand-in for the 0xZhangKe WebSocket library's entry point (com.zhangke.websocket.WebSocketHandler):
// holds the default WebSocketManager.
package com.zhangke.websocket;

public class WebSocketHandler {

    private static WebSocketManager defaultManager;

    /** The default connection for these settings (the one already made, if any); start() connects it. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }

    /** The default connection, or null before init(). */
    public static synchronized WebSocketManager getDefault() {
        return defaultManager;
    }
}
