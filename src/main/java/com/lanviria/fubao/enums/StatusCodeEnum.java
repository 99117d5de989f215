/*
 * Numeric status codes: both 200 and 1 are success constants, and 401 is FAILURE.
 */
package com.lanviria.fubao.enums;

public enum StatusCodeEnum {
    SUCCESS(200), SUCCESS_TWO(1), FAILURE(401);

    public int code;

    StatusCodeEnum(int code) {
        this.code = code;
    }

}
