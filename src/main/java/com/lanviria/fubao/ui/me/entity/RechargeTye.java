/*
 * Carries one recharge option as six values, set either all at once through the constructor or one
 * at a time through setters. All six fields feed equals and hashCode in the same order, so two
 * options are equal only when every value matches, including select. Flipping select while an
 * instance sits in a hash set or serves as a map key leaves it stored under its old hash.
 */
package com.lanviria.fubao.ui.me.entity;

import java.math.BigDecimal;

public class RechargeTye {
    private BigDecimal amount; //金额
    private Double number;  //赠送金额
    private String name;    //昵称
    private Integer fistNumber;  //首次赠送金额
    private String fistName;  //首次赠送金额 昵称
    private boolean select = false;

    @Override
    public String toString() {
        return "RechargeTye(amount=" + this.getAmount() + ", number=" + this.getNumber() + ", name=" + this.getName() + ", fistNumber=" + this.getFistNumber() + ", fistName=" + this.getFistName() + ", select=" + this.isSelect() + ")";
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public Double getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public Integer getFistNumber() {
        return this.fistNumber;
    }

    public String getFistName() {
        return this.fistName;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setNumber(final Double number) {
        this.number = number;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setFistNumber(final Integer fistNumber) {
        this.fistNumber = fistNumber;
    }

    public void setFistName(final String fistName) {
        this.fistName = fistName;
    }

    public void setSelect(final boolean select) {
        this.select = select;
    }

    /**
     * equals asks the other object this question, so a subclass narrowing it to its own type keeps
     * equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RechargeTye;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RechargeTye)) {
            return false;
        }
        final RechargeTye other = (RechargeTye) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // BigDecimal.equals also compares scale, so amounts 10.0 and 10.00 are unequal here even
        // though their numeric values match.
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        amountCheck:
        {
            if (this$amount == null) {
                if (other$amount == null) {
                    break amountCheck;
                }
            } else if (this$amount.equals(other$amount)) {
                break amountCheck;
            }
            return false;
        }
        // Double.equals compares bit patterns, so NaN matches NaN while 0.0 and -0.0 do not match,
        // unlike the == operator.
        final Object this$number = this.getNumber();
        final Object other$number = other.getNumber();
        numberCheck:
        {
            if (this$number == null) {
                if (other$number == null) {
                    break numberCheck;
                }
            } else if (this$number.equals(other$number)) {
                break numberCheck;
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
        // Integer.equals compares values, so two distinct Integer objects holding the same number
        // match even outside the small cached range.
        final Object this$fistNumber = this.getFistNumber();
        final Object other$fistNumber = other.getFistNumber();
        fistNumberCheck:
        {
            if (this$fistNumber == null) {
                if (other$fistNumber == null) {
                    break fistNumberCheck;
                }
            } else if (this$fistNumber.equals(other$fistNumber)) {
                break fistNumberCheck;
            }
            return false;
        }
        final Object this$fistName = this.getFistName();
        final Object other$fistName = other.getFistName();
        fistNameCheck:
        {
            if (this$fistName == null) {
                if (other$fistName == null) {
                    break fistNameCheck;
                }
            } else if (this$fistName.equals(other$fistName)) {
                break fistNameCheck;
            }
            return false;
        }
        // Reached only after every object field matched or was null on both sides; the flag is the
        // last check.
        return this.isSelect() == other.isSelect();
    }

    @Override
    public int hashCode() {
        // Mixes fields in the same order as equals, so equal options always share a hash; since
        // BigDecimal's hash also depends on scale, 10.0 and 10.00 hash differently, consistent
        // with equals treating them as unequal.
        final int PRIME = 59;
        int result = 1;
        final Object $amount = this.getAmount();
        result = result * PRIME + (($amount == null) ? 43 : $amount.hashCode());
        final Object $number = this.getNumber();
        result = result * PRIME + (($number == null) ? 43 : $number.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + (($name == null) ? 43 : $name.hashCode());
        final Object $fistNumber = this.getFistNumber();
        result = result * PRIME + (($fistNumber == null) ? 43 : $fistNumber.hashCode());
        final Object $fistName = this.getFistName();
        result = result * PRIME + (($fistName == null) ? 43 : $fistName.hashCode());
        result = result * PRIME + (this.isSelect() ? 79 : 97);
        return result;
    }

    /**
     * Stores each argument exactly as passed, with no null checks, so any object field may be null
     * and equals, hashCode and toString all handle that case.
     */
    public RechargeTye(final BigDecimal amount, final Double number, final String name, final Integer fistNumber, final String fistName, final boolean select) {
        this.amount = amount;
        this.number = number;
        this.name = name;
        this.fistNumber = fistNumber;
        this.fistName = fistName;
        this.select = select;
    }
}
