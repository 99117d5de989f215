/*
 * Serializable help entry with id, string timestamps, title, content and status; Lombok @Data
 * generates accessors and equality methods.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Help  implements Serializable {

    private Long id;
    private String createDateTime;
    private String updateDateTime;
    private String title;
    private String content;
    private String enableFlag;
    private Integer status;
}
