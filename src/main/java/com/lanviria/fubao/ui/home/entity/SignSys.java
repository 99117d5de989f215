package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @description 签到系统参数
 */
@Data
public class SignSys implements Serializable {

    /**
     * 币种名称
     */
    private String coin;

    /**
     * 每日奖励
     */
    private BigDecimal dayReward;

    /**
     * 连续签到天数
     */
    private Integer continuousDay;

    /**
     * 连续签到奖励
     */
    private BigDecimal continuousDayReward;

    /**
     * 规则说明
     */
    private String rule;

}
