/*
 * Shows a help screen with two problem lists, a feedback entry and a customer-service call action.
 * initView reads the saved token, builds both RecyclerView adapters over lists owned by the
 * activity, then requests the common problems and the service phone. Tab clicks restyle the tabs
 * and re-fetch one list, and each successful response refills its list and decides which
 * RecyclerView is visible. token, deviceId and gson are set in initView and used by every request,
 * so no fetch may run before it. servicePhone stays null until its request succeeds, and both the
 * call dialog and the dial depend on it.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.ProblemAdapter;
import com.zalmebex.wolo.adapter.ProblemAllAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.ProblemAllModel;
import com.zalmebex.wolo.model.ProblemModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:帮助与反馈
 */

public class HelpAndReplyActivity extends BaseActivity implements ProblemAllAdapter.OnProblemClickListener, View.OnClickListener {
    private String logTag = HelpAndReplyActivity.class.getSimpleName();
    /**
     * deviceId comes from StringUtils.generateNonce() once per initView, so every request made by
     * one instance of this screen sends the same value.
     */
    private String token, deviceId;
    private Gson gson;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Only 0 (common tab) and 1 (all tab) are styled by updateTabs. Any other
     * value leaves the tab styling as it was.
     */
    private int currentTab = 0;
    @BindView(R.id.ll_common_problem)
    LinearLayout ll_common_problem;
    @BindView(R.id.tv_common_problem)
    TextView tv_common_problem;
    @BindView(R.id.iv_common_problem)
    View iv_common_problem;

