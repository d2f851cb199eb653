/*
 * Runs a count-target rope-skipping session: it reads the target and device address from the
 * launching intent, sends a count task to the connected rope over BLE, and ticks a one-second
 * clock on the shared handler. Count and status notices arrive as hex strings through the EventBus
 * onEvent subscriber, which updates jumps, progress, calories and bpm and can end the session.
 * Ending goes through finishTraining, which works only once: it saves and uploads a
 * RopeTrainingProgramModel, clears all handler messages and opens the report screen. Optional
 * looping music or a SoundPool metronome runs alongside, chosen from per-user preferences.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleGattCallback;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.ble.HexUtils;
import com.zalmebex.wolo.http.RopeTrainingManager;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计数任务训练中界面
 */
public class CountingTrainingDoingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_numbers_of_jumps)
    TextView tv_numbers_of_jumps;
    @BindView(R.id.tv_target_number)
    TextView tv_target_number;
    @BindView(R.id.tv_finishing_training)
    TextView tv_finishing_training;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;
    @BindView(R.id.pb_update_bar)
    ProgressBar pb_update_bar;

    private String TAG = CountingTrainingDoingActivity.class.getSimpleName();

    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;
    /**
     * Zero until the first beat plays; onDestroy stops a stream only when this is non-zero.
     */
    private int playingStreamId; //播放节拍的流id

    private BleManager bleManager;
    private long exerciseSeconds; // 训练时长(秒)
    private double calories; // 消耗卡路里
    /**
     * Stays 0 when no weight is stored for this user, which makes every calorie increment 0.
     */
    private double userWeight;// 用户体重(公斤)
    private long previousJumpCount; //训练过程中上一次的运动次数
    private long jumpCount; //训练过程中当前的运动次数
    /**
     * Left null until a count arrives with exerciseSeconds above 0 or finishTraining computes it,
     * so the report may receive a null bpm extra.
     */
    private Long heartRate; // 每分钟跳绳次数(bpm)
    private String token;
    private String userId;
    /**
     * Set true only by a status notice whose status is 02; while false, message 102 keeps calling
     * stopSkipping every second.
     */
    private boolean deviceReady; // 设备是否准备好
    /**
     * Read by message 103: if no data has arrived a second after a start, startSkipping sends the
     * task again.
     */
    private boolean dataReceived; // 是否收到数据信息
    /**
     * Guard that lets finishTraining do its work only once per activity.
     */
    private boolean finished; // 是否已结束
    private Dialog connectionBrokenDialog; // 连接断开提示框
    private Dialog loadingDialog;
    private String completeTime;
    private long startTime; // 开始时间戳
    private RopeTrainingProgramModel trainingModel;
    /**
     * Taken from the intent with default 0 and used as a BigDecimal divisor in updateJumpCount, so
     * it must be non-zero once counts arrive, since BigDecimal.divide throws ArithmeticException
     * on a zero divisor.
     */
    private Integer targetNumber; // 任务跳绳目标个数
    private String skipMac;

    /**
     * Value 1 makes an E0 status notice repeat stopSkipping.
     */
    private int trainingState = 0; // 训练阶段(0训练中，1准备结束)

    private int rhythmSetting; // 跳绳时的节奏模式：262：播放节奏音乐 263：开启节拍器
    private int metronomeSetting; // 节拍器的速度
    private CommandSender ropeCommand; // 跳绳设备指令组装工具

    @Override
    public void onClick(View v) {
        // Only the close button of the connection-broken dialog is handled; it ends the session
        // with abnormal flag 1.
        if (v.getId() == R.id.tv_connection_broken_close) {
            connectionBrokenDialog.dismiss();
            finishTraining(1);
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        // Order matters: initUtils sets userId and bleManager, which initView and initData then
        // read.
        View contentView = View.inflate(this, R.layout.activity_counting_training_doing, null);
        setContentView(contentView);
        initUtils();
        initView();
        initData();
        return contentView;
    }

    @OnClick({R.id.tv_finishing_training})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_finishing_training:
                stopSkipping();
                break;
        }
    }

    private void initUtils() {
        initSoundPool();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        token = PrefsUtils.getString(this,"token");
        // userId prefixes the per-user preference keys for weight, music, rhythm and metronome
        // read here and in initData.
        userId = StringUtils.getUidFromToken(token);
        initPlayMusic();
        new Gson();

        bleManager = BleManager.getInstance(this);
        MutiApplication.getInstance().getDaoSession().clear();

        String weightStr =PrefsUtils.getString(this, "WeightKey" + userId);
        if (!TextUtils.isEmpty(weightStr)) {
            // Double.valueOf throws NumberFormatException if the stored weight is not numeric.
            userWeight = Double.valueOf(weightStr);
        }
    }

    private void initView() {
        ropeCommand = new CommandSender(bleManager);

        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_numbers_of_jumps);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
    }

    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is missing.
        targetNumber = intent.getIntExtra("targetNumber", 0);
        skipMac = intent.getStringExtra("mac_address");

        tv_target_number.setText(String.valueOf(targetNumber));

        // 开启跳绳并开始计时
        startSkipping();
        // Starts the once-a-second clock; exerciseTimer reposts itself after this first run.
        handler.postDelayed(exerciseTimer, 1000);

        // 设置跳绳节奏，跳绳音乐
        String rhythmKey = "RopeSettingRhythm" + userId;
        // Any value other than 262 or 263, including the default 309, plays neither music nor
        // beat.
        rhythmSetting = PrefsUtils.getInt(this, rhythmKey, 309); // 默认309
        metronomeSetting = PrefsUtils.getInt(this, "RopeSettingMetronome" + userId, 80); // 默认速度80
        if (rhythmSetting == 262) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else if (rhythmSetting == 263) {
            // 开启节拍器
            handler.sendEmptyMessage(101);
        }
    }

    private void initSoundPool() {
        // The builder path runs only above API 21, so API 21 itself uses the older constructor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(10);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            spb.setAudioAttributes(attributesBuilder.build());
            soundPool = spb.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        }
        // Stores the loaded sample under key 1, which message 101 looks up for each beat.
        soundIds.put(1, soundPool.load(this, R.raw.dida, 1));
    }

    /**
     * Initialised with the other instance fields at construction, before getContentView calls
     * initSoundPool, so it is non-null there.
     */
    private Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    /**
     * 播放音乐
     */
    private void initPlayMusic() {
        String musicName = PrefsUtils.getString(this,"RopeSettingMusic" + userId);
        if (TextUtils.isEmpty(musicName)) {
            musicName = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
        }
        // A name matching none of the three prefixes leaves mediaPlayer null, so rhythm 262 then
        // plays nothing.
        if (musicName.startsWith("Elektronomia")) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.elektronomia);
        } else if (musicName.startsWith("Jayce Garen")) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jayce_garen);
        } else if (musicName.startsWith("Jim Yosef")) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jim_yosef);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * 开启跳绳
     */
    private void startSkipping() {
        // Without a connection only a toast is shown and no retry is scheduled.
        if (bleManager.isConnected()) {
            // Each retry resets startTime, so the saved date and unique id come from the last
            // start attempt.
            startTime = System.currentTimeMillis(); // 获取开始时间戳
            trainingState = 0;
            ropeCommand.setCountTask(targetNumber);
            // Message 103 checks a second later whether any data came back and calls this method
            // again if not, repeating until the first ble_data event.
            handler.sendEmptyMessageDelayed(103, 1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * 结束跳绳
     */
    private void stopSkipping() {
        if (bleManager.isConnected()) {
            // Disabled so repeat taps don't resend; onResume turns it back on.
            tv_finishing_training.setEnabled(false);

            // Cleared so message 102 keeps retrying until the rope reports status 02.
            deviceReady = false;
            trainingState = 1;
            // Each call sends endTask, but finishTraining does nothing after its first run, so
            // later calls from 102 or an E0 notice only repeat the command and requeue 102.
            ropeCommand.endTask();
            // finishTraining clears all pending handler messages the first time it runs, so this
            // stop retry is queued after it.
            finishTraining(0);
            handler.sendEmptyMessageDelayed(102, 1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * 打开训练报告界面
     */
    private void openTrainingReport() {
        // Music is stopped and freed before the report screen starts.
        releaseMusicPlayer();

        Intent intent = new Intent(this, CountingTrainingReportActivity.class);
        // Keys must match what CountingTrainingReportActivity reads; jumpCount has already been
        // capped to the target by finishTraining.
        intent.putExtra("cuCount", jumpCount);
        intent.putExtra("targetNumber", targetNumber);
        intent.putExtra("kcal", calories);
        intent.putExtra("exerciseTime", exerciseSeconds);
        intent.putExtra("completeTime", completeTime);
        intent.putExtra("bpm", heartRate);
        // trainingModel is set by finishTraining, this method's caller, so it is non-null here.
        intent.putExtra("report", trainingModel.getReport());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(intent);
        addToStack();
    }

    /**
     * 停止并释放音乐播放器
     */
    private void releaseMusicPlayer() {
        if (mediaPlayer != null) {
            try {
                // stop is wrapped so that release and clearing the field still happen if the
                // player is in a state where stop is not allowed.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "mediaPlayer stop failed", e);
            }
            mediaPlayer.release();
            // Nulling makes a later call, such as from onDestroy after openTrainingReport, do
            // nothing.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playingStreamId != 0) {
            soundPool.stop(playingStreamId);
        }
        soundPool.release();
        // Removes the clock, metronome and retry messages so none run against the released pool or
        // destroyed views.
        handler.removeCallbacksAndMessages(null);
        releaseMusicPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_finishing_training.setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private BaseActivity.MessageHandler handler = new BaseActivity.MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // 播放节拍，并按节拍器速度循环
                    playingStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
                    // Beat interval in ms from beats per minute: 80 gives 60000 / 80 = 750 ms; a
                    // setting of 0 would throw on this division.
                    int metronomeWaitTime = 60000 / metronomeSetting;
                    // Requeues itself, so beats continue until the handler is cleared.
                    CountingTrainingDoingActivity.this.handler.sendEmptyMessageDelayed(101, metronomeWaitTime);
                    break;
                case 102:
                    if (!deviceReady) {
                        // 准备结束
                        stopSkipping();
                    }
                    break;
                case 103:
                    if (!dataReceived) {
                        // 如果蓝牙没有返回数据，重新开启跳绳
                        startSkipping();
                    }
                    break;
                // Sent by sendOrder when a write reported failure.
                case 11:
                    bleManager.disconnect();
                    break;
                // Sent by resendTask after three resends; resets the counters and removes any
                // pending resend.
                case 12:
                    // 复位重发指令
                    resendCount = 0;
                    resendCancelled = false;
                    CountingTrainingDoingActivity.this.handler.removeCallbacks(resendTask);
                    break;
            }
        }
    };

    private Runnable exerciseTimer = new Runnable() {

        @Override
        public void run() {
            // Reposts before counting so the tick continues; only removeCallbacksAndMessages in
            // finishTraining or onDestroy stops it.
            handler.postDelayed(this, 1000);
            // Counts ticks, not wall time; both the bpm and the saved duration use it.
            exerciseSeconds++;
            tv_exercise_duration.setText(TimeUtils.formatClock(exerciseSeconds));
        }
    };

    private String lastOrder;
    int resendCount = 0;
    private boolean resendCancelled;

    Runnable resendTask = new Runnable() {
        @Override
        public void run() {
            if (!resendCancelled) {
                // Allows three resends of lastOrder, 3 s apart: counts 0, 1 and 2 each resend, and
                // at 3 message 12 resets the state.
                if (resendCount > 2) {
                    handler.sendEmptyMessage(12);
                } else {
                    resendCount++;
                    sendOrder(lastOrder, "");
                    handler.postDelayed(resendTask, 3 * 1000);
                }
            }
        }
    };

    byte[] lastBytes = null;

    /**
     * 跳绳设备消息通知
     *
     * @param eventMsg 蓝牙事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getCode()) {
            case "ble_disconnect":
                // Drops the link and shows a dialog whose close button ends the session as
                // abnormal through onClick.
                bleManager.disconnect();
                connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.connection_broken_show1));
                break;
            case "ble_data":
                String msg = eventMsg.getMsg();
                Logger.error(TAG + ",计数任务数据：" + msg);
                // Set for any data event, even an empty one, which stops message 103 from
                // restarting the task.
                dataReceived = true;//代表已收到数据信息
                if (!TextUtils.isEmpty(msg)) {
                    // Count notice: characters 10 to 13 hold four hex digits, e.g. 00C8 gives 200.
                    if (msg.startsWith("5A0803")) {
                        String result = msg.substring(10, 14);
                        Logger.error(TAG + "healthdata:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            updateJumpCount(result);
                        }
                    } else if (msg.startsWith("5A05F0")) {
                        // Status is read from characters 6 and 7.
                        String deviceStatus = msg.substring(6, 8);
                        if (deviceStatus.equals("E0")) {
                            // 准备结束阶段再次结束跳绳
                            if (trainingState == 1) {
                                stopSkipping();
                            }
                        } else if (deviceStatus.equals("02")) {
                            // 设备准备完毕
                            deviceReady = true;
                        }
                    } else if (msg.startsWith("5A050202")) {
                        // 结束并保存训练
                        finishTraining(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新跳绳次数
     *
     * @param result 十六进制的跳绳次数
     */
    private void updateJumpCount(String result) {
        // The device reports a running total, not an increment.
        long hexResult = StringUtils.parseHexToLong(result);
        tv_numbers_of_jumps.setText(String.valueOf(hexResult));
        // Percent of target rounded half up: 150 of 200 gives 150*100/200 = 75; counts past the
        // target are clamped to 100 below.
        int progress = new BigDecimal(hexResult).multiply(new BigDecimal(100)).divide(new BigDecimal(targetNumber), BigDecimal.ROUND_HALF_UP).intValue();
        if (progress > 100) {
            progress = 100;
        }
        pb_update_bar.setProgress(progress);

        previousJumpCount = jumpCount;
        jumpCount = hexResult; // 更新跳绳次数
        // Only an increase adds calories: 10 new jumps at 60 kg give 10*60*3.5/200*0.00833… ≈
        // 0.0875 kcal; an equal or lower total adds nothing.
        if (jumpCount > previousJumpCount) {
            //消耗卡路里
            double kcal = StringUtils.subtract(jumpCount, previousJumpCount) * userWeight * 3.5 / 200 * 0.008333333333333333;
            calories += kcal;
            // Below 1 kcal the label keeps its previous text.
            if (calories >= 1) {
                tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
            }
        }

        // Average rate over the whole session: 120 jumps in 60 s gives 120*60/60 = 120; skipped at
        // 0 s, where the division would throw.
        if (exerciseSeconds > 0) {
            //bpm=跳绳总次数*60/跳绳总时间(秒)
            heartRate = new BigDecimal(jumpCount).multiply(new BigDecimal(60)).divide(new BigDecimal(exerciseSeconds), BigDecimal.ROUND_HALF_UP).longValue();
        }

        // Reaching the target saves as normal and first closes any open connection-broken dialog.
        if (jumpCount >= targetNumber) {
            // 完成跳绳目标
            if (connectionBrokenDialog != null && connectionBrokenDialog.isShowing()) {
                connectionBrokenDialog.dismiss();
            }
            finishTraining(0); // 结束跳绳并保存跳绳任务完成
        }
    }

    /**
     * 保存跳绳结果
     */
    private void finishTraining(int abnormal) {
        // Only the first call, from any of the end paths, does the work; later ones return at
        // once.
        if (!finished) {
            finished = true;
            // Rounded up for storage, so 0.0875 becomes 1.0.
            calories = Math.ceil(calories);
            tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));

            token = PrefsUtils.getString(this,"token");
            String uid = StringUtils.getUidFromToken(token);

            completeTime = TimeUtils.formatDateTime(startTime);

            trainingModel = new RopeTrainingProgramModel();
            trainingModel.setAbnormal(abnormal); //0：正常 1：异常
            trainingModel.setUpload(0); // 0：未上传 1：已上传
            // Overshoot is trimmed: 205 jumps on a 200 target are stored as 200 with report 1;
            // below the target, report is 0.
            if (jumpCount >= targetNumber) {
                //完成跳绳次数
                jumpCount = targetNumber;
                trainingModel.setReport(1);
            } else {
                trainingModel.setReport(0);
            }
            trainingModel.setNumberOfExercises(jumpCount);
            trainingModel.setExerciseTime(exerciseSeconds);
            trainingModel.setCalorie(((float) calories));
            // Recomputed from the capped count so the saved bpm matches the saved number of jumps.
            if (exerciseSeconds != 0) {
                heartRate = new BigDecimal(jumpCount)
                        .multiply(new BigDecimal(60))
                        .divide(new BigDecimal(exerciseSeconds), BigDecimal.ROUND_HALF_UP)
                        .longValue();
            }
            trainingModel.setBpm(heartRate);
            trainingModel.setUid(uid);
            trainingModel.setCreateDate(completeTime);
            trainingModel.setTargetNumberOfExercises((long) targetNumber);
            trainingModel.setTrainingType(251);
            trainingModel.setSkipMac(skipMac);
            // Start time truncated to whole seconds before building the id, e.g. 1234567 ms
            // becomes 1234000.
            trainingModel.setUniqueIdentification(StringUtils.buildUniqueIdentification(startTime / 1000 * 1000,trainingModel.getSkipMac()));
            trainingModel.setTimeSlot(TimeUtils.getDayPeriod(startTime));
            RopeTrainingManager.getInstance(this).saveAndUpload(trainingModel);
            // Clears the clock, metronome and retries, including any 102 or 103 queued before this
            // point.
            handler.removeCallbacksAndMessages(null);

            openTrainingReport();
        }
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        // The back key ends the session the same way as the finish button.
        stopSkipping();
    }

    public CountingTrainingDoingActivity() {
        new BleGattCallback() {
            @Override
            public void onDataReceived(BluetoothGattCharacteristic characteristic) {
                HexUtils.bytesToHex(characteristic.getValue()).toString().substring(6, 8);
            }

            @Override
            public void onDisconnect() {
                Log.e(TAG, "onDisconnect: ");
            }

            @Override
            public void onSendSuccess() {
                Log.e(TAG, "onSuccessSend: ");
            }

        };
    }


    /**
     * Sends a hex command string to writeCharacteristic in pieces of at most 40 hex characters and
     * stores it in lastOrder for resendTask; an empty string does nothing.
     */
    private void sendOrder(String orderData, String extr) {
        if (orderData.length() > 0) {
            if (!extr.equals("")) {
                Log.d("--->", extr);
            }
            lastOrder = orderData;
            // A one-element array so the delayed check below can read the write result.
            final boolean[] isWriteSuccessful = new boolean[1];
            // 控制发送的长度
            if (orderData.length() <= 40) {
                lastBytes = HexUtils.hexToBytes(lastOrder);
                BleManager.writeCharacteristic.setValue(lastBytes);
                isWriteSuccessful[0] = bleManager.write(BleManager.writeCharacteristic);
            } else {
                // E.g. 100 characters are written as 0–40, 40–80 and 80–100, one write right after
                // another.
                for (int k = 0; k < orderData.length(); k = k + 40) {
                    String[] shortOrder = {""};
                    if (orderData.length() - k >= 40) {
                        shortOrder[0] = orderData.substring(k, k + 40);
                    } else {
                        shortOrder[0] = orderData.substring(k, orderData.length());
                    }
                    Log.e("--->", "shortOrder[0]2：" + shortOrder[0]);
                    lastBytes = HexUtils.hexToBytes(shortOrder[0]);
                    BleManager.writeCharacteristic.setValue(lastBytes);
                    // Each piece overwrites the flag, so only the last piece's result is checked.
                    isWriteSuccessful[0] = bleManager.write(BleManager.writeCharacteristic);
                }
            }

            // 稍后检查是否发送成功
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Checked after (length / 40 + 1) * 15 ms, e.g. 45 ms for 100 characters; a
                    // false flag dismisses the loading dialog and sends message 11 to disconnect.
                    if (!isWriteSuccessful[0]) {
                        loadingDialog.dismiss();
                        handler.sendEmptyMessage(11);
                    }
                    Log.e("--->", "是否发送成功：" + isWriteSuccessful[0]);
                }
            }, (orderData.length() / 40 + 1) * 15);
        }
    }
}
