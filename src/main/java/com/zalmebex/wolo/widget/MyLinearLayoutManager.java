/*
 * LinearLayoutManager that only forwards the context, so it keeps that class's vertical default.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表布局管理器，默认纵向
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
