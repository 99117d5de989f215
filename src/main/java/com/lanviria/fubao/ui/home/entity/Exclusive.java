/*
 * Holds a display name paired with an image reference, serializable, with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Exclusive implements Serializable {
    private Object imageUrl;
    String name;

    /**
     * As the only constructor, it stops Lombok from adding a no-argument one, so both values must
     * be given.
     */
    public Exclusive(String name, Object imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
