package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class HealthInterestModel {
    private String hobbyName;
    private Integer id;
    private String hobbyPortrait;
    private String checkStatus;

    /**
     * These override Lombok's versions and leave out checkStatus, so entries that differ only in
     * checkStatus are equal.
     */
    @Override
    public int hashCode() {
        int result = hobbyName.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + hobbyPortrait.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HealthInterestModel.class != o.getClass()) return false;

        HealthInterestModel that = (HealthInterestModel) o;

        // This throws NullPointerException if this object's hobbyName, id or hobbyPortrait is
        // null, and hashCode has the same precondition.
        if (!hobbyName.equals( that.hobbyName)) return false;
        if (!id.equals(that.id)) return false;
        if (!hobbyPortrait.equals(that.hobbyPortrait)) return false;

        return true;
    }
}
