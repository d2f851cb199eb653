package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.TargetModel;

import java.util.List;

/**
 * 历史目标适配器
 */

public class TargetHistoryAdapter  extends BaseQuickAdapter<TargetModel, BaseViewHolder> {

    public TargetHistoryAdapter(int layoutResId, List<TargetModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetModel item) {

        String unit = StringUtils.getWeightUnit();

        TextView tv_state = (TextView) helper.getView(R.id.tv_state);
        TextView tv_start_weight = (TextView) helper.getView(R.id.tv_start_weight);
        TextView tv_end_weight = (TextView) helper.getView(R.id.tv_end_weight);
        TextView tv_target_weight = (TextView) helper.getView(R.id.tv_target_weight);
        LinearLayout ll_target_weight = (LinearLayout) helper.getView(R.id.ll_target_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_end_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_weight);

        String state = AppUtils.getString(R.string.have_in_hand);
        String startTime = item.getStartingTime();
        String endTime = item.getEndTime();

        int wei = item.getWeightGl();

        if (item.getFlag()==2){//已完成
            state = AppUtils.getString(R.string.has_complete);
            tv_state.setBackgroundResource(R.drawable.round_light_orange_little_shape);
            ll_target_weight.setVisibility(View.GONE);
            String endWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getTargetWeight()))) + unit + " ";
            tv_end_weight.setText(StringUtils.applySizeSpan(endWeight, endWeight.length() - unit.length() - 1, endWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
        }else if (item.getFlag()==0){//未完成
            state = AppUtils.getString(R.string.has_not_complete);
            tv_state.setBackgroundResource(R.drawable.round_orange_little_shape);
            ll_target_weight.setVisibility(View.VISIBLE);
            String endWeight = "";
            if (wei==0){//轻一点
                endWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getStartWeight() - item.getActualWeightGain()))) + unit + " ";
            }else{
                endWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getStartWeight() + item.getActualWeightGain()))) + unit + " ";
            }
            tv_end_weight.setText(StringUtils.applySizeSpan(endWeight, endWeight.length() - unit.length() - 1, endWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
        }else{
            tv_state.setBackgroundResource(R.drawable.round_light_blue_little_shape);
            ll_target_weight.setVisibility(View.VISIBLE);
            String endWeight = "";
            if (wei==0){//轻一点
                endWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getStartWeight() - item.getActualWeightGain()))) + unit + " ";
            }else{
                endWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getStartWeight() + item.getActualWeightGain()))) + unit + " ";
            }
            tv_end_weight.setText(StringUtils.applySizeSpan(endWeight, endWeight.length() - unit.length() - 1, endWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
        }

        if (!TextUtils.isEmpty(startTime)&&startTime.length()>=10){
            startTime = startTime.substring(0, 10);
        }

        if (!TextUtils.isEmpty(endTime)&&endTime.length()>=10){
            endTime = endTime.substring(0, 10);
        }

        startTime = startTime.replaceAll("-", ".");
        endTime = endTime.replaceAll("-", ".");

        String startWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getStartWeight()))) + unit + " ";
        String targetWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.roundOneDecimal(item.getTargetWeight()))) + unit + " ";
        tv_start_weight.setText(StringUtils.applySizeSpan(startWeight, startWeight.length() - unit.length() - 1, startWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
        tv_target_weight.setText(StringUtils.applySizeSpan(targetWeight, targetWeight.length() - unit.length() - 1, targetWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

        helper.setText(R.id.tv_state, state)
                .setText(R.id.tv_start_time, startTime)
                .setText(R.id.tv_end_time, endTime);

    }
}
