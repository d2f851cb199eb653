package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class TrendHealthFat {

    /**
     * averageFat:	:	Number	平均脂肪量	否
     * averageFatPercent:	:	Number	平均脂肪率%	否
     * fatChange:	:	Number	脂肪变化量	否
     * fatChangePercent:	:	Number	脂肪变化率%	否
     * fatDays:	:	Integer	测量人数	否
     * fatTimes:	:	Integer	测量次数	否
     * list:	:	Array	脂肪率统计列表	否	TrendHealthDailyFatingVO
     */

    private double averageFat;
    private double averageFatPercent;
    private double fatChange;
    private double fatChangePercent;
    private int fatDays;
    private int fatTimes;
    /**
     * This stays null until it is set, whereas the primitive fields above read as 0 when nothing
     * assigns them.
     */
    private List<TrendHealthDailyFating> list;
}
