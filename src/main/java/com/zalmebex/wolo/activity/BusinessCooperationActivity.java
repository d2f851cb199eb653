/*
 * Shows business-cooperation contact details fetched from the server, and lets the user dial the
 * contact phone or copy the email. getContentView inflates the layout and calls initData, which
 * reads the stored token, creates a request nonce and a loading dialog, then fetches. A 200
 * response fills the text views. A 503 response opens login for a result, after which
 * onActivityResult refetches if the token changed. cooperationModel is shared between the response
 * callback and the click handlers. It stays null until a successful fetch, so calling or copying
 * does nothing before then.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.BusinessCooperationModel;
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
 * Implements View.OnClickListener so the activity itself can be passed as the button listener of
 * the contact-phone dialog.
 */
public class BusinessCooperationActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Prefix for every log message written by this screen.
   */
  private String logTag = BusinessCooperationActivity.class.getSimpleName();
  /**
   * Request code for the login screen. A result for it repeats the fetch once login stored a new token.
   */
  private int loginRequestCode = 100;
  /**
   * Filled by BusinessCooperationActivity_ViewBinding. The three LinearLayouts also route their
   * clicks to onClickView.
   */
  @BindView(R.id.ll_back)
  LinearLayout ll_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_companyName)
  TextView tv_companyName;
  @BindView(R.id.tv_contacts)
  TextView tv_contacts;
  @BindView(R.id.ll_contactsPhone)
  LinearLayout ll_contactsPhone;
  @BindView(R.id.tv_contactsPhone)
  TextView tv_contactsPhone;
  @BindView(R.id.ll_email)
  LinearLayout ll_email;
  @BindView(R.id.tv_email)
  TextView tv_email;
  /**
   * Used only to convert the response's generic data into BusinessCooperationModel.
   */
  private Gson gson;
  /**
   * Last token sent. onActivityResult compares it with the stored token to decide whether login
   * produced a new one.
   */
  private String token;
  /**
   * Created once in initData and reused on every fetch, including the repeat after login.
   */
  private String requestNonce;
  private Dialog loadingDialog;
  /**
   * Kept so onClick can tell whether this dialog is the one showing, and dismiss it.
   */
  private Dialog contactsPhoneDialog;
  private Dialog emailDialog;
  /**
   * Null until a 200 response arrives. Every use checks for null first.
   */
  private BusinessCooperationModel cooperationModel;

  /**
   * initData runs right after setContentView and calls tv_title.setText, so the bound fields must
   * already be set by this point.
   */
  @Override
  protected View getContentView() {
    View view = View.inflate(this, R.layout.activity_business_cooperation, null);
    setContentView(view);
    initData();
    return view;
  }

  private void initData() {
    tv_title.setText(AppUtils.getString(R.string.business_cooperation));
    gson = new Gson();
    token = PrefsUtils.getString(this, "token");
    // Generated once per screen, so every request from this instance carries the same nonce.
    requestNonce = StringUtils.generateNonce();
    loadingDialog = DialogUtils.createLoadingDialog(this, true);//等待框
    fetchBusinessCooperation();
  }

  private void fetchBusinessCooperation() {
    loadingDialog.show();
    // Re-read on every call so a repeat after login sends the freshly stored token rather than the
    // one from initData.
    token = PrefsUtils.getString(this, "token");
    // Retrofit runs the request off the main thread and, on Android, delivers both callbacks on
    // the main thread, so they can touch the dialog and views.
    ApiClient.getService().getBusinessCooperation(token, requestNonce).enqueue(new Callback<BaseResponse>() {
      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
//        加载弹窗消失
        loadingDialog.dismiss();
        // A network failure only dismisses the dialog and logs; the user sees no message.
        Logger.error(logTag + "商务合作错误：" + t.getMessage());
      }

      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        loadingDialog.dismiss();
        // The body is null for an unsuccessful HTTP status or an empty body, which falls to the
        // system-error toast below.
        BaseResponse model = response.body();
        Logger.error(logTag + "商务合作：" + model);
        if (model != null) {
          if (model.getCode() == 200) {
            // data arrives as a generic Gson structure (for a JSON object, a map), so it is
            // written back to JSON and parsed again as the model. For example, a map holding
            // companyName becomes getCompanyName().
            cooperationModel = gson.fromJson(gson.toJson(model.getData()), BusinessCooperationModel.class);
//            商务合作不得为空
            if (cooperationModel != null) {
              // Each field is set only when non-empty, so an empty or missing value leaves the
              // view's existing text in place.
              if (!TextUtils.isEmpty(cooperationModel.getCompanyName())) {
                tv_companyName.setText(cooperationModel.getCompanyName());
              }
              if (!TextUtils.isEmpty(cooperationModel.getContacts())) {
                tv_contacts.setText(cooperationModel.getContacts());
              }
              if (!TextUtils.isEmpty(cooperationModel.getContactsPhone())) {
                tv_contactsPhone.setText(cooperationModel.getContactsPhone());
              }
              if (!TextUtils.isEmpty(cooperationModel.getEmail())) {
                tv_email.setText(cooperationModel.getEmail());
              }
            }
          } else if (model.getCode() == 503) {
            // Code 503 sends the user to log in; onActivityResult repeats this request once login
            // stored a new token.
            AppUtils.startActivityForResult(new Intent(BusinessCooperationActivity.this, LoginActivity.class), loginRequestCode);
          } else {
            // Any code other than 200 or 503 gets the generic system-error toast.
            AppUtils.showToast(BusinessCooperationActivity.this, AppUtils.getString(R.string.system_error));
          }
        } else {
          AppUtils.showToast(BusinessCooperationActivity.this, AppUtils.getString(R.string.system_error));
        }
      }
    });
  }

  @OnClick({R.id.ll_back, R.id.ll_contactsPhone, R.id.ll_email})
  public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.ll_contactsPhone:
        // Passes this activity as the listener, so the dialog's buttons land in onClick. The
        // reference is replaced on every tap of the phone row.
        contactsPhoneDialog = DialogUtils.createDoubleButtonDialog(BusinessCooperationActivity.this, AppUtils.getString(R.string.contactsPhone), AppUtils.getString(R.string.confirm_call), this);
        break;
      case R.id.ll_email:
        // 复制邮箱以本地剪贴板
        if (cooperationModel != null && !TextUtils.isEmpty(cooperationModel.getEmail())) {
          ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
          copy.setText(cooperationModel.getEmail());
          AppUtils.showToast(this, AppUtils.getString(R.string.has_copy_email));
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked. The fetch is repeated only when login stored a different token,
    // so backing out of login does not refetch.
    if (requestCode == this.loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
//      重新请求本页接口
      fetchBusinessCooperation();
    }
  }

  @Override//    主要处理联系电话弹窗的确认电话和取消点击事件
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_common_cancel:
        if (contactsPhoneDialog != null && contactsPhoneDialog.isShowing()) {
          contactsPhoneDialog.dismiss();
        }
        if (emailDialog != null && emailDialog.isShowing()) {
          emailDialog.dismiss();
        }
        break;
      case R.id.tv_common_ensure:
        if (contactsPhoneDialog != null && contactsPhoneDialog.isShowing()) {
          // Dismissed before dialing. The call is placed only when the fetched phone number is
          // non-empty.
          contactsPhoneDialog.dismiss();
          if (cooperationModel != null && !TextUtils.isEmpty(cooperationModel.getContactsPhone())) {
            callPhone(cooperationModel.getContactsPhone());
          }
        }
        if (emailDialog != null && emailDialog.isShowing()) {
          emailDialog.dismiss();
          if (cooperationModel != null && !TextUtils.isEmpty(cooperationModel.getEmail())) {
            ClipboardManager cm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            cm.setText(cooperationModel.getEmail());
            AppUtils.showToast(this, AppUtils.getString(R.string.has_copy_email));
          }
        }
        break;
    }
  }

  // Dials the number directly; does nothing without the CALL_PHONE permission
  public void callPhone(String phoneNum) {
    Intent intent = new Intent(Intent.ACTION_CALL);
    // Builds a tel: URI from the raw number, e.g. "123" becomes tel:123.
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    if (ContextCompat.checkSelfPermission(BusinessCooperationActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    startActivity(intent);
  }
}
