package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class RankingListByTime {

    private RsRecordRankingTimeListVO rsRecordCurrentTimeVo; //当前用户
    private List<RsRecordRankingTimeListVO> rsRecordRankingTimeListVOs;
}
