/*
 * Plain data holder; Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.lanviria.fubao.ui.game.entity;

import lombok.Data;

@Data
public class DayRecord {
    private Integer count;
    private String imgUrl;
    private Long lotteryId;
    private Long rewardProductId;
    /**
     * Boxed Double, so it reads as null until set.
     */
    private Double scale;
    private String vipRewardDesc;
    private Long vipRewardId;
    private String vipRewardType;
}
