/*
 * Lombok @Data generates accessors for three order fields: id, amount, title.
 */
package com.lanviria.fubao.ui.aliapi.entity;

import lombok.Data;

@Data
public class BizContent {
    private String out_trade_no; //	订单ID
    private String total_amount; // 价格
    private String subject;	// 商品的标题/交易标题/订单标题/订单关键字等
}
