package com.zalmebex.wolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

/**
 * 首页：当前用户的昵称和最近一次体重
 */
public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.tv_home_name)
    TextView tv_home_name;
    @BindView(R.id.tv_home_weight)
    TextView tv_home_weight;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        String uid = StringUtils.getUidFromToken(PrefsUtils.getString(getContext(), "token"));
        tv_home_name.setText(PrefsUtils.getString(getContext(), "NicknameKey" + uid));
        tv_home_weight.setText(PrefsUtils.getString(getContext(), "WeightKey" + uid));
        return view;
    }
}
