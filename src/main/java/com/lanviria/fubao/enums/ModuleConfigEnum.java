/*
 * Feature modules whose constants are lowercase, so name() yields ids such as "recharge", while
 * getValue returns the Chinese display title.
 */
package com.lanviria.fubao.enums;

/**
 * 功能模块
 */
public enum ModuleConfigEnum {
	recharge("福币充值"), exchange("权益卡兑换"),turntable("幸运转盘"),russia("俄罗斯方块"),
	order("我的订单"), coupons("福包卡券"), mall("福豆商城"), vip("购买会员")
	, game("游戏");

    private String value;

    ModuleConfigEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
