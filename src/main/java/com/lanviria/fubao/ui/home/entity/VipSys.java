/*
 * Data holder for a VIP product's pricing, purchase-limit and coin settings, with creation and
 * update times kept as plain strings; Lombok @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.lanviria.fubao.ui.home.entity;

import lombok.Data;

@Data
public class VipSys {

    private String vipProductId;
    /**
     * 产品名称
     */
    private String productName;

    /**
     * vip类型
     */
    private String vipClass;

    /**
     * 购买价格
     */
    private Double price;

    /**
     * 位数
     */
    private Integer exp2;

    /**
     * 利润率
     */
    private Double fdDoubleRate;

    /**
     * 限购数量
     */
    private Integer fdAmount;

    /**
     * 币种名称
     */
    private String coin;
    /**
     * 创建时间
     */
    private String createDateTime;

    /**
     * 最后更新时间
     */
    private String updateDateTime;
}
