/*
 * Lombok data holder for the result of inserting many records, keeping failed and successful
 * entries as strings with their counts.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

/**
 * Desc 记录插入结果
 */
@Data
public class MulInsertRecord {
    /**
     * 异常结果
     */
    private List<String> abnormalListString;

    /**
     * 异常数目
     */
    private Integer countabnormalList;


    /**
     * Boxed Integer, so it stays null until set.
     */
    private Integer countabnormalListTotal;
    /**
     * 成功数目
     */
    private Integer countnormalList;

    /**
     * 总的成功数据记录
     */
    private Integer countnormalListTotal;

    /**
     * 成功结果
     */
    private List<String> normalListString;


}
