/*
 * A Lombok-generated bean that pairs a date string with one weight value.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class WeightWeekModel {
    private String dates;
    private double weight;


}
