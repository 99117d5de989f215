/*
 * Pairs a type string with an untyped data payload; Lombok generates accessors.
 */
package com.lanviria.fubao.ui.game.entity;

import lombok.Data;

@Data
public class GameRDTO {
    private String type;
    private Object data;
}
