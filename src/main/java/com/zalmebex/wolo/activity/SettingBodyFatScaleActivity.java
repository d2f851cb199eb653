/*
 * Shows the body fat scale settings, with two labels that pick the weight unit (1 for kilograms, 2
 * for jin), a switch for whether back-filled entries count, and two rows that open a tutorial or
 * help page. initViews reads the token, derives the user ID from it, and loads both settings from
 * preferences under keys ending in that ID, so each user keeps separate values. Each change goes
 * to the server at once through ApiClient while the shared loading dialog shows. Only a reply with
 * code 200 writes the new value back to preferences. weightUnit is shared by the click handler,
 * updateUnitStyles and updateWeightUnit.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 体脂秤-设置
 */

public class SettingBodyFatScaleActivity extends BaseActivity {

    /**
     * Prefix for every log line written by the two request callbacks.
     */
    private static final String tag = SettingBodyFatScaleActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_kg)
    TextView tv_kg;//千克
    @BindView(R.id.tv_half_kg)
    TextView tv_half_kg;//斤
    @BindView(R.id.sc_add_weight)
    Switch sc_add_weight;//是否将补录数据纳入计算

    @BindView(R.id.ll_using_the_tutorial)
    LinearLayout ll_using_the_tutorial;//使用教程
    @BindView(R.id.ll_use_help)
    LinearLayout ll_use_help;//使用帮助

    /**
     * Read from preferences in initViews, passed first to both requests, and used to derive
     * userId.
     */
    private String token;//用户登录标识
    /**
     * Suffix for both preference keys: a userId of "42" reads and writes "weightUnitStr42" and
     * "isCal42".
     */
    private String userId;//用户ID
    /**
     * Made once by generateNonce each time initViews runs, then sent with every request from this
     * screen.
     */
    private String deviceKey;//设备码
    /**
     * One dialog shared by both requests; each callback dismisses it before looking at the result,
     * on both the failure and the response path.
     */
    private Dialog loadingDialog;//加载中dialog
    /**
     * Kept as a float because it is stored with putFloat; it is cast to int for the style switch
     * and the request, so 1f becomes 1 and 2f becomes 2. It stays 0 when nothing is stored yet.
     */
    private float weightUnit;//体重单位：1公斤；2斤
    /**
     * Inverted relative to the switch: 0 means on. It is read only at start; later toggles pass
     * their value straight to updateCalculated and do not write it back here.
     */
    private int isCalculated;//是否补录数据纳入计算

    @OnClick({R.id.ll_back, R.id.ll_using_the_tutorial, R.id.ll_use_help, R.id.tv_kg, R.id.tv_half_kg})
    public void onClickView(View v) {

        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_using_the_tutorial://使用教程
                // Stays disabled until onResume turns it on again, so a second tap cannot open
                // another page while the first one is starting.
                ll_using_the_tutorial.setEnabled(false);
                Intent tutorialIntent = new Intent(SettingBodyFatScaleActivity.this, UseAndHelpActivity.class);
                // The type extra tells the two pages apart: "a" here, "b" in the help case below.
                tutorialIntent.putExtra("type", "a");//使用教程
                tutorialIntent.putExtra("title", "体脂称-使用教程");
                AppUtils.startActivitySafely(tutorialIntent);
                break;
            case R.id.ll_use_help://使用帮助
                ll_use_help.setEnabled(false);
                Intent helpIntent = new Intent(SettingBodyFatScaleActivity.this, UseAndHelpActivity.class);
                helpIntent.putExtra("type", "b");//使用帮助
                helpIntent.putExtra("title", "体脂称-使用帮助");
                AppUtils.startActivitySafely(helpIntent);
                break;
            case R.id.tv_kg://千克
                // The field and the highlight change at once. The stored unit changes only when
                // the server answers with code 200; any other answer shows the system error.
                weightUnit = 1f;
                updateUnitStyles();
                updateWeightUnit();
                break;
            case R.id.tv_half_kg://斤
                weightUnit = 2f;
                updateUnitStyles();
                updateWeightUnit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the rows that a tap disabled, once this screen is visible again.
        ll_using_the_tutorial.setEnabled(true);
        ll_use_help.setEnabled(true);
    }

    @Override
    protected View getContentView() {

        View inflate = View.inflate(this, R.layout.activity_setting_body_fat_scale, null);
        setContentView(inflate);
        initViews();
        return inflate;
    }

    private void initViews() {

        tv_title.setText(AppUtils.getString(R.string.body_fat_scale));
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        // A new value on every creation of the screen, so it differs between visits.
        deviceKey = StringUtils.generateNonce();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);

        //如果本地存有值，则直接使用本地存的值
        weightUnit = PrefsUtils.getFloat(SettingBodyFatScaleActivity.this, "weightUnitStr" + userId, 0f);
        //是否将补录的数据纳入计算
        isCalculated = PrefsUtils.getInt(SettingBodyFatScaleActivity.this, "isCal" + userId, 0);
        //存的值为0时开关打开，否则关闭
        if (isCalculated == 0) {
            // Stored 0 turns the switch on, and any other stored value turns it off, so a user
            // with no stored value starts with it on.
            sc_add_weight.setChecked(true);
        } else {
            sc_add_weight.setChecked(false);
        }

        // With no stored unit, weightUnit is 0, which matches no case in updateUnitStyles, so
        // neither label is highlighted until one is tapped.
        updateUnitStyles();
        // Attached only after the stored state is applied, so the setChecked calls above do not
        // send a request.
        sc_add_weight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked sends 0 and unchecked sends 1, which matches the meaning of the value
                // kept under "isCal".
                if (isChecked) {
                    updateCalculated(0);
                } else {
                    updateCalculated(1);
                }
            }
        });
    }

    /**
     * Highlights the label for weightUnit: the chosen one gets the unit_seleced_kg background and
     * white text, and the other gets a transparent background and blue text. Any other value
     * leaves both labels as they were.
     */
    private void updateUnitStyles() {

        //体重单位：1公斤；2斤
        switch ((int) weightUnit) {

            case 1:
                tv_kg.setBackgroundResource(R.mipmap.unit_seleced_kg);
                tv_kg.setTextColor(AppUtils.getColor(R.color.white));
                tv_half_kg.setBackgroundResource(R.color.transparent);
                tv_half_kg.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                break;
            case 2:
                tv_kg.setBackgroundResource(R.color.transparent);
                tv_kg.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_half_kg.setBackgroundResource(R.mipmap.unit_seleced_kg);
                tv_half_kg.setTextColor(AppUtils.getColor(R.color.white));
                break;
        }
    }

    /**
     * 修改体重单位
     */
    private void updateWeightUnit() {

        loadingDialog.show();

        // The unit is cast to int here, so 2f is sent as 2.
        ApiClient.getService().updateWeightUnit(token, deviceKey, (int) weightUnit)
                .enqueue(new Callback<BaseResponse>() {

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error(tag + "修改体重单位错误:" + t.getMessage());
                        AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                    }

                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        BaseResponse result = response.body();
                        // Logs the body through string concatenation, so a null body is logged as
                        // "null".
                        Logger.error(tag + "修改体重单位:" + result);
                        // A null body (an error status or an empty reply) leaves the cache
                        // untouched and shows the system error.
                        if (result != null) {
                            if (result.getCode() == 200) {
                                //把体重单位缓存到本地
                                PrefsUtils.putFloat(SettingBodyFatScaleActivity.this, "weightUnitStr" + userId, weightUnit);
                            } else {
                                AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                            }
                        } else {
                            AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                        }
                    }
                });
    }

    /**
     * 是否将补录的数据纳入计算
     *
     * @param whether 开关打开时为0，关闭时为1
     */
    private void updateCalculated(final int whether) {

        // If the request fails, the switch stays where the user put it, the system error shows,
        // and the cached value does not change, so the next visit shows the old state.
        loadingDialog.show();
        // Sends the value chosen by the switch listener: 0 for on, 1 for off.
        ApiClient.getService().updateCalculated(token, deviceKey, whether)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error(tag + ",修改用户是否将补录数据纳入计算错误：" + t.getMessage());
                        AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                    }

                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        BaseResponse result = response.body();
                        Logger.error(tag + ",修改用户是否将补录数据纳入计算：" + result);
                        if (result != null) {
                            if (result.getCode() == 200) {
                                //缓存到本地
                                PrefsUtils.putInt(SettingBodyFatScaleActivity.this, "isCal" + userId, whether);
                            } else {
                                AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                            }
                        } else {
                            AppUtils.showToast(SettingBodyFatScaleActivity.this, AppUtils.getString(R.string.system_error));
                        }
                    }
                });
    }
}
