/*
 * Plain Lombok data holder for one ranking entry: user identity, likes, a times value and a list
 * flag.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RsRecordRankingTimeListVO {
    private Integer isLikes;
    private Integer likes;
    private String nickName;
    private String portrait;
    private Long times;
    private String uid;
    private Integer onTheList;
}
