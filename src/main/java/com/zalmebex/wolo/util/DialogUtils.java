/*
 * Builds the app's dialogs as static factory methods, plus a helper that shows the soft keyboard
 * after a delay. Most AlertDialog factories follow one sequence: create the dialog, show it, swap
 * the window's content for an inflated layout, clear the window background and set a fixed width
 * in dp through AppUtils.dp2px. Button clicks go to the caller's single View.OnClickListener,
 * which tells buttons apart by view id and decides when to dismiss. Only the fat-measure close
 * area, the customer-service confirm button and a ranking list click dismiss a dialog themselves.
 * Except for the loading dialog, each dialog is already visible when it is returned.
 */
package com.zalmebex.wolo.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.CustomAdapter;
import com.zalmebex.wolo.adapter.RankingTypeAdapter;
import com.zalmebex.wolo.model.CustomerServiceModel;
import com.zalmebex.wolo.model.RankingTypeModel;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {


    /**
     * 加载中的Dialog
     */
    public static Dialog createLoadingDialog(Context context, boolean isCancel) {
        // The layout is inflated with no parent, so the MATCH_PARENT LayoutParams passed to
        // setContentView below decide its size inside the dialog window.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_layout, null);
        // Unlike the other factories, this dialog is returned unshown, so the caller decides when
        // show() and dismiss() run; its look comes from the loading_dialog style.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // With isCancel false, neither the back key nor a touch outside closes the dialog, so the
        // caller must dismiss it.
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }


    /**
     * 取消确认的Dialog 提示框
     */
    public static AlertDialog createCancelDialog(Context context, final View.OnClickListener clickListener) {
        // create() only builds the dialog; nothing is on screen until the show() call that
        // follows.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show() runs before the window content is set because an AlertDialog installs its own
        // layout when it is first shown, and that would replace a custom view set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_cancel, null);
        window.setContentView(view);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog frame around it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Width is 340 dp converted to pixels, and height follows the content; the sibling
        // factories mostly differ from this one only in this dp value and the layout.
        window.setLayout(AppUtils.dp2px(340), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_cancel_cancel = (TextView) view.findViewById(R.id.tv_cancel_cancel);
        // Both views share clickListener, which must compare ids such as tv_cancel_cancel and
        // tv_cancel_ensure. Neither click closes the dialog here, so the listener has to dismiss
        // the returned dialog.
        TextView tv_cancel_ensure = (TextView) view.findViewById(R.id.tv_cancel_ensure);
        tv_cancel_cancel.setOnClickListener(clickListener);
        tv_cancel_ensure.setOnClickListener(clickListener);
        // Touches outside are ignored, but the back key can still cancel, because setCancelable is
        // not called.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 是否退出的Dialog 提示框
     */
    public static AlertDialog createQuitDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_quite, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(340), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The pattern matches the cancel dialog, using the alert_dialog_quite layout; the listener
        // receives either tv_quite_cancel or tv_quite_ensure.
        TextView tvQuiteCancel = (TextView) view.findViewById(R.id.tv_quite_cancel);
        TextView tvQuiteEnsure = (TextView) view.findViewById(R.id.tv_quite_ensure);
        tvQuiteCancel.setOnClickListener(clickListener);
        tvQuiteEnsure.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 组合训练报告弹窗
     */
    public static AlertDialog createCombinedTrainingReportDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_combined_training_report, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // This dialog is 320 dp wide; tv_go_later and tv_go_now both report to clickListener,
        // which decides whether to dismiss.
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvGoLater = (TextView) view.findViewById(R.id.tv_go_later);
        TextView tvGoNow = (TextView) view.findViewById(R.id.tv_go_now);
        tvGoLater.setOnClickListener(clickListener);
        tvGoNow.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 连接失败Dialog 提示框
     */
    public static AlertDialog createConnectFalseDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_connect_false, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two connect-failure views share clickListener, and the back key still closes the
        // dialog because only touch-outside is disabled.
        TextView tvConnectFalseCancel = (TextView) view.findViewById(R.id.tv_connect_false_cancel);
        TextView tvConnectFalseEnsure = (TextView) view.findViewById(R.id.tv_connect_false_ensure);
        tvConnectFalseCancel.setOnClickListener(clickListener);
        tvConnectFalseEnsure.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 该体重是否是你自己的Dialog 提示框
     */
    public static AlertDialog createOneselfWeightDialog(Context context, final View.OnClickListener clickListener) {
        // The FullScreenDialogStyle theme, together with the MATCH_PARENT height below, makes the
        // window span the screen height at 320 dp wide.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_is_oneself_weight, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.MATCH_PARENT);

        // These casts must match the view types in the layout, or a ClassCastException is thrown
        // here.
        Button btn_oneself_cancel = (Button) view.findViewById(R.id.btn_oneself_cancel);
        Button btn_oneself_ensure = (Button) view.findViewById(R.id.btn_oneself_ensure);
        btn_oneself_cancel.setOnClickListener(clickListener);
        btn_oneself_ensure.setOnClickListener(clickListener);

        alertDialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks the back key, so only a listener that calls dismiss()
        // can close this dialog.
        alertDialog.setCancelable(false);

        return alertDialog;
    }


    /**
     * 测量脂肪的Dialog
     */
    public static AlertDialog createMeasureFatDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        // This final copy lets the anonymous close listener below reach the dialog.
        final AlertDialog finalAlertDialog = alertDialog;
        View view = View.inflate(context, R.layout.alert_dialog_measure_fat, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        RelativeLayout rl_custom = (RelativeLayout) view.findViewById(R.id.rl_custom);
        TextView tvSaveWeight = (TextView) view.findViewById(R.id.tv_save_weight);
        TextView tvRemeasure = (TextView) view.findViewById(R.id.tv_remeasure);
        // rl_custom, tv_save_weight and tv_remeasure go to the caller, while ll_close is handled
        // inside this method.
        rl_custom.setOnClickListener(clickListener);
        tvSaveWeight.setOnClickListener(clickListener);
        tvRemeasure.setOnClickListener(clickListener);


        // The close area dismisses the dialog directly without calling clickListener, so the
        // caller gets no click for this way of closing.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(false);
        // With both cancel flags false, ll_close and the caller's listener are the only ways to
        // close the dialog.
        alertDialog.setCancelable(false);
        return alertDialog;
    }


    /**
     * 是否没有测量体重的Dialog 提示框
     */
    public static AlertDialog createNoWeightDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_no_weight, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // This dialog is 300 dp wide, the narrowest here; the back key still cancels it because
        // only touch-outside is turned off.
        window.setLayout(AppUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_no_weight_cancel = (TextView) view.findViewById(R.id.tv_no_weight_cancel);
        TextView tv_no_weight_ensure = (TextView) view.findViewById(R.id.tv_no_weight_ensure);
        tv_no_weight_cancel.setOnClickListener(clickListener);
        tv_no_weight_ensure.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }


    /**
     * 没有脂肪率的dialog
     */
    public static AlertDialog createNotHasFatDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_not_has_fat, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Sizing matches the oneself-weight dialog: full-screen style, 320 dp wide and
        // MATCH_PARENT high. Three views go to the listener.
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_measure_fat = (TextView) view.findViewById(R.id.tv_measure_fat);
        TextView tvSaveWeight = (TextView) view.findViewById(R.id.tv_save_weight);
        TextView tvRemeasure = (TextView) view.findViewById(R.id.tv_remeasure);
        tv_measure_fat.setOnClickListener(clickListener);
        tvSaveWeight.setOnClickListener(clickListener);
        tvRemeasure.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        // The back key is blocked too, so one of the three listener views must lead to a
        // dismiss().
        alertDialog.setCancelable(false);
        return alertDialog;
    }


    /**
     * 排行榜类型选择的Dialog
     */
    public static AlertDialog createRankingTypeDialog(Context context, final List<RankingTypeModel> rankingTypeModels, final OnRankingTypeSelectedListener onRankingTypeSelectedListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        final AlertDialog finalAlertDialog = alertDialog;
        View view = View.inflate(context, R.layout.alert_dialog_ranking_type_choose, null);
        window.setContentView(view);
        // Position and size are set through the window's LayoutParams instead of setLayout, and
        // the window background is left as the theme provides it.
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // WindowManager.LayoutParams offsets are in pixels, not dp, so the downward shift of 120
        // covers a different share of the screen on each density.
        localLayoutParams.x = 10;  //X,Y表示坐标的偏移位置（向右向下移动多少）
        localLayoutParams.y = 120;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置满屏
        localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setAttributes pushes the edited attributes back to the window, which applies the new
        // gravity offsets and size.
        window.setAttributes(localLayoutParams);
        RecyclerView mRlRankingType = (RecyclerView) view.findViewById(R.id.rv_record);
        mRlRankingType.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter holds the caller's own list, so the choose flags set on click change the
        // caller's models directly.
        RankingTypeAdapter rankingTypeAdapter = new RankingTypeAdapter(R.layout.ranking_type_item, rankingTypeModels);
        mRlRankingType.setAdapter(rankingTypeAdapter);
        rankingTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first so that only one model stays chosen. For example,
                // with three models and position 1 clicked, only index 1 ends with choose true.
                for (RankingTypeModel rankingTypeModel : rankingTypeModels) {
                    rankingTypeModel.setChoose(false);
                }
                finalAlertDialog.dismiss();
                // position indexes rankingTypeModels directly, which holds only while the adapter
                // shows that same list in the same order.
                RankingTypeModel rankingTypeModel = rankingTypeModels.get(position);
                rankingTypeModel.setChoose(true);
                // The listener runs after dismiss() and after the flags are updated, so it sees
                // the final selection.
                onRankingTypeSelectedListener.onSelected(rankingTypeModel);
            }
        });

        // A touch outside closes the dialog without calling onSelected and without changing any
        // choose flag.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }


    /**
     * 双按钮的Dialog 提示框
     */
    public static AlertDialog createDoubleButtonDialog(Context context, String title, String content, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_double_btn, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        // The title is always replaced with the argument.
        tvTitle.setText(title);
        TextView tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        // Content is replaced only when it is non-empty; null or an empty string keeps the text
        // defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        TextView tvCommonCancel = (TextView) view.findViewById(R.id.tv_common_cancel);
        TextView tvCommonEnsure = (TextView) view.findViewById(R.id.tv_common_ensure);
        tvCommonCancel.setOnClickListener(clickListener);
        tvCommonEnsure.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 提示连接被切断的Dialog 提示框
     */
    public static AlertDialog createConnectionBrokenDialog(Context context, final View.OnClickListener clickListener, String cause) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_connection_broken, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // At 370 dp, this is the widest of the dialogs.
        window.setLayout(AppUtils.dp2px(370), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_connection_broken_show = (TextView) view.findViewById(R.id.tv_connection_broken_show);
        // As with the double-button content, a null or empty cause leaves the layout's default
        // message in place.
        if (!TextUtils.isEmpty(cause)) {
            tv_connection_broken_show.setText(cause);
        }
        TextView tv_connection_broken_close = (TextView) view.findViewById(R.id.tv_connection_broken_close);

        // This is the only button; the listener must dismiss the dialog, and the back key can also
        // cancel it.
        tv_connection_broken_close.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * 主动断开连接的dialog
     */
    public static AlertDialog createActiveDisconnectDialog(Context context, final View.OnClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        View view = View.inflate(context, R.layout.alert_dialog_active_disconnect, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_disconnect_yes = (TextView) view.findViewById(R.id.tv_disconnect_yes);
        TextView tv_disconnect_no = (TextView) view.findViewById(R.id.tv_disconnect_no);
        // Both the yes and no views go to clickListener, which must tell them apart by id and
        // dismiss the dialog.
        tv_disconnect_yes.setOnClickListener(clickListener);
        tv_disconnect_no.setOnClickListener(clickListener);
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * 联系客服的dialog
     */
    public static Dialog createCustomerServiceDialog(Context context, List<CustomerServiceModel> customerServiceModels) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        final AlertDialog finalAlertDialog = alertDialog;
        View view = View.inflate(context, R.layout.alert_dialog_custom, null);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(AppUtils.dp2px(350), ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rv_custom = (RecyclerView) view.findViewById(R.id.rv_custom);
        // The list uses a plain LinearLayoutManager, and CustomAdapter builds one custom_item row
        // per CustomerServiceModel.
        rv_custom.setLayoutManager(new LinearLayoutManager(context));
        CustomAdapter customAdapter = new CustomAdapter(R.layout.custom_item, customerServiceModels);
        rv_custom.setAdapter(customAdapter);

        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        // With no listener parameter, the confirm button only dismisses the dialog, and the caller
        // is not told it was pressed.
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });
        // Outside touches are ignored, but the back key still closes the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    /**
     * Gives editText focus at once, then asks the input method service to show the soft keyboard
     * 200 ms later from the Timer's background thread; each call starts its own Timer.
     */
    public static void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The task refers to its own timer so it can cancel it after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // Cancelling after the one run stops the timer's thread instead of leaving it
                // idle.
                timer.cancel();
            }
        }, 200);
    }


    /**
     * Callback for createRankingTypeDialog: it receives the clicked model after every flag is
     * cleared, that model's flag is set to true and the dialog is dismissed.
     */
    public interface OnRankingTypeSelectedListener {
        void onSelected(RankingTypeModel rankingTypeModel);
    }


}
