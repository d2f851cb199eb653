/*
 * Shows a leaderboard screen that switches between a count ranking and a time ranking. The top
 * entry appears in a banner, the signed-in user's own entry in a summary row, and the rest in a
 * list where a tap toggles a like. initView builds the two type choices, both lists with their
 * adapters, the shared Gson and loading dialog, and a request id reused by every call, then loads
 * the count ranking. Choosing a type in the dialog stores rankingType and fetches that ranking,
 * and each fetch puts its own adapter into the single RecyclerView. A 503 reply opens the login
 * screen, and onActivityResult then reloads the selected ranking.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.RecordRankingNumAdapter;
import com.zalmebex.wolo.adapter.RecordRankingTimeAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.RankingListByNums;
import com.zalmebex.wolo.model.RankingListByTime;
import com.zalmebex.wolo.model.RankingTypeModel;
import com.zalmebex.wolo.model.RsRecordRankingNumListVO;
import com.zalmebex.wolo.model.RsRecordRankingTimeListVO;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the ranking-type dialog, so the user's choice arrives in onSelected
 * below.
 */
public class RankingListActivity extends BaseActivity implements DialogUtils.OnRankingTypeSelectedListener {
    private String logTag = RankingListActivity.class.getSimpleName();
    /**
     * The view fields below are filled by RankingListActivity_ViewBinding from the inflated
     * layout, so they are null until binding runs and are set back to null by unbind.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cv_top_head)
    CircleImageView cv_top_head;
    @BindView(R.id.tv_top_nickname)
    TextView tv_top_nickname;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_love_count)
    TextView tv_love_count;
    @BindView(R.id.rv_ranking)
    RecyclerView rv_ranking;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    /**
     * Shows the user's own total in the count ranking, or their formatted duration in the time
     * ranking.
     */
    @BindView(R.id.tv_date_count)
    TextView tv_date_count;
    /**
     * On return from the login screen the current ranking reloads only when login stored a new
     * token, so a cancel does not reload it.
     */
    private int requestCodeLogin = 100;
    /**
     * Holds the two entries offered by the type dialog: count first, with type 0 and preselected,
     * then time with type 1.
     */
    private List<RankingTypeModel> rankingTypes;
    /**
     * 0 selects the count ranking and any other value the time ranking. It must agree with the
     * item preselected in initView.
     */
    private int rankingType = 0;
    private Gson gson;
    /**
     * Last token read from preferences. Each request refreshes it, and onActivityResult compares
     * it with the stored value to tell whether login saved a new one.
     */
    private String token;
    private Dialog loadingDialog;
    /**
     * Generated once in initView and sent unchanged with every request from this screen.
     */
    private String requestId;
    /**
     * Uid taken from the token. It is sent as a request parameter and is also used to stop the
     * user liking their own row.
     */
    private String currentUid;
    /**
     * Backing list of numRankingAdapter. Fetches clear and refill this same list rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private List<RsRecordRankingNumListVO> numRankingList;
    private RecordRankingNumAdapter numRankingAdapter;
    private List<RsRecordRankingTimeListVO> timeRankingList;
    private RecordRankingTimeAdapter timeRankingAdapter;
    /**
     * Row index of the last tap, read back in likeUser's callback to find which entry to update.
     */
    private int clickedPosition;

