/*
 * Shows a help or tutorial list for a category named in the launching intent, and opens
 * FeedbackResultActivity for the chosen entry. getContentView inflates the layout and calls
 * initData. initData sets up the list, reads the type and title extras and, only when a type is
 * present, starts fetchProblemList. That request runs asynchronously. Its callback copies the
 * parsed entries into problemList, refreshes the adapter and sets the list's visibility, and it
 * jumps straight to the detail screen when exactly one entry comes back.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.zalmebex.wolo.http.ApiClient;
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

public class UseAndHelpActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_user_help)
    RecyclerView rv_user_help;
    private String tag = UseAndHelpActivity.class.getSimpleName();
    private String token;
    private String deviceId;
    private String type;
    private String title;
    private Gson gson;
    private Dialog loadingDialog;
    /**
     * Backs the adapter. After initData it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<ProblemModel> problemList;
    private ProblemAdapter problemAdapter;

    @Override
    protected View getContentView() {
        // initData below touches tv_title and rv_user_help, so those fields must already be bound
        // when it runs.
        View v = View.inflate(this, R.layout.activity_use_and_help, null);
        setContentView(v);
        initData();
        return v;
    }

    @OnClick({R.id.ll_back})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }

    }

    private void initData() {
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.generateNonce();
        gson = new Gson();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        problemList = new ArrayList<>();
        LinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user_help.setLayoutManager(manager);
        problemAdapter = new ProblemAdapter(R.layout.problem_item, problemList);
        rv_user_help.setAdapter(problemAdapter);
        // position indexes problemList, the list the adapter was built with, so a tap opens the
        // detail for that row's id.
        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProblemModel problemModel = problemList.get(position);
                Intent intent = new Intent(UseAndHelpActivity.this, FeedbackResultActivity.class);
                intent.putExtra("id", problemModel.getId());
                AppUtils.startActivitySafely(intent);
            }
        });

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");

        // Without a title extra, the layout's own title text stays.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        // Without a type, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(type)){
            fetchProblemList();
        }
    }

    private void fetchProblemList() {
        // Dismissed in both callbacks, so the dialog closes however the request ends.
        loadingDialog.show();
        ApiClient.getService().getProblemList(token, deviceId, type).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                // Retrofit's body() is null for non-2xx responses, so a server error takes the
                // early return below and leaves the previous list untouched.
                BaseResponse baseResponse = response.body();
                Logger.error(tag + "使用帮助和教程：" + baseResponse);
                if(null == baseResponse || baseResponse.getCode() != 200){
                    return;
                }
                // data is re-serialised and parsed with a TypeToken to turn whatever Gson built
                // for it into typed ProblemModel objects. If data is null, toJson yields "null"
                // and fromJson returns null, which the next check catches.
                String json = gson.toJson(baseResponse.getData());
                List<ProblemModel> result = gson.fromJson(json, new TypeToken<List<ProblemModel>>(){}.getType());
                if(null == result){
                    return;
                }
                problemList.clear();
                problemList.addAll(result);
                problemAdapter.notifyDataSetChanged();
                // An empty result hides the list entirely rather than showing an empty area.
                if(result.size() == 0){
                    rv_user_help.setVisibility(View.GONE);
                }else{
                    rv_user_help.setVisibility(View.VISIBLE);
                }
                // 只有一条时直接打开详情并关闭本页
                if(result.size() == 1){
                    // For example, a result of 3 entries stays on this list. A result of 1 skips
                    // the choice, and finish removes this screen, so Back from the detail does not
                    // return here.
                    ProblemModel problemModel = result.get(0);
                    Intent intent = new Intent(UseAndHelpActivity.this, FeedbackResultActivity.class);
                    intent.putExtra("id", problemModel.getId());
                    AppUtils.startActivitySafely(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                // Network or conversion failures only dismiss the dialog and log, so problemList
                // keeps its previous contents.
                loadingDialog.dismiss();
                Logger.error(tag + "使用帮助和教程错误：" + throwable.getMessage());
            }
        });
    }
}
