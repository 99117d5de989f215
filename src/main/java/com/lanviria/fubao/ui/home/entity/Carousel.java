/*
 * Describes one carousel slide by title, image address and link address as a serializable bean,
 * the element type of the list the home screen's carousel query delivers.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString(callSuper = true)
public class Carousel implements Serializable {

    /**
     * Protected, so subclasses can read the fields directly.
     */
    protected String title;

    protected String imgUrl;

    protected String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
