/*
 * Plain TRUE and FALSE constants with no fields, so only name() and ordinal() tell them apart.
 */
package com.lanviria.fubao.enums;

public enum BooleansEnum {
    TRUE, FALSE;
}
