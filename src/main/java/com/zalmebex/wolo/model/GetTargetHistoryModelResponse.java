/*
 * Wraps a list of TargetModel with a total count; either may be null.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class GetTargetHistoryModelResponse {
    private List<TargetModel> list;
    private Integer total;
}
