/*
 * Holds twelve fields, with Lombok-generated accessors, equals, hashCode and toString; the no-arg
 * constructor leaves every int zero and every String null.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class ChallengeTaskModel {

    private String challengesName;
    private int imageId;
    private int success;

    private int id;
    private int challengesMount;
    private int challengesTime;
    private String challengesType;
    private String challengesImages;
    private int light;
    private int changlleds;
    private String qianDuanShowchallengesImages;
    private String challengesImagesMax;
}
