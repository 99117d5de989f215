/*
 * Carries one product category's id, name, channel and saleable flag, with the id as Long, unlike
 * Product's Integer.
 */
package com.lanviria.fubao.ui.home.entity;

import lombok.Data;

@Data
public class ProductClass {

    /**
     * 商品分类
     */
    private Long productClass;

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
}
