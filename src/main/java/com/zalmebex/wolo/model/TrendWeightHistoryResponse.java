/*
 * Lombok-generated accessors hold a total count and a list of trend weight history entries.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class TrendWeightHistoryResponse
{

    private int totals;

    private List<TrendWeightHistory> trendWeightHistorySingleVOList;
}
