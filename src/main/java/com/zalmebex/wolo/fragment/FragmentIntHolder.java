package com.zalmebex.wolo.fragment;

/**
 * 事件: 携带一个int值 (如重复点击的底部tab编号)
 */
public class FragmentIntHolder {

    public final int value;

    public FragmentIntHolder(int value) {
        this.value = value;
    }
}
