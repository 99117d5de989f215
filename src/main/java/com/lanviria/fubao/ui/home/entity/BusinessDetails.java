/*
 * Groups a merchant's details with its two product lists as a serializable bean whose Lombok
 * equals, hashCode and toString descend into the nested Business and every Product in both lists.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class BusinessDetails implements Serializable {
    /**
     * 商家id
     */
    private Integer businessId;
    /**
     * 商家信息
     */
    private Business businessConfigEntity;
    /**
     * 直充商品
     */
    private List<Product> directProductList;
    /**
     * 卡密商品
     */
    private List<Product> cardProductList;


    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    /**
     * Null until set, because no default Business is created.
     */
    public Business getBusinessConfigEntity() {
        return businessConfigEntity;
    }

    public void setBusinessConfigEntity(Business businessConfigEntity) {
        this.businessConfigEntity = businessConfigEntity;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null until set, so callers
     * should check for null before iterating.
     */
    public List<Product> getDirectProductList() {
        return directProductList;
    }

    public void setDirectProductList(List<Product> directProductList) {
        this.directProductList = directProductList;
    }

    public List<Product> getCardProductList() {
        return cardProductList;
    }

    public void setCardProductList(List<Product> cardProductList) {
        this.cardProductList = cardProductList;
    }
}
