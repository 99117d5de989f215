/*
 * Serializable data holder whose accessors, equals, hashCode and toString come from Lombok @Data.
 */
package com.lanviria.fubao.ui.game.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LuckyRecord implements Serializable {
    private Long rewardId;
    private String rewardDesc;
    private Long lotteryId;
    private String rewardCoin;
    private Double reward;
    private String imgUrl;
    private String coin;
    private Double amount;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String createDateTime;
}
