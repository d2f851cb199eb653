package com.zalmebex.wolo.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;

import java.util.List;

public class RopeTraningProgamAdapter extends BaseQuickAdapter<RopeTrainingProgramModel, BaseViewHolder>{

    public RopeTraningProgamAdapter(int layoutResId, List<RopeTrainingProgramModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RopeTrainingProgramModel item) {

        String model;
        if (item.getTrainingType().intValue()==249){
            model = AppUtils.getString(R.string.free_training);
        }else if (item.getTrainingType().intValue() == 250){
            model = AppUtils.getString(R.string.timing_training);
        }else if (item.getTrainingType().intValue() == 251){
            model = AppUtils.getString(R.string.counting_training);
        }else{
            model = AppUtils.getString(R.string.mission_challenge);
        }
        // 只显示时:分
        String time = item.getCreateDate();
        if (!TextUtils.isEmpty(time)&&time.length()>=16){
            time = time.substring(11, 16);
        }

        helper.setText(R.id.tv_time, time)
                .setText(R.id.tv_model, model)
                .setText(R.id.tv_number, String.valueOf(item.getNumberOfExercises()))
                .setText(R.id.tv_duration, TimeUtils.formatClock(item.getExerciseTime().longValue()));
    }
}
