package com.zalmebex.wolo.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalmebex.wolo.R;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseMainFragment extends SupportFragment {

    public static class FragmentHandler extends Handler {

        public FragmentHandler(BaseMainFragment fragment) {
            new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }

    }


    private long lastBackPressTime = 0;

    // 两次返回间隔小于2秒时退出
    @Override
    public boolean onBackPressedSupport() {
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
            _mActivity.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

}
