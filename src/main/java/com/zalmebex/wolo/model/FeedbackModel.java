/*
 * Pairs a feedbackType with an isChoosed flag; the only constructor sets those two, leaving id
 * zero and functionalType null.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FeedbackModel {
    private String feedbackType;
    private boolean isChoosed;
    private int id;
    private String functionalType;

    public FeedbackModel(String feedbackType, boolean isChoosed) {
        this.feedbackType = feedbackType;
        this.isChoosed = isChoosed;
    }
}
