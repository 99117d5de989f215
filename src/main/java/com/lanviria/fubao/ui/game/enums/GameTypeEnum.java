package com.lanviria.fubao.ui.game.enums;

/** 开奖类别 **/
public enum GameTypeEnum {
    /**
     * Constant names are used as they stand, so renaming one changes any text produced from it by
     * toString or name.
     */
    record,//录号
    pan,//盘面
    gong //宫格
}
