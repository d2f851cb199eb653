/*
 * Pairs an int total, zero by default, with a list of RopeHistoryModel entries, using Lombok
 * @Data.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class RopeSkippingHistoryResponse {

    /**
     * 总数
     */
    private int total;

     /**
     * 跳绳历史列表
     */
    private List<RopeHistoryModel> list;
}
