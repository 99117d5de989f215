/*
 * Maps each dialog kind to a lowercase type string in the public type field. The strings do not
 * always match the constant names: GAME is "game_over", MSG is "message" and WALLET is
 * "authorization_wallet".
 */
package com.lanviria.fubao.enums;

public enum DialogTypeEnum {

    GAME("game_over"), TICKET("ticket"), RECHARGE("recharge"), SIGN("sign")
    , CARD("card"), NOTICE("notice"), ERROR("error"), EXIT("exit")
    , MSG("message"), CONFIRM("confirm"), CONFIRM_V4("confirm_v4"), INPUT("input")
    , RAGBTN("ragbtn"), MSG_SET("msg_set"), WALLET("authorization_wallet");

    public String type;

    DialogTypeEnum(String type) {
        this.type = type;
    }
}
