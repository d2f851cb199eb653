/*
 * Turns one skipping session reported by a rope device as a hex string into a
 * RopeTrainingProgramModel and stores it. A stored record whose start time lies within two seconds
 * of the new one is merged into rather than duplicated. The daily RopeHistoryModel row for the
 * record's day is kept in step by subtracting the old record's figures before a merge and adding
 * the result afterwards. When the network is connected, the saved record is uploaded, and records
 * the server confirms are marked uploaded. parseTrainingData feeds saveRecord. saveAndUpload does
 * the same save but finds the existing row by the model's own unique identifier. The singleton
 * shares the first Context it was given and the latest request nonce.
 */
package com.zalmebex.wolo.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.model.MulInsertRecord;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.response.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RopeTrainingManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RopeTrainingManager instance;

    /**
     * Comes from the first getInstance call and is kept for the life of the singleton; it is used
     * to read the token and to check the network.
     */
    private Context context;

    /**
     * Prefix for log messages written by the upload callbacks.
     */
    private static String TAG = "a";

    /**
     * Overwritten by each upload with a fresh nonce, so it only ever holds the most recent
     * request's value.
     */
    private String requestId;

    private RopeTrainingManager(Context context) {
        this.context = context;
    }

    /**
     * 获取对象实例
     */
    public static RopeTrainingManager getInstance(Context context) {
        // Double-checked locking: the unsynchronised test keeps later calls cheap, and the second
        // test inside the lock stops two racing threads from each creating an instance. The
        // context passed on later calls is ignored.
        if (instance == null) {
            synchronized (RopeTrainingManager.class) {
                if (instance == null) {
                    instance = new RopeTrainingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存当前的跳绳记录（保存、修改）并上传
     */
    public void saveAndUpload(RopeTrainingProgramModel ropeTrainingProgramModel) {

        // The user id comes from the stored token and selects the weight entry "WeightKey" + uid
        // used for calorie increments.
        String token = PrefsUtils.getString(context, "token");
        String uid = StringUtils.getUidFromToken(token);

        final Gson gson = new Gson();

        String weightStr = PrefsUtils.getString(MutiApplication.getInstance(), "WeightKey" + uid);

        double weight = 0;
        if (!TextUtils.isEmpty(weightStr)) {
            // An empty or missing entry leaves weight at 0, which makes every calorie increment 0;
            // a non-numeric entry throws NumberFormatException here.
            weight = Double.valueOf(weightStr);
        }

        //保存skip记录
        RopeTrainingProgramModelDao ropeTrainingProgramModelDao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();
        // Looks up the stored record with the same unique identifier. unique() returns null when
        // there is none and throws when more than one row matches.
        RopeTrainingProgramModel ropeTrainingProgramModel_bd = ropeTrainingProgramModelDao.queryBuilder()
                .where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(ropeTrainingProgramModel.getUniqueIdentification()))
                .build().unique();
        // A new record gets the token's uid and a null id, so insert assigns a fresh key instead
        // of reusing any id the model carried.
        if (ropeTrainingProgramModel_bd == null) {
            ropeTrainingProgramModel.setUid(uid);
            ropeTrainingProgramModel.setId(null);
            ropeTrainingProgramModelDao.insert(ropeTrainingProgramModel);
            updateDailyHistory(ropeTrainingProgramModel, uid);
        } else {
            //先从当日汇总中减去旧数据
            subtractFromDailyHistory(ropeTrainingProgramModel_bd, uid);

            //当前数据的运动时长大于旧数据的运动时长，则更新
            if (ropeTrainingProgramModel.getExerciseTime() > ropeTrainingProgramModel_bd.getExerciseTime()) {
                ropeTrainingProgramModel_bd.setBpm(ropeTrainingProgramModel.getBpm());
                ropeTrainingProgramModel_bd.setCalorie(ropeTrainingProgramModel_bd.getCalorie() +
                        calculateCalorie(weight, ropeTrainingProgramModel.getExerciseTime() - ropeTrainingProgramModel_bd.getExerciseTime(),
                                ropeTrainingProgramModel.getNumberOfExercises() - ropeTrainingProgramModel_bd.getNumberOfExercises()));
                ropeTrainingProgramModel_bd.setExerciseTime(ropeTrainingProgramModel.getExerciseTime());
                ropeTrainingProgramModel_bd.setNumberOfExercises(ropeTrainingProgramModel.getNumberOfExercises());
                ropeTrainingProgramModel_bd.setReport(ropeTrainingProgramModel.getReport());
            } else {
                // A session that is not longer only overwrites the duration; the stored count,
                // bpm, calories and report stay as they were.
                ropeTrainingProgramModel_bd.setExerciseTime(ropeTrainingProgramModel.getExerciseTime());
            }
            // Clears the abnormal flag on a merged record; a newly inserted record keeps whatever
            // flag it arrived with.
            ropeTrainingProgramModel_bd.setAbnormal(0);

            ropeTrainingProgramModelDao.update(ropeTrainingProgramModel_bd);

            //再把最新数据加到当日汇总中
            updateDailyHistory(ropeTrainingProgramModel_bd, uid);

        }

        //上传skip记录
        if (AppUtils.isNetworkConnected(context)) {
            List<RopeTrainingProgramModel> ropeTrainingProgramList = new ArrayList<>();
            // Sends the merged stored row when one existed, otherwise the newly inserted model,
            // always as a one-element JSON array.
            if (ropeTrainingProgramModel_bd != null) {
                ropeTrainingProgramList.add(ropeTrainingProgramModel_bd);
            } else {
                ropeTrainingProgramList.add(ropeTrainingProgramModel);
            }

            // Each request gets a fresh nonce, stored in the shared field before the call is
            // queued.
            requestId = StringUtils.generateNonce();

            // enqueue returns at once; the callbacks run later, after this method has returned.
            ApiClient.getService().uploadRopeRecords(token, requestId, gson.toJson(ropeTrainingProgramList)).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error(TAG + "批量上传跳绳记录错误：" + t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit gives a null body for non-success HTTP responses, which the null
                    // check below skips.
                    BaseResponse baseResponse = response.body();
                    Logger.error(TAG + "批量上传跳绳记录：" + baseResponse);
                    if (baseResponse != null) {
                        //处理响应结果
                        if (baseResponse.getCode() == 200) {
                            //上传成功的记录标记为已上传
                            MulInsertRecord mulInsertRecord = gson.fromJson(gson.toJson(baseResponse.getData()), MulInsertRecord.class);
                            if (mulInsertRecord != null) {
                                // Despite the loop variable's name, each string is matched against
                                // UniqueIdentification, not against a user id.
                                List<String> uids = mulInsertRecord.getNormalListString();
                                if (uids != null) {
                                    for (String uid : uids) {
                                        RopeTrainingProgramModel ropeTrainingProgramModel = ropeTrainingProgramModelDao.queryBuilder()
                                                .where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(uid))
                                                .build().unique();
                                        if (ropeTrainingProgramModel != null) {
                                            // Upload flag 1 marks the stored record as accepted by
                                            // the server; identifiers with no local row are
                                            // skipped.
                                            ropeTrainingProgramModel.setUpload(1);
                                            ropeTrainingProgramModelDao.update(ropeTrainingProgramModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 单次跳绳过程，解析数据成功后，处理数据保存到数据库
     *
     * @param string  跳绳的数据
     * @param skipMac 跳绳的编号
     * @param weight  体重
     * @param uid     用户id
     * @return: HashMap<String, Object>
     * @description 将解析的跳绳的数据转为实体对象（RopeTrainingProgramModel）
     */
    public HashMap parseTrainingData(String string, String skipMac, double weight, String uid) {
        // The input must hold at least 26 hex characters, or substring throws. Fields: 2 for mode,
        // 8 for end time in seconds, then 4 each for duration, count, target duration and target
        // count.
        String skipMode = string.substring(0, 2); //跳绳模式【计数、计时、自由】
        long skipTime = StringUtils.parseHexToLong(string.substring(2, 10)); //跳绳结束时间（秒）
        long time = StringUtils.parseHexToLong(string.substring(10, 14));//跳绳时间 秒
        // Start time in seconds is end time minus duration; it drives the identifier, creation
        // date and time slot below.
        long skipRestTimeSecond = skipTime - time;//跳绳开始时间（秒）
        long jumpFrequency = StringUtils.parseHexToLong(string.substring(14, 18));//跳绳次数 次
        long planTime = StringUtils.parseHexToLong(string.substring(18, 22));//目标时长 秒
        long planFrequency = StringUtils.parseHexToLong(string.substring(22, 26));//目标次数 次
        // Multiplies the value from StringUtils.subtract(jumpFrequency, 0L) by weight × 3.5 / 200
        // / 120 and rounds up to a whole number. For example, a product of 1.05 is stored as 2.
        double calorie = (Math.ceil(StringUtils.subtract(jumpFrequency, 0L) * weight * 3.5 / 200 * 0.008333333333333333));//根据体重、跳绳次数计算卡路里


        //每分钟次数=跳绳次数*60/运动时间
        //防止除数为0
        long sPerCount;
        // A zero duration would make the BigDecimal division throw ArithmeticException, so bpm is
        // set to 0 instead.
        if (time == 0) {
            sPerCount = 0;
        } else {
            // Jumps per minute rounded half up to a whole number. For example, 100 jumps in 70 s
            // gives 6000 / 70 = 85.71, stored as 86.
            sPerCount = new BigDecimal(jumpFrequency).multiply(new BigDecimal(60))
                    .divide(new BigDecimal(time), 0, BigDecimal.ROUND_HALF_UP).longValue();//四舍五入取整
        }
        RopeTrainingProgramModel ropeTrainingProgramModel = new RopeTrainingProgramModel();
        // New records start flagged abnormal and not uploaded; only a merge in saveRecord clears
        // the abnormal flag.
        ropeTrainingProgramModel.setAbnormal(1);
        ropeTrainingProgramModel.setUpload(0);
        ropeTrainingProgramModel.setNumberOfExercises(jumpFrequency);//跳绳次数
        ropeTrainingProgramModel.setExerciseTime(time);//运动时长
        ropeTrainingProgramModel.setCalorie((float) calorie);
        ropeTrainingProgramModel.setBpm(sPerCount);//每分钟跳绳次数
        ropeTrainingProgramModel.setUid(uid);
        //当前跳绳的记录类型：计数--->00 ， 计时--->01 ， 其他为自由
        if (skipMode.equals("00")) {//计数
            /**
             * 计数跳绳：训练类型为251
             * 如果，跳绳次数 >= 目标次数，则为完成目标
             */
            ropeTrainingProgramModel.setTrainingType(251);
            // Count mode reports the goal as reached when the count equals or passes the target.
            // For example, 100 jumps against a target of 100 sets report 1.
            if (jumpFrequency >= planFrequency) {
                ropeTrainingProgramModel.setReport(1);
            } else {
                ropeTrainingProgramModel.setReport(0);
            }
            ropeTrainingProgramModel.setTargetNumberOfExercises(planFrequency);
        } else if (skipMode.equals("01")) {//计时
            /**
             * 计时跳绳：训练类型为250
             * 如果，跳绳时长 >= 目标时长，则为完成目标
             */
            ropeTrainingProgramModel.setTrainingType(250);
            // Timed mode compares the duration in seconds with the target duration in the same
            // way.
            if (time >= planTime) {
                ropeTrainingProgramModel.setReport(1);
            } else {
                ropeTrainingProgramModel.setReport(0);
            }
            ropeTrainingProgramModel.setTargetExerciseTime(planTime);
        } else {//自由
            /**
             * 自由跳绳：训练类型为249
             * 自由模式则为完成目标
             */
            ropeTrainingProgramModel.setTrainingType(249);
            // Any mode code other than "00" or "01" is treated as free skipping and always reports
            // the goal as reached.
            ropeTrainingProgramModel.setReport(1);
        }
        //保存跳绳设备的编号
        ropeTrainingProgramModel.setSkipMac(skipMac);

        //通过唯一标识符查询数据库中已保存的跳绳记录
        RopeTrainingProgramModelDao ropeTrainingProgramModelDao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();

        //生成唯一标识符的毫秒级时间戳
        long time_unique = skipRestTimeSecond * 1000;
        //生成创建时间
        String createDate = TimeUtils.formatDateTime(time_unique);
        //生成唯一标识符
        String uniqueIdentification = StringUtils.buildUniqueIdentification(time_unique, skipMac);
        //开始时间前后各偏差2秒，逐个生成唯一标识符查询已有记录
        List<Long> diffs = new ArrayList<>();
        // The offsets are tried from -2 s to +2 s in order, and the first match wins. So if stored
        // records exist at both -1 s and +1 s, the one at -1 s is used.
        diffs.add(skipRestTimeSecond - 2);
        diffs.add(skipRestTimeSecond - 1);
        diffs.add(skipRestTimeSecond);
        diffs.add(skipRestTimeSecond + 1);
        diffs.add(skipRestTimeSecond + 2);
        RopeTrainingProgramModel ropeTrainingProgramModel_query = null;
        for (long diff : diffs) {
            //生成唯一标识符的毫秒级时间戳
            long diffTimeUnique = diff * 1000;
            //生成唯一标识符
            String diffUniqueIdentification = StringUtils.buildUniqueIdentification(diffTimeUnique, skipMac);
            ropeTrainingProgramModel_query = ropeTrainingProgramModelDao.queryBuilder()
                    .where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(diffUniqueIdentification))
                    .build().unique();
            // On a match, the stored record's identifier and date are adopted so saveRecord
            // updates that row. When no offset matches, the variable is null after the loop.
            if (ropeTrainingProgramModel_query != null) {
                //生成创建时间
                createDate = TimeUtils.formatDateTime(diffTimeUnique);
                uniqueIdentification = diffUniqueIdentification;
                break;
            }
        }
        //为当前记录设置创建时间和唯一标识符
        ropeTrainingProgramModel.setCreateDate(createDate);
        ropeTrainingProgramModel.setUniqueIdentification(uniqueIdentification);
        //设置跳绳记录属于哪个时间段上
        ropeTrainingProgramModel.setTimeSlot(TimeUtils.getDayPeriod(time_unique));
        // Returns the merged stored row when one was found, otherwise the newly inserted model.
        // The uid passed in is replaced by the token's uid when the record is new.
        ropeTrainingProgramModel = saveRecord(ropeTrainingProgramModel, ropeTrainingProgramModel_query);

        HashMap hashMap = new HashMap();
        // "isGo" is true only when an existing record was merged; both branches store the same
        // returned model.
        if (ropeTrainingProgramModel_query != null) {
            hashMap.put("isGo", true);
            hashMap.put("ropeTrainingProgramModel", ropeTrainingProgramModel);
        } else {
            hashMap.put("isGo", false);
            hashMap.put("ropeTrainingProgramModel", ropeTrainingProgramModel);
        }
        return hashMap;
    }


    /**
     * 保存或更新跳绳记录，成功后再保存至服务器
     *
     * @param ropeTrainingProgramModel    新记录
     * @param ropeTrainingProgramModel_bd 数据库中已有的记录，可为null
     * @return: 已有记录不为空时返回已有记录，否则返回新记录
     */
    public RopeTrainingProgramModel saveRecord(RopeTrainingProgramModel ropeTrainingProgramModel, RopeTrainingProgramModel ropeTrainingProgramModel_bd) {

        // Repeats the storage and upload logic of saveAndUpload. The only difference is that the
        // caller supplies the stored record (or null) instead of having it looked up by
        // identifier.
        String token = PrefsUtils.getString(context, "token");
        String uid = StringUtils.getUidFromToken(token);

        final Gson gson = new Gson();

        String weightStr = PrefsUtils.getString(MutiApplication.getInstance(), "WeightKey" + uid);

        double weight = 0;
        if (!TextUtils.isEmpty(weightStr)) {
            weight = Double.valueOf(weightStr);
        }

        //保存skip记录
        RopeTrainingProgramModelDao ropeTrainingProgramModelDao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();

        // With no stored record, the new one is inserted with the token's uid and a fresh key and
        // then added to its day's totals.
        if (ropeTrainingProgramModel_bd == null) {
            ropeTrainingProgramModel.setUid(uid);
            ropeTrainingProgramModel.setId(null);
            ropeTrainingProgramModelDao.insert(ropeTrainingProgramModel);
            updateDailyHistory(ropeTrainingProgramModel, uid);
        } else {
            //先从当日汇总中减去旧数据
            subtractFromDailyHistory(ropeTrainingProgramModel_bd, uid);

            //当前数据的运动时长大于旧数据的运动时长，则更新
            if (ropeTrainingProgramModel.getExerciseTime() > ropeTrainingProgramModel_bd.getExerciseTime()) {
                ropeTrainingProgramModel_bd.setBpm(ropeTrainingProgramModel.getBpm());
                ropeTrainingProgramModel_bd.setCalorie(ropeTrainingProgramModel_bd.getCalorie() +
                        calculateCalorie(weight, ropeTrainingProgramModel.getExerciseTime() - ropeTrainingProgramModel_bd.getExerciseTime(),
                                ropeTrainingProgramModel.getNumberOfExercises() - ropeTrainingProgramModel_bd.getNumberOfExercises()));
                ropeTrainingProgramModel_bd.setExerciseTime(ropeTrainingProgramModel.getExerciseTime());
                ropeTrainingProgramModel_bd.setNumberOfExercises(ropeTrainingProgramModel.getNumberOfExercises());
                ropeTrainingProgramModel_bd.setReport(ropeTrainingProgramModel.getReport());
            } else {
                // A shorter or equal session only overwrites the duration and leaves the other
                // stored figures unchanged.
                ropeTrainingProgramModel_bd.setExerciseTime(ropeTrainingProgramModel.getExerciseTime());
            }
            // The merged record is no longer flagged abnormal.
            ropeTrainingProgramModel_bd.setAbnormal(0);

            ropeTrainingProgramModelDao.update(ropeTrainingProgramModel_bd);

            //再把最新数据加到当日汇总中
            updateDailyHistory(ropeTrainingProgramModel_bd, uid);

        }

        //上传skip记录
        if (AppUtils.isNetworkConnected(context)) {
            // The uploaded list holds the stored row after a merge, otherwise the new record.
            List<RopeTrainingProgramModel> ropeTrainingProgramList = new ArrayList<>();
            if (ropeTrainingProgramModel_bd != null) {
                ropeTrainingProgramList.add(ropeTrainingProgramModel_bd);
            } else {
                ropeTrainingProgramList.add(ropeTrainingProgramModel);
            }

            // The nonce is regenerated for each upload and kept in the shared field.
            requestId = StringUtils.generateNonce();

            ApiClient.getService().uploadRopeRecords(token, requestId, gson.toJson(ropeTrainingProgramList)).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error(TAG + "批量上传跳绳记录错误：" + t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    Logger.error(TAG + "批量上传跳绳记录：" + baseResponse);
                    if (baseResponse != null) {
                        //处理响应结果
                        if (baseResponse.getCode() == 200) {
                            //上传成功的记录标记为已上传
                            MulInsertRecord mulInsertRecord = gson.fromJson(gson.toJson(baseResponse.getData()), MulInsertRecord.class);
                            if (mulInsertRecord != null) {
                                List<String> uids = mulInsertRecord.getNormalListString();
                                if (uids != null) {
                                    // Each returned string is looked up as a unique identifier;
                                    // the name uid here hides the method's own uid.
                                    for (String uid : uids) {
                                        RopeTrainingProgramModel ropeTrainingProgramModel = ropeTrainingProgramModelDao.queryBuilder()
                                                .where(RopeTrainingProgramModelDao.Properties.UniqueIdentification.eq(uid))
                                                .build().unique();
                                        if (ropeTrainingProgramModel != null) {
                                            // Marks the stored record as uploaded and writes the
                                            // flag back.
                                            ropeTrainingProgramModel.setUpload(1);
                                            ropeTrainingProgramModelDao.update(ropeTrainingProgramModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // Callers get the row that now holds the merged data, so later changes apply to the
        // persisted record.
        if (ropeTrainingProgramModel_bd != null) {
            return ropeTrainingProgramModel_bd;
        }

        return ropeTrainingProgramModel;
    }


    /**
     * 记录所在日期（yyyy-MM-dd），每日汇总按它累加和扣减
     */
    private static String recordDay(RopeTrainingProgramModel ropeTrainingProgramModel) {
        // Cuts the creation date to its first 10 characters, the day part that daily rows are
        // keyed on. Values of 10 characters or fewer, empty strings and null are returned
        // unchanged.
        String createDate = ropeTrainingProgramModel.getCreateDate();
        if (!TextUtils.isEmpty(createDate) && createDate.length() > 10) {
            return createDate.substring(0, 10);
        }
        return createDate;
    }

    /**
     * 更新每日所有类型的跳绳记录
     *
     * @param ropeTrainingProgramModel 跳绳记录
     * @param uid                      用户id
     */
    public static void updateDailyHistory(RopeTrainingProgramModel ropeTrainingProgramModel, String uid) {
        // One summary row per user and day is expected; unique() throws if the uid and date match
        // more than one row.
        RopeHistoryModelDao ropeHistoryModelDao = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao();

        //查询记录所在日期有无汇总数据
        String currentDate = recordDay(ropeTrainingProgramModel);

        RopeHistoryModel ropeHistoryModel_bd = ropeHistoryModelDao.queryBuilder()
                .where(RopeHistoryModelDao.Properties.Uid.eq(uid),
                        RopeHistoryModelDao.Properties.CurrentDate.eq(currentDate))
                .build().unique();

        //当日无汇总数据则新建，否则累加
        if (ropeHistoryModel_bd == null) {
            ropeHistoryModel_bd = new RopeHistoryModel();
            ropeHistoryModel_bd.setTrainingTimes(1l);
            ropeHistoryModel_bd.setExerciseTimeTotal(ropeTrainingProgramModel.getExerciseTime());//秒为单位
            ropeHistoryModel_bd.setCounts(ropeTrainingProgramModel.getNumberOfExercises());//次数
            ropeHistoryModel_bd.setUid(uid);
            ropeHistoryModel_bd.setCalories(ropeTrainingProgramModel.getCalorie());
            ropeHistoryModel_bd.setCurrentDate(currentDate);
            // Only types 249, 250, 251 and 258 have per-type columns. Any other type adds to the
            // overall totals only.
            switch (ropeTrainingProgramModel.getTrainingType()) {
                case 249://自由

                    ropeHistoryModel_bd.setFreeCounts(ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setFreeExerciseTime(ropeTrainingProgramModel.getExerciseTime());

                    break;

                case 250://计时


                    ropeHistoryModel_bd.setTimingCounts(ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setTimingExerciseTime(ropeTrainingProgramModel.getExerciseTime());

                    break;

                case 251://计数

                    ropeHistoryModel_bd.setCountingCounts(ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setCountingExerciseTime(ropeTrainingProgramModel.getExerciseTime());
                    break;

                case 258://任务
                    ropeHistoryModel_bd.setTaskCounts(ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setTaskExerciseTime(ropeTrainingProgramModel.getExerciseTime());
                    break;
            }
            // A null id makes insert assign a fresh key.
            ropeHistoryModel_bd.setId(null);
            ropeHistoryModelDao.insert(ropeHistoryModel_bd);

        } else {

            // An existing row accumulates the record's calories, count, duration and one more
            // training session.
            ropeHistoryModel_bd.setCalories(ropeHistoryModel_bd.getCalories()
                    + ropeTrainingProgramModel.getCalorie());//卡路里
            ropeHistoryModel_bd.setCounts(ropeHistoryModel_bd.getCounts()
                    + ropeTrainingProgramModel.getNumberOfExercises());//总次数
            ropeHistoryModel_bd.setExerciseTimeTotal(ropeHistoryModel_bd.getExerciseTimeTotal() +
                    ropeTrainingProgramModel.getExerciseTime());//总时长
            ropeHistoryModel_bd.setTrainingTimes(ropeHistoryModel_bd.getTrainingTimes() + 1);//训练次数

            //更新分类数据
            switch (ropeTrainingProgramModel.getTrainingType()) {
                case 249://自由
                    ropeHistoryModel_bd.setFreeCounts(ropeHistoryModel_bd.getFreeCounts()
                            + ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setFreeExerciseTime(ropeHistoryModel_bd.getFreeExerciseTime() +
                            ropeTrainingProgramModel.getExerciseTime());
                    break;

                case 250://计时

                    ropeHistoryModel_bd.setTimingCounts(ropeHistoryModel_bd.getTimingCounts() +
                            ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setTimingExerciseTime(ropeHistoryModel_bd.getTimingExerciseTime()
                            + ropeTrainingProgramModel.getExerciseTime());
                    break;

                case 251://计数

                    ropeHistoryModel_bd.setCountingCounts(ropeHistoryModel_bd.getCountingCounts() +
                            ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setCountingExerciseTime(ropeHistoryModel_bd.getCountingExerciseTime() +
                            ropeTrainingProgramModel.getExerciseTime());
                    break;

                case 258://任务

                    ropeHistoryModel_bd.setTaskCounts(ropeHistoryModel_bd.getTaskCounts() +
                            ropeTrainingProgramModel.getNumberOfExercises());
                    ropeHistoryModel_bd.setTaskExerciseTime(ropeHistoryModel_bd.getTaskExerciseTime() +
                            ropeTrainingProgramModel.getExerciseTime());
                    break;
            }

            // The updated row is written back only after all of its fields have been changed.
            ropeHistoryModelDao.update(ropeHistoryModel_bd);
        }
    }

    /**
     * 从记录所在日期的汇总数据中减去旧记录的数据
     *
     * @param ropeTrainingProgramModel_new 旧记录
     * @param uid                          用户id
     */
    private void subtractFromDailyHistory(RopeTrainingProgramModel ropeTrainingProgramModel_new, String uid) {
        // Despite its name, the parameter is the stored record before modification. Its figures
        // are the ones removed from the day's totals.
        RopeHistoryModelDao ropeHistoryModelDao = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao();

        //查询记录所在日期有无汇总数据
        String currentDate = recordDay(ropeTrainingProgramModel_new);
        RopeHistoryModel ropeHistoryModel_bd = ropeHistoryModelDao.queryBuilder()
                .where(RopeHistoryModelDao.Properties.CurrentDate.eq(currentDate),
                        RopeHistoryModelDao.Properties.Uid.eq(uid))
                .build().unique();

        //当日数据
        if (ropeHistoryModel_bd != null) {
            ropeHistoryModel_bd.setCalories(ropeHistoryModel_bd.getCalories() - ropeTrainingProgramModel_new.getCalorie());//卡路里
            ropeHistoryModel_bd.setCounts(ropeHistoryModel_bd.getCounts() - ropeTrainingProgramModel_new.getNumberOfExercises());//总次数
            ropeHistoryModel_bd.setExerciseTimeTotal(ropeHistoryModel_bd.getExerciseTimeTotal() -
                    ropeTrainingProgramModel_new.getExerciseTime());//总时长
            // Decrementing the training count here and incrementing it in updateDailyHistory keeps
            // a merged record counted once.
            ropeHistoryModel_bd.setTrainingTimes(ropeHistoryModel_bd.getTrainingTimes() - 1);//训练次数
            //更新分类数据
            switch (ropeTrainingProgramModel_new.getTrainingType()) {
                case 249://自由

                    ropeHistoryModel_bd.setFreeCounts(ropeHistoryModel_bd.getFreeCounts() - ropeTrainingProgramModel_new.getNumberOfExercises());
                    ropeHistoryModel_bd.setFreeExerciseTime(ropeHistoryModel_bd.getFreeExerciseTime() - ropeTrainingProgramModel_new.getExerciseTime());
                    break;

                case 250://计时

                    ropeHistoryModel_bd.setTimingCounts(ropeHistoryModel_bd.getTimingCounts() - ropeTrainingProgramModel_new.getNumberOfExercises());
                    ropeHistoryModel_bd.setTimingExerciseTime(ropeHistoryModel_bd.getTimingExerciseTime() - ropeTrainingProgramModel_new.getExerciseTime());
                    break;

                case 251://计数

                    ropeHistoryModel_bd.setCountingCounts(ropeHistoryModel_bd.getCountingCounts() - ropeTrainingProgramModel_new.getNumberOfExercises());
                    ropeHistoryModel_bd.setCountingExerciseTime(ropeHistoryModel_bd.getCountingExerciseTime() - ropeTrainingProgramModel_new.getExerciseTime());
                    break;
                case 258://任务

                    ropeHistoryModel_bd.setTaskCounts(ropeHistoryModel_bd.getTaskCounts() - ropeTrainingProgramModel_new.getNumberOfExercises());
                    ropeHistoryModel_bd.setTaskExerciseTime(ropeHistoryModel_bd.getTaskExerciseTime() - ropeTrainingProgramModel_new.getExerciseTime());
                    break;
            }
            // The reduced row is saved at once, so the following add step reads these reduced
            // values.
            ropeHistoryModelDao.update(ropeHistoryModel_bd);
        }
    }

    /**
     * 卡路里计算
     *
     * @param weight   体重
     * @param timeDiff 时长差（秒）
     * @param numDiff  次数差
     * @return 卡路里
     */
    public float calculateCalorie(double weight, long timeDiff, long numDiff) {
        // Jumps per minute over the difference, kept to 2 decimals. A zero timeDiff throws
        // ArithmeticException. Example: 60 jumps in 30 s gives 120.00.
        BigDecimal bpm = new BigDecimal(numDiff).multiply(new BigDecimal(60)).divide(new BigDecimal(timeDiff), 2, BigDecimal.ROUND_HALF_UP);
        float formula;
        // The bands are below 100 → 8.8, above 120 → 12.8, and 100 to 120 inclusive → 11.8. A
        // negative count difference gives a negative rate and falls in the lowest band.
        if (bpm.compareTo(new BigDecimal(100)) < 0) {//<100
            formula = 8.8f;
        } else if (bpm.compareTo(new BigDecimal(120)) > 0) {
            formula = 12.8f;
        } else {
            formula = 11.8f;
        }

        // Factor × weight × 3.5 / 200 × minutes. Example: 11.8 × 60 × 3.5 / 200 × 0.5 = 6.195.
        return (float) (formula * weight * 3.5 / 200 * ((double) timeDiff / 60));
    }
}
