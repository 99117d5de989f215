/*
 * Serializable record of one asset change for a coin, with Lombok-generated accessors. It holds
 * the type as both a numeric code and text, an untyped extra value and a BigDecimal amount.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class AssetsRecord implements Serializable {

    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String coin;//币名称
    private String targetId;
    private Integer type;//类型
    private String typeDescribe;//类型描述
    private Object extra;
    private BigDecimal amount;//数量
    private String status;//状态

}
