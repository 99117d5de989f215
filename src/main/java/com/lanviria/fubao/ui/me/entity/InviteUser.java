/*
 * Lombok @Data holder for one invited user's phone, coin, reward amount and creation time.
 */
package com.lanviria.fubao.ui.me.entity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class InviteUser {
    private String phone;
    private String coin;
    /**
     * 奖励金额
     */
    private BigDecimal rewardAmount;
    /**
     * Protected rather than private, but Lombok still generates its getter and setter.
     */
    protected String createDateTime;
}
