/*
 * A serializable news record with id, title, content, counter, image and web links, and creation
 * time as text; Lombok adds accessors.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class News implements Serializable {

    protected Long id;

    protected String title;

    protected String content;

    protected Integer look;

    protected String imgUrl;

    protected String webUrl;

    /**
     * A String, not a boolean, so any text value can be stored here.
     */
    protected String isWeb;

    protected String createDateTime;
}
