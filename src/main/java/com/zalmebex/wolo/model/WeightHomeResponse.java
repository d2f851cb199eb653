/*
 * Groups one response: weekly entries, current and last dashboard records, a target and
 * advertisements; Lombok generates accessors.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class WeightHomeResponse {

    private List<WeightWeekModel> tendencyReturnVoList;

    private WeightInformationModel weightDashboardRetunVo;

    private WeightInformationModel weightDashboardRetunVoLast;

    private TargetModel weightTargetReturnVo;

    private List<AdvertisementDetailModel> advertisementDetailList;

}
