/*
 * Shows a full-screen popup that lists months in a vertical RecyclerView, each drawn as a
 * seven-column day grid starting on Sunday, and lets the user tap a start day and an end day.
 * buildCalendar fills the shared months list from the given start date up to the current month.
 * MonthAdapter binds each month to a DayAdapter, and SectionDecoration draws the month titles as
 * sticky headers. Taps move through the startGroup/startDay and endGroup/endDay index pairs, and
 * setRangeSelected marks the days between them. The confirm button passes the months and both
 * index pairs to the DateSelectCallback and then dismisses.
 */
package com.zalmebex.wolo.widget.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateRangePopupWindow extends PopupWindow {

    /**
     * Built once by buildCalendar. Every index pair below points into it as month index then
     * day-cell index, and the adapters and the callback all read this same list.
     */
    private List<CalendarMonth> months;
    private DateSelectCallback callback;

    /**
     * Month index of the start day, or -1 while no start is chosen; it pairs with startDay, and
     * endGroup/endDay mark the end the same way. The click handler uses these -1 values to tell
     * which selection step comes next.
     */
    private int startGroup = -1;
    private int endGroup = -1;
    private int startDay = -1;
    private int endDay = -1;
    private TextView confirmButton;
    private Activity activity;
    private MonthAdapter monthAdapter;
    private Date startDate;
    private String startDateText;
    private RecyclerView calendarList;
    private LinearLayout closeButton;

    /**
     * startDateText is parsed as yyyy-MM-dd and sets the first month shown. The views must be
     * looked up before buildCalendar runs, because it configures calendarList.
     */
    public DateRangePopupWindow(Activity context, String startDateText) {
        super();
        this.activity = context;
        this.startDateText = startDateText;
        // The inflater comes from the application object, and the layout is inflated with no
        // parent, so its root layout parameters are not applied.
        LayoutInflater mInflater =
                (LayoutInflater) com.zalmebex.wolo.activity.MutiApplication.getInstance()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.popupwindow_hotel_date, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置动画
        setAnimationStyle(R.style.dialogWindowAnim);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Restores the host activity window to full opacity whenever the popup closes, whichever
        // button or gesture closed it.
        setOnDismissListener(new ResetAlphaOnDismiss());
        // Drawable alpha runs from 0 to 255, so 100 leaves the backdrop partly see-through.
        view.findViewById(R.id.bg_calender).getBackground().setAlpha(100);
        confirmButton = view.findViewById(R.id.tv_ok);
        calendarList = view.findViewById(R.id.rv);
        closeButton = (LinearLayout) view.findViewById(R.id.ll_close);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw indices, which are still -1 if no start or end was tapped; the
                // popup dismisses even when no callback is set.
                if (null != callback) {
                    callback.onDatesSelected(months, startGroup, startDay, endGroup, endDay);
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm, this does not dismiss the popup itself; closing is left to the
                // callback.
                if (null != callback) {
                    callback.close();
                }
            }
        });
        buildCalendar();
    }

    private class ResetAlphaOnDismiss implements OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(activity, 1f);
        }
    }

    /**
     * The provider answers by adapter position, which equals the month index because each
     * RecyclerView item is one month. Positions past the end of the list return null, which the
     * decoration treats as having no header.
     */
    private void addSectionDecoration() {
        SectionDecoration.Builder builder =
                SectionDecoration.Builder.create(activity, new CalendarItemProvider() {
                    @Override
                    public String getItemTitle(int position) {
                        if (months.size() > position) {
                            return months.get(position).getTitle();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public View getItemView(int position) {
                        if (months.size() > position) {
                            // A fresh header view is inflated on every call, so each draw pass
                            // measures and renders its own view.
                            View headerView = activity.getLayoutInflater()
                                    .inflate(R.layout.item_select_date_group, null, false);
                            TextView tv = (TextView) headerView.findViewById(R.id.tv_date);
                            tv.setText(months.get(position).getTitle());
                            return headerView;
                        } else {
                            return null;
                        }
                    }
                });

        // 40dp converted to pixels; the same value sets the top gap and the drawn header height.
        builder.setHeaderHeight(dpToPx(activity, 40));
        SectionDecoration decoration = builder.build();
        calendarList.addItemDecoration(decoration);
    }

    /**
     * Fills months, starting with the month of startDate and adding one month per step until a
     * month begins after the current time. It then attaches the layout manager, the adapter and
     * the header decoration.
     */
    private void buildCalendar() {
        months = new ArrayList<>();

        //关闭动画
        ((DefaultItemAnimator) calendarList.getItemAnimator()).setSupportsChangeAnimations(false);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A null start text returns before anything is added, which leaves months empty and no
            // adapter attached.
            if (startDateText != null) {
                startDate = formatter.parse(startDateText);
            } else {
                new Throwable("please set one start time");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // Calendar.MONTH is zero-based, so one is added to get the month number used in titles and
        // date strings.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDate = calendar.get(Calendar.DATE);//当前时间节点
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int lastDate = calendar.getActualMaximum(Calendar.DATE);

        //firstDayOfWeek 第一天星期x,dayOfWeek第?长度,计算有几个空格(计算从星期天算起)
        int firstDayOfWeek = 0;
        // On a Sunday the week already starts on the start day. getWeekStart is skipped in that
        // case because, for a Sunday, it steps back a full seven days to the previous Sunday.
        if ("1".equals(currentDayOfWeek + "")) {
            firstDayOfWeek = currentDate;
        } else {
            // For any other weekday, the first cell is the day of month of that week's Sunday,
            // taken from the third field of its yyyy-MM-dd text.
            String startDateX = DateUtils.getWeekStart(formatter.format(startDate))
                    .split("-")[2];
            firstDayOfWeek = Integer.parseInt(startDateX);
        }

        CalendarMonth monthX = new CalendarMonth();
        List<DayItem> daysx = new ArrayList<>();
        monthX.setTitle(calendar.get(Calendar.YEAR) + "年" + currentMonth + "月");
        // A Sunday with a larger day number than the start day lies in the previous month. For
        // example, a start on the 2nd that falls on a Tuesday gives a Sunday on the 31st, so cells
        // 31 through that month's last day are added first, greyed out.
        if (currentDate < firstDayOfWeek) {
            //周起始日落在上个月时,获取上一个月最后一天
            String lastDate0 = DateUtils.lastDayOfPrevMonth(formatter.format(startDate));
            int l = Integer.parseInt(lastDate0.split("-")[2]);
            for (int i = firstDayOfWeek; i <= l; i++) {
                DayItem item = new DayItem();
                item.setDayText("" + i);
                item.setSelectable(false);
                // These padding cells carry only the previous month's zero-padded year and month,
                // so they never equal a full date string built elsewhere.
                item.setDate(lastDate0.split("-")[0] + "-" + lastDate0.split("-")[1]);
                daysx.add(item);
            }
            //起点变成1号
            firstDayOfWeek = 1;
        }
        // The first month gets no blank cells: because it begins on a Sunday, the seven-column
        // grid already puts each day under its weekday.
        for (int i = firstDayOfWeek; i <= lastDate; i++) {
            DayItem item = new DayItem();
            item.setDayText("" + i);
            // Dates are built without leading zeros as year-month-day. setRangeSelected builds its
            // search strings the same way, so matching depends on both keeping this form.
            String date = calendar.get(Calendar.YEAR)
                    + "-"
                    + (calendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + i;
            item.setDate(date);

            int endY = Integer.parseInt(startDateText.split("-")[0]);
            //month
            //day
            int endM = Integer.parseInt(startDateText.split("-")[1]);
            int endD = Integer.parseInt(startDateText.split("-")[2]);

            if (endY == calendar.get(Calendar.YEAR)) {
                if (endM == calendar.get(Calendar.MONTH) + 1) {
                    if (endD == i) {
                        daysx.size();
                    }
                }
            }
            if (endY == calendar.get(Calendar.YEAR)) {
                if (endM == calendar.get(Calendar.MONTH) + 1) {
                }
            }
            // Days before the start date cannot be picked, and neither can any day whose
            // TimeUtils.parseDate value is later than now. That leaves only the span from the
            // start day up to the present selectable.
            if (i < currentDate) {
                item.setSelectable(false);
            } else {
                item.setSelectable(true);
            }
            if (TimeUtils.parseDate(date) > System.currentTimeMillis()) {
                item.setSelectable(false);
            }
            daysx.add(item);
        }
        monthX.setDays(daysx);
        months.add(monthX);
        // At most 119 more months are added; the break below normally ends the loop earlier.
        for (int i = 1; i < 120; i++) {
            // The first add keeps startDate's day of month, clamped to the shorter month if
            // needed. The day is reset to 1 at the end of each pass, so later adds land on the
            // 1st.
            calendar.add(Calendar.MONTH, 1);
            CalendarMonth month = new CalendarMonth();
            List<DayItem> daysy = new ArrayList<>();
            lastDate = calendar.getActualMaximum(Calendar.DATE);
            //月
            month.setTitle(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
            //基数
            String firstDateOfMonth =
                    calendar.get(Calendar.YEAR)
                            + "-"
                            + (calendar.get(Calendar.MONTH) + 1)
                            + "-"
                            + "01";
            //星期x,dayOfWeek第?长度,计算有几个空格
            int dayOfWeek = DateUtils.getDayOfWeek(firstDateOfMonth) - 1;
            // getDayOfWeek returns 1 for Sunday through 7 for Saturday, so this many blank cells
            // shifts the 1st under its weekday; a month starting on a Wednesday gets three blanks.
            for (int j = 0; j < dayOfWeek; j++) {
                DayItem item = new DayItem();
                item.setDayText("");
                item.setSelectable(false);
                item.setDate("");
                daysy.add(item);
            }
            //填补实际日期
            for (int j = 0; j < lastDate; ) {
                DayItem item = new DayItem();
                // j is incremented inside the day text, so cells run from 1 to lastDate, and the
                // same updated j goes into the date string.
                item.setDayText("" + ++j);
                item.setSelectable(true);
                String date = calendar.get(Calendar.YEAR)
                        + "-"
                        + (calendar.get(Calendar.MONTH) + 1)
                        + "-"
                        + j;
                item.setDate(date);

                // Stops at the first day later than now, so the current month ends at today and
                // later days are not listed.
                if (TimeUtils.parseDate(date) > System.currentTimeMillis()) {
                    break;
                }
                daysy.add(item);
            }
            month.setDays(daysy);
            // Moving to midnight of the 1st gives the month's start. A month that starts after now
            // is dropped without being added, which ends the list.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                break;
            }
            months.add(month);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        calendarList.setLayoutManager(mLayoutManager);

        monthAdapter = new MonthAdapter(months);
        calendarList.setAdapter(monthAdapter);
        addSectionDecoration();
    }

    public void setCallback(DateSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Preselects a range from outside: it marks the start cell with state 1 and the end cell with
     * state 2, refreshes all months, marks the days in between and scrolls to the start month.
     * Indices are month index then cell index into months, in the same form passed to
     * onDatesSelected, and the cells must already exist.
     */
    public void selectDates(int startGroup, int startSelection, int endGroup, int endSelection) {
        this.startGroup = startGroup;
        startDay = startSelection;
        DayItem item = months.get(startGroup).getDays().get(startSelection);
        item.setSelectionState(1);
        this.endGroup = endGroup;
        this.endDay = endSelection;
        months.get(endGroup).getDays().get(endSelection).setSelectionState(2);
        monthAdapter.notifyDataSetChanged();
        // setRangeSelected reads startGroup and startDay from the fields, so they are assigned
        // above before this call.
        setRangeSelected(months.get(this.startGroup).getDays().get(this.startDay).getDate(),
                months.get(this.endGroup).getDays().get(this.endDay).getDate(), true);
        calendarList.scrollToPosition(startGroup);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 15dp at density 1.5
     * is 22.5, and adding 0.5 gives 23.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置范围标记
     */
    private void setRangeSelected(String start, String end, boolean b) {
        // Sets the selected flag to b on each day after the start, up to and including the end,
        // and refreshes each month it touches. The walk begins from the cell at
        // startGroup/startDay rather than from parsing start.
        List<Integer> groups = new ArrayList<>();
        // daysBetween(end, start) is end minus start in days. A start on the 3rd and an end on the
        // 6th give 3, so the loop visits the 4th, 5th and 6th. An end before the start returns
        // without any change.
        int intervalDays = Integer.parseInt(DateUtils.daysBetween(end, start));

        if (intervalDays < 0) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        DayItem item = months.get(startGroup).getDays().get(startDay);
        try {
            calendar.setTime(formatter.parse(item.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < intervalDays; i++) {
            // Each pass moves one day forward and builds the date string without padding, in the
            // same form buildCalendar stores.
            calendar.add(Calendar.DATE, 1);
            String date = calendar.get(Calendar.YEAR)
                    + "-"
                    + (calendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + calendar.get(Calendar.DATE);
            boolean ff = false;
            for (int j = 0; j < months.size(); j++) {
                // The month's last cell identifies which month to search, since its first cells
                // can be blanks with empty dates or padding from the previous month.
                DayItem t = months.get(j).getDays().get(months.get(j).getDays().size() - 1);
                ff = false;
                if (!TextUtils.isEmpty(t.getDate())) {
                    if (Integer.valueOf(t.getDate().split("-")[0])
                            == calendar.get(Calendar.YEAR)) {
                        if (Integer.valueOf(t.getDate().split("-")[1])
                                == calendar.get(Calendar.MONTH) + 1) {
                            for (int z = 0; z < months.get(j).getDays().size(); z++) {
                                if (months.get(j).getDays().get(z).getDate().equals(date)) {
                                    ff = true;
                                    months.get(j).getDays().get(z).setSelected(b);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only the month holding the matched day is redrawn, and the search for this date
                // stops there.
                if (ff) {
                    monthAdapter.notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    /**
     * Every bind creates a new seven-column grid and DayAdapter over that month's DayItem list, so
     * a month is redrawn by calling notifyItemChanged on this adapter.
     */
    private class MonthAdapter extends BaseQuickAdapter<CalendarMonth, BaseViewHolder> {

        public MonthAdapter(List<CalendarMonth> months) {
            super(R.layout.adapter_hotel_select_date, months);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CalendarMonth item) {
            RecyclerView dateList = (RecyclerView) helper.getView(R.id.rv_date);
            dateList.setLayoutManager(new GridLayoutManager(activity, 7));
            final BaseQuickAdapter<DayItem, BaseViewHolder> adapter = new DayAdapter(item.getDays());
            dateList.setAdapter(adapter);
            // Selection runs in three steps: the first tap sets the start, the second sets the end
            // or moves the start, and a tap after a full range clears it and starts over. Only
            // cells in state 0 react, so tapping the current start or end does nothing.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter bqAdapter, View view, int position) {
                    // Blank cells, padding cells and days outside the allowed span are ignored.
                    if (!item.getDays().get(position).isSelectable()) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.getDays().get(position).getDayText())) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.getDays().get(position).getDate())) {
                        return;
                    }
                    int state = item.getDays().get(position).getSelectionState();
                    //-1代表未选择
                    if (state == 0 && startGroup == -1 && startDay == -1 && item.getDays().get(position).isSelectable()) {
                        item.getDays().get(position).setSelectionState(1);
                        bqAdapter.notifyItemChanged(position);
                        // The row's adapter position is this month's index in months.
                        startGroup = helper.getAdapterPosition();
                        startDay = position;

                    } else if (state == 0 && endGroup == -1 && endDay == -1) {
                        //完成日期选择
                        //判断结束时间是否比开始时间大,否的话不允许，重选
                        int bt =
                                Integer.parseInt(DateUtils.daysBetween(item.getDays().get(position).getDate(),
                                        months.get(startGroup).getDays().get(startDay).getDate()));
                        // A tapped day before the start moves the start there: the old start goes
                        // back to state 0 and its month is redrawn. For example, with the start on
                        // the 10th, tapping the 8th gives -2.
                        if (bt < 0) {
                            months.get(startGroup).getDays().get(startDay).setSelectionState(0);
                            monthAdapter.notifyItemChanged(startGroup);
                            item.getDays().get(position).setSelectionState(1);
                            startGroup = helper.getAdapterPosition();
                            startDay = position;
                            bqAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.getDays().get(position).setSelectionState(2);
                        bqAdapter.notifyItemChanged(position);
                        endGroup = helper.getAdapterPosition();
                        endDay = position;
                        // Marks the days after the start up to the new end.
                        setRangeSelected(months.get(startGroup).getDays().get(startDay).getDate(),
                                months.get(endGroup).getDays().get(endDay).getDate(), true);
                    } else if (state == 0
                            && endGroup != -1
                            && endDay != -1
                            && startDay != -1
                            && startGroup != -1) {
                        // Both endpoints are cleared and the range unmarked while
                        // startGroup/startDay still hold the old start, since setRangeSelected
                        // walks from there. Only after that is the tapped day made the new start.
                        months.get(startGroup).getDays().get(startDay).setSelectionState(0);
                        months.get(endGroup).getDays().get(endDay).setSelectionState(0);
                        monthAdapter.notifyItemChanged(startGroup);
                        monthAdapter.notifyItemChanged(endGroup);
                        setRangeSelected(months.get(startGroup).getDays().get(startDay).getDate(),
                                months.get(endGroup).getDays().get(endDay).getDate(), false);
                        //重新计算日期选择,开始
                        item.getDays().get(position).setSelectionState(1);
                        bqAdapter.notifyItemChanged(position);
                        startGroup = helper.getAdapterPosition();
                        startDay = position;
                        endGroup = -1;
                        endDay = -1;
                    }
                }
            });
        }
    }

    /**
     * onDatesSelected receives the months list and the two index pairs, each -1 if that endpoint
     * was not chosen. close is called only by the close button.
     */
    public interface DateSelectCallback {
        public void onDatesSelected(List<CalendarMonth> item,
                                    int startGroup,
                                    int startSelection,
                                    int endGroup,
                                    int endSelection);

        public void close();
    }

    /**
     * Shows the popup at the bottom centre of the window that holds view, and returns this so
     * calls can chain.
     */
    public DateRangePopupWindow showAtBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return this;
    }

    /**
     * Sets the alpha of the whole activity window; inside this class it is only used to restore 1
     * on dismiss.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Colours each cell from its state: start, end and in-range days get white text on blue, other
     * days black on white, and days that cannot be picked get a separate text colour.
     */
    private class DayAdapter extends BaseQuickAdapter<DayItem, BaseViewHolder> {

        public DayAdapter(List<DayItem> days) {
            super(R.layout.adapter_hotel_select_date_child, days);
        }

        @Override
        protected void convert(BaseViewHolder helper, DayItem item) {
            helper.setText(R.id.tv_date, item.getDayText());

            if (item.getSelectionState() == 0) {
                if (item.isSelected()) {
                    // Visibility is set in every branch because cell views are reused for
                    // different days.
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                            .getColor(R.color.white));
                    helper.getView(R.id.ll_bg).setBackgroundColor(activity.getResources()
                            .getColor(R.color.text_color_blue));
                } else {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                            .getColor(R.color.black));
                    helper.getView(R.id.ll_bg).setBackgroundColor(activity.getResources()
                            .getColor(R.color.white));
                }
            } else if (item.getSelectionState() == 1) {
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                        .getColor(R.color.white));
                helper.getView(R.id.ll_bg).setBackgroundColor(activity.getResources()
                        .getColor(R.color.text_color_blue));
            } else if (item.getSelectionState() == 2) {
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                        .getColor(R.color.white));
                helper.getView(R.id.ll_bg).setBackgroundColor(activity.getResources()
                        .getColor(R.color.text_color_blue));
            }
            // Runs last so that it overrides the black text set above for days that cannot be
            // picked.
            if (!item.isSelected() && item.getSelectionState() == 0) {
                if (!item.isSelectable()) {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                            .getColor(R.color.text_enable));
                } else {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(activity.getResources()
                            .getColor(R.color.black));
                }
            }
        }
    }
}
