/*
 * Lombok data holder for one protocol entry: id, protocol type and text content.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class ProtocolModel {

    /**
     * id : 1
     * protocolType : AGREEMENT
     * protocolContent : 我是详情大牛班长特版瑞阿斯顿大撒旦萨斯顿啊
     */

    private int id;
    private String protocolType;
    private String protocolContent;

}
