/*
 * Holds the path of an uploaded resource; Lombok generates its accessors.
 */
package com.lanviria.fubao.model;

import lombok.Data;

@Data
public class Upload {

    /**
     * 资源路径
     */
    private String url;

}
