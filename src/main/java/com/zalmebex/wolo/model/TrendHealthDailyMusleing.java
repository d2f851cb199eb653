/*
 * One dated record holding a value and a rate; Lombok generates accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendHealthDailyMusleing {
    private double dailyMusleingData;
    private double dailyMusleingRate;
    private String dateTime;
}
