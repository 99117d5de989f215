/*
 * Lombok data holder for a payment setting: a coin with its rate, allowed amount types, min and
 * max amounts, and fistReward values.
 */
package com.lanviria.fubao.ui.me.entity;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class PayConfig {
    private String id;
    private String createDateTime;
    private String updateDateTime;
    private String coin;
    private BigDecimal rate;
    private List<String> amountType;
    private Double minAmount;
    private Double maxAmount;
    private String fistRewardCoin;
    private Double fistRewardAmount;
}
