/*
 * Invite data with two lists and a count; Lombok annotations generate accessors, toString, equals
 * and hashCode.
 */
package com.lanviria.fubao.ui.me.entity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode
public class Invite {
    private List<String> amountList;

    private List<Integer> numberList;
    /**
     * Starts at 0 rather than null.
     */
    private Integer number=0;
}
