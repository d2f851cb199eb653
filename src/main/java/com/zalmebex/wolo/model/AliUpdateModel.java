/*
 * Carries a status code, access key fields, security token, expiration, bucket name and directory
 * as Lombok-generated bean properties.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class AliUpdateModel {

    /**OSS ****/
    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;
    private String bucketName;
    private String dir;
}
