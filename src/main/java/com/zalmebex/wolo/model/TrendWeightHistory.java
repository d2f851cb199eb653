/*
 * Pairs a date string with the weight records grouped under it.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class TrendWeightHistory {
    private String dateTime;
    private List<WeightInformationModel> list;
}
