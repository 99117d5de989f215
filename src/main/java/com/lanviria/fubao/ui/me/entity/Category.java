/*
 * Serializable entry holding an image, name, optional hint and target class; Lombok @Data supplies
 * accessors, equals, hashCode and toString.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Category implements Serializable {
    private Object imageUrl;
    private String name;
    private String hint;
    private Class classname;
    /**
     * Starts false; neither constructor sets it or webUrl, so both keep their defaults until a
     * setter runs.
     */
    private Boolean isView=false;
    private String webUrl;

    public Category(Object imageUrl, String name, String hint, Class classname) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.hint = hint;
        this.classname = classname;
    }

    public Category(Object imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
    }
}
