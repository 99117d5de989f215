/*
 * Holds one payment option for display: an image value of any object type, a name and a selected
 * flag. All three fields feed toString, equals and hashCode together. Two options are equal only
 * when all three match. Changing any field, including the select flag, also changes the hash, so
 * an instance kept in a hash-based collection should not be mutated there.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

public class PayType implements Serializable {
    private Object imageUrl;
    private String name;
    private boolean select = false;

    @Override
    public String toString() {
        return "PayType(imageUrl=" + this.getImageUrl() + ", name=" + this.getName() + ", select=" + this.isSelect() + ")";
    }

    public Object getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setImageUrl(final Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSelect(final boolean select) {
        this.select = select;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to demand its own
     * type makes equality fail in both directions, not just one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PayType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PayType)) {
            return false;
        }
        final PayType other = (PayType) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Two nulls count as a match; otherwise the image value's own equals decides, so its
        // runtime type defines what equal images mean here.
        final Object this$imageUrl = this.getImageUrl();
        final Object other$imageUrl = other.getImageUrl();
        imageUrlCheck:
        {
            if (this$imageUrl == null) {
                if (other$imageUrl == null) {
                    break imageUrlCheck;
                }
            } else if (this$imageUrl.equals(other$imageUrl)) {
                break imageUrlCheck;
            }
            return false;
        }
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        nameCheck:
        {
            if (this$name == null) {
                if (other$name == null) {
                    break nameCheck;
                }
            } else if (this$name.equals(other$name)) {
                break nameCheck;
            }
            return false;
        }
        return this.isSelect() == other.isSelect();
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $imageUrl = this.getImageUrl();
        // Each step multiplies by 59 and adds the field hash, 43 for null, then 79 or 97 for the
        // flag; with imageUrl and name null and select false the result goes 102, 6061, then
        // 357696.
        result = result * PRIME + (($imageUrl == null) ? 43 : $imageUrl.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + (($name == null) ? 43 : $name.hashCode());
        result = result * PRIME + (this.isSelect() ? 79 : 97);
        return result;
    }

    public PayType(final Object imageUrl, final String name, final boolean select) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.select = select;
    }
}
