/*
 * Callback through which a LoopView reports its selected item's index.
 */
package com.zalmebex.wolo.widget.picker;

/**
 * Picker选取监听器
 */
public interface OnItemSelectedListener {
    
    void onItemSelected(int index);
}
