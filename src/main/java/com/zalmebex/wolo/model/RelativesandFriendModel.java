package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RelativesandFriendModel {

    private int id;
    private String uid;
    private String portrait;
    private String relation;
    private int isOk;
    private String nickName;
    /**
     * Lombok generates isChoose()/setChoose() and isShow()/setShow(); int isOk keeps getIsOk().
     */
    private boolean isChoose;
    private boolean isShow;


    private AuthorityStausReturnVo authorityStausReturnVo;
    private int gender;
    private int height;
    private String birth;
    private WeightInformationModel weightDashboardRetunVo;
}
