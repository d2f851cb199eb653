/*
 * One dated record holding a value and a rate; Lombok generates accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendHealthDailyFating {
    private double dailyFatingData;
    private double dailyFatingRate;
    private String dateTime;
}
