/*
 * Bean for a business cooperation request holding company name, contact person, phone and email.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

/**
 * 商务合作 model
 */
@Data
public class BusinessCooperationModel {

    private String companyName;
    private String contacts;
    private String contactsPhone;
    private String email;
}
