/*
 * Runs a timer on a Handler that posts a sticky EventMsg with code ble_get_elec. The first post
 * comes five minutes after the service is created and then every five minutes after that;
 * destroying the service cancels the pending timer.
 */
package com.zalmebex.wolo.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

public class BluetoothService extends Service {
    private int pollWhat = 100;
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventMsg msg1 = new EventMsg();
            msg1.setCode("ble_get_elec");
            EventBus.getDefault().postSticky(msg1);
            // Any message posts the event, but only one whose what equals pollWhat reschedules
            // itself 300000 ms (1000*60*5) ahead, which keeps the loop going.
            if (msg.what == pollWhat) {
                pollHandler.sendEmptyMessageDelayed(pollWhat, 1000 * 60 * 5);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        pollHandler.sendEmptyMessageDelayed(pollWhat, 1000 * 60 * 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
