/*
 * Uploads three weighings (40, 3 and 1 days ago) and one rope record, stores a sign-up date 61
 * days back, then opens the third bottom tab and checks the trend page. The seven-day range holds
 * the two recent weighings, averaging (70 + 69) / 2 = 69.5 kg, and a custom range from sign-up to
 * today adds the 40-day one. Going online fills the local weight history with the two rows inside
 * 30 days. Offline, the 90-day tab is refused while the seven-day tab still shows the same
 * figures. The rope tab's bar at index 4 shows the uploaded 150 jumps.
 */
package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.util.Calendar;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The trend tab: weight, fat and muscle over a chosen range, from the server or the phone, and the rope trend. */
@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {

    /**
     * Lays the view out at exactly 1080 by 1920 so the RecyclerViews inside bind their holders;
     * without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the last cell of a month grid that shows this day number. */
    private static void tapDay(View month, int day) {
        RecyclerView grid = month.findViewById(R.id.rv_date);
        View cell = null;
        // The scan does not stop at the first match, so the last matching cell is tapped. If no
        // cell shows the day, cell stays null and performClick throws.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View c = grid.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) c.findViewById(R.id.tv_date)).getText().toString().equals(String.valueOf(day))) {
                cell = c;
            }
        }
        cell.performClick();
    }

    private static float firstY(LineChart chart) {
        return chart.getData().getDataSets().get(0).getValues().get(0).getY();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void dropTheNetworkEvent() {
        // the reconnect event is sticky on the app-wide bus: later tests must not inherit it
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void trendsFollowTheRangeTheUnitAndTheSource() throws Exception {
        String token = JobRun.signIn(true);
        String uid = StringUtils.getUidFromToken(token);
        // The arguments are days ago, weight and two more figures; the third is the fat mass that
        // the fat tab shows below.
        JobRun.uploadWeight(token, 40, 72, 15, 29);
        JobRun.uploadWeight(token, 3, 70, 14.7, 30);
        JobRun.uploadWeight(token, 1, 69, 13.8, 30.2);
        RopeTrainingProgramModel rope = new RopeTrainingProgramModel();
        rope.setCreateDate(TimeUtils.getDateByOffset(3) + " 09:00:00");
        rope.setNumberOfExercises(150L);
        rope.setExerciseTime(90L);
        rope.setCalorie(12);
        rope.setTrainingType(251);
        rope.setUniqueIdentification("rope" + uid);
        ApiClient.getService().uploadRopeRecords(token, "", new com.google.gson.Gson().toJson(Collections.singletonList(rope))).execute();
        // the sign-up day, as the login stores it
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "regTimeStr" + uid, TimeUtils.getDateByOffset(61));
        // Sticky events are cleared before MainActivity is built, so it starts with no event left
        // over from the setup calls.
        EventBus.getDefault().removeAllStickyEvents();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();
        JobRun.click(main.findFragment(MainFragment.class).getBottomBar().getChildAt(2));
        View page = main.findFragment(MainFragment.class).getView();
        // the last seven days, from the server
        JobRun.waitFor(() -> text(page, R.id.tv_weighting_times).startsWith("2"));
        assertEquals("69.5kg", text(page, R.id.tv_average_weight));

        // fat as a percentage, then in kg
        JobRun.click(page.findViewById(R.id.tv_choose_fat));
        LineChart chart = page.findViewById(R.id.line_chart_view_weight);
        // The first fat point is the 3-day weighing: 14.7 kg of 70 kg is 21%.
        assertEquals(21f, firstY(chart), 0.01f);
        View kgOrPercent = page.findViewById(R.id.show_type);
        // show_type gets an explicit 400 by 80 layout so that the touch at x = 300 lands on its
        // right part, which switches the chart to kg.
        kgOrPercent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        kgOrPercent.layout(0, 0, 400, 80);
        long t = SystemClock.uptimeMillis();
        kgOrPercent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 40, 0));
        assertEquals(14.7f, firstY(chart), 0.01f);

        // a chosen range: from the sign-up day to today
        JobRun.click(page.findViewById(R.id.tv_choose_weight));
        JobRun.click(page.findViewById(R.id.ll_custom));
        PopupWindow calendar = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Laid out before the month holders are read. It is laid out again after the first tap so
        // the last month's holder exists before it is used.
        layout(calendar.getContentView());
        RecyclerView months = calendar.getContentView().findViewById(R.id.rv);
        Calendar signUp = Calendar.getInstance();
        signUp.setTimeInMillis(TimeUtils.parseDate(TimeUtils.getDateByOffset(61)));
        // Adapter position 0 is the sign-up month, and the day is taken from the date 61 days
        // back.
        tapDay(months.findViewHolderForAdapterPosition(0).itemView, signUp.get(Calendar.DATE));
        layout(calendar.getContentView());
        tapDay(months.findViewHolderForAdapterPosition(months.getAdapter().getItemCount() - 1).itemView,
                Calendar.getInstance().get(Calendar.DATE));
        JobRun.click(calendar.getContentView().findViewById(R.id.tv_ok));
        // "3" shows that the custom range now includes the weighing from 40 days ago.
        JobRun.waitFor(() -> text(page, R.id.tv_weighting_times).startsWith("3"));

        // back online the phone keeps the last 30 days; offline the longer ranges are refused
        JobRun.setOnline(true);
        // Only the weighings from 3 days and 1 day ago fall within 30 days, so the local history
        // must hold exactly two rows.
        JobRun.waitFor(() -> MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao().count() == 2);
        JobRun.setOnline(false);
        JobRun.click(page.findViewById(R.id.ll_ninety_days));
        assertEquals(main.getString(R.string.not_has_network), ShadowToast.getTextOfLatestToast());
        JobRun.click(page.findViewById(R.id.ll_seven_days));
        // Offline, the seven-day range gives the same 2 weighings and 69.5 kg as the server did.
        assertEquals("2" + main.getString(R.string.times), text(page, R.id.tv_weighting_times));
        assertEquals("69.5kg", text(page, R.id.tv_average_weight));

        // the rope trend from the records on the phone
        JobRun.click(page.findViewById(R.id.tv_tab_rope));
        CombinedChart ropeChart = page.findViewById(R.id.rope_chart);
        // The 150 jumps of the uploaded rope record must appear as the bar at index 4 of the rope
        // chart.
        assertEquals(150f, ropeChart.getData().getBarData().getDataSets().get(0).getValues().get(4).getY(), 0.01f);
    }
}
