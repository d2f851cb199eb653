/*
 * Holds per-day rope entries, a loose key-value map and the overall totals.
 */
package com.zalmebex.wolo.model;

import java.util.HashMap;
import java.util.List;

import lombok.Data;

@Data
public class TrendRopeDataResponse {
    private List<TrendRopeDayModel> list;
    private HashMap<String, Object> map;
    private TrendRopeDayStatistics rsRecordBaseMessVO;
}
