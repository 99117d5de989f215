/*
 * Lombok @Data holder pairing a module name with the route where it opens.
 */
package com.lanviria.fubao.ui.other.entity;

import lombok.Data;

@Data
public class ModuleLocation {
    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String moduleName; //模块名称
    private String openLocation;//开通区域(路由)
}
