/*
 * Listens to system broadcasts about Wi-Fi being switched on or off and about connectivity
 * changes, and logs them. When a Wi-Fi or mobile network becomes connected and available, it posts
 * a sticky EventMsg with code "networkConnected" on the default EventBus.
 */
package com.zalmebex.wolo.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态广播接收器
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Prepended to log text with no separator between the class name and the message.
     */
    private String logTag = NetWorkStateReceiver.class.getSimpleName();

    /**
     * 网络连接后发送事件
     */
    private void postNetworkConnectedEvent() {
        // Posted as sticky, so a subscriber that registers after the change still receives the
        // latest connected event.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setCode("networkConnected");
        EventBus.getDefault().postSticky(eventMsg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Only logged; 0 is used when the extra is absent, and nothing else reads this value.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        // 监听网络连接状态的变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals((intent.getAction()))) {
            // 获取联网状态的NetworkInfo对象
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // The two action checks above are independent, and a connectivity broadcast that
            // carries no network info is ignored.
            if (info != null) {
                //如果当前的网络连接成功并且网络连接可用
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // Connected networks of any other type neither log nor post. A lost connection
                    // is logged for any type, with an empty name when the type is neither Wi-Fi
                    // nor mobile.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.error(logTag + getNetworkTypeName(info.getType()) + "连上");
                        postNetworkConnectedEvent();
                    }
                } else {
                    Logger.error(logTag + getNetworkTypeName(info.getType()) + "断开");
                }
            }
        }
    }

    /**
     * 获取网络名称
     */
    private String getNetworkTypeName(int type) {
        // Any type other than mobile or Wi-Fi yields the empty string.
        String name = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            name = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            name = "WIFI网络";
        }
        return name;
    }

}
