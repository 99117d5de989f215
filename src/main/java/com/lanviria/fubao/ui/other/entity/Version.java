/*
 * Holds one app version record (code, name, content, two links, a force-update flag and a
 * platform), with accessors generated by Lombok.
 */
package com.lanviria.fubao.ui.other.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Version implements Serializable{
    private Integer versionCode;
    private String versionName;
    private String content;
    private String url;
    private String downUrl;
    private String isForce;//是否强制更新

    private String platform;

}
