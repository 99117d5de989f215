/*
 * A serializable card holding an image reference, two names and a hint, with Lombok accessors plus
 * empty and all-field constructors.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class KoiCard implements Serializable {
    /**
     * The all-field constructor takes values in declaration order: imageUrl, name, name2, hint.
     */
    private Object imageUrl;
    private String name;

    private String name2;

    private String hint;
}
