/*
 * Serializable Lombok @Data holder for one login's id, timestamps, location and IP, all kept as
 * strings.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginRecord implements Serializable {
    private String id;
    //创建时间
    private String createDateTime;
    //更新时间
    private String updateDateTime;
    private String location;
    private String ip;
}
