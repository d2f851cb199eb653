/*
 * One selectable cancel reason with an id and a chosen flag.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class CancelReasonModel {
    private int id;
    private String reason;
    /**
     * Lombok names this primitive boolean's getter isHasChoose.
     */
    private boolean hasChoose;
}
