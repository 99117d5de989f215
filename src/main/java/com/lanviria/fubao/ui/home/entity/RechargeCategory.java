/*
 * Serializable pairing of a business and product, with selection false by default.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class RechargeCategory implements Serializable {

    private Business business;
    private Product product;
    private boolean select = false;

}
