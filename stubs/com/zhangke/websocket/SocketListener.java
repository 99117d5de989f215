// Stand-in for the 0xZhangKe WebSocket library's listener (com.zhangke.websocket.SocketListener),
// with the callbacks the app's listeners take; called on the main thread.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public interface SocketListener {

    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    /** A text message; data is the message as received (the text itself). */
    <T> void onMessage(String message, T data);
}
