/*
 * Lombok @Data holder pairing an invite count and recharge amount with a reward amount in a coin.
 */
package com.lanviria.fubao.ui.me.entity;

import lombok.Data;

@Data
public class InviteSys {
    private String id;
    /**
     * Both timestamps are typed Object, so readers must check the runtime type before use.
     */
    private Object createDateTime;
    private Object updateDateTime;
    private Integer inviteCount;
    private Double rechargeAmount;
    private Double rewardAmount;
    private String coin;
}
