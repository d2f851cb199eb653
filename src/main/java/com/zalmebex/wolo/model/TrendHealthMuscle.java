package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class TrendHealthMuscle {

    /**
     * averageMusle:	:	Number	平均骨骼肌量	否
     * averageMuslePercent:	:	Number	平均骨骼肌率%	否
     * list:	:	array	骨骼肌率统计列表	否 TrendHealthDailyMusleingVO array
     * musleChange:	:	Number	骨骼肌变化量	否
     * musleChangePercent:	:	Number	骨骼肌变化率%	否
     * musleDays:	:	Integer	骨骼肌测量人数	否
     * musleTimes:	:	Integer	骨骼肌测量次数	否
     */

    private double averageMusle;
    /**
     * Lombok accessors keep this spelling, for example getAverageMuslePercent.
     */
    private double averageMuslePercent;
    /**
     * This stays null until it is set, while the primitive fields read as 0.
     */
    private List<TrendHealthDailyMusleing> list;
    private double musleChange;
    private double musleChangePercent;
    private int musleDays;
    private int musleTimes;

}
