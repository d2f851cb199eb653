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
 * Runs one timed rope-skipping session. It sends the timing command to the connected rope and
 * counts seconds locally. It turns rope reports into count, calories and pace, then finishes into
 * the report screen once.
 */
public class TimingTrainingDoingActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = TimingTrainingDoingActivity.class.getSimpleName();
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;
    @BindView(R.id.tv_time_spent)
    TextView tv_time_spent;
    @BindView(R.id.tv_finishing_training)
    TextView tv_finishing_training;//完成训练
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.pb_update_bar)
    ProgressBar pb_update_bar;

    private String targetMinute;//目标分钟
    private String targetSecond;//目标秒
    private String macAddress;
    /**
     * Minute and second strings are joined as digits, not converted. "5" and "30" give 530, and
     * "05" with "30" also gives 530.
     */
    private long targetTimeCode;//目标分钟与秒拼接后的数值
    private BleManager bleManager;
    private CommandSender ropeController;
    private double weight;//用户设置的体重
    private double calories = 0;//消耗的热量值
    private long previousExerciseTime;
    private long exerciseCount = 0;//上一次数据
    private Long bpm;
    //训练信息
    private long startTimeMillis;
    private long elapsedSeconds = 0L;//训练时间
    private long targetSeconds;//目标时间
    private boolean stopped = false;//是否已经停止
    private String token;
    private String userId;
    private MediaPlayer musicPlayer;//训练背景音乐
    /**
     * 是否手动结束
     */
    private int trainingState = 0;
    private String completeTime;//完成时间
    private int progressPercent = 0;
    private boolean hasReceivedData = false;//是否接收到数据
    private int rhythmSetting;
    private int metronomeBpm;
    private SoundPool soundPool;
    private Map<Integer, Integer> soundIds = new HashMap<>();
    private int soundStreamId;
    private int beatMessage = 101;//节拍播放
    private int startMessage = 102;//重发结束命令
    private int timerMessage = 103;//重发计时命令
    private Dialog connectionBrokenDialog;
    /**
     * isFinishing blocks any second finish for the life of the activity. isUploaded is reset in
     * onResume, but the isFinishing check comes first.
     */
    private boolean isFinishing;
    private boolean isUploaded;
    private RopeTrainingProgramModel trainingRecord;

    @OnClick(R.id.tv_finishing_training)
    public void onClickView(final View v) {
        switch (v.getId()) {
            case R.id.tv_finishing_training:
                endTraining();
                break;
        }
    }

    @Override
    protected void onBackKey(final int keyCode, final KeyEvent event) {
        super.onBackKey(keyCode, event);
        //结束训练
        endTraining();
    }

    /**
     * Ends training at the user's request. stopped is cleared so that the delayed startMessage
     * calls this again one second later unless a rope reply has set stopped. Without a connection
     * only a toast appears and training continues.
     */
    private void endTraining() {
        if (bleManager.isConnected()) {
            //正常结束训练
            tv_finishing_training.setEnabled(false);
            stopped = false;
            trainingState = 1;
            //发送手动结束训练命令
            ropeController.endTask();
            // The first run of finishTraining clears every handler message, so the resend is
            // queued after it. Later calls skip that clear.
            finishTraining(0);
            handler.sendEmptyMessageDelayed(startMessage, 1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_connection_broken_close:
                connectionBrokenDialog.dismiss();
                // 1 marks the record abnormal because the session ended on a lost connection.
                finishTraining(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 0 means no beat was played or the last play call failed.
        if (soundStreamId != 0) {
            soundPool.stop(soundStreamId);
        }
        soundPool.release();
        // Drops queued beats, resends and timer ticks so none of them touch the released sound
        // pool.
        handler.removeCallbacksAndMessages(null);

        //释放资源
        releaseMusic();

    }

    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == beatMessage) {
                //播放节拍
                soundStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
                // Beat interval in ms: 80 bpm gives 750 ms. metronomeBpm must be non-zero or this
                // throws ArithmeticException.
                int ms = 60000 / metronomeBpm;
                handler.sendEmptyMessageDelayed(beatMessage, ms);
            } else if (msg.what == startMessage) {
                // Each pass sends the end command again and queues the next check, until the rope
                // reply sets stopped.
                if (!stopped) {
                    endTraining();
                }
            } else if (msg.what == timerMessage) {
                //启动计时任务
                if (!hasReceivedData) {
                    sendTimingCommand();
                }
            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMsg msg) {
        switch (msg.getCode()) {
            case "ble_data":
                String data = msg.getMsg();
                Logger.error(logTag + ",计时任务数据：" + data);
                // Set for any ble_data event, even an empty one, and that stops the timing-command
                // resends.
                hasReceivedData = true;
                if (!TextUtils.isEmpty(data)) {
                    if (data.startsWith("5A0803")) {
                        // Needs at least 14 characters. Characters 10 to 13 are four hex digits
                        // taken as the running count.
                        String healthData = data.substring(10, 14);
                        Logger.error(logTag + "healthdata:" + healthData);
                        if (!TextUtils.isEmpty(healthData)) {
                            updateHealthData(healthData);
                        }
                    } else if (data.startsWith("5A05F0")) {
                        // Needs at least 8 characters. The two hex characters at 6 and 7 select
                        // the reply.
                        String substring = data.substring(6, 8);
                        if (substring.equals("E0")) {
                            // This reply triggers another end command only after a manual end
                            // (trainingState 1).
                            if (trainingState == 1) {
                                endTraining();
                            }
                        } else if (substring.equals("02")) {
                            stopped = true;
                        }
                    } else if (data.startsWith("5A050202")) {
                        finishTraining(0);
                    }
                }
                break;
            case "ble_disconnect":
                // The dialog's close button routes to onClick, which ends the session with
                // trainingState 1. Until then the tick keeps running.
                bleManager.disconnect();
                //断开连接
                connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.connection_broken_show1));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets finishTraining save again after a return to this screen, but isFinishing still
        // blocks it once set.
        isUploaded = false;
        tv_finishing_training.setEnabled(true);
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.activity_timing_training_doing, null);
        setContentView(contentView);
        initViews();
        return contentView;
    }

    /**
     * Order matters. The sound pool comes first. userId is next because every preference key is
     * suffixed with it. Then come music, the timing command and the one-second tick.
     */
    private void initViews() {
        initSoundPool();
        //获取当前登录用户
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        //背景音乐
        initMusicPlayer();
        //意图
        Intent intent = getIntent();
        //目标时间
        targetMinute = intent.getStringExtra("targetMinute");//目标分钟
        targetSecond = intent.getStringExtra("targetSecond");//目标秒
        //mac地址
        macAddress = intent.getStringExtra("mac_address");

        //蓝牙操作
        bleManager = BleManager.getInstance(this);
        ropeController = new CommandSender(bleManager);
        //获取体重
        String weightkey = "WeightKey" + userId;
        String weightValue = PrefsUtils.getString(this, weightkey);
        if (!TextUtils.isEmpty(weightValue)) {
            // A missing weight leaves 0, so calories stay 0.
            weight = Double.valueOf(weightValue);
        }
        //目标时间
        tv_target_time.setText(targetMinute + ":" + targetSecond);
        // "5" and "30" give 330 seconds. Long.valueOf throws NumberFormatException if either extra
        // is missing or not digits.
        targetSeconds = Long.valueOf(targetMinute) * 60 + Long.valueOf(targetSecond);
        targetTimeCode = Long.valueOf(targetMinute + targetSecond);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_time_spent);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        //发送计时命令
        sendTimingCommand();
        //持续更新计时任务
        handler.postDelayed(timerTask, 1000);
        //获取用户节奏设置
        String rhythmkey = "RopeSettingRhythm" + userId;
        rhythmSetting = 0x135;
        // The stored value is compared only with 0x106 (looped music) and 0x107 (metronome). The
        // default 0x135 starts neither.
        rhythmSetting = PrefsUtils.getInt(this, rhythmkey, 0x135);
        String metronomeKey = "RopeSettingMetronome" + userId;
        metronomeBpm = PrefsUtils.getInt(this, metronomeKey, 80);//节拍值
        if (rhythmSetting == 0x106) {
            //背景音乐
            if (musicPlayer != null) {
                // musicPlayer is null when the chosen track name matched no resource or the player
                // could not be created.
                musicPlayer.start();
            }
        } else if (rhythmSetting == 0x107) {
            //播放节拍
            handler.sendEmptyMessage(beatMessage);
        }
    }

    /**
     * Ticks once per second while the handler runs. elapsedSeconds counts ticks, not wall-clock
     * time.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            // Rescheduled before the update. finishTraining removes it together with all other
            // messages.
            handler.postDelayed(this, 1000);
            //进行时间更新
            elapsedSeconds++;
            tv_time_spent.setText(TimeUtils.formatElapsedShort(elapsedSeconds));
            // With a zero target, progress is skipped and the tick never ends the training.
            if (targetSeconds != 0) {
                // Rounded half up: 45 of 90 seconds gives 50.
                progressPercent = new
                        BigDecimal(elapsedSeconds)
                        .multiply(new BigDecimal(100))
                        .divide(new BigDecimal(targetSeconds), 0, BigDecimal.ROUND_HALF_UP)
                        .intValue();
                if (progressPercent > 100) {
                    progressPercent = 100;
                }
                //进行进度条设置
                pb_update_bar.setProgress(progressPercent);
                if (elapsedSeconds >= targetSeconds) {
                    if (connectionBrokenDialog != null && connectionBrokenDialog.isShowing()) {
                        connectionBrokenDialog.dismiss();
                    }
                    finishTraining(0);
                }
            }
        }
    };

    private void initMusicPlayer() {
        //背景音乐
        String musicKey = "RopeSettingMusic" + userId;
        String musicType = PrefsUtils.getString(this, musicKey);
        // An empty preference falls back to this track name. A name matching none of the prefixes
        // below leaves musicPlayer null.
        if (TextUtils.isEmpty(musicType)) {
            musicType = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
        }
        if (musicType.startsWith("Elektronomia")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.elektronomia);
        } else if (musicType.startsWith("Jayce Garen")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jayce_garen);
        } else if (musicType.startsWith("Jim Yosef")) {
            musicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.jim_yosef);
        }
        if (musicPlayer != null) {
            musicPlayer.setLooping(true);
        }
    }

    /**
     * Builds the sound pool and starts loading the beat sound under key 1. It must exist before
     * any beat message and before onDestroy.
     */
    private void initSoundPool() {
        //节拍
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(10);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            //设置最多播放的数量
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        }

        //异步加载音频，提前把声音加载到缓冲区，后面的播放不用重新load
        soundIds.put(1, soundPool.load(this, R.raw.dida, 1));
    }

    /**
     * Records the start time and sends the digit-joined target code. A resend restarts
     * startTimeMillis, which dates the saved record and forms its unique id.
     */
    private void sendTimingCommand() {
        if (bleManager.isConnected()) {
            //发送计时命令
            startTimeMillis = System.currentTimeMillis();
            trainingState = 0;
            ropeController.setTimedTask(targetTimeCode);
            handler.sendEmptyMessageDelayed(timerMessage, 1000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * 释放音乐资源
     */
    private void releaseMusic() {

        //释放音乐资源
        if (musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (IllegalStateException ex) {
                Logger.error(logTag + ",musicPlayer stop failed: " + ex);
            }
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * healthData is the rope's running count in hex. Calories grow only by the increase since the
     * previous report.
     */
    private void updateHealthData(String healthData) {
        long count = StringUtils.parseHexToLong(healthData);
        tv_exercise_duration.setText(String.valueOf(count));
        //消耗热量(千卡) = 新增次数 * 用户体重（kg）* 3.5 / 200 / 120
        //0.008333333333333333 =1/120
        //上一次运动次数
        previousExerciseTime = exerciseCount;
        exerciseCount = count;//运动次数
        // A lower count adds no calories but still becomes the new baseline.
        if (exerciseCount > previousExerciseTime) {
            long jump = StringUtils.subtract(exerciseCount, previousExerciseTime);
            // By the formula above, 10 new skips at 60 kg give 10 × 60 × 3.5 / 200 / 120 = 0.0875
            // kcal.
            double burnKcal = jump * weight * 3.5 / 200 * 0.008333333333333333;
            calories += burnKcal;
            // Below 1 kcal the label keeps its previous text.
            if (calories >= 1) {
                tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
            }
        }
        //根据当前时间和当前次数计算平均速度
        if (elapsedSeconds > 0) {
            // Average skips per minute: 120 skips in 90 seconds give 80.
            bpm = new BigDecimal(exerciseCount)
                    .multiply(new BigDecimal(60))
                    .divide(new BigDecimal(elapsedSeconds), 0, BigDecimal.ROUND_HALF_UP)
                    .longValue();
        }
        // A report that arrives at or past the target ends training even if the tick has not done
        // so yet.
        if (elapsedSeconds >= targetSeconds) {
            //训练结束
            if (connectionBrokenDialog != null) {
                if (connectionBrokenDialog.isShowing()) {
                    connectionBrokenDialog.dismiss();
                }
            }
            finishTraining(0);
        }
    }

    /**
     * Saves the session once and opens the report. trainingState 0 is a normal end and 1 an end
     * from the lost-connection dialog. The parameter shadows the field of the same name.
     */
    private void finishTraining(int trainingState) {
        if (!isFinishing) {
            isFinishing = true;
            //获取累计燃脂
            calories = Math.ceil(calories);
            tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
            if (!isUploaded) {
                isUploaded = true;
                //本地保存
                token = PrefsUtils.getString(this, "token");
                String userId = StringUtils.getUidFromToken(token);
                completeTime = TimeUtils.formatDateTime(startTimeMillis);
                //进行保存操作
                trainingRecord = new RopeTrainingProgramModel();
                trainingRecord.setAbnormal(trainingState);
                trainingRecord.setUpload(0);//未上传。
                //完成训练的次数
                trainingRecord.setNumberOfExercises(exerciseCount);
                // Time is capped at the target, and such a session counts as reached (report 1).
                if (elapsedSeconds >= targetSeconds) {
                    elapsedSeconds = targetSeconds;
                    trainingRecord.setReport(1);
                } else {
                    trainingRecord.setReport(0);
                }
                trainingRecord.setExerciseTime(elapsedSeconds);//训练时间
                trainingRecord.setCalorie((float) calories);
                // Recomputed from the capped time. With zero seconds, bpm keeps its last value,
                // which may still be null.
                if (elapsedSeconds != 0) {
                    bpm = new BigDecimal(exerciseCount)
                            .multiply(new BigDecimal(60))
                            .divide(new BigDecimal(elapsedSeconds), 0, BigDecimal.ROUND_HALF_UP)
                            .longValue();
                }
                trainingRecord.setBpm(bpm);
                trainingRecord.setUid(userId);
                trainingRecord.setCreateDate(completeTime);
                trainingRecord.setTargetExerciseTime(targetSeconds);
                trainingRecord.setTrainingType(250);
                trainingRecord.setSkipMac(macAddress);
                trainingRecord.setUniqueIdentification(StringUtils.buildUniqueIdentification(startTimeMillis / 1000 * 1000, trainingRecord.getSkipMac()));
                trainingRecord.setTimeSlot(TimeUtils.getDayPeriod(startTimeMillis));//时间段
                RopeTrainingManager.getInstance(this).saveAndUpload(trainingRecord);
                // Stops the timer, beats and pending resends; a manual end queues its resend after this.
                handler.removeCallbacksAndMessages(null);
                openTimingReport();
            }
        }
    }


    /**
     * Releases the music and passes the saved values to the report screen. Extra names must match
     * the ones TimingTrainingReportActivity reads.
     */
    private void openTimingReport() {
        //产生数据记录，跳转到报告页面
        releaseMusic();
        //跳转页面
        Intent intent = new Intent(this, TimingTrainingReportActivity.class);
        intent.putExtra("cuCount", trainingRecord.getNumberOfExercises());
        intent.putExtra("targetTime", trainingRecord.getTargetExerciseTime());
        // Passed as a double, and read there with getDoubleExtra.
        intent.putExtra("kcal", calories);
        intent.putExtra("exerciseTime", trainingRecord.getExerciseTime());
        intent.putExtra("completeTime", completeTime);
        intent.putExtra("bpm", trainingRecord.getBpm());
        intent.putExtra("report", trainingRecord.getReport());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(intent);
        addToStack();
    }
}
