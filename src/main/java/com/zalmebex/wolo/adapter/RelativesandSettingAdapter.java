package com.zalmebex.wolo.adapter;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.AuthorityStausReturnVo;
import com.zalmebex.wolo.model.RelativesandFriendModel;

import java.util.List;

/**
 * 添加亲友间可查看数据
 */

public class RelativesandSettingAdapter extends BaseQuickAdapter<RelativesandFriendModel, BaseViewHolder>{

    public RelativesandSettingAdapter(int layoutResId, List<RelativesandFriendModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativesandFriendModel item) {

        helper.setText(R.id.tv_nickname, item.getNickName());

        Switch sc = (Switch) helper.getView(R.id.sc_check_data);
        AuthorityStausReturnVo returnVo = item.getAuthorityStausReturnVo();
        if (returnVo.getRelativeToDo()==1&&returnVo.getCurrentRelativeToDo()==1){
            sc.setChecked(true);
        }else{
            sc.setChecked(false);
        }
    }
}
