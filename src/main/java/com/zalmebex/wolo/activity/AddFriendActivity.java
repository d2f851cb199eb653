/*
 * Collects a person's nickname, gender, relation, birthday and height and sends them to the
 * server's addFriend call. Setup reads the saved token, derives the user id from it, builds the
 * birthday picker and a list of height options, and requests the relation dictionary, from which
 * the relation picker is built when the reply arrives. onClickView fills the shared fields through
 * the pickers, and the complete button validates them in order before calling submitFriend. A 503
 * reply opens the login screen, and onActivityResult refreshes the token and user id for the next
 * attempt.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.DictModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.OptionsPicker;
import com.zalmebex.wolo.widget.picker.DatePickerView;
import com.zalmebex.wolo.widget.picker.DatePickerView.Builder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFriendActivity extends BaseActivity {
	@BindView(R.id.ll_back) LinearLayout ll_back;
	@BindView(R.id.tv_title) TextView tv_title;

	@BindView(R.id.et_nickname) EditText et_nickname;
	@BindView(R.id.tv_relatives) TextView tv_relatives;
	@BindView(R.id.tv_birthday) TextView tv_birthday;
	@BindView(R.id.tv_height) TextView tv_height;
	@BindView(R.id.tv_complete) TextView tv_complete;

	private String tag = AddFriendActivity.class.getSimpleName();

	private String token, userId;
	private Dialog loadingDialog;
	private Gson gson;

	@BindView(R.id.tv_male) TextView tv_male;
	@BindView(R.id.tv_female) TextView tv_female;
	private int gender = 1; // 初始为男 0 是女 1 是男
	/**
	 * Used both to open the login screen after a 503 reply and to recognise that screen's result
	 * in onActivityResult.
	 */
	private int loginRequestCode = 100;
	/**
	 * Filled together from the dictionary reply: relativeLabels holds each entry's label in the
	 * same order, so a picker index maps to a label, and that label is later matched back to its
	 * code.
	 */
	private List<DictModel> relativeDicts;
	private List<String> relativeLabels;
	private int relativeCode;
	private String selectedRelative;
	private DatePickerView birthdayPicker;
	private Builder birthdayPickerBuilder;
	private OptionsPicker relativesPicker;
	private OptionsPicker heightPicker;

	private String nickname;
	private String birthday;
	private int height;
	private List<String> heightOptions;

	@Override protected View getContentView() {
		View contentView = View.inflate(this, R.layout.activity_add_friend, null);
		setContentView(contentView);
		initView();
		return contentView;
	}

	private void initView() {
		tv_title.setText(AppUtils.getString(R.string.relatives_friends_info));
		// parseToken runs before getUserId reads the id, and onActivityResult repeats the same
		// pair after login.
		token = PrefsUtils.getString(this, "token");
		StringUtils.parseToken(token);
		userId = StringUtils.getUserId();
		gson = new Gson();
		loadingDialog = DialogUtils.createLoadingDialog(this, true);
		birthdayPickerBuilder = new Builder(this);
		//配置监听
		birthdayPickerBuilder.setOnDateSelectListener(new DatePickerView.OnDateSelectListener() {
			@Override public void onDateSelect(final int[] dates) {
				// No zero padding is added, so dates {1990, 5, 3} become "1990-5-3".
				birthday = dates[0] + "-" + dates[1] + "-" + dates[2];
				tv_birthday.setText(birthday);
				tv_birthday.setTextColor(AppUtils.getColor(R.color.text_color_black));
			}
		});
		birthdayPicker = birthdayPickerBuilder.build(0, 0, 0);

        // 初始化身高数据
        heightOptions = new ArrayList<>();
        // Adds 131 options, "100" through "230", so option index i stands for height i + 100.
        for (int i = 100; i < 231; i++) {
            heightOptions.add(String.valueOf(i));
        }
        // tv_height is still empty here, so height starts at 170 for the initial male selection.
        setDefaultHeight();
		fetchRelativesDict();
	}

	/**
	 * Sets the default height from gender: 170 for 1, 160 otherwise. It runs on every gender tap
	 * until a height is picked, which then stays.
	 */
	private void setDefaultHeight() {
		if (!TextUtils.isEmpty(tv_height.getText().toString())) {
			return;
		}
		if (gender == 1) {
			height = 170;
		} else {
			height = 160;
		}
	}

	private void fetchRelativesDict() {
		token = PrefsUtils.getString(this, "token");
		// A failure is only logged and leaves relativesPicker null, so later taps on the relation
		// field do nothing. A missing body or any code other than 200 shows a system error.
		ApiClient.getService().getRelativesDict(token, userId).enqueue(new Callback<BaseResponse>() {
			@Override public void onFailure(Call<BaseResponse> call, Throwable t) {
				Logger.error(tag + ",称呼关系错误：" + t.getMessage());
			}

			@Override public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				BaseResponse baseResponse = response.body();
				Logger.error(tag + ",称呼关系：" + baseResponse);
				if (baseResponse != null) {
					if (baseResponse.getCode() == 200) {
						// The data arrives as a generic object, so it is written back to JSON and
						// read again as a list of DictModel.
						relativeDicts = gson.fromJson(gson.toJson(baseResponse.getData()),new TypeToken<List<DictModel>>() {
						}.getType());
						relativeLabels = new ArrayList<>();
						if (relativeDicts != null && relativeDicts.size() > 0) {
							for (DictModel dict : relativeDicts) {
								relativeLabels.add(dict.getDictLable());
							}
						}
						// The picker is built even when the list is empty. A selection stores the
						// label, not the code, and submit resolves the code later.
						relativesPicker = new OptionsPicker<>(AddFriendActivity.this, "", relativeLabels, new OptionsPicker.OnOptionsSelectListener() {
							@Override public void onOptionsSelect(final int options1, final int option2, final int options3, final View v) {
								selectedRelative = relativeLabels.get(options1);
								tv_relatives.setText(selectedRelative);
								tv_relatives.setTextColor(AppUtils.getColor(R.color.text_color_black));
							}
						});
					} else {
						AppUtils.showToast(AddFriendActivity.this, AppUtils.getString(R.string.system_error));
					}
				} else {
					AppUtils.showToast(AddFriendActivity.this, AppUtils.getString(R.string.system_error));
				}
			}
		});
	}

	private void showSelectedGender() {
		switch (gender) {
			case 0:
				tv_male.setBackgroundResource(R.mipmap.btn_male_normal);
				tv_female.setBackgroundResource(R.mipmap.btn_female_selected);
				break;
			case 1:
				tv_male.setBackgroundResource(R.mipmap.btn_male_selected);
				tv_female.setBackgroundResource(R.mipmap.btn_female_normal);
				break;
		}
	}

	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the token and user id are re-read even if login was
		// cancelled. The user must tap complete again to resend.
		if (requestCode == loginRequestCode) {
			token = PrefsUtils.getString(this, "token");
			StringUtils.parseToken(token);
			userId = StringUtils.getUserId();
		}
	}

	@OnClick({
			R.id.ll_back,
			R.id.tv_male,
			R.id.tv_female,
			R.id.tv_relatives,
			R.id.tv_birthday,
			R.id.tv_height,
			R.id.tv_complete
	}) public void onClickView(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_male: // 男
				gender = 1;
				showSelectedGender();
				setDefaultHeight();
				break;
			case R.id.tv_female: // 女
				gender = 0;
				showSelectedGender();
				setDefaultHeight();
				break;
			case R.id.tv_relatives:
				if (relativesPicker != null) {
					relativesPicker.show();
				}
				break;
			case R.id.tv_birthday:
				birthdayPicker.show();
				break;
			case R.id.tv_height:
                // A new picker is built on each tap with the current height passed in as a string.
                // A selection stores the number and shows it with a CM suffix, which also stops
                // later gender-based defaults.
                heightPicker = new OptionsPicker<>(AddFriendActivity.this, String.valueOf(height), heightOptions, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        height = Integer.valueOf(heightOptions.get(options1));
                        tv_height.setText(heightOptions.get(options1) + "CM");
                        tv_height.setTextColor(AppUtils.getColor(R.color.text_color_black));
                    }
                });
                heightPicker.show();
				break;
			// Checks run in a fixed order and stop at the first failure with a toast: nickname,
			// relation, a code for that relation, birthday, then height.
			case R.id.tv_complete:
				nickname = et_nickname.getText().toString();
				if (TextUtils.isEmpty(nickname)) {
					AppUtils.showToast(this, AppUtils.getString(R.string.nickname_need));
					return;
				}
				if (TextUtils.isEmpty(selectedRelative)) {
					AppUtils.showToast(this, AppUtils.getString(R.string.choose_friends_relatives));
					return;
				}
				relativeCode = 0;
				// The label is matched by equality and the first match wins, so duplicate labels
				// resolve to the earliest code. relativeDicts is set by now, because a label can
				// only be chosen from a picker built after the reply.
				for (DictModel dict : relativeDicts) {
					if (dict.getDictLable().equals(selectedRelative)) {
						relativeCode = dict.getDictCode();
						break;
					}
				}
				if (relativeCode == 0) {
					AppUtils.showToast(this, AppUtils.getString(R.string.choose_friends_relatives));
					return;
				}
				if (TextUtils.isEmpty(birthday)) {
					AppUtils.showToast(this, AppUtils.getString(R.string.birthday_need));
					return;
				}
				if (height == 0) {
					AppUtils.showToast(this, AppUtils.getString(R.string.height_need));
					return;
				}
				submitFriend();
				break;
		}
	}

	private void submitFriend() {
		// The complete button stays disabled while the request is in flight, so repeated taps
		// cannot send duplicates. Both callbacks re-enable it and close the dialog.
		tv_complete.setEnabled(false);
		loadingDialog.show();
		ApiClient.getService().addFriend(token, userId, birthday, gender, height, nickname, relativeCode).enqueue(new Callback<BaseResponse>() {
			@Override public void onFailure(Call<BaseResponse> call, Throwable t) {
				loadingDialog.dismiss();
				tv_complete.setEnabled(true);
				Logger.error(tag + ",添加亲友错误：" + t.getMessage());
			}

			@Override public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				loadingDialog.dismiss();
				tv_complete.setEnabled(true);
				BaseResponse baseResponse = response.body();
				Logger.error(tag + ",添加亲友：" + baseResponse);
				if (baseResponse != null) {
					if (baseResponse.getCode() == 200) {
						finish();
					} else if (baseResponse.getCode() == 511) {
						AppUtils.showToast(AddFriendActivity.this, AppUtils.getString(R.string.account_not_exit));
					} else if (baseResponse.getCode() == 503) {
						AppUtils.startActivityForResult(new Intent(AddFriendActivity.this, LoginActivity.class), loginRequestCode);
					} else {
						AppUtils.showToast(AddFriendActivity.this, baseResponse.getMsg());
					}
				} else {
					AppUtils.showToast(AddFriendActivity.this, AppUtils.getString(R.string.system_error));
				}
			}
		});
	}
}
