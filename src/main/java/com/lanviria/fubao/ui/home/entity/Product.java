/*
 * Holds one catalog item's naming, pricing, stock, image and third-party supplier data as a
 * serializable value object. Lombok's @Data generates accessors, equals, hashCode and toString for
 * the fields, and the hand-written quantity getter replaces the generated one.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * The third-party fields are typed Object, so callers must check or cast their runtime type before
 * use.
 */
@Data
public class Product implements Serializable {

    /**
     * 商品id
     */
    private Long id;

    /**
     * 商品完整名称
     */
    private String productName;

    /**
     * 商品类型
     */
    private String productType;

    /**
     * 商品分类
     */
    private Integer productClass;

    /**
     * 商品分类名字
     */
    private String productClassName;

    /**
     * 商品渠道
     */
    private String productChannel;

    /**
     * 商品是否可售
     */
    private Boolean shopSaleFlag;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 充值支持
     */
    private String coin;

    /**
     * 面值
     */
    private Double faceValue;

    /**
     * 价格
     */
    private Double price;

    /**
     * vip价
     */
    private Double vipPrice;

    /**
     * 三方商品ID
     */
    private Object thirdProductId;

    /**
     * 三方模板ID
     */
    private Object thirdTemplateId;

    /**
     * 三方面值
     */
    private Object thirdFaceValue;

    /**
     * 三方进价
     */
    private Object thirdPrice;

    /**
     * 三方库存状态
     */
    private Object thirdStockStatus;

    /**
     * 商品库存
     */
    private Integer quantity;

    /**
     * 商品图片路径
     */
    private String coverImgUrl;

    /**
     * 产品详情图片路径
     */
    private String productImgUrl;

    /**
     * 上架状态
     */
    private Boolean onSale;

    /**
     * 赠送FD
     */
    private Integer giftFD;

    /**
     * VIP赠送FD
     */
    private Integer vipGiftFD;

    /**
     * 业务ID
     */
    private Integer businessId;

    /**
     * A public no-argument constructor lets frameworks create an empty instance and fill it
     * through setters.
     */
    public Product() {
    }

    /**
     * 库存为空时按0处理
     */
    public Integer getQuantity() {
        // A missing stock count reads as 0, so callers can unbox or compare without a null check;
        // after setQuantity(null), getQuantity() returns 0.
        return quantity == null ? 0 : quantity;
    }

}
