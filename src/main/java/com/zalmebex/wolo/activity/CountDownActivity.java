/*
 * Shows a countdown before a rope-skipping session: a circular progress animation, a number and a
 * beep for each second, and a start sound at zero. The length comes from the user's saved setting
 * and defaults to 3 s. When the count reaches zero it opens the training screen that tranType
 * selects, passing on the intent extras, the MAC address included, and closes itself. The finished
 * flag and the playedSeconds map make the start step and each beep happen only once while the
 * animation reports progress.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.CircleProgressView;

import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时
 */
public class CountDownActivity extends BaseActivity {

  /**
   * 1：计数 2：计时 3：自由 4、5：挑战
   */
  private Integer tranType;
  private Integer targetNumber;
  private String targetMinute;
  private String targetSecond;
  private int challengeId;
  private String title;
  private Integer time;
  private boolean finished;
  @BindView(R.id.tv_progress)
  TextView tv_progress;
  @BindView(R.id.circle_progress)
  CircleProgressView circle_progress;
  private Integer count;
  private String userId;
  private String token;
  /**
   * Identifies the one delayed message that starts the animation; onDestroy removes it if still
   * pending.
   */
  private int countdownMsgWhat = 100;
  /**
   * Key 1 holds the countdown beep and key 2 the start sound, as sample ids returned by
   * SoundPool.load.
   */
  private Map<Integer, Integer> soundIds = new HashMap<>();//保存倒计时音和开始音
  /**
   * Records which displayed numbers have already beeped, because progress callbacks repeat the
   * same number many times.
   */
  private Map<Integer, Boolean> playedSeconds = new HashMap<>();
  private SoundPool soundPool;
  private String macAddress;

  private MessageHandler handler = new MessageHandler(this) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == countdownMsgWhat) {
        startCountdownAnimation();
      }
    }
  };

  /**
   * A missing setting reads as 0 and becomes 3, so the count used below is never 0.
   */
  private void initData() {
    Intent intent = getIntent();
    tranType = intent.getIntExtra("tranType", 0);
    targetNumber = intent.getIntExtra("targetNumber", 0);
    targetMinute = intent.getStringExtra("targetMinute");
    targetSecond = intent.getStringExtra("targetSecond");
    title = intent.getStringExtra("title");
    time = intent.getIntExtra("time", 0);
    challengeId = intent.getIntExtra("challengeId", 0);
    macAddress = intent.getStringExtra("mac_address");
    StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_progress);
    initSoundPool();
    token = PrefsUtils.getString(this, "token");
    userId = StringUtils.getUidFromToken(token);
    count = PrefsUtils.getInt(CountDownActivity.this, "RopeSettingCount" + userId, 0);
    if (count.intValue() == 0) {
      count = 3;
    }
    if (count.intValue() != 0) {
      tv_progress.setText(String.valueOf(count));
      handler.sendEmptyMessageDelayed(countdownMsgWhat, 200);
    }
  }

  /**
   * On versions above LOLLIPOP the pool is made with SoundPool.Builder on the system stream; older
   * versions use the legacy constructor. Loading is asynchronous, so a play request made before a
   * sample has loaded may be silent.
   */
  private void initSoundPool() {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      SoundPool.Builder builder = new SoundPool.Builder();
      //传入最多播放音频数量,
      builder.setMaxStreams(10);
      //AudioAttributes是一个封装音频各种属性的方法
      AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
      //设置音频流的合适的属性
      attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
      //加载一个AudioAttributes
      builder.setAudioAttributes(attrBuilder.build());
      soundPool = builder.build();
    } else {
      //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
      soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
    }
    soundIds.put(1, soundPool.load(CountDownActivity.this, R.raw.countdown, 1));
    soundIds.put(2, soundPool.load(CountDownActivity.this, R.raw.go, 1));
  }


  /**
   * Animates to 100 over count seconds and maps progress to the number shown. With count 3, the
   * step is 100/3 = 33: progress 0–32 shows 3, 33–65 shows 2, 66–98 shows 1, and 99–100 gives 0,
   * which triggers the start.
   */
  private void startCountdownAnimation() {
    circle_progress.startAnimation(100, count * 1000);
    circle_progress.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
      @Override
      public void onProgressChanged(int progress) {
        //进度
        int result = progress / (100 / count);
        int i = count - result;
        tv_progress.setText(String.valueOf(i));
        if (!playedSeconds.containsKey(i)) {
          if (i > 0) {
            soundPool.play(soundIds.get(1), 1f, 1f, 0, 0, 1f);
            playedSeconds.put(i, true);
          }
        }
        // Numbers below 1 never beep; instead the start sound plays and the chosen screen opens,
        // once only because finished is set first.
        if (i < 1) {
          if (!finished) {
            soundPool.play(soundIds.get(2), 1f, 1f, 0, 0, 1f);
            finished = true;
            Intent intent = null;
            // Types 1 to 5 choose counting, timing, free, and the two challenge screens; the
            // challenge screens also get title and challengeId, and type 5 adds time.
            if (tranType == 1) {//计数
              intent = new Intent(CountDownActivity.this, CountingTrainingDoingActivity.class);
              intent.putExtra("targetNumber", targetNumber);
            } else if (tranType == 2) {//计时
              intent = new Intent(CountDownActivity.this, TimingTrainingDoingActivity.class);
              intent.putExtra("targetMinute", targetMinute);
              intent.putExtra("targetSecond", targetSecond);
            } else if (tranType == 3) {//自由
              intent = new Intent(CountDownActivity.this, FreeTrainingDoingActivity.class);
            } else if (tranType == 4) {//挑战
              intent = new Intent(CountDownActivity.this, ChallengeInitialDoingActivity.class);
              intent.putExtra("title", title);
              intent.putExtra("targetNumber", targetNumber);
              intent.putExtra("challengeId", challengeId);
            } else if (tranType == 5) {
              intent = new Intent(CountDownActivity.this, ChallengeMediumDoingActivity.class);
              intent.putExtra("title", title);
              intent.putExtra("targetNumber", targetNumber);
              intent.putExtra("time", time);
              intent.putExtra("challengeId", challengeId);
            }
            intent.putExtra("mac_address", macAddress);
            AppUtils.startActivitySafely(intent);
            finish();
          }

        }

      }
    });
  }

  /**
   * Releases the sound pool and removes the pending start message so the animation cannot begin
   * after destroy.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    soundPool.release();
    handler.removeCallbacksAndMessages(null);//销毁所有的消息
  }

  @Override
  protected void applyStatusBar() {
    super.applyStatusBar();
    setLightStatusBar(false);
  }

  @Override
  protected View getContentView() {
    View contentView = View.inflate(this, R.layout.activity_count_down, null);
    setContentView(contentView);
    initData();
    return contentView;
  }

}
