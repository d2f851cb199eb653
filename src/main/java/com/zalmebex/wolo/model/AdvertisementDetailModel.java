/*
 * Plain data holder for one advertisement's detail, name, number, language, space, carousel and
 * id, with Lombok-generated accessors.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class AdvertisementDetailModel {

    private String advertisementDetail;
    private String advertisementName;
    private String advertisementNumber;
    private String advertisingLanguage;
    private String advertisingSpace;
    private String carouselMap;
    private String id;
}
