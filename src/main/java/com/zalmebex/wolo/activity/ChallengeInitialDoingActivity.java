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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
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

public class ChallengeInitialDoingActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = ChallengeInitialDoingActivity.class.getSimpleName();
    @BindView(R.id.tv_challenges)
    TextView tv_challenges; //挑战名称
    @BindView(R.id.tv_target_number)
    TextView tv_target_number; //挑战目标次数

    @BindView(R.id.tv_numbers_of_jumps)
    TextView tv_numbers_of_jumps; //跳绳次数
    @BindView(R.id.tv_finishing_challenges)
    TextView tv_finishing_challenges; //完结挑战
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration; //运动时长
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal; //消耗千卡路里

    @BindView(R.id.pb_count)
    ProgressBar pb_count; //进度条
    private SoundPool soundPool;
    private int playingStreamId;//正在播放的声音流id
    private long startTime; //开始的时间戳
    private String startDate; //开始的日期
    private double caloriesBurned; //消耗的卡路里

    private  long jumpCount ; //跳绳次数
    private long exerciseDuration; //运动时长
    private double bodyWeight;//体重
    private  Long heartRate; //每分钟跳绳次数
    private Dialog brokenDialog; //连接断开弹框

    private MediaPlayer musicPlayer;

    private Integer requestCode = 100;
    private Integer resultCount = 5;
    private int trainingState = 0;
    private String token;
    private String userId;

    private Map<Integer, Integer> soundIds = new HashMap<>();

    private int rhythmSetting;
    private int metronomeBpm;
    private CommandSender ropeSession;
    private BleManager bleManager;

    /**
     * 是否收到设备的02应答
     */
    private boolean finishAcked;

    private boolean isSaved;

    //上一次的跳绳次数
    private long previousJumpCount;

    //是否收到蓝牙数据
    private boolean hasReceivedData;

    private String challengeTitle;
    private int targetNumber;
    private int challengeId;
    private RopeTrainingProgramModel trainingModel;
    private String macAddress;

    private int msgBeat = 0x65; //节拍器
    private int msgFinishTimeout = 0x66; //结束超时
    private int msgStartCheck = 0x67; //开始消息检查

    /**
     * Three message kinds share this handler. The beat message replays the tick sound and
     * reschedules itself every 60000/metronomeBpm ms, so 80 bpm gives 750 ms. The start check
     * re-sends the count task if no Bluetooth data has arrived. The finish timeout re-runs the
     * finish step if the device has not acked with 02.
     */
    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgBeat) {
                playingStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
                int beatTime = 60*1000/metronomeBpm;
                handler.sendEmptyMessageDelayed(msgBeat, beatTime);
            } else if(msg.what == msgFinishTimeout){
                if (!finishAcked){
                    finishChallenge();
                }
            } else if(msg.what == msgStartCheck){
                if (!hasReceivedData){
                    sendCountTask();
                }
            }
        }
    };

    /**
     * 结束挑战
     */
    private void finishChallenge() {
        if (bleManager.isConnected()) {
            finishAcked = false;
            tv_finishing_challenges.setEnabled(false);

            trainingState = 1;
            ropeSession.endTask();
            if(brokenDialog!=null && brokenDialog.isShowing()){
                brokenDialog.dismiss();
            }
            endTraining(0);
            handler.sendEmptyMessageDelayed(msgFinishTimeout,1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * Runs only from endTraining, after trainingModel is built, so getReport has a value. Music is
     * stopped before leaving.
     */
    private void openChallengeReport(){
        releaseMusicPlayer();
        Intent intent = new Intent(this, ChallengeInitialReportActivity.class);
        intent.putExtra("cuCount", jumpCount);
        intent.putExtra("targetNumber", targetNumber);
        intent.putExtra("kcal", caloriesBurned);
        intent.putExtra("exerciseTime", exerciseDuration);
        intent.putExtra("completeTime", startDate);
        intent.putExtra("bpm",heartRate);
        intent.putExtra("report",trainingModel.getReport());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(intent);
        addToStack();
    }

    @Override
    protected View getContentView() {
        View contentView = View.inflate(ChallengeInitialDoingActivity.this, R.layout.activity_challenge_initial_doing, null);
        setContentView(contentView);

        initView();
        return contentView;
    }

    private void initView() {
        initSoundPool();
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_numbers_of_jumps);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        token = PrefsUtils.getString(ChallengeInitialDoingActivity.this, "token");
        userId = StringUtils.getUidFromToken(token);
        initMusicPlayer();
        Intent intent = getIntent();
        challengeTitle = intent.getStringExtra("title");
        targetNumber = intent.getIntExtra("targetNumber",0);
        challengeId = intent.getIntExtra("challengeId",0);
        tv_challenges.setText(AppUtils.getString(R.string.challenges) + challengeTitle);

        bleManager = BleManager.getInstance(this);
        String bodyWeightKey = "WeightKey"+userId;
        String bodyWeightText = PrefsUtils.getString(ChallengeInitialDoingActivity.this, bodyWeightKey);
        if(!TextUtils.isEmpty(bodyWeightText)){
            bodyWeight = Double.valueOf(bodyWeightText);
        }
        ropeSession = new CommandSender(bleManager);
        macAddress = intent.getStringExtra("mac_address");
        tv_target_number.setText(String.valueOf(targetNumber));
        sendCountTask();

        // Counts seconds whether or not the start succeeded; the first tick comes after 1 s.
        handler.postDelayed(timerTask, 1000);
        String rhythmSettingKey = "RopeSettingRhythm"+userId;
        rhythmSetting = 0x135;
        // Unset falls back to 0x135, which starts no sound. Only 0x106 (music) and 0x107
        // (metronome) start anything.
        rhythmSetting = PrefsUtils.getInt(ChallengeInitialDoingActivity.this, rhythmSettingKey, 0x135);
        String metronomeKey = "RopeSettingMetronome"+userId;
        metronomeBpm = PrefsUtils.getInt(ChallengeInitialDoingActivity.this, metronomeKey, 80);
        if(rhythmSetting == 0x106){
            if(musicPlayer!=null){
                musicPlayer.start();
            }
        } else if(rhythmSetting == 0x107){
            handler.sendEmptyMessage(msgBeat);
        }
    }

    /**
     * 初始化背景音乐
     */
    private void initMusicPlayer() {
        String musicKey = "RopeSettingMusic"+userId;
        String music = PrefsUtils.getString(ChallengeInitialDoingActivity.this, musicKey);
        // A stored name matching none of the three prefixes leaves musicPlayer null and plays
        // nothing.
        if(TextUtils.isEmpty(music))
            music = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
        if(music.startsWith("Elektronomia")){
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.elektronomia);
        } else if(music.startsWith("Jayce Garen")){
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jayce_garen);
        } else if(music.startsWith("Jim Yosef")){
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jim_yosef);
        }
        if(musicPlayer!=null)
            musicPlayer.setLooping(true);
    }

    private void initSoundPool() {
        // Both branches give 10 streams on the system stream type.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(10);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        }
        // Key 1 holds the tick sound the beat message plays.
        soundIds.put(1,soundPool.load(this, R.raw.dida ,1));
    }

    private void sendCountTask() {
        if (bleManager.isConnected()) {
            startTime = System.currentTimeMillis();
            trainingState = 0;
            ropeSession.setCountTask(targetNumber);
            handler.sendEmptyMessageDelayed(msgStartCheck,1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    private void releaseMusicPlayer() {
        if(musicPlayer!=null){
            // Setting it to null makes a second call, from onDestroy, do nothing.
            try{
                musicPlayer.stop();
            } catch(IllegalStateException e){
                Logger.error(logTag+",musicPlayer stop failed: "+e);
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes "count" only for request 100 with result 200; otherwise resultCount stays.
        if (requestCode == this.requestCode && resultCode == 200) {
            resultCount = data.getIntExtra("count",resultCount);
        }
    }

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first so the next tick is queued before the display updates.
            handler.postDelayed(this, 1000);
            exerciseDuration = exerciseDuration + 1;
            tv_exercise_duration.setText(TimeUtils.formatClock(exerciseDuration));
        }
    };

    @OnClick({R.id.tv_finishing_challenges})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_finishing_challenges:
                finishChallenge();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connection_broken_close:
                brokenDialog.dismiss();
                endTraining(1);
                break;
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playingStreamId != 0)
            soundPool.stop(playingStreamId);
        soundPool.release();
        // Pending messages are dropped so none reach the released SoundPool.
        handler.removeCallbacksAndMessages(null);
        releaseMusicPlayer();
    }

    /**
     * 事件总线
     *
     * @param bleEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg bleEvent) {
        switch (bleEvent.getCode()) {
            case "ble_data": //收到蓝牙的数据信息
                String bleData = bleEvent.getMsg();
                Logger.error(logTag+",挑战任务数据："+bleData);
                // Set before the empty check, so any data event stops the start-check retry.
                hasReceivedData = true;
                if (TextUtils.isEmpty(bleData))
                    return;
                if (bleData.startsWith("5A0803")) {
                    // Characters 10 to 13 of the frame hold the count as four hex digits.
                    String healthdata = bleData.substring(10, 14);
                    Logger.error(logTag+"healthdata:"+healthdata);
                    if (TextUtils.isEmpty(healthdata))
                        return;
                    updateJumpCount(healthdata);
                } else if (bleData.startsWith("5A05F0")) {
                    // Characters 6 and 7 hold the feedback code. E0 during finishing repeats the
                    // finish; 02 records the ack.
                    String feedbackType = bleData.substring(6, 8);

                    if (feedbackType.equals("E0")) {
                        if (trainingState == 1) {
                            finishChallenge();
                        }
                    } else if (feedbackType.equals("02")) {
                        finishAcked = true;
                    }
                } else if (bleData.startsWith("5A050202")) {
                    endTraining(0);
                }
                break;
            case "ble_disconnect":
                bleManager.disconnect();
                // Closing this dialog goes through onClick and saves with abnormal 1.
                brokenDialog = DialogUtils.createConnectionBrokenDialog(this,this,AppUtils.getString(R.string.connection_broken_show1));

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_finishing_challenges.setEnabled(true);
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        // Back ends the challenge the same way the finish button does.
        finishChallenge();
    }

    /**
     * isSaved makes this run once per activity, whichever path reaches it first: target reached,
     * 5A050202 frame, finish, or disconnect close. abnormal is 1 only from the disconnect dialog.
     */
    private void endTraining(int abnormal){
        if(!isSaved){
            isSaved = true;

            // Rounded up before saving and display: 2.1 becomes 3.
            caloriesBurned = Math.ceil(caloriesBurned);
            tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(caloriesBurned)));
            token = PrefsUtils.getString(ChallengeInitialDoingActivity.this, "token");
            String uid = StringUtils.getUidFromToken(token);
            startDate = TimeUtils.formatDateTime(startTime);
            trainingModel = new RopeTrainingProgramModel();
            trainingModel.setAbnormal(abnormal);
            trainingModel.setUpload(0);
            // Report 1 means the target was reached.
            if (jumpCount >= targetNumber) {
                trainingModel.setReport(1);
            } else {
                trainingModel.setReport(0);
            }
            trainingModel.setNumberOfExercises(jumpCount);
            trainingModel.setExerciseTime(exerciseDuration);
            trainingModel.setCalorie((float) caloriesBurned);
            if (exerciseDuration != 0) {
                // Average jumps per minute, rounded half-up: 150 jumps in 90 s gives 100. With
                // zero duration, heartRate keeps its last value.
                BigDecimal bd = ((new BigDecimal(jumpCount)).multiply(new BigDecimal(60))).divide(new BigDecimal(exerciseDuration), 0, BigDecimal.ROUND_HALF_UP);
                heartRate = bd.longValue();
            }
            trainingModel.setBpm(heartRate);
            trainingModel.setUid(uid);
            trainingModel.setCreateDate(startDate);
            trainingModel.setTargetNumberOfExercises((long) targetNumber);
            trainingModel.setTrainingType(0x102);
            trainingModel.setSkipMac(macAddress);
            trainingModel.setChanglleId(challengeId);
            // Built from start time and device MAC, so one session keeps one identifier.
            trainingModel.setUniqueIdentification(StringUtils.buildUniqueIdentification(startTime / 1000 * 1000,trainingModel.getSkipMac()));
            trainingModel.setTimeSlot(TimeUtils.getDayPeriod(startTime));
            RopeTrainingManager.getInstance(this).saveAndUpload(trainingModel);
            // Clears the duration timer, metronome and pending checks, so exerciseDuration stops
            // growing after the save.
            handler.removeCallbacksAndMessages(null);
            openChallengeReport();
        }
    }


    /**
     * 更新跳绳次数、进度和卡路里
     *
     * @param healthdata
     */
    private void updateJumpCount(String healthdata) {
        // The device sends a running total as hex, not a per-frame increment.
        long newJumpCount = StringUtils.parseHexToLong(healthdata);
        tv_numbers_of_jumps.setText(String.valueOf(newJumpCount));

        //进度条
        BigDecimal ratioDecimal = ((new BigDecimal(newJumpCount)).multiply(new BigDecimal(100))).divide(new BigDecimal(targetNumber), 0, BigDecimal.ROUND_HALF_UP);
        int ratioCount = ratioDecimal.intValue();
        if (ratioCount > 100)
            ratioCount = 100;
        pb_count.setProgress(ratioCount);
        previousJumpCount = jumpCount;
        jumpCount = newJumpCount;
        // Only a rising count adds calories; a lower or equal count adds nothing. With bodyWeight
        // 0 (no saved weight) nothing is added. A difference of 10 at 60 kg adds 10*60*3.5/200/120
        // = 0.0875.
        if (jumpCount > previousJumpCount) {
            double speed = StringUtils.subtract(jumpCount, previousJumpCount);
            double speedRatio = speed * bodyWeight * 3.5 / 200 * (1.0 / 120);
            caloriesBurned += speedRatio;
            // The display changes only once the total reaches 1.
            if (caloriesBurned >= 1) {
                tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(caloriesBurned)));
            }
        }
        //计算每分钟跳绳次数
        if (exerciseDuration > 0) {
            BigDecimal bd = ((new BigDecimal(jumpCount)).multiply(new BigDecimal(60))).divide(new BigDecimal(exerciseDuration), 0, BigDecimal.ROUND_HALF_UP);
            heartRate = bd.longValue();

        }
        // Reaching the target ends the challenge without a tap and closes any disconnect dialog.
        if (jumpCount >= targetNumber) {
            if(brokenDialog!=null && brokenDialog.isShowing()){
                brokenDialog.dismiss();
            }
            endTraining(0);
        }
    }
}