    @BindView(R.id.ll_all_problem)
    LinearLayout ll_all_problem;
    @BindView(R.id.tv_all_problem)
    TextView tv_all_problem;
    @BindView(R.id.iv_all_problem)
    View iv_all_problem;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.ll_contact_customer_service)
    LinearLayout ll_contact_customer_service;
    @BindView(R.id.rv_common_problem)
    RecyclerView rv_common_problem;
    @BindView(R.id.rv_all_problem)
    RecyclerView rv_all_problem;

    private ProblemAdapter commonProblemAdapter;
    private ProblemAllAdapter allProblemAdapter;
    private List<ProblemModel> commonProblems;
    private List<ProblemAllModel> allProblems;
    /**
     * loadingDialog is shared by both problem fetches; callDialog holds the latest confirm-call
     * dialog so onClick can check that it is showing before dismissing it.
     */
    private Dialog loadingDialog, callDialog;
    /**
     * Null until fetchServicePhone succeeds; every path that uses it checks it with
     * TextUtils.isEmpty, so until then the contact entry does nothing.
     */
    private String servicePhone;

    /**
     * 拉取全部问题
     */
    private void fetchAllProblems() {
        // The dialog is dismissed in both onResponse and onFailure, so it closes on any completed
        // request, including a non-200 code or a null body.
        loadingDialog.show();
        ApiClient.getService().getAllProblems(token, deviceId, "f").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",全部问题：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    // getData() arrives as an untyped object, so it is written back to JSON and
                    // re-read with a TypeToken to get a List<ProblemAllModel>; fetchCommonProblems
                    // uses the same round trip.
                    List<ProblemAllModel> problemModels = gson.fromJson(gson.toJson(baseResponse.getData()), new TypeToken<List<ProblemAllModel>>() {
                    }.getType());
                    if (problemModels != null) {
                        // The list is refilled in place because it is the object handed to
                        // ProblemAllAdapter in initView and read by the child click handler.
                        allProblems.clear();
                        allProblems.addAll(problemModels);
                        allProblemAdapter.notifyDataSetChanged();
                        // Visibility switches only on a parsed success; on failure or a bad code
                        // the previously visible list stays, even though the tab styling has
                        // already moved. If both fetches are in flight, whichever response lands
                        // last decides which list shows.
                        rv_common_problem.setVisibility(View.GONE);
                        rv_all_problem.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + ",全部问题错误：" + t.getMessage());
            }
        });
    }

    /**
     * 修改选项卡状态
     */
    private void updateTabs() {
        switch (currentTab) {
            case 0:
                // Selected tab gets blue bold text and a visible indicator; the other tab gets
                // gray normal text and a hidden indicator.
                tv_common_problem.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_common_problem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_all_problem.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_all_problem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                iv_common_problem.setVisibility(View.VISIBLE);
                iv_all_problem.setVisibility(View.GONE);
                break;
            case 1:
                tv_common_problem.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_common_problem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_all_problem.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_all_problem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                iv_common_problem.setVisibility(View.GONE);
                iv_all_problem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 拉取常用问题
     */
    private void fetchCommonProblems() {
        loadingDialog.show();
        ApiClient.getService().getProblemList(token, deviceId, "e").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + "常用问题：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    List<ProblemModel> problems = gson.fromJson(gson.toJson(baseResponse.getData()), new TypeToken<List<ProblemModel>>() {
                    }.getType());
                    if (problems != null) {
                        commonProblems.clear();
                        commonProblems.addAll(problems);
                        commonProblemAdapter.notifyDataSetChanged();
                        // An empty common list hides its RecyclerView, and the all-problems list
                        // is hidden on every success here, so a success with zero items leaves
                        // both lists hidden.
                        if (problems.size() == 0) {
                            rv_common_problem.setVisibility(View.GONE);
                        } else {
                            rv_common_problem.setVisibility(View.VISIBLE);
                        }
                        rv_all_problem.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + "常用问题错误：" + t.getMessage());
            }
        });
    }

    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.help_and_reply));
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.generateNonce();
        gson = new Gson();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        commonProblems = new ArrayList<>();
        MyLinearLayoutManager commonLayoutManager = new MyLinearLayoutManager(this);
        commonLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_common_problem.setLayoutManager(commonLayoutManager);
        // ProblemAdapter gets commonProblems, the same list the fetch callback clears and refills
        // and the item click handler indexes.
        commonProblemAdapter = new ProblemAdapter(R.layout.problem_item, commonProblems);
        rv_common_problem.setAdapter(commonProblemAdapter);
        commonProblemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped item's id goes to FeedbackResultActivity as extra "id";
                // onProblemClick sends an id the same way for the all-problems list.
                ProblemModel problemModel = commonProblems.get(position);
                Intent intent = new Intent(HelpAndReplyActivity.this, FeedbackResultActivity.class);
                intent.putExtra("id", problemModel.getId());
                AppUtils.startActivitySafely(intent);
            }
        });
        allProblems = new ArrayList<>();
        MyLinearLayoutManager allLayoutManager = new MyLinearLayoutManager(this);
        rv_all_problem.setLayoutManager(allLayoutManager);
        // The activity is passed as the OnProblemClickListener, so that adapter's problem
        // callbacks reach onProblemClick.
        allProblemAdapter = new ProblemAllAdapter(R.layout.problem_all_item, allProblems, this);
        rv_all_problem.setAdapter(allProblemAdapter);
        allProblemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A child tap flips isShow on the tapped entry only and redraws the whole list;
                // other entries keep their own flag, so several can be open at once.
                ProblemAllModel problemAllModel = allProblems.get(position);
                if (problemAllModel.isShow()) {
                    problemAllModel.setShow(false);
                } else {
                    problemAllModel.setShow(true);
                }
                allProblemAdapter.notifyDataSetChanged();

            }
        });
        // Only the common list is fetched at start, matching currentTab starting at 0; the
        // all-problems list is loaded on the first click of its tab.
        fetchCommonProblems();
        fetchServicePhone();
    }

    /**
     * 获取客服电话
     */
    private void fetchServicePhone() {
        ApiClient.getService().getServicePhone(token, deviceId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse bean = response.body();
                Logger.error(logTag + "客服电话：" + bean);
                if (bean != null && bean.getCode() == 200) {
                    // The data is cast straight to String; a non-200 code, a null body or a
                    // failure leaves servicePhone unchanged.
                    servicePhone = (String) bean.getData();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_cancel:
                // Both buttons act only while callDialog exists and is showing; Ensure dismisses
                // first, then dials only if a phone number is known.
                if (callDialog != null && callDialog.isShowing()) {
                    callDialog.dismiss();
                }
                break;
            case R.id.tv_common_ensure:
                if (callDialog != null && callDialog.isShowing()) {
                    callDialog.dismiss();
                    if (!TextUtils.isEmpty(servicePhone)) {
                        callPhone(servicePhone);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_common_problem, R.id.ll_all_problem, R.id.ll_feedback, R.id.ll_contact_customer_service})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_common_problem:
                currentTab = 0;
                updateTabs();
                // Each tab click re-fetches its list even when that tab is already selected, so
                // the list is reloaded from the server on every tap.
                fetchCommonProblems();
                break;
            case R.id.ll_all_problem:
                currentTab = 1;
                updateTabs();
                fetchAllProblems();
                break;
            case R.id.ll_feedback:
                // The entry is disabled before FeedbackActivity is launched so repeated taps
                // cannot start it twice; onResume re-enables it when this screen returns.
                ll_feedback.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_contact_customer_service:
                if (!TextUtils.isEmpty(servicePhone)) {
                    // No dialog is built while servicePhone is empty, so taps before the phone
                    // request succeeds are ignored; each tap builds a new dialog with this
                    // activity as the button listener for onClick.
                    callDialog = DialogUtils.createDoubleButtonDialog(this, AppUtils.getString(R.string.contactsPhone), AppUtils.getString(R.string.confirm_call), this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ll_feedback.setEnabled(true);
    }

    @Override
    protected View getContentView() {
        // initView reads the @BindView fields, so those views must already be bound when it runs.
        View contentView = View.inflate(this, R.layout.activity_help_and_reply, null);
        setContentView(contentView);
        initView();
        return contentView;
    }

    @Override
    public void onProblemClick(long id) {
        Intent intent = new Intent(this, FeedbackResultActivity.class);
        intent.putExtra("id", id);
        AppUtils.startActivitySafely(intent);
    }

    /**
     * 用意图拨打电话
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // Without a granted CALL_PHONE permission the method returns with no call and no message;
        // the tel: URI is built from the number exactly as given.
        if (ContextCompat.checkSelfPermission(HelpAndReplyActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}
