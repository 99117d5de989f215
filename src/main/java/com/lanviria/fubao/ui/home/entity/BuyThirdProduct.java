/*
 * Carries the fields of one purchase order as a serializable bean, from display data such as
 * image, name and pay amount through the charge details to the payment platform. Lombok builds
 * equals, hashCode and toString over every field, so two orders with identical values compare
 * equal.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BuyThirdProduct implements Serializable {
    private String imageUrl;
    private String name;
    /**
     * The amount is kept as a String, so any arithmetic on it needs parsing first, and its text
     * format is whatever the caller stored.
     */
    private String payAmount;
    private Long selfProductId;
    /**
     * The snake_case names carry into the accessors, such as getCharge_account, so any mapping by
     * property or field name uses the underscored form.
     */
    private String charge_account;
    /**
     * Boxed, so the count is null until set, and the bean itself places no bound on it.
     */
    private Integer buy_num;
    private String charge_game_name;
    private String charge_game_region;
    private String charge_game_srv;
    private String charge_type;
    private String charge_password;
    private String contact_qq;
    private String charge_game_role;
    private String payPlatform;
    /**
     * Set at construction, so a new order holds 1 here unless setDeductionsFlag changes it,
     * possibly to null.
     */
    private Integer deductionsFlag = 1;//抵扣券使用标记 默认为1

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public Long getSelfProductId() {
        return selfProductId;
    }

    public void setSelfProductId(Long selfProductId) {
        this.selfProductId = selfProductId;
    }

    public String getCharge_account() {
        return charge_account;
    }

    public void setCharge_account(String charge_account) {
        this.charge_account = charge_account;
    }

    public Integer getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(Integer buy_num) {
        this.buy_num = buy_num;
    }

    public String getCharge_game_name() {
        return charge_game_name;
    }

    public void setCharge_game_name(String charge_game_name) {
        this.charge_game_name = charge_game_name;
    }

    public String getCharge_game_region() {
        return charge_game_region;
    }

    public void setCharge_game_region(String charge_game_region) {
        this.charge_game_region = charge_game_region;
    }

    public String getCharge_game_srv() {
        return charge_game_srv;
    }

    public void setCharge_game_srv(String charge_game_srv) {
        this.charge_game_srv = charge_game_srv;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getCharge_password() {
        return charge_password;
    }

    public void setCharge_password(String charge_password) {
        this.charge_password = charge_password;
    }

    public String getContact_qq() {
        return contact_qq;
    }

    public void setContact_qq(String contact_qq) {
        this.contact_qq = contact_qq;
    }

    public String getCharge_game_role() {
        return charge_game_role;
    }

    public void setCharge_game_role(String charge_game_role) {
        this.charge_game_role = charge_game_role;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public Integer getDeductionsFlag() {
        return deductionsFlag;
    }

    /**
     * Accepts any Integer, null included, because nothing here restricts the flag to particular
     * values.
     */
    public void setDeductionsFlag(Integer deductionsFlag) {
        this.deductionsFlag = deductionsFlag;
    }
}
