/*
 * Builds a bottom-anchored dialog with two non-looping wheel columns, each with a label, and
 * reports the text picked in each column. The builder only stores title, labels, option lists,
 * start indexes and listener. build() reads those fields once: it inflates the shared options
 * layout, fills and shows both columns and labels, and wires the two buttons. It then hands the
 * window to OptionsPicker.showAtBottom. That helper does not call show(), so the caller must show
 * the returned dialog.
 */
package com.zalmebex.wolo.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.R;

import java.util.Arrays;
import java.util.List;

/**
 * 两列选项滚轮弹出层（如分、秒）
 */
public class OptionPicker extends Dialog {

    public OptionPicker(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Unset fields stay null or 0, so a start index that is never set selects the first row of
     * each column. Every build() call creates a new dialog from the current field values.
     */
    public static class OptionPickerBuilder {
        private final Context context;
        private String title, label1, label2;
        private List<String> options1, options2;
        private int selected1, selected2;
        private OnOptionSelectListener listener;

        public OptionPickerBuilder(Context context) {
            this.context = context;
        }

        public OptionPickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OptionPickerBuilder setLabels(String label1, String label2) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        public OptionPickerBuilder setOptions(List<String> options1, List<String> options2) {
            this.options1 = options1;
            this.options2 = options2;
            return this;
        }

        public OptionPickerBuilder setSelectedOptions(int selected1, int selected2) {
            this.selected1 = selected1;
            this.selected2 = selected2;
            return this;
        }

        public OptionPickerBuilder setOnOptionSelectListener(OnOptionSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建选取对话框，提交时按列顺序返回选中的文字
         */
        public OptionPicker build() {
            // Both pickers use the same title-less light dialog theme, so they look alike.
            final OptionPicker dialog = new OptionPicker(context, R.style.Theme_Light_NoTitle_Dialog);
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_options, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            final LoopView view1 = (LoopView) view.findViewById(R.id.loop_option1);
            final LoopView view2 = (LoopView) view.findViewById(R.id.loop_option2);
            TextView labelView1 = (TextView) view.findViewById(R.id.tv_label1);
            TextView labelView2 = (TextView) view.findViewById(R.id.tv_label2);
            view1.setArrayList(options1);
            view1.setCurrentItem(selected1);
            view1.setNotLoop();
            view2.setArrayList(options2);
            view2.setCurrentItem(selected2);
            view2.setNotLoop();
            labelView1.setText(label1);
            labelView2.setText(label2);
            // The second column and both labels are made visible here, so both columns show
            // whatever their state in the inflated layout.
            view2.setVisibility(View.VISIBLE);
            labelView1.setVisibility(View.VISIBLE);
            labelView2.setVisibility(View.VISIBLE);

            // 取消、提交监听器
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so the listener can open
                    // another dialog without this one still on top.
                    dialog.dismiss();
                    // Texts come in column order: with minutes and seconds columns on "05" and
                    // "30", the listener gets ["05", "30"].
                    listener.onOptionSelected(Arrays.asList(view1.getCurrentItemValue(), view2.getCurrentItemValue()));
                }
            });
            // Cancel only dismisses and never calls the listener.
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This places the view at the bottom and sets the slide animation, but nothing is
            // displayed until show() is called.
            OptionsPicker.showAtBottom(dialog, view);
            return dialog;
        }
    }

    /**
     * 选项选定，按列顺序给出选中的文字
     */
    public interface OnOptionSelectListener {
        /**
         * The list always has exactly two entries, first column first.
         */
        void onOptionSelected(List<String> optionTexts);
    }
}
