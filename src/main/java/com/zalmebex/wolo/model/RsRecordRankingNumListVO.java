/*
 * Holds one ranking entry whose boxed fields stay null until set; Lombok @Data supplies the
 * accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RsRecordRankingNumListVO {
    private Integer isLikes;
    private Integer likes;
    private String nickName;
    private String portrait;
    private Long totals;
    private String uid;
    private Integer onTheList;

}
