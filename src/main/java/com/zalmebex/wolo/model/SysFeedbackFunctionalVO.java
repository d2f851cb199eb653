/*
 * Groups two separate FeedbackModel lists; Lombok generates their accessors, equality and
 * toString.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class SysFeedbackFunctionalVO {
    private List<FeedbackModel> sysFeedbackMessageDetailVOList;
    private List<FeedbackModel> sysFunctionalDetailVOList;
}
