/*
 * Holds dictCode, dictLable and status as nullable boxed or String values, with Lombok accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class DictModel {
    private Integer dictCode;
    private String dictLable;
    private Integer status;
}
