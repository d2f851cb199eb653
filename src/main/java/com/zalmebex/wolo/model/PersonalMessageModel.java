/*
 * Lombok data holder for a user's profile: identifiers, portrait, nickname, birth, gender, height,
 * signature and a hobby list.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class PersonalMessageModel {

    private long id;
    private String nickName;
    private String birth;
    private String gender;
    private String height;
    private String signature;
    private List<HealthInterestModel> userHobbyList;
    private String uid;
    private String portrait;

}
