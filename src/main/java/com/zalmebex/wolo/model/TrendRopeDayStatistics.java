/*
 * Lombok data holder for rope figures summed over a period.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendRopeDayStatistics {

    /**
     * calories : 0.0
     * counts : 0
     * exerciseDays : 0
     * exerciseTimeTotal : 0
     * trainingTimes : 0
     */
    private double calories;
    /**
     * Unset int totals read as zero, never null.
     */
    private int counts;
    private int exerciseDays;
    private int exerciseTimeTotal;
    private int trainingTimes;

}
