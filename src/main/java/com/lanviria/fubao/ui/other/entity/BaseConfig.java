/*
 * Lombok @Data holder for platform-wide settings such as reward amounts and page links; the
 * generated getters, setters, equals, hashCode and toString also cover the protected fields.
 */
package com.lanviria.fubao.ui.other.entity;

import lombok.Data;

@Data
public class BaseConfig {
    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String registerCoin;//注册获取钻石数目
    private Double registerAmount;//注册获取金额
    private String startImgUrl;//启动图片
    private String lotteryUrl;//转盘链接
    private String turntableUrl;
    private String tetrisUrl; //消消乐链接地址
    private String registerUrl; //注册链接
    protected String introduction;//平台介绍链接地址
    protected String agreement; //平台协议链接地址
    protected String policy;//隐私政策链接地址
    protected String useAgreement;//用户协议
}
