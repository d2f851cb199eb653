/*
 * Holds a websiteIndex string and an int status, with Lombok accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CompanyWebsiteVO {
    private String websiteIndex;
    private int status;

    public CompanyWebsiteVO() {
    }
}
