/*
 * Shows the signed-in user's list of relatives and friends, lets them add one through
 * AddFriendActivity, and delete rows either one at a time by swiping or in bulk in a manage mode.
 * getContentView inflates the layout and calls initData, which sets up the list and adapter and
 * then starts loadFriendList. loadFriendList and deleteFriends call the server with the stored
 * token and a request id made once per screen, and a successful delete triggers a reload.
 * editMode, allChosen, deleteSingle and selectedIds are shared between the click handlers, the
 * confirm dialog callback in onClick and the delete request. A reply flagged as an expired token
 * opens LoginActivity, and onActivityResult reloads the list when that screen or the add screen
 * returns.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.BaseRecyclerViewAdapter;
import com.zalmebex.wolo.adapter.RelativerdFriendAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.RelativesandFriendModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;
import com.zalmebex.wolo.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 亲友信息界面
 */
public class RelativesFriendsActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = RelativesFriendsActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.rv_friends)
    SlideRecyclerView rv_friends;
    /**
     * The add button is enabled only while the list holds at most 20 rows, and it is disabled on
     * tap until onResume runs again.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    //底部全选布局
    @BindView(R.id.line)
    View line;
    /**
     * The bottom select-all bar is visible only in manage mode, and tapping anywhere on it toggles
     * select-all.
     */
    @BindView(R.id.ll_delete_all)
    LinearLayout ll_delete_all;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_delete) //底部删除文字
            TextView tv_delete;
    @BindView(R.id.ck_is_default) //底部全选复选框
            CheckBox ck_is_default;

    /**
     * Re-read from preferences before each request; onActivityResult compares the stored value
     * with this copy to tell whether login produced a new token.
     */
    private String token; //token
    /**
     * Made once in initData and sent unchanged with every list and delete request from this
     * screen.
     */
    private String requestId; //请求id

    private Dialog loadingDialog; //加载框
    private Gson gson; //gson

    private RelativerdFriendAdapter friendAdapter; //亲友信息记录适配器
    /**
     * This is the same list object the adapter renders, so it is cleared and refilled in place
     * rather than replaced, and the adapter keeps seeing the current rows.
     */
    private List<RelativesandFriendModel> friendList; //亲友信息集合

    /**
     * Tracks only the select-all bar; choosing rows one by one through row taps does not change
     * it.
     */
    private boolean allChosen; //底部全选复选框:false-未全选中;true-全选中

    /**
     * In mode 1, row taps toggle each row's chosen flag and rows carry the show flag; in mode 0,
     * row taps do nothing.
     */
    private int editMode = 0;// 0:正常模式 1:管理模式
    private Dialog confirmDialog; //确认对话框
    /**
     * True only between a swipe delete and the confirm tap; it tells onClick to keep the single id
     * already in selectedIds instead of collecting the chosen rows.
     */
    private boolean deleteSingle; //是否是删除单个亲友记录
    /**
     * Ids are held as strings and joined with commas in deleteFriends.
     */
    private List<String> selectedIds; //要删除的id

    /**
     * onActivityResult uses these request codes to tell a return from login apart from a return
     * from the add screen.
     */
    private int loginRequestCode = 100; //登录请求码
    private int addFriendRequestCode = 101; //增加亲友信息请求码

    /**
     * 点击全选按钮
     */
    private void toggleSelectAll() {
        // Flips allChosen and applies the same value to every row and to the checkbox, so both
        // stay in step. For example, with allChosen false, one tap marks every row chosen and
        // checks the box, and a second tap clears them all.
        if (allChosen) {
            allChosen = false;
            //更新适配器
            setItemsChoose(allChosen);
            //更新全选复选框
            ck_is_default.setChecked(allChosen);
        } else {
            allChosen = true;
            //更新适配器
            setItemsChoose(allChosen);
            //更新全选复选框
            ck_is_default.setChecked(allChosen);
        }
    }

    /**
     * 进入界面，初始化数据
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.relatives_friends_info));
        tv_right_title.setText(AppUtils.getString(R.string.manager));
        tv_right_title.setVisibility(View.VISIBLE);

        //获取请求id
        requestId = StringUtils.generateNonce();
        //获取token
        token = PrefsUtils.getString(this, "token");
        //创建加载框
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        //初始化gson
        gson = new Gson();
        //设置布局管理器
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_friends.setLayoutManager(layoutManager);
        //设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rv_friends.addItemDecoration(decoration);

        //初始化适配器
        friendList = new ArrayList<>();
        // The adapter is built over friendList itself, so later changes to that list only need a
        // notify call.
        friendAdapter = new RelativerdFriendAdapter(this, friendList);
        //设置适配器
        rv_friends.setAdapter(friendAdapter);
        //适配器添加监听器
        friendAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter holder, View view, int position) {
                // Row taps only matter in manage mode, where each tap flips that row's chosen flag
                // and redraws the whole list.
                if (editMode == 1) {
                    RelativesandFriendModel friendInfo = friendList.get(position);
                    if (friendInfo.isChoose()) {
                        friendInfo.setChoose(false);
                    } else {
                        friendInfo.setChoose(true);
                    }

                    friendAdapter.notifyDataSetChanged();
                }
            }
        });
        //设置删除监听
        friendAdapter.setOnDeleteClickListener(new RelativerdFriendAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int pos) {
                //设置要删除的id
                deleteSingle = true;
                // A fresh one-element list holds the swiped row's id, so a later confirm deletes
                // only that row whatever is chosen in manage mode. Nothing is sent until the
                // dialog's confirm button reaches onClick.
                selectedIds = new ArrayList<>();
                selectedIds.add(friendList.get(pos).getId() + "");
                //提示对话框
                confirmDialog = DialogUtils.createDoubleButtonDialog(RelativesFriendsActivity.this,
                        AppUtils.getString(R.string.warning),
                        AppUtils.getString(R.string.delete_notice),
                        RelativesFriendsActivity.this);
                //关闭item布局
                rv_friends.closeOpenItem();
            }
        });
        //获取亲友信息
        loadFriendList();
    }

    /**
     * 删除亲友信息
     */
    private void deleteFriends() {
        //设置是否是删除单个亲友记录
        deleteSingle = false;
        //显示加载框
        loadingDialog.show();
        //获取token
        token = PrefsUtils.getString(this, "token");
        //拼接id
        String ids = StringUtils.join(selectedIds, ",");
        //创建网络请求
        Call<BaseResponse> call = ApiClient.getService().deleteFriends(token, requestId, ids);
        //提交相关数据
        call.enqueue(new Callback<BaseResponse>() {
            // On a failed call the loading dialog is only dismissed and the error logged; no toast
            // is shown and the list stays as it is.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                //加载框消失
                loadingDialog.dismiss();
                //打印异常
                Logger.error(logTag + ",删除亲友错误：" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                //加载框消失
                loadingDialog.dismiss();
                //获取响应体
                BaseResponse body = response.body();
                Logger.error(logTag + ",删除亲友：" + body);

                if (body != null) {
                    // On success, select-all and every row's chosen flag are reset before the
                    // reload, so the bar and the rows start unselected.
                    if (body.getCode() == 200) { //成功
                        allChosen = false;
                        setItemsChoose(allChosen);
                        ck_is_default.setChecked(allChosen);
                        //获取亲友信息
                        loadFriendList();
                    } else if (body.getCode() == 507) { //删除错误
                        AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.delete_error));
                    } else if (body.getCode() == 503) { //token过期
                        //跳转登录界面
                        Intent intent = new Intent(RelativesFriendsActivity.this, LoginActivity.class);
                        // Login is opened for a result so that onActivityResult can reload the
                        // list once a new token is stored.
                        AppUtils.startActivityForResult(intent, loginRequestCode);
                    } else { //系统错误
                        AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * 点击管理按钮
     */
    private void toggleEditMode() {
        // Swaps the bottom bar: manage mode shows the divider line and the select-all/delete bar
        // and hides the add button and its text, and leaving manage mode does the reverse. Rows'
        // chosen flags are left as they are when leaving.
        if (editMode == 0) { //正常模式
            //更改管理按钮
            tv_right_title.setText(AppUtils.getString(R.string.complete));
            //管理模式
            editMode = 1;
            //更新适配器
            setItemsShow(true);
            //显示底部全选删除布局
            line.setVisibility(View.VISIBLE);
            ll_delete_all.setVisibility(View.VISIBLE);
            //隐藏底部添加亲友布局
            tv_show.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
        } else { //管理模式
            //更改管理按钮
            tv_right_title.setText(AppUtils.getString(R.string.manager));
            //正常模式
            editMode = 0;
            //更新适配器
            setItemsShow(false);
            //隐藏底部全选删除布局
            line.setVisibility(View.GONE);
            ll_delete_all.setVisibility(View.GONE);
            //显示底部添加亲友布局
            tv_show.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取亲友信息
     */
    private void loadFriendList() {
        //显示加载框
        loadingDialog.show();
        //获取token
        token = PrefsUtils.getString(this, "token");
        //创建网络请求
        Call<BaseResponse> call = ApiClient.getService().getFriendList(token, requestId);
        //提交网络请求
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                //加载框消失
                loadingDialog.dismiss();
                //打印异常
                Logger.error(logTag + ",获取亲友信息错误：" + t.getMessage());
                AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                //加载框消失
                loadingDialog.dismiss();
                //获取响应体
                BaseResponse body = response.body();
                Logger.error(logTag + ",获取亲友信息：" + body);

                if (body != null) {
                    // getData is written back to JSON and parsed with a TypeToken, so the untyped
                    // payload becomes a list of RelativesandFriendModel.
                    if (body.getCode() == 200) { //成功
                        //解析数据
                        List<RelativesandFriendModel> items = gson.fromJson(gson.toJson(body.getData()),
                                new TypeToken<List<RelativesandFriendModel>>() {
                                }.getType());
                        // A null parse leaves the current rows untouched. Otherwise the list is
                        // refilled in place and the manage flag is reapplied, because freshly
                        // parsed rows do not carry it.
                        if (items != null) {
                            //清空亲友信息集合
                            friendList.clear();
                            //给亲友信息集合添加数据
                            friendList.addAll(items);
                            //按当前模式设置条目显示状态
                            setItemsShow(editMode == 1);
                            //更新适配器
                            friendAdapter.notifyDataSetChanged();
                        }
                        //亲友信息显示
                        if (friendList != null && friendList.size() > 0) {
                            //显示recyclerView
                            rv_friends.setVisibility(View.VISIBLE);
                            ll_no_record.setVisibility(View.GONE);
                        } else {
                            //隐藏recyclerView
                            rv_friends.setVisibility(View.GONE);
                            ll_no_record.setVisibility(View.VISIBLE);
                        }
                        //亲友信息超过20条时，不能添加亲友信息
                        if (items != null && items.size() > 20) {
                            // The limit is checked on the fetched count: 20 rows keep the add
                            // button enabled and 21 disable it. A null parse enables it.
                            tv_submit.setEnabled(false);
                        } else {
                            tv_submit.setEnabled(true);
                        }
                    } else if (body.getCode() == 503) { //token过期
                        //跳转登录界面
                        Intent intent = new Intent(RelativesFriendsActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(intent, loginRequestCode);
                    } else { //系统错误
                        AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(RelativesFriendsActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. Returning from adding a friend always reloads the list; returning
        // from login reloads it only when login stored a new token.
        if (requestCode == loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
            //获取亲友信息
            loadFriendList();
        } else if (requestCode == addFriendRequestCode) {
            //获取亲友信息
            loadFriendList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the confirm button of either delete dialog. For a bulk delete, the ids are
            // gathered here from the rows whose chosen flag is set at the moment of confirming.
            case R.id.tv_common_ensure: //确定删除对话框
                confirmDialog.dismiss();
                if (!deleteSingle) {
                    //获取选择的要删除的亲友信息的id
                    selectedIds = new ArrayList<>();
                    for (RelativesandFriendModel friendInfo : friendList) {
                        if (friendInfo.isChoose()) {
                            selectedIds.add(friendInfo.getId() + "");
                        }
                    }
                }
                //删除亲友信息
                deleteFriends();
                break;
            case R.id.tv_common_cancel://取消删除对话框
                confirmDialog.dismiss();
                break;
        }
    }

    /**
     * ButterKnife's OnClick binding routes these five views here, separately from the dialog
     * buttons handled in onClick.
     */
    @OnClick({R.id.ll_back, R.id.tv_right_title, R.id.tv_submit, R.id.ll_delete_all, R.id.tv_delete})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back: //返回
                finish();
                break;
            case R.id.tv_right_title: //管理
                toggleEditMode();
                break;
            // The button is disabled at once so a quick second tap cannot open the add screen
            // twice; onResume re-enables it when the list has 20 rows or fewer.
            case R.id.tv_submit: //添加亲友按钮
                //禁止多次点击
                tv_submit.setEnabled(false);
                //跳转增加亲友信息界面
                Intent intent = new Intent(RelativesFriendsActivity.this, AddFriendActivity.class);
                AppUtils.startActivityForResult(intent, addFriendRequestCode);
                break;
            case R.id.ll_delete_all: //全选按钮
                toggleSelectAll();
                break;
            // Resets deleteSingle so a leftover swipe id is not reused; the ids are then collected
            // in onClick when the user confirms.
            case R.id.tv_delete: //删除按钮
                //删除选中的记录，而非之前滑动删除的单条记录
                deleteSingle = false;
                confirmDialog = DialogUtils.createDoubleButtonDialog(this, AppUtils.getString(R.string.warning),
                        AppUtils.getString(R.string.delete_notice), this);
                break;
        }
    }

    /**
     * Runs on every return to this screen, so the add-button limit is checked against the rows
     * held at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //可以继续点击添加亲友按钮
        tv_submit.setEnabled(friendList.size() <= 20);
    }

    /**
     * Inflates and sets the layout itself, then runs initData, so the first list request starts as
     * soon as the content view is requested.
     */
    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_relatives_friends, null);

        //设置布局
        setContentView(view);
        //进入界面，初始化数据
        initData();

        return view;
    }

    /**
     * 设置条目的显示状态
     *
     * @param show boolean
     */
    private void setItemsShow(boolean show) {
        // Only rows in the list at this moment get the flag. Each reload applies it again to the
        // new rows. An empty list skips the refresh.
        if (friendList != null && friendList.size() > 0) {
            for (RelativesandFriendModel friendInfo : friendList) {
                friendInfo.setShow(show);
            }
            //更新适配器
            friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置条目是否被选中
     *
     * @param choose boolean
     */
    private void setItemsChoose(boolean choose) {
        // Used by select-all and after a successful delete. With no rows there is nothing to mark
        // and no redraw.
        if (friendList != null && friendList.size() > 0) {
            for (RelativesandFriendModel friendInfo : friendList) {
                friendInfo.setChoose(choose);
            }
            //更新适配器
            friendAdapter.notifyDataSetChanged();
        }
    }
}
