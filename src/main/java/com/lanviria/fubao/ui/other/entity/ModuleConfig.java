/*
 * Lombok @Data holder of feature enable flags, kept as strings, alongside a platform name and an
 * integer version code.
 */
package com.lanviria.fubao.ui.other.entity;

import lombok.Data;

@Data
public class ModuleConfig {
    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String orderEnableFlag;
    private String couponsEnableFlag;
    private String mallEnableFlag;
    private String vipEnableFlag;
    private String gamEnableFlag;
    private String platform;
    private Integer versionCode;
}
