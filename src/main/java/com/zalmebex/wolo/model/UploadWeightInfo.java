/*
 * Lombok-generated accessors hold two string lists, for failed and successful adds.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class UploadWeightInfo
{

    private List<String> addFailUniqueList;

    private List<String> addSuccessUniqueList;

}
