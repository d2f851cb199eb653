/*
 * Single-column wheel dialog: the constructor turns each item into a label with String.valueOf,
 * preselects the label equal to current, and on confirm reports the chosen row's index. The
 * constructor does all the setup and ends by calling showAtBottom, but it never calls show().
 * showAtBottom is package-level and shared with OptionPicker; it makes the window full-width,
 * bottom-anchored and animated. OnSelectListener lets callers implement onSelect only, because its
 * default onOptionsSelect forwards to it.
 */
package com.zalmebex.wolo.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmebex.wolo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选项滚轮弹出层，打开时选中与当前值相同的一项
 */
public class OptionsPicker<T> extends Dialog {

    /**
     * T is only turned into text, so a null item shows as "null".
     */
    public OptionsPicker(Context context, String current, List<T> items,
                         final OnOptionsSelectListener listener) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_options, null);
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        final LoopView optionView = (LoopView) view.findViewById(R.id.loop_option1);
        optionView.setArrayList(labels);
        // 当前值不在列表中时选第一项
        optionView.setCurrentItem(Math.max(0, labels.indexOf(current)));
        optionView.setNotLoop();

        // 取消、提交监听器
        view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // The index points into items as well as labels, since both have the same order.
                // The second and third arguments are always 0.
                listener.onOptionsSelect(optionView.getCurrentItem(), 0, 0, v);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtBottom(this, view);
    }

    /**
     * 设置dialog在页面最下位置弹出，并设置动画
     */
    static void showAtBottom(Dialog dialog, View view) {
        Window dialogWindow = dialog.getWindow();
        // Without zero decor padding, the MATCH_PARENT width below would still leave gaps at the
        // screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Animation_Bottom_Rising);
        // The content view is set last and the dialog is not shown here.
        dialog.setContentView(view);
    }

    /**
     * 选项选定，options1 为选中项在列表中的下标
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * 同一回调的另一名称
     */
    public interface OnSelectListener extends OnOptionsSelectListener {
        void onSelect(int options1, int option2, int options3, View v);

        @Override
        default void onOptionsSelect(int options1, int option2, int options3, View v) {
            onSelect(options1, option2, options3, v);
        }
    }
}
