/*
 * Hosts three child fragments (home, health, mine) in one tab container and listens for selection
 * changes on the rg_oper radio group. onCreateView inflates the layout and registers the listener;
 * onActivityCreated, which runs afterwards, creates and loads the three fragments on first
 * creation or recovers them after a state restore.
 */
package com.zalmebex.wolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zalmebex.wolo.R;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragmentNew extends SupportFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    private void initRadioGroup(View view) {
        radioGroup = view.findViewById(R.id.rg_oper);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private SupportFragment[] fragments = new SupportFragment[3];

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The HomeFragment lookup decides between the two paths: when it is found, the existing
        // children are reused rather than created again.
        SupportFragment firstFragment = findChildFragment(HomeFragment.class);
        if (firstFragment == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = HealthFragment.newInstance();
            fragments[2] = MineFragment.newInstance();

            // Index 0 is shown first; the other two are loaded hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, new me.yokeyword.fragmentation.ISupportFragment[]{fragments[0], fragments[1], fragments[2]});
        } else {
            // 这里我们需要拿到fragments的引用
            fragments[0] = firstFragment;
            fragments[1] = findChildFragment(HealthFragment.class);
            fragments[2] = findChildFragment(MineFragment.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_new, container, false);
        initRadioGroup(view);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
