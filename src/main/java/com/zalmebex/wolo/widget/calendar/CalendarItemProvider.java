/*
 * Supplies a view and a title for each calendar item, keyed by an integer id.
 */
package com.zalmebex.wolo.widget.calendar;

import android.view.View;

public interface CalendarItemProvider {
	public View getItemView(int id);
    public String getItemTitle(int id);
}
