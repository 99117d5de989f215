/*
 * Three states with no data; only name() and ordinal() tell them apart, in the order UNCHECK,
 * SUCCESS, FAIL.
 */
package com.lanviria.fubao.enums;

public enum StatusEnum {

    UNCHECK(),SUCCESS(), FAIL();

}
