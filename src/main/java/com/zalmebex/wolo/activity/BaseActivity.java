/*
 * Serves as the common base for the app's screens and keeps static lists of created, registered
 * and resumed instances. Every setContentView overload binds ButterKnife and registers the
 * instance on EventBus. A Bluetooth data event starting with 5A1105 is parsed into a rope training
 * program and opens the matching report screen. A networkConnected event starts a sync that reads
 * the token from preferences and uploads local rope programs, weights and targets still flagged 0.
 * It then sends the queued weight deletions and compares the server's 30-day counts with local
 * daily history, pulling the detail records when the server holds more. The event handler fills
 * instance fields such as token, clientId, userId and the pending lists, and the asynchronous
 * Retrofit callbacks read those same fields later.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightDeleteModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.http.RopeTrainingManager;
import com.zalmebex.wolo.model.MulInsertRecord;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightDeleteModel;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.LocaleUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StatusBarUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses implement getContentView, which onCreate calls once, and they can override the status
 * bar hooks and onBackKey; only subclasses that call addToStack are reached by
 * finishAllActivities.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * Built from BaseActivity.class, so every subclass logs under the same prefix rather than its
     * own class name.
     */
    private String tag = BaseActivity.class.getSimpleName();
    /**
     * Turned false in onDestroy; nothing in this class reads it, it is exposed for subclasses.
     */
    protected boolean alive = true;
    /**
     * Passed to requestPermissions as the request code that identifies this batch of permission
     * requests in the result callback.
     */
    private int permissionRequestCode = 101;
    /**
     * Static and shared by all instances: onResume sets it and onPause clears it, so it is null
     * whenever no BaseActivity is in the resumed state.
     */
    private static BaseActivity currentActivity;
    /**
     * Every instance is added in onCreate and removed in onDestroy; all access is synchronized on
     * the list object itself.
     */
    private static final List<BaseActivity> createdActivities = new LinkedList<>();
    /**
     * Holds only instances that called addToStack; finishAllActivities works from this list, not
     * from createdActivities.
     */
    private static final List<BaseActivity> registeredActivities = new LinkedList<>();
    /**
     * The DAOs are assigned in initDaos during onCreate; a method that touches them before
     * onCreate has run would see null.
     */
    private RopeTrainingProgramModelDao ropeTrainingProgramDao;
    private WeightInformationModelDao weightInformationDao;
    private WeightDeleteModelDao weightDeleteDao;
    private TargetModelDao targetDao;
    private RopeHistoryModelDao ropeHistoryDao;
    private WeightHistoryModelDao weightHistoryDao;
    /**
     * Created in initDaos and used both to serialize upload lists and to convert body.getData()
     * into typed models by writing it back to JSON and parsing it again.
     */
    private Gson gson;

    /**
     * The networkConnected branch of onEvent sets userId, clientId and token, and the upload and
     * pull callbacks read them when they complete, so a later event overwrites them for calls
     * still in flight.
     */
    private String userId;
    /**
     * Set from the parsed Bluetooth history record and read by openTrainingReport right after.
     */
    private RopeTrainingProgramModel latestTrainingProgram;
    private String clientId;
    /**
     * The pending lists are snapshots queried in onEvent; each upload method serializes its list
     * whole, so rows added after the query wait for the next networkConnected event.
     */
    private List<RopeTrainingProgramModel> unuploadedTrainingPrograms;
    private List<WeightInformationModel> unuploadedWeights;
    private List<WeightDeleteModel> deletedWeights;
    private List<TargetModel> unuploadedTargets;
    /**
     * Server-reported 30-day totals; the count callbacks fill them and the pull-if-incomplete
     * methods compare them with locally summed counts.
     */
    private double trainingCountIn30Days;
    /**
     * Replaced with the last 30 dates from TimeUtils on each pull-if-incomplete call and used as
     * the IN filter on daily history dates.
     */
    private List<String> recentDates;
    private double weighingCountIn30Days;
    private String token;
    /**
     * Read from the preference key isCal plus the user id with default 0, and stamped onto each
     * weight record pulled from the server.
     */
    private int calState;

    public BaseActivity() {
        new MessageHandler(this);
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * Called once from onCreate, after initDaos and applyStatusBar and before the permission
     * check.
     */
    protected abstract View getContentView();

    /**
     * Keeps only a weak reference so a queued message cannot keep a finished activity from being
     * garbage collected.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<BaseActivity> mActivity;

        public MessageHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }

    /**
     * Sums trainingTimes over this user's local daily rope history rows dated within the last 30
     * days and pulls details only if the server count is larger; for example a server count of 12
     * against local rows of 5 and 4 gives 12 greater than 9, so pullRopeDetails runs, while a
     * count of 9 or less does nothing.
     */
    private void pullRopeHistoryIfIncomplete() {
        recentDates = TimeUtils.getRecentDates(30);

        List<RopeHistoryModel> allHistoryList = ropeHistoryDao.queryBuilder().where(RopeHistoryModelDao.Properties.Uid.eq(userId), RopeHistoryModelDao.Properties.CurrentDate.in(recentDates)).build().list();
        int totalCount = 0;
        // A null or empty result leaves totalCount at 0, so any positive server count triggers a
        // pull.
        if (allHistoryList != null && allHistoryList.size() > 0) {
            for (RopeHistoryModel record : allHistoryList) {
                totalCount += record.getTrainingTimes();
            }

        }
        if (trainingCountIn30Days > totalCount) {
            //本地历史数据不完整
            pullRopeDetails();
        }
    }


    /**
     * Same check as for rope history, but over weighingTimes of the daily weight history rows,
     * compared with weighingCountIn30Days.
     */
    private void pullWeightHistoryIfIncomplete() {
        recentDates = TimeUtils.getRecentDates(30);

        List<WeightHistoryModel> allHistoryList = weightHistoryDao.queryBuilder().where(WeightHistoryModelDao.Properties.Uid.eq(userId), WeightHistoryModelDao.Properties.CreateDate.in(recentDates)).build().list();
        int totalCount = 0;
        if (allHistoryList != null && allHistoryList.size() > 0) {
            for (WeightHistoryModel record : allHistoryList) {
                totalCount += record.getWeighingTimes();
            }

        }
        // The server count is a double and totalCount an int; the int is widened, so the
        // comparison is numeric.
        if (weighingCountIn30Days > totalCount) {
            //本地历史数据不完整
            pullWeightDetails();
        }
    }

    /**
     * Uploads the pending targets as one JSON string; on code 200 each unique id in
     * addSuccessUniqueList gets isUpload set to 1, so the next networkConnected query, which
     * selects isUpload 0, skips it, while rows missing from that list stay 0 and are sent again
     * next time.
     */
    private void uploadTargets() {
        String deleteJson = gson.toJson(unuploadedTargets);
        ApiClient.getService().uploadTargetPlans(token, clientId, deleteJson)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + ",上传目标计划：" + body);
                        if (body != null && body.getCode() == 200) {
                            UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(body.getData()), UploadWeightInfo.class);
                            if (uploadWeightInfo != null) {
                                List<String> addSuccessUniqueList = uploadWeightInfo.getAddSuccessUniqueList();
                                if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                    //上传成功的数据
                                    for (String uniqueId : addSuccessUniqueList) {
                                        // greenDAO's unique() returns null when nothing matches
                                        // and throws when more than one row matches, so this
                                        // relies on each unique identification occurring at most
                                        // once.
                                        TargetModel weightRecord = targetDao.queryBuilder().where(TargetModelDao.Properties.UniqueIdentification.eq(uniqueId)).build().unique();
                                        if (weightRecord != null) {
                                            weightRecord.setIsUpload(1);
                                            targetDao.update(weightRecord);
                                        }
                                    }

                                }
                            }
                        }

                    }

                    // A network failure only logs; the rows keep their flag of 0 and are retried
                    // on the next networkConnected event.
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + ",上传目标计划错误：" + t.getMessage());
                    }
                });
    }

    /**
     * Sends every row in the delete table, with no filter by user; on code 200 each row whose
     * weight unique identification the server lists is deleted locally, so the table works as a
     * queue of deletions still to report.
     */
    private void uploadDeletedWeights() {
        String deleteJson = gson.toJson(deletedWeights);
        ApiClient.getService().uploadDeletedWeights(token, clientId, deleteJson)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + ",上传删除体重信息：" + body);
                        if (body != null && body.getCode() == 200) {
                            UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(body.getData()), UploadWeightInfo.class);
                            if (uploadWeightInfo != null) {
                                List<String> addSuccessUniqueList = uploadWeightInfo.getAddSuccessUniqueList();
                                if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                    //上传成功的数据
                                    for (String uniqueId : addSuccessUniqueList) {
                                        WeightDeleteModel weightRecord = weightDeleteDao.queryBuilder().where(WeightDeleteModelDao.Properties.WeightUniqueIdentification.eq(uniqueId)).build().unique();
                                        if (weightRecord != null) {
                                            // Removing the row rather than flagging it is what
                                            // drains the queue; rows the server does not list stay
                                            // and are sent again.
                                            weightDeleteDao.delete(weightRecord);
                                        }
                                    }

                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + ",上传删除体重信息错误：" + t.getMessage());
                    }
                });
    }

    /**
     * 获取当前可见Activity对象
     */
    public static BaseActivity getCurrent() {
        // Returns null while no BaseActivity is resumed, for example between one screen's onPause
        // and the next one's onResume.
        return currentActivity;
    }

    /**
     * Picks the report screen by training type: 251 opens CountingTrainingReportActivity with a
     * target count, 250 opens TimingTrainingReportActivity with a target time, and any other type
     * opens FreeTrainingReportActivity; all three then get the shared extras below.
     */
    private void openTrainingReport() {
        if (latestTrainingProgram == null) return;

        Intent intent;
        if (latestTrainingProgram.getTrainingType() == 251) {
            intent = new Intent(this, CountingTrainingReportActivity.class);
            intent.putExtra("targetNumber", latestTrainingProgram.getTargetNumberOfExercises().intValue());
            intent.putExtra("exerciseTime", latestTrainingProgram.getExerciseTime());
        } else if (latestTrainingProgram.getTrainingType() == 250) {
            intent = new Intent(this, TimingTrainingReportActivity.class);
            intent.putExtra("targetTime", latestTrainingProgram.getTargetExerciseTime());
            intent.putExtra("exerciseTime", latestTrainingProgram.getExerciseTime());
        } else {
            intent = new Intent(this, FreeTrainingReportActivity.class);
            intent.putExtra("exerciseTime", latestTrainingProgram.getExerciseTime());
        }
        intent.putExtra("cuCount", latestTrainingProgram.getNumberOfExercises());
        // Cast so the extra is always stored as a double, whatever type getCalorie returns; the
        // receiving screen must read it as a double.
        intent.putExtra("kcal", (double) latestTrainingProgram.getCalorie());
        intent.putExtra("bpm", latestTrainingProgram.getBpm());
        intent.putExtra("completeTime", latestTrainingProgram.getCreateDate());
        intent.putExtra("report", latestTrainingProgram.getReport());
        // With CLEAR_TOP, if the report activity already sits in the task, the activities above it
        // are finished and it is brought forward instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivitySafely(intent);
    }

    /**
     * The context handed to super is the one LocaleUtils.wrapContext returns, so this activity's
     * resources are resolved through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, which is why it comes
        // before getContentView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 记录创建的Activity
        synchronized (createdActivities) {
            // Registered before anything else in onCreate so onDestroy always finds an entry to
            // remove.
            createdActivities.add(this);
        }
        // 初始化DAO
        initDaos();
        // initDaos runs first so the DAOs and gson exist before a setContentView call inside
        // getContentView registers this activity on EventBus and onEvent can use them.
        applyStatusBar();

        getContentView();

        // Runs on every onCreate, so each new screen asks again while any of the permissions is
        // still missing.
        checkAndRequestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so subclasses can check the flag from their own callbacks once
        // teardown has begun.
        alive = false;
        // Undoes the registration made by bindAndRegister so the bus no longer delivers events to
        // a destroyed instance.
        EventBus.getDefault().unregister(this);
        synchronized (createdActivities) {
            createdActivities.remove(this);
        }
        // List.remove(Object) drops only the first match and is a no-op when the instance was
        // never added with addToStack.
        synchronized (registeredActivities) {
            registeredActivities.remove(this);
        }
    }


    /**
     * Hook that runs just before the base class finishes the activity on a back key press; the
     * default does nothing.
     */
    protected void onBackKey(int keyCode, KeyEvent event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling finishes the activity here and then still passes the key to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivity.this.onBackKey(keyCode, event);
            finish();
            // overridePendingTransition has to follow finish directly to apply the custom exit
            // animation to this close.
            overridePendingTransition(R.anim.animprv_in, R.anim.animprv_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used only when isStatusBarTransparent returns false and only on API 23 and above.
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected boolean isStatusBarLight() {
        return true;
    }

    @Override
    protected void onPause() {
        // Android pauses the outgoing activity before resuming the incoming one, so after a switch
        // this field ends up pointing at the new screen.
        currentActivity = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        currentActivity = this;
        super.onResume();
    }

    /**
     * 结束注册列表中的所有Activity
     */
    protected void finishAllActivities() {
        // Finishing runs over a copy taken under the lock, so the lock is not held while finish is
        // called and onDestroy can later remove entries from the same list.
        List<BaseActivity> copyList;
        synchronized (registeredActivities) {
            copyList = new ArrayList<>(registeredActivities);
        }

        for (BaseActivity a : copyList) {
            a.finish();
        }
    }

    /**
     * 动态申请权限
     **/
    public void checkAndRequestPermissions() {
        // Android 6.0 及以上才需要动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Becomes true if any one of the six checks fails, and then all six permissions are
            // requested together, including ones already granted.
            boolean hasPermissionDenied = false;
            // 写外部存储
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }
            // 读外部存储
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }

            // 拨打电话
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }
            // 定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }
            //给后台获取定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDenied = true;
            }

            // requestPermissions is the platform method added in API 23, which the surrounding SDK
            // check guards.
            if (hasPermissionDenied) {
                // 申请缺少的权限
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        },
                        permissionRequestCode
                );
            }
        }
    }

    /**
     * Every setContentView overload calls bindAndRegister after super, so the views exist when
     * ButterKnife looks them up.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindAndRegister();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        bindAndRegister();
    }

    /**
     * 设置布局
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindAndRegister();
    }

    /**
     * 初始化DAO对象
     */
    protected void initDaos() {
        // All six DAOs come from the same DaoSession held by MutiApplication.
        ropeTrainingProgramDao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();
        weightInformationDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        weightDeleteDao = MutiApplication.getInstance().getDaoSession().getWeightDeleteModelDao();
        targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        ropeHistoryDao = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao();
        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        gson = new Gson();
    }

    /**
     * 应用状态栏设置
     */
    protected void applyStatusBar() {
        // Below API 23 no styling is applied and the status bar keeps whatever the theme gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 根据子类配置设置透明状态栏或常规状态栏
            if (isStatusBarTransparent()) {
                StatusBarUtils.setTranslucentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
            }

            // 设置状态栏图标颜色
            if (isStatusBarLight()) {
                // When isStatusBarLight returns false this call is skipped entirely rather than
                // made with false.
                StatusBarUtils.setStatusBarDarkMode(this, true, isStatusBarTransparent());
            }
        }
    }

    /**
     * 收起软键盘
     */
    protected void hideSoftKeyboard() {
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 添加到注册列表
     */
    protected void addToStack() {
        // Call this at most once per instance; a duplicate entry would survive onDestroy, which
        // removes only the first occurrence.
        synchronized (registeredActivities) {
            registeredActivities.add(this);
        }
    }

    /**
     * 绑定ButterKnife并注册EventBus
     */
    private void bindAndRegister() {
        // Runs on each setContentView call, so a second call rebinds the views to the new layout.
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, and setContentView can run
        // more than once, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置状态栏图标颜色
     */
    public void setLightStatusBar(boolean canDrak) {
        // The argument goes through as the dark-mode flag while the transparency flag is fixed at
        // true.
        StatusBarUtils.setStatusBarDarkMode(this, canDrak, true);
    }

    /**
     * Receives android.os.Message objects posted on the bus, on the posting thread since no thread
     * mode is given; the base body is empty for subclasses to override.
     */
    @Subscribe
    public void onEventRefresh(Message message) {
    }

    /**
     * The bus hands each event to every live BaseActivity; only the first to get it handles it.
     */
    private static EventMsg lastHandledEvent;

    /**
     * MAIN mode runs this on the UI thread, so the static lastHandledEvent is only read and
     * written from one thread; the check compares references, so only the same posted object is
     * skipped and a new event with equal content is still handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg bleEvent) {
        if (bleEvent == lastHandledEvent) {
            return;
        }
        lastHandledEvent = bleEvent;
        switch (bleEvent.getCode()) {
            case "ble_data":
                String msg = bleEvent.getMsg();
                // Only messages with this 6-character prefix carry history; the length check of 32
                // makes substring(6, 32) always yield the 26 characters after the prefix, so a
                // 40-character message also keeps just characters 6 through 31.
                if (msg.startsWith("5A1105")) {
                    Logger.error(tag + ",历史数据：" + msg);
                    if (msg.length() >= 32) {
                        String trainData = msg.substring(6, 32);
                        // The connected device's address is passed to the parser along with the
                        // training data.
                        BluetoothDevice device = BleManager.getInstance(this).getConnectedDevice();

                        // This local token shadows the field, so reading it here does not change
                        // the sync state.
                        String token = PrefsUtils.getString(this, "token");
                        String account = StringUtils.getUidFromToken(token);
                        double w = 0d;
                        // The saved weight is keyed by WeightKey plus the account from the token;
                        // a missing or empty value leaves w at 0.
                        String weightStr = PrefsUtils.getString(this, "WeightKey" + account);
                        if (!TextUtils.isEmpty(weightStr)) {
                            w = Double.valueOf(weightStr);
                        }
                        Map<String, Object> map = RopeTrainingManager.getInstance(this).parseTrainingData(trainData, device.getAddress(), w, account);
                        // The parser's result map holds the program under the key
                        // ropeTrainingProgramModel, and it is cast back to its model type.
                        latestTrainingProgram = (RopeTrainingProgramModel) map.get("ropeTrainingProgramModel");
                        openTrainingReport();
                    }
                }
                break;
            case "networkConnected":
                //网络连接成功
                calState = PrefsUtils.getInt(this, "isCal" + StringUtils.getUidFromToken(PrefsUtils.getString(this, "token")), 0);
                token = PrefsUtils.getString(this, "token");
                userId = StringUtils.getUidFromToken(token);
                clientId = StringUtils.getChildUid();
                //上传跳绳记录
                unuploadedTrainingPrograms = ropeTrainingProgramDao.queryBuilder()
                        .where(RopeTrainingProgramModelDao.Properties.Uid.eq(userId), RopeTrainingProgramModelDao.Properties.Upload.eq(0)).list();
                // Upload flag 0 marks rows not yet accepted by the server; uploadRopePrograms sets
                // it to 1 for the ids the server returns.
                if (unuploadedTrainingPrograms != null && unuploadedTrainingPrograms.size() > 0) {
                    uploadRopePrograms();
                }
                //上传体重记录
                unuploadedWeights = weightInformationDao.queryBuilder()
                        .where(WeightInformationModelDao.Properties.Uid.eq(userId), WeightInformationModelDao.Properties.IsUpload.eq(0))
                        .list();
                // Deletions wait while weights are pending and are sent from the uploadWeights
                // success callback instead.
                if (unuploadedWeights != null && unuploadedWeights.size() > 0) {
                    uploadWeights();
                } else {
                    // This query reads the whole delete table, with no user filter.
                    deletedWeights = weightDeleteDao.queryBuilder().list();
                    if (deletedWeights != null && deletedWeights.size() > 0) {
                        uploadDeletedWeights();
                    }
                }
                //上传目标计划
                unuploadedTargets = targetDao.queryBuilder()
                        .where(TargetModelDao.Properties.Uid.eq(userId), TargetModelDao.Properties.IsUpload.eq(0))
                        .list();
                // Targets are uploaded independently of the rope and weight uploads.
                if (unuploadedTargets != null && unuploadedTargets.size() > 0) {
                    uploadTargets();
                }
                // The count requests start at once, without waiting for the uploads, so a pull may
                // overlap an upload; the save methods skip any unique id already stored, which
                // keeps duplicates out.
                fetchRopeCountIn30Days();
                fetchWeightCountIn30Days();
                break;
        }
    }

    /**
     * Success ids come from normalListString in the MulInsertRecord response; each matching local
     * program gets upload set to 1, and the rest keep 0 for the next sync.
     */
    private void uploadRopePrograms() {
        String programsJson = gson.toJson(unuploadedTrainingPrograms);
        ApiClient.getService().uploadRopeRecords(token, clientId, programsJson)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + "批量上传跳绳记录：" + body);
                        if (body != null && body.getCode() == 200) {
                            MulInsertRecord mulInsertRecord = gson.fromJson(gson.toJson(body.getData()), MulInsertRecord.class);
                            if (mulInsertRecord != null) {
                                List<String> normalListString = mulInsertRecord.getNormalListString();
                                // Unlike the weight and target callbacks this only checks for
                                // null, so an empty list just skips the loop.
                                if (normalListString != null) {
                                    for (String uniqueId : normalListString) {
                                        //将上传成功的跳绳记录更新状态
                                        RopeTrainingProgramModel model = ropeTrainingProgramDao.queryBuilder()
                                                .where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(uniqueId))
                                                .build()
                                                .unique();
                                        // An id with no local row is ignored.
                                        if (model != null) {
                                            model.setUpload(1);
                                            ropeTrainingProgramDao.update(model);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + "批量上传跳绳记录错误：" + t.getMessage());
                    }
                });
    }

    /**
     * Fetches the server's full 30-day rope records and hands each to saveRopeProgram, which
     * inserts only unknown unique ids, so repeating the pull does not create duplicates.
     */
    private void pullRopeDetails() {
        ApiClient.getService().getRopeRecords30Days(token, clientId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + "，服务器30天内跳绳详细数据：" + body);
                        if (body != null && body.getCode() == 200) {
                            List<RopeTrainingProgramModel> ropeTrainingProgramModels = gson.fromJson(gson.toJson(body.getData()), new TypeToken<List<RopeTrainingProgramModel>>() {
                            }.getType());
                            if (ropeTrainingProgramModels != null && ropeTrainingProgramModels.size() > 0) {
                                for (RopeTrainingProgramModel record : ropeTrainingProgramModels) {//遍历各条记录
                                    saveRopeProgram(record);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + "，服务器30天内跳绳详细数据错误：" + t.getMessage());
                    }
                });
    }

    /**
     * On code 200 the data is cast to Double and stored, then compared at once with the local
     * history; failures only log and no pull happens.
     */
    private void fetchRopeCountIn30Days() {
        ApiClient.getService().getRopeRecordCount30Days(token, clientId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + ",30天跳绳数据条数：" + body);
                        if (body != null && body.getCode() == 200) {
                            trainingCountIn30Days = (Double) body.getData();
                            pullRopeHistoryIfIncomplete();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + ",30天跳绳数据条数错误：" + t.getMessage());
                    }
                });
    }

    /**
     * Success ids flip isUpload to 1 as with targets; the deletion upload starts inside the code
     * 200 branch only, so a failed or rejected weight upload also holds back the deletions until
     * the next sync.
     */
    private void uploadWeights() {
        String weightJson = gson.toJson(unuploadedWeights);
        ApiClient.getService().uploadWeightInformation(token, clientId, weightJson).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse body = response.body();
                Logger.error(tag + ",上传体重信息：" + body);
                if (body != null && body.getCode() == 200) {
                    UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(body.getData()), UploadWeightInfo.class);
                    if (uploadWeightInfo != null) {
                        List<String> addSuccessUniqueList = uploadWeightInfo.getAddSuccessUniqueList();
                        if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                            //上传成功的数据
                            for (String uniqueId : addSuccessUniqueList) {
                                WeightInformationModel weightRecord = weightInformationDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(uniqueId)).build().unique();
                                if (weightRecord != null) {
                                    weightRecord.setIsUpload(1);
                                    weightInformationDao.update(weightRecord);
                                }
                            }

                        }
                    }
                    // With weights pending, deleted weights are sent after their upload has
                    // returned code 200; otherwise networkConnected sends them at once.
                    deletedWeights = weightDeleteDao.queryBuilder().list();
                    // An empty delete table means nothing more is sent.
                    if (deletedWeights != null && deletedWeights.size() > 0) {
                        uploadDeletedWeights();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                Logger.error(tag + ",上传体重信息错误：" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the server's 30-day weight records and saves each through saveWeightRecord, which
     * skips ids already stored.
     */
    private void pullWeightDetails() {
        ApiClient.getService().getWeightRecords30Days(token, clientId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                BaseResponse body = response.body();
                Logger.error(tag + ",30天内称重详细数据：" + body);
                if (body != null && body.getCode() == 200) {
                    List<WeightInformationModel> weightInformationModels = gson.fromJson(gson.toJson(body.getData()), new TypeToken<List<WeightInformationModel>>() {
                    }.getType());
                    if (weightInformationModels != null && weightInformationModels.size() > 0) {
                        for (WeightInformationModel record : weightInformationModels) {
                            saveWeightRecord(record);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                Logger.error(tag + ",30天内称重详细数据错误：" + t.getMessage());
            }
        });
    }

    /**
     * Mirrors fetchRopeCountIn30Days for weighings, storing the count in weighingCountIn30Days
     * before the local comparison.
     */
    private void fetchWeightCountIn30Days() {
        ApiClient.getService().getWeightRecordCount30Days(token, clientId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        Logger.error(tag + ",30天内称重详细数据条数:" + body);
                        if (body != null && body.getCode() == 200) {
                            weighingCountIn30Days = (Double) body.getData();
                            pullWeightHistoryIfIncomplete();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Logger.error(tag + ",30天内称重详细数据条数错误:" + t.getMessage());
                    }
                });
    }

    /**
     * Inserts the record only when no local row has its unique identification; the id is cleared
     * so the local database assigns its own key, uid is set to the current user, and the daily
     * history is updated only for newly inserted rows so counts are not added twice.
     */
    private void saveRopeProgram(RopeTrainingProgramModel record) {
        RopeTrainingProgramModel tmp = ropeTrainingProgramDao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(record.getUniqueIdentification())).build().unique();
        if (tmp == null) {
            record.setId(null);
            record.setUid(userId);

            ropeTrainingProgramDao.insert(record);
            RopeTrainingManager.updateDailyHistory(record, userId);
        }
    }

    /**
     * Stores a server weight record only if its unique identification is new, then folds it into
     * that day's WeightHistoryModel for the user, creating the day row when none exists.
     */
    private void saveWeightRecord(WeightInformationModel record) {
        WeightInformationModel tmp = weightInformationDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(record.getUniqueIdentification())).build().unique();
        if (tmp == null) {
            // Pulled records are stored visible, with the calibration state read at sync time, a
            // fresh local id and createDateTime parsed from the createDate string.
            record.setHide(0);
            record.setIsCal(calState);
            record.setId(null);
            record.setCreateDateTime(TimeUtils.parseDateTime(record.getCreateDate()));
            weightInformationDao.insert(record);

            double fatWeight = record.getFatWeight();
            // The first 10 characters of createDate act as the day key that daily history rows are
            // matched on, so createDate must hold at least 10 characters.
            String currentDate = record.getCreateDate().substring(0, 10);
            WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder()
                    .where(WeightHistoryModelDao.Properties.CreateDate.eq(currentDate)
                            , WeightHistoryModelDao.Properties.Uid.eq(userId))
                    .build()
                    .unique();
            if (weightHistoryModel != null) {
                // Rebuilds the running mean from the stored average and count: an average of 70.0
                // over 2 weighings plus a new 73.0 gives 140.0 plus 73.0 equals 213.0, divided by
                // 3 equals 71.0.
                int weighingTimes = weightHistoryModel.getWeighingTimes();
                double average = weightHistoryModel.getAverageWeight() * weighingTimes;
                int newWeightTimes = weighingTimes + 1;
                double totalWeight = average + record.getCurrentWeight();
                double newAverage = totalWeight / newWeightTimes;

                //更新当日体重记录
                weightHistoryModel.setWeighingTimes(newWeightTimes);
                // The fat fields below are updated only when the new record carries a positive fat
                // weight.
                weightHistoryModel.setAverageWeight(newAverage);
                // Body composition averages use their own counter fatTimes, so weighings without
                // fat data do not dilute them: with fatTimes 1 and an average fat rate of 20, a
                // new rate of 22 gives (20 plus 22) divided by 2, which is 21.
                if (fatWeight > 0) {
                    int fatTimes = weightHistoryModel.getFatTimes();
                    double newFatWeight = (weightHistoryModel.getAverageFatWeight() * fatTimes) + record.getFatWeight();
                    int newFatTimes = fatTimes + 1;
                    double totalFatAverage = newFatWeight / newFatTimes;
                    double averageFatWeightRate = (weightHistoryModel.getAverageFatWeightRate() * fatTimes) + record.getFatRate();
                    double totalFatWeightRateAverage = averageFatWeightRate / newFatTimes;
                    double averageMuscleContent = (weightHistoryModel.getAverageMuscleContent() * fatTimes) + record.getMuscleContent();
                    double totalMuscleContentAverage = averageMuscleContent / newFatTimes;
                    double averageMuscleRate = (weightHistoryModel.getAverageMuscleRate() * fatTimes) + record.getMuscleRate();
                    double totalMuscleRateAverage = averageMuscleRate / newFatTimes;

                    weightHistoryModel.setFatTimes(newFatTimes);
                    weightHistoryModel.setAverageFatWeight(totalFatAverage);
                    weightHistoryModel.setAverageFatWeightRate(totalFatWeightRateAverage);
                    weightHistoryModel.setAverageMuscleContent(totalMuscleContentAverage);
                    weightHistoryModel.setAverageMuscleRate(totalMuscleRateAverage);

                }
                // One update writes the new count and average, plus the fat fields when they were
                // changed.
                weightHistoryDao.update(weightHistoryModel);
            } else {
                //添加当日体重历史记录
                WeightHistoryModel newHistory = new WeightHistoryModel();
                // A first weighing of the day starts the history with a count of 1 and the
                // record's own values as the averages.
                newHistory.setUid(userId);
                newHistory.setCreateDate(currentDate);
                newHistory.setAverageWeight(record.getCurrentWeight());
                newHistory.setWeighingTimes(1);
                // Without fat data, fatTimes and the fat averages are left at the model's
                // defaults, so the next record with fat data starts its average from a count of
                // zero.
                if (fatWeight > 0) {
                    newHistory.setFatTimes(1);
                    newHistory.setAverageFatWeight(record.getFatWeight());
                    newHistory.setAverageFatWeightRate(record.getFatRate());
                    newHistory.setAverageMuscleContent(record.getMuscleContent());
                    newHistory.setAverageMuscleRate(record.getMuscleRate());
                }
                // Clearing the id makes the insert assign a new key.
                newHistory.setId(null);
                weightHistoryDao.insert(newHistory);
            }
        }
    }

}
