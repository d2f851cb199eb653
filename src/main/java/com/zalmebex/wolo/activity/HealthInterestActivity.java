/*
 * Lets the user pick health or sport interests from a server list in a three-column grid and
 * submit them. The activity and adapter share one interestList. Taps toggle an item's checkStatus,
 * and updateNextButton then recomputes noneSelected and the next button's label. When nothing is
 * picked, and the screen was not opened from the personal message screen, the next button skips
 * straight to the main screen. Otherwise it submits the picked ids as JSON. A 503 from either
 * request opens login for a result, and a changed token on return reloads the list.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.zalmebex.wolo.adapter.HealthInterestAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.HealthInterestModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HealthInterestActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.rv_interest)
    RecyclerView rv_interest;

    private HealthInterestAdapter interestAdapter;
    private List<HealthInterestModel> interestList;
    /**
     * Both flags come from launch extras, default to false, and decide the title and where a
     * finished submit goes.
     */
    private boolean fromMain;
    private boolean fromPersonalMessage;

    private String TAG = HealthInterestActivity.class.getSimpleName();
    /**
     * Starts true and changes only in updateNextButton; the next handler reads it to choose
     * between skip and submit.
     */
    private boolean noneSelected = true;
    private List<Integer> selectedIds;
    /**
     * Generated once per activity instance and sent with both the fetch and the submit.
     */
    private String requestId;
    private Gson gson;
    private Dialog loadingDialog;
    /**
     * Refreshed from preferences before each request; onActivityResult compares it with the stored
     * token to spot a new login.
     */
    private String token;
    /**
     * Used for both login launches, so onActivityResult can tell those returns apart from others.
     */
    private int requestCode = 100;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_health_interest, null);
        setContentView(view);
        initViews();
        return view;
    }

    private void initViews() {
        gson = new Gson();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        requestId = StringUtils.generateNonce();
        Intent intent = getIntent();
        fromMain = intent.getBooleanExtra("fromMain",false);
        fromPersonalMessage = intent.getBooleanExtra("fromPersonalMessage",false);
        if (fromPersonalMessage){
            tv_title.setText(AppUtils.getString(R.string.sports_hobbies));
        }else{
            tv_title.setText(AppUtils.getString(R.string.health_interest));
        }
        interestList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_interest.setLayoutManager(layoutManager);
        // The adapter holds the same list instance, so updates change it in place and then notify,
        // rather than assigning a new list.
        interestAdapter = new HealthInterestAdapter(R.layout.health_interest_item, interestList);
        rv_interest.setAdapter(interestAdapter);
        interestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                HealthInterestModel healthInterestModel = interestList.get(position);
                // Null or "0" becomes "1", and any other value becomes "0"; for example, "2" is
                // treated as checked and turns to "0".
                if (healthInterestModel.getCheckStatus() != null && !healthInterestModel.getCheckStatus().equals("0")){
                    healthInterestModel.setCheckStatus("0");
                }else{
                    healthInterestModel.setCheckStatus("1");
                }
                interestAdapter.notifyDataSetChanged();
                // Runs after every toggle, so noneSelected and the label always match the current
                // checks.
                updateNextButton(interestList);
            }
        });
        fetchHealthInterests();
    }

    private void fetchHealthInterests() {
        // Re-reading the token here records the value onActivityResult later compares against.
        token = PrefsUtils.getString(this, "token");
        ApiClient.getService().getHealthInterests(token,requestId).enqueue(new retrofit2.Callback<BaseResponse>(){
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On failure the error is only logged; the list and button stay as they were.
                Logger.error(TAG + "获取兴趣爱好错误："+t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                Logger.error(TAG+"获取兴趣爱好："+baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode()==200){
                        // The generic data payload is serialized and parsed again to turn it into
                        // a typed list of models.
                        List<HealthInterestModel> interestModels = gson.fromJson(
                                gson.toJson(baseResponse.getData()), new TypeToken<List<HealthInterestModel>>() {
                                }.getType());
                        // A null parse result keeps the current list untouched.
                        if (interestModels != null){
                            interestList.clear();
                            interestList.addAll(interestModels);
                            interestAdapter.notifyDataSetChanged();
                            updateNextButton(interestList);
                        }
                    }else if (baseResponse.getCode()==503){
                        AppUtils.startActivityForResult(new Intent(HealthInterestActivity.this, LoginActivity.class), requestCode);
                    }else{
                        AppUtils.showToast(HealthInterestActivity.this, AppUtils.getString(R.string.system_error));
                    }
                }else {
                    // A null body, which Retrofit returns for non-2xx responses, is shown as a
                    // system error.
                    AppUtils.showToast(HealthInterestActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that stored a new token triggers a reload; a cancelled login does not.
        // After a 503 on submit this reloads the list rather than resubmitting, so the server's
        // check states replace the user's picks.
        if (requestCode == this.requestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)){
            fetchHealthInterests();
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_next})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next :
                // Rebuilt on every tap with the same "not null and not 0" test used by the toggle
                // and updateNextButton.
                selectedIds = new ArrayList<>();
                for (HealthInterestModel interestModel : interestList) {
                    if (interestModel.getCheckStatus() != null && !interestModel.getCheckStatus().equals("0")){
                        selectedIds.add(interestModel.getId());
                    }
                }
                //跳过或者完成
                if (noneSelected && !fromPersonalMessage){//如果没有选择任何选项，则跳过
                    // Disabled so repeated taps cannot start MainActivity twice before finish
                    // takes effect; onResume enables it again.
                    tv_next.setEnabled(false);
                    AppUtils.startActivitySafely(new Intent(HealthInterestActivity.this, MainActivity.class));
                    finish();
                }else {
                    // From the personal message screen an empty choice is still submitted,
                    // serialized as "[]".
                    submitHealthInterests();
                }
                break;
        }
    }

    private void submitHealthInterests() {
        // The button stays disabled and the dialog stays shown until either callback runs, and
        // both callbacks undo them.
        tv_next.setEnabled(false);
        loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        ApiClient.getService().submitHealthInterests(token,requestId,gson.toJson(selectedIds)).enqueue(new retrofit2.Callback<BaseResponse>(){
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(TAG + "提交爱好错误："+t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(TAG+"提交爱好："+baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode()==200){
                        // When opened from the personal message screen, success only closes this
                        // screen.
                        if (fromPersonalMessage){
                            finish();
                        }else {
                            //提交成功，将isFirstLogin标记为“0”
                            PrefsUtils.putString(HealthInterestActivity.this, "isFirstLogin", "0");
                            Intent intent = new Intent(HealthInterestActivity.this, MainActivity.class);
                            // MainActivity is started only when this screen was not launched from
                            // it, and the finish calls run either way.
                            if (!fromMain) {
                                AppUtils.startActivitySafely(intent);
                            }
                            finish();
                            finishAllActivities();//关闭所有的Activity
                        }
                    }else if (baseResponse.getCode()==503){
                        AppUtils.startActivityForResult(new Intent(HealthInterestActivity.this, LoginActivity.class), requestCode);
                    }else{
                        AppUtils.showToast(HealthInterestActivity.this, AppUtils.getString(R.string.system_error));
                    }
                }else {
                    AppUtils.showToast(HealthInterestActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the next button again every time the activity returns to the foreground.
        tv_next.setEnabled(true);
    }

    /**
     * Resets noneSelected to true and clears it at the first checked item; a null or empty list
     * leaves it true and shows the has_no_interest label, and otherwise the label is define.
     */
    private void updateNextButton(List<HealthInterestModel> interestModels) {
        noneSelected = true;
        if (interestModels != null && interestModels.size() > 0){
            for (HealthInterestModel healthInterestModel : interestModels) {
                if (healthInterestModel.getCheckStatus() != null && !healthInterestModel.getCheckStatus().equals("0")){
                    noneSelected = false;
                    break;
                }
            }
        }
        if (noneSelected){
            tv_next.setText(AppUtils.getString(R.string.has_no_interest));
        }else {
            tv_next.setText(AppUtils.getString(R.string.define));
        }
    }
}
