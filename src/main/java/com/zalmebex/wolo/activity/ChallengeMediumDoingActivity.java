/*
 * Runs a time-limited jump-rope challenge. Setup reads the user's weight from preferences and the
 * challenge parameters from the intent, sends a count task to the rope when it is connected, and
 * starts a one-second ticker on handler. Jump counts arrive as EventBus "ble_data" frames and
 * update the count, progress bar and calories. Reaching the target, running out of time, the
 * finish button, the back key and a device end frame all lead to endTraining. The isSaved flag
 * makes endTraining save and open the report only once. A disconnect shows a dialog, and its close
 * button ends the challenge with abnormal set to 1.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

/**
 * 限时挑战：在time秒内完成targetNumber次，时间到或达到目标时结束，与初级挑战的流程相同
 */
public class ChallengeMediumDoingActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = ChallengeMediumDoingActivity.class.getSimpleName();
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

    /**
     * Wall-clock milliseconds, set only when the count task is sent; used for the record's create
     * date, unique id and day period.
     */
    private long startTime;
    /**
     * Grows with each increase in the jump count and is rounded up once in endTraining.
     */
    private double caloriesBurned;
    /**
     * Last count reported by the rope; new counts are measured against it for calories.
     */
    private long jumpCount;
    /**
     * Seconds counted by timerTask ticks, not read from the clock.
     */
    private long exerciseDuration;
    /**
     * Stays 0 when no weight is stored, and then no calories are ever added.
     */
    private double bodyWeight;
    /**
     * Filled in endTraining as jumps per minute and stored as bpm.
     */
    private long heartRate;
    private Dialog brokenDialog;
    /**
     * 0 while running and 1 once finishChallenge runs; after that, count frames are ignored.
     */
    private int trainingState = 0;
    /**
     * Several paths can reach endTraining (timer, target, end frame, back key, dialog), so this
     * flag lets only the first one save.
     */
    private boolean isSaved;
    private int targetNumber;
    private int targetTime;
    private int challengeId;
    private String macAddress;
    private CommandSender ropeSession;
    private BleManager bleManager;

    /**
     * handleMessage only passes through; the handler exists to post and cancel timerTask.
     */
    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected View getContentView() {
        // Reuses the activity_challenge_initial_doing layout.
        View contentView = View.inflate(this, R.layout.activity_challenge_initial_doing, null);
        setContentView(contentView);
        String userId = StringUtils.getUidFromToken(PrefsUtils.getString(this, "token"));
        // The weight key is tied to the user id taken from the stored token.
        String bodyWeightText = PrefsUtils.getString(this, "WeightKey" + userId);
        if (!TextUtils.isEmpty(bodyWeightText)) {
            bodyWeight = Double.valueOf(bodyWeightText);
        }
        Intent intent = getIntent();
        // Missing extras give 0. With targetNumber 0, the first count frame ends the challenge.
        // With time 0, the first tick ends it, because 1 >= 0.
        targetNumber = intent.getIntExtra("targetNumber", 0);
        targetTime = intent.getIntExtra("time", 0);
        challengeId = intent.getIntExtra("challengeId", 0);
        macAddress = intent.getStringExtra("mac_address");
        tv_challenges.setText(AppUtils.getString(R.string.challenges) + intent.getStringExtra("title"));
        tv_target_number.setText(String.valueOf(targetNumber));
        bleManager = BleManager.getInstance(this);
        ropeSession = new CommandSender(bleManager);
        // Without a connection, no count task is sent and startTime stays 0, but the ticker below
        // still starts.
        if (bleManager.isConnected()) {
            startTime = System.currentTimeMillis();
            ropeSession.setCountTask(targetNumber);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
        // The first tick comes one second after setup.
        handler.postDelayed(timerTask, 1000);
        return contentView;
    }

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // One step per tick, so after 90 ticks the clock shows formatClock(90).
            exerciseDuration = exerciseDuration + 1;
            tv_exercise_duration.setText(TimeUtils.formatClock(exerciseDuration));
            // 时间到则结束挑战
            if (exerciseDuration >= targetTime) {
                // The disconnect dialog is closed so it is not left over the report screen.
                if (brokenDialog != null && brokenDialog.isShowing()) {
                    brokenDialog.dismiss();
                }
                finishChallenge();
            } else {
                // Reschedules itself until the limit is reached or endTraining removes pending
                // callbacks.
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void finishChallenge() {
        // Set before endTraining so any count frames still in flight are ignored.
        trainingState = 1;
        if (bleManager.isConnected()) {
            // The end command is sent only while connected; the result is saved either way.
            ropeSession.endTask();
        }
        endTraining(0);
    }

    @OnClick({R.id.tv_finishing_challenges})
    public void onClickView(View view) {
        finishChallenge();
    }

    @Override
    public void onClick(View v) {
        // Only the close button of the connection-broken dialog is handled; it saves the result as
        // abnormal (1).
        if (v.getId() == R.id.tv_connection_broken_close) {
            brokenDialog.dismiss();
            endTraining(1);
        }
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        // Leaving with the back key also saves the current result.
        finishChallenge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so timerTask cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.getCode()) {
            case "ble_data":
                String bleData = event.getMsg();
                Logger.error(logTag + ",挑战任务数据：" + bleData);
                if (TextUtils.isEmpty(bleData)) {
                    return;
                }
                // Count frames start with "5A0803" and carry the count in hex characters 10 to 13.
                // They are ignored once trainingState is 1. A "5A050202" frame ends training in
                // any state, and the isSaved guard makes a repeat call harmless.
                if (bleData.startsWith("5A0803") && trainingState == 0) {
                    updateJumpCount(StringUtils.parseHexToLong(bleData.substring(10, 14)));
                } else if (bleData.startsWith("5A050202")) {
                    endTraining(0);
                }
                break;
            case "ble_disconnect":
                // Passing this as the listener sends the dialog's close button to onClick.
                bleManager.disconnect();
                brokenDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.connection_broken_show1));
                break;
        }
    }

    private void updateJumpCount(long newJumpCount) {
        tv_numbers_of_jumps.setText(String.valueOf(newJumpCount));
        // For example, target 200 and count 50 gives 50*100/200 = 25. The result is capped at 100,
        // and target 0 shows 100 without dividing.
        pb_count.setProgress((int) Math.min(100, targetNumber == 0 ? 100 : newJumpCount * 100 / targetNumber));
        if (newJumpCount > jumpCount) {
            // Calories are added only when the count rises; a lower count just becomes the new
            // base. The value from StringUtils.subtract is scaled by weight × 3.5 / 200 / 120, so
            // 120 at 60 kg adds 1.05.
            caloriesBurned += StringUtils.subtract(newJumpCount, jumpCount) * bodyWeight * 3.5 / 200 * (1.0 / 120);
            // The label stays unchanged until at least 1 kcal has built up.
            if (caloriesBurned >= 1) {
                tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(caloriesBurned)));
            }
        }
        jumpCount = newJumpCount;
        // Reaching the target ends the challenge; repeat frames at or above the target are
        // harmless because trainingState and isSaved block them.
        if (jumpCount >= targetNumber) {
            finishChallenge();
        }
    }

    /**
     * 只保存一次，达到目标次数为完成
     */
    private void endTraining(int abnormal) {
        if (isSaved) {
            return;
        }
        isSaved = true;
        // Stops the ticker so the duration freezes at the saved value.
        handler.removeCallbacksAndMessages(null);
        // Rounded up, so 1.05 becomes 2.0; the same value goes to the record and the report.
        caloriesBurned = Math.ceil(caloriesBurned);
        // Skipped when no second has passed, so there is no division by zero. For example, 150
        // jumps in 90 s gives 9000/90 = 100, and 100 jumps in 70 s gives 85.71, rounded half-up to
        // 86.
        if (exerciseDuration != 0) {
            heartRate = new BigDecimal(jumpCount * 60).divide(new BigDecimal(exerciseDuration), 0, BigDecimal.ROUND_HALF_UP).longValue();
        }
        String startDate = TimeUtils.formatDateTime(startTime);
        RopeTrainingProgramModel trainingModel = new RopeTrainingProgramModel();
        trainingModel.setAbnormal(abnormal);
        trainingModel.setUpload(0);
        // 1 marks the challenge as completed (target reached), 0 as not.
        trainingModel.setReport(jumpCount >= targetNumber ? 1 : 0);
        trainingModel.setNumberOfExercises(jumpCount);
        trainingModel.setExerciseTime(exerciseDuration);
        trainingModel.setCalorie((float) caloriesBurned);
        trainingModel.setBpm(heartRate);
        trainingModel.setUid(StringUtils.getUidFromToken(PrefsUtils.getString(this, "token")));
        trainingModel.setCreateDate(startDate);
        trainingModel.setTargetNumberOfExercises((long) targetNumber);
        trainingModel.setTrainingType(0x102);
        trainingModel.setSkipMac(macAddress);
        trainingModel.setChanglleId(challengeId);
        // startTime is cut to whole seconds, e.g. 1234567 becomes 1234000, before it is combined
        // with the device address.
        trainingModel.setUniqueIdentification(StringUtils.buildUniqueIdentification(startTime / 1000 * 1000, macAddress));
        trainingModel.setTimeSlot(TimeUtils.getDayPeriod(startTime));
        RopeTrainingManager.getInstance(this).saveAndUpload(trainingModel);

        Intent intent = new Intent(this, ChallengeMediumReportActivity.class);
        intent.putExtra("cuCount", jumpCount);
        intent.putExtra("targetNumber", targetNumber);
        intent.putExtra("targetTime", targetTime);
        intent.putExtra("kcal", caloriesBurned);
        intent.putExtra("exerciseTime", exerciseDuration);
        intent.putExtra("completeTime", startDate);
        intent.putExtra("bpm", heartRate);
        intent.putExtra("report", trainingModel.getReport());
        // The report screen gets the same rounded calories, duration and rate that were saved.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(intent);
        addToStack();
    }
}
