/*
 * Holds one merchant's record as a plain serializable bean with a getter and setter per field,
 * while Lombok generates equals, hashCode and toString from every field.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because equals and hashCode cover all the mutable fields, changing a field after using an
 * instance as a hash set element or map key leaves it filed under its old hash; with no
 * serialVersionUID declared, Java derives one from the class shape, so adding or removing a field
 * breaks reading earlier serialized forms.
 */
@EqualsAndHashCode
@ToString
public class Business implements Serializable {

    /**
     * 主键id
     */
    private Long businessId;

    /**
     * 商家名称
     */
    private String businessName;

    /**
     * 商家logo
     */
    private String imgUrl;

    /**
     * 商品类别
     */
    private Integer productClass;

    /**
     * 是否售卖中
     */
    private Boolean onSale;

    /**
     * 添加时间
     */
    private String createDateTime;

    /**
     * 更新时间
     */
    private String updateDateTime;

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getProductClass() {
        return productClass;
    }

    public void setProductClass(Integer productClass) {
        this.productClass = productClass;
    }

    /**
     * Returns the boxed Boolean, which stays null until set, so unboxing it directly in a
     * condition can throw NullPointerException.
     */
    public Boolean getOnSale() {
        return onSale;
    }

    public void setOnSale(Boolean onSale) {
        this.onSale = onSale;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
