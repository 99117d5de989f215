/*
 * Lists asset operation kinds, each pairing a display name with an integer type code that callers
 * read through the two getters.
 */
package com.lanviria.fubao.ui.me.enums;

/**
 * 资产操作类型：名称与类型值
 */
public enum AssetsTypeEnum {
    RECHARGE("充值", 1),
    SING("签到", 2),
    INVITE("邀请用户", 3),
    REGISTER("注册", 4),
    RECHARGE_FIST("首充奖励", 5),
    SYSTEM("系统配置", 10),
    APPLY_VIP("申请VIP", 21),
    BUY_LOTTERY("购买彩票", 22),
    LOTTERY_PAY_AMOUNT("大转盘抽奖花费", 23),
    LOTTERY_REWARD("大转盘中奖奖励", 24),
    TETRIS_PAY_AMOUNT("俄罗斯方块游玩费用", 25),
    /**
     * Declared before the entries with codes 26 to 28, so ordinal() and values() order do not
     * follow the type codes.
     */
    TETRIS_REWARD_AMOUNT("俄罗斯方块奖励金额", 29),
    VIP_GIFT_FD_AMOUNT("办理会员附送", 26),
    BUY_PRODUCT_FD_AMOUNT("购买商品赠送福豆", 27),
    BUY_PRODUCT_DEDUCTIONS_AMOUNT("购买商品抵扣福豆", 28);

    private String name;
    private Integer type;

    public String getName() {
        return this.name;
    }

    public Integer getType() {
        return this.type;
    }

    private AssetsTypeEnum(final String name, final Integer type) {
        this.name = name;
        this.type = type;
    }
}
