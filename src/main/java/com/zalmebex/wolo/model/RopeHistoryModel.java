package com.zalmebex.wolo.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RopeHistoryModel {
    /**
     * Boxed Long fields stay null after the no-args constructor; primitive per-mode fields default
     * to 0.
     */
    private Long id;
    private Long counts;               //累计跳绳个数
    private String currentDate;
    private String uid;                //uid
    private float calories;           //卡路里数
    private Long trainingTimes;
    private Long exerciseTimeTotal;

    private long freeCounts;         //自由跳绳
    private long freeExerciseTime;   //自由跳绳

    private long timingCounts;         //定时
    private long timingExerciseTime;   //定时


    private long countingCounts;         //计数
    private long countingExerciseTime;   //计数


    private long taskCounts;
    private long taskExerciseTime;

    @Override
    public String toString() {
        // Only getters and setters are generated here, so new fields must be added by hand.
        return "RopeHistoryModel{id=" + id + ", counts=" + counts + ", currentDate='" + currentDate + "', uid='" + uid
                + "', calories=" + calories + ", trainingTimes=" + trainingTimes + ", exerciseTimeTotal="
                + exerciseTimeTotal + ", freeCounts=" + freeCounts + ", freeExerciseTime=" + freeExerciseTime
                + ", timingCounts=" + timingCounts + ", timingExerciseTime=" + timingExerciseTime + ", countingCounts="
                + countingCounts + ", countingExerciseTime=" + countingExerciseTime + ", taskCounts=" + taskCounts
                + ", taskExerciseTime=" + taskExerciseTime + "}";
    }
}
