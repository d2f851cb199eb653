/*
 * A privacy settings screen where the user picks who may see their data; when the wider option is
 * picked, it shows a friend list fetched from the server. initViews sets up the option list, the
 * RecyclerView and its adapter, then starts fetchFriendList. The fetch sends the stored token and
 * a nonce. A 503 reply opens LoginActivity, and onActivityResult fetches again once the token has
 * changed. Picker choices and server data meet only in rv_friends: the picker toggles its
 * visibility, and the fetch fills its list.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.RelativesandSettingAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.RelativesandFriendModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;
import com.zalmebex.wolo.widget.picker.OptionsPicker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacySettingsActivity extends BaseActivity {

  @OnClick({
      R.id.ll_back, R.id.ll_check_your_date
  }) public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.ll_check_your_date:
        // A new picker is built on every tap from options. Its entries are in the order they were
        // added in initViews.
        optionsPicker = new OptionsPicker<>(this, AppUtils.getString(R.string.just_yourself), options, new OptionsPicker.OnOptionsSelectListener() {
          // options1 is an index into options. Index 0 (just_yourself) hides rv_friends, and index
          // 1 (some_people) shows it; the other columns are ignored.
          @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
            selectedIndex = options1;
            String result = (String)options.get(options1);
            tv_check_your_data.setText(result);
            if(selectedIndex == 0) {
              rv_friends.setVisibility(View.GONE);
            } else {
              rv_friends.setVisibility(View.VISIBLE);
            }

          }
        });
        optionsPicker.show();
        break;
    }
  }
  @BindView(R.id.ll_back) LinearLayout ll_back;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.ll_check_your_date) LinearLayout ll_check_your_date;
  @BindView(R.id.tv_check_your_data) TextView tv_check_your_data;
  @BindView(R.id.rv_friends) RecyclerView rv_friends;
  private RelativesandSettingAdapter adapter;
  private String TAG = PrivacySettingsActivity.class.getSimpleName();
  /**
   * Re-read at the start of each fetch, so onActivityResult compares the stored token with the one
   * last sent.
   */
  private String token;
  private Gson gson;
  /**
   * Generated once in initViews and sent unchanged with every fetch, including fetches repeated
   * after login.
   */
  private String nonce;
  private OptionsPicker optionsPicker;
  private List<String> options;
  /**
   * Index of the last picked option; it starts at 0 and is changed only by the picker callback.
   */
  private int selectedIndex;
  /**
   * The same list instance the adapter was built with. Fetches change its contents in place and
   * never replace the list.
   */
  private List<RelativesandFriendModel> friends;
  @Override protected View getContentView() {
    View view = View.inflate(this, R.layout.activity_privacy_settings, null);
    setContentView(view);
    initViews();
    return view;
  }

  /**
   * The two options are added in a fixed order, because the picker callback relies on index 0
   * being just_yourself. The fetch starts last, after friends and adapter exist, because its reply
   * writes into them.
   */
  private void initViews() {
    tv_title.setText(AppUtils.getString(R.string.privacy_settings));
    gson = new Gson();
    token = PrefsUtils.getString(this, "token");
    nonce = StringUtils.generateNonce();
    options = new ArrayList<>();
    options.add(AppUtils.getString(R.string.just_yourself));
    options.add(AppUtils.getString(R.string.some_people));

    LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_friends.setLayoutManager(linearLayoutManager);
    friends = new ArrayList<>();
    adapter = new RelativesandSettingAdapter(R.layout.relativesand_setting_item, friends);
    rv_friends.setAdapter(adapter);
    fetchFriendList();

  }
  private void fetchFriendList() {
    token = PrefsUtils.getString(this, "token");
    Call<BaseResponse> call = ApiClient.getService().getFriendList(token, nonce);
    call.enqueue(new Callback<BaseResponse>() {
      // Failures end here with a log line and a toast; friends stays as it was.
      @Override public void onFailure(Call<BaseResponse> call, Throwable t) {
        Logger.error(TAG + ",获取亲友信息错误：" + t.getMessage());
        AppUtils.showToast(PrivacySettingsActivity.this, AppUtils.getString(R.string.system_error));
      }

      @Override public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Retrofit gives a null body for a non-2xx HTTP status, and that case falls through to the
        // toast below.
        BaseResponse obj = response.body();
        Logger.error(TAG + ",获取亲友信息：" + obj);
        if(obj != null) {
          if(obj.getCode() == 200) {
            // getData is turned back into JSON and parsed with a TypeToken, so the elements become
            // RelativesandFriendModel objects whatever form getData returned.
            List<RelativesandFriendModel> list = gson.fromJson(gson.toJson(obj.getData()), new TypeToken<List<RelativesandFriendModel>>() {
            }.getType());
            // A null data field serializes to null, parses back to a null list, and leaves the
            // current friends untouched.
            if(list != null) {
              friends.clear();
              friends.addAll(list);
              adapter.notifyDataSetChanged();
            }
          }else if(obj.getCode() == 503) {
            Intent intent = new Intent(PrivacySettingsActivity.this, LoginActivity.class);
            AppUtils.startActivityForResult(intent, requestCode);
          }else {
            AppUtils.showToast(PrivacySettingsActivity.this, AppUtils.getString(R.string.system_error));
          }

        }else {
          AppUtils.showToast(PrivacySettingsActivity.this, AppUtils.getString(R.string.system_error));
        }
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result for this request code triggers a refetch only when the stored token has changed
    // since the last request, so a cancelled login does not reopen login.
    if(requestCode == this.requestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
      fetchFriendList();
    }
  }

  /**
   * Set at construction, so it already holds 100 when fetchFriendList or onActivityResult reads
   * it, even though it is declared last.
   */
  private int requestCode = 100;
}
