/*
 * Shows the signed-in user's profile and lets them edit birthday, height, nickname, hobbies,
 * signature and portrait, then posts the edits to the server; gender is shown but not editable
 * here. The profile arrives either as JSON in the launching intent or from a server request, and
 * showPersonalMessage copies it into both the views and the fields that savePersonalInfo later
 * sends. The save action starts disabled, and the text watchers, both pickers, the return from the
 * hobby screen and a finished upload each enable it. A new portrait flows from camera or gallery
 * through onActivityResult to requestAliyunAuth, uploadPortrait and uiHandler message 11, which
 * records the OSS URL for the next save. A 503 reply opens login for a result, and the return
 * reloads data only when the stored token has changed.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DeviceInfo;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.ImageUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.AliUpdateModel;
import com.zalmebex.wolo.model.HealthInterestModel;
import com.zalmebex.wolo.model.PersonalMessageModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.picker.OptionsPicker;
import com.zalmebex.wolo.widget.picker.DatePickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalMessageActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_right_title)
	TextView tv_right_title;
	//头像
	@BindView(R.id.ll_all)
	LinearLayout ll_all;
	@BindView(R.id.ll_head_img)
	LinearLayout ll_head_img;
	@BindView(R.id.iv_head_img)
	CircleImageView iv_head_img;
	//生日
	@BindView(R.id.ll_birthday)
	LinearLayout ll_birthday;
	@BindView(R.id.tv_birthday)
	TextView tv_birthday;
	//性别
	@BindView(R.id.tv_sex)
	TextView tv_sex;
	//身高
	@BindView(R.id.ll_height)
	LinearLayout ll_height;
	@BindView(R.id.tv_height)
	TextView tv_height;
	//昵称
	@BindView(R.id.et_nickname)
	EditText et_nickname;
	//兴趣爱好
	@BindView(R.id.ll_interest)
	LinearLayout ll_interest;
	@BindView(R.id.tv_interest)
	TextView tv_interest;
	//签名
	@BindView(R.id.et_sign)
	EditText et_sign;
	/**
	 * Prefix for the Logger and error lines written by this screen.
	 */
	private String TAG = PersonalMessageActivity.class.getSimpleName();
	private Dialog loadingDialog;
	/**
	 * One Gson instance shared by every parse and by the hobby-id serialization in
	 * savePersonalInfo.
	 */
	private Gson gson;
	/**
	 * Re-read from preferences before most requests, because a login started from a 503 reply can
	 * replace the stored token.
	 */
	private String token;
	private PersonalMessageModel personalMessageModel;
	private String personalMessageModelStr;
	/**
	 * Generated once in initView and reused for every request this screen makes.
	 */
	private String nonce;
    private AliUpdateModel aliUpdateModel;
    /**
     * OSS key of the last uploaded portrait; message 11 builds portraitUrl from it.
     */
    private String ossObjectKey;
    /**
     * Either the server's portrait URL or, after an upload, endpoint plus "/" plus ossObjectKey;
     * sent as-is apart from any query string.
     */
    private String portraitUrl;

    private String birthday;
    /**
     * 1 means male and 0 female; showPersonalMessage maps every value other than "1", including
     * empty, to 0.
     */
    private int gender;
    /**
     * 0 means not set; applyDefaultHeight replaces 0 with a gender-based default before anything
     * can be saved.
     */
    private int height;
    private String nickname;
    private String signature;
    /**
     * Ids of hobbies whose checkStatus is "1"; stays null until applyHobbyList runs, and Gson then
     * serializes it as "null".
     */
    private List<Integer> hobbyIds;
    /**
     * Request codes checked in onActivityResult to tell a login return from a hobby-screen return.
     */
    private int loginRequestCode = 100;
    private int interestRequestCode = 101;

    /**
     * Created early in initView so showPersonalMessage can attach the listener and build the view.
     */
    private DatePickerView.Builder birthdayPicker;
    private DatePickerView birthdayPickerView;
    private OptionsPicker heightPicker;
    /**
     * Height choices as strings, which the height picker shows and indexes.
     */
    private List<String> heightList;
    private String userId;

    private LayoutInflater layoutInflater;
    private PopupWindow photoPopup;
    private View photoPopupView;

    /**
     * Runs view updates that follow the OSS upload, whose completion callback does not touch views
     * itself.
     */
    private MessageHandler uiHandler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Sent 100 ms after a successful upload; stores the remote URL for saving and
                // previews the local file instead of downloading it again.
                case 11:
                	portraitUrl = getString(R.string.oss_endpoint)+"/"+ossObjectKey;
					DrawableTypeRequest requestBuilder = Glide.with(PersonalMessageActivity.this).load("file://" + photoPath);
					requestBuilder.placeholder(R.mipmap.mine_default);
					requestBuilder.into(iv_head_img);
					tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
					tv_right_title.setEnabled(true);
					break;
            }
        }
    };
    /**
     * Builds the layout, makes it the content view and runs initView before returning it to the
     * base class.
     */
    @Override
	protected View getContentView() {
		View rootView = View.inflate(this, R.layout.activity_personal_message, null);
		setContentView(rootView);
		initView();
		return rootView;
	}

    /**
     * Sets up the title bar with save disabled, the photo popup, the pickers and the watchers,
     * then either shows intent data or fetches it.
     */
    private void initView() {
		tv_title.setText(AppUtils.getString(R.string.personal_message));
		tv_right_title.setText(AppUtils.getString(R.string.save));
		tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
		tv_right_title.setEnabled(false);
		tv_right_title.setVisibility(View.VISIBLE);

		token = PrefsUtils.getString(this, "token");
    	loadingDialog = DialogUtils.createLoadingDialog(this, true);
    	gson = new Gson();

		// Kept to build the per-user preference key that a successful save clears.
		userId = StringUtils.getUidFromToken(token);
    	nonce = StringUtils.generateNonce();
    	personalMessageModelStr = getIntent().getStringExtra("personalMessageModelStr");
		//加载图片窗口
		if (layoutInflater == null) {
			layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		// A full-screen popup with album, camera and cancel buttons; onClick handles all three.
		photoPopupView = layoutInflater.inflate(R.layout.alert_dialog, null);
		photoPopup = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		photoPopupView.findViewById(R.id.btn_Phone).setOnClickListener(this);
		photoPopupView.findViewById(R.id.btn_TakePicture).setOnClickListener(this);
		// Alpha 100 out of 255 makes the popup backdrop partly see-through.
		photoPopupView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
		photoPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		//提前初始化日历控件
		birthdayPicker = new DatePickerView.Builder(this);
		//身高选择
		heightList = new ArrayList<>();
		// Produces 131 entries, "100" through "230".
		for (int i = 100; i < 231; i++) {
			heightList.add(String.valueOf(i));
		}
		//监听输入框输入内容
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables save only when the new text and the loaded nickname are both non-empty
                // and differ, so clearing the field never enables it on its own.
                String newStr = s.toString();
                if( !TextUtils.isEmpty(newStr)){
                    if(!TextUtils.isEmpty(nickname)) {
                        if (!newStr.equals(nickname)) {
							tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
							tv_right_title.setEnabled(true);
                        }
                    }
                }
            }
        });
        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Treats any difference from the loaded signature as a change: new text over an
                // empty signature, changed text, and clearing a non-empty signature all enable
                // save.
                String newStr = s.toString();
                if( !TextUtils.isEmpty(newStr)){
                    if(!TextUtils.isEmpty(signature)) {
                        if (!newStr.equals(signature)) {
							tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
							tv_right_title.setEnabled(true);
                        }
                    }else{
						tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
						tv_right_title.setEnabled(true);
                    }
                }else{
                    if(!TextUtils.isEmpty(signature)) {
						tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
						tv_right_title.setEnabled(true);
                    }
                }
            }
        });
		//解析数据
		if(!TextUtils.isEmpty(personalMessageModelStr)){
			// Intent JSON is preferred; if it is missing or parses to null, the profile is fetched
			// from the server instead.
			personalMessageModel = gson.fromJson(personalMessageModelStr,PersonalMessageModel.class);
		}
		if(personalMessageModel != null){
			showPersonalMessage();
		}else{
			loadPersonalMessage();
        }
	}
    //获取个人信息
    private void loadPersonalMessage(){
        // Blocks the screen until the profile request returns; both callbacks dismiss the dialog.
        loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        Call<BaseResponse> getPersonalMessage =  ApiClient.getService().getPersonalMessage(token, nonce);
        getPersonalMessage.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(TAG+"获取个人信息错误："+t.getMessage());
            }
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				loadingDialog.dismiss();
                BaseResponse result = response.body();
                Logger.error(TAG+"获取个人信息："+result);
                if (result != null) {
                    if (result.getCode() == 200) {
                        // Round-trips the untyped data through JSON to map it onto
                        // PersonalMessageModel.
                        String jsonStr = gson.toJson(result.getData());
                        personalMessageModel = gson.fromJson(jsonStr, PersonalMessageModel.class);
                        if(personalMessageModel != null){
                            showPersonalMessage();
                        }
                    } else if (result.getCode() == 503) {
                        // The result comes back to onActivityResult as loginRequestCode, which
                        // calls loadPersonalMessage again once login stored a new token.
                        AppUtils.startActivityForResult(new Intent(PersonalMessageActivity.this, LoginActivity.class), loginRequestCode);
                    } else {
                        AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }
    //获取兴趣爱好
	private void loadInterestList() {
		// Unlike loadPersonalMessage, shows no loading dialog and only refreshes the hobby row and
		// hobbyIds.
		token = PrefsUtils.getString(this, "token");
		Call<BaseResponse> getInterest =  ApiClient.getService().getHealthInterests(token, nonce);
		getInterest.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				Logger.error(TAG+"获取兴趣爱好错误："+t.getMessage());
			}
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				BaseResponse result = response.body();
				Logger.error(TAG+"获取兴趣爱好："+result);
				if (result != null) {
					if (result.getCode() == 200) {
						String jsonStr = gson.toJson(result.getData());
						// Parses a list type through a TypeToken, so each entry carries its own
						// checkStatus for applyHobbyList.
						List<HealthInterestModel> interestList = gson.fromJson(jsonStr,
								new TypeToken<List<HealthInterestModel>>() {}.getType());
						if (interestList != null) {
							applyHobbyList(interestList);
						}
					} else if (result.getCode() == 503) {
						AppUtils.startActivityForResult(
								new Intent(PersonalMessageActivity.this, LoginActivity.class), loginRequestCode);
					} else {
						AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
					}
				} else {
					AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
				}
			}
		});
	}
    //加载个人信息
    private void showPersonalMessage(){
    	// Stay 0 when no birthday is stored, and are passed to the picker as its starting date.
    	int year = 0;
    	int month = 0;
    	int day = 0;
        if(!TextUtils.isEmpty(personalMessageModel.getBirth())) {
            birthday = personalMessageModel.getBirth();
            tv_birthday.setTextColor(AppUtils.getColor(R.color.text_color_black));
			tv_birthday.setText(birthday);
            // Expects "year-month-day", for example "1990-5-12" gives 1990, 5 and 12; a value with
            // fewer than three parts leaves the picker at 0,0,0 while still showing the text.
            List<String> birthList = Arrays.asList(personalMessageModel.getBirth().split("-"));
            if(birthList.size() > 2){
                year = Integer.valueOf(birthList.get(0));
                month = Integer.valueOf(birthList.get(1));
                day = Integer.valueOf(birthList.get(2));
            }
        }
		//生日
		birthdayPicker.setOnDateSelectListener(new DatePickerView.OnDateSelectListener() {
			@Override
			public void onDateSelect(int[] date) {
                birthday = date[0]+"-"+date[1]+"-"+date[2];
				tv_birthday.setText(birthday);
                tv_birthday.setTextColor(AppUtils.getColor(R.color.text_color_black));
				tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
				tv_right_title.setEnabled(true);
			}
		});
		// birthdayPickerView is created only here, so the birthday row opens the picker only after
		// a profile has been shown.
		birthdayPickerView = birthdayPicker.build(year, month, day);
		//性别
		if(!TextUtils.isEmpty(personalMessageModel.getGender())) {
			// Only "1" counts as male; any other non-empty value is treated like a missing one.
			if (personalMessageModel.getGender().equals("1")) {
				tv_sex.setText(AppUtils.getString(R.string.male));
				gender = 1;
			} else {
				tv_sex.setText(AppUtils.getString(R.string.female));
				gender = 0;
			}
		}else {
			tv_sex.setText(AppUtils.getString(R.string.female));
			gender = 0;
		}
		//身高
		if(!TextUtils.isEmpty(personalMessageModel.getHeight())) {
			tv_height.setText(personalMessageModel.getHeight() + "CM");
			tv_height.setTextColor(AppUtils.getColor(R.color.text_color_black));
			// The text must parse as an integer, since it is shown with a "CM" suffix and reused
			// as the picker's starting value.
			height = Integer.valueOf(personalMessageModel.getHeight());
		}
		// Runs after gender is set, because the default depends on it.
		applyDefaultHeight();
		//昵称
        if(!TextUtils.isEmpty(personalMessageModel.getNickName())) {
            // The field is assigned before setText so the nickname watcher sees equal strings and
            // keeps save disabled.
            nickname = personalMessageModel.getNickName();
			et_nickname.setText(nickname);
        }
		//兴趣爱好
		List<HealthInterestModel> userHobbyList = personalMessageModel.getUserHobbyList();
		// Uses the hobby list embedded in the profile; loadInterestList is only needed after login
		// or the hobby screen.
		if(userHobbyList != null){
			applyHobbyList(userHobbyList);
		}
		//签名
        signature = personalMessageModel.getSignature();
		// signature was set just before, so this setText is seen by the watcher as unchanged.
		if(!TextUtils.isEmpty(signature)) {
			et_sign.setText(signature);
        }
		//图片
        if(!TextUtils.isEmpty(personalMessageModel.getPortrait())) {
			// Stores the existing URL so a save without a new photo keeps the current portrait.
			portraitUrl = personalMessageModel.getPortrait();
			DrawableTypeRequest requestBuilder = Glide.with(this).load(new GlideUrlModel(personalMessageModel.getPortrait()));
			requestBuilder.placeholder(R.mipmap.mine_default);
			requestBuilder.into(iv_head_img);
		}
    }
    //阿里云上传接口2
    private void requestAliyunAuth(){
    	// The dialog stays up across both the auth call and the upload; uploadPortrait's callbacks
    	// dismiss it on success.
    	loadingDialog.show();
        // Type 2 matches the type=2 parameter of the credential URL built in uploadPortrait.
        Call<BaseResponse> aliPersonalYunAuth = ApiClient.getService().getAliyunUploadAuth(token, nonce, 2);
        aliPersonalYunAuth.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
				loadingDialog.dismiss();
                Logger.error(TAG+",获取反馈图片阿里鉴权错误："+t.getMessage());
            }
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse result = response.body();
                Logger.error(TAG+",获取反馈图片阿里鉴权："+result);
                // Any non-200 or empty reply dismisses the dialog and drops the upload without a
                // message.
                if (result != null && result.getCode() == 200) {
                    String jsonStr = gson.toJson(result.getData());
                    aliUpdateModel = gson.fromJson(jsonStr, AliUpdateModel.class);
                    if(aliUpdateModel != null){
						// Runs only after aliUpdateModel is parsed, because the object key and
						// bucket both come from it.
						uploadPortrait();
                    }
                }else{
					loadingDialog.dismiss();
				}
            }
        });
    }
    //阿里云上传图片
	private void uploadPortrait(){
		// 使用STS鉴权模式初始化SDK
        ossObjectKey = aliUpdateModel.getDir()+ StringUtils.generateFileName(String.valueOf(System.currentTimeMillis()))+".png";
        // The OSS SDK calls this URL with the current token to fetch temporary credentials for the
        // upload.
        String stsServer =  ApiClient.baseUrl+"system/mine/mulUpload2?token=" + token + "&type=2";
        OSSAuthCredentialsProvider credentialProvider =  new OSSAuthCredentialsProvider(stsServer);
        // 15-second connect and socket timeouts, up to 5 parallel requests and 2 retries after a
        // failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // A new client per upload, aimed at the same endpoint string that message 11 uses to build
        // portraitUrl.
        final OSS oss = new OSSClient(getApplicationContext(), getString(R.string.oss_endpoint), credentialProvider, conf);
        // Uploads the file at photoPath, so photoPath must still point to the prepared image when
        // this runs.
        PutObjectRequest put = new PutObjectRequest(aliUpdateModel.getBucketName(), ossObjectKey, photoPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Asynchronous: the method returns at once, and either callback finishes the flow.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				loadingDialog.dismiss();
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Hands off to uiHandler instead of touching views from the SDK callback.
                uiHandler.sendEmptyMessageDelayed(11,100);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				// On failure portraitUrl keeps its previous value, so a later save keeps the old
				// portrait.
				loadingDialog.dismiss();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
	}
	//保存个人信息
	private void savePersonalInfo(){
		// Disabled until the reply arrives so a second tap cannot send a duplicate save; both
		// callbacks enable it again.
		tv_right_title.setEnabled(false);
		loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        // Drops any query string, for example "a.png?x=1" becomes "a.png", before sending the URL.
        if(!TextUtils.isEmpty(portraitUrl)){
            if(portraitUrl.contains("?")){
                portraitUrl = portraitUrl.substring(0,portraitUrl.indexOf("?"));
            }
        }
        // Sends every field, including unchanged ones and the default height from
        // applyDefaultHeight; hobbyIds goes as a JSON array.
        Call<BaseResponse> savePersonalMessage = ApiClient.getService().savePersonalMessage(token, nonce, birthday,
                String.valueOf(gender), String.valueOf(height),
                gson.toJson(hobbyIds),nickname,
                portraitUrl,signature);
        savePersonalMessage.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_right_title.setEnabled(true);
				loadingDialog.dismiss();
                Logger.error(TAG+",保存个人信息错误："+t.getMessage());
                AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
            }
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_right_title.setEnabled(true);
				loadingDialog.dismiss();
                BaseResponse result = response.body();
                Logger.error(TAG+",保存个人信息："+result);
                if (result != null) {
                    // Only a 200 reply closes the screen; other codes leave the edits in place for
                    // another try.
                    if (result.getCode() == 200) {
                    	if(TextUtils.isEmpty(signature)){
                    		//删除生成的临时签名
                    		PrefsUtils.putString(PersonalMessageActivity.this,"SigmKey"+userId,"");
                    	}
                    	finish();
                    } else if (result.getCode() == 503) {
                        AppUtils.startActivityForResult(new Intent(PersonalMessageActivity.this, LoginActivity.class), loginRequestCode);
                    } else if (result.getCode() == 507){
                        AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.nickname_repeat));
                    } else {
                        AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(PersonalMessageActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }
    //未设置身高时按性别给默认身高
    private void applyDefaultHeight(){
        // For example, no stored height and gender 1 gives 170; gender 0 gives 160.
        if(height == 0){
            if(gender == 1){
                height = 170;
            }else{
                height = 160;
            }
        }
    }

	/**
	 * Clicks on the title bar and profile rows, bound by ButterKnife; popup buttons go through
	 * onClick instead.
	 */
	@OnClick({R.id.ll_back, R.id.ll_head_img, R.id.ll_birthday, R.id.ll_height, R.id.ll_interest, R.id.tv_right_title})
	public void onClickView(View view){
		switch (view.getId()){
			case R.id.ll_back:
				finish();
				break;
			case R.id.ll_head_img://头像
                // Anchored at ll_all, the layout root, and slides in from the bottom.
                photoPopup.setAnimationStyle(R.style.AnimBottom);
                photoPopup.showAtLocation(ll_all, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				break;
			case R.id.ll_birthday://生日
				birthdayPickerView.show();
				break;
			case R.id.ll_height://身高
                // A new picker on each tap, starting at the current height so earlier picks are
                // kept.
                heightPicker = new OptionsPicker<>(this, String.valueOf(height), heightList,
                        new OptionsPicker.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 is an index into heightList, so index 70 gives "170".
                                height = Integer.valueOf(heightList.get(options1));
                                tv_height.setText(heightList.get(options1) + "CM");
								tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
								tv_right_title.setEnabled(true);
                            }
                        });
                heightPicker.show();
				break;
			case R.id.ll_interest://兴趣爱好
            	// Stops repeated taps from launching the hobby screen twice; onResume enables the
            	// row again.
            	ll_interest.setEnabled(false);
				Intent intent = new Intent(this, HealthInterestActivity.class);
				intent.putExtra("fromPersonalMessage",true);
				AppUtils.startActivityForResult(intent, interestRequestCode);
				break;
			case R.id.tv_right_title://保存
                //记录输入的昵称
                nickname = et_nickname.getText().toString();
                // Trimmed before the empty check, so a name of spaces alone counts as empty.
                nickname = nickname.trim();
                // An empty nickname stops the save before any request.
                if(TextUtils.isEmpty(nickname)){
                    AppUtils.showToast(this,AppUtils.getString(R.string.nickname_need));
                    return;
                }
                //记录输入的签名
                signature = et_sign.getText().toString();
                // An empty trimmed signature is still saved, and the 200 handler then clears the
                // stored key.
                signature = signature.trim();
                savePersonalInfo();
				break;
		}
	}

    //加载图片窗口
    @Override
    public void onClick(View v) {
        // Handles the three photo popup buttons; each closes the popup first.
        switch (v.getId()) {
            case R.id.btn_TakePicture://拍照
                photoPopup.dismiss();
                //判断权限,适配6.0和6.0以上
                if (android.support.v4.content.ContextCompat.checkSelfPermission(PersonalMessageActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请相机权限
                    ActivityCompat.requestPermissions(PersonalMessageActivity.this, new String[]{android.Manifest.permission.CAMERA}, 10);
                } else {
                    // Runs at once when the camera permission is already granted; otherwise
                    // onRequestPermissionsResult calls it with request code 10.
                    takePhoto();
                }
                break;
            case R.id.btn_Phone://从手机相册选择
                photoPopup.dismiss();
                // Request code 5 lets onActivityResult resolve the picked image to a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                AppUtils.startActivityForResult(intent, 5);
                break;
            case R.id.btn_cancel:
                photoPopup.dismiss();
                break;
        }
    }
    //拍照
    private String photoPath;
    /**
     * Names the camera output file; it is saved in instance state because onActivityResult
     * rebuilds the path from it.
     */
    public String photoTimeStamp;
    /**
     * Names the rotated copy, so it never overwrites the camera's own file.
     */
    private String croppedTimeStamp;

    //打开相机
    public void takePhoto() {
        // Built before the storage check and also used in onActivityResult to find the photo the
        // camera wrote.
        photoTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Without mounted external storage no camera intent is sent and nothing happens.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            // Makes only the last directory level, enough for the public Pictures folder.
            if(!path.exists())
            {
                path.mkdir();
            }
            File photoFile = new File(path, photoTimeStamp + ".jpg");
            Uri mUri;
            // From Android 7.0 on, file URIs cannot be handed to other apps, so a FileProvider URI
            // is used with authority package name plus ".provider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上,使用FileProvider获取Uri
                mUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName()+ ".provider", photoFile);
            } else { // 否则使用Uri.fromFile(file)方法获取Uri
                mUri = Uri.fromFile(photoFile);
            }
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra
                    (MediaStore.EXTRA_OUTPUT, mUri);
            // The camera writes into mUri and returns under request code 4; no data comes back in
            // the intent.
            AppUtils.startActivityForResult(imageCaptureIntent, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked; a cancelled capture leaves no file, so the exists check skips
        // the upload.
        if (requestCode == 4) {
            //读取exif角度
            photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + photoTimeStamp + ".jpg";
            File file = new File(photoPath);
            if (file.exists()) {
                try {
                    // A null bitmap skips the upload without a message.
                    Bitmap bitmap = ImageUtils.loadBitmap(photoPath);
                    if (bitmap != null) {
                        //获得照片的字节数组
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        //读取旋转角度
                        int angle = ImageUtils.readPictureDegree(photoPath);
                        //图片进行相应的旋转
                        bitmap = ImageUtils.rotateBitmap(bitmap,angle);
                        //保存旋转后的图片
                        croppedTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        // photoPath now points to the rotated copy, which is the file
                        // uploadPortrait sends.
                        photoPath = ImageUtils.saveBitmap(croppedTimeStamp,bitmap);
                        //阿里云上传接口
                        requestAliyunAuth();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, AppUtils.getString(R.string.system_error));
                }
            }
            // Asks the media scanner to index whatever photoPath holds, whether or not an upload
            // started.
            Uri uriToFile = Uri.parse("file://" + photoPath);
            MutiApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriToFile));
        } else if (requestCode == 5) {
            // A gallery pick with no intent or no data URI ends here without a message.
            if (intent != null) {
                if (intent.getData() != null) {
                    Cursor cursor = null;
                    String[] proj = { MediaStore.Images.Media.DATA };
                    Uri uriToFetch = intent.getData();
                    try {
                        // Reads the file path from the DATA column, retrying with a URI from
                        // ImageUtils.getUriFromIntent when the first query yields no cursor.
                        cursor = this.managedQuery(uriToFetch, proj, null, null,
                                null);
                        if (cursor == null) {
                            uriToFetch = ImageUtils.getUriFromIntent(intent,
                                    this);
                            cursor = this.managedQuery(uriToFetch, proj, null,
                                    null, null);
                        }
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            photoPath = cursor.getString(column_index);
                        } else {
                            // With no cursor at all, the URI path itself is taken as the file
                            // path.
                            photoPath = uriToFetch.getPath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any query failure clears the path so the empty check below stops the
                        // upload.
                        photoPath = null;
                    } finally {
                        if (cursor != null
                                && DeviceInfo.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(photoPath)) {
                        //阿里云上传接口
                        requestAliyunAuth();
                    }
                }
            }
        }else if (requestCode == 6) {
			// Only a 200 result code carries a "path" extra, which is uploaded as-is.
			if (resultCode == 200) {
				photoPath = intent.getStringExtra("path");
				//阿里云上传接口
				requestAliyunAuth();
			}
		}else if(requestCode == loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)){
            //登录返回后重新获取个人信息
            if(personalMessageModel == null){
                // A null model means the first load failed with 503, so the whole profile is
                // fetched; otherwise only the hobby list needs refreshing.
                loadPersonalMessage();
            }else{
                loadInterestList();
            }
        }else if(requestCode == interestRequestCode){
            //修改了兴趣爱好后能够保存
			tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
			// Returning from the hobby screen always counts as a change, even if nothing was
			// toggled there.
			tv_right_title.setEnabled(true);
            loadInterestList();
        }
    }

    /**
     * Keeps the camera file name if the activity is recreated while the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoTimeStamp", photoTimeStamp);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The timestamp is only overwritten when one was saved, so a value set in this instance
        // survives.
        if (savedInstanceState != null && savedInstanceState.getString("photoTimeStamp") != null) {
            photoTimeStamp = savedInstanceState.getString("photoTimeStamp");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
        // Drops a pending message 11 so it does not update views after the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Treats an empty result array, which a cancelled request produces, as a denial.
                boolean writePermissionAllow = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writePermissionAllow) {
                    //拍照
                    takePhoto();
                } else {
                    AppUtils.showToast(PersonalMessageActivity.this, "请开启应用拍照权限");
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onClickView, which disables the hobby row while the hobby screen is open.
        ll_interest.setEnabled(true);
    }

	/**
	 * Rebuilds hobbyIds from scratch, so hobbies no longer checked drop out; if none are checked
	 * the label text stays as it was.
	 */
	private void applyHobbyList(List<HealthInterestModel> userHobbyList) {
		hobbyIds = new ArrayList<>();
		String tvString = "";
		// Entries with a null or other checkStatus are skipped; only "1" is selected.
		for (HealthInterestModel healthInterestModel : userHobbyList) {
			if (healthInterestModel.getCheckStatus() != null) {
				if (healthInterestModel.getCheckStatus().equals("1")) {
					hobbyIds.add(healthInterestModel.getId());
					tvString += healthInterestModel.getHobbyName() + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(tvString)) {
			// Cuts the trailing comma, so "Run,Swim," is shown as "Run,Swim".
			tv_interest.setText(tvString.substring(0, tvString.length() - 1));
			tv_interest.setTextColor(AppUtils.getColor(R.color.text_color_black));
		}
	}
}
