/*
 * Holds one order record as a flat data bean: buyer, product, third-party order, quantity, price
 * and timing fields, plus the product and its detail lines. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString over every field. Because the class is Serializable, Java
 * serialization of a record succeeds only if the values held in productDTO and
 * productDetailDTOList are serializable too.
 */
package com.lanviria.fubao.ui.me.entity;

import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductOrder;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * OrderRecord
 * 订单记录
 * */
@Data
public class OrderRecord implements Serializable {
    /**
     * Has no initializer, so like every field here it stays null until set.
     */
    private String id;

    /**
     * 买家id
     */
    private String buyerId;
    /***
     * 买家手机号
     */
    private String phone;
    /***
     * 购买渠道
     */
    private String buyChannel;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /***
     * 商品类型
     */
    private String productChannel;
    /**
     * 订单状态
     */
    private Integer orderState;
    /**
     * 第三方订单ID
     */
    private Object thirdOrderId;
    /**
     * 第三方订单状态
     */
    private Object thirdOrderState;
    /**
     * 购买数量
     */
    private String buyNum;
    /**
     * 每张面值
     */
    private String coin;
    /**
     * 单位价格
     */
    private Double unitPrice;
    /**
     * 订单总金额
     */
    private Double totalAmount;
    /**
     * 支付金额
     */
    private Double payAmount;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * 完成时间
     */
    private String finishTime;
    /**
     * 第三方订单类型
     */
    private String thirdOrderType;
    /**
     * 第三方充值账号
     */
    private String thirdChargeAccount;
    /**
     * 游戏服务区
     */
    private String thirdArea;
    /**
     * 游戏服务器
     */
    private String thirdServer;
    /**
     * 第三方订单类型
     */
    private String thirdType;
    /**
     * 点卡id
     */
    private String redeemCodeId;
    /**
     * 创建日期
     */
    private String createDateTime;
    /**
     * 赠送数量
     */
    private Integer giftFD;
    /**
     * 抵扣
     */
    private Double deductions;


    /**
     * The generated equals, hashCode and toString include this product and the list below, so
     * those calls also reach into them.
     */
    private Product productDTO;
    private List<ProductOrder> productDetailDTOList;
}
