/*
 * Holds one month for the date picker: the title shown in its sticky header and the ordered day
 * cells, including blank and padding cells.
 */
package com.zalmebex.wolo.widget.calendar;

import java.util.List;

public class CalendarMonth {
    private String title;
    private List<DayItem> days;

    public CalendarMonth() {

    }

    public String getTitle() {
        return title;
    }

    public List<DayItem> getDays() {
        return days;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDays(List<DayItem> days) {
        this.days = days;
    }
}
