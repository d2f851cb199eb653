package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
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
 * Runs one free rope-skipping session: it sends the free-task command, counts seconds, turns band
 * data into jumps, calories and jumps per minute, then saves the record and opens the report.
 */
public class FreeTrainingDoingActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = FreeTrainingDoingActivity.class.getSimpleName();

    private CommandSender bleCommander;
    private BleManager bleManager;

    private long exerciseTime;//锻炼时长
    private long jumpCount, previousJumpCount;//跳绳次数
    private long startTime;//开始训练时间
    private Long heartRate;//每分钟跳绳次数
    private String skipMac;//跳绳设备mac地址
    private double weight;//体重
    private double calories;//千卡
    private String token, uid;//uid
    private MediaPlayer musicPlayer;//跳绳音乐播放器
    private int rhythm;//跳绳节奏
    private int metronomeBpm;//跳绳节拍器bpm
    /**
     * 训练报告对象
     */
    private RopeTrainingProgramModel trainingRecord;

    private Dialog disconnectDialog;
    /**
     * 节拍器音效ID池
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();
    /**
     * 音效池
     */
    private SoundPool soundPool;
    /**
     * 节拍器音效流id
     */
    private int soundStreamId;
    /**
     * 节拍器消息
     */
    private int metronomeMessage = 101;
    /**
     * Set to 1 once the app has sent endTask itself; only then does a band "E0" end message finish
     * the session.
     */
    private int state = 0;//0:正常，1:手环结束
    private int startTimeoutMessage = 102;
    private int delayedStartMessage = 103;//延迟发送自由训练命令
    private boolean paused;
    private boolean dataReceived;

    private String completeTime;

    @BindView(R.id.tv_finishing_training)
    TextView tv_finishing_training;
    @BindView(R.id.tv_numbers_of_jumps)
    TextView tv_numbers_of_jumps;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;

    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == metronomeMessage) {
                // soundIds key 1 is filled in initSoundPool, which runs before the first
                // metronome message.
                soundStreamId = soundPool.play(soundIds.get(1),
                        1.0f,//左侧音量
                        1.0f,//右侧音量
                        0,//优先级 越高优先度越大
                        0,//是否循环 0 不循环 -1 循环
                        1.0f//播放速度 0.5-1.5  1是正常速度
                );
                // metronomeBpm must be above zero, or this division throws. For example, 80 bpm
                // gives 60000 / 80 = 750 ms between ticks.
                int delayed = 60000 / metronomeBpm;
                handler.sendEmptyMessageDelayed(metronomeMessage, delayed);
            } else if (msg.what == startTimeoutMessage) {
                if (!paused)
                    stopTraining();
            } else if (msg.what == delayedStartMessage) {
                // Repeats the free-task command every second until the first band message sets
                // dataReceived. The loop stops when the handler is cleared or Bluetooth is not
                // connected.
                if (!dataReceived) {
                    sendFreeTask();
                }
            }
        }
    };

    private void stopTraining() {
        if (bleManager.isConnected()) {
            // Disabled so repeated taps do not save the session twice; onResume enables it again.
            tv_finishing_training.setEnabled(false);
            paused = false;
            state = 1;
            bleCommander.endTask();
            handler.sendEmptyMessageDelayed(startTimeoutMessage, 1000);
            finishTraining(0);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * Stops the music, then opens the report. trainingRecord must already be set, which
     * finishTraining does just before calling this.
     */
    private void openFreeTrainingReport() {
        releaseMusicPlayer();
        Intent target = new Intent(this, FreeTrainingReportActivity.class);
        target.putExtra("cuCount", jumpCount);
        target.putExtra("kcal", calories);
        target.putExtra("exerciseTime", exerciseTime);
        target.putExtra("completeTime", completeTime);
        target.putExtra("bpm", heartRate);
        target.putExtra("report", trainingRecord.getReport());
        target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(target);
        addToStack();
    }

    /**
     * 锻炼时长定时器
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts the next run before counting, so exerciseTime goes up by one per second until
            // removeCallbacksAndMessages(null) runs.
            handler.postDelayed(this, 1000);//每1秒执行一次runnable.
            exerciseTime += 1;
            tv_exercise_duration.setText(TimeUtils.formatClock(exerciseTime));
        }
    };

    /**
     * 初始化音效、蓝牙、训练设置并开始计时
     */
    private void initView() {
        // The sound pool must exist before the metronome message below is sent. uid must be read
        // before the music and settings lookups, because their keys end with it.
        initSoundPool();
        token = PrefsUtils.getString(this, "token");
        uid = StringUtils.getUidFromToken(token);

        initMusicPlayer();

        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_numbers_of_jumps);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        bleManager = BleManager.getInstance(this);
        bleCommander = new CommandSender(bleManager);
        String weightValue = PrefsUtils.getString(this, "WeightKey" + uid);
        // With no saved weight, weight stays 0, and every calorie increment is then 0.
        if (!TextUtils.isEmpty(weightValue)) {
            weight = Double.valueOf(weightValue);
        }
        skipMac = getIntent().getStringExtra("mac_address");
        sendFreeTask();
        handler.postDelayed(timerRunnable, 1000);
        String rhythmSettingKey = "RopeSettingRhythm" + uid;
        rhythm = 309;
        // If nothing is saved, 309 matches neither branch below, so no music and no metronome
        // play.
        rhythm = PrefsUtils.getInt(this, rhythmSettingKey, 309);
        String bpmSettingKey = "RopeSettingMetronome" + uid;
        metronomeBpm = PrefsUtils.getInt(this, bpmSettingKey, 80);
        if (rhythm == 262) {//包含音乐
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        } else if (rhythm == 263) {//节拍器
            handler.sendEmptyMessage(metronomeMessage);
        }
    }

    /**
     * 获取跳绳音乐
     */
    private void initMusicPlayer() {
        String musicMode = PrefsUtils.getString(this, "RopeSettingMusic" + uid);
        if (TextUtils.isEmpty(musicMode)) {
            // With no saved choice, this default track is used. Matching is by prefix, and an
            // unknown prefix leaves musicPlayer null.
            musicMode = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
        }
        if (musicMode.startsWith("Elektronomia")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.elektronomia);
        } else if (musicMode.startsWith("Jayce Garen")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jayce_garen);
        } else if (musicMode.startsWith("Jim Yosef")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jim_yosef);
        }
        if (musicPlayer != null) {
            musicPlayer.setLooping(true);
        }
    }

    /**
     * 初始化节拍器音效池
     */
    private void initSoundPool() {
        // SoundPool.Builder needs API 21 or higher. Because the test is strictly greater, API 21
        // itself also takes the constructor branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//大于21
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(10);//最多同时播放的音频数量
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);//设置音频流类型
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        }
        //存放加载后的音效id
        soundIds.put(1, soundPool.load(this, R.raw.dida, 1));//1为key，R.raw.dida为资源文件，1为优先级
    }

    @OnClick({R.id.tv_finishing_training})
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.tv_finishing_training) {
            stopTraining();
        }
    }

    /**
     * 发送自由训练命令
     */
    private void sendFreeTask() {
        if (bleManager.isConnected()) {
            startTime = System.currentTimeMillis();
            state = 0;//0:正常，1:手环结束
            bleCommander.setFreeTask();
            handler.sendEmptyMessageDelayed(delayedStartMessage, 1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_connection_broken_close) {
            disconnectDialog.dismiss();
            finishTraining(1);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.getCode()) {
            case "ble_data":
                // dataReceived is set even for an empty message, so any band reply stops the start
                // retry.
                final String msg = event.getMsg();
                Logger.error(logTag + ",自由任务数据：" + msg);
                dataReceived = true;
                if (TextUtils.isEmpty(msg)) {
                    break;
                }
                if (msg.startsWith("5A0803")) {
                    // The message must be at least 14 characters long. Characters 10 to 13, four
                    // hex digits, hold the total jump count.
                    String healthData = msg.substring(10, 14);
                    Logger.error(logTag + "healthdata:" + healthData);
                    if (!TextUtils.isEmpty(healthData)) {
                        updateJumpCount(healthData);
                    }
                } else if (msg.startsWith("5A05F0")) {//结束或暂停
                    String time = msg.substring(6, 8);
                    if (time.equals("E0")) {//手环结束
                        if (state == 1) {
                            stopTraining();
                        }
                    } else if (time.equals("02")) {//暂停
                        paused = true;
                    }
                } else if (msg.startsWith("5A050202")) {//手环停止训练
                    finishTraining(0);
                } else if (msg.startsWith("5A050203")) {//缩短15秒
                    // The session is saved with 15 seconds less than the timer counted.
                    exerciseTime -= 15;
                    finishTraining(0);
                }
                break;
            case "ble_disconnect":
                bleManager.disconnect();
                // Closing this dialog runs onClick, which saves the session with abnormal = 1.
                disconnectDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.connection_broken_show1));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundStreamId is non-zero only after the metronome has played at least once.
        if (soundStreamId != 0) {
            soundPool.stop(soundStreamId);
        }
        soundPool.release();
        // Clears the timer, the metronome and the retry messages so none of them run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        releaseMusicPlayer();
    }

    /**
     * Called both from the report step and from onDestroy. Setting musicPlayer to null makes the
     * second call do nothing.
     */
    private void releaseMusicPlayer() {
        if (musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (IllegalStateException e) {
                Logger.error(logTag + ",musicPlayer stop failed: " + e);
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_finishing_training.setEnabled(true);
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_free_training_doing, null);
        setContentView(view);
        initView();
        return view;
    }

    /**
     * abnormal is 0 for a normal end and 1 when the session ends through the disconnect dialog.
     */
    private void finishTraining(int abnormal) {
        // Rounds up before saving and display; for example 0.525 becomes 1.0.
        calories = Math.ceil(calories);
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
        token = PrefsUtils.getString(this, "token");
        String uid = StringUtils.getUidFromToken(token);
        completeTime = TimeUtils.formatDateTime(startTime);
        trainingRecord = new RopeTrainingProgramModel();
        trainingRecord.setAbnormal(abnormal);
        trainingRecord.setUpload(0);//未上传
        trainingRecord.setNumberOfExercises(jumpCount);
        trainingRecord.setExerciseTime(exerciseTime);
        trainingRecord.setCalorie((float) calories);
        trainingRecord.setBpm(heartRate);
        trainingRecord.setUid(uid);
        trainingRecord.setCreateDate(completeTime);
        trainingRecord.setReport(1);
        trainingRecord.setTrainingType(249);
        trainingRecord.setSkipMac(skipMac);
        // The id is built from the start time and the device address, so it depends on startTime
        // set in sendFreeTask.
        trainingRecord.setUniqueIdentification(StringUtils.buildUniqueIdentification(startTime / 1000 * 1000, trainingRecord.getSkipMac()));
        trainingRecord.setTimeSlot(TimeUtils.getDayPeriod(startTime));
        RopeTrainingManager.getInstance(this).saveAndUpload(trainingRecord);
        // A null token removes every pending message and runnable, which stops the timer and the
        // metronome before the report opens.
        handler.removeCallbacksAndMessages(null);//注意加null
        openFreeTrainingReport();
    }

    /**
     * 更新跳绳次数、卡路里和每分钟跳绳次数
     */
    private void updateJumpCount(String str) {
        long num = StringUtils.parseHexToLong(str);
        tv_numbers_of_jumps.setText(String.valueOf(num));
        previousJumpCount = jumpCount;
        jumpCount = num;
        // Calories only grow when the count rises. For example, with duration 60 and weight 60: 60
        // × 60 × 3.5 / 200 / 120 = 0.525.
        if (jumpCount > previousJumpCount) {
            double duration = StringUtils.subtract(jumpCount, previousJumpCount);
            double c = duration * weight * 3.5 / 200.0 * 0.008333333333333333;
            calories += c;
            if (calories >= 1) {
                tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
            }
        }
        // heartRate stays null until the first second has passed. For example, 150 jumps in 75 s
        // gives 150 × 60 / 75 = 120, rounded half up.
        if (exerciseTime > 0) {
            heartRate = new BigDecimal(jumpCount).multiply(new BigDecimal(60)).divide(new BigDecimal(exerciseTime), 0, BigDecimal.ROUND_HALF_UP).longValue();
        }
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        // Back ends the session the same way as the finish button.
        stopTraining();
    }
}
