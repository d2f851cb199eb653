/*
 * Builds a bottom-anchored dialog for picking a time, either as a named part of the day or as an
 * exact hour and minute, and reports it through OnTimeSelectedListener. create() sets up four
 * LoopView wheels: a two-entry type wheel, a five-entry interval wheel, and hour and minute
 * wheels. The type wheel's index decides whether the interval wheel or the hour and minute wheels
 * are visible. The wheels are stored in TimePickerParams at the end of create() so the finish
 * button can read them. setOnSelectedListener must be called before finish is tapped, since that
 * call has no null check.
 */
package com.zalmebex.wolo.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalmebex.wolo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择记录时间弹出对话框
 */
public class TimePickerDialog extends Dialog {

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }
    
    private void bindParams(TimePickerParams params) {};

    public static class TimePickerBuilder {
        private final Context             context;
        private final TimePickerParams    params;

        public TimePickerBuilder(Context context) {
            this.context = context;
            this.params = new TimePickerParams();
        }

        /**
         * Returns count numbers from first as strings, zero-padded below 10, so first 0 and count
         * 24 give "00" to "23".
         */
        private static List<String> buildNumberList(int first, int count) {
            String [] array = new String[count];
            for(int i = first; i < first + count; ++i) {
                array[i - first] = (i < 10 ? "0" : "") + i;
            }
            return Arrays.asList(array);
        }

        /**
         * Returns the display strings of all four wheels in the order type, interval, hour,
         * minute, whichever ones are visible. A receiver must check the type string to know
         * whether the interval or the hour and minute apply.
         */
        private final String[] getSelectedValues() {
            return new String[] {
                this.params.typeView.getCurrentItemValue(),
                this.params.intervalView.getCurrentItemValue(),
                this.params.hourView.getCurrentItemValue(),
                this.params.minuteView.getCurrentItemValue()
            };
        }

        /**
         * 设置时间选取监听器
         */
        public TimePickerBuilder setOnSelectedListener(OnTimeSelectedListener onItemSelectedListener) {
            this.params.listener = onItemSelectedListener;
            return this;
        }
        
        
        /**
         * 创建时间选取对话框
         */
        public TimePickerDialog create() {
            // 创建dialog
            final TimePickerDialog dialog = new TimePickerDialog(
                    context, this.params.shadow ? R.style.Theme_Light_NoTitle_Dialog
                        : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date_record_time, null);

            // init type item
            final List<String> typeItems = new ArrayList<String>();
            // Index 0 selects the interval mode and index 1 the hour and minute mode, matching the
            // index-0 test in the listener below.
            typeItems.add("按时段");
            typeItems.add("按时间");
            final LoopView typeView = (LoopView) view
                    .findViewById(R.id.loop_type);
            typeView.setArrayList(typeItems);
            // Index 1 matches the starting visibility set below.
            typeView.setCurrentItem(1);
            typeView.setNotLoop();
            
            // init interval item
            final List<String> intervalItems = new ArrayList<String>();
            intervalItems.add("早上(约7点)");
            intervalItems.add("上午(约9点)");
            intervalItems.add("中午(约12点)");
            intervalItems.add("下午(约15点)");
            intervalItems.add("晚上(约20点)");
            final LoopView intervalView = (LoopView) view
                    .findViewById(R.id.loop_interval);
            intervalView.setArrayList(intervalItems);
            intervalView.setCurrentItem(0);
            intervalView.setNotLoop();
            
            // init hour item
            final LoopView hourView = (LoopView) view
                    .findViewById(R.id.loop_hour);
            // Hours 00 to 23 here and minutes 00 to 59 below.
            hourView.setArrayList(buildNumberList(0, 24));
            hourView.setCurrentItem(0);
            hourView.setNotLoop();
            
            // init minute item
            final LoopView minuteView = (LoopView) view
                    .findViewById(R.id.loop_min);
            minuteView.setArrayList( buildNumberList(0, 60));
            minuteView.setCurrentItem(0);
            minuteView.setNotLoop();
            
            final FrameLayout intervalLayout = (FrameLayout) view
                    .findViewById(R.id.fl_interval);
            final FrameLayout hourLayout = (FrameLayout) view
                    .findViewById(R.id.fl_hour);
            final FrameLayout minuteLayout = (FrameLayout) view
                    .findViewById(R.id.fl_min);
            
            // type listener: the wheels start in the hour/minute mode that the type wheel shows
            intervalLayout.setVisibility(View.GONE);
            hourLayout.setVisibility(View.VISIBLE);
            minuteLayout.setVisibility(View.VISIBLE);
            // Only the type wheel's current index matters, and the index argument is ignored, so
            // the hour and minute wheels only re-apply the same visibility.
            final OnItemSelectedListener listener = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    
                    if (typeView.getCurrentItem() == 0) {
                        intervalLayout.setVisibility(View.VISIBLE);
                        hourLayout.setVisibility(View.GONE);
                        minuteLayout.setVisibility(View.GONE);
                    } else {
                        intervalLayout.setVisibility(View.GONE);
                        hourLayout.setVisibility(View.VISIBLE);
                        minuteLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
            
            typeView.setListener(listener);
            hourView.setListener(listener);
            minuteView.setListener(listener);
            
            // 取消、提交监听器
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismisses first, then delivers the four strings.
                    params.listener.onSelected(getSelectedValues());
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 设置dialog在页面最下位置弹出，并设置动画
            Window dialogWindow = dialog.getWindow();
            // Clears the decor padding so the MATCH_PARENT width spans the whole screen.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width           = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height          = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_Rising);
            dialog.setContentView(view);
            // cancelable controls both outside-touch and back-key dismissal.
            dialog.setCanceledOnTouchOutside(this.params.cancelable);
            dialog.setCancelable(this.params.cancelable);

            // 记住Picker
            this.params.typeView = typeView;
            this.params.intervalView = intervalView;
            this.params.hourView = hourView;
            this.params.minuteView = minuteView;
            dialog.bindParams(this.params);
            return dialog;
        }
    }
    


    /**
     * 时间滚轮对话框参数
     */
    private final static class TimePickerParams {
        /**
         * The wheels from create(), kept for getSelectedValues.
         */
        private LoopView typeView, intervalView, hourView, minuteView;
        private OnTimeSelectedListener listener;
        private boolean shadow = true;
        private boolean cancelable = true;
    }
    
    /**
     * 时间滚轮对话框选定
     */
    public interface OnTimeSelectedListener {
        /**
         * Receives {type, interval, hour, minute} as the wheels' display strings, with the hour
         * as, for example, "07".
         */
        public void onSelected(String[] pickerValues);
    }
}
