/*
 * Shows a single document screen, which is either an image, a web page at a URL, or HTML fetched
 * by protocol id. getContentView inflates the layout, finds the views, wires the back button to
 * finish, and then calls initData. initData reads the "title", "url" and "id" extras and picks one
 * path, or shows only the no-network panel when offline. A successful fetch replaces the title and
 * loads the wrapped HTML into the WebView. onDestroy cancels any pending fetch and tears the
 * WebView down.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.model.ProtocolModel;
import com.zalmebex.wolo.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XieYiWebActivity extends BaseActivity {
  private LinearLayout llBack;

  private WebView webView;

  private ImageView ivImg;

  private LinearLayout llNoNet;

  private LinearLayout llWeb;

  private TextView tvTitle;

  private String protocolId;

  private String url;

  private String title;

  private Gson gson;

  private Dialog loadingDialog;

  /**
   * Kept so onDestroy can cancel a fetch still in flight.
   */
  private Call<BaseResponse> protocolCall;

  /**
   * Prefix for this screen's log lines.
   */
  private String tag = XieYiWebActivity.class.getSimpleName();

  /**
   * Needs every view field to be set already, which is why getContentView calls it only after its
   * findViewById calls.
   */
  private void initData() {
    gson = new Gson();
    loadingDialog = DialogUtils.createLoadingDialog(this,true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.setVerticalScrollBarEnabled(false);
    //设置文本缩放百分比
    webView.getSettings().setTextZoom(200);
    StringUtils.init();
    Intent intent = getIntent();
    title = intent.getStringExtra("title");
    url = intent.getStringExtra("url");
    protocolId = intent.getStringExtra("id");
    // Connectivity is checked once here. A network that comes back later does not reload the page.
    if (AppUtils.isNetworkConnected(this)) {
      if (!TextUtils.isEmpty(url) ) {
        // Matches the substring anywhere in the URL. For example, "a.jpg?w=1" takes the image
        // path, while "a.jpeg" contains no ".jpg" and goes to the web path.
        if(url.contains(".png") || url.contains(".jpg")){
          ivImg.setVisibility(View.VISIBLE);
          llWeb.setVisibility(View.GONE);
          Glide.with(this).load(new GlideUrlModel(url)).into(ivImg);
        }else{
          ivImg.setVisibility(View.GONE);
          llWeb.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so an image URL is also loaded into the hidden WebView.
        webView.loadUrl(url);
      } else {
        // With neither url nor id set, nothing is loaded, and the screen shows only the title if
        // one was given.
        if (!TextUtils.isEmpty(protocolId)) {
          fetchProtocol();
        }
      }
      // Hidden whenever the device is connected, even if neither branch above loaded anything.
      llNoNet.setVisibility(View.GONE);
    } else {
      llWeb.setVisibility(View.GONE);
      llNoNet.setVisibility(View.VISIBLE);
    }
    // The extra title is applied first; a later fetch reply with a non-empty protocol type
    // overwrites it.
    if(!TextUtils.isEmpty(title)){
      tvTitle.setText(title);
    }
  }

  /**
   * Fetches the protocol by id. The dialog is dismissed on failure (except a cancel at onDestroy)
   * and on every reply, but a null body or a code other than 200 leaves the screen unchanged.
   */
  private void fetchProtocol() {
    loadingDialog.show();
    protocolCall = ApiClient.getService().getProtocol(protocolId);
    protocolCall.enqueue(
        new Callback<BaseResponse>() {
          @Override
          public void onFailure(
              Call<BaseResponse> call, Throwable e) {
            // A call cancelled by onDestroy comes back here. It returns without touching the
            // dialog or views of an activity that is being destroyed.
            if (call.isCanceled()) {
              return;
            }
            loadingDialog.dismiss();
            Logger.error((tag) + "获取协议错误：" + e.getMessage());
          }

          @Override
          public void onResponse(
              Call<BaseResponse> call,
              Response<BaseResponse> response) {
            loadingDialog.dismiss();
              BaseResponse httpResponse = response.body();
            Logger.error((tag)+"获取协议："+httpResponse);
              if (httpResponse != null) {
                int code = httpResponse.getCode();
                if (code == 200) {
                  // Switches to the web panel before the content is parsed, so a null model or
                  // empty content leaves a blank WebView on screen.
                  ivImg.setVisibility(View.GONE);
                  llWeb.setVisibility(View.VISIBLE);
                  Object object = httpResponse.getData();
                  // getData is untyped, so it is serialized back to JSON and parsed again as a
                  // ProtocolModel to get typed fields.
                  String json = gson.toJson(object);
                  ProtocolModel data = gson.fromJson(json, ProtocolModel.class);
                  if (data != null) {
                    if (!TextUtils.isEmpty(data.getProtocolType())) {
                      tvTitle.setText(data.getProtocolType());
                    }
                    String content = data.getProtocolContent();
                    if (!TextUtils.isEmpty(content)) {
                      content = StringUtils.wrapHtml(content);
                      // The HTML is loaded directly as a string with a null base URL, so no page
                      // address is shown for it.
                      webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    }
                  }
                }
              }
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (protocolCall != null) {
      // A cancelled call is reported through onFailure with isCanceled true, and that case is
      // skipped there.
      protocolCall.cancel();
    }
    if (webView != null) {
      // The WebView is detached from its parent before it is cleared and destroyed.
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
      }

      webView.clearHistory();
      webView.removeAllViews();
      webView.resumeTimers();
      webView.destroy();
    }
  }

  @Override
  protected View getContentView() {
    // Inflated with no parent and then set as the content view; the same root is returned.
    View rootView = View.inflate(this, R.layout.activity_xie_yi_web, null);
    setContentView(rootView);
    llBack = findViewById(R.id.ll_back);
    webView = findViewById(R.id.webView);
    tvTitle = findViewById(R.id.tv_title);
    llNoNet = findViewById(R.id.ll_no_net);
    ivImg = findViewById(R.id.iv_img);
    llWeb = findViewById(R.id.ll_web);
    llBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Called last, because it reads and changes the views found above.
    initData();
    return rootView;
  }

}
