/*
 * Shows a paged list of the signed-in user's weight targets. The list comes from the server when
 * the network is up and from the local greenDAO table otherwise. initView reads the token, derives
 * the user id and a nonce, wires the swipe layout and adapter, then calls loadTargets. Refresh
 * resets page to 1 and load-more increments it before loading again. A successful server page is
 * displayed through showTargets and also written into the local table, inserting new rows or
 * updating ones matched by unique identification, so later offline loads read the same targets.
 * Tapping an item opens one of two screens chosen by its flag, and the add button first asks the
 * server whether a new target is allowed.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.TargetHistoryAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.model.GetTargetHistoryModelResponse;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;
import com.zalmebex.wolo.widget.swipe.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TargetHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    /**
     * Prefix for every log line written from this screen.
     */
    private String tag = TargetHistoryActivity.class.getSimpleName();
    /**
     * token is read from prefs and userId is derived from it; nonce is generated once in initView
     * and reused for every request this screen sends.
     */
    private String userId, token, nonce;
    private Gson gson;
    private Dialog loadingDialog;
    /**
     * Pages are 1-based: with pageSize 10, page 3 maps to a local query offset of (3 - 1) * 10 =
     * 20.
     */
    private int page = 1;
    private int pageSize = 10;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_add_target)
    TextView tv_add_target;
    @BindView(R.id.rc_history)
    RecyclerView rc_history;
    @BindView(R.id.ll_has_not_goals)
    LinearLayout ll_has_not_goals;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private List<TargetModel> targetList;
    private TargetHistoryAdapter historyAdapter;
    private TargetModelDao targetDao;
    /**
     * Read from the intent extra (false when absent); it controls the add button's visibility and
     * is forwarded to the item detail screens.
     */
    private boolean fromMine;


    /**
     * Both views route here through the generated binding, so the branch is chosen by view id.
     */
    @OnClick({R.id.ll_back, R.id.tv_add_target})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_add_target:
                // Online, the server decides whether TargetActivity may open; offline it opens
                // directly, with the button disabled until onResume re-enables it so repeated taps
                // do nothing meanwhile.
                if (AppUtils.isNetworkConnected(TargetHistoryActivity.this)) {
                    checkCanAddTarget();
                } else {
                    tv_add_target.setEnabled(false);
                    Intent intent = new Intent(TargetHistoryActivity.this, TargetActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the add button after returning from TargetActivity, undoing the disable done
        // by the offline path or by checkCanAddTarget.
        tv_add_target.setEnabled(true);
    }

    private void checkCanAddTarget() {
        // Disabled while the request is in flight; both callbacks re-enable it, so it does not
        // stay disabled after either a response or a failure.
        tv_add_target.setEnabled(false);
        Call<BaseResponse> call = ApiClient.getService().checkHasNewTarget(token, nonce);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_add_target.setEnabled(true);
                BaseResponse tempResponse = response.body();
                Logger.error(tag + ",查看是否有新计划：" + tempResponse);
                if (tempResponse != null && tempResponse.getCode() == 200) {
                    // The data is round-tripped through JSON into a raw HashMap; Gson reads JSON
                    // numbers there as Double, which is why flag is cast to double.
                    HashMap hashMap = gson.fromJson(gson.toJson(tempResponse.getData()), HashMap.class);
                    if (hashMap != null) {
                        double flag = (double) hashMap.get("flag");
                        // flag 0 opens TargetActivity, any other value shows the has_goals toast;
                        // a null body or non-200 code does nothing beyond re-enabling the button.
                        if (flag == 0) {
                            Intent intent = new Intent(TargetHistoryActivity.this, TargetActivity.class);
                            startActivity(intent);
                        } else {
                            AppUtils.showToast(TargetHistoryActivity.this, AppUtils.getString(R.string.has_goals));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_add_target.setEnabled(true);
                Logger.error(tag + ",查看是否有新计划错误：" + t.getMessage());
            }
        });

    }

    @Override
    protected View getContentView() {
        // initView runs inside this method, so all setup and the first page load happen while the
        // content view is being supplied.
        View view = View.inflate(this, R.layout.activity_target_history, null);
        setContentView(view);
        initView();

        return view;
    }

    private void loadTargets() {
        if (AppUtils.isNetworkConnected(TargetHistoryActivity.this)) {
            fetchTargetHistory();
        } else {
            // Offline page query: this user's rows only, newest StartingTimeInter first, skipping
            // (page - 1) * pageSize rows and taking pageSize.
            List<TargetModel> tempList = targetDao.queryBuilder().offset((page - 1) * pageSize).where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(pageSize).list();
            showTargets(tempList);
        }

    }

    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.weight_target));
        token = PrefsUtils.getString(TargetHistoryActivity.this, "token");
        userId = StringUtils.getUidFromToken(token);
        nonce = StringUtils.generateNonce();
        gson = new Gson();
        targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        fromMine = getIntent().getBooleanExtra("fromMine", false);
        if (fromMine) {
            tv_add_target.setVisibility(View.VISIBLE);
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
        swipeLayout.setColor(R.color.text_color_light_blue_trans, R.color.text_color_light_blue,
                R.color.text_color_blue_middle, R.color.text_color_blue);
        // BOTH enables pull-to-refresh (onRefreshData) and pull-up loading (onLoadMore).
        swipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        swipeLayout.setLoadNoFull(false);


        // This is the adapter's backing list; showTargets refills this same instance in place, and
        // the item click reads from it by position.
        targetList = new ArrayList<>();
        MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(this);
        rc_history.setLayoutManager(mLinearLayoutManager);
        historyAdapter = new TargetHistoryAdapter(R.layout.target_history_item, targetList);
        rc_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TargetModel targetModel = targetList.get(position);
                Intent intent;
                // flag 1 opens TargetGenerateActivity, every other value TargetStateActivity; the
                // server id (serviceId) is passed rather than the local row id.
                if (targetModel.getFlag() == 1) {
                    intent = new Intent(TargetHistoryActivity.this, TargetGenerateActivity.class);
                } else {
                    intent = new Intent(TargetHistoryActivity.this, TargetStateActivity.class);
                }
                intent.putExtra("targetModelId", targetModel.getServiceId());
                intent.putExtra("fromMine", fromMine);
                AppUtils.startActivitySafely(intent);
            }
        });
        loadTargets();

    }

    private void fetchTargetHistory() {
        // The dialog stays up for the whole request; both callbacks dismiss it.
        loadingDialog.show();
        Call<BaseResponse> call = ApiClient.getService().getTargetHistory(token, nonce, userId, page, pageSize);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse tempResponse = response.body();
                Logger.error(tag + ",历史计划：" + tempResponse);
                if (tempResponse != null && tempResponse.getCode() == 200) {
                    GetTargetHistoryModelResponse data = gson.fromJson(gson.toJson(tempResponse.getData()), GetTargetHistoryModelResponse.class);
                    if (data != null) {
                        List<TargetModel> tempList = data.getList();
                        // The page is shown before the caching loop runs; a null list leaves the
                        // current items in place inside showTargets.
                        showTargets(tempList);
                        if (tempList != null) {
                            // cache server targets locally, updating rows that match by unique identification
                            for (TargetModel item : tempList) {
                                // StartingTimeInter is stored so the local query can order rows by
                                // start time.
                                item.setStartingTimeInter(TimeUtils.parseDate(item.getStartingTime()));
                                if (TextUtils.isEmpty(item.getUniqueIdentification())) {
                                    // Items without an identification get one built from start
                                    // time and user id, so they can still be matched against local
                                    // rows.
                                    item.setUniqueIdentification(StringUtils.buildUniqueIdentification(TimeUtils.parseDate(item.getStartingTime()),userId));
                                }
                                TargetModel localTarget = targetDao.queryBuilder().where(TargetModelDao.Properties.UniqueIdentification.eq(item.getUniqueIdentification())).limit(1).unique();
                                // The server id is kept in serviceId before id is cleared, because
                                // id is the local primary key and insert with a null id lets the
                                // DAO assign one.
                                item.setServiceId(item.getId());
                                item.setUid(userId);
                                // Rows from the server are stored with isUpload 1.
                                item.setIsUpload(1);
                                if (localTarget == null) {
                                    item.setId(null);
                                    targetDao.insert(item);
                                } else {
                                    // The matched row object, after copyTargetModel, is what gets
                                    // updated, not the server item.
                                    StringUtils.copyTargetModel(item, localTarget);
                                    targetDao.update(localTarget);
                                }
                            }
                        }
                    }else{
                        // A 200 response whose data is null falls back to the same local page
                        // query used offline.
                        List<TargetModel> tempList = targetDao.queryBuilder().offset((page - 1) * pageSize).where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(pageSize).list();
                        showTargets(tempList);
                    }
                } else {
                    // A null body or non-200 code also falls back to the local page.
                    List<TargetModel> tempList = targetDao.queryBuilder().offset((page - 1) * pageSize).where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(pageSize).list();
                    showTargets(tempList);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + ",历史计划错误：" + t.getMessage());
                // On network failure the local page is shown, so the screen behaves as if offline.
                List<TargetModel> tempList = targetDao.queryBuilder().offset((page - 1) * pageSize).where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(pageSize).list();
                showTargets(tempList);
            }
        });
    }

    @Override
    public void onRefreshData() {
        page = 1;
        loadTargets();
        // The swipe indicator is stopped right after the load starts; progress for the server path
        // is shown by the loading dialog.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // page grows by one per pull-up, and that page number feeds both the server request and
        // the local offset.
        page++;
        loadTargets();
        swipeLayout.setRefreshing(false);
    }

    private void showTargets(List<TargetModel> tempList) {
        // A null list keeps the previous items, but the empty-state and button views below are
        // still recomputed from whatever targetList holds.
        if (tempList != null) {
            targetList.clear();
            targetList.addAll(tempList);
            historyAdapter.notifyDataSetChanged();
        }
        if (targetList != null && targetList.size() > 0) {
            ll_has_not_goals.setVisibility(View.GONE);
            rc_history.setVisibility(View.VISIBLE);
            // The add button follows the first item: it is hidden when that item's flag is 1 and
            // otherwise shown only when fromMine is set.
            if (targetList.get(0).getFlag() == 1) {
                tv_add_target.setVisibility(View.GONE);
            } else if (fromMine) {
                tv_add_target.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty state: the placeholder replaces the list, and the add button's visibility is
            // left as it was.
            ll_has_not_goals.setVisibility(View.VISIBLE);
            rc_history.setVisibility(View.GONE);

        }
    }
}
