/*
 * Holds a partner's name, introduction and image address as a mutable bean with Lombok equals,
 * hashCode and toString over all three fields. Unlike the other entities here it does not
 * implement Serializable, so Java serialization of it fails with NotSerializableException.
 */
package com.lanviria.fubao.ui.home.entity;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Cooperation {

    protected String name;

    protected String introduction;//简介

    protected String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
