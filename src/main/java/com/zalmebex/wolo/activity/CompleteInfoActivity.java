/*
 * Collects a new user's nickname, gender, birthday, height and optional avatar, sends them to the
 * server and then opens HealthInterestActivity. The avatar can come from the camera (request 4),
 * the gallery (request 5) or a result for request 6 that carries a path. Each of these sets
 * photoPath and calls requestAliyunAuth, which fetches upload settings and hands off to
 * uploadAvatar. A successful OSS upload posts message 11 to uiHandler, which sets portraitUrl and
 * shows the local image. submitUserInfo sends portraitUrl with the form fields, so the avatar is
 * included only if an upload finished before Next was tapped.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.picker.OptionsPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener{
    private String processedPhotoName; // 处理后的照片名
    public String photoTimestamp; // 拍照存储在手机里的照片名
    /**
     * Set in onActivityResult for each image source, then read by uploadAvatar as the file to
     * upload and by message 11 to display it; after a camera shot it points to the rotated copy,
     * not the original shot.
     */
    private String photoPath; // 图片路径
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_male)
    TextView tv_male;
    @BindView(R.id.tv_female)
    TextView tv_female;
    @BindView(R.id.iv_head_img)
    CircleImageView iv_head_img;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday; // 生日
    @BindView(R.id.tv_height)
    TextView tv_height; // 身高
    private com.zalmebex.wolo.widget.picker.DatePickerView.Builder datePickerBuilder;
    private com.zalmebex.wolo.widget.picker.DatePickerView datePicker;
    private OptionsPicker heightPicker;
    /**
     * Filled in initView with the strings 100 to 230 inclusive, 131 entries, so picker index 70 is
     * "170".
     */
    private List<String> heightOptions;
    private String birthday; // 生日
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Read from the launching intent and passed on to HealthInterestActivity; when true, neither
     * ll_back nor the back key closes this screen.
     */
    private boolean fromMain;
    private String logTag = CompleteInfoActivity.class.getSimpleName();
    private String token;
    private String userId;
    /**
     * Made once in initView and reused by both the upload-auth request and the profile update.
     */
    private String requestNonce;
    private Dialog loadingDialog;
    private int gender = 1; // 性别,1-男，0-女
    private String nickname;
    /**
     * Holds a value even before the user picks one, because applyDefaultHeight fills it;
     * submission still requires the tv_height label to show a picked value.
     */
    private int height; // 身高
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Filled by requestAliyunAuth from the auth response; uploadAvatar reads its dir and bucket
     * name from it.
     */
    private AliUpdateModel ossUploadConfig;
    /**
     * Key of the latest upload; message 11 builds portraitUrl from it, so it is set before the
     * upload starts.
     */
    private String ossObjectKey;
    private String portraitUrl; // 上传成功的头像地址，未上传时为空
    private Gson gson;
    /**
     * Carries the upload result back as message 11, so views and portraitUrl are changed here
     * rather than inside the OSS callback.
     */
    BaseActivity.MessageHandler uiHandler = new BaseActivity.MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 11) {
                // The avatar address is the configured endpoint, a slash and the object key, for
                // example endpoint + "/" + dir + name + ".png".
                portraitUrl = getString(R.string.oss_endpoint) + "/" + ossObjectKey;
                // 上传成功后显示新头像
                DrawableTypeRequest requestBuilder = Glide.with(CompleteInfoActivity.this).load("file://" + photoPath);
                // The image shown is the local file at photoPath, not portraitUrl, with the
                // default avatar as placeholder while it loads.
                requestBuilder.placeholder(R.mipmap.mine_default);
                requestBuilder.into(iv_head_img);
            }
        }
    };

    /**
     * Sets the default height for the chosen gender: 170 for gender 1, 160 otherwise. It runs at
     * start-up and on every gender tap until a height is picked, which then stays.
     */
    private void applyDefaultHeight() {
        // Once the user picks a height the label is no longer empty, so the picked value is kept
        // and later gender taps no longer overwrite it.
        if (!TextUtils.isEmpty(tv_height.getText().toString())) {
            return;
        }
        if(gender==1) {
            height = 170;
        }else{
            height = 160;
        }
    }

    private void submitUserInfo() {
        // Next stays disabled until one of the callbacks below runs, so repeated taps cannot send
        // the update twice.
        tv_next.setEnabled(false);
        token = PrefsUtils.getString(this,"token");
        // The user id taken from the token is appended to the preference keys written on success,
        // keeping saved values per account.
        userId = StringUtils.getUidFromToken(token);
        loadingDialog.show();
        // portraitUrl is null here unless an upload has finished; gender and height go as strings,
        // for example "0" and "160".
        ApiClient.getService().updateUserInfo(token,requestNonce,birthday,String.valueOf(gender),String.valueOf(height),nickname,portraitUrl).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only re-enables Next, closes the dialog and logs; no message
                // is shown to the user.
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(logTag + "完善个人信息错误：" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse target = response.body();
                Logger.error(logTag + "完善个人信息：" + target);
                if (target != null) {
                    // On 200 the values are saved locally under per-user keys, for example
                    // "HeightKey" plus the user id, before the next screen opens.
                    if (target.getCode() == 200) {
                        PrefsUtils.putString(CompleteInfoActivity.this,"BirthdayKey"+userId,birthday);
                        PrefsUtils.putInt(CompleteInfoActivity.this,"SexKey"+userId,gender);
                        PrefsUtils.putInt(CompleteInfoActivity.this,"HeightKey"+userId,height);
                        Intent intent = new Intent(CompleteInfoActivity.this,HealthInterestActivity.class);
                        intent.putExtra("fromMain",fromMain);
                        AppUtils.startActivitySafely(intent);
                        addToStack();
                    } else if(target.getCode() == 503){
                        AppUtils.showToast(CompleteInfoActivity.this,AppUtils.getString(R.string.token_error));
                        finish();
                    }else if(target.getCode() == 507){
                        AppUtils.showToast(CompleteInfoActivity.this,AppUtils.getString(R.string.nickname_repeat));
                    } else{
                        AppUtils.showToast(CompleteInfoActivity.this,AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(CompleteInfoActivity.this,AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /** * 初始化view */
    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.complete_info));
        // Read before any click can happen, because onClickView and onKeyDown both depend on it.
        fromMain = getIntent().getBooleanExtra("fromMain",false);
        token = PrefsUtils.getString(this,"token");
        requestNonce = StringUtils.generateNonce();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        gson = new Gson();
        if(layoutInflater == null) {
            // The inflater is taken from the application instance only when none has been set yet.
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        popupView = layoutInflater.inflate(R.layout.alert_dialog, null);
        // -1 by -1 means match-parent in both directions, so the popup covers the whole screen.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupView.findViewById(R.id.btn_Phone).setOnClickListener(this);
        popupView.findViewById(R.id.btn_TakePicture).setOnClickListener(this);
        Drawable popupDrawable = popupView.findViewById(R.id.bg_photo).getBackground();
        // Alpha 100 out of 255 makes the popup background partly see-through.
        popupDrawable.setAlpha(100);
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        datePickerBuilder = new com.zalmebex.wolo.widget.picker.DatePickerView.Builder(this);
        datePickerBuilder.setOnDateSelectListener(new com.zalmebex.wolo.widget.picker.DatePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(int[] date) {
                // The three values are joined with hyphens without zero padding, so {1990, 5, 3}
                // gives "1990-5-3".
                birthday = date[0]+"-"+date[1]+"-"+date[2];
                tv_birthday.setText(birthday);
            }
        });
        datePicker = datePickerBuilder.build(0,0,0);
        heightOptions = new ArrayList<>();
        // The bound 231 is exclusive, so the last option is "230".
        for(int i = 100;i < 231;i++){
            heightOptions.add(String.valueOf(i));
        }
        // Gender starts at 1 and no height is chosen yet, so this sets height to 170, the value
        // the height picker later opens at.
        applyDefaultHeight();
    }

    /** * 获取反馈图片的阿里鉴权 */
    private void requestAliyunAuth() {
        loadingDialog.show();
        // On the success path the loading dialog stays up through the upload and is dismissed in
        // the upload callbacks in uploadAvatar.
        ApiClient.getService().getAliyunUploadAuth(token,requestNonce,2).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + ",获取反馈图片阿里鉴权错误：" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                // On the error paths below the dialog is closed here, because uploadAvatar never
                // runs.
                BaseResponse target = response.body();
                Logger.error(logTag + ",获取反馈图片阿里鉴权：" + target);
                if (target != null) {
                    if (target.getCode() == 200) {
                        // The data object is written back to JSON and parsed again to map it onto
                        // AliUpdateModel.
                        ossUploadConfig = gson.fromJson(gson.toJson(target.getData()), AliUpdateModel.class);
                        if (ossUploadConfig != null) {
                            uploadAvatar();
                        }
                    }else {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    private void uploadAvatar(){
        // The key is the server-given dir plus a name built from the current millisecond, so each
        // upload gets a new key; once the upload succeeds, message 11 makes it the avatar address
        // that submitUserInfo sends.
        ossObjectKey = ossUploadConfig.getDir()+ StringUtils.generateFileName(String.valueOf(System.currentTimeMillis())) + ".png";
        // The credential URL carries the token and type=2, the same type asked for in
        // requestAliyunAuth.
        String stsServer = ApiClient.baseUrl + "system/mine/mulUpload2"+"?token=" + token + "&type=2";
        // The credentials provider fetches temporary credentials from stsServer, and the client
        // signs the upload with them.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000);  // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        String endpoint = getString(R.string.oss_endpoint);
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        // 构造上传请求
        PutObjectRequest putRequest = new PutObjectRequest(ossUploadConfig.getBucketName(), ossObjectKey, photoPath);
        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // asyncPutObject returns at once; one of the two callbacks below reports the outcome
        // later.
        oss.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Closes the loading dialog opened in requestAliyunAuth; onFailure closes it as
                // well, so the wait ends in both cases.
                loadingDialog.dismiss();
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The 100 ms delay only defers the handler work; message 11 is what sets
                // portraitUrl.
                uiHandler.sendEmptyMessageDelayed(11, 100);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failed upload only closes the dialog and logs, so portraitUrl keeps its
                // earlier value, which is null if nothing was uploaded before.
                loadingDialog.dismiss();
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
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

    /**
    *  拍照上传
    * */
    public void takePhoto(){
        // The timestamp names the camera file and is kept across recreation by
        // onSaveInstanceState, so onActivityResult can rebuild the same path.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        photoTimestamp = timeFormat.format(new Date());
        // When external storage is not mounted the camera is not launched, so the tap has no
        // effect.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!file.exists())
                file.mkdir();
            file = new File(file, photoTimestamp + ".jpg");
            Uri imagePath;
            if (Build.VERSION.SDK_INT >= 24) {
                imagePath = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            }
            else
                imagePath = Uri.fromFile(file);
            Intent captrueCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
            // The camera result comes back as request 4 in onActivityResult.
            AppUtils.startActivityForResult(captrueCamera, 4);
        }
    }


    /**
     *  拍照返回
     * */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            // The path is rebuilt from photoTimestamp the same way takePhoto built it, because the
            // camera returns no path here.
            photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +  "/" + photoTimestamp + ".jpg";
            if (new File(photoPath).exists()) {
                try {
                    Bitmap bitmap = ImageUtils.loadBitmap(photoPath);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // 根据Exif信息旋转Bitmap
                        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.readPictureDegree(photoPath));
                        // The rotated image is saved under a fresh timestamp name and photoPath
                        // switches to the returned path, so the upload sends the upright copy.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        processedPhotoName = timeFormat.format(new Date());
                        photoPath = ImageUtils.saveBitmap(processedPhotoName, rotatedBitmap);
                        requestAliyunAuth();
                    }

                } catch (Exception e) {
                    // Any failure while decoding, rotating or saving shows the system error, and
                    // no upload starts.
                    e.printStackTrace();
                    AppUtils.showToast(this,AppUtils.getString(R.string.system_error));
                }
            }
            // Asks the media scanner to index the image at photoPath, which after a successful
            // save is the rotated copy.
            Uri uri = Uri.parse("file://" + photoPath);
            MutiApplication.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        } else if (requestCode == 5) {
            if (data != null) {
                Cursor cursor = null;
                // For gallery picks the file path is read from the DATA column of the returned
                // URI.
                if(data.getData() != null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    try {
                        Uri uri = data.getData();
                        cursor = managedQuery(uri, proj, null,null,null);
                        // If the first query yields no cursor, a URI from
                        // ImageUtils.getUriFromIntent is tried; if that also fails, the URI path
                        // itself is used.
                        if(cursor == null) {
                            uri = ImageUtils.getUriFromIntent(data,this);
                            cursor = managedQuery(uri, proj, null,null,null);
                        }
                        if(cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            photoPath = cursor.getString(column_index);
                        }else{
                            photoPath = uri.getPath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any exception photoPath becomes null, and the empty check below then
                        // skips the upload.
                        photoPath = null;
                    } finally {
                        if(cursor != null && DeviceInfo.getSdkVersion() < 14) {
                            cursor.close();
                            cursor = null;
                        }
                    }
                    if(!TextUtils.isEmpty(photoPath)) {
                        requestAliyunAuth();
                    }
                }

            }
        }else if(requestCode == 6){
            // Request 6 uploads only when the result code is 200, taking the file path from the
            // "path" extra.
            if(resultCode == 200) {
                photoPath = data.getStringExtra("path");
                requestAliyunAuth();
            }
        }
    }

    /**
     *  点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the photo popup: each button closes the popup first, then the gallery, the
        // camera or nothing is started.
        switch (v.getId()){
            case R.id.btn_Phone:
                popupWindow.dismiss();
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The gallery pick comes back as request 5.
                AppUtils.startActivityForResult(pickIntent, 5);
                break;
            case R.id.btn_TakePicture:
                popupWindow.dismiss();
                // Without camera permission it asks first with code 10, and
                // onRequestPermissionsResult starts the camera once permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    //申请拍照权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
                }else {
                    takePhoto();
                }
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @OnClick({R.id.iv_head_img,R.id.ll_back,R.id.tv_birthday,R.id.tv_next,R.id.tv_height,R.id.tv_male,R.id.tv_female})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.iv_head_img:
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                // Tapping the avatar opens the full-screen photo-source popup, anchored at the
                // bottom of ll_all.
                popupWindow.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_back:
                // When opened from the main flow the back button does nothing, matching the
                // back-key handling in onKeyDown.
                if(!fromMain){
                    finish();
                }
                break;
            case R.id.tv_birthday:
                datePicker.show();
                break;
            case R.id.tv_male:
                gender = 1;
                tv_male.setBackgroundResource(R.mipmap.btn_male_selected);
                tv_female.setBackgroundResource(R.mipmap.btn_female_normal);
                // Re-applies the gender default, which only changes height while no height has
                // been picked.
                applyDefaultHeight();
                break;
            case R.id.tv_female:
                gender = 0;
                tv_male.setBackgroundResource(R.mipmap.btn_male_normal);
                tv_female.setBackgroundResource(R.mipmap.btn_female_selected);
                applyDefaultHeight();
                break;
            case R.id.tv_height:
                // The picker is rebuilt on each tap, opening at the current height; choosing index
                // 70 sets height to 170 and the label to "170CM".
                heightPicker = new OptionsPicker<>(this, String.valueOf(height), heightOptions, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        height = Integer.valueOf(heightOptions.get(options1));
                        tv_height.setText(heightOptions.get(options1)+"CM");

                    }
                });
                heightPicker.show();
                break;
            case R.id.tv_next:
                // Fields are checked in order (nickname, birthday, height) and the first empty one
                // shows its message and stops the submission.
                nickname = et_nickname.getText().toString();
                nickname = nickname.trim();
                if (TextUtils.isEmpty(nickname)) {
                    AppUtils.showToast(this,AppUtils.getString(R.string.nickname_need));
                    return;
                }
                // The birthday is re-read from its label, which onDateSelect fills.
                birthday = tv_birthday.getText().toString();
                if (TextUtils.isEmpty(birthday)) {
                    AppUtils.showToast(this,AppUtils.getString(R.string.birthday_need));
                    return;
                }
                // Only the label is checked, because the height field always holds a default
                // value.
                if(TextUtils.isEmpty(tv_height.getText().toString())){
                    AppUtils.showToast(this,AppUtils.getString(R.string.height_need));
                    return;
                }
                submitUserInfo();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file name, so a camera result arriving after the activity was recreated
        // can still find the photo.
        outState.putString("photoTimestamp", photoTimestamp);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value is applied only when one was saved, so a null never replaces a
        // current timestamp.
        if (savedInstanceState != null && savedInstanceState.getString("photoTimestamp") != null) {
            photoTimestamp = savedInstanceState.getString("photoTimestamp");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Dropping pending messages stops a late message 11 from touching views after the activity
        // is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_complete_info,null);
        setContentView(view);
        // initView runs right after the content is set, so the popup, pickers and default height
        // are ready before the screen is used.
        initView();
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键
            if(!fromMain) {
                onBackKey(keyCode,event);
                finish();
                overridePendingTransition(R.anim.animprv_in, R.anim.animprv_out);
                return super.onKeyDown(keyCode, event);
            }else{
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // Only the first result is checked, which covers this request because CAMERA is the
            // only permission asked for with code 10.
            boolean isAllPermissionOpen = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isAllPermissionOpen) {
                //权限开启后
                // 启动摄像头
                takePhoto(); // 拍照
            } else {
                AppUtils.showToast(this,"请开启应用拍照权限");
            }
        }
    }
}
