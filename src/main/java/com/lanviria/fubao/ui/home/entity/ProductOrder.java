package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 商品订单类
 */

@Data
@ToString
public class ProductOrder implements Serializable {
    private String id;//订单id

    private String productId;//商品id

    private String ownerId;//拥有者用户id

    /**
     * Typed as Object, so any value type is held as is; callers must check the runtime type before
     * casting.
     */
    private Object redeemCodeId;//提货码id

    private String pickupCode;//提货码

    private String buyDateTime;//购买时间

    private String status;//订单状态

    private String productName;//商品名称

    private String productType;//产品类型

    private Integer productClass;//产品所属分类id

    private String productClassName;//产品所属分类名称

    private String productChannel;//产品所属渠道

    private String productDesc;//商品描述

    private String coin;//商品积分

    /**
     * Boxed Double may be null; unboxing it into a primitive double throws NullPointerException.
     */
    private Double faceValue;//商品面值

    private Double price;//商品售价

    private Double vipPrice;//商品vip售价

    private Object thirdProductId;//第三方商品id

    private Object thirdFaceValue;//第三方商品面值

    private Object thirdPrice;//第三方商品售价

    private String thirdCardDeadline;//第三方商品卡截至日期

    private String thirdCardPwd;//第三方商品卡密码

    private String thirdCardNumber;//第三方商品卡号

    private String thirdArea;//第三方商品卡：区

    private String thirdServer;//第三方商品卡：服

    private String thirdType;//第三方商品卡：类型

    private String orderId;//订单号

    private String buyChannel;//商品购买渠道

    private Double buyPrice;//订单实际购买价格

    private String coverImgUrl;//订单详情中的展示默认图片

    private String productImgUrl;//商品图片url

    private String expiryDate1;//过期时间（比如：VIP到期时间）

    /**
     * Boxed Integer, so a missing day count stays null rather than zero.
     */
    private Integer exp1;//剩余天数

    private String expiryDate2;//过期时间（比如：VIP到期时间）

    private Integer exp2;//剩余天数

}
