/*
 * Shows the signed-in user's weight records grouped by day in an expandable list, filtered by a
 * time-slot tab and loaded one page at a time. initData loads from the server when a network is
 * available, caching each record locally through saveWeightRecord; otherwise, or when the server
 * call fails, it pages through the local database. Both paths fill the shared dateKeys and
 * groupedRecords, which the adapter reads directly. In manage mode, selections feed a two-record
 * comparison screen or a confirmed delete; deleteSelectedRecords picks between removing, hiding or
 * queueing each record based on connectivity, upload state and the user's latest target, and keeps
 * the daily WeightHistoryModel averages in step through removeRecordStats.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.adapter.WeightHistoryAdapter;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightDeleteModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.TrendWeightHistory;
import com.zalmebex.wolo.model.TrendWeightHistoryResponse;
import com.zalmebex.wolo.model.WeightDeleteModel;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.expandablelistview.DelSlideExpandableListView;
import com.zalmebex.wolo.widget.swipe.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightHistoryActivity extends BaseActivity implements View.OnClickListener, WeightHistoryAdapter.DataChangeListener, WeightHistoryAdapter.ActionListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_choose_all)
    LinearLayout ll_choose_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_comparison)
    TextView tv_comparison;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.exListView)
    DelSlideExpandableListView exListView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ck_all)
    CheckBox ck_all;
    @BindView(R.id.ll_all_day)
    LinearLayout ll_all_day;
    @BindView(R.id.ll_morning)
    LinearLayout ll_morning;
    @BindView(R.id.ll_forenoon)
    LinearLayout ll_forenoon;
    @BindView(R.id.ll_noon)
    LinearLayout ll_noon;
    @BindView(R.id.ll_afternoon)
    LinearLayout ll_afternoon;
    @BindView(R.id.ll_evening)
    LinearLayout ll_evening;
    @BindView(R.id.iv_all_day)
    View iv_all_day;
    @BindView(R.id.iv_morning)
    View iv_morning;
    @BindView(R.id.iv_forenoon)
    View iv_forenoon;
    @BindView(R.id.iv_noon)
    View iv_noon;
    @BindView(R.id.iv_afternoon)
    View iv_afternoon;
    @BindView(R.id.iv_evening)
    View iv_evening;
    @BindView(R.id.tv_all_day)
    TextView tv_all_day;
    @BindView(R.id.tv_morning)
    TextView tv_morning;
    @BindView(R.id.tv_forenoon)
    TextView tv_forenoon;
    @BindView(R.id.tv_noon)
    TextView tv_noon;
    @BindView(R.id.tv_afternoon)
    TextView tv_afternoon;
    @BindView(R.id.tv_evening)
    TextView tv_evening;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private String tag = WeightHistoryActivity.class.getSimpleName();
    /**
     * Day keys in display order; group position N in the list is dateKeys.get(N), so every key
     * here must also map to a list in groupedRecords.
     */
    private List<String> dateKeys = new ArrayList<>();
    /**
     * Day key to that day's records. The adapter is built on this very map and on dateKeys, so
     * both are cleared and mutated in place rather than reassigned, or the adapter would keep
     * showing the old instances.
     */
    private Map<String, List<WeightInformationModel>> groupedRecords = new HashMap<>();
    private WeightHistoryAdapter historyAdapter;
    /**
     * Records picked for comparison or deletion, kept in step with selectedUids; rebuilt by
     * collectSelection or replaced with a single item by onChildDelete.
     */
    private List<WeightInformationModel> selectedModels;
    /**
     * True while the manage bar is shown; child clicks then toggle selection instead of opening
     * the report.
     */
    private boolean manageMode;
    private WeightInformationModelDao weightInformationDao;
    private WeightDeleteModelDao weightDeleteDao;
    private WeightHistoryModelDao weightHistoryDao;
    private String uid;
    private String token;
    /**
     * Generated once in initWindows and sent with every request this screen makes.
     */
    private String deviceId;
    /**
     * Unique identifications of the selected records, same order as selectedModels; joined with
     * commas for the server delete call.
     */
    private List<String> selectedUids;
    private Dialog deleteDialog;
    private Dialog loadingDialog;
    /**
     * 1-based page; page 1 clears the list before loading, higher pages append to it.
     */
    private int pageNumber = 1;
    private TargetModelDao targetDao;
    /**
     * Selected tab: 1 is the whole day and 2 to 6 are the other tabs, as set in onClickView; sent
     * to the server and, when not 1, used as a database filter.
     */
    private int timeSlot = 1;
    private Gson gson;
    private int lastGroupIndex;
    /**
     * Per-user flag read from the preference "isCal" plus uid, default 0; stamped on newly cached
     * records and checked in removeRecordStats.
     */
    private int calFlag;

    @Override
    protected View getContentView() {
        // The view is set as content and initWindows runs at once, so the @BindView fields it
        // reads must already be bound by this point.
        View contentView = View.inflate(this, R.layout.activity_weight_history, null);
        setContentView(contentView);
        //初始化界面
        initWindows();
        return contentView;
    }

    /**
     * Order matters here: the DAOs, token, uid and calFlag are set before initData, whose queries
     * use them, and initListView runs before initData because initData calls notifyDataSetChanged
     * on the adapter.
     */
    private void initWindows() {
        tv_title.setText(AppUtils.getString(R.string.history));
        tv_right_title.setText(AppUtils.getString(R.string.manager));
        tv_right_title.setVisibility(View.VISIBLE);

        weightInformationDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        weightDeleteDao = MutiApplication.getInstance().getDaoSession().getWeightDeleteModelDao();

        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        token = PrefsUtils.getString(this, "token");
        // The uid is taken from the stored token and scopes every local query on this screen.
        uid = StringUtils.getUidFromToken(token);
        deviceId = StringUtils.generateNonce();
        gson = new Gson();
        calFlag = PrefsUtils.getInt(this, "isCal" + uid, 0);

        getIntent();
        initListView();
        //初始化数据
        initData();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
        swipeLayout.setColor(
                R.color.text_color_light_blue_trans,
                R.color.text_color_light_blue,
                R.color.text_color_blue_middle,
                R.color.text_color_blue);
        // Mode BOTH enables pull-to-refresh (onRefreshData) and load-more (onLoadMore).
        swipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        swipeLayout.setLoadNoFull(false);
    }

    private void initListView() {

        // The adapter receives the same list and map objects this activity fills, plus the current
        // manageMode value.
        historyAdapter = new WeightHistoryAdapter(dateKeys, groupedRecords, this, manageMode);
        historyAdapter.setChangeListener(this);
        historyAdapter.setListener(this);
        exListView.setAdapter(historyAdapter);
        // 点击分组中的子item回调
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Maps the clicked group position to its day key and then to that day's records; a
                // missing list makes the click a no-op.
                String createDate = dateKeys.get(groupPosition);
                List<WeightInformationModel> groupWeightInformationModels = groupedRecords.get(createDate);
                if (groupWeightInformationModels == null) {
                    return false;
                }
                WeightInformationModel weightInformationModel = groupWeightInformationModels.get(childPosition);
                if (weightInformationModel != null) {
                    // In manage mode the tap flips the record's chosen flag and recomputes the
                    // selection; comparison is enabled only when exactly two records are chosen,
                    // so a third tap disables it again.
                    if (manageMode) {
                        weightInformationModel.setChoosed(!weightInformationModel.isChoosed());
                        historyAdapter.notifyDataSetChanged();
                        collectSelection();
                        if (selectedUids.size() == 2) {
                            tv_comparison.setBackgroundResource(R.drawable.round_blue_little_shape);
                            tv_comparison.setEnabled(true);
                        } else {
                            tv_comparison.setBackgroundResource(R.drawable.round_dark_gray_small_shape);
                            tv_comparison.setEnabled(false);
                        }
                    } else {
                        // Outside manage mode the tapped record is handed to the report screen as
                        // an extra.
                        Intent intent = new Intent(WeightHistoryActivity.this, SurveyReportActivity.class);
                        intent.putExtra("weightInformationModel", weightInformationModel);
                        AppUtils.startActivitySafely(intent);
                    }
                }
                // Returns false in every case.
                return false;
            }
        });
    }

    /**
     * 第一页时清空数据，有网络时从服务器加载，否则从本地数据库加载
     */
    private void initData() {
        // Only the first page resets the grouped data; later pages append, so refresh, tab change
        // and post-delete reload all set pageNumber to 1 first.
        if (pageNumber == 1) {
            dateKeys.clear();
            groupedRecords.clear();
            historyAdapter.notifyDataSetChanged();
        }
        // With no network the same page is read from the local database instead.
        if (AppUtils.isNetworkConnected(this)) {
            queryDataFromHttp();
        } else {
            queryDataFromDb();
        }
    }

    /**
     * Requests one page with page size 10 for the current time slot; on success each returned day
     * group is appended and cached, and on an error code, a null body or a failure the same
     * pageNumber is read from the database instead.
     */
    private void queryDataFromHttp() {
        loadingDialog.show();
        ApiClient.getService().getWeightHistory(token, deviceId, pageNumber, 10, timeSlot).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + "，趋势-体重历史记录：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    // The data payload is turned back into JSON and parsed as
                    // TrendWeightHistoryResponse, since getData is not already that type.
                    TrendWeightHistoryResponse trendWeightHistoryResponse = gson.fromJson(gson.toJson(baseResponse.getData()), TrendWeightHistoryResponse.class);
                    if (trendWeightHistoryResponse != null) {
                        final List<TrendWeightHistory> trendWeightHistorySingleVOList = trendWeightHistoryResponse.getTrendWeightHistorySingleVOList();
                        if (trendWeightHistorySingleVOList != null) {
                            if (dateKeys.size() > 0) {
                                lastGroupIndex = dateKeys.size() - 1;
                            }
                            // Each server group becomes a day key plus its record list;
                            // saveTrendHistory then caches those records locally, which also gives
                            // already-cached models their database ids.
                            for (TrendWeightHistory trendWeightHistory : trendWeightHistorySingleVOList) {
                                dateKeys.add(trendWeightHistory.getDateTime());
                                groupedRecords.put(trendWeightHistory.getDateTime(), trendWeightHistory.getList());
                                saveTrendHistory(trendWeightHistory);
                            }
                            historyAdapter.notifyDataSetChanged();
                            // Re-expands every group so new groups appear open.
                            notifyExListView();
                        }
                    }
                } else {
                    // A null body or a code other than 200 falls back to the local page.
                    queryDataFromDb();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + "，趋势-体重历史记录错误：" + t.getMessage());
                queryDataFromDb();
            }
        });
    }

    /**
     * 分页查询数据库，每页20条数据
     */
    private void queryDataFromDb() {
        List<WeightInformationModel> weightInformationModels;
        // Twenty records per page: page 1 starts at offset 0 and page 3 at offset 40.
        int startIndex = (pageNumber - 1) * 20;
        // Slot 1 takes every non-hidden record of the user; other slots also match TimeSlot, and
        // newest records come first in both queries.
        if (timeSlot == 1) {
            weightInformationModels = weightInformationDao.queryBuilder()
                    .offset(startIndex)
                    .where(WeightInformationModelDao.Properties.Uid.eq(uid), WeightInformationModelDao.Properties.Hide.eq(0))
                    .orderDesc(WeightInformationModelDao.Properties.CreateDateTime)
                    .limit(20)
                    .list();
        } else {
            weightInformationModels = weightInformationDao.queryBuilder()
                    .offset(startIndex)
                    .where(WeightInformationModelDao.Properties.Uid.eq(uid), WeightInformationModelDao.Properties.Hide.eq(0), WeightInformationModelDao.Properties.TimeSlot.eq(timeSlot))
                    .orderDesc(WeightInformationModelDao.Properties.CreateDateTime)
                    .limit(20)
                    .list();
        }
        if (weightInformationModels != null) {
            for (WeightInformationModel weightInformationModel : weightInformationModels) {
                // The first ten characters of the creation date string serve as the day key the
                // records are grouped under.
                String createDate = weightInformationModel.getCreateDate().substring(0, 10);
                List<WeightInformationModel> groupWeightInformationModels = groupedRecords.get(createDate);
                // An existing day list is reused, so a day split across two pages merges into one
                // group; removing and putting it back leaves the same list under the key.
                if (groupWeightInformationModels != null) {
                    groupedRecords.remove(createDate);
                } else {
                    groupWeightInformationModels = new ArrayList<>();
                }
                groupWeightInformationModels.add(weightInformationModel);
                // A day key is added only once, keeping group order equal to the order days were
                // first seen, newest first.
                if (!dateKeys.contains(createDate)) {
                    dateKeys.add(createDate);
                }
                groupedRecords.put(createDate, groupWeightInformationModels);
            }
        }
        historyAdapter.notifyDataSetChanged();
        notifyExListView();
    }

    /**
     * Expands every group the adapter currently reports, so groups stay open after each reload.
     */
    private void notifyExListView() {
        //默认展开,页面刷新时展开
        for (int i = 0; i < historyAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
    }

    /**
     * Rebuilds both selection lists from scratch by walking every group in dateKeys order and
     * taking records whose chosen flag is set; it fails if a key in dateKeys has no list in
     * groupedRecords.
     */
    private void collectSelection() {
        selectedUids = new ArrayList<>();
        selectedModels = new ArrayList<>();
        for (int i = 0; i < dateKeys.size(); i++) {
            String dateKey = dateKeys.get(i);
            List<WeightInformationModel> weightInformationModels = groupedRecords.get(dateKey);
            for (int j = 0; j < weightInformationModels.size(); j++) {
                WeightInformationModel weightInformationModel = weightInformationModels.get(j);
                if (weightInformationModel.isChoosed()) {
                    selectedModels.add(weightInformationModel);
                    selectedUids.add(weightInformationModel.getUniqueIdentification());
                }
            }
        }
    }

    /**
     * 全选/取消全选
     */
    private void toggleSelectAll() {
        // The checkbox state is flipped first, then every loaded record is set to its new value,
        // so one tap selects or clears all records on the loaded pages.
        if (ck_all.isChecked()) {
            ck_all.setChecked(false);
        } else {
            ck_all.setChecked(true);
        }
        for (int i = 0; i < dateKeys.size(); i++) {
            String dateKey = dateKeys.get(i);
            List<WeightInformationModel> weightInformationModels = groupedRecords.get(dateKey);
            for (int j = 0; j < weightInformationModels.size(); j++) {
                WeightInformationModel weightInformationModel = weightInformationModels.get(j);
                weightInformationModel.setChoosed(ck_all.isChecked());
            }
        }
        historyAdapter.notifyDataSetChanged();
        collectSelection();
        // Select-all enables comparison only when exactly two records are loaded, for example two
        // records in total; with three or more it stays disabled.
        if (selectedUids.size() == 2) {
            tv_comparison.setBackgroundResource(R.drawable.round_blue_little_shape);
            tv_comparison.setEnabled(true);
        } else {
            tv_comparison.setBackgroundResource(R.drawable.round_dark_gray_small_shape);
            tv_comparison.setEnabled(false);
        }
    }

    /**
     * 删除选中的体重记录
     */
    private void deleteSelectedRecords() {
        // Online, the server delete runs first and local rows change only after a 200 response;
        // offline, local rows are changed at once and uploaded ones are queued for later removal.
        if (AppUtils.isNetworkConnected(this)) {
            loadingDialog.show();
            // The server receives the selected unique identifications joined with commas.
            ApiClient.getService().deleteWeightHistory(token, deviceId, StringUtils.join(selectedUids, ",")).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    loadingDialog.dismiss();
                    BaseResponse baseResponse = response.body();
                    Logger.error(tag + ",趋势-删除体重历史：" + baseResponse);
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        // Only the user's target with the greatest StartingTimeInter is checked
                        // against each record.
                        TargetModel targetModel = targetDao.queryBuilder()
                                .where(TargetModelDao.Properties.Uid.eq(uid))
                                .orderDesc(TargetModelDao.Properties.StartingTimeInter)
                                .limit(1)
                                .build().unique();
                        // Online, every selected record is removed from the local table; what
                        // varies is whether removeRecordStats treats it as part of a finished
                        // plan.
                        for (WeightInformationModel weightInformationModel : selectedModels) {
                            // Without any target, records are deleted and stats reduced with
                            // isFinish false.
                            if (targetModel == null) {
                                //可以直接删除记录
                                weightInformationDao.delete(weightInformationModel);
                                removeRecordStats(weightInformationModel, false);
                                continue;
                            }
                            String startingTime = targetModel.getStartingTime();
                            String endTime = targetModel.getEndTime();
                            long startingTimeInter = TimeUtils.parseDate(startingTime);
                            long endTimeInter = TimeUtils.parseDate(endTime);
                            // A record is inside the plan when its creation time falls between the
                            // parsed start and end, both ends included.
                            long createDateTime = weightInformationModel.getCreateDateTime();
                            //如果是计划中的
                            if (createDateTime >= startingTimeInter && createDateTime <= endTimeInter) {
                                //如果计划已经完成
                                if (targetModel.getFlag() == 1) {
                                    // A record inside a plan whose flag is 1 is passed with
                                    // isFinish true, so the day's finish weight ends up as the
                                    // average after removal.
                                    weightInformationDao.delete(weightInformationModel);
                                    removeRecordStats(weightInformationModel, true);
                                } else {
                                    //计划没有完成，可以直接删除
                                    weightInformationDao.delete(weightInformationModel);
                                    removeRecordStats(weightInformationModel, false);
                                }
                            } else {
                                //计划之外的，可以直接删除
                                weightInformationDao.delete(weightInformationModel);
                                removeRecordStats(weightInformationModel, false);
                            }
                        }
                        // The list is reloaded from page 1 so deleted records disappear and group
                        // positions are rebuilt.
                        pageNumber = 1;
                        initData();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // On failure nothing local is changed and the selection stays as it was.
                    loadingDialog.dismiss();
                    Logger.error(tag + ",趋势-删除体重历史错误：" + t.getMessage());
                }
            });
        } else {
            // Same latest-target lookup as the online branch, used to choose each record's offline
            // handling.
            TargetModel targetModel = targetDao.queryBuilder()
                    .where(TargetModelDao.Properties.Uid.eq(uid))
                    .orderDesc(TargetModelDao.Properties.StartingTimeInter)
                    .limit(1)
                    .build().unique();
            for (WeightInformationModel weightInformationModel : selectedModels) {
                // A pending-delete entry is built for every record but inserted only in the
                // branches that queue a server delete.
                WeightDeleteModel weightDeleteModel = new WeightDeleteModel();
                weightDeleteModel.setWeightUniqueIdentification(weightInformationModel.getUniqueIdentification());
                if (targetModel == null) {
                    // An uploaded record (isUpload equal to 1) is hidden with Hide set to 1 rather
                    // than deleted, which keeps it out of the Hide equal to 0 queries, and its
                    // unique identification is queued in the delete table; a record not yet
                    // uploaded is removed outright.
                    if (weightInformationModel.getIsUpload() != null && weightInformationModel.getIsUpload() == 1) {
                        weightInformationModel.setHide(1);
                        removeRecordStats(weightInformationModel, false);
                        weightInformationDao.update(weightInformationModel);
                        // Clearing the id before insert lets the database assign a new key.
                        weightDeleteModel.setId(null);
                        weightDeleteDao.insert(weightDeleteModel);
                    } else {
                        weightInformationDao.delete(weightInformationModel);
                        removeRecordStats(weightInformationModel, false);
                    }
                    continue;
                }
                String startingTime = targetModel.getStartingTime();
                String endTime = targetModel.getEndTime();
                long startingTimeInter = TimeUtils.parseDate(startingTime);
                long endTimeInter = TimeUtils.parseDate(endTime);
                long createDateTime = weightInformationModel.getCreateDateTime();
                // The in-plan checks use the same inclusive range as the online branch.
                if (createDateTime >= startingTimeInter && createDateTime <= endTimeInter) {
                    //如果计划已经完成
                    if (targetModel.getFlag() == 1) {
                        // In a finished plan an uploaded record is deleted, not hidden, and the
                        // queued entry also carries the target's unique identification.
                        if (weightInformationModel.getIsUpload() != null && weightInformationModel.getIsUpload() == 1) {
                            weightInformationDao.delete(weightInformationModel);
                            removeRecordStats(weightInformationModel, true);
                            weightDeleteModel.setScheduleUniqueIdentification(targetModel.getUniqueIdentification());
                            weightDeleteModel.setId(null);
                            weightDeleteDao.insert(weightDeleteModel);
                        } else {
                            //如果该记录还没上传服务器，直接删除
                            weightInformationDao.delete(weightInformationModel);
                            removeRecordStats(weightInformationModel, true);
                        }
                    } else {
                        //计划还在进行当中
                        if (weightInformationModel.getIsUpload() != null && weightInformationModel.getIsUpload() == 1) {
                            // While the plan is still running, an uploaded record is hidden and
                            // queued like a record outside any plan.
                            weightInformationModel.setHide(1);
                            removeRecordStats(weightInformationModel, false);
                            weightInformationDao.update(weightInformationModel);
                            weightDeleteModel.setId(null);
                            weightDeleteDao.insert(weightDeleteModel);
                        } else {
                            //未上传服务器的记录直接删除
                            weightInformationDao.delete(weightInformationModel);
                            removeRecordStats(weightInformationModel, false);
                        }
                    }
                } else {
                    if (weightInformationModel.getIsUpload() != null && weightInformationModel.getIsUpload() == 1) {
                        weightInformationModel.setHide(1);
                        removeRecordStats(weightInformationModel, false);
                        weightInformationDao.update(weightInformationModel);
                        weightDeleteModel.setId(null);
                        weightDeleteDao.insert(weightDeleteModel);
                    } else {
                        //未上传服务器的记录直接删除
                        weightInformationDao.delete(weightInformationModel);
                        removeRecordStats(weightInformationModel, false);
                    }
                }
            }
            // Offline deletes also reload from the first page.
            pageNumber = 1;
            initData();
        }
    }

    @OnClick({R.id.ll_all_day, R.id.ll_choose_all, R.id.ll_morning, R.id.ll_afternoon, R.id.ll_back, R.id.ll_forenoon, R.id.ll_noon, R.id.tv_delete, R.id.ll_evening, R.id.tv_comparison, R.id.tv_right_title})
    public void onClickView(View view) {
        // Handles the header, tab and bottom-bar clicks bound through ButterKnife.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_choose_all:
                toggleSelectAll();
                break;
            //具体项目删除
            case R.id.tv_delete:
                // Delete recomputes the selection and only opens the confirm dialog when at least
                // one record is chosen; the dialog's buttons come back to onClick.
                collectSelection();
                if (selectedModels.size() == 0) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.please_choose));
                    return;
                }
                deleteDialog = DialogUtils.createDoubleButtonDialog(
                        this,
                        AppUtils.getString(R.string.warning),
                        AppUtils.getString(R.string.delete_history_show),
                        this);
                break;
            case R.id.tv_comparison:
                // Exactly two chosen records open the comparison screen; any other count shows a
                // prompt instead.
                collectSelection();
                if (selectedModels.size() == 2) {
                    // The button stays disabled after launching until onResume enables it again,
                    // blocking a second launch from repeated taps.
                    tv_comparison.setEnabled(false);
                    Intent intent = new Intent(this, DataComparisonActivity.class);
                    // This cast requires selectedModels to be an ArrayList, which collectSelection
                    // guarantees, holding Parcelable models.
                    intent.putParcelableArrayListExtra("selectWeightInformationModelList", (ArrayList<? extends Parcelable>) selectedModels);
                    AppUtils.startActivitySafely(intent);
                } else {
                    AppUtils.showToast(this, AppUtils.getString(R.string.please_choose_two));
                }
                break;
            case R.id.tv_right_title:
                // Toggles manage mode, switching the header text and colours and showing or hiding
                // the bottom bar; the adapter is told the new mode and groups are re-expanded.
                if (manageMode) {
                    manageMode = false;
                    tv_right_title.setText(AppUtils.getString(R.string.manager));
                    tv_right_title.setBackgroundResource(R.color.transparent);
                    tv_right_title.setTextColor(AppUtils.getColor(R.color.text_color_black));
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    manageMode = true;
                    tv_right_title.setText(AppUtils.getString(R.string.complete));
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_right_title.setBackgroundResource(R.drawable.round_blue_little_shape);
                    tv_right_title.setTextColor(AppUtils.getColor(R.color.white));
                }
                historyAdapter.setEditable(manageMode);
                notifyExListView();
                break;
            case R.id.ll_all_day:
                // Each tab sets its slot, restyles the tabs and reloads from page 1 for that slot.
                timeSlot = 1;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            case R.id.ll_morning:
                timeSlot = 2;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            case R.id.ll_forenoon:
                timeSlot = 3;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            case R.id.ll_noon:
                timeSlot = 4;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            case R.id.ll_afternoon:
                timeSlot = 5;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            case R.id.ll_evening:
                timeSlot = 6;
                updateTimeSlotTabs();
                pageNumber = 1;
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the tab for timeSlot: its text turns blue and its indicator is shown while all others
     * turn gray and hide; any value outside 1 to 6 leaves the tabs unchanged.
     */
    private void updateTimeSlotTabs() {
        switch (timeSlot) {
            case 1:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all_day.setVisibility(View.VISIBLE);
                iv_morning.setVisibility(View.GONE);
                iv_forenoon.setVisibility(View.GONE);
                iv_noon.setVisibility(View.GONE);
                iv_afternoon.setVisibility(View.GONE);
                iv_evening.setVisibility(View.GONE);
                break;
            case 2:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all_day.setVisibility(View.GONE);
                iv_morning.setVisibility(View.VISIBLE);
                iv_forenoon.setVisibility(View.GONE);
                iv_noon.setVisibility(View.GONE);
                iv_afternoon.setVisibility(View.GONE);
                iv_evening.setVisibility(View.GONE);
                break;
            case 3:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all_day.setVisibility(View.GONE);
                iv_morning.setVisibility(View.GONE);
                iv_forenoon.setVisibility(View.VISIBLE);
                iv_noon.setVisibility(View.GONE);
                iv_afternoon.setVisibility(View.GONE);
                iv_evening.setVisibility(View.GONE);
                break;
            case 4:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all_day.setVisibility(View.GONE);
                iv_morning.setVisibility(View.GONE);
                iv_forenoon.setVisibility(View.GONE);
                iv_noon.setVisibility(View.VISIBLE);
                iv_afternoon.setVisibility(View.GONE);
                iv_evening.setVisibility(View.GONE);
                break;
            case 5:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all_day.setVisibility(View.GONE);
                iv_morning.setVisibility(View.GONE);
                iv_forenoon.setVisibility(View.GONE);
                iv_noon.setVisibility(View.GONE);
                iv_afternoon.setVisibility(View.VISIBLE);
                iv_evening.setVisibility(View.GONE);
                break;
            case 6:
                tv_all_day.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_morning.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_forenoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_noon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_afternoon.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_evening.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                iv_all_day.setVisibility(View.GONE);
                iv_morning.setVisibility(View.GONE);
                iv_forenoon.setVisibility(View.GONE);
                iv_noon.setVisibility(View.GONE);
                iv_afternoon.setVisibility(View.GONE);
                iv_evening.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 处理模态窗口点击处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Confirm and cancel clicks from the delete dialog built in onClickView or onChildDelete.
        switch (view.getId()) {
            case R.id.tv_common_ensure:
                deleteDialog.dismiss();
                // Deletes whatever selectedModels holds at this moment, either the manage-mode
                // selection or the single swiped item.
                deleteSelectedRecords();
                break;
            case R.id.tv_common_cancel:
                deleteDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the comparison button that was disabled when the comparison screen was
        // opened.
        tv_comparison.setEnabled(true);
    }

    @Override
    public void onChildDelete(int groupPosition, int childPosition) {
        // Replaces any manage-mode selection with only this child, so confirming deletes just the
        // swiped record.
        selectedModels = new ArrayList<>();
        selectedUids = new ArrayList<>();
        String dateKey = dateKeys.get(groupPosition);
        List<WeightInformationModel> weightInformationModels = groupedRecords.get(dateKey);
        WeightInformationModel weightInformationModel = weightInformationModels.get(childPosition);
        selectedModels.add(weightInformationModel);
        selectedUids.add(weightInformationModel.getUniqueIdentification());
        deleteDialog = DialogUtils.createDoubleButtonDialog(
                this,
                AppUtils.getString(R.string.warning),
                AppUtils.getString(R.string.delete_history_show),
                this);
    }

    /**
     * 缓存数据处理
     *
     * @param trendWeightHistory
     */
    private void saveTrendHistory(TrendWeightHistory trendWeightHistory) {
        // Caches every record of one server day group; a null or empty list caches nothing.
        List<WeightInformationModel> list = trendWeightHistory.getList();
        if (list != null && list.size() > 0) {
            for (WeightInformationModel weightInformationModel : list) {
                saveWeightRecord(weightInformationModel);
            }
        }
    }

    /**
     * 体重缓存数据
     *
     * @param updateModel
     */
    private void saveWeightRecord(WeightInformationModel updateModel) {
        // Looks up the cached row by unique identification; unique() expects at most one match.
        WeightInformationModel weightInformationModel = weightInformationDao.queryBuilder()
                .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(updateModel.getUniqueIdentification()))
                .build().unique();
        // A new record is stored visible with the current calFlag, a fresh key and a creation time
        // parsed from its date string, and is then added into that day's summary row.
        if (weightInformationModel == null) {
            updateModel.setHide(0);
            updateModel.setIsCal(calFlag);
            updateModel.setId(null);
            updateModel.setCreateDateTime(TimeUtils.parseDateTime(updateModel.getCreateDate()));
            weightInformationDao.insert(updateModel);
            //脂肪重量大于0时统计脂肪数据
            double fatRate = updateModel.getFatWeight();
            String trendDate = updateModel.getCreateDate().substring(0, 10);
            //表及历史数据设置
            WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder()
                    .where(WeightHistoryModelDao.Properties.CreateDate.eq(trendDate), WeightHistoryModelDao.Properties.Uid.eq(uid))
                    .build().unique();
            // The first record of a day starts the summary with a count of 1 and its own values as
            // the averages.
            if (weightHistoryModel == null) {
                WeightHistoryModel updateWeightHistoryModel = new WeightHistoryModel();
                updateWeightHistoryModel.setUid(uid);
                updateWeightHistoryModel.setCreateDate(trendDate);
                updateWeightHistoryModel.setAverageWeight(updateModel.getCurrentWeight());
                updateWeightHistoryModel.setWeighingTimes(1);
                if (fatRate > 0) {
                    updateWeightHistoryModel.setFatTimes(1);
                    updateWeightHistoryModel.setAverageFatWeight(updateModel.getFatWeight());
                    updateWeightHistoryModel.setAverageFatWeightRate(updateModel.getFatRate());
                    updateWeightHistoryModel.setAverageMuscleContent(updateModel.getMuscleContent());
                    updateWeightHistoryModel.setAverageMuscleRate(updateModel.getMuscleRate());
                }
                updateWeightHistoryModel.setId(null);
                weightHistoryDao.insert(updateWeightHistoryModel);
            } else {
                // Averages are updated from the stored count: an average of 70.0 over 2 weighings
                // plus a new 73.0 gives a sum of 213.0 over 3, an average of 71.0.
                int weighingTimes = weightHistoryModel.getWeighingTimes();
                double averageWeight = weightHistoryModel.getAverageWeight();
                double weight = averageWeight * (double) weighingTimes;
                weight += updateModel.getCurrentWeight();
                averageWeight = weight / (double) ++weighingTimes;
                weightHistoryModel.setWeighingTimes(weighingTimes);
                weightHistoryModel.setAverageWeight(averageWeight);
                if (fatRate > 0) {
                    // The fat count is incremented once; for example an average fat weight of 20.0
                    // over 1 plus 22.0 gives 42.0 over 2, that is 21.0.
                    int fatTimes = weightHistoryModel.getFatTimes();
                    double averageFatWeight = weightHistoryModel.getAverageFatWeight();
                    double fatWeight = averageFatWeight * (double) fatTimes;
                    fatWeight += updateModel.getFatWeight();
                    averageFatWeight = fatWeight / (double) ++fatTimes;

                    // 总和按加入本条记录前的次数计算
                    double averageFatWeightRate = weightHistoryModel.getAverageFatWeightRate();
                    double fatRated = averageFatWeightRate * (double) (fatTimes - 1);
                    fatRated += updateModel.getFatRate();
                    averageFatWeightRate = fatRated / (double) fatTimes;

                    double averageMuscleContent = weightHistoryModel.getAverageMuscleContent();
                    double muscleContent = averageMuscleContent * (double) (fatTimes - 1);
                    muscleContent += updateModel.getMuscleContent();
                    averageMuscleContent = muscleContent / (double) fatTimes;

                    double averageMuscleRate = weightHistoryModel.getAverageMuscleRate();
                    double muscleRate = averageMuscleRate * (double) (fatTimes - 1);
                    muscleRate += updateModel.getMuscleRate();
                    averageMuscleRate = muscleRate / (double) fatTimes;

                    weightHistoryModel.setFatTimes(fatTimes);
                    weightHistoryModel.setAverageFatWeight(averageFatWeight);
                    weightHistoryModel.setAverageFatWeightRate(averageFatWeightRate);
                    weightHistoryModel.setAverageMuscleContent(averageMuscleContent);
                    weightHistoryModel.setAverageMuscleRate(averageMuscleRate);
                }
                weightHistoryDao.update(weightHistoryModel);
            }
        } else {
            // The listed model takes the cached row's id, so deleting it removes that row.
            updateModel.setId(weightInformationModel.getId());
        }
    }

    /**
     * 删除体重缓存数据
     *
     * @param weightInformationModel
     */
    private void removeRecordStats(WeightInformationModel weightInformationModel, boolean isFinish) {
        // Records with a negative supplement are skipped when calFlag is 1, leaving the day
        // summary unchanged.
        if (weightInformationModel.getSupplement() < 0 && calFlag == 1) {
            return;
        }
        // Finds the user's summary row for the record's day; without one nothing is changed.
        String createDate = weightInformationModel.getCreateDate().substring(0, 10);
        WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder()
                .where(WeightHistoryModelDao.Properties.Uid.eq(uid), WeightHistoryModelDao.Properties.CreateDate.eq(createDate))
                .build().unique();
        if (weightHistoryModel != null) {
            double averageWeight = weightHistoryModel.getAverageWeight();
            //完成的时要获取值
            weightHistoryModel.setFinishWeight(averageWeight);
            int weighingTimes = weightHistoryModel.getWeighingTimes();
            double weight = averageWeight * Double.valueOf(weighingTimes);
            // When the count reaches zero the average is zeroed instead of dividing by zero.
            weighingTimes--;
            if (weighingTimes > 0) {
                weight -= weightInformationModel.getCurrentWeight();
                averageWeight = weight / Double.valueOf(weighingTimes);
                weightHistoryModel.setWeighingTimes(weighingTimes);
                weightHistoryModel.setAverageWeight(averageWeight);
            } else {
                weightHistoryModel.setWeighingTimes(0);
                weightHistoryModel.setAverageWeight(0d);
            }
            // The finish weight was set to the average before removal; for a finished plan it is
            // overwritten with the average after removal.
            if (isFinish) {
                weightHistoryModel.setFinishWeight(averageWeight);
            }
            // Fat and muscle averages are reversed only for records that had a fat weight above
            // zero, mirroring how saveWeightRecord counted them.
            if (weightInformationModel.getFatWeight() > 0) {
                int fatTimes = weightHistoryModel.getFatTimes();
                double averageFatWeight = weightHistoryModel.getAverageFatWeight();
                double averageFatWeightRate = weightHistoryModel.getAverageFatWeightRate();
                double averageMuscleContent = weightHistoryModel.getAverageMuscleContent();
                double averageMuscleRate = weightHistoryModel.getAverageMuscleRate();

                // Each average times the old count rebuilds the sum, the record's value is
                // subtracted and the result divided by the new count; at a count of zero all of
                // them reset to 0.
                double fatWeight = averageFatWeight * Double.valueOf(fatTimes);
                double fatRate = averageFatWeightRate * Double.valueOf(fatTimes);
                double muscleContent = averageMuscleContent * Double.valueOf(fatTimes);
                double muscleRate = averageMuscleRate * Double.valueOf(fatTimes);

                fatTimes--;
                if (fatTimes > 0) {
                    fatWeight -= weightInformationModel.getFatWeight();
                    averageFatWeight = fatWeight / Double.valueOf(fatTimes);

                    fatRate -= weightInformationModel.getFatRate();
                    averageFatWeightRate = fatRate / Double.valueOf(fatTimes);

                    muscleContent -= weightInformationModel.getMuscleContent();
                    averageMuscleContent = muscleContent / Double.valueOf(fatTimes);

                    muscleRate -= weightInformationModel.getMuscleRate();
                    averageMuscleRate = muscleRate / Double.valueOf(fatTimes);
                    weightHistoryModel.setFatTimes(fatTimes);
                    weightHistoryModel.setAverageFatWeight(averageFatWeight);
                    weightHistoryModel.setAverageFatWeightRate(averageFatWeightRate);
                    weightHistoryModel.setAverageMuscleContent(averageMuscleContent);
                    weightHistoryModel.setAverageMuscleRate(averageMuscleRate);
                } else {
                    weightHistoryModel.setFatTimes(0);
                    weightHistoryModel.setAverageFatWeight(0d);
                    weightHistoryModel.setAverageFatWeightRate(0d);
                    weightHistoryModel.setAverageMuscleContent(0d);
                    weightHistoryModel.setAverageMuscleRate(0d);
                }
            }
            // A day whose average weight is now exactly 0 has its summary row deleted; otherwise
            // the row is updated.
            if (weightHistoryModel.getAverageWeight() == 0D) {
                weightHistoryDao.delete(weightHistoryModel);
            } else {
                weightHistoryDao.update(weightHistoryModel);
            }
        }
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh reloads page 1; the indicator is cleared right after the load starts,
        // not when a server reply arrives.
        pageNumber = 1;
        initData();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page, which initData appends to the existing groups.
        pageNumber++;
        initData();
        swipeLayout.setLoading(false);
    }

    @Override
    public void onGroupToggle(int groupPosition, boolean isExpand) {
        // Adapter callback that flips a group between expanded and collapsed.
        if (isExpand) {
            exListView.collapseGroup(groupPosition);
        } else {
            exListView.expandGroup(groupPosition);
        }

    }
}
