package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.CancelReasonAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.CancelReasonModel;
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
 * Account cancellation screen. It loads the cancel reasons from the server, lets the user tick any
 * number of them and optionally type an "other" reason, then sends both in one request.
 */
public class CancelActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_cancel,null);
        // The layout is set before initViews runs, because that method writes the title and
        // attaches the reason list to the views.
        setContentView(view);

        initViews();
        return view;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_reasons)
    RecyclerView rv_reasons;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    @BindView(R.id.cb_other)
    CheckBox cb_other;
    @BindView(R.id.et_other)
    EditText et_other;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Mirrors cb_other. The ll_other click flips this flag, the checkbox and the visibility of
     * et_other together, so the three stay in step.
     */
    private boolean otherChecked;

    private Dialog loadingDialog;
    private String tag = CancelActivity.class.getSimpleName();
    private Gson gson;
    private CancelReasonAdapter reasonAdapter;
    /**
     * Generated once in initViews and reused for both the reason list request and the cancel
     * request.
     */
    private String nonce;
    private String token;
    private List<CancelReasonModel> reasons;
    private List<Integer> selectedIds;
    private String otherReason;
    /**
     * Used for the login screen opened on a 503 reply. When the login screen returns with this
     * code after storing a new token, onActivityResult reloads the reason list.
     */
    private int requestCode = 100;

    private void initViews(){
        tv_title.setText(AppUtils.getString(R.string.cancel_account));

        token = PrefsUtils.getString(CancelActivity.this, "token");
        nonce = StringUtils.generateNonce();
        // One loading dialog serves both requests. Each request shows it, and both its success and
        // failure callbacks dismiss it.
        loadingDialog = DialogUtils.createLoadingDialog(CancelActivity.this, true);
        gson = new Gson();

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reasons.setLayoutManager(layoutManager);

        // This list is the adapter's backing list. Later loads clear and refill it in place
        // instead of replacing it, so the adapter keeps the same instance.
        reasons = new ArrayList<>();
        reasonAdapter = new CancelReasonAdapter(R.layout.cancel_reason_item, reasons);
        rv_reasons.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection lives on the models through hasChoose, not in the adapter. Each tap
                // inverts the flag of the tapped row.
                CancelReasonModel model = reasons.get(position);
                if(model.isHasChoose()){
                    //取消选择
                    model.setHasChoose(false);
                }else{
                    //添加选择
                    model.setHasChoose(true);
                }
                reasonAdapter.notifyDataSetChanged();
            }
        });

        fetchCancelReasons();
    }

    /**
     * 从后台获取注销原因列表
     */
    private void fetchCancelReasons(){
        loadingDialog.show();

        // The token is read again before each request, so a token saved by the login screen is
        // used when the request is retried.
        token = PrefsUtils.getString(CancelActivity.this, "token");
        Call<BaseResponse> allReason = ApiClient.getService().getCancelReasons(token, nonce);
        allReason.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();

                // Retrofit leaves body() null for non-2xx HTTP replies, so that case shows the
                // same system error as an unknown code.
                BaseResponse baseResponse = response.body();
                Logger.error(tag + ",注销原因：" + baseResponse);
                if(baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        // getData() arrives untyped. A round trip through JSON converts it into a
                        // typed List<CancelReasonModel>.
                        String data = gson.toJson(baseResponse.getData());
                        List<CancelReasonModel> change = gson.fromJson(
                                data, new TypeToken<List<CancelReasonModel>>() {
                                }.getType());
                        // With null data, toJson yields "null" and fromJson returns null. In that
                        // case the current list is left unchanged.
                        if(change != null){
                            reasons.clear();
                            reasons.addAll(change);
                            reasonAdapter.notifyDataSetChanged();
                        }
                    } else if (baseResponse.getCode() == 503) {
                        Intent intent = new Intent(CancelActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(intent, requestCode);
                    } else {
                        AppUtils.showToast(CancelActivity.this, AppUtils.getString(R.string.system_error));
                    }
                }else{
                    AppUtils.showToast(CancelActivity.this, AppUtils.getString(R.string.system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only closes the dialog and logs; no message is shown to the
                // user.
                loadingDialog.dismiss();
                Logger.error(tag + ",注销原因错误：" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The list reloads only when login stored a new token, so
        // leaving the login screen without logging in does not reload it.
        if(requestCode == this.requestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)){
            fetchCancelReasons();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_other, R.id.tv_submit})
    public void onClickView(View v){
        switch(v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_other:
                if(otherChecked){
                    otherChecked = false;
                    cb_other.setChecked(false);
                    et_other.setVisibility(View.GONE);
                }else{
                    otherChecked = true;
                    cb_other.setChecked(true);
                    et_other.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit:
                //获取答案
                collectSelectedIds();
                // Both selectedIds and otherReason must be filled before the next call, which
                // reads the two fields to build the request.
                otherReason = otherChecked ? et_other.getText().toString() : "";

                //上传服务器
                cancelAccount();
                break;
        }
    }

    /**
     * Rebuilds selectedIds from the ticked reasons on every submit. For example, reasons with ids
     * 3, 5 and 8 where 3 and 8 are ticked give [3, 8].
     */
    private void collectSelectedIds() {
        //获取答案
        if(reasons != null){
            selectedIds = new ArrayList<>();
            for(CancelReasonModel reasonModel: reasons){
                if(reasonModel.isHasChoose()){
                    selectedIds.add(reasonModel.getId());
                }
            }
        }
    }

    private void cancelAccount() {
        loadingDialog.show();

        token = PrefsUtils.getString(CancelActivity.this, "token");
        // selectedIds is sent as a JSON array string, so [3, 8] becomes "[3,8]" and an empty
        // selection becomes "[]".
        Call<BaseResponse> cancelRequest = ApiClient.getService().cancelAccount(token, nonce, otherReason, gson.toJson(selectedIds));
        cancelRequest.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();

                BaseResponse baseResponse = response.body();
                Logger.error(tag + "注销账号：" + baseResponse);

                if(baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        addToStack();
                        finishAllActivities();
                    } else if (baseResponse.getCode() == 503) {
                        Intent intent = new Intent(CancelActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(intent, requestCode);
                    } else {
                        AppUtils.showToast(CancelActivity.this, AppUtils.getString(R.string.system_error));
                    }
                }else{
                    AppUtils.showToast(CancelActivity.this, AppUtils.getString(R.string.system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + "注销账号错误：" + t.getMessage());
            }
        });
    }
}
