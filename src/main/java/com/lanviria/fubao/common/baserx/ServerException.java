/*
 * Unchecked exception carrying the server's status code with its message; RxSubscriber checks the
 * code.
 */
package com.lanviria.fubao.common.baserx;

/**
 * 服务器返回的失败：带有服务器的状态码与提示信息。
 */
public class ServerException extends RuntimeException {

    private int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
