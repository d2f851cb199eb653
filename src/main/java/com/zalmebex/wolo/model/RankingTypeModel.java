package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RankingTypeModel {
    private String ranking;
    /**
     * Lombok names the accessors isChoose() and setChoose(), dropping the is prefix.
     */
    private boolean isChoose;
    private int type;
}
