/*
 * Serializable balance of one coin for an account, with Lombok-generated accessors; the explicit
 * getter replaces Lombok's to normalise the usable amount.
 */
package com.lanviria.fubao.ui.me.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class Account implements Serializable {

    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String coin;//币名称
    private BigDecimal useableAmount;//可用

    public BigDecimal getUseableAmount() {
        // A missing amount reads as zero. Otherwise trailing zeros are stripped, so 12.500 becomes
        // 12.5 and 100.00 becomes 1E+2 in toString.
        if (useableAmount == null) {
            return BigDecimal.ZERO;
        }
        return useableAmount.stripTrailingZeros();
    }

}
