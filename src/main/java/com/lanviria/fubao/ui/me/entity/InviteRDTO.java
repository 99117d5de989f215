/*
 * Lombok @Data holder for one coin's invite count and reward amount.
 */
package com.lanviria.fubao.ui.me.entity;

import lombok.Data;

@Data
public class InviteRDTO {

    private String coin;
    private Integer inviteNumber;
    private Double rewardAmount;

    /**
     * A second count and reward pair, kept separately from the two above.
     */
    private Integer diffInviteNumber;
    private Double diffRewardAmount;
}
