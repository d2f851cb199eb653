/*
 * Lombok @Data generates accessors for this EventBus payload; msg and code default to empty
 * strings.
 */
package com.zalmebex.wolo.ble;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class EventMsg {
    private String msg="";
    private String code="";
    private BigDecimal weight;
    private int impedance;
    private String bodyEquipmentInformation;
    private boolean bleFlag;
}
