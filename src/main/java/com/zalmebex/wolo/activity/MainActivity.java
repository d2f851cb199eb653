/*
 * Hosts the main fragment stack and runs an in-app update check. At start it writes fixed
 * child-user preference values, registers a network-state receiver and, when online, asks the
 * server for version data. When that data has an isNew of 0, an update dialog is shown. Its button
 * checks storage and permission, then downloads the package through Retrofit. A background thread
 * writes the body to the app's external files folder and posts progress to progressHandler, which
 * updates the dialog's views on the main thread. The finished file then goes to the system
 * installer. The dialog view fields are assigned in showUpdateDialog and read by onClick and the
 * handler.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.http.NetWorkStateReceiver;
import com.zalmebex.wolo.model.AppVersionModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Prefix for every Logger message written by this activity.
     */
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Set from the version response just before the dialog is shown, and read by downloadApk, so
     * it stays empty until a newer version has been reported.
     */
    private String downloadUrl = "";// 版本下载链接
    private String versionName;// 当前版本号
    /**
     * Version data converted from the response's untyped payload in checkAppVersion.
     */
    private AppVersionModel appVersion;
    /**
     * Reread from preferences before each version check, so a token saved after start-up is the
     * one sent.
     */
    private String token;// token
    private Gson gson;
    /**
     * Random nonce from StringUtils, made once per activity instance in initData and sent with
     * every version check.
     */
    private String deviceId;
    /**
     * Replaced on each showUpdateDialog call and dismissed either by the close view or when
     * progress reaches 100.
     */
    private Dialog updateDialog;
    private ProgressBar progressBar;
    private TextView tv_start_progress;
    private TextView tv_end_progress;
    private TextView tv_update;
    /**
     * Set only after registerReceiver returns, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean receiverRegistered;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Stores the unknown-sources check made when a download finishes on versions above O.
     */
    private boolean canInstallPackages;
    /**
     * The same name is reused under getExternalFilesDir(null), so each download deletes and
     * replaces the previous file.
     */
    private String apkName = "wolo.apk";// 存在应用自己的文件夹，其他应用不能替换

    @Override protected void applyStatusBar()
    {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    /**
     * Sets the layout and writes fixed starting values for the child-user keys (IsChildUid false,
     * both uid strings "*"). It then attaches MainFragment and runs initData. The findFragment
     * check adds MainFragment only when none was restored, so a recreated activity does not stack
     * a second root fragment.
     */
    @Override protected View getContentView()
    {
        View view = View.inflate(this, R.layout.activity_main, null);
        setContentView(view);
        PrefsUtils.putBoolean(this, "IsChildUid", false);
        PrefsUtils.putString(this, "ChildUidStr", "*");
        PrefsUtils.putString(this, "LastChildUidStr", "*");
        PrefsUtils.getInt(this, "isCal", 0);
        if (findFragment(MainFragment.class) == null)
        {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        initData();
        return view;
    }

    /**
     * Fragment transitions in this activity use the library's default horizontal animator.
     */
    @Override public FragmentAnimator getFragmentAnimator()
    {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Only switches the status bar style; isShow goes straight to setLightStatusBar.
     */
    public void showLoading(boolean isShow)
    {
        setLightStatusBar(isShow);
    }

    /**
     * Dropping queued progress messages keeps handleMessage from touching dialog views after the
     * activity is destroyed.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
        if (receiverRegistered == true)
        {
            unregisterReceiver(netWorkStateReceiver);
        }
    }

    /**
     * Called once from getContentView. Creates the Gson later used to convert version data, reads
     * and parses the stored token, makes the nonce and reads the app version name. It registers
     * the receiver for Wi-Fi and connectivity broadcasts, then starts the version check only when
     * the network is up.
     */
    private void initData()
    {
        gson = new Gson();
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.generateNonce();
        StringUtils.parseToken(token);
        versionName = AppUtils.getVersionName(this);
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkStateReceiver, intentFilter);
        receiverRegistered = true;
        // Each DAO getter is called on the application's shared DaoSession and its result is not
        // kept.
        MutiApplication.getInstance().getDaoSession().getUserModelDao();
        MutiApplication.getInstance().getDaoSession()
                .getRopeHistoryModelDao();
        MutiApplication.getInstance().getDaoSession()
                .getWeightHistoryModelDao();
        MutiApplication.getInstance().getDaoSession()
                .getConnectionFailModelDao();
        MutiApplication.getInstance().getDaoSession()
                .getRopeTrainingProgramModelDao();
        MutiApplication.getInstance().getDaoSession()
                .getWeightInformationModelDao();
        // checkAppVersion repeats this connectivity test itself before sending anything.
        if (AppUtils.isNetworkConnected(MainActivity.this))
        {
            checkAppVersion();
        }
    }

    /**
     * Sends the token, deviceId, a fixed integer and the current version name. Retrofit delivers
     * the callback on Android's main thread, so it can show dialogs, toasts and activities
     * directly.
     */
    private void checkAppVersion()
    {
        if (AppUtils.isNetworkConnected(MainActivity.this))
        {
            token = PrefsUtils.getString(MainActivity.this, "token");
            StringUtils.parseToken(token);
            ApiClient.getService()
                    .checkVersion(token, deviceId, Integer.valueOf(240),
                            versionName).enqueue(new Callback<BaseResponse>()
            {
                @Override public void onFailure(Call<BaseResponse> call, Throwable t)
                {
                    Logger.error(TAG + "检查更新错误：" + t.getMessage());
                }

                @Override public void onResponse(Call<BaseResponse> call,
                        Response<BaseResponse> response)
                {
                    // body() is null for non-2xx HTTP replies, which fall through to the final
                    // else and show the system error toast.
                    BaseResponse model = response.body();
                    Logger.error(TAG + "检查更新：" + model);
                    if (null != model)
                    {
                        if (model.getCode() == 200)
                        {
                            // Serializing getData() back to JSON and parsing it as AppVersionModel
                            // turns the untyped payload into the model.
                            appVersion = gson.fromJson(gson.toJson(model.getData()),
                                    AppVersionModel.class);
                            // Only an isNew of 0 opens the dialog; any other value or a null model
                            // leaves the screen unchanged.
                            if (null != appVersion && appVersion.getIsNew().intValue() == 0)
                            {
                                downloadUrl = appVersion.getUrl();
                                showUpdateDialog(MainActivity.this, appVersion, MainActivity.this);
                            }
                        }
                        else if (model.getCode() == 503)
                        {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            MainActivity.this.startActivity(intent);
                        }
                        else
                        {
                            AppUtils.showToast(MainActivity.this,
                                    AppUtils.getString(R.string.system_error));
                        }
                    }
                    else
                    {
                        AppUtils.showToast(MainActivity.this,
                                AppUtils.getString(R.string.system_error));
                    }
                }
            });
        }
    }

    /**
     * On M and later, write-storage permission is granted at runtime. When it is missing, the
     * request with code 6 finishes in onRequestPermissionsResult, which starts the download on
     * grant. Earlier versions grant it at install time, so the download starts directly.
     */
    private void checkPermissionAndDownload()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            final int whichPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (whichPermission != PackageManager.PERMISSION_GRANTED)
            {
                //请求权限( 第三个参数是请求码，便于我们判断是被哪个权限请求了)
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 6);
            }
            else
            {
                //权限已经被授予，在这里直接写逻辑代码
                downloadApk();
            }
        }
        else
        {
            downloadApk();
        }
    }

    /**
     * Reacts only to request code 6 from checkPermissionAndDownload. An empty grantResults array
     * counts as a denial and shows the no-permission toast.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                downloadApk();
            }
            else
            {
                AppUtils.showToast(this, AppUtils.getString(R.string.has_no_permissions_down));
            }
        }
    }

    /**
     * Entry point from the update button. External storage must be mounted before any permission
     * or network step; otherwise only a toast is shown.
     */
    private void startUpdate()
    {
        String sDStateString = Environment.getExternalStorageState();
        if (sDStateString.equals(android.os.Environment.MEDIA_MOUNTED))
        {
            checkPermissionAndDownload();
        }
        else
        {
            AppUtils.showToast(this,
                    AppUtils.getString(R.string.has_no_sdcard));
        }
    }

    /**
     * Requests downloadUrl. On a 2xx status the body is passed to a new DownloadTask thread,
     * because reading the stream is blocking I/O that must stay off the main thread. Non-2xx
     * replies and transport failures are only logged.
     */
    public void downloadApk()
    {
        ApiClient.getService().downloadFile(downloadUrl)
                .enqueue(new retrofit2.Callback<ResponseBody>()
                {
                    @Override public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response)
                    {
                        if (response.isSuccessful())
                        {
                            Logger.debug(TAG + "server contacted and has file");
                            new Thread(
                                    new DownloadTask(response, new DownloadListener()
                                    {
                                        @Override public void onStart()
                                        {
                                            Logger.error(TAG + "开始下载");
                                        }

                                        @Override public void onError(String msg)
                                        {
                                            Logger.error(TAG + "下载异常：" + msg);
                                        }

                                        // Runs on the download thread, so the byte counts are
                                        // packed into a Message tagged 10012 and posted to
                                        // progressHandler, which changes the views on the main
                                        // thread.
                                        @Override public void onProgress(long soFar, long total)
                                        {
                                            Message msg = new Message();
                                            msg.what = 10012;
                                            Bundle bundle = new Bundle();
                                            bundle.putLong("current", soFar);
                                            bundle.putLong("fileSize", total);
                                            msg.setData(bundle);
                                            progressHandler.sendMessage(msg);
                                        }

                                        // Also runs on the download thread, once the copy loop has
                                        // reached the end of the stream.
                                        @Override public void onFinish(String path)
                                        {
                                            Logger.debug(TAG + "file download: " + path);
                                            File apkfile = new File(path);
                                            // Above O (API 27 and up), installing needs this app's
                                            // unknown-sources grant. When it is missing, the
                                            // settings screen for this package opens in a new
                                            // task. installApk is called in every branch.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                                            {
                                                canInstallPackages = getPackageManager()
                                                        .canRequestPackageInstalls();
                                                if (!canInstallPackages)
                                                {
                                                    Intent intentSDK = new Intent(
                                                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                            Uri.parse("package:" + getPackageName()));
                                                    intentSDK.addFlags(
                                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    AppUtils.startActivitySafely(intentSDK);
                                                    installApk(apkfile);
                                                }
                                                else
                                                {
                                                    installApk(apkfile);
                                                }
                                            }
                                            else
                                            {
                                                installApk(apkfile);
                                            }
                                        }
                                    })).start();
                        }
                        else
                        {
                            Logger.error(TAG + "server contact failed");
                        }
                    }

                    @Override public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        Logger.debug(TAG + "error");
                    }
                });
    }

    //下载任务
    public class DownloadTask implements Runnable
    {
        /**
         * Keeps the whole Retrofit response so the body is read on this task's thread rather than
         * on the callback thread.
         */
        Response<ResponseBody> response;
        DownloadListener listener;

        public DownloadTask(Response<ResponseBody> response, DownloadListener listener)
        {
            this.response = response;
            this.listener = listener;
        }

        /**
         * Does only the blocking copy; every outcome is reported through listener.
         */
        @Override public void run()
        {
            writeResponseBodyToDisk(response.body(), listener);
        }
    }

    //下载监听器
    public interface DownloadListener
    {
        /**
         * Called once, before the target file is touched.
         */
        void onStart();

        /**
         * soFar is the total bytes written so far; total is body.contentLength(), which OkHttp
         * reports as -1 when the length is unknown.
         */
        void onProgress(long soFar, long total);

        /**
         * Receives the written file's path; called only after read returned -1.
         */
        void onFinish(String path);

        /**
         * Receives the IOException message with "" appended, so a null message arrives as the text
         * "null".
         */
        void onError(String msg);
    }

    /**
     * Copies the body in chunks of up to 4096 bytes into apkName under the app's external files
     * folder and reports progress after each chunk. For example, a 10,000-byte body read as 4096,
     * 4096 and 1808 bytes reports 4096, 8192 and 10000 of 10000. Returns true once the stream is
     * fully written. An IOException during the copy calls onError and returns false; one thrown
     * while closing returns false without a callback.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, DownloadListener
            listener)
    {
        if (listener != null)
        {
            listener.onStart();
        }

        try
        {
            File modle = new File(getExternalFilesDir(null), apkName);
            Logger.debug(TAG + "writeResponseBodyToDisk() file=" + modle.getPath());
            // Any file left from an earlier download is removed before writing begins.
            if (modle.exists())
            {
                modle.delete();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try
            {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(modle);

                while (true)
                {
                    // read returns -1 at the end of the stream, which ends the loop.
                    int read = inputStream.read(fileReader);

                    if (read == -1)
                    {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    if (listener != null)
                    {
                        listener.onProgress(fileSizeDownloaded, fileSize);
                    }

                    Logger.debug(TAG + "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                if (listener != null)
                {
                    listener.onFinish(modle.getPath());
                }
                outputStream.flush();

                return true;
            }
            catch (IOException e)
            {
                if (listener != null)
                {
                    listener.onError(e.getMessage() + "");
                }

                return false;
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * 安装APK
     */
    private void installApk(File apkFile)
    {
        try
        {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkFileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {// Android7.0
                String authority = getPackageName() + ".provider";
                apkFileUri = FileProvider.getUriForFile(this, authority, apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else
            {
                // 低于Android 7.0
                apkFileUri = Uri.fromFile(apkFile);
                installIntent.setAction(Intent.ACTION_VIEW);
            }
            installIntent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registered only on the dialog's update button. Disabling it first stops repeated taps from
     * starting parallel downloads; it is enabled again when the dialog is closed or progress
     * reaches 100.
     */
    @Override public void onClick(View v)
    {
        if (v.getId() == R.id.tv_update)
        {
            tv_update.setEnabled(false);
            startUpdate();
        }
    }

    /**
     * show() is called before the window's content is set, because an AlertDialog installs its own
     * layout when first shown, which would replace content set earlier. The progress views and
     * tv_update assigned here are the fields that onClick and progressHandler use later.
     */
    public void showUpdateDialog(Context context, AppVersionModel appVersion,
            View.OnClickListener listener)
    {
        updateDialog = new AlertDialog.Builder(context).create();
        updateDialog.show();
        Window window = updateDialog.getWindow();
        View view = View.inflate(context, R.layout.alert_dialog_update_app, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Width is a fixed 300 dp converted to pixels; height follows the content.
        window.setLayout(AppUtils.dp2px(300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout okView = (LinearLayout) view.findViewById(R.id.ll_close);
        TextView currentVersionTextView = (TextView) view
                .findViewById(R.id.tv_current_version);
        currentVersionTextView.setText(
                AppUtils.getString(R.string.current_version) + AppUtils.getVersionName(
                        context));
        TextView newVersionTextView = (TextView) view
                .findViewById(R.id.tv_new_version);
        // When the server sends no version string, the new-version line keeps its layout text.
        if (!TextUtils.isEmpty(appVersion.getVersion()))
        {
            newVersionTextView
                    .setText(String.format(
                            AppUtils.getString(R.string.new_version),
                            appVersion.getVersion()));
        }
        progressBar = (ProgressBar) view.findViewById(R.id.pb_update_bar);
        tv_start_progress = (TextView) view.findViewById(R.id.tv_start_progress);
        tv_end_progress = (TextView) view.findViewById(R.id.tv_end_progress);
        // Starts from zero so a reopened dialog does not show an earlier download's values.
        progressBar.setProgress(0);
        tv_start_progress.setText("0Kb");
        tv_end_progress.setText("0/100");
        TextView contentView = (TextView) view.findViewById(R.id.tv_context);
        if (!TextUtils.isEmpty(appVersion.getContext()))
        {
            String contentText = appVersion.getContext();
            // Release notes are rendered from HTML.
            CharSequence contextText = Html.fromHtml(contentText);
            contentView.setText(contextText);
        }
        tv_update = (TextView) view.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(listener);
        // Closing re-enables the update button; a download already running keeps posting progress
        // to this dialog's views.
        okView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                updateDialog.dismiss();
                tv_update.setEnabled(true);
            }
        });
        // Touches outside the dialog do not close it.
        updateDialog.setCanceledOnTouchOutside(false);
    }

    @Override public void onBackPressedSupport()
    {
        super.onBackPressedSupport();
    }

    /**
     * Handles only messages tagged 10012 from onProgress. Progress is current*100/size truncated
     * to an int: 2,621,440 of 5,242,880 bytes gives 50, with labels "2.50MB" and "50/100%". At 100
     * or more the dialog closes and the update button is enabled again.
     */
    private MessageHandler progressHandler = new MessageHandler(this)
    {
        @Override public void handleMessage(Message msg)
        {
            if (msg.what == 10012)
            {
                long current = msg.getData().getLong("current");
                long size = msg.getData().getLong("fileSize");
                int progress = (int) (current * 100 / (size));
                progressBar.setProgress(progress);
                DecimalFormat df = new DecimalFormat("0.00");
                String result = df.format(current / (double) (1024 * 1024)) + "MB";
                tv_start_progress.setText(result + "");
                tv_end_progress.setText(progress + "/100%");
                if (progress >= 100)
                {
                    updateDialog.dismiss();
                    tv_update.setEnabled(true);
                }
                Logger.error(TAG + result + "    filesize,下载进度：" + progress);
            }
        }
    };
}
