/*
 * A mutable holder of one Long id and two identifier strings, built either empty or with all three
 * values at once.
 */
package com.zalmebex.wolo.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 删除体重历史数据model类
 **/
@Getter
@Setter
public class WeightDeleteModel
{
    public WeightDeleteModel()
    {
    }

    /**
     * Assigns each argument unchanged, with no null or format check.
     */
    public WeightDeleteModel(Long id, String weightUniqueIdentification, String scheduleUniqueIdentification)
    {
        this.id = id;
        this.weightUniqueIdentification = weightUniqueIdentification;
        this.scheduleUniqueIdentification = scheduleUniqueIdentification;
    }

    private Long         id;

    private String       weightUniqueIdentification;

    private String       scheduleUniqueIdentification;
}
