/*
 * Pairs a double average value with a date string; Lombok generates accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TargetModelWeight {

    private double avgDayWeight;
    private  String dateTime;
}
