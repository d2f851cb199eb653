/*
 * Shows one feedback problem fetched by the id passed in the intent and lets the user report it as
 * solved or unsolved. initData reads the stored token, derives a sign and user id, and starts
 * loadProblem, whose callback fills the title and renders the content as HTML in the WebView. A
 * tap on either button repaints both buttons through updateSolvedButtons and posts the choice with
 * submitResult, which closes the screen when the server answers with code 200. onDestroy cancels
 * the pending problem request.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.ProblemModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackResultActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_solved)
    TextView tv_solved;
    @BindView(R.id.tv_unsolved)
    TextView tv_unsolved;
    @BindView(R.id.tv_problem_title)
    TextView tv_problem_title;
    @BindView(R.id.wv_content)
    WebView wv_content;

    /**
     * Session values read once in initData; token and userId go with both requests, while sign is
     * sent only with the submit call.
     */
    private String token;
    private String sign;
    private String userId;
    private ProblemModel problem;
    /**
     * Set to 0 by a tap on tv_solved and to 1 by a tap on tv_unsolved; only updateSolvedButtons
     * reads it.
     */
    private int solvedState;
    /**
     * Stays 0 when the intent carries no "id" extra, and submitResult sends whatever value is
     * here.
     */
    private long problemId;
    private Gson gson;
    private Dialog loadingDialog;
    /**
     * Kept so onDestroy can cancel the load; the submit call is not stored anywhere.
     */
    private Call<BaseResponse> problemCall;

    private String tag = FeedbackResultActivity.class.getSimpleName();

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_feedback_result, null);
        setContentView(view);

        initData();

        return view;
    }

    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.help_and_reply));

        loadingDialog = DialogUtils.createLoadingDialog(this, true);

        token = PrefsUtils.getString(this, "token");
        sign = StringUtils.getSign(token);
        userId = StringUtils.getUserId();

        gson = new Gson();

        // With no "id" extra the default 0 comes back and no load starts, so the title and WebView
        // stay empty.
        problemId = getIntent().getLongExtra("id", 0);

        if (problemId != 0) {
            loadProblem(problemId);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_solved, R.id.tv_unsolved})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_solved:
                // The two values move in opposite senses: tv_solved gives solvedState 0 and
                // submits 1, and tv_unsolved gives solvedState 1 and submits 0.
                solvedState = 0;
                updateSolvedButtons();
                submitResult(1);
                break;
            case R.id.tv_unsolved:
                solvedState = 1;
                updateSolvedButtons();
                submitResult(0);
                break;
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks, except on a cancel at onDestroy, so it
     * never stays up after the call ends.
     */
    private void loadProblem(long problemId) {
        loadingDialog.show();

        problemCall = ApiClient.getService()
                .getProblem(token, userId, problemId);
        problemCall
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        loadingDialog.dismiss();

                        // Retrofit gives a null body for a non-2xx HTTP status, so the null check
                        // below also covers server errors; only code 200 inside the body counts as
                        // success.
                        BaseResponse result = response.body();
                        Logger.error(tag + ",具体问题：" + result);

                        if (result != null && result.getCode() == 200) {
                            // getData() has no fixed type, so it is written back to JSON and
                            // parsed again into a ProblemModel; JSON null data parses to a null
                            // problem, which the next check catches.
                            problem = gson.fromJson(gson.toJson(result.getData()), ProblemModel.class);

                            if (problem != null) {
                                if (!TextUtils.isEmpty(problem.getTitle()))
                                    tv_problem_title.setText(problem.getTitle());

                                String content = problem.getContent();
                                if (!TextUtils.isEmpty(content)) {
                                    String data = StringUtils.wrapHtml(content);
                                    // A null base URL makes the WebView treat the page as based on
                                    // about:blank.
                                    wv_content.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A call cancelled by onDestroy is reported through this callback, and the
                        // early return leaves the dialog and the log alone while the activity is
                        // going away.
                        if (call.isCanceled()) return;
                        loadingDialog.dismiss();

                        Logger.error(tag + ",具体问题错误：" + t.getMessage());
                    }
                });
    }

    /**
     * Each tap sends a new request and shows no dialog; the screen closes only on a body with code
     * 200, and any other reply leaves it open so the user can tap again.
     */
    private void submitResult(final int state) {
        ApiClient.getService()
                .submitFeedback(token, userId, sign, problemId, state)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        BaseResponse result = response.body();
                        Logger.error(tag + ",反馈结果：" + result);

                        if (result != null && result.getCode() == 200) {
                            FeedbackResultActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });

    }

    // Highlights the solved or unsolved button according to the chosen state
    private void updateSolvedButtons() {
        // Any value other than 0 or 1 leaves both backgrounds unchanged; nothing repaints the
        // buttons until the first tap.
        switch (solvedState) {
            case 0:
                tv_solved.setBackgroundResource(R.mipmap.btn_solved_normal);
                tv_unsolved.setBackgroundResource(R.mipmap.btn_unsolved_selected);
                break;
            case 1:
                tv_solved.setBackgroundResource(R.mipmap.btn_solved_selected);
                tv_unsolved.setBackgroundResource(R.mipmap.btn_unsolved_nomal);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling sends the pending load to onFailure with isCanceled true, so its callback
        // does not fill views of an activity that has finished.
        if (problemCall != null) problemCall.cancel();
        super.onDestroy();
    }
}
