/*
 * One day's rope result: calories burned, a date string and a count.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendRopeDayModel {
    private double calories;
    private String dateTime;
    private int nums;
}
