/*
 * Thin wrapper that builds and shows a DatePickerDialog for choosing a birth date. The builder
 * forwards the selection listener to the dialog's builder. It then creates the dialog with the
 * initial year, month and day and a fixed earliest year of 1900. The listener interface adapts the
 * dialog's selection callback to onDateSelect.
 */
package com.zalmebex.wolo.widget.picker;

import android.content.Context;

/**
 * 生日选择弹出层，由 DatePickerDialog 完成选择
 */
public class DatePickerView {

    /**
     * 可选的最小年份
     */
    private static final int MIN_YEAR = 1900;

    private final DatePickerDialog dialog;

    private DatePickerView(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final DatePickerDialog.DatePickerBuilder builder;

        public Builder(Context context) {
            builder = new DatePickerDialog.DatePickerBuilder(context);
        }

        public Builder setOnDateSelectListener(OnDateSelectListener listener) {
            builder.setOnSelectedListener(listener);
            return this;
        }

        /**
         * 年、月（从1起）、日，0 表示今天的值
         */
        public DatePickerView build(int year, int month, int day) {
            // The dialog is created here, once per build call, with MIN_YEAR as its lower bound.
            return new DatePickerView(builder.create(year, month, day, MIN_YEAR));
        }
    }

    /**
     * 日期选定，date 依次为年、月、日
     */
    public interface OnDateSelectListener extends DatePickerDialog.OnDateSelectedListener {
        void onDateSelect(int[] date);

        @Override
        default void onSelected(int[] pickerValues) {
            // Passes the picker's values through unchanged.
            onDateSelect(pickerValues);
        }
    }
}
