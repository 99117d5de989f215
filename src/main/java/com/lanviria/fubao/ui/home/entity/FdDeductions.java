/*
 * Lombok-generated accessors carry a user's deduction amounts with exchange limit and rate; unset
 * fields stay null.
 */
package com.lanviria.fubao.ui.home.entity;

import lombok.Data;

@Data
public class FdDeductions {
    private String userId;
    private Double fdDeductions;
    private Double rmbDeductions;
    private Double maxOfExchange;
    private Double rateOfExchange;
}
