package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class RopeMainMessage {

    private double calorie;
    /**
     * Boxed Long fields are null until set, unlike primitive calorie at 0.0.
     */
    private Long exerciseTimeTotal;
    private String portrait;
    private Long todayNumber;
    private Long trainingTimes;
    private List<RopeHistoryModel> list;

}
