/*
 * Serializable game entry built through its constructor, with Lombok @Data supplying the
 * accessors.
 */
package com.lanviria.fubao.ui.game.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Game implements Serializable {
    private String name;
    private String hint;
    /**
     * Typed as Object, so any kind of image reference fits.
     */
    private Object imageUrl;
    private Class className;
    private String webUrl;

    public Game(String name, String hint, Object imageUrl, Class className) {
        this.name = name;
        this.hint = hint;
        this.imageUrl = imageUrl;
        this.className = className;
    }

}
