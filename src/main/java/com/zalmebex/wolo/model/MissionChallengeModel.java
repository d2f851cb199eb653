/*
 * Lombok data holder for a page of challenge tasks plus an integer count.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class MissionChallengeModel {
    private List<ChallengeTaskModel> rsChallengeTaskInformationVOs;
    private int count;
}
