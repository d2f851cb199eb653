/*
 * Holds one hobby entry; its hand-written equals and hashCode replace the Lombok ones and compare
 * only hobbyName, id and hobbyPortrait, ignoring checkStatus.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

import java.util.Objects;

@Data
@ToString
public class HealthInterestModel {
    private String hobbyName;
    private Integer id;
    private String hobbyPortrait;
    private String checkStatus;

    /**
     * Each step multiplies by 31 and adds the next field's hash, keeping hashes consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(hobbyName);
        result = 31 * result + Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(hobbyPortrait);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance is never equal.
        if (o == null || HealthInterestModel.class != o.getClass()) return false;

        HealthInterestModel that = (HealthInterestModel) o;

        // A null hobbyName, id or hobbyPortrait equals only null, and hashCode accepts nulls too.
        if (!Objects.equals(hobbyName, that.hobbyName)) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(hobbyPortrait, that.hobbyPortrait)) return false;

        return true;
    }
}
