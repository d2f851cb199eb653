/*
 * Holds a body composition report's conclusion, analysis, diet advice and remark text.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

/**
 * 身体成分报告
 */

@Data
public class BodyCompositionModel {

    private String indexConclusion;
    private String indexAnalysis;
    private String proposal_show;//饮食建议
    private String indexRemark;

    /**
     * changeWeight is a primitive double, so it reads 0.0 when never set.
     */
    private double changeWeight;//变化体重

}
