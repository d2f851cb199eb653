/*
 * Carries three strings, each null until set, with accessors, equals and hashCode generated by
 * Lombok @Data.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class RopeSkippingUpdate {

    /**
     * 文件地址
     */
    private String fileAddress;

     /**
     * 描述
     */
    private String describes;

     /**
     * 版本号
     */
    private String versionTransverseCode;
}
