/*
 * Holds one selectable item; for the boolean isChoose, Lombok @Data generates isChoose() and
 * setChoose().
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class WeightIndexModel {

    /**
     * 编号
     */
    private Integer id;

    /**
     * 名称
     */
    private String name;

    /**
     * 图片
     */
    private String img;

    /**
     * 是否选中
     */
    private boolean isChoose;
}
