/*
 * Holds rope settings in boxed fields that stay null until set; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RopeSettingModel {

    private Integer backgroundBeat;
    private String backgroundMusic;
    private Integer backgroundRhythm;
    private Integer countDown;
    private String uid;
    private Integer voicePlayInterval;
    private Integer voicePlayStatus;
    private Integer displayPower;
    private Integer upgrateTips;
}
