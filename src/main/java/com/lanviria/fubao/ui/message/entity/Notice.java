/*
 * Holds one notice record as a serializable bean with plain getters and setters, except that the
 * target id and author getters fall back to an empty string. Lombok generates equals, hashCode and
 * toString over the fields, so two notices holding the same values compare equal.
 */
package com.lanviria.fubao.ui.message.entity;

import com.lanviria.fubao.utils.StringUtils;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds equals and hashCode from the fields, so changing a notice after using it as a hash
 * set element or map key changes its hash.
 */
@EqualsAndHashCode
@ToString
public class Notice implements Serializable {

    protected String key;
    protected Long id;
    protected String title;
    protected String content;
    protected Integer type;
    //目标id
    protected String targetId;
    protected String author;
    //是否首页显示
    protected Integer isHomeFlag;
    //是否已读
    protected String haveRead;
    protected String createDateTime;

    /**
     * Returns an empty string instead of targetId whenever StringUtils.hasText rejects it, so
     * callers get a string to display or compare rather than the raw stored value.
     */
    public String getTargetId() {
        if (StringUtils.hasText(targetId)) {
            return targetId;
        }
        return "";
    }
    /**
     * Same fallback as getTargetId: an author that StringUtils.hasText rejects comes back as an
     * empty string.
     */
    public String getAuthor() {
        if (StringUtils.hasText(author)) {
            return author;
        }
        return "";
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getIsHomeFlag() {
        return isHomeFlag;
    }

    public void setIsHomeFlag(Integer isHomeFlag) {
        this.isHomeFlag = isHomeFlag;
    }

    public String getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(String haveRead) {
        this.haveRead = haveRead;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }
}
