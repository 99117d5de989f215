/*
 * Carries the values of one message tied to a work order: its own id, creation and update times
 * kept as text, the owning work order id, content, up to three image references and a source value
 * with its text. The class has only the implicit no-argument constructor, so every field starts
 * null and is filled through setters. All ten fields take part in equals and hashCode in
 * declaration order, so two messages are equal only when every value matches, with two nulls
 * counting as a match.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;

public class WorkOrderMsg implements Serializable {
    /**
     * Compared as a String, so ids that differ only in leading zeros or letter case are treated as
     * different.
     */
    private String id;
    /**
     * Times are plain strings, so equals compares exact text: the same instant written in two
     * formats does not match.
     */
    private String createDateTime;
    private String updateDateTime;
    /**
     * Protected, unlike id and the timestamps, so subclasses and classes in this package can read
     * or write it without going through the setter.
     */
    protected Long workOrderId;
    protected String content;
    protected String imageUrl;
    /**
     * imageUrl2 and imageUrl3 are private while imageUrl is protected, so only the first image
     * field is reachable directly by subclasses.
     */
    private String imageUrl2;
    private String imageUrl3;
    /**
     * source and sourceText are separate fields and nothing here ties one to the other; setting
     * one leaves the other unchanged.
     */
    protected String source;
    protected String sourceText;

    @Override
    public String toString() {
        return "WorkOrderMsg(id=" + this.getId() + ", createDateTime=" + this.getCreateDateTime() + ", updateDateTime=" + this.getUpdateDateTime() + ", workOrderId=" + this.getWorkOrderId() + ", content=" + this.getContent() + ", imageUrl=" + this.getImageUrl() + ", imageUrl2=" + this.getImageUrl2() + ", imageUrl3=" + this.getImageUrl3() + ", source=" + this.getSource() + ", sourceText=" + this.getSourceText() + ")";
    }

    public String getId() {
        return this.id;
    }

    public String getCreateDateTime() {
        return this.createDateTime;
    }

    public String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public Long getWorkOrderId() {
        return this.workOrderId;
    }

    public String getContent() {
        return this.content;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImageUrl2() {
        return this.imageUrl2;
    }

    public String getImageUrl3() {
        return this.imageUrl3;
    }

    public String getSource() {
        return this.source;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setCreateDateTime(final String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setUpdateDateTime(final String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setWorkOrderId(final Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrl2(final String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setImageUrl3(final String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setSourceText(final String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to require its own
     * type keeps equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WorkOrderMsg;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WorkOrderMsg)) {
            return false;
        }
        final WorkOrderMsg other = (WorkOrderMsg) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Each block below breaks out on a match and returns false otherwise, so the first
        // mismatch ends the comparison; an id mismatch stops it before content or images are
        // examined.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        idCheck:
        {
            if (this$id == null) {
                if (other$id == null) {
                    break idCheck;
                }
            } else if (this$id.equals(other$id)) {
                break idCheck;
            }
            return false;
        }
        final Object this$createDateTime = this.getCreateDateTime();
        final Object other$createDateTime = other.getCreateDateTime();
        createDateTimeCheck:
        {
            if (this$createDateTime == null) {
                if (other$createDateTime == null) {
                    break createDateTimeCheck;
                }
            } else if (this$createDateTime.equals(other$createDateTime)) {
                break createDateTimeCheck;
            }
            return false;
        }
        final Object this$updateDateTime = this.getUpdateDateTime();
        final Object other$updateDateTime = other.getUpdateDateTime();
        updateDateTimeCheck:
        {
            if (this$updateDateTime == null) {
                if (other$updateDateTime == null) {
                    break updateDateTimeCheck;
                }
            } else if (this$updateDateTime.equals(other$updateDateTime)) {
                break updateDateTimeCheck;
            }
            return false;
        }
        final Object this$workOrderId = this.getWorkOrderId();
        final Object other$workOrderId = other.getWorkOrderId();
        workOrderIdCheck:
        {
            // Long.equals compares values, so two separate Long objects holding the same id match,
            // which == would not guarantee outside the small cached range.
            if (this$workOrderId == null) {
                if (other$workOrderId == null) {
                    break workOrderIdCheck;
                }
            } else if (this$workOrderId.equals(other$workOrderId)) {
                break workOrderIdCheck;
            }
            return false;
        }
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        contentCheck:
        {
            if (this$content == null) {
                if (other$content == null) {
                    break contentCheck;
                }
            } else if (this$content.equals(other$content)) {
                break contentCheck;
            }
            return false;
        }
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
        final Object this$imageUrl2 = this.getImageUrl2();
        final Object other$imageUrl2 = other.getImageUrl2();
        imageUrl2Check:
        {
            if (this$imageUrl2 == null) {
                if (other$imageUrl2 == null) {
                    break imageUrl2Check;
                }
            } else if (this$imageUrl2.equals(other$imageUrl2)) {
                break imageUrl2Check;
            }
            return false;
        }
        final Object this$imageUrl3 = this.getImageUrl3();
        final Object other$imageUrl3 = other.getImageUrl3();
        imageUrl3Check:
        {
            if (this$imageUrl3 == null) {
                if (other$imageUrl3 == null) {
                    break imageUrl3Check;
                }
            } else if (this$imageUrl3.equals(other$imageUrl3)) {
                break imageUrl3Check;
            }
            return false;
        }
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        sourceCheck:
        {
            if (this$source == null) {
                if (other$source == null) {
                    break sourceCheck;
                }
            } else if (this$source.equals(other$source)) {
                break sourceCheck;
            }
            return false;
        }
        final Object this$sourceText = this.getSourceText();
        final Object other$sourceText = other.getSourceText();
        sourceTextCheck:
        {
            if (this$sourceText == null) {
                if (other$sourceText == null) {
                    break sourceTextCheck;
                }
            } else if (this$sourceText.equals(other$sourceText)) {
                break sourceTextCheck;
            }
            return false;
        }
        // Reached only when all ten checks passed; two instances fresh from the default
        // constructor are equal because every pair is null.
        return true;
    }

    @Override
    public int hashCode() {
        // With every field null the running result goes 1, 102, 6061, 357642, 21100921; later
        // steps exceed the int range and wrap around, which Java int arithmetic does without
        // error.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Uses the same ten fields as equals, so equal messages always share a hash; changing any
        // field after the object is placed in a hash set or used as a map key leaves it under its
        // old hash.
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        final Object $createDateTime = this.getCreateDateTime();
        result = result * PRIME + (($createDateTime == null) ? 43 : $createDateTime.hashCode());
        final Object $updateDateTime = this.getUpdateDateTime();
        result = result * PRIME + (($updateDateTime == null) ? 43 : $updateDateTime.hashCode());
        final Object $workOrderId = this.getWorkOrderId();
        result = result * PRIME + (($workOrderId == null) ? 43 : $workOrderId.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + (($content == null) ? 43 : $content.hashCode());
        final Object $imageUrl = this.getImageUrl();
        result = result * PRIME + (($imageUrl == null) ? 43 : $imageUrl.hashCode());
        final Object $imageUrl2 = this.getImageUrl2();
        result = result * PRIME + (($imageUrl2 == null) ? 43 : $imageUrl2.hashCode());
        final Object $imageUrl3 = this.getImageUrl3();
        result = result * PRIME + (($imageUrl3 == null) ? 43 : $imageUrl3.hashCode());
        final Object $source = this.getSource();
        result = result * PRIME + (($source == null) ? 43 : $source.hashCode());
        final Object $sourceText = this.getSourceText();
        result = result * PRIME + (($sourceText == null) ? 43 : $sourceText.hashCode());
        return result;
    }
}
