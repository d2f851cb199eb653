/*
 * Three String fields with Lombok accessors, equals and hashCode; all start null.
 */
package com.zalmebex.wolo.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CustomerServiceModel {
    private String application;
    private String applicationValue;
    private String status;
}
