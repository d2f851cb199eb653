/*
 * Shows and edits the jump-rope settings for the account whose uid is read from the stored token:
 * launch countdown, background rhythm (music, metronome or nothing), metronome beat or music
 * track, and the power-display and upgrade-reminder switches. At startup the values come from
 * SharedPreferences keys suffixed with that uid, and are then refreshed from the server by
 * fetchRopeSetting when a network is connected. Every edit sets the field for the chosen value,
 * records a settingType code and calls saveSetting, which sends the whole setting set in one
 * request. The UI text and the preference entry for that code change only after a 200 reply. A 503
 * reply opens login, and onActivityResult fetches again once the token has changed.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.RopeSettingModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.widget.picker.OptionsPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingIntelligentRopeActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_count_down)
    LinearLayout ll_count_down;
    @BindView(R.id.ll_background_rhythm)
    LinearLayout ll_background_rhythm;
    @BindView(R.id.ll_using_the_tutorial)
    LinearLayout ll_using_the_tutorial;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_rhythm)
    TextView tv_rhythm;
    @BindView(R.id.ll_metronome)
    LinearLayout ll_metronome;
    @BindView(R.id.tv_metronome)
    TextView tv_metronome;
    @BindView(R.id.line_metronome)
    View line_metronome;
    @BindView(R.id.tv_metronome_show)
    TextView tv_metronome_show;
    @BindView(R.id.ll_show_info)
    LinearLayout ll_show_info;
    @BindView(R.id.iv_show_info)
    ImageView iv_show_info;
    @BindView(R.id.sc_display_power)
    Switch sc_display_power;
    @BindView(R.id.sc_upgrade_reminder)
    Switch sc_upgrade_reminder;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    @BindView(R.id.ll_use_help)
    LinearLayout ll_use_help;
    @BindView(R.id.ll_music_details)
    LinearLayout ll_music_details;
    @BindView(R.id.tv_music_title)
    TextView tv_music_title;
    @BindView(R.id.tv_music_brand)
    TextView tv_music_brand;
    @BindView(R.id.tv_music_link)
    TextView tv_music_link;

    /**
     * Server codes are kept as-is: 0 from the server is mapped to 100 in fetchRopeSetting, and the
     * switch listeners write only 100 or 101.
     */
    private int displayPower;         //显示跳绳电量 100-显示 101-关闭
    private int upgradeTips;          //升级提示 100-提示 101-关闭
    private String token;
    private String tag = SettingIntelligentRopeActivity.class.getSimpleName();
    private String deviceId;
    private String deviceModel;
    /**
     * Each picker is rebuilt on every click so that it opens on the current text value.
     */
    private OptionsPicker countDownPicker;
    private OptionsPicker rhythmPicker;
    private OptionsPicker metronomePicker;
    private OptionsPicker musicPicker;
    private List<String> countDownOptions;
    private List<String> rhythmOptions;
    private List<String> metronomeOptions;
    private List<String> musicOptions;
    private Dialog loadingDialog;
    /**
     * The three *Text fields hold the display strings shown in the pickers; saveSetting and
     * beatHandler parse numbers back out of countDownText and metronomeText, so their suffix
     * formats must stay as built in initViews.
     */
    private String countDownText;
    private String rhythmText;
    private String metronomeText;
    private String musicName;           //背景音乐名称
    private Integer countDownSeconds;   //启动倒计时
    private int metronomeBeat;          //节拍
    private int rhythmCode;             //背景节奏  262-音乐 263-节拍器 309-无
    private Gson gson;
    /**
     * Request code for the login screen, checked in onActivityResult to decide whether to fetch
     * again.
     */
    private int loginRequestCode = 100;
    private SoundPool soundPool;
    /**
     * Maps a local key (only 1 is used) to the sample id that SoundPool.load returned for the tick
     * sound.
     */
    private Map<Integer, Integer> soundIds = new HashMap<>();
    /**
     * The only message code beatHandler reacts to; removeCallbacksAndMessages(null) clears every
     * pending beat regardless.
     */
    private int beatMessageWhat = 101;
    /**
     * Tracks whether the "other" section is expanded, toggled by ll_show_info.
     */
    private boolean infoExpanded;
    /**
     * Tells the saveSetting success callback what changed: 0 countdown, 1 rhythm, 2 metronome
     * beat, 3 power display, 4 upgrade reminder, 5 music track.
     */
    private int settingType;

    @Override
    protected View getContentView() {
        // initViews runs before the view is returned, so every field it sets is ready once
        // getContentView completes.
        View contentView = View.inflate(this, R.layout.activity_setting_intelligent_rope, null);
        setContentView(contentView);
        initViews();
        return contentView;
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.intelligent_rope));
        initSoundPool();
        token = PrefsUtils.getString(this, "token");
        gson = new Gson();
        // deviceId is the suffix of every preference key, so the stored settings are kept apart
        // per uid taken from the token.
        deviceId = StringUtils.getUidFromToken(token);
        deviceModel = StringUtils.generateNonce();
        // The dialog must exist before fetchRopeSetting or saveSetting run, since both show and
        // dismiss it.
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        //启动倒计时默认3秒
        countDownSeconds = PrefsUtils.getInt(this, "RopeSettingCount" + deviceId, 3);
        // countDownText is built with the same "Ns" format the picker options use, which lets
        // saveSetting strip the last character to get the number.
        tv_count_down.setText(countDownSeconds + "s");
        countDownText = countDownSeconds + "s";
        musicName = PrefsUtils.getString(this, "RopeSettingMusic" + deviceId);
        //背景节拍器节拍默认80
        metronomeBeat = PrefsUtils.getInt(this, "RopeSettingMetronome" + deviceId, 80);
        metronomeText = metronomeBeat + AppUtils.getString(R.string.metronome_minute);
        //背景节奏
        rhythmCode = PrefsUtils.getInt(this, "RopeSettingRhythm" + deviceId, 309);
        // The same three-way branch is repeated in fetchRopeSetting: 262 shows the music row, 263
        // shows the beat row, and any other code hides the extra row.
        if (rhythmCode == 262) {
            rhythmText = AppUtils.getString(R.string.music);
            if (TextUtils.isEmpty(musicName)) {
                // When music is selected but no track name was stored, this default name is used
                // so the row and updateMusicDetails have a value to show.
                musicName = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
            }
            tv_metronome.setText(musicName);
            line_metronome.setVisibility(View.VISIBLE);
            ll_metronome.setVisibility(View.VISIBLE);
            tv_metronome_show.setText(AppUtils.getString(R.string.music));
        } else if (rhythmCode == 263) {
            rhythmText = AppUtils.getString(R.string.metronome);
            tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
            line_metronome.setVisibility(View.VISIBLE);
            ll_metronome.setVisibility(View.VISIBLE);
            tv_metronome_show.setText(AppUtils.getString(R.string.metronome));
        } else {
            rhythmText = AppUtils.getString(R.string.nothing);
            line_metronome.setVisibility(View.GONE);
            ll_metronome.setVisibility(View.GONE);
        }
        countDownOptions = new ArrayList<>();
        countDownOptions.add("3s");
        countDownOptions.add("5s");
        countDownOptions.add("10s");
        metronomeOptions = new ArrayList<>();
        // Builds 16 options from 80 to 230 in steps of 10, each followed by the metronome_minute
        // suffix that the beat parsing later strips.
        int beat = 80;
        while (beat <= 230) {
            metronomeOptions.add(beat + AppUtils.getString(R.string.metronome_minute));
            beat=beat+10;
        }
        rhythmOptions = new ArrayList<>();
        rhythmOptions.add(AppUtils.getString(R.string.music));
        rhythmOptions.add(AppUtils.getString(R.string.nothing));
        musicOptions = new ArrayList<>();
        musicOptions.add(AppUtils.getString(R.string.music_title_elektronomia));
        musicOptions.add(AppUtils.getString(R.string.music_title_jim_yosef));
        musicOptions.add(AppUtils.getString(R.string.music_title_jayce_garen));
        // Online, the rhythm label and both switches are set inside the fetch response; offline,
        // they are restored here from preferences, with 100 (on) as the default.
        if (AppUtils.isNetworkConnected(this)) {
            fetchRopeSetting();
        } else {
            tv_rhythm.setText(rhythmText);
            if (rhythmCode != 262) {
                tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
            }
            displayPower = PrefsUtils.getInt(this, "RopeSettingPower" + deviceId, 100);
            upgradeTips = PrefsUtils.getInt(this, "RopeSettingUpdate" + deviceId, 100);
            // These setChecked calls run before the listeners below are attached, so restoring the
            // saved state does not trigger a save request.
            sc_display_power.setChecked(displayPower == 100);
            sc_upgrade_reminder.setChecked(upgradeTips == 100);
            updateMusicDetails();
        }
        // Each toggle sends the full setting set at once; the new value is written to preferences
        // only after the server returns 200.
        sc_display_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    displayPower = 100;
                } else {
                    displayPower = 101;
                }
                settingType = 3;
                saveSetting();
            }
        });
        sc_upgrade_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    upgradeTips = 100;
                } else {
                    upgradeTips = 101;
                }
                settingType = 4;
                saveSetting();
            }
        });
    }

    //初始化声音池
    private void initSoundPool() {
        // API 22 and above use SoundPool.Builder; level 21 and below use the older constructor,
        // with the same 10 streams and system stream type.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(10);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用 0 作为默认值。
             */
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        }
        // load works asynchronously, so a beat played before loading ends may be silent; the
        // returned sample id is what beatHandler passes to play.
        soundIds.put(1, soundPool.load(this, R.raw.dida, 1));
    }

    /**
     * 保存设置
     */
    private void saveSetting() {
        // The dialog is dismissed in both onResponse and onFailure, so each request leaves it
        // closed.
        loadingDialog.show();
        // Strips the trailing "s" from the countdown text, e.g. "10s" becomes "10" and then 10.
        String longCountDown = countDownText.substring(0, countDownText.length() - 1);
        int countDown = Integer.valueOf(longCountDown);
        // Token and uid are read again for every request, so a login that took place since startup
        // is picked up here.
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.getUidFromToken(token);
        // All settings are sent together on every change, using the current field values, so a
        // field edited elsewhere but not yet confirmed goes out with this request too.
        ApiClient.getService().saveRopeSettings(token, deviceModel, metronomeBeat, musicName, rhythmCode,
                countDown, displayPower, deviceId, upgradeTips, 1, 100).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + "设置跳绳基本设置：" + baseResponse);
                if (baseResponse != null) {
                    int code = baseResponse.getCode();
                    if (code == 200) {

                        // The request already carried the new values; this switch only updates the
                        // labels and preferences tied to the setting that changed.
                        switch (settingType) {
                            case 0:
                                tv_count_down.setText(countDownText);
                                String longCountDown = countDownText.substring(0, countDownText.length() - 1);
                                countDownSeconds = Integer.valueOf(longCountDown);
                                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingCount" + deviceId, countDownSeconds);
                                break;
                            case 1:
                                tv_rhythm.setText(rhythmText);
                                if (rhythmText.equals(AppUtils.getString(R.string.music))) {
                                    rhythmCode = 262;
                                    // Choosing music or nothing stops any running metronome beats;
                                    // choosing metronome does not start them, which happens only
                                    // after a beat is saved.
                                    beatHandler.removeCallbacksAndMessages(null);
                                    line_metronome.setVisibility(View.VISIBLE);
                                    ll_metronome.setVisibility(View.VISIBLE);
                                    tv_metronome_show.setText(AppUtils.getString(R.string.music));
                                    tv_metronome.setText(musicName);
                                } else if (rhythmText.equals(AppUtils.getString(R.string.metronome))) {
                                    rhythmCode = 263;
                                    line_metronome.setVisibility(View.VISIBLE);
                                    ll_metronome.setVisibility(View.VISIBLE);
                                    tv_metronome_show.setText(AppUtils.getString(R.string.metronome));
                                    tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
                                } else {
                                    rhythmCode = 309;
                                    beatHandler.removeCallbacksAndMessages(null);
                                    line_metronome.setVisibility(View.GONE);
                                    ll_metronome.setVisibility(View.GONE);
                                }
                                // The rhythm code is saved here after success; the metronome beat
                                // is saved by beatHandler on each tick instead.
                                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingRhythm" + deviceId, rhythmCode);
                                break;
                            case 2:
                                tv_metronome.setText(metronomeText);
                                // Starts the beat loop at once; beatHandler then reschedules
                                // itself at the new tempo until its messages are cleared.
                                beatHandler.sendEmptyMessage(beatMessageWhat);
                                break;
                            case 3:
                                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingPower" + deviceId, displayPower);
                                break;
                            case 4:
                                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingUpdate" + deviceId, upgradeTips);
                                break;
                            case 5:
                                tv_metronome.setText(musicName);
                                PrefsUtils.putString(SettingIntelligentRopeActivity.this, "RopeSettingMusic" + deviceId, musicName);
                                break;
                        }
                        // Runs after every successful save, so the credits panel follows both
                        // rhythm and track changes.
                        updateMusicDetails();
                    } else if (code == 503) {
                        Intent loginIntent = new Intent(SettingIntelligentRopeActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(loginIntent, loginRequestCode);
                    } else {
                        AppUtils.showToast(SettingIntelligentRopeActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(SettingIntelligentRopeActivity.this, AppUtils.getString(R.string.system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + "设置跳绳基本设置错误：" + t.getMessage());
                AppUtils.showToast(SettingIntelligentRopeActivity.this, AppUtils.getString(R.string.system_error));
            }
        });
    }

    /**
     * 显示音乐详情
     */
    private void updateMusicDetails() {
        // The credits panel shows only for rhythm 262; any other code hides it.
        if (rhythmCode == 262) {
            ll_music_details.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(musicName)) {
                // Tracks are matched by name prefix; a name that matches none of the three
                // prefixes leaves whatever text the panel already had.
                if (musicName.startsWith("Elektronomia")) {
                    tv_music_title.setText(AppUtils.getString(R.string.music_detail_elektronomia));
                    tv_music_brand.setText(AppUtils.getString(R.string.music_brand_elektronomia));
                    tv_music_link.setText(AppUtils.getString(R.string.music_link_elektronomia));
                } else if (musicName.startsWith("Jayce Garen")) {
                    tv_music_title.setText(AppUtils.getString(R.string.music_detail_jayce_garen));
                    tv_music_brand.setText(AppUtils.getString(R.string.music_brand_jayce_garen));
                    tv_music_link.setText(AppUtils.getString(R.string.music_link_jayce_garen));
                } else if (musicName.startsWith("Jim Yosef")) {
                    tv_music_title.setText(AppUtils.getString(R.string.music_detail_jim_yosef));
                    tv_music_brand.setText(AppUtils.getString(R.string.music_brand_jim_yosef));
                    tv_music_link.setText(AppUtils.getString(R.string.music_link_jim_yosef));
                }
            }
        } else {
            ll_music_details.setVisibility(View.GONE);
        }
    }

    /**
     * 获取跳绳基本设置
     */
    private void fetchRopeSetting() {
        // Called from initViews when online and from onActivityResult after a new login.
        loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.getUidFromToken(token);
        // The request asks for the settings of the uid taken from the token, and each value
        // received is also written to preferences under that uid.
        ApiClient.getService().getRopeSettingInfo(token, deviceModel, deviceId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + ",显示跳绳基本信息：" + baseResponse);
                if (baseResponse != null) {
                    int code = baseResponse.getCode();
                    if (code == 200) {
                        // Converts the response data into RopeSettingModel by serializing it to
                        // JSON and parsing it back with Gson.
                        String json = gson.toJson(baseResponse.getData());
                        RopeSettingModel ropeSettingModel = gson.fromJson(json, RopeSettingModel.class);
                        if (ropeSettingModel != null) {
                            countDownSeconds = ropeSettingModel.getCountDown();
                            // Only a positive countdown replaces the value loaded from
                            // preferences, so 0 from the server keeps the local one.
                            if (countDownSeconds > 0) {
                                tv_count_down.setText(countDownSeconds + "s");
                                countDownText = countDownSeconds + "s";
                                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingCount" + deviceId, countDownSeconds);
                            }
                            // musicName is always replaced, even with an empty value, but only a
                            // non-empty name is written to preferences.
                            musicName = ropeSettingModel.getBackgroundMusic();
                            if (!TextUtils.isEmpty(musicName)) {
                                PrefsUtils.putString(SettingIntelligentRopeActivity.this, "RopeSettingMusic" + deviceId, musicName);
                            }
                            metronomeBeat = ropeSettingModel.getBackgroundBeat();
                            // A beat of 0 falls back to the default 80 before saving, which also
                            // keeps the 60000 / beat division in beatHandler from dividing by
                            // zero.
                            if (metronomeBeat == 0) {
                                metronomeBeat = 80;
                            }
                            PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingMetronome" + deviceId, metronomeBeat);
                            rhythmCode = ropeSettingModel.getBackgroundRhythm();
                            PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingRhythm" + deviceId, rhythmCode);
                            if (rhythmCode == 262) {
                                rhythmText = AppUtils.getString(R.string.music);
                                if (TextUtils.isEmpty(musicName)) {
                                    musicName = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
                                }
                                tv_metronome.setText(musicName);
                                line_metronome.setVisibility(View.VISIBLE);
                                ll_metronome.setVisibility(View.VISIBLE);
                                tv_metronome_show.setText(AppUtils.getString(R.string.music));
                            } else if (rhythmCode == 263) {
                                rhythmText = AppUtils.getString(R.string.metronome);
                                tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
                                line_metronome.setVisibility(View.VISIBLE);
                                ll_metronome.setVisibility(View.VISIBLE);
                                tv_metronome_show.setText(AppUtils.getString(R.string.metronome));
                            } else {
                                rhythmText = AppUtils.getString(R.string.nothing);
                                line_metronome.setVisibility(View.GONE);
                                ll_metronome.setVisibility(View.GONE);
                            }
                            // Runs after rhythmCode and musicName are both set, since the panel
                            // depends on both.
                            updateMusicDetails();
                            tv_rhythm.setText(rhythmText);
                            displayPower = ropeSettingModel.getDisplayPower();
                            if (displayPower == 0) {
                                displayPower = 100;
                            }
                            PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingPower" + deviceId, displayPower);
                            // The listeners attached in initViews are already in place here, so
                            // setChecked fires one and sends a save request whenever it changes
                            // the switch state.
                            if (displayPower == 100) {
                                //跳绳显示电量
                                sc_display_power.setChecked(true);
                            } else {
                                sc_display_power.setChecked(false);
                            }
                            // Same rule as the power flag: 0 from the server becomes 100 (on)
                            // before it is stored and shown.
                            upgradeTips = ropeSettingModel.getUpgrateTips();
                            if (upgradeTips == 0) {
                                upgradeTips = 100;
                            }
                            PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingUpdate" + deviceId, upgradeTips);
                            if (upgradeTips == 100) {
                                //跳绳系统升级
                                sc_upgrade_reminder.setChecked(true);
                            } else {
                                sc_upgrade_reminder.setChecked(false);
                            }

                        }
                    } else if (code == 503) {
                        Intent loginIntent = new Intent(SettingIntelligentRopeActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(loginIntent, loginRequestCode);
                    } else {
                        AppUtils.showToast(SettingIntelligentRopeActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(SettingIntelligentRopeActivity.this, AppUtils.getString(R.string.system_error));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failed fetch only logs; the screen keeps the values loaded from preferences.
                loadingDialog.dismiss();
                Logger.error(tag + ",显示跳绳基本信息错误：" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fetch is repeated only when login stored a new token, so a cancelled login does not
        // reopen login.
        if (requestCode == loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
            fetchRopeSetting();
        }
    }

    /**
     * ButterKnife routes clicks on the listed views here; the pickers only change fields and call
     * saveSetting, and their labels update in the save callback.
     */
    @OnClick({R.id.ll_back, R.id.ll_count_down, R.id.ll_background_rhythm, R.id.ll_metronome,
            R.id.ll_show_info, R.id.ll_using_the_tutorial, R.id.ll_use_help})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_count_down:
                // Opens with the current countdown text as the initial choice; the chosen string
                // becomes countDownText before the save.
                countDownPicker = new OptionsPicker<>(this, countDownText, countDownOptions,
                        new OptionsPicker.OnSelectListener() {
                            @Override
                            public void onSelect(int options1, int option2, int options3, View v) {
                                countDownText = countDownOptions.get(options1);
                                settingType = 0;
                                saveSetting();
                            }
                        });
                countDownPicker.show();
                break;
            case R.id.ll_background_rhythm:
                rhythmPicker = new OptionsPicker<>(this, rhythmText, rhythmOptions,
                        new OptionsPicker.OnSelectListener() {
                            @Override
                            public void onSelect(int options1, int option2, int options3, View v) {
                                // rhythmCode is set from the chosen label before saveSetting,
                                // because the request sends rhythmCode; the success callback maps
                                // the label to a code again.
                                rhythmText = rhythmOptions.get(options1);
                                settingType = 1;
                                if (rhythmText.equals(AppUtils.getString(R.string.music))) {
                                    rhythmCode = 262;
                                } else if (rhythmText.equals(AppUtils.getString(R.string.metronome))) {
                                    rhythmCode = 263;
                                } else {
                                    rhythmCode = 309;
                                }
                                saveSetting();
                            }
                        });
                rhythmPicker.show();
                break;
            case R.id.ll_metronome:
                // The row opens the track picker for music, the beat picker for metronome, and
                // does nothing for any other code.
                if (rhythmCode == 262) {
                    musicPicker = new OptionsPicker<>(this, musicName, musicOptions,
                            new OptionsPicker.OnSelectListener() {
                                @Override
                                public void onSelect(int options1, int option2, int options3, View v) {
                                    musicName = musicOptions.get(options1);
                                    settingType = 5;
                                    saveSetting();
                                }
                            });
                    musicPicker.show();
                } else if (rhythmCode == 263) {
                    // Stops the running beat while a new tempo is picked; a successful save with
                    // settingType 2 starts it again.
                    beatHandler.removeCallbacksAndMessages(null);
                    metronomePicker = new OptionsPicker<>(this, metronomeText, metronomeOptions,
                            new OptionsPicker.OnSelectListener() {
                                @Override
                                public void onSelect(int options1, int option2, int options3, View v) {
                                    metronomeText = metronomeOptions.get(options1);
                                    settingType = 2;
                                    // Removes the six-character suffix to get the number, e.g.
                                    // "120" plus the suffix gives 120; this relies on
                                    // R.string.metronome_minute being exactly six characters long.
                                    String longBeat = metronomeText.substring(0, metronomeText.length() - 6);
                                    metronomeBeat = Integer.valueOf(longBeat);
                                    saveSetting();
                                }
                            });
                    metronomePicker.show();
                }
                break;
            case R.id.ll_show_info:
                // Toggles the extra section and flips the arrow icon to match.
                if (!infoExpanded) {
                    infoExpanded = true;
                    ll_other.setVisibility(View.VISIBLE);
                    iv_show_info.setImageResource(R.mipmap.icon_arrowup);
                } else {
                    infoExpanded = false;
                    ll_other.setVisibility(View.GONE);
                    iv_show_info.setImageResource(R.mipmap.icon_arrowdown);
                }
                break;
            case R.id.ll_using_the_tutorial:
                // The row is disabled so repeated taps do not open the tutorial more than once;
                // onResume enables it again.
                ll_using_the_tutorial.setEnabled(false);
                Intent tutorialIntent = new Intent(this, UseAndHelpActivity.class);
                tutorialIntent.putExtra("type", "c");
                // The type and title extras tell UseAndHelpActivity which content to show.
                tutorialIntent.putExtra("title", "智能跳绳-使用教程");
                AppUtils.startActivitySafely(tutorialIntent);
                break;
            case R.id.ll_use_help:
                ll_use_help.setEnabled(false);
                Intent intent = new Intent(this, UseAndHelpActivity.class);
                intent.putExtra("type", "d");
                intent.putExtra("title", "智能跳绳-使用帮助");
                AppUtils.startActivitySafely(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound pool and drops pending beats so no delayed message runs after the
        // activity is gone.
        soundPool.release();
        beatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the two help rows again after returning from UseAndHelpActivity, undoing the
        // setEnabled(false) done when they were tapped.
        ll_using_the_tutorial.setEnabled(true);
        ll_use_help.setEnabled(true);
    }

    // 节拍器：每拍播放一次声音，并按当前节拍安排下一拍
    private BaseActivity.MessageHandler beatHandler = new BaseActivity.MessageHandler(SettingIntelligentRopeActivity.this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == beatMessageWhat) {
                // Plays sample key 1 at full left and right volume, priority 0, no loop, normal
                // rate.
                soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
                // The tempo is read from metronomeText on each tick and saved under the uid, so
                // the beat saved in preferences follows the last tempo played.
                String longBeat = metronomeText.substring(0, metronomeText.length() - 6);
                metronomeBeat = Integer.valueOf(longBeat);
                PrefsUtils.putInt(SettingIntelligentRopeActivity.this, "RopeSettingMetronome" + deviceId, metronomeBeat);
                // Milliseconds between beats: 80 per minute gives 60000 / 80 = 750 ms, and 230
                // gives 260 ms after integer division.
                int time = 60 * 1000 / metronomeBeat;
                beatHandler.sendEmptyMessageDelayed(beatMessageWhat, time);
            }
        }
    };

}
