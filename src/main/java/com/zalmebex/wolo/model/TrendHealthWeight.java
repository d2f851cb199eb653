package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class TrendHealthWeight {

    /**
     * averageWeight:	:	Number	平均体重	否
     * list:	:	Array	体重统计列表	否	TrendHealthDailyWeightVO
     * targetWeight:	:	Number	目标体重	否
     * weighingDays:	:	Integer	称重人数	否
     * weighingTimes:	:	Integer	总称重次数	否
     * weightChange:	:	Number	体重变化量	否
     */

    private double averageWeight;
    private List<TrendHealthDailyWeight> list;
    /**
     * This is a primitive, so an unset target reads as 0 and cannot be told apart from a real 0.
     */
    private double targetWeight;
    private int weighingDays;
    private int weighingTimes;
    private double weightChange;
}
