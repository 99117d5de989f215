// Stand-in for the 0xZhangKe WebSocket library's send-failure report (com.zhangke.websocket.response.ErrorResponse).
package com.zhangke.websocket.response;

public class ErrorResponse {

    private Throwable cause;
    private String requestData;

    public ErrorResponse(Throwable cause, String requestData) {
        this.cause = cause;
        this.requestData = requestData;
    }

    /** Drops what it holds once the listener is done with it. */
    public void release() {
        cause = null;
        requestData = null;
    }
}
