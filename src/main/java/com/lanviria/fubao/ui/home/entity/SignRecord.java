/*
 * Serializable holder for one day's sign-in record; Lombok @Data generates the accessors, but the
 * explicit reward getter replaces the generated one.
 */
package com.lanviria.fubao.ui.home.entity;

import com.lanviria.fubao.enums.WeeksEnum;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @description 签到记录
 */
@Data
public class SignRecord implements Serializable {

    /**
     * 币种名称
     */
    private String coin;

    /**
     * 奖励金额
     */
    private BigDecimal reward;

    /**
     * 签到日期
     */
    private String sginDate;

    /**
     * 星期数
     */
    private WeeksEnum week;

    /**
     * 是否连续签到
     */
    private String isContinuous;

    /**
     * 是否签到
     */
    private String isSign;


    /**
     *去掉小数点后面的0
     */
    public BigDecimal getReward() {
        // Strips trailing zeros, so 2.50 comes back as 2.5; a null reward is returned unchanged.
        return this.reward != null ? this.reward.stripTrailingZeros() : this.reward;
    }
}
