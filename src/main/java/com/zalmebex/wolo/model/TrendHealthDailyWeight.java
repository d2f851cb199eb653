/*
 * One dated double reading with its date string; Lombok generates accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendHealthDailyWeight {
    private double dailyWeighingData;
    private String dateTime;
}
