package com.zalmebex.wolo.fragment;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个Activity一条事件总线, 供其中的Fragment之间传递事件
 */
public class ActivityEventBus {

    private static final Map<Activity, EventBus> BUSES = new WeakHashMap<>();

    public static synchronized EventBus get(Activity activity) {
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(activity, bus);
        }
        return bus;
    }
}
