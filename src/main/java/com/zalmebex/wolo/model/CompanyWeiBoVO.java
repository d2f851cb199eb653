/*
 * Holds a weibo string and an int status, with Lombok accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CompanyWeiBoVO {
    private String weibo;
    private int status;

    public CompanyWeiBoVO() {
    }
}
