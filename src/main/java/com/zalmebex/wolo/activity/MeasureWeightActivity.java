/*
 * Reads a body scale's readings from Bluetooth LE advertisements, shows the live weight and, when
 * a packet reports the measurement complete, builds a WeightInformationModel with BMI, a healthy
 * weight range and, if impedance is valid, body composition. The profile (sex, height, birthday)
 * comes from intent extras for a visitor, or else from preferences, with a server fetch when no
 * birthday is cached. A finished record goes through a large-change check and a no-impedance
 * dialog, both answered in onClick. It is then stored, folded into a per-day history row,
 * uploaded, and shown in SurveyReportActivity. Scanning starts in initData and onResume and stops
 * in onPause, while a delayed runnable closes the screen after repeated idle packets.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.BleScanCallback;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BleDataParser;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.model.PersonalMessageModel;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.WhiteArcView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 数据传输activity
 */

public class MeasureWeightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix for the log lines written by the two network callbacks.
     */
    private String TAG = MeasureWeightActivity.class.getSimpleName();
    @BindView(R.id.acr_view)
    WhiteArcView acr_view;
    /**
     * Loaded in initData, started on the first "01" packet and cleared on the first "03" packet.
     */
    private Animation rotateAnimation;
    /**
     * Hex weight payload from the latest accepted advertisement, or null before the first one.
     */
    private String rawData;

    private BleManager bleManager;

    @BindView(R.id.tv_weight_1)
    TextView tv_weight_1;
    @BindView(R.id.tv_weight_2)
    TextView tv_weight_2;
    @BindView(R.id.tv_weight_3)
    TextView tv_weight_3;

    /**
     * Weight in kg rounded to one decimal, overwritten by every packet, so the value present when
     * "03" arrives is the one recorded.
     */
    private double weight;

    /**
     * Assigned only when a "03" packet is handled; buildWeightRecord resets values outside
     * 200..1200 to 0, and 0 means the record is saved without body composition.
     */
    private int impedance;  //阻抗

    private long zeroCount = 0;  //没有数据的次数


    /**
     * Keeps repeated "01" packets from restarting the spin animation.
     */
    private boolean animationStarted;

    /**
     * Set on the first "03" packet so later "03" packets of the same measurement are ignored;
     * "01", "02", the remeasure button and a missing height reset it, and finishRunnable checks
     * it.
     */
    private boolean measureFinished;

    /**
     * Assigned in saveWeightAndOpenReport just before its first use.
     */
    private WeightHistoryModelDao weightHistoryDao;
    private WeightInformationModelDao weightInformationDao;
    /**
     * A new value from StringUtils.generateNonce for each activity instance, sent with both server
     * requests.
     */
    private String deviceId;
    /**
     * The record under construction; it is handed to SurveyReportActivity or, when the user
     * rejects the reading, to AccountInfoActivity.
     */
    private WeightInformationModel weightInformation;
    /**
     * First 16 characters of the latest packet's hex data, copied into the record.
     */
    private String bodyEquipmentInformation;
    private PersonalMessageModel personalMessage;
    private String token;
    private String userId;
    /**
     * Created in initData before fetchPersonalMessage can run, and used by both network callbacks.
     */
    private Gson gson;

    /**
     * From the "isVisitor" extra; visitor records use visitorUid and skip the large-change check,
     * the daily history and the upload marking.
     */
    private boolean visitorMode;
    private String visitorUid;

    private int sex;
    /**
     * Height in cm; 0 means unknown, and buildWeightRecord then refuses to build a record.
     */
    private double height;
    /**
     * Used both to launch LoginActivity and to recognise its result in onActivityResult, where a
     * parameter of the same name shadows it.
     */
    private int requestCode = 100;
    private String birthday;
    /**
     * Derived from birthday; it stays 0 until a birthday is known, which may be after the profile
     * fetch returns.
     */
    private int age;

    /**
     * Each dialog is recreated only when it is null or not showing, so a second trigger while one
     * is visible does not stack another; all three are dismissed in onDestroy.
     */
    private Dialog impedanceDialog;
    private Dialog fatDialog;
    private Dialog abnormalDialog;

    /**
     * Only used to post and remove finishRunnable; handleMessage adds nothing to the superclass.
     */
    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 未完成测量时关闭页面
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 4000 ms after being posted, and closes the screen only if no measurement has
            // completed in the meantime.
            if (!measureFinished) {
                finish();
            }
        }
    };

    /**
     * 如果没有得到个人信息，则获取个人信息
     */
    private void fetchPersonalMessage() {
        // Offline, only a toast is shown and nothing is retried, so the profile stays as initData
        // loaded it.
        if (AppUtils.isNetworkConnected(this)) {
            // The token is read again here so that a call after a new login uses the new token and
            // its userId.
            token = PrefsUtils.getString(this, "token");
            userId = StringUtils.getUidFromToken(token);

            ApiClient.getService().getPersonalMessage(token, deviceId).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // body() is null for an unsuccessful HTTP response, in which case nothing
                    // happens.
                    BaseResponse upPropertyResponse = response.body();
                    Logger.error(TAG + "获取个人信息：" + upPropertyResponse);
                    if (upPropertyResponse != null) {
                        if (upPropertyResponse.getCode() == 200) {
                            // The response data is serialised back to JSON and parsed again to
                            // convert it into a PersonalMessageModel.
                            personalMessage = gson.fromJson(gson.toJson(upPropertyResponse.getData()), PersonalMessageModel.class);
                            if (personalMessage != null) {
                                // Caches the profile under the same userId-suffixed keys that
                                // initData reads, so the next visit skips the fetch.
                                PrefsUtils.putString(MeasureWeightActivity.this, "BirthdayKey" + userId, personalMessage.getBirth());
                                PrefsUtils.putInt(MeasureWeightActivity.this, "SexKey" + userId, Integer.valueOf(personalMessage.getGender()));
                                PrefsUtils.putInt(MeasureWeightActivity.this, "HeightKey" + userId, Integer.valueOf(personalMessage.getHeight()));
                                if (!TextUtils.isEmpty(personalMessage.getPortrait())) {
                                    PrefsUtils.putString(MeasureWeightActivity.this, "PortraitKey" + userId, personalMessage.getPortrait());
                                }
                                if (!TextUtils.isEmpty(personalMessage.getNickName())) {
                                    PrefsUtils.putString(MeasureWeightActivity.this, "NicknameKey" + userId, personalMessage.getNickName());
                                }
                                // The fields are updated as well, so a "03" packet handled after
                                // this response uses the fetched height and age.
                                birthday = personalMessage.getBirth();
                                sex = Integer.valueOf(personalMessage.getGender());
                                height = Integer.valueOf(personalMessage.getHeight());
                                age = TimeUtils.getAgeFromBirthYear(birthday);
                            }
                        } else if (upPropertyResponse.getCode() == 503) {
                            Intent loginActivity = new Intent(MeasureWeightActivity.this, LoginActivity.class);
                            startActivityForResult(loginActivity, requestCode);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A failed request is only logged; fields fetched earlier keep their values.
                    Logger.error(TAG + "获取个人信息错误：" + t.getMessage());
                }
            });
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.have_no_net));
        }
    }

    /**
     * 初始化数据并开始搜索蓝牙
     */
    private void initData() {
        // The token and userId come first because the preference keys below are suffixed with
        // userId.
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        gson = new Gson();
        deviceId = StringUtils.generateNonce();
        Intent intent = getIntent();
        visitorMode = intent.getBooleanExtra("isVisitor", false);
        visitorUid = intent.getStringExtra("vistorUid");

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.roraterepeat);
        // The unit label comes from StringUtils.getWeightUnit, matching the
        // StringUtils.convertWeight conversion used for the live numbers.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weight_1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weight_2);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_weight_3);
        tv_weight_3.setText(StringUtils.getWeightUnit());
        bleManager = BleManager.getInstance(this);
        weightInformationDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        // A visitor's profile comes only from the intent, with 0 as the default for sex and
        // height; preferences and the server are not consulted.
        if (visitorMode) {
            birthday = intent.getStringExtra("birthday");
            sex = intent.getIntExtra("sex", 0);
            height = intent.getIntExtra("height", 0);
            age = TimeUtils.getAgeFromBirthYear(birthday);
        } else {
            // The user's own profile comes from preferences; the server is asked only when no
            // birthday is cached, and the age is computed locally otherwise.
            birthday = PrefsUtils.getString(this, "BirthdayKey" + userId);
            sex = PrefsUtils.getInt(this, "SexKey" + userId, 0);
            height = PrefsUtils.getInt(this, "HeightKey" + userId, 0);
            if (TextUtils.isEmpty(birthday)) {
                fetchPersonalMessage();
            } else {
                age = TimeUtils.getAgeFromBirthYear(birthday);
            }
        }
        // Scanning starts as soon as the profile has been loaded, since a reading can arrive at
        // once.
        startScan();

    }


    /**
     * 生成体重信息并检查体重是否异常
     */
    private void buildWeightRecord() {
        // Without a height no record can be built; the next "03" packet retries once it is known.
        if (height <= 0) {
            measureFinished = false;
            return;
        }
        // The single timestamp feeds the create date, time slot, unique id and day-gap check, so
        // they all agree.
        long currentTimeMillis = System.currentTimeMillis();
        weightInformation = new WeightInformationModel();
        if (visitorMode) {
            weightInformation.setUid(visitorUid);
        } else {
            weightInformation.setUid(userId);
        }
        weightInformation.setGender(sex);
        weightInformation.setHeight(height);
        weightInformation.setBodyEquipmentInformation(bodyEquipmentInformation);
        weightInformation.setCurrentWeight(weight);
        weightInformation.setCreateDate(TimeUtils.formatDateTime(currentTimeMillis));
        weightInformation.setCreateDateTime(currentTimeMillis);
        weightInformation.setTimeSlot(TimeUtils.getDayPeriod(currentTimeMillis));
        // height is in cm and is converted to metres. For example, 65 kg at 170 cm gives 65 / (1.7
        // * 1.7) ≈ 22.49.
        weightInformation.setBmi(weight / (height / 100 * (height / 100)));
        // The weight that gives a BMI of 22 at this height; 170 cm gives 1.7 * 22 * 1.7 = 63.58.
        weightInformation.setDreamWeight(height / 100 * 22 * (height / 100));
        weightInformation.setSupplement(1);

        // The squared height in cm is divided by 100 twice, each step rounded to 2 decimals, then
        // scaled by BMI 18.5, or by 23.9 on the next line. For 170 cm: 28900 becomes 289.00, then
        // 2.89, and 2.89 * 18.5 = 53.465, which rounds to 53.5. The upper bound is 2.89 * 23.9 ≈
        // 69.07, which rounds to 69.1.
        BigDecimal minNbw = new BigDecimal(18.5).multiply(new BigDecimal(height).multiply(new BigDecimal(height)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).setScale(1, BigDecimal.ROUND_HALF_UP);
        BigDecimal maxNbw = new BigDecimal(23.9).multiply(new BigDecimal(height).multiply(new BigDecimal(height)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).setScale(1, BigDecimal.ROUND_HALF_UP);

        // Stored as text, for example "53.5~69.1".
        weightInformation.setNbw(minNbw + "~" + maxNbw);
        // Built from the timestamp and userId; saveWeightAndOpenReport uses it to skip a duplicate
        // insert, and the upload callback uses it to match rows the server accepted.
        weightInformation.setUniqueIdentification(StringUtils.buildUniqueIdentification(currentTimeMillis, userId));
        // Impedance outside 200..1200 counts as absent, which leads to the no-fat dialog below;
        // computeBodyComposition applies the same range.
        if (impedance < 200 || impedance > 1200) {
            impedance = 0;
        }
        weightInformation.setImpedance(impedance);
        // Stays 0 until the server lists this record's unique identification as added.
        weightInformation.setIsUpload(0);
        weightInformation.setHide(0);
        if (!visitorMode) {
            // The newest stored record for this user; the new record is not inserted yet, so this
            // is the previous measurement.
            WeightInformationModel model = weightInformationDao.queryBuilder()
                    .where(WeightInformationModelDao.Properties.Uid.eq(userId))
                    .orderDesc(WeightInformationModelDao.Properties.CreateDateTime)
                    .limit(1)
                    .build().unique();
            if (model != null) {
                long createDateTime = model.getCreateDateTime();
                // Whole days since the previous record, plus 1; a record earlier the same day
                // gives 1 and one from 7 days ago gives 8.
                long num = ((currentTimeMillis - createDateTime) / (3600 * 24 * 1000)) + 1;
                // Allowed change of 0.9 kg per 7 days: 1 day gives 0.9 / 7 ≈ 0.12857 kg and 8 days
                // give 7.2 / 7 ≈ 1.02857 kg.
                double weightRange = new BigDecimal(num).multiply(new BigDecimal(0.9)).divide(new BigDecimal(7), 5, BigDecimal.ROUND_HALF_UP).doubleValue();
                double currentWeight = model.getCurrentWeight();
                // An out-of-band weight shows the abnormal-weight dialog and stops here, leaving
                // onClick to continue or abandon the record. If that dialog is already showing,
                // the check is passed over and the flow goes on.
                if ((weight > currentWeight + weightRange || weight < currentWeight - weightRange)
                        && (abnormalDialog == null || !abnormalDialog.isShowing())) {
                    abnormalDialog = DialogUtils.createOneselfWeightDialog(this, this);
                    return;
                }
            }
        }

        // With no usable impedance nothing is saved yet; the dialog's buttons decide between
        // measuring fat, remeasuring or saving weight only.
        if (impedance <= 0) {
            if (impedanceDialog == null || !impedanceDialog.isShowing()) {
                impedanceDialog = DialogUtils.createNotHasFatDialog(this, this);
            }
        } else {
            // Body composition must be filled into weightInformation before saveWeightAndOpenReport
            // inserts, uploads and averages it.
            computeBodyComposition();
            saveWeightAndOpenReport();
        }
    }

    /**
     * 保存体重信息，更新当天记录并打开测量报告
     */
    private void saveWeightAndOpenReport() {
        // If a row with this unique identification already exists, the insert, upload and history
        // update are skipped, but the report still opens.
        WeightInformationModel existingRecord = weightInformationDao.queryBuilder()
                .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(weightInformation.getUniqueIdentification()))
                .build().unique();
        if (existingRecord == null) {
            // A null id makes the DAO assign a new key on insert.
            weightInformation.setId(null);
            weightInformationDao.insert(weightInformation);
            // The upload runs after the insert so that its callback finds the row to mark as
            // uploaded.
            uploadWeightInformation();
            if (!visitorMode) {
                weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
                // The first 10 characters of the formatted create date serve as the day key for
                // the history table.
                String createDate = weightInformation.getCreateDate().substring(0, 10);

                // Only one history row is expected per user per day; unique() reads that row.
                WeightHistoryModel model = weightHistoryDao.queryBuilder()
                        .where(WeightHistoryModelDao.Properties.CreateDate.eq(createDate), WeightHistoryModelDao.Properties.Uid.eq(userId))
                        .build().unique();
                if (model == null) {
                    WeightHistoryModel weightHistoryModel = new WeightHistoryModel();
                    weightHistoryModel.setUid(userId);
                    weightHistoryModel.setCreateDate(createDate);
                    weightHistoryModel.setAverageWeight(weightInformation.getCurrentWeight());
                    weightHistoryModel.setWeighingTimes(1);
                    if (impedance > 0) {
                        weightHistoryModel.setFatTimes(1);
                        weightHistoryModel.setAverageFatWeight(weightInformation.getFatWeight());
                        weightHistoryModel.setAverageFatWeightRate(weightInformation.getFatRate());
                        weightHistoryModel.setAverageMuscleContent(weightInformation.getMuscleContent());
                        weightHistoryModel.setAverageMuscleRate(weightInformation.getMuscleRate());
                    }
                    weightHistoryModel.setId(null);
                    weightHistoryDao.insert(weightHistoryModel);
                } else {
                    // Running mean: an average of 70.0 over 2 weighings plus a new 71.0 gives
                    // (140.0 + 71.0) / 3 ≈ 70.33.
                    int weighingTimes = model.getWeighingTimes();
                    double averageWeight = model.getAverageWeight();
                    double thiswe = averageWeight * weighingTimes + weightInformation.getCurrentWeight();
                    int newWeighingTimes = weighingTimes + 1;
                    double averw = thiswe / newWeighingTimes;
                    model.setWeighingTimes(newWeighingTimes);
                    model.setAverageWeight(averw);
                    // Fat and muscle averages use fatTimes as their count, apart from
                    // weighingTimes, because weight-only records do not add to them; each one is
                    // rebuilt as old average * fatTimes + new value, divided by fatTimes + 1.
                    if (impedance > 0) {
                        int fat = model.getFatTimes();
                        double fatWeight = model.getAverageFatWeight();
                        double thisfat = fatWeight * fat + weightInformation.getFatWeight();   //上一次脂肪重量加当前脂肪重量的和
                        int newFatTimes = fat + 1;
                        double fatAverage = thisfat / newFatTimes;  //脂肪平均重量

                        double averFatRate = model.getAverageFatWeightRate();  //脂肪率
                        double fatRate = averFatRate * fat + weightInformation.getFatRate();
                        double fatRateAverage = fatRate / newFatTimes;

                        double averMuscle = model.getAverageMuscleContent();   //肌肉含量
                        double muscle = averMuscle * fat + weightInformation.getMuscleContent();
                        double muscleAverage = muscle / newFatTimes;

                        double averMuscleRate = model.getAverageMuscleRate();  //肌肉率
                        double muscleRate = averMuscleRate * fat + weightInformation.getMuscleRate();
                        double muscleRateAverage = muscleRate / newFatTimes;
                        model.setFatTimes(newFatTimes);
                        model.setAverageFatWeight(fatAverage);
                        model.setAverageFatWeightRate(fatRateAverage);
                        model.setAverageMuscleContent(muscleAverage);
                        model.setAverageMuscleRate(muscleRateAverage);
                    }
                    weightHistoryDao.update(model);
                }
            }
        }
        // The report opens for every record that reached this method, including a duplicate; the
        // flag brings an existing report screen forward instead of stacking another one.
        Intent surveyReport = new Intent(this, SurveyReportActivity.class);
        surveyReport.putExtra("weightInformationModel", weightInformation);
        surveyReport.putExtra("isVisitor", visitorMode);
        surveyReport.putExtra("sex", sex);
        surveyReport.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppUtils.startActivitySafely(surveyReport);
        // Closing this screen leaves the report on top and the scan stopped through onPause.
        finish();

    }

    /**
     * 检查并搜索蓝牙
     */
    private void startScan() {
        // The callback runs once for each advertisement received; the parsed weight payload drives
        // both the display and the state switch below.
        bleManager.startScan(new BleScanCallback() {
            @Override
            public void onDeviceFound(final BluetoothDevice device, byte[] scanRecord, int rssi) {
                // Advertisements at -100 dBm or weaker are ignored.
                if (rssi > -100) {
                    rawData = BleDataParser.parse(scanRecord).getWeightData();
                    // At least 16 characters are required so that both the 16-character prefix and
                    // the 14-character tail below fit.
                    if (!TextUtils.isEmpty(rawData) && rawData.length() >= 16) {
                        // The advertisement hex is read from its tail: the two characters ending
                        // 12 before the end are the status, the next four the weight, the four
                        // after that the impedance, and the last four are not used. The first 16
                        // characters are kept as the equipment information.
                        String status = rawData.substring(rawData.length() - 14, rawData.length() - 12);
                        String weightHex = rawData.substring(rawData.length() - 12, rawData.length() - 8);

                        String impedanceHex = rawData.substring(rawData.length() - 8, rawData.length() - 4);

                        bodyEquipmentInformation = rawData.substring(0, 16);

                        if (!TextUtils.isEmpty(weightHex)) {
                            // The four hex characters are hundredths of a kg: "1964" is 6500,
                            // which becomes 65.0, and 6547 rounds half up to 65.5.
                            int weightHundredths = Integer.parseInt(weightHex, 16);

                            weight = new BigDecimal(weightHundredths).divide(new BigDecimal(100), 1, BigDecimal.ROUND_HALF_UP).doubleValue();

                            // The latest weight is cached under a userId-suffixed key on every
                            // packet, even before the measurement completes.
                            PrefsUtils.putString(MeasureWeightActivity.this, "WeightKey" + userId, StringUtils.formatDecimal(String.valueOf(weight)));
                            // The display shows the value in the user's unit, split into integer
                            // and decimal parts for two differently styled text views.
                            double v = StringUtils.convertWeight(weight);
                            tv_weight_1.setText(StringUtils.getIntegerPart(String.valueOf(v)));
                            tv_weight_2.setText(StringUtils.getDecimalPart(String.valueOf(v)));
                        }
                        // This local shadows the impedance field. The field is only assigned when
                        // status "03" arrives, so readings taken mid-measurement never reach
                        // buildWeightRecord.
                        int impedance = 0;
                        if (!TextUtils.isEmpty(impedanceHex)) {
                            // Parsed the same way as the weight, for example "01F4" gives 500.
                            impedance = Integer.parseInt(impedanceHex, 16);
                        }
                        // Status strings other than these four only update the displayed weight.
                        switch (status) {
                            // 空闲状态（溢出/0重量）
                            case "00":
                                // zeroCount counts idle packets since the last active one. After
                                // more than 10, every further idle packet posts another delayed
                                // finish; the next active packet or onDestroy clears them all.
                                zeroCount++;
                                if (zeroCount > 10) {
                                    // Each posting is removed by removeCallbacks in the "01" and
                                    // "02" branches or by onDestroy.
                                    handler.postDelayed(finishRunnable, 4000);
                                }
                                break;

                                //正在进行体重测量
                            case "01":
                                zeroCount = 0;
                                // removeCallbacks drops every pending posting of finishRunnable,
                                // however many idle packets queued one.
                                handler.removeCallbacks(finishRunnable);
                                measureFinished = false;
                                if (!animationStarted) {
                                    animationStarted = true;
                                    acr_view.startAnimation(rotateAnimation);
                                }
                                break;
                            //正在进行四肢体成分测量
                            case "02":
                                zeroCount = 0;
                                handler.removeCallbacks(finishRunnable);
                                measureFinished = false;
                                break;

                            //体成分测量完成
                            case "03":
                                zeroCount = 0;
                                if (!measureFinished) {
                                    // The spin stops once, when the measurement completes, and
                                    // animationStarted is cleared so the next "01" can start it
                                    // again.
                                    acr_view.clearAnimation();
                                    animationStarted = false;
                                    measureFinished = true;
                                    // This copies the completed reading into the field that
                                    // buildWeightRecord and computeBodyComposition read.
                                    MeasureWeightActivity.this.impedance = impedance;
                                    buildWeightRecord();
                                }
                                break;
                        }

                    }
                }
            }
        }, true);
    }

    /**
     * 根据阻抗计算身体成分
     */
    private void computeBodyComposition() {
        // The asset is a JSON map from an impedance written in decimal to the encoded value the
        // library expects; it is read and parsed on every call.
        String json = StringUtils.readAssetFile(this, "weightGson.txt");
        Gson gson = new Gson();
        HashMap<String, String> map = gson.fromJson(json, HashMap.class);
        // The same 200..1200 range as buildWeightRecord, so a reading zeroed there returns here
        // without filling in body composition.
        if (impedance < 200 || impedance > 1200) {
            return;
        }
        // The key is the decimal impedance, for example "500"; with no entry the record keeps no
        // body composition, and the caller still saves it.
        String str = map.get(String.valueOf(impedance));
        if (TextUtils.isEmpty(str)) {
            return;
        }

        float bhZTwoLegsEnCode = Float.valueOf(str);
        BhBodyComposition bhBodyComposition = new BhBodyComposition();
        bhBodyComposition.bhAge = age;
        bhBodyComposition.bhHeightCm = (float) height;
        bhBodyComposition.bhWeightKg = (float) weight;
        bhBodyComposition.bhSex = sex;
        bhBodyComposition.bhPeopleType = 0;
        bhBodyComposition.bhZTwoLegsEnCode = bhZTwoLegsEnCode;
        // Only a result of 0 copies the outputs into the record; any other value shows a toast,
        // and the caller still saves the weight fields.
        int result = bhBodyComposition.getBodyComposition();
        if (result == 0) {
            weightInformation.setFatRate(bhBodyComposition.bhBodyFatRate);
            weightInformation.setFatWeight(bhBodyComposition.bhBodyFatKg);
            weightInformation.setMuscleRate(bhBodyComposition.bhMuscleRate);
            weightInformation.setMuscleContent(bhBodyComposition.bhMuscleKg);
            String baseBodyType = "";
            // Body types 1 to 9 map to localized names; any other value leaves the shape as an
            // empty string.
            switch (bhBodyComposition.bhBodyType) {
                case 1:
                    baseBodyType = AppUtils.getString(R.string.lean_type);
                    break;
                case 2:
                    baseBodyType = AppUtils.getString(R.string.low_fat_type);
                    break;
                case 3:
                    baseBodyType = AppUtils.getString(R.string.athlete_type);
                    break;
                case 4:
                    baseBodyType = AppUtils.getString(R.string.recessive_obesity);         //隐性肥胖型
                    break;
                case 5:
                    baseBodyType = AppUtils.getString(R.string.overweight_type);           //偏胖型
                    break;
                case 6:
                    baseBodyType = AppUtils.getString(R.string.obese_type);                //肥胖型
                    break;
                case 7:
                    baseBodyType = AppUtils.getString(R.string.muscular_deficiency);         //肌肉不足型
                    break;
                case 8:
                    baseBodyType = AppUtils.getString(R.string.healthy_and_symmetrical);    //健康匀称型
                    break;
                case 9:
                    baseBodyType = AppUtils.getString(R.string.standard_muscle_type);      //标准肌肉型
            }
            weightInformation.setShape(baseBodyType);
            weightInformation.setBasalMetabolicRate(bhBodyComposition.bhBMR);
            weightInformation.setDew(bhBodyComposition.bhWaterRate);
            weightInformation.setProtein(bhBodyComposition.bhProteinRate);
            weightInformation.setBoneMass(bhBodyComposition.bhBoneKg);
            weightInformation.setFfm(bhBodyComposition.bhBodyFatFreeMassKg);
            weightInformation.setSubcutaneousFatRate(bhBodyComposition.bhBodyFatSubCutRate);
            weightInformation.setSubcutaneousFatVolume(bhBodyComposition.bhBodyFatSubCutKg);
            weightInformation.setSkeletalMuscle(bhBodyComposition.bhSkeletalMuscleKg);
            weightInformation.setVisceralFat(bhBodyComposition.bhVFAL);
            weightInformation.setPhysicalAge(bhBodyComposition.bhBodyAge);
            weightInformation.setBodyScore(bhBodyComposition.bhBodyScore);


        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.body_message_error));
        }
    }


    /**
     * 上传体重信息到服务端
     */
    private void uploadWeightInformation() {
        // Offline, nothing is sent and the stored row keeps isUpload 0.
        if (AppUtils.isNetworkConnected(this)) {
            List<WeightInformationModel> list = new ArrayList<>();
            list.add(weightInformation);
            Logger.error(TAG + ",weightInformationModel==" + weightInformation.toString());
            // The record is sent as a JSON array of one element, together with the token and
            // deviceId.
            ApiClient.getService().uploadWeightInformation(token, deviceId, gson.toJson(list)).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse upPropertyResponse = response.body();
                    Logger.error(TAG + ",上传体重信息：" + upPropertyResponse);
                    if (upPropertyResponse != null) {
                        if (upPropertyResponse.getCode() == 200) {
                            // For a visitor the reply is not used, so a visitor row stored locally
                            // keeps isUpload 0.
                            if (!visitorMode) {
                                UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(upPropertyResponse.getData()), UploadWeightInfo.class);
                                if (uploadWeightInfo != null) {
                                    List<String> addSuccessUniqueList = uploadWeightInfo.getAddSuccessUniqueList();
                                    if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                        for (String uniqueIdentification : addSuccessUniqueList
                                                ) {
                                            // Each unique identification the server accepted is
                                            // looked up and flagged as uploaded; ids with no local
                                            // row are skipped.
                                            WeightInformationModel model = weightInformationDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(uniqueIdentification)).build().unique();
                                            if (model != null) {
                                                model.setIsUpload(1);
                                                weightInformationDao.update(model);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error(TAG + ",上传体重信息错误：" + t.getMessage());
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only for the login request and only when the stored token differs from the one
        // held; resultCode is not checked.
        if (requestCode == this.requestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
            //登录成功后，获取个人信息
            fetchPersonalMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.btn_oneself_cancel:
                // The user says the reading is not theirs: the unsaved record goes to
                // AccountInfoActivity and this screen closes without storing it.
                if (abnormalDialog != null) {
                    abnormalDialog.dismiss();
                }

                Intent intent = new Intent(this, AccountInfoActivity.class);
                intent.putExtra("weightInformationModel", weightInformation);
                AppUtils.startActivitySafely(intent);
                finish();
                break;
            //确定测量本人
            case R.id.btn_oneself_ensure:
                // Confirming the reading as the user's caches its impedance under a
                // userId-suffixed key before continuing.
                PrefsUtils.putInt(this, "ImpedanceKey" + userId, impedance);
                if (abnormalDialog != null) {
                    abnormalDialog.dismiss();
                }
                // This follows the same path as the end of buildWeightRecord, which was skipped
                // because of the abnormal-weight return.
                if (impedance <= 0) {
                    if (impedanceDialog == null || !impedanceDialog.isShowing()) {
                        impedanceDialog = DialogUtils.createNotHasFatDialog(this, this);
                    }
                } else {
                    computeBodyComposition();
                    saveWeightAndOpenReport();
                }
                break;
            //未测量脂肪弹框
            //立即测量脂肪
            case R.id.tv_measure_fat:
                // Swaps the no-fat dialog for the measure-fat dialog; nothing is saved.
                if (impedanceDialog != null) {
                    impedanceDialog.dismiss();
                }
                fatDialog = DialogUtils.createMeasureFatDialog(this, this);
                break;
            //重新测量体重
            case R.id.tv_remeasure:
                if (impedanceDialog != null) {
                    impedanceDialog.dismiss();
                }
                if (fatDialog != null) {
                    fatDialog.dismiss();
                }
                // Clearing measureFinished lets the next "03" packet build a new record from the
                // latest weight.
                measureFinished = false;
                break;
            //保存体重
            case R.id.tv_save_weight:
                if (impedanceDialog != null) {
                    impedanceDialog.dismiss();
                }
                if (fatDialog != null) {
                    fatDialog.dismiss();
                }
                // The weight is saved without running computeBodyComposition, so the record and the daily
                // history carry weight only.
                saveWeightAndOpenReport();
                break;
//            体脂仪弹框关闭
            case R.id.ll_close:
                // Only closes the dialog; measureFinished stays true, so a later "03" packet is
                // ignored until a "01" or "02" packet resets it.
                if (fatDialog != null) {
                    fatDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the scan that onPause stopped.
        startScan();
    }

    /**
     * The scan stops when the screen leaves, before the screen below resumes and starts its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bleManager.stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending finishRunnable postings so that none fires after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Each dialog still on screen is dismissed so that none outlives the activity's window.
        if (impedanceDialog != null) {
            impedanceDialog.dismiss();
        }
        if (abnormalDialog != null) {
            abnormalDialog.dismiss();
        }
        if (fatDialog != null) {
            fatDialog.dismiss();
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        // Loading the profile and starting the scan happen here, as part of building the screen.
        View view = View.inflate(this, R.layout.activity_measure_weight, null);
        setContentView(view);
        initData();
        return view;
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        if (impedanceDialog != null && !impedanceDialog.isShowing()) {
            impedanceDialog.dismiss();
        }
        if (abnormalDialog != null && !abnormalDialog.isShowing()) {
            abnormalDialog.dismiss();
        }
        addToStack();
        finishAllActivities();
    }


}
