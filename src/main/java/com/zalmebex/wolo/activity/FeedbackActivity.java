/*
 * Runs a feedback form. The user picks one feedback type and one functional module from lists the
 * server supplies, types a contact phone and a description, and can attach pictures, which all go
 * out in one submit request. getContentView inflates the layout and calls initView, which builds
 * the token, nonce and signature once, wires the lists and the picture popup, and starts
 * fetchFeedbackOptions. A gallery pick or camera shot reaches onActivityResult, then
 * fetchUploadAuth, then uploadImage, which puts the file into object storage; on success message
 * 11 makes addImage append the picture's remote URL. submitFeedback later sends those URLs joined
 * by commas, and the chain shares its state through the fields imagePath, photoName,
 * remoteFileName and aliUploadInfo.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.FeedbackAdapter;
import com.zalmebex.wolo.adapter.UploadPictureAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.AliUpdateModel;
import com.zalmebex.wolo.model.FeedbackModel;
import com.zalmebex.wolo.model.ImageModel;
import com.zalmebex.wolo.model.SysFeedbackFunctionalVO;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DeviceInfo;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.ImageUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.rv_feedback_type)
    RecyclerView rv_feedback_type;
    @BindView(R.id.rv_functional_module)
    RecyclerView rv_functional_module;
    @BindView(R.id.et_phone)
    ZpPhoneEditText et_phone;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.rv_pictures)
    RecyclerView rv_pictures;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    private String TAG = FeedbackActivity.class.getSimpleName();

    private UploadPictureAdapter pictureAdapter;
    private List<ImageModel> imageList;
    private Gson gson;

    /**
     * token, nonce and signature are computed once in initView, and every request made from this
     * screen reuses them.
     */
    private String token, signature, nonce, feedbackContent, contactPhone;
    private List<FeedbackModel> feedbackTypeList, functionalModuleList;
    private FeedbackAdapter feedbackTypeAdapter, functionalModuleAdapter;
    /**
     * Each is the entry whose choosed flag is set in its list. Both stay null until
     * fetchFeedbackOptions fills the lists, and the submit handler refuses to send while either is
     * null.
     */
    private FeedbackModel selectedFeedbackType, selectedFunctionalModule;
    private PopupWindow popupWindow;
    private View popupView;
    private LayoutInflater inflater;
    /**
     * Local file path of the picture being handled. Each gallery pick or camera capture overwrites
     * it, and uploadImage and addImage read it later, so a single field carries one picture
     * through the whole pick, upload and add chain.
     */
    private String imagePath;
    private AliUpdateModel aliUploadInfo;
    /**
     * Object key built in uploadImage. addImage joins it to the storage endpoint to form the
     * picture URL that is submitted.
     */
    private String remoteFileName;
    private Dialog loadingDialog;
    /**
     * Timestamp base name of the camera file. It is saved in onSaveInstanceState so the
     * request-code-4 branch can rebuild the file path if the activity is recreated while the
     * camera app is open.
     */
    public String photoName;
    private String savedTimeStamp;

    @OnClick({R.id.ll_back, R.id.rl_add, R.id.tv_submit})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                // The phone field may hold grouping spaces; for example "138 0000 1111" becomes
                // "13800001111" after the replaceAll below. The emptiness check runs before the
                // spaces are stripped.
                contactPhone = et_phone.getPhoneText();
                if (TextUtils.isEmpty(contactPhone)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.input_contact_information));
                    return;
                }
                contactPhone = contactPhone.replaceAll(" ", "");
                feedbackContent = et_content.getText().toString();
                // Trimming first means a description made only of whitespace counts as empty and
                // is rejected.
                feedbackContent = feedbackContent.trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.input_contact_description));
                    return;
                }
                // Relies on fetchFeedbackOptions having set both selections; with either still null, an
                // error is shown and nothing is sent.
                if (selectedFeedbackType == null || selectedFunctionalModule == null) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.system_error));
                    return;
                }
                submitFeedback();
                break;
            case R.id.rl_add:
                // The popup is full-screen. It is anchored to the root layout ll_all, and its
                // buttons are handled in onClick.
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Disabling the button stops a second submit until one of the callbacks re-enables it. Only
     * the remote URL of each attached picture is sent, joined with commas; for example two
     * pictures give "url1,url2".
     */
    private void submitFeedback() {
        tv_submit.setEnabled(false);
        loadingDialog.show();
        List<String> list = new ArrayList<>();
        for (ImageModel model : imageList) {
            list.add(model.getUrl());
        }
        String images = StringUtils.join(list, ",");
        ApiClient.getService().submitFeedback(token, nonce, selectedFeedbackType.getId(), contactPhone,
                signature, selectedFunctionalModule.getId(), feedbackContent, images)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        tv_submit.setEnabled(true);
                        loadingDialog.dismiss();
                        // Retrofit gives a null body for non-2xx HTTP responses, so the null check
                        // covers those.
                        BaseResponse baseResponse = response.body();
                        Logger.error(TAG + ",提交反馈类型：" + baseResponse);
                        if (baseResponse != null) {
                            // Only code 200 shows the success toast and closes the screen. Any
                            // other code leaves the form filled in and shows no message.
                            if (baseResponse.getCode() == 200) {
                                AppUtils.showToast(FeedbackActivity.this, AppUtils.getString(R.string.feedback_success));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        tv_submit.setEnabled(true);
                        loadingDialog.dismiss();
                        Logger.error(TAG + ",提交反馈类型错误：" + t.getMessage());
                    }
                });
    }

    /**
     * Loads the two option lists. The response data is re-serialized with gson and parsed again
     * into SysFeedbackFunctionalVO, which turns the untyped data into the typed model.
     */
    private void fetchFeedbackOptions() {
        loadingDialog.show();
        ApiClient.getService().getFeedbackOptions(token, nonce)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        BaseResponse baseResponse = response.body();
                        Logger.error(TAG + ",获取反馈意见类型：" + baseResponse);
                        if (baseResponse != null) {
                            if (baseResponse.getCode() == 200) {
                                SysFeedbackFunctionalVO model = gson.fromJson(gson.toJson(baseResponse.getData()),
                                        SysFeedbackFunctionalVO.class);
                                List<FeedbackModel> feedbackList = model.getSysFeedbackMessageDetailVOList();
                                List<FeedbackModel> functionalList = model.getSysFunctionalDetailVOList();
                                if (feedbackList != null) {
                                    feedbackTypeList.clear();
                                    feedbackTypeList.addAll(feedbackList);
                                    // Preselects the first entry, so a non-null list from the
                                    // server must hold at least one item. The same holds for the
                                    // functional list below.
                                    selectedFeedbackType = feedbackTypeList.get(0);
                                    selectedFeedbackType.setChoosed(true);
                                    feedbackTypeAdapter.notifyDataSetChanged();
                                }
                                if (functionalList != null) {
                                    functionalModuleList.clear();
                                    functionalModuleList.addAll(functionalList);
                                    selectedFunctionalModule = functionalModuleList.get(0);
                                    selectedFunctionalModule.setChoosed(true);
                                    functionalModuleAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // This toast appears only for a null body; a body with a code other
                            // than 200 is ignored silently.
                            AppUtils.showToast(FeedbackActivity.this, AppUtils.getString(R.string.system_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error(TAG + ",获取反馈意见类型错误：" + t.getMessage());
                    }
                });
    }

    /**
     * The option lists and their adapters are created before fetchFeedbackOptions is called
     * because its callback writes into them. loadingDialog is created first because the fetch
     * shows it at once.
     */
    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.feedback));
        token = PrefsUtils.getString(this, "token");
        nonce = StringUtils.generateNonce();
        signature = StringUtils.getSign(token);
        gson = new Gson();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter label; for example 120 characters show "120/300". Past 300
                // characters the label keeps the last value it showed.
                int length = s.length();
                if (length <= 300) {
                    tv_show.setText(length + "/300");
                }
            }
        });

        feedbackTypeList = new ArrayList<>();
        // Feedback types are laid out in a grid of three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_feedback_type.setLayoutManager(gridLayoutManager);
        feedbackTypeAdapter = new FeedbackAdapter(R.layout.feedback_item, feedbackTypeList);
        rv_feedback_type.setAdapter(feedbackTypeAdapter);
        feedbackTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Keeps a single choice: every flag is cleared, the clicked one is set, and the
                // whole list is redrawn so the previous highlight goes away.
                for (FeedbackModel model : feedbackTypeList) {
                    model.setChoosed(false);
                }
                selectedFeedbackType = feedbackTypeList.get(position);
                selectedFeedbackType.setChoosed(true);
                feedbackTypeAdapter.notifyDataSetChanged();
            }
        });

        functionalModuleList = new ArrayList<>();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_functional_module.setLayoutManager(linearLayoutManager);
        functionalModuleAdapter = new FeedbackAdapter(R.layout.feedback_item, functionalModuleList);
        rv_functional_module.setAdapter(functionalModuleAdapter);
        functionalModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Same single-choice rule as the feedback types, applied to the horizontal module
                // list.
                for (FeedbackModel model : functionalModuleList) {
                    model.setChoosed(false);
                }
                selectedFunctionalModule = functionalModuleList.get(position);
                selectedFunctionalModule.setChoosed(true);
                functionalModuleAdapter.notifyDataSetChanged();
            }
        });

        fetchFeedbackOptions();

        MyLinearLayoutManager pictureLayoutManager = new MyLinearLayoutManager(this);
        pictureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pictures.setLayoutManager(pictureLayoutManager);
        imageList = new ArrayList<>();
        pictureAdapter = new UploadPictureAdapter(R.layout.upload_picture_item, imageList);
        rv_pictures.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Removes the picture by its adapter position. The add button reappears once
                    // fewer than four pictures remain, matching the limit in addImage.
                    imageList.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                    if (imageList.size() >= 4) {
                        rl_add.setVisibility(View.GONE);
                    } else {
                        rl_add.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        if (inflater == null) {
            // The inflater comes from the application-wide instance and is created only if it is
            // not already set.
            inflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        popupView = inflater.inflate(R.layout.alert_dialog, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup buttons use this activity as their listener, so their clicks arrive in onClick
        // and not in the ButterKnife handler.
        popupView.findViewById(R.id.btn_Phone).setOnClickListener(this);
        popupView.findViewById(R.id.btn_TakePicture).setOnClickListener(this);
        // Alpha runs from 0 to 255, so 100 gives the dimmed backdrop about 39 percent opacity.
        popupView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Phone:
                popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 5 is the value onActivityResult matches for a gallery pick.
                AppUtils.startActivityForResult(intent, 5);
                break;
            case R.id.btn_TakePicture:
                popupWindow.dismiss();
                // If the camera permission is missing, it is requested with code 10 and
                // onRequestPermissionsResult starts the camera once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
                } else {
                    takePhoto();
                }
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // Only the camera permission is requested under code 10, so its result is the first
            // entry in grantResults.
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                takePhoto();
            } else {
                AppUtils.showToast(this, "请开启应用拍照权限");
            }
        }
    }

    /**
     * Names the camera file with a timestamp to the second (pattern yyyyMMdd_HHmmss) in the public
     * Pictures directory. Nothing happens when external storage is not mounted.
     */
    public void takePhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        photoName = dateFormat.format(new Date());
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Uri imageUri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            File file = new File(dirs, photoName + ".jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                //安卓7.0及以上通过FileProvider提供Uri
                imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            // With EXTRA_OUTPUT the camera writes the full image to this file. The result branch
            // therefore rebuilds the path from photoName and does not read the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            AppUtils.startActivityForResult(intent, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            // Rebuilds the same path takePhoto chose, using photoName, which may have been
            // restored after recreation.
            imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + photoName + ".jpg";
            File file = new File(imagePath);
            if (file.exists()) {
                try {
                    Bitmap bm = ImageUtils.loadBitmap(imagePath);
                    if (bm != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        // Reads the picture's EXIF rotation and turns the bitmap by that amount.
                        // The upright copy is saved under a new timestamp name, and imagePath then
                        // points at that copy, which is the file that gets uploaded.
                        int degree = ImageUtils.readPictureDegree(imagePath);
                        Bitmap rotateBitmap = ImageUtils.rotateBitmap(bm, degree);
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        savedTimeStamp = format.format(new Date());
                        imagePath = ImageUtils.saveBitmap(savedTimeStamp, rotateBitmap);
                        fetchUploadAuth();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, AppUtils.getString(R.string.system_error));
                }
            }

            // Tells the media scanner about the file so it shows up in the gallery. This runs
            // whether or not the load above succeeded.
            Uri uri = Uri.parse("file://" + imagePath);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MutiApplication.getInstance().sendBroadcast(scannerIntent);

        } else if (requestCode == 5) {
            // A cancelled pick returns no intent, so there is nothing to read.
            if (data == null)
                return;
            if (data.getData() != null) {
                Uri mImageCaptureUri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                try {
                    // Asks the content provider for the DATA column to turn the picked Uri into a
                    // file path. If the first query returns no cursor it retries with the Uri from
                    // getUriFromIntent, and as a last step it takes the Uri's own path.
                    cursor = this.managedQuery(mImageCaptureUri, proj, null,
                            null, null);

                    if (cursor == null) {
                        mImageCaptureUri = ImageUtils.getUriFromIntent(data, this);
                        cursor = this.managedQuery(mImageCaptureUri, proj, null, null, null);
                    }

                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imagePath = cursor.getString(column_index);
                    } else {
                        imagePath = mImageCaptureUri.getPath();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    imagePath = null;
                } finally {
                    // managedQuery cursors are owned by the activity, so this code closes the
                    // cursor itself only on devices below API 14.
                    if (cursor != null && DeviceInfo.getSdkVersion() < 14) {
                        cursor.close();
                    }
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    fetchUploadAuth();
                }
            }
        }else if (requestCode==6){
            // Request code 6 counts as a success only when resultCode is 200, and the file path
            // then comes from the "path" extra.
            if (resultCode==200){
                imagePath=data.getStringExtra("path");
                fetchUploadAuth();
            }
        }
    }

    /**
     * Asks the backend for upload settings with type 3. On success the loading dialog stays up to
     * cover the upload, and uploadImage's callbacks dismiss it.
     */
    private void fetchUploadAuth() {
        loadingDialog.show();
        ApiClient.getService().getAliyunUploadAuth(token, nonce, 3).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                Logger.error(TAG + ",获取反馈图片阿里鉴权：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    aliUploadInfo = gson.fromJson(gson.toJson(baseResponse.getData()), AliUpdateModel.class);
                    if (aliUploadInfo != null) {
                        uploadImage();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(TAG + ",获取反馈图片阿里鉴权错误：" + t.getMessage());
            }
        });
    }

    private void uploadImage() {
        // The key is the directory from the server, plus a name generated from the current
        // milliseconds, plus ".png".
        remoteFileName = aliUploadInfo.getDir() + StringUtils.generateFileName(String.valueOf(System.currentTimeMillis())) + ".png";
        String uploadUrl = ApiClient.baseUrl + "system/mine/mulUpload2?token=" + token + "&type=3";
        // The SDK fetches temporary credentials from this backend URL, which carries the user
        // token and the same type 3.
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(uploadUrl);
        String endpoint = getString(R.string.oss_endpoint);
        ClientConfiguration configuration = new ClientConfiguration();
        // Uses 15-second connect and socket timeouts, at most 5 requests in flight, and up to 2
        // retries on error.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        OSS oss = new OSSClient(getApplicationContext(), endpoint, provider, configuration);
        PutObjectRequest request = new PutObjectRequest(aliUploadInfo.getBucketName(), remoteFileName, imagePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                loadingDialog.dismiss();
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The view update is handed to uiHandler as message 11 after 100 ms and is not
                // done inside the upload callback; addImage then reads imagePath and
                // remoteFileName.
                uiHandler.sendEmptyMessageDelayed(11, 100);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload only dismisses the dialog and writes logs. No picture is added
                // and the user gets no message.
                loadingDialog.dismiss();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        // With ADJUST_PAN the soft keyboard pans the window so the focused field stays visible,
        // and the layout is not resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = View.inflate(this, R.layout.activity_feedback, null);
        setContentView(view);
        initView();
        return view;
    }

    /**
     * Handles message 11 only, which is posted after a successful upload.
     */
    private MessageHandler uiHandler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    addImage("file://" + imagePath);
                    break;
            }
        }
    };

    /**
     * Each picture keeps two values: the local path for the preview and the remote URL for
     * submission. For example, endpoint E and key d/n.png give the URL "E/d/n.png".
     */
    private void addImage(String path) {
        ImageModel model = new ImageModel();
        model.setPath(path);
        model.setUrl(getString(R.string.oss_endpoint) + "/" + remoteFileName);
        imageList.add(model);
        pictureAdapter.notifyDataSetChanged();

        // Four pictures is the limit at which the add button is hidden.
        if (imageList.size() >= 4) {
            rl_add.setVisibility(View.GONE);
        } else {
            rl_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only photoName is kept across recreation. The picture list, the selections and the form
        // fields are not saved here.
        outState.putString("photoName", photoName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoName") != null) {
            photoName = savedInstanceState.getString("photoName");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps its window from outliving the activity.
        // Clearing the handler drops any pending message 11, so addImage never runs after destroy.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        uiHandler.removeCallbacksAndMessages(null);
    }
}
