/*
 * Serializable record of one recharge: amount, target account, payment platform and channel, buyer
 * details, status and time. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.lanviria.fubao.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RechargeRecord implements Serializable {

    /**
     * Boxed types let an unsaved or unknown value stay null.
     */
    protected Long id;

    /**
     * 充值金额
     */
    protected BigDecimal amount;

    /**
     * 对应账号id
     */
    protected String targetId;

    /**
     * 支付平台
     */
    protected Integer payPlatform;

    /**
     * 支付渠道
     */
    protected Integer payChannel;

    /**
     * 商品名称
     */
    protected String subject;

    /**
     * 支付者支付宝登录号
     */
    protected String buyerLogonId;

    /**
     * 支付时间
     */
    protected String sendPayDate;

    /**
     * 用户实付金额
     */
    protected String buyerPayAmount;

    /**
     * 额外参数
     */
    protected String extra;

    /**
     * 充值状态
     */
    protected Integer status;

    /**
     * 充值时间
     */
    private String createDateTime;

}
