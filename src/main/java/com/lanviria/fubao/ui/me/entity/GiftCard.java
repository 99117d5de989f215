/*
 * Serializable gift card record; many fields are typed Object, so any value type can be stored,
 * and Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftCard implements Serializable {

    private Object id;
    private Object ownerId;
    private String orderId;
    private Object redeemCodeId;
    private String pickupCode;
    private String status;
    /**
     * exp, expiryDate and expiryDateStr are separate fields, and nothing here keeps them
     * consistent.
     */
    private Object exp;
    private Object expiryDate;
    private String expiryDateStr;
    private Object usedDate;
    private String productName;
    private Integer productClass;
    private Object productClassName;
    private Object productDesc;
    private Object thirdCardDeadline;
    private Object thirdCardPwd;
    private Object thirdCardNumber;
    private Object thirdArea;
    private Object thirdServer;
    private Object thirdType;
    private String orderDateStr;
    private String coverImgUrl;
}
