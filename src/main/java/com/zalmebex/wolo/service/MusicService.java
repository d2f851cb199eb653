/*
 * A started service with no work of its own; onBind returns null, so a bind request gets no
 * interface.
 */
package com.zalmebex.wolo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音乐服务: 应用启动时启动, 无附加数据. 训练音乐由各训练页面自己的MediaPlayer播放
 */
public class MusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
