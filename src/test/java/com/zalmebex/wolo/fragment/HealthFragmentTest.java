/*
 * Saves three rope trainings through RopeTrainingManager.updateDailyHistory, opens the second
 * bottom tab and reads HealthFragment's figures for today, its seven-day chart and its four entry
 * rows. Today's two trainings give 120 + 80 = 200 jumps, 2 exercises and 60 + 40 = 100 seconds.
 * The one from two days ago adds 50 jumps to bar index 4, with today at index 6. Each entry click
 * is checked against the class name of the next started activity.
 */
package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.ConnectRopeSkippingActivity;
import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.activity.MissionChallengeActivity;
import com.zalmebex.wolo.activity.PersonalTrainingActivity;
import com.zalmebex.wolo.activity.RankingListActivity;
import com.zalmebex.wolo.http.RopeTrainingManager;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sports tab: today's figures and the week's chart from the local records, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class HealthFragmentTest {

    @Test
    public void showsTodayAndTheWeekFromLocalRecordsAndOpensItsEntries() throws Exception {
        // The uid comes from the token that signIn returns, so the records are saved under the
        // signed-in user.
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        long now = System.currentTimeMillis();
        // two trainings today and one two days ago, summed per day as the app saves them
        save(uid, now, 120, 60, 2f);
        save(uid, now, 80, 40, 1f);
        // 86400000 ms is one day, so this record falls two days back, on bar index 4 of the week.
        save(uid, now - 2 * 86400000L, 50, 30, 1f);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = main.findFragment(MainFragment.class);
        tabs.getBottomBar().getChildAt(1).performClick();
        // Idling the main looper lets the tab switch and the fragment attach finish before the
        // fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View sports = tabs.findChildFragment(HealthFragment.class).getView();

        assertEquals("200", text(sports, R.id.tv_today_number));
        assertEquals("2", text(sports, R.id.tv_number_of_exercises));
        // The expected duration is the 100 seconds of today's two trainings, formatted as
        // formatClock formats it.
        assertEquals(TimeUtils.formatClock(100), text(sports, R.id.tv_exercise_duration));
        // no rope connected
        assertEquals(AppUtils.getString(R.string.not_connect_rope_skipping), text(sports, R.id.tv_connect_show));
        CombinedData week = ((CombinedChart) sports.findViewById(R.id.chart)).getData();
        float[] counts = new float[7];
        for (int i = 0; i < 7; i++) {
            counts[i] = week.getBarData().getDataSets().get(0).getValues().get(i).getY();
        }
        // Bars run from oldest to newest: index 6 is today's 200, index 4 is the 50 from two days
        // back, and the other days are zero.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 50.0, 0.0, 200.0]", java.util.Arrays.toString(counts));
        // The line series at today holds 2 + 1 = 3 kcal.
        assertEquals(3f, week.getLineData().getDataSets().get(0).getValues().get(6).getY(), 0f);

        int[] entries = {R.id.ll_connect_device, R.id.ll_personal_training, R.id.ll_mission_challenge, R.id.ll_ranking_list};
        Class<?>[] screens = {ConnectRopeSkippingActivity.class, PersonalTrainingActivity.class,
                MissionChallengeActivity.class, RankingListActivity.class};
        // With the queue cleared first, each getNextStartedActivity returns the screen that the
        // latest click opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int k = 0; k < entries.length; k++) {
            JobRun.click(sports.findViewById(entries[k]));
            assertEquals(screens[k].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Each record gets training type 249 and a create date from formatDateTime, and is handed to
     * updateDailyHistory for the uid.
     */
    private static void save(String uid, long time, long jumps, long seconds, float kcal) {
        RopeTrainingProgramModel record = new RopeTrainingProgramModel();
        record.setCreateDate(TimeUtils.formatDateTime(time));
        record.setNumberOfExercises(jumps);
        record.setExerciseTime(seconds);
        record.setCalorie(kcal);
        record.setTrainingType(249);
        RopeTrainingManager.updateDailyHistory(record, uid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
