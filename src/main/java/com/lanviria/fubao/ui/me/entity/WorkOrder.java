package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户工单. The id is a string of digits (the screens parse it with Long.parseLong); status holds
 * a StatusEnum name (SUCCESS once solved) and haveRead a BooleansEnum name.
 */
@Data
public class WorkOrder implements Serializable {
    private String id;
    //创建时间
    private String createDateTime;
    //更新时间
    private String updateDateTime;
    //工单标题
    private String title;
    //工单内容
    private String content;
    //截图一到三
    private String imageUrl;
    private String imageUrl2;
    private String imageUrl3;
    //状态
    private String status;
    //是否已读
    private String haveRead;
}
