/*
 * Settings screen for a Bluetooth jump rope. It first shows the user's countdown, background
 * rhythm, metronome tempo and music from preferences keyed by the user id, then replaces them with
 * server values when the network is up. Picker callbacks change the in-memory fields and record
 * the changed setting in settingType. Saving posts every field and, on success, writes back to
 * preferences at most the one setting that settingType names, then closes. EventBus messages from
 * the BLE layer update the battery and firmware display; a device version reply triggers a server
 * lookup that enables the update dialog, and a 503 from either request opens login.
 */
package com.zalmebex.wolo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.AppVersionModel;
import com.zalmebex.wolo.model.RopeSettingModel;
import com.zalmebex.wolo.model.RopeSkippingUpdate;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.OptionsPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 跳绳设置
 */

public class RopeSkippingSettingActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = RopeSkippingSettingActivity.class.getSimpleName();
	@BindView(R.id.tv_left_title)
	TextView tv_left_title;
	@BindView(R.id.ll_count_down)
	LinearLayout ll_count_down;
	@BindView(R.id.tv_count_down)
	TextView tv_count_down;
	private OptionsPicker countDownPicker;
	/**
	 * Countdown in seconds; the picker offers 3, 5 or 10, and the cached default is 3.
	 */
	private Integer countDown;
	private List<String> countDownItems;
	/**
	 * Countdown as shown, for example "5s"; saveRopeSettings and the picker drop the last
	 * character to get the number back.
	 */
	private String countDownText;
	@BindView(R.id.tv_right_title)
	TextView tv_right_title;
	@BindView(R.id.ll_electricity)
	LinearLayout ll_electricity;
	@BindView(R.id.tv_electricity)
	TextView tv_electricity;
	@BindView(R.id.ll_metronome)
	LinearLayout ll_metronome;
	@BindView(R.id.tv_metronome)
	TextView tv_metronome;
	private OptionsPicker metronomePicker;
	private List<String> metronomeItems;
	/**
	 * Selected music title; updateMusicDetails matches it only by its leading text.
	 */
	private String backgroundMusic;
	/**
	 * Tempo text, made of the beat count followed by the metronome_minute string. Parsing removes
	 * the last six characters, so the code relies on that suffix being exactly six characters
	 * long.
	 */
	private String metronomeText;
	private int metronomeBeat;
	@BindView(R.id.ll_use_help)
	LinearLayout ll_use_help;
	@BindView(R.id.ll_using_the_tutorial)
	LinearLayout ll_using_the_tutorial;
	@BindView(R.id.iv_show_info)
	ImageView iv_show_info;
	@BindView(R.id.ll_other)
	LinearLayout ll_other;
	@BindView(R.id.ll_show_info)
	LinearLayout ll_show_info;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.ll_firmware_update)
	LinearLayout ll_firmware_update;
	@BindView(R.id.ll_background_rhythm)
	LinearLayout ll_background_rhythm;
	@BindView(R.id.tv_rhythm)
	TextView tv_rhythm;
	private OptionsPicker rhythmPicker;
	private List<String> rhythmItems;
	private String rhythmText;
	@BindView(R.id.tv_firmware_level)
	TextView tv_firmware_level;
	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	private BluetoothDevice connectedDevice;
	private String userKey;
	private Dialog loadingDialog;
	private Gson gson;
	/**
	 * Set false when a battery query is sent and true when a battery frame is parsed; the timeout
	 * message checks it.
	 */
	private boolean electricityReceived;
	/**
	 * Separate request codes let onActivityResult repeat either the fetch or the save after a new
	 * login.
	 */
	private int loginRequestCodeValue = 100;
	private int saveLoginRequestCodeValue = 101;
	private String token;
	/**
	 * Which setting the last pick changed: 0 countdown, 1 rhythm, 2 metronome, 5 music. After a
	 * successful save it selects the single preference that gets written.
	 */
	private int settingType;
	/**
	 * Rhythm code: 0x106 shows the music row, 0x107 shows the metronome row, and any other value
	 * (0x135 by default) hides the row.
	 */
	private int rhythm;
	/**
	 * Generated once in initData and sent unchanged with every request from this screen.
	 */
	private String nonce;
	private Dialog disconnectDialog;
	private BleManager bleManager;
	private CommandSender bleCommander;
	private Dialog updateDialog;
	private String firmwareLevel;
	private String fullVersionCode;
	private String firmwareDescribes;
	private String firmwareUrl;
	private TextView updateButton;
	@BindView(R.id.ll_music_details)
	LinearLayout ll_music_details;
	@BindView(R.id.tv_music_title)
	TextView tv_music_title;
	@BindView(R.id.tv_music_brand)
	TextView tv_music_brand;
	@BindView(R.id.tv_music_link)
	TextView tv_music_link;
	@BindView(R.id.tv_metronome_show)
	TextView tv_metronome_show;
	@BindView(R.id.line_metronome)
	View line_metronome;
	private String currentVersion;
	private String versionCode;
	/**
	 * True only after fetchServerVersion found a version string with at least two dash-separated
	 * parts; it gates the update dialog.
	 */
	private boolean firmwareUpdateAvailable;
	@BindView(R.id.iv_new_level)
	ImageView iv_new_level;
	/**
	 * Sent back unchanged on save; a server value of 0 is replaced with 100 before caching.
	 */
	private int displayPower;
	private SoundPool soundPool;
	/**
	 * A value of 100, which is also the default, makes fetchServerVersion show the new-level
	 * badge.
	 */
	private int upgradeTips;
	/**
	 * Key 1 holds the id of the tick sound that initSoundPool loads.
	 */
	private Map<Integer, Integer> soundIds = new HashMap<>();
	private int beatMessage = 0x65;
	private int electricityTimeoutMessage = 0x78;
	/**
	 * queryFirmwareVersion sets this to 2. A device "E0" notice asks for the version only while it
	 * is still 0, so after one query later notices do nothing.
	 */
	private int electricityState = 0;

	/**
	 * Handles two delayed messages. A beat message plays the tick and reschedules itself every
	 * 60000 / bpm ms, so 120 bpm gives a tick every 500 ms. A timeout message disconnects the rope
	 * if no battery frame arrived within the window that requestElectricity set.
	 */
	private BaseActivity.MessageHandler handler = new BaseActivity.MessageHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == beatMessage) {
				soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
				// For example, "120" plus the six-character suffix is trimmed back to 120.
				metronomeBeat = Integer.valueOf(metronomeText.substring(0, metronomeText.length() - 6));
				PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingMetronome" + userKey, metronomeBeat);
				int sendTime = 60000 / metronomeBeat;
				handler.sendEmptyMessageDelayed(beatMessage, sendTime);
			} else if (msg.what == electricityTimeoutMessage) {
				// 超时未收到电量数据则断开连接
				if (!electricityReceived) {
					bleManager.disconnect();
					tv_electricity.setText(AppUtils.getString(R.string.unconnected));
				}
			}
		}
	};

	/**
	 * The token and user id are re-read so that a retry after login goes out with the new token.
	 * The countdown text is turned back into a number, so "10s" becomes 10.
	 */
	private void saveRopeSettings() {
		loadingDialog.show();
		int countDownValue = Integer.valueOf(countDownText.substring(0, countDownText.length() - 1));
		token = PrefsUtils.getString(this, "token");
		userKey = StringUtils.getUidFromToken(token);
		ApiClient.getService().saveRopeSettings(token, nonce, metronomeBeat,
				backgroundMusic, rhythm, countDownValue, displayPower, userKey, upgradeTips, 1, 100).enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				loadingDialog.dismiss();
				BaseResponse baseResponse = response.body();
				Logger.error(TAG + "设置跳绳基本设置：" + baseResponse);
				if (baseResponse != null) {
					// Only a 200 response closes the screen; every other outcome keeps the picks
					// on screen so the user can save again.
					if (baseResponse.getCode() == 200) {
						switch (settingType) {
							case 0:
								PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingCount" + userKey, countDown);
								break;
							case 1:
								PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingRhythm" + userKey, rhythm);
								break;
							case 2:
								PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingMetronome" + userKey, metronomeBeat);
								break;
							case 5:
								PrefsUtils.putString(RopeSkippingSettingActivity.this, "RopeSettingMusic" + userKey, backgroundMusic);
								break;
							default:
								break;
						}
						finish();
					} else if (baseResponse.getCode() == 503) {
						Intent loginIntent = new Intent(RopeSkippingSettingActivity.this, LoginActivity.class);
						AppUtils.startActivityForResult(loginIntent, saveLoginRequestCodeValue);
					} else {
						AppUtils.showToast(RopeSkippingSettingActivity.this, AppUtils.getString(R.string.system_error));
					}
				} else {
					AppUtils.showToast(RopeSkippingSettingActivity.this, AppUtils.getString(R.string.system_error));
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				loadingDialog.dismiss();
				Logger.error(TAG + "设置跳绳基本设置错误：" + t.getMessage());
				AppUtils.showToast(RopeSkippingSettingActivity.this, AppUtils.getString(R.string.system_error));
			}
		});
	}

	/**
	 * Shows the detail panel only for rhythm 0x106 and fills its three labels by matching the
	 * title's prefix. An empty title, or one that matches none of the three prefixes, leaves the
	 * labels as they were.
	 */
	private void updateMusicDetails() {
		if (rhythm == 0x106) {
			ll_music_details.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(backgroundMusic)) {
				if (backgroundMusic.startsWith("Elektronomia")) {
					tv_music_title.setText(AppUtils.getString(R.string.music_detail_elektronomia));
					tv_music_brand.setText(AppUtils.getString(R.string.music_brand_elektronomia));
					tv_music_link.setText(AppUtils.getString(R.string.music_link_elektronomia));
				} else if (backgroundMusic.startsWith("Jayce Garen")) {
					tv_music_title.setText(AppUtils.getString(R.string.music_detail_jayce_garen));
					tv_music_brand.setText(AppUtils.getString(R.string.music_brand_jayce_garen));
					tv_music_link.setText(AppUtils.getString(R.string.music_link_jayce_garen));
				} else if (backgroundMusic.startsWith("Jim Yosef")) {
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
	 * Loads the server copy of the settings and caches each value under the user id. A countdown
	 * of 0 or less keeps the local one, and a beat of 0 becomes 80. The rhythm decides which row
	 * is shown and what its label says.
	 */
	private void fetchRopeSettings() {
		loadingDialog.show();
		token = PrefsUtils.getString(this, "token");
		userKey = StringUtils.getUidFromToken(token);
		ApiClient.getService().getRopeSettingInfo(token, nonce, userKey).enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				loadingDialog.dismiss();
				BaseResponse baseResponse = response.body();
				Logger.error(TAG + ",显示跳绳基本信息：" + baseResponse);
				if (baseResponse != null) {
					if (baseResponse.getCode() == 200) {
						// The generic data is serialised to JSON and parsed again as
						// RopeSettingModel to get typed fields.
						RopeSettingModel ropeSettingModel = gson.fromJson(gson.toJson(baseResponse.getData()),
								RopeSettingModel.class);
						if (ropeSettingModel != null) {
							countDown = ropeSettingModel.getCountDown();
							if (countDown > 0) {
								tv_count_down.setText(countDown + "s");
								countDownText = countDown + "s";
								PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingCount" + userKey, countDown);
							}
							backgroundMusic = ropeSettingModel.getBackgroundMusic();
							if (!TextUtils.isEmpty(backgroundMusic)) {
								PrefsUtils.putString(RopeSkippingSettingActivity.this, "RopeSettingMusic" + userKey, backgroundMusic);
							}
							metronomeBeat = ropeSettingModel.getBackgroundBeat();
							if (metronomeBeat == 0) {
								metronomeBeat = 80;
							}
							PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingMetronome" + userKey, metronomeBeat);
							tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
							rhythm = ropeSettingModel.getBackgroundRhythm();
							PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingRhythm" + userKey, rhythm);
							if (rhythm == 0x106) {
								rhythmText = AppUtils.getString(R.string.music);
								if (TextUtils.isEmpty(backgroundMusic)) {
									// With no music stored, this default title is used for the
									// music rhythm.
									backgroundMusic = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
								}
								tv_metronome.setText(backgroundMusic);
								line_metronome.setVisibility(View.VISIBLE);
								ll_metronome.setVisibility(View.VISIBLE);
								tv_metronome_show.setText(AppUtils.getString(R.string.music));
							} else if (rhythm == 0x107) {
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
							tv_rhythm.setText(rhythmText);
							displayPower = ropeSettingModel.getDisplayPower();
							if (displayPower == 0) {
								displayPower = 100;
							}
							PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingPower" + userKey, displayPower);
							upgradeTips = ropeSettingModel.getUpgrateTips();
							if (upgradeTips == 0) {
								upgradeTips = 100;
							}
							PrefsUtils.putInt(RopeSkippingSettingActivity.this, "RopeSettingUpdate" + userKey, upgradeTips);
						}
					} else if (baseResponse.getCode() == 503) {
						Intent loginIntent = new Intent(RopeSkippingSettingActivity.this, LoginActivity.class);
						AppUtils.startActivityForResult(loginIntent, loginRequestCodeValue);
					} else {
						AppUtils.showToast(RopeSkippingSettingActivity.this, AppUtils.getString(R.string.system_error));
					}
				} else {
					AppUtils.showToast(RopeSkippingSettingActivity.this, AppUtils.getString(R.string.system_error));
				}
			}

			// A failure only logs, so the cached values loaded in initData stay on screen.
			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				loadingDialog.dismiss();
				Logger.error(TAG + ",显示跳绳基本信息错误：" + t.getMessage());
			}
		});
	}

	/**
	 * Asks the server for the firmware that matches versionCode, which must already hold the
	 * formatted device version from a version frame. The level is the second-to-last
	 * dash-separated part, so "A-B-C" gives "B". An empty version string leaves the badge, label
	 * and flag unchanged.
	 */
	private void fetchServerVersion() {
		ApiClient.getService().getServerVersion(token, nonce, versionCode)
				.enqueue(new Callback<BaseResponse>() {
					@Override
					public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
						BaseResponse baseResponse = response.body();
						Logger.error(TAG + ",获取服务器版本号：" + baseResponse);
						if (baseResponse != null) {
							if (baseResponse.getCode() == 200) {
								RopeSkippingUpdate ropeSkippingUpdate = gson.fromJson(gson.toJson(baseResponse.getData()), RopeSkippingUpdate.class);
								if (ropeSkippingUpdate != null) {
									firmwareUrl = ropeSkippingUpdate.getFileAddress();
									fullVersionCode = ropeSkippingUpdate.getVersionTransverseCode();
									firmwareDescribes = ropeSkippingUpdate.getDescribes();
									if (!TextUtils.isEmpty(fullVersionCode)) {
										List<String> versions = Arrays.asList(fullVersionCode.split("-"));
										if (versions != null && versions.size() > 1) {
											firmwareLevel = versions.get(versions.size() - 2);
											int upgrade = PrefsUtils.getInt(RopeSkippingSettingActivity.this, "RopeSettingUpdate" + userKey, 100);
											if (upgrade == 100) {
												iv_new_level.setVisibility(View.VISIBLE);
											} else {
												iv_new_level.setVisibility(View.GONE);
											}
											tv_firmware_level.setText(String.format(AppUtils.getString(R.string.firmware_level), firmwareLevel));
											firmwareUpdateAvailable = true;
										} else {
											iv_new_level.setVisibility(View.GONE);
											tv_firmware_level.setText("");
											firmwareUpdateAvailable = false;
										}
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<BaseResponse> call, Throwable t) {
						Logger.error(TAG + ",获取服务器版本号错误：" + t.getMessage());
					}
				});
	}

	/**
	 * Each request is repeated only if the stored token now differs from the one the failed call
	 * used. A cancelled login leaves the token unchanged, so nothing is sent again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCodeValue && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
			fetchRopeSettings();
		} else if (requestCode == saveLoginRequestCodeValue && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
			// The save is repeated with the new token, keeping the picks not saved yet.
			saveRopeSettings();
		}
	}

	/**
	 * Listener for views inside dialogs that were given this activity: the close button of the
	 * connection-broken dialog and the update button.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_connection_broken_close: {
				disconnectDialog.dismiss();
			}
			break;
			case R.id.tv_update: {
				if (updateDialog != null && updateDialog.isShowing()) {
					updateDialog.dismiss();
				}
				// Stays disabled until onResume, so repeated taps cannot open the firmware screen
				// twice.
				updateButton.setEnabled(false);
				Intent updateIntent = new Intent(this, FirmwareUpdateActivity.class);
				updateIntent.putExtra("fileAddress", firmwareUrl);
				updateIntent.putExtra("describes", firmwareDescribes);
				updateIntent.putExtra("versionTransverseCode", fullVersionCode);
				AppUtils.startActivitySafely(updateIntent);
			}
			break;
		}
	}

	/**
	 * Click handler for the views on the main layout.
	 */
	@OnClick({R.id.tv_left_title, R.id.tv_right_title, R.id.ll_electricity, R.id.ll_metronome, R.id.ll_count_down,
			R.id.ll_background_rhythm, R.id.ll_show_info, R.id.ll_use_help, R.id.ll_using_the_tutorial, R.id.ll_firmware_update})
	public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.tv_left_title: {
				finish();
			}
			break;
			case R.id.tv_right_title: {
				saveRopeSettings();
			}
			break;
			case R.id.ll_background_rhythm: {
				// The chosen label is turned into a rhythm code, the tempo/music row is shown or
				// hidden to match, and the music details are refreshed.
				rhythmPicker = new OptionsPicker<String>(this, rhythmText, rhythmItems, new OptionsPicker.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						rhythmText = rhythmItems.get(options1);
						settingType = 1;
						if (rhythmText.equals(AppUtils.getString(R.string.music))) {
							rhythm = 0x106;
						} else if (rhythmText.equals(AppUtils.getString(R.string.metronome))) {
							rhythm = 0x107;
						} else {
							rhythm = 0x135;
						}
						tv_rhythm.setText(rhythmText);
						if (rhythmText.equals(AppUtils.getString(R.string.music))) {
							rhythm = 0x106;
							line_metronome.setVisibility(View.VISIBLE);
							ll_metronome.setVisibility(View.VISIBLE);
							tv_metronome_show.setText(AppUtils.getString(R.string.music));
							tv_metronome.setText(backgroundMusic);
						} else if (rhythmText.equals(AppUtils.getString(R.string.metronome))) {
							rhythm = 0x107;
							line_metronome.setVisibility(View.VISIBLE);
							ll_metronome.setVisibility(View.VISIBLE);
							tv_metronome_show.setText(AppUtils.getString(R.string.metronome));
							tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
						} else {
							rhythm = 0x135;
							line_metronome.setVisibility(View.GONE);
							ll_metronome.setVisibility(View.GONE);
						}
						updateMusicDetails();
					}
				});
				rhythmPicker.show();
			}
			break;
			case R.id.ll_count_down: {
				// The picked text is parsed the same way as on save, so "5s" gives countDown 5.
				countDownPicker = new OptionsPicker<String>(this, countDownText, countDownItems, new OptionsPicker.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						countDownText = countDownItems.get(options1);
						settingType = 0;
						tv_count_down.setText(countDownText);
						String count = countDownText.substring(0, countDownText.length() - 1);
						countDown = Integer.valueOf(count);
					}
				});
				countDownPicker.show();
			}
			break;
			case R.id.ll_electricity: {
				// Acts only while the rope is disconnected. The row is disabled until onResume
				// re-enables it, which blocks repeat launches.
				if (!bleManager.isConnected()) {
					ll_electricity.setEnabled(false);
					Intent connectIntent = new Intent(this, ConnectRopeSkippingActivity.class);
					connectIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(connectIntent);
				}
			}
			break;
			case R.id.ll_firmware_update: {
				// Does nothing until a server version lookup has succeeded.
				if (firmwareUpdateAvailable) {
					AppVersionModel appVersionModel = new AppVersionModel();
					appVersionModel.setVersion(String.format(AppUtils.getString(R.string.firmware_level), firmwareLevel));
					appVersionModel.setContext(firmwareDescribes);
					showUpdateDialog(appVersionModel);
				}
			}
			break;
			case R.id.ll_metronome: {
				// The row opens a different picker depending on the current rhythm; other rhythm
				// codes do nothing.
				if (rhythm == 0x106) {
					musicPicker = new OptionsPicker<String>(this, backgroundMusic, musicTitles, new OptionsPicker.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2, int options3, View v) {
							backgroundMusic = musicTitles.get(options1);
							settingType = 5;
							tv_metronome.setText(backgroundMusic);
							updateMusicDetails();
						}
					});
					musicPicker.show();
				} else if (rhythm == 0x107) {
					// Clears every pending handler message, which stops the beat loop and any
					// battery timeout, before the tempo picker opens.
					handler.removeCallbacksAndMessages(null);
					metronomePicker = new OptionsPicker<String>(this, metronomeText, metronomeItems, new OptionsPicker.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2, int options3, View v) {
							metronomeText = metronomeItems.get(options1);
							settingType = 2;
							metronomeBeat = Integer.valueOf(metronomeText.substring(0, metronomeText.length() - 6));
						}
					});
					metronomePicker.show();
				}
			}
			break;
			case R.id.ll_show_info: {
				// Toggles the extra info section and flips the arrow icon to match.
				if (!infoExpanded) {
					infoExpanded = true;
					ll_other.setVisibility(View.VISIBLE);
					iv_show_info.setImageResource(R.mipmap.icon_arrowup);
				} else {
					infoExpanded = false;
					ll_other.setVisibility(View.GONE);
					iv_show_info.setImageResource(R.mipmap.icon_arrowdown);
				}
			}
			break;
			case R.id.ll_use_help: {
				// Disabled until onResume so a double tap cannot open two copies of the screen;
				// the two entries differ only in their type and title extras.
				ll_use_help.setEnabled(false);
				Intent intent = new Intent(RopeSkippingSettingActivity.this, UseAndHelpActivity.class);
				intent.putExtra("type", "d");
				intent.putExtra("title", "智能跳绳-使用帮助");
				AppUtils.startActivitySafely(intent);
			}
			break;
			case R.id.ll_using_the_tutorial: {
				ll_using_the_tutorial.setEnabled(false);
				Intent intent = new Intent(RopeSkippingSettingActivity.this, UseAndHelpActivity.class);
				intent.putExtra("type", "c");
				intent.putExtra("title", "智能跳绳-使用教程");
				AppUtils.startActivitySafely(intent);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Releasing the pool and clearing the handler stops any beat or timeout message from running
	 * after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on the main thread, so it can update views directly. It handles three codes: a
	 * disconnect, a battery request and raw device frames.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEvent(EventMsg eventMsg) {
		String code = eventMsg.getCode();
		switch (code) {
			case "ble_disconnect": {
				bleManager.disconnect();
				tv_electricity.setText(AppUtils.getString(R.string.unconnected));
				// A new dialog is created only when none is on screen, so repeated disconnect
				// events do not stack dialogs.
				if (disconnectDialog == null || !disconnectDialog.isShowing()) {
					disconnectDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.rope_skipping_out));
				}
				tv_firmware_level.setText("");
				iv_new_level.setVisibility(View.GONE);
			}
			break;
			case "ble_get_elec": {
				requestElectricity();
			}
			break;
			case "ble_data": {
				String message = eventMsg.getMsg();
				Logger.error(TAG + ",接收的数据：" + message);
				if (!TextUtils.isEmpty(message)) {
					// Battery frame: characters 6 to 8 are read as hex, so a payload "64" shows
					// 100%. The value is stored under the device address so onResume can show it
					// again.
					if (message.startsWith("5A05F8")) {
						String remnantElectricity = message.substring(6, 8);
						Logger.error(TAG + "elec:" + remnantElectricity);
						if (!TextUtils.isEmpty(remnantElectricity)) {
							electricityReceived = true;
							long elec = StringUtils.parseHexToLong(remnantElectricity);
							tv_electricity.setText(elec + "%");
							PrefsUtils.putLong(this, connectedDevice.getAddress() + "ble_elec", elec);
						}
					} else {
						// Notice frame: code "E0" triggers a version query only while
						// electricityState is still 0.
						if (message.startsWith("5A05F0")) {
							String notice = message.substring(6, 8);
							if (notice.equals("E0")) {
								if (electricityState == 0) {
									queryFirmwareVersion();
								}
							}
						} else if (message.startsWith("5A0BF3")) {
							versionCode = message.substring(6, 22);
							Logger.error(TAG + "版本信息:" + versionCode);
							if (!TextUtils.isEmpty(versionCode)) {
								String firmwareDigits = versionCode.substring(12, 14);
								currentVersion = String.format(AppUtils.getString(R.string.firmware_level), StringUtils.parseHexToLong(firmwareDigits));
								tv_firmware_level.setText(currentVersion);
								versionCode = StringUtils.formatVersion(versionCode);
								Logger.error(TAG + "版本信息:" + versionCode);
								fetchServerVersion();
							}
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Re-enables the rows and the update button that were disabled when they launched other
	 * screens. If connected, it shows the last stored battery value and asks the rope for its
	 * version.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ll_using_the_tutorial.setEnabled(true);
		ll_use_help.setEnabled(true);
		ll_electricity.setEnabled(true);
		if (updateButton != null) {
			updateButton.setEnabled(true);
		}
		if (bleManager.isConnected()) {
			connectedDevice = bleManager.getConnectedDevice();
			long electricity = PrefsUtils.getLong(this, connectedDevice.getAddress() + "ble_elec", 0L);
			tv_electricity.setText(electricity + "%");
			queryFirmwareVersion();
		} else {
			tv_electricity.setText(AppUtils.getString(R.string.unconnected));
			iv_new_level.setVisibility(View.GONE);
			tv_firmware_level.setText("");
		}
	}

	/**
	 * Sending the query moves electricityState off 0, so later "E0" notices no longer repeat it.
	 */
	private void queryFirmwareVersion() {
		if (bleManager.isConnected()) {
			electricityState = 2;
			bleCommander.queryVersion();
		}
	}

	private void requestElectricity() {
		if (bleManager.isConnected()) {
			bleCommander.queryBattery();
			electricityReceived = false;
			// Any earlier timeout is removed first, so only the latest query's 2000 ms window can
			// trigger a disconnect.
			handler.removeMessages(electricityTimeoutMessage);
			handler.sendEmptyMessageDelayed(electricityTimeoutMessage, 2000);
		}
	}

	/**
	 * Shows cached values first, with defaults of 3 s countdown, rhythm 0x135 and 80 bpm, then
	 * builds the picker lists. The tempo list runs from 80 to 230 in steps of 10, which gives 16
	 * entries. When online the server fetch overwrites these values; offline, the cached labels
	 * are applied directly.
	 */
	private void initData() {
		tv_title.setText(AppUtils.getString(R.string.rope_skipping_setting));
		tv_right_title.setText(AppUtils.getString(R.string.save));
		tv_right_title.setVisibility(View.VISIBLE);
		tv_left_title.setVisibility(View.VISIBLE);
		ll_back.setVisibility(View.GONE);
		initSoundPool();
		token = PrefsUtils.getString(this, "token");
		gson = new Gson();
		userKey = StringUtils.getUidFromToken(token);
		nonce = StringUtils.generateNonce();
		loadingDialog = DialogUtils.createLoadingDialog(this, true);
		bleManager = BleManager.getInstance(this);
		bleCommander = new CommandSender(bleManager);
		countDown = PrefsUtils.getInt(this, "RopeSettingCount" + userKey, 3);
		tv_count_down.setText(countDown + "s");
		countDownText = countDown + "s";
		rhythm = PrefsUtils.getInt(this, "RopeSettingRhythm" + userKey, 0x135);
		backgroundMusic = PrefsUtils.getString(this, "RopeSettingMusic" + userKey);
		rhythm = PrefsUtils.getInt(this, "RopeSettingRhythm" + userKey, 0x135);
		metronomeBeat = PrefsUtils.getInt(this, "RopeSettingMetronome" + userKey, 80);
		metronomeText = metronomeBeat + AppUtils.getString(R.string.metronome_minute);
		if (rhythm == 0x106) {
			rhythmText = AppUtils.getString(R.string.music);
			line_metronome.setVisibility(View.VISIBLE);
			ll_metronome.setVisibility(View.VISIBLE);
			tv_metronome_show.setText(AppUtils.getString(R.string.music));
			if (TextUtils.isEmpty(backgroundMusic)) {
				backgroundMusic = "Jayce Garen - Domain [Bass Rebels] Royalty Free Music 2021";
			}
			tv_metronome.setText(backgroundMusic);
			updateMusicDetails();
		} else if (rhythm == 0x107) {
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
		countDownItems = new ArrayList<>();
		countDownItems.add("3s");
		countDownItems.add("5s");
		countDownItems.add("10s");
		metronomeItems = new ArrayList<>();
		for (int i = 80; i <= 230; i += 10) {
			metronomeItems.add(i + AppUtils.getString(R.string.metronome_minute));
		}
		rhythmItems = new ArrayList<>();
		rhythmItems.add(AppUtils.getString(R.string.music));
		rhythmItems.add(AppUtils.getString(R.string.nothing));
		musicTitles = new ArrayList<>();
		musicTitles.add(AppUtils.getString(R.string.music_title_elektronomia));
		musicTitles.add(AppUtils.getString(R.string.music_title_jim_yosef));
		musicTitles.add(AppUtils.getString(R.string.music_title_jayce_garen));
		if (AppUtils.isNetworkConnected(this)) {
			fetchRopeSettings();
		} else {
			tv_rhythm.setText(rhythmText);
			if (rhythm != 0x106) {
				tv_metronome.setText(metronomeBeat + AppUtils.getString(R.string.metronome_minute));
			}
			updateMusicDetails();
		}
	}

	private List<String> musicTitles;
	private OptionsPicker musicPicker;

	/**
	 * Both branches create a 10-stream pool on the system stream. The builder API is used only
	 * above Lollipop, and the tick sound id is stored under key 1 for the handler.
	 */
	private void initSoundPool() {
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
		soundIds.put(1, soundPool.load(this, R.raw.dida, 1));
	}


	/**
	 * Inflates and sets the layout, then runs initData, so the cached settings appear before any
	 * network reply.
	 */
	@Override
	protected View getContentView() {
		View view = View.inflate(this, R.layout.activity_rope_skipping_setting, null);
		setContentView(view);
		initData();
		return view;
	}

	private boolean infoExpanded;

	/**
	 * Builds the firmware dialog from the current device level and the model's version and HTML
	 * description. The update button is routed to this activity's onClick, and the dialog closes
	 * only through its close row because outside touches are ignored.
	 */
	public void showUpdateDialog(AppVersionModel model) {
		updateDialog = new AlertDialog.Builder(this).create();
		updateDialog.show();
		Window window = updateDialog.getWindow();
		View mDialogView = View.inflate(this, R.layout.alert_dialog_update_rope_skipping, null);
		// The custom layout is set after show(), when the dialog window exists, and it replaces
		// the default content.
		window.setContentView(mDialogView);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.CENTER);
		window.setLayout(AppUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout ll_close = mDialogView.findViewById(R.id.ll_close);
		TextView tv_version_old = mDialogView.findViewById(R.id.tv_current_version);
		if (!TextUtils.isEmpty(currentVersion)) {
			tv_version_old.setText(AppUtils.getString(R.string.current_version) + currentVersion);
		}
		TextView tv_version_new = mDialogView.findViewById(R.id.tv_new_version);
		if (!TextUtils.isEmpty(model.getVersion())) {
			tv_version_new.setText(String.format(AppUtils.getString(R.string.new_version), model.getVersion()));
		}
		TextView tv_context = mDialogView.findViewById(R.id.tv_context);
		if (!TextUtils.isEmpty(model.getContext())) {
			tv_context.setText(Html.fromHtml(model.getContext()));
		}
		updateButton = mDialogView.findViewById(R.id.tv_update);
		updateButton.setOnClickListener(this);
		ll_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateDialog.dismiss();
			}
		});
		updateDialog.setCanceledOnTouchOutside(false);
	}
}
