/*
 * Lists challenge tasks in a four-column grid grouped under section headers, and opens a challenge
 * screen when a lit task is tapped. fetchChallengeTasks loads the list from the server and caches
 * it in preferences, and every fallback path goes through showCachedTasks. Both paths rebuild the
 * shared sections list through buildSections, and the adapter displays that list. Returns from
 * login or from a task screen arrive in onActivityResult, which reloads or shows the cache.
 * onResume clears the navigating flag that lets a tap open only one screen at a time.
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
import com.zalmebex.wolo.adapter.ChallengeTaskAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.ChallengeTaskModel;
import com.zalmebex.wolo.model.MissionChallengeModel;
import com.zalmebex.wolo.model.MySection;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MissionChallengeActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rv_task)
    RecyclerView rv_task;
    /**
     * Value from generateNonce, made once per activity instance in initView and sent with every
     * fetch.
     */
    private String deviceId;
    /**
     * Last task list from the server or the cache. Index i here maps to a later index in sections,
     * because headers are interleaved.
     */
    private List<ChallengeTaskModel> tasks;
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MySection> sections;
    private ChallengeTaskAdapter taskAdapter;
    /**
     * Token sent by the latest fetch; onActivityResult compares it with the stored one to tell
     * whether login saved a new token.
     */
    private String token;
    private String tag = MissionChallengeActivity.class.getSimpleName();
    private Gson gson;
    /**
     * The task request code always leads to a reload in onActivityResult; the login one only when
     * login stored a new token.
     */
    private int loginRequestCode = 100;
    private int taskRequestCode = 101;
    private String userKey;
    private Dialog loadingDialog;
    /**
     * Read from the launching intent, 0 if absent, and passed unchanged to whichever challenge
     * screen is opened.
     */
    private double weight;
    /**
     * Set by the first tap that opens a screen and cleared in onResume, so quick repeated taps
     * cannot start two screens.
     */
    private boolean navigating;
    private ChallengeTaskModel selectedTask;

    @OnClick(value = {R.id.ll_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                finish();
            }
            break;
        }
    }

    private void showCachedTasks() {
        // The list is cached under one fixed key, while the total is stored per user by appending
        // userKey to its key.
        String stringChallengeTask = PrefsUtils.getString(this, "ChallengeTaskStr");
        int intChallengeTaskTotal = PrefsUtils.getInt(this, "ChallengeTaskTotal" + userKey, 0);
        // The total is shown even when no list is cached, defaulting to 0.
        tv_count.setText(String.valueOf(intChallengeTaskTotal));
        // With no cached list, sections and the grid keep whatever they already held.
        if (!TextUtils.isEmpty(stringChallengeTask)) {
            tasks = gson.fromJson(stringChallengeTask, new TypeToken<List<ChallengeTaskModel>>() {
            }.getType());
            if (tasks != null) {
                // Cleared first because buildSections only appends.
                sections.clear();
                buildSections();
            }
        }
    }

    /**
     * One-time setup called from getContentView. gson, sections, loadingDialog and taskAdapter
     * must all exist before fetchChallengeTasks runs, because its callbacks and fallback use
     * them.
     */
    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.mission_challenge));
        gson = new Gson();
        // userKey is derived from the token. Both are read again at the start of each fetch, so a
        // token stored by login is picked up.
        token = PrefsUtils.getString(this, "token");
        userKey = StringUtils.getUidFromToken(token);
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        deviceId = StringUtils.generateNonce();
        final Intent intent = getIntent();
        weight = intent.getDoubleExtra("weight", 0);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_count);

        sections = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_task.setLayoutManager(gridLayoutManager);
        // The adapter gets two item layouts and the shared sections list; later changes to
        // sections reach the grid through notifyDataSetChanged.
        taskAdapter = new ChallengeTaskAdapter(R.layout.challenge_task2_item, R.layout.challenge_task1_item, sections);
        rv_task.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes sections, not tasks. A header entry has no task in t, so a
                // tap on a header returns below.
                MySection mySection = sections.get(i);
                selectedTask = (ChallengeTaskModel) mySection.t;
                if (selectedTask == null) {
                    return;
                }
                int light=selectedTask.getLight();
                String challengesType=selectedTask.getChallengesType();
                // Only tasks whose light is 1 open a screen, and only while no screen is already
                // being opened; any other tap is ignored.
                if (light==1&&!navigating){
                    navigating=true;
                    Intent taskIntent;
                    // Tasks whose type equals the newbie or initial label go to
                    // ChallengeInitialActivity. Every other type goes to ChallengeMediumActivity,
                    // which also receives the task's time.
                    if (challengesType.equals(AppUtils.getString(R.string.newbie_task))||challengesType.equals(AppUtils.getString(R.string.initial_mission))){
                        taskIntent = new Intent(MissionChallengeActivity.this, ChallengeInitialActivity.class);
                        taskIntent.putExtra("number", selectedTask.getChallengesMount());
                        taskIntent.putExtra("title", selectedTask.getChallengesName());
                        taskIntent.putExtra("weight", weight);
                        taskIntent.putExtra("changlleds", selectedTask.getChanglleds());
                        taskIntent.putExtra("challengesImagesMax", selectedTask.getChallengesImagesMax());
                        taskIntent.putExtra("challengeId", selectedTask.getId());
                    }else {
                        taskIntent = new Intent(MissionChallengeActivity.this, ChallengeMediumActivity.class);
                        taskIntent.putExtra("number", selectedTask.getChallengesMount());
                        taskIntent.putExtra("title", selectedTask.getChallengesName());
                        taskIntent.putExtra("weight", weight);
                        taskIntent.putExtra("time", selectedTask.getChallengesTime());
                        taskIntent.putExtra("changlleds", selectedTask.getChanglleds());
                        taskIntent.putExtra("challengesImagesMax", selectedTask.getChallengesImagesMax());
                        taskIntent.putExtra("challengeId", selectedTask.getId());
                    }
                    AppUtils.startActivityForResult(taskIntent,taskRequestCode);
                    addToStack();
                }
            }
        });

        fetchChallengeTasks();
    }

    private void buildSections() {
        // A header is added before the tasks at indexes 0, 4, 8 and 12, so each header covers up
        // to four tasks, and any task past index 15 stays under the last header. For example, 6
        // tasks give header, t0 to t3, header, t4, t5: 8 entries in all.
        for (int i = 0; i < tasks.size(); i++) {
            if (i == 0) {
                MySection sectionHeader = new MySection(true, AppUtils.getString(R.string.newbie_task));
                sections.add(sectionHeader);
            }else if (i == 4) {
                MySection sectionHeader = new MySection(true, AppUtils.getString(R.string.initial_mission));
                sections.add(sectionHeader);
            }else if (i == 8) {
                MySection sectionHeader = new MySection(true, AppUtils.getString(R.string.medium_tasks));
                sections.add(sectionHeader);
            }else if (i == 12) {
                MySection sectionHeader = new MySection(true, AppUtils.getString(R.string.high_tasks));
                sections.add(sectionHeader);
            }
            ChallengeTaskModel challengeTaskModel = tasks.get(i);
            MySection sectionContent = new MySection(challengeTaskModel);
            sections.add(sectionContent);
            // The adapter is notified after each task is appended, not once at the end.
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches tasks from the server. No network, a null body, or a code other than 200 or 503
     * falls back to the cache. Code 503 opens login, and the fetch repeats on return if the token
     * changed; otherwise the cache is shown. A transport failure also falls back to the cache.
     */
    private void fetchChallengeTasks() {
        if (AppUtils.isNetworkConnected(this)) {
            // Token and userKey are re-read rather than reused, so a fetch after login sends the
            // new token.
            token = PrefsUtils.getString(this, "token");
            userKey = StringUtils.getUidFromToken(token);
            loadingDialog.show();
            ApiClient.getService().getChallengeTasks(token, deviceId, userKey).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Dismissed on every response before the code is checked, as it is in
                    // onFailure.
                    loadingDialog.dismiss();
                    BaseResponse baseResponse = response.body();
                    Logger.error(tag + ",挑战任务：" + baseResponse);
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 200) {
                            // getData is written back to JSON and parsed again to get a
                            // MissionChallengeModel.
                            String objectJson = gson.toJson(baseResponse.getData());
                            MissionChallengeModel missionChallengeModel = gson.fromJson(objectJson, MissionChallengeModel.class);
                            if (missionChallengeModel!=null){
                                // The count is shown even when the model's task list is null.
                                tv_count.setText(String.valueOf(missionChallengeModel.getCount()));
                                tasks=missionChallengeModel.getRsChallengeTaskInformationVOs();
                                if (tasks!=null){
                                    // The cache is written only for a non-null list, so a response
                                    // without one keeps the previous cache.
                                    PrefsUtils.putString(MissionChallengeActivity.this, "ChallengeTaskStr", gson.toJson(tasks));
                                    PrefsUtils.putInt(MissionChallengeActivity.this, "ChallengeTaskTotal" + userKey, missionChallengeModel.getCount());
                                    sections.clear();
                                    buildSections();
                                }
                            }
                        } else if (baseResponse.getCode() == 503) {
                            // The result of the login screen arrives in onActivityResult under
                            // loginRequestCode.
                            Intent loginIntent = new Intent(MissionChallengeActivity.this, LoginActivity.class);
                            startActivityForResult(loginIntent, loginRequestCode);
                        } else {
                            showCachedTasks();
                        }
                    } else {
                        showCachedTasks();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable e) {
                    loadingDialog.dismiss();
                    Logger.error(tag + ",挑战任务错误：" + e.getMessage());
                    showCachedTasks();
                }
            });
        } else {
            showCachedTasks();
        }
    }

    /**
     * Returning from the task screen reloads the tasks, whatever the result code. Returning from
     * login reloads them only if the stored token changed; otherwise the cache is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            if (TextUtils.equals(token, PrefsUtils.getString(this, "token"))) {
                showCachedTasks();
            } else {
                fetchChallengeTasks();
            }
        }else if (requestCode==taskRequestCode){
            fetchChallengeTasks();
        }
    }

    @Override
    protected View getContentView() {
        // The content is set first, then initView runs, and it ends by starting the first fetch.
        View view = View.inflate(this, R.layout.activity_mission_challenge, null);
        setContentView(view);
        initView();
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables taps on returning to this screen, whether or not the opened screen reported a
        // result.
        navigating=false;
    }
}
