/*
 * Builds a bottom-anchored dialog with LoopView wheels for year, month and day, and reports the
 * chosen date through OnDateSelectedListener. DatePickerBuilder holds a DatePickerParams. create()
 * fills the wheels with zero-padded number strings and puts one shared listener on the year and
 * month wheels that rebuilds the month and day lists. It then stores the wheels in the params so
 * the finish button can read them. setOnSelectedListener must be called before finish is tapped,
 * since that handler calls the listener without a null check.
 */
package com.zalmebex.wolo.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmebex.wolo.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 选择记录日期弹出层
 */
public class DatePickerDialog extends Dialog {

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private void bindTimeDialog(DatePickerParams params) {}

    public static class DatePickerBuilder {
        private final Context context;
        private final DatePickerParams params;
        
        public DatePickerBuilder(Context context) {
            this.context = context;
            params = new DatePickerParams();
        }

        /**
         * Returns count consecutive numbers from first as strings, with a leading zero below 10:
         * first 1 and count 3 give "01", "02", "03", while first 2015 gives "2015" unchanged.
         * Arrays.asList returns a fixed-size list backed by the array.
         */
        private static List<String> buildNumberList(int first, int count) {
            String [] array = new String[count];
            for(int i = first; i < first + count; ++i) {
                array[i - first] = (i < 10 ? "0" : "") + i;
            }
            return Arrays.asList(array);
        }

        /**
         * Parses each wheel's current string back to an int, so "03" becomes 3. The month is
         * 1-based because its list starts at "01". It reads the views stored in params at the end
         * of create(), so it works only after create().
         */
        private final int[] getSelectedValues() {
            return new int[] {
                    Integer.parseInt(this.params.yearView.getCurrentItemValue()),
                    Integer.parseInt(this.params.monthView.getCurrentItemValue()),
                    Integer.parseInt(this.params.dayView.getCurrentItemValue())
            };
        }

        /**
         * 设置时间选取监听器
         */
        public DatePickerBuilder setOnSelectedListener(
                OnDateSelectedListener onItemSelectedListener) {
            this.params.listener = onItemSelectedListener;
            return this;
        }
        
        
        /**
         * 创建时间选取对话框
         * @param year 当前年
         * @param map 可选的最小年份
         */
        public DatePickerDialog create(int year, int month, int day, int map) {
            // 创建dialog
            final DatePickerDialog dialog = new DatePickerDialog(
                    context, this.params.shadow ? R.style.Theme_Light_NoTitle_Dialog
                        : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date_record, null);
            final Calendar calendar = Calendar.getInstance();
            final int currentY = calendar.get(Calendar.YEAR);
            final int currentM = calendar.get(Calendar.MONTH);
            final int currentD = calendar.get(Calendar.DATE);
            // A zero for year, month or day means use today's value. Month arrives 1-based and is
            // shifted to Calendar's 0-based form, so 3 becomes index 2, while the fallback
            // currentM is already 0-based.
            year = year == 0 ? currentY : year;
            month = month == 0 ? currentM : month - 1;
            day = day == 0 ? currentD : day;
            final LoopView dayView = (LoopView) view.findViewById(R.id.loop_day);
            final Calendar monthStart = Calendar.getInstance();
            monthStart.set(year, month, 1);
            // Sizes the day list from the real month length, so February 2024 gives 29 entries,
            // "01" to "29".
            final int daysInMonth = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayView.setArrayList(buildNumberList(1, daysInMonth));
            // Clamps the requested day to the month, so day 31 in a 30-day month selects index 29
            // ("30").
            dayView.setCurrentItem(Math.min(day, daysInMonth) - 1);
            dayView.setNotLoop();
            final LoopView yearView = (LoopView) view.findViewById(R.id.loop_year);
            // Lists the years from map up to the chosen year inclusive: map 2015 and year 2024
            // give ten entries, with index 9, the last, selected. year must not be below map, or
            // the count year - map + 1 drops to zero or below.
            yearView.setArrayList(buildNumberList(map, year - map + 1));
            yearView.setCurrentItem(year - map);
            yearView.setNotLoop();
            final LoopView monthView = (LoopView) view.findViewById(R.id.loop_month);
            // In the current year or later, only months up to now are offered: currentM is
            // 0-based, so in June (5) the list holds "01" to "06".
            if (year >= currentY) {
                monthView.setArrayList(buildNumberList(1, currentM + 1));
            } else {
                monthView.setArrayList(buildNumberList(1, 12));
            }
            monthView.setCurrentItem(month);
            monthView.setNotLoop();
            
            // Runs when the year or month wheel reports a selection and rebuilds the month list
            // for the year and the day list for the month, because both depend on them. The day
            // wheel gets no listener, since the day changes no other list.
            final OnItemSelectedListener listener = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Calendar c = Calendar.getInstance();
                    int m = 0;
                    // An empty month value falls back to January, index 0.
                    if (!TextUtils.isEmpty(monthView.getCurrentItemValue())) {
                        m = Integer.parseInt(monthView.getCurrentItemValue()) - 1;
                    }
                    c.set(Integer.parseInt(yearView.getCurrentItemValue()), m, 1);
                    // Rolling day-of-month down from the 1st wraps within the same month to its
                    // last day, so February 2023 gives maxDay 28 without changing month or year.
                    c.roll(Calendar.DAY_OF_MONTH, false);

                    if (Integer.parseInt(yearView.getCurrentItemValue()) >= currentY) {
                        monthView.setArrayList(buildNumberList(1, currentM + 1));
                    } else {
                        monthView.setArrayList(buildNumberList(1, 12));
                    }
                    int maxDay = c.get(Calendar.DAY_OF_MONTH);
                    final int currentDay = dayView.getCurrentItem();
                    dayView.setArrayList(buildNumberList(1, maxDay));
                    // Keeps the previous day index unless it lies past the new month's end, so
                    // index 30 (day 31) becomes index 29 when moving to April.
                    dayView.setCurrentItem(currentDay >= maxDay ? (maxDay - 1) : currentDay);
                }
            };
            
            yearView.setListener(listener);
            monthView.setListener(listener);
            
            // 取消、提交监听器
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The listener receives {year, month counted from 1, day}.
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
            // Clears the decor padding so that, with MATCH_PARENT width, the content spans the
            // whole screen width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width           = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height          = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            // Both flags come from params.cancelable, so outside touches and the back key either
            // both dismiss the dialog or neither does.
            dialog.setCanceledOnTouchOutside(this.params.cancelable);
            dialog.setCancelable(this.params.cancelable);

            // 记住Picker
            this.params.yearView = yearView;
            this.params.monthView = monthView;
            this.params.dayView = dayView;
            dialog.bindTimeDialog(this.params);
            return dialog;
        }
    }
    


    /**
     * 时间滚轮对话框参数
     */
    private final static class DatePickerParams {
        /**
         * The three wheels from create(), kept so getSelectedValues can read their values when
         * finish is tapped.
         */
        private LoopView        yearView, monthView, dayView;
        private OnDateSelectedListener listener;
        /**
         * shadow chooses between the shadowed and unshadowed dialog themes in create().
         */
        private boolean         shadow        = true;
        private boolean         cancelable    = true;
    }
    
    /**
     * 时间滚轮对话框选定
     */
    public interface OnDateSelectedListener {
        public void onSelected(int[] pickerValues);
    }
}
