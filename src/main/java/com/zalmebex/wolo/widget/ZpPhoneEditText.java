/*
 * Edit text that rewrites its content after each change into digit groups of three, four and the
 * rest, separated by spaces. Deleting a separator space is turned into deleting the digit before
 * it. The regrouping pass then runs on the change that results.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框，输入时按 3-4-4 用空格分隔，如 "138 1234 5678"
 */
public class ZpPhoneEditText extends EditText {

    public ZpPhoneEditText(Context context) {
        this(context, null);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            // Index of a single separator space that is being deleted, or -1; it is set in
            // beforeTextChanged and read in afterTextChanged.
            private int deletedSpaceAt = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only a one-character deletion of a space counts; typing and multi-character
                // edits reset it to -1.
                deletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 删除的是分隔空格时，连同其前一位数字一起删除
                if (deletedSpaceAt > 0) {
                    int at = deletedSpaceAt;
                    // Reset before deleting, because the delete triggers this watcher again, and
                    // that pass must regroup instead of deleting more.
                    deletedSpaceAt = -1;
                    // E.g. deleting the space in "138 1234" leaves "1381234"; this removes the
                    // "8", and the next pass regroups "131234" into "131 234".
                    s.delete(at - 1, at);
                    return;
                }
                String digits = s.toString().replaceAll(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before the fourth and the eighth digit; any digits after the
                    // eleventh are appended without more spaces.
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // 重新设置文字会再次回调，格式相同时不再改动
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    /**
     * 显示的号码（含空格）
     */
    public String getPhoneText() {
        // The returned text includes the spaces; strip them to get the bare digits.
        return getText().toString();
    }
}
