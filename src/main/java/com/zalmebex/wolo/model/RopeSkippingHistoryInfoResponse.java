/*
 * Bundles day-level totals with a list of RopeTrainingProgramModel entries through Lombok @Data
 * accessors; the primitive counters and calories default to zero, while the list starts null.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class RopeSkippingHistoryInfoResponse {

    /**
     * 日期时间
     */
    private String dateTime;
    /**
     * 今天次数
     */
    private int todayNumber;
    /**
     * 训练次数
     */
    private int trainingTimes;
    /**
     * 时间合计
     */
    private int exerciseTimeTotal;
    /**
     * 卡路里
     */
    private double calories;

     /**
     * 跳绳历史列表
     */
    private List<RopeTrainingProgramModel> list;
}
