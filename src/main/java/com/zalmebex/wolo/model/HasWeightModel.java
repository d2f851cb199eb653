/*
 * Pairs a nullable Integer flag with a float weight, zero by default.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class HasWeightModel {
    private Integer flag;
    private float weight;
}
