/*
 * Holds one grid cell of the date popup. dayText is the shown number, empty for blank cells. date
 * is an unpadded year-month-day string, only a year-month for previous-month padding, or empty.
 * selectionState is 0 for none, 1 for the start and 2 for the end, and selected marks days inside
 * the range.
 */
package com.zalmebex.wolo.widget.calendar;

public class DayItem {
    private String dayText;
    private boolean selectable;
    private boolean selected;
    private String date;
    private int selectionState = 0;

    public void setSelectionState(int selectionState) {
        this.selectionState = selectionState;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectionState() {
        return selectionState;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDate() {
        return date;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
