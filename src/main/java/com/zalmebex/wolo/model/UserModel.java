/*
 * Holds one user's profile as a greenDAO entity with a nullable Long key and eight String fields.
 * Every profile value, including birth, gender and height, is kept as text, so numbers must be
 * parsed where a caller needs ints. Instances are built either through the full constructor or
 * empty and then filled with setters.
 */
package com.zalmebex.wolo.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的用户资料
 */
@Entity
public class UserModel {
    /**
     * A Long rather than a long, so an unsaved instance can have a null key; the no-argument
     * constructor leaves it null.
     */
    @Id
    private Long id;
    private String uid;
    /**
     * birth, gender and height are Strings, matching updateUserInfo's parameters, but
     * uploadVisitorInfo and addFriend need gender and height parsed to ints first.
     */
    private String birth;
    private String gender;
    private String height;
    private String nickName;
    private String portrait;
    private String signature;
    /**
     * 兴趣列表 (List<HealthInterestModel> 的 JSON)
     */
    private String userHobbyListStr;

    /**
     * Sets every field positionally in declaration order; most parameters are adjacent Strings, so
     * a swapped argument compiles without error.
     */
    public UserModel(Long id, String uid, String birth, String gender, String height, String nickName, String portrait,
            String signature, String userHobbyListStr) {
        this.id = id;
        this.uid = uid;
        this.birth = birth;
        this.gender = gender;
        this.height = height;
        this.nickName = nickName;
        this.portrait = portrait;
        this.signature = signature;
        this.userHobbyListStr = userHobbyListStr;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public UserModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBirth() {
        return this.birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored text as it is; the caller parses it.
     */
    public String getUserHobbyListStr() {
        return this.userHobbyListStr;
    }

    /**
     * Stores the string without checking that it parses, so bad text surfaces only when it is read
     * back and parsed.
     */
    public void setUserHobbyListStr(String userHobbyListStr) {
        this.userHobbyListStr = userHobbyListStr;
    }
}
