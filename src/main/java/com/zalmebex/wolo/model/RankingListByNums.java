/*
 * Lombok data holder for the current ranking entry plus the full ranking list.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class RankingListByNums {

    private RsRecordRankingNumListVO rsRecordCurrentNumVo;
    private List<RsRecordRankingNumListVO> rsRecordRankingNumListVOs;

}
