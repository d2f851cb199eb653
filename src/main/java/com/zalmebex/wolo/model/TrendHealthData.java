/*
 * Groups fat, muscle and weight trend summaries into one Lombok data holder.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class TrendHealthData {
    private TrendHealthFat trendHealthFatVO;
    private TrendHealthMuscle trendHealthMusleVO;
    private TrendHealthWeight trendHealthWeightVO;
}
