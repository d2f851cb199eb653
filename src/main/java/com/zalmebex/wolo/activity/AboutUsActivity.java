/*
 * Shows the app's about screen: the version name, a footer carrying the current year, and rows for
 * an official website, a Weibo page and a WeChat id, which the server can switch on or off.
 * getContentView inflates the layout and calls initView, which prepares shared state and starts
 * fetchWebsiteIndex. The response fills the three VO fields and sets the visibility of each row
 * and its divider, and onClickView later reads those fields to open pages or copy text. Rows that
 * launch a screen are disabled on tap and re-enabled in onResume, so a quick second tap cannot
 * open the same screen twice.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.CompanyWeChatVO;
import com.zalmebex.wolo.model.CompanyWebsiteVO;
import com.zalmebex.wolo.model.CompanyWeiBoVO;
import com.zalmebex.wolo.model.WebsiteindexModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The bound fields are package-private because AboutUsActivity_ViewBinding writes them directly
 * from the same package; making them private would stop that class compiling.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;
    @BindView(R.id.ll_official_website)
    LinearLayout ll_official_website;
    @BindView(R.id.ll_micro_blog)
    LinearLayout ll_micro_blog;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.ll_business_cooperation)
    LinearLayout ll_business_cooperation;
    @BindView(R.id.ll_give_score)
    LinearLayout ll_give_score;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.line_official_website)
    View line_official_website;
    @BindView(R.id.line_micro_blog)
    View line_micro_blog;
    @BindView(R.id.line_wechat)
    View line_wechat;
    @BindView(R.id.tv_show)
    TextView tv_show;
    private Gson gson;
    /**
     * tag prefixes every log line. sign is made once per screen and reused for every request,
     * retries included. token holds the value sent with the latest request, which onActivityResult
     * compares against storage.
     */
    private String sign, tag = AboutUsActivity.class.getSimpleName(), token;
    /**
     * Only a result carrying this code can trigger the retry in onActivityResult.
     */
    private int loginRequestCode = 100;
    private Dialog loadingDialog;

    /**
     * The model and the three VOs below stay null until a 200 response arrives, so onClickView's
     * null checks make website, Weibo and WeChat taps do nothing before then.
     */
    private WebsiteindexModel websiteIndexModel;
    private CompanyWebsiteVO companyWebsite;//官网
    private CompanyWeiBoVO companyWeiBo;//微博
    private CompanyWeChatVO companyWeChat;//微信号

    private void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(AboutUsActivity.this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Must run before fetchWebsiteIndex, because the request and its callback use gson, loadingDialog
     * and sign, which are created here.
     */
    private void initView() {
        gson = new Gson();
        token = PrefsUtils.getString(AboutUsActivity.this, "token");
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        sign = StringUtils.generateNonce();
        tv_title.setText(AppUtils.getString(R.string.about_us));
        tv_current_version.setText(AppUtils.getVersionName(this));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // String.format puts the current year into the format specifier of the about_show
        // resource.
        tv_show.setText(String.format(AppUtils.getString(R.string.about_show), year));
        fetchWebsiteIndex();
    }

    private void fetchWebsiteIndex() {
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        loadingDialog.show();
        // The token is read again so the field matches the token actually sent. onActivityResult
        // compares against this value to detect a new login.
        token = PrefsUtils.getString(AboutUsActivity.this, "token");
        Call<BaseResponse> request = ApiClient.getService().getWebsiteIndex(token, sign);
        // On Android, Retrofit runs enqueue callbacks on the main thread, which is why they can
        // change views directly.
        request.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                // response.body() is null for a non-2xx HTTP status; in that case nothing below
                // runs and the rows keep the visibility the layout gives them.
                BaseResponse body = response.body();
                Logger.error(tag + "获取官网，微博，微信：" + body);
                if (body != null) {
                    // Codes other than 200 and 503 leave the screen as it is and show no message.
                    if (body.getCode() == 200) {
                        // Serializing data back to JSON and parsing it as WebsiteindexModel turns
                        // whatever generic form Gson gave the data field into the typed model.
                        websiteIndexModel = gson.fromJson(gson.toJson(body.getData()), WebsiteindexModel.class);
                        if (websiteIndexModel != null) {
                            companyWeChat = websiteIndexModel.getCompanyWeChatVO();
                            // Status 0 means "show". A missing section or any other status hides
                            // both the row and its divider. The WeChat label changes only when the
                            // id is non-empty, so an empty id leaves the layout's text in place.
                            if (companyWeChat != null && companyWeChat.getStatus() == 0) {
                                ll_wechat.setVisibility(View.VISIBLE);
                                line_wechat.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(companyWeChat.getWechat()))
                                    tv_wechat.setText(companyWeChat.getWechat());
                            } else {
                                ll_wechat.setVisibility(View.GONE);
                                line_wechat.setVisibility(View.GONE);
                            }
                            companyWebsite = websiteIndexModel.getCompanyWebsiteVO();
                            if (companyWebsite != null && companyWebsite.getStatus() == 0) {
                                ll_official_website.setVisibility(View.VISIBLE);
                                line_official_website.setVisibility(View.VISIBLE);
                            } else {
                                ll_official_website.setVisibility(View.GONE);
                                line_official_website.setVisibility(View.GONE);
                            }

                            companyWeiBo = websiteIndexModel.getCompanyWeiBoVO();
                            if (companyWeiBo != null && companyWeiBo.getStatus() == 0) {
                                ll_micro_blog.setVisibility(View.VISIBLE);
                                line_micro_blog.setVisibility(View.VISIBLE);
                            } else {
                                ll_micro_blog.setVisibility(View.GONE);
                                line_micro_blog.setVisibility(View.GONE);
                            }
                        }
                    } else if (body.getCode() == 503) {
                        // A 503 code opens login. onActivityResult then repeats this request once
                        // login stored a new token.
                        AppUtils.startActivityForResult(new Intent(AboutUsActivity.this, LoginActivity.class), loginRequestCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure is only logged; the user sees no message and the rows keep
                // their layout visibility.
                loadingDialog.dismiss();
                Logger.error(tag + "获取官网，微博，微信错误：" + t.getMessage());
            }
        });
    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_about_us, null);
        setContentView(view);
        // initView runs as soon as the layout is set, so the request starts while the screen is
        // being created.
        initView();
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when login stored a new token, so a cancelled login does not retry.
        if (requestCode == loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
            fetchWebsiteIndex();
        }
    }

    /**
     * Every clickable row goes through this one method, and the switch chooses the action by view
     * id.
     */
    @OnClick({R.id.ll_back, R.id.ll_official_website, R.id.ll_micro_blog, R.id.ll_wechat, R.id.ll_business_cooperation,
            R.id.ll_give_score})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_official_website:
                if (companyWebsite != null && !TextUtils.isEmpty(companyWebsite.getWebsiteIndex())) {
                    // The row is disabled before the launch so a second tap cannot open a second
                    // page; onResume enables it again when the user returns.
                    ll_official_website.setEnabled(false);
                    Intent intent = new Intent(this, XieYiWebActivity.class);
                    intent.putExtra("url", companyWebsite.getWebsiteIndex());
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.ll_micro_blog:
                if (companyWeiBo != null && !TextUtils.isEmpty(companyWeiBo.getWeibo())) {
                    ll_micro_blog.setEnabled(false);
                    Intent intent = new Intent(this, XieYiWebActivity.class);
                    intent.putExtra("url", companyWeiBo.getWeibo());
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.ll_wechat:
                if (companyWeChat != null && !TextUtils.isEmpty(companyWeChat.getWechat())) {
                    // The WeChat row opens nothing; it copies the id to the clipboard so the user
                    // can paste it elsewhere.
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(companyWeChat.getWechat());
                    AppUtils.showToast(this, AppUtils.getString(R.string.has_copy_wechat));
                }
                break;
            case R.id.ll_business_cooperation:
                // This row needs no server data, so it works even before the response arrives or
                // after the request fails.
                ll_business_cooperation.setEnabled(false);
                Intent intent = new Intent(this, BusinessCooperationActivity.class);
                AppUtils.startActivitySafely(intent);
                break;
            case R.id.ll_give_score:
                openAppMarket();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these three rows are ever disabled in onClickView; the WeChat and give-score rows
        // stay enabled all the time.
        ll_official_website.setEnabled(true);
        ll_micro_blog.setEnabled(true);
        ll_business_cooperation.setEnabled(true);
    }

}