    /**
     * Loads the count ranking and the current user's own entry. gson, loadingDialog, the lists and
     * the adapters must already exist, so initView has to run first.
     */
    private void fetchCountRanking() {
        // Both callbacks dismiss the dialog, so it closes on every outcome of the request.
        loadingDialog.show();
        // The token is re-read on each load so that a token just stored by the login screen is
        // used.
        token = PrefsUtils.getString(this, "token");
        currentUid = StringUtils.getUidFromToken(token);
        Call<BaseResponse> responseCall = ApiClient.getService().getRankingListByNums(
                token, requestId, currentUid, 0);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                                   Response<BaseResponse> response) {
                loadingDialog.dismiss();
                // Retrofit gives a null body for a non-success HTTP status, and that case falls
                // through to the system_error toast below.
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",数量排行：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        // Writing the data back to JSON and parsing it again turns it into a
                        // RankingListByNums, whatever object type Gson first built for it.
                        RankingListByNums rankingListByNums = gson.fromJson(gson.toJson(
                                baseResponse.getData()), RankingListByNums.class);
                        if (rankingListByNums != null) {
                            // The list is cleared before its replacement is checked, so a reply
                            // with no list still removes the previous rows.
                            numRankingList.clear();
                            List<RsRecordRankingNumListVO> rsRecordRankingNumListVOs =
                                    rankingListByNums.getRsRecordRankingNumListVOs();
                            if (rsRecordRankingNumListVOs != null) {
                                if (rsRecordRankingNumListVOs.size() > 0) {
                                    numRankingList.addAll(rsRecordRankingNumListVOs);
                                    line.setVisibility(View.VISIBLE);
                                    rv_ranking.setAdapter(numRankingAdapter);
                                    // The first entry is taken as the leader for the top banner;
                                    // for example, nickname "A" is shown as "A" followed by the
                                    // occupied_the_cover text.
                                    RsRecordRankingNumListVO rsRecordRankingNumListVO =
                                            rsRecordRankingNumListVOs.get(0);
                                    tv_top_nickname.setText(rsRecordRankingNumListVO.getNickName() +
                                            AppUtils.getString(R.string.occupied_the_cover));
                                    // Without a portrait URL no image request is made, so the
                                    // avatar keeps whatever image it already had.
                                    if (!TextUtils.isEmpty(rsRecordRankingNumListVO.getPortrait())) {
                                        DrawableTypeRequest request = Glide.with(RankingListActivity.this)
                                                .load(new GlideUrlModel(rsRecordRankingNumListVO.getPortrait()));
                                        request.placeholder(R.mipmap.mine_default);
                                        request.into(cv_top_head);
                                    }
                                } else {
                                    // An empty list hides the divider and attaches the emptied
                                    // count adapter. The top banner is left as it was.
                                    line.setVisibility(View.GONE);
                                    rv_ranking.setAdapter(numRankingAdapter);
                                }
                            }
                            // The user's own entry is read even when the ranking list is empty or
                            // missing.
                            RsRecordRankingNumListVO rsRecordCurrentNumVo =
                                    rankingListByNums.getRsRecordCurrentNumVo();
                            if (rsRecordCurrentNumVo != null) {
                                if (!TextUtils.isEmpty(rsRecordCurrentNumVo.getNickName())) {
                                    tv_nickname.setText(rsRecordCurrentNumVo.getNickName());
                                }
                                // Totals and likes are cast to float before formatting. When the
                                // nickname is empty, the previous name stays on screen.
                                tv_date_count.setText(StringUtils.formatInteger((float) rsRecordCurrentNumVo.getTotals()
                                        .longValue()));
                                tv_love_count.setText(StringUtils.formatInteger((float) rsRecordCurrentNumVo.getLikes()
                                        .intValue()));
                                if (!TextUtils.isEmpty(rsRecordCurrentNumVo.getPortrait())) {
                                    DrawableTypeRequest request = Glide.with(RankingListActivity.this)
                                            .load(new GlideUrlModel(rsRecordCurrentNumVo.getPortrait()));
                                    request.placeholder(R.mipmap.mine_default);
                                    request.into(cv_head);
                                }
                            }
                        }
                    } else if (baseResponse.getCode() == 503) {
                        // On a 503 code the user is sent to log in, and onActivityResult decides
                        // whether to reload on return.
                        Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, requestCodeLogin);
                    } else {
                        AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                                .system_error));
                    }
                } else {
                    AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                            .system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only closes the dialog and writes a log entry; the user sees
                // no message.
                loadingDialog.dismiss();
                Logger.error(logTag + ",数量排行错误：" + t.getMessage());
            }
        });
    }

    /**
     * Works like fetchCountRanking but for the time ranking: same request parameters and the same
     * handling of 200, 503 and other codes. It fills timeRankingList, attaches timeRankingAdapter
     * and shows the user's time as a formatted duration.
     */
    private void fetchTimeRanking() {
        loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        currentUid = StringUtils.getUidFromToken(token);
        Call<BaseResponse> responseCall = ApiClient.getService().getRankingListByTime(
                token, requestId, currentUid, 0);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                                   Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",时间排行：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        RankingListByTime rankingListByTime = gson.fromJson(gson.toJson(
                                baseResponse.getData()), RankingListByTime.class);
                        if (rankingListByTime != null) {
                            timeRankingList.clear();
                            List<RsRecordRankingTimeListVO> rsRecordRankingTimeListVOs =
                                    rankingListByTime.getRsRecordRankingTimeListVOs();
                            if (rsRecordRankingTimeListVOs != null) {
                                if (rsRecordRankingTimeListVOs.size() > 0) {
                                    timeRankingList.addAll(rsRecordRankingTimeListVOs);
                                    line.setVisibility(View.VISIBLE);
                                    rv_ranking.setAdapter(timeRankingAdapter);
                                    RsRecordRankingTimeListVO rsRecordRankingTimeListVO =
                                            rsRecordRankingTimeListVOs.get(0);
                                    tv_top_nickname.setText(rsRecordRankingTimeListVO.getNickName() +
                                            AppUtils.getString(R.string.occupied_the_cover));
                                    if (!TextUtils.isEmpty(rsRecordRankingTimeListVO.getPortrait())) {
                                        DrawableTypeRequest request = Glide.with(RankingListActivity.this)
                                                .load(new GlideUrlModel(rsRecordRankingTimeListVO.getPortrait()));
                                        request.placeholder(R.mipmap.mine_default);
                                        request.into(cv_top_head);
                                    }
                                } else {
                                    // As in the count ranking, an empty list hides the divider but
                                    // leaves the top banner unchanged.
                                    line.setVisibility(View.GONE);
                                    rv_ranking.setAdapter(timeRankingAdapter);
                                }
                            }
                            RsRecordRankingTimeListVO rsRecordCurrentTimeVo =
                                    rankingListByTime.getRsRecordCurrentTimeVo();
                            if (rsRecordCurrentTimeVo != null) {
                                if (!TextUtils.isEmpty(rsRecordCurrentTimeVo.getNickName())) {
                                    tv_nickname.setText(rsRecordCurrentTimeVo.getNickName());
                                }
                                // The time value goes through TimeUtils.formatDuration instead of
                                // the integer formatting used for counts.
                                tv_date_count.setText(TimeUtils.formatDuration(rsRecordCurrentTimeVo.getTimes()));
                                tv_love_count.setText(StringUtils.formatInteger((float) rsRecordCurrentTimeVo.getLikes()
                                        .intValue()));
                                if (!TextUtils.isEmpty(rsRecordCurrentTimeVo.getPortrait())) {
                                    DrawableTypeRequest request = Glide.with(RankingListActivity.this)
                                            .load(new GlideUrlModel(rsRecordCurrentTimeVo.getPortrait()));
                                    request.placeholder(R.mipmap.mine_default);
                                    request.into(cv_head);
                                }
                            }
                        }
                    } else if (baseResponse.getCode() == 503) {
                        Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, requestCodeLogin);
                    } else {
                        AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                                .system_error));
                    }
                } else {
                    AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                            .system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // As with the count ranking, a failure is only logged.
                loadingDialog.dismiss();
                Logger.error(logTag + ",时间排行错误：" + t.getMessage());
            }
        });
    }

    /**
     * Must run once, after the views are bound. It creates everything the fetch and like methods
     * use, then loads the count ranking to match the preselected entry and the initial rankingType
     * of 0.
     */
    private void initView() {
        gson = new Gson();
        token = PrefsUtils.getString(this, "token");
        currentUid = StringUtils.getUidFromToken(token);
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        requestId = StringUtils.generateNonce();
        // The entry with choose set to true is the preselected one, and it must agree with the
        // initial rankingType of 0.
        rankingTypes = new ArrayList<>();
        RankingTypeModel rankingTypeModel = new RankingTypeModel();
        rankingTypeModel.setChoose(true);
        rankingTypeModel.setType(0);
        rankingTypeModel.setRanking(AppUtils.getString(R.string.quantity_ranking));
        rankingTypes.add(rankingTypeModel);
        RankingTypeModel timeRankingTypeModel = new RankingTypeModel();
        timeRankingTypeModel.setChoose(false);
        timeRankingTypeModel.setType(1);
        timeRankingTypeModel.setRanking(AppUtils.getString(R.string.time_ranking));
        rankingTypes.add(timeRankingTypeModel);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        rv_ranking.setLayoutManager(myLinearLayoutManager);
        numRankingList = new ArrayList<>();
        numRankingAdapter = new RecordRankingNumAdapter(R.layout.record_ranking_num_item, numRankingList);
        numRankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Stored before the request starts so that likeUser's callback can find and update
                // this row.
                clickedPosition = i;
                RsRecordRankingNumListVO rsRecordRankingNumListVO = numRankingList.get(i);
                // Tapping one's own row shows a toast and sends no request.
                if (currentUid.equals(rsRecordRankingNumListVO.getUid())) {
                    AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string.like_self));
                    return;
                }
                likeUser(rsRecordRankingNumListVO.getUid());
            }
        });
        timeRankingList = new ArrayList<>();
        // The time adapter uses the same row layout as the count adapter.
        timeRankingAdapter = new RecordRankingTimeAdapter(R.layout.record_ranking_num_item, timeRankingList);
        timeRankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                clickedPosition = i;
                RsRecordRankingTimeListVO rsRecordRankingTimeListVO = timeRankingList.get(i);
                if (currentUid.equals(rsRecordRankingTimeListVO.getUid())) {
                    AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string.like_self));
                    return;
                }
                likeUser(rsRecordRankingTimeListVO.getUid());
            }
        });
        // The screen first shows the count ranking.
        fetchCountRanking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whichever ranking is currently selected, so a login prompted by a 503 retries
        // the same view. A cancelled login, which stores no new token, does not reload.
        if (requestCode == requestCodeLogin && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
            if (rankingType == 0) {
                fetchCountRanking();
            } else {
                fetchTimeRanking();
            }
        }
    }

    /**
     * The title text and its arrow both open the type dialog. The arrow points up while the dialog
     * is open, and onSelected sets it back down.
     */
    @OnClick({R.id.ll_back, R.id.tv_title, R.id.iv_title})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title:
            case R.id.iv_title:
                iv_title.setImageResource(R.mipmap.icon_arrowup);
                // The activity passes itself as the listener, so the selection comes back through
                // onSelected.
                DialogUtils.createRankingTypeDialog(this, rankingTypes, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getContentView() {
        // initView uses rv_ranking, so the content view must be set and the views bound
        // before it runs.
        View view = View.inflate(this, R.layout.activity_ranking_list, null);
        setContentView(view);
        initView();
        return view;
    }

    /**
     * Sends a like from the current user for uid. On success it toggles the row at clickedPosition
     * in place instead of reloading, using the list that rankingType selects.
     */
    private void likeUser(String uid) {
        token = PrefsUtils.getString(this, "token");
        currentUid = StringUtils.getUidFromToken(token);
        loadingDialog.show();
        Call<BaseResponse> responseCall = ApiClient.getService().likeRanking(
                token, requestId, uid, currentUid);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",点赞结果：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        // rankingType decides which list and adapter the stored position refers
                        // to.
                        if (rankingType == 0) {
                            RsRecordRankingNumListVO numListVO =
                                    numRankingList.get(clickedPosition);
                            // For example, isLikes 1 with 5 likes becomes isLikes 0 with 4, and
                            // isLikes 0 with 5 likes becomes isLikes 1 with 6.
                            if (numListVO.getIsLikes() == 1) {
                                numListVO.setIsLikes(0);
                                numListVO.setLikes(numListVO.getLikes() - 1);
                            } else {
                                numListVO.setIsLikes(1);
                                numListVO.setLikes(numListVO.getLikes() + 1);
                            }
                            // Only the changed row is redrawn.
                            numRankingAdapter.notifyItemChanged(clickedPosition);
                        } else {
                            RsRecordRankingTimeListVO timeListVO =
                                    timeRankingList.get(clickedPosition);
                            if (timeListVO.getIsLikes() == 1) {
                                timeListVO.setIsLikes(0);
                                timeListVO.setLikes(timeListVO.getLikes() - 1);
                            } else {
                                timeListVO.setIsLikes(1);
                                timeListVO.setLikes(timeListVO.getLikes() + 1);
                            }
                            timeRankingAdapter.notifyItemChanged(clickedPosition);
                        }
                    } else if (baseResponse.getCode() == 512) {
                        // A 512 reply shows the like_id_same message and leaves the row unchanged.
                        AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string.like_id_same));
                    } else if (baseResponse.getCode() == 503) {
                        Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                        // As in the fetches, a 503 sends the user to log in, and onActivityResult
                        // reloads the current ranking only if a new token was stored.
                        startActivityForResult(intent, requestCodeLogin);
                    } else {
                        AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                                .system_error));
                    }
                } else {
                    AppUtils.showToast(RankingListActivity.this, AppUtils.getString(R.string
                            .system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + ",点赞结果错误：" + t.getMessage());
            }
        });
    }

    /**
     * Sets the title and rankingType from the chosen entry and loads that ranking. Choosing the
     * type already shown loads it again.
     */
    @Override
    public void onSelected(RankingTypeModel rankingTypeModel) {
        tv_title.setText(rankingTypeModel.getRanking());
        rankingType = rankingTypeModel.getType();
        if (rankingType == 0) {
            fetchCountRanking();
        } else {
            fetchTimeRanking();
        }
        iv_title.setImageResource(R.mipmap.icon_arrowdown);
    }
}
