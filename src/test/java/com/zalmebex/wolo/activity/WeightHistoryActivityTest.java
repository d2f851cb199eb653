/*
 * Uploads twelve daily weighings, opens the weight history from the Mine tab and checks paging,
 * deletion, comparison and the time-of-day filter. Paging goes from 10 groups to 12 after load
 * more and back to 10 after a refresh. Deleting the newest weighing must lower the server's 30-day
 * count and remove the local row with the same unique identification. Every step waits through
 * JobRun.waitFor on a count, because the list and the server change only after the calls return.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.WeightInformationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The weight history from the Mine tab: pages, refresh, delete, and comparing two weighings. */
@RunWith(RobolectricTestRunner.class)
public class WeightHistoryActivityTest {

    /**
     * Turns the packed position of a group's first child into the flat index the list uses, which
     * shifts as groups open, so it is looked up at each call.
     */
    static void tapChild(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        list.performItemClick(null, flat, 0);
    }

    @Test
    public void historyPagesDeletesAndCompares() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        // Day offsets 1 to 12 get weights of 61 to 72 kg, one weighing per day, so the first
        // 10-group page holds days 1 to 10.
        for (int day = 1; day <= 12; day++) {
            JobRun.uploadWeight(token, day, 60 + day, 0, 0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = main.findFragment(MainFragment.class);
        JobRun.click(tabs.getBottomBar().getChildAt(3));
        JobRun.click(tabs.findChildFragment(MineFragment.class).getView().findViewById(R.id.ll_exercise_plan));
        WeightHistoryActivity history = JobRun.next(WeightHistoryActivity.class);
        ExpandableListView list = history.findViewById(R.id.exListView);
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);

        history.onLoadMore();
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 12);
        history.onRefreshData();
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);

        // manage: delete the newest weighing
        JobRun.click(history.findViewById(R.id.tv_right_title));
        // In manage mode this tap selects the newest weighing; its unique identification is read
        // from the adapter so the local delete can be checked by that key.
        tapChild(list, 0);
        String deleted = ((WeightInformationModel) list.getExpandableListAdapter().getChild(0, 0)).getUniqueIdentification();
        JobRun.click(history.findViewById(R.id.tv_delete));
        assertEquals(history.getString(R.string.warning),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_title)).getText().toString());
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure));
        // The server's 30-day count must fall from 12 to 11.
        JobRun.waitFor(() -> ((Number) ApiClient.getService().getWeightRecordCount30Days(token, "n").execute().body().getData()).intValue() == 11);
        // and it is gone from the phone too
        JobRun.waitFor(() -> MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao().queryBuilder()
                .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(deleted)).count() == 0);

        // one chosen is not enough to compare
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        // After the delete, group 0 is day 2 (62 kg) and group 2 is day 4 (64 kg); with only group
        // 0 selected, compare is refused with the please_choose_two toast.
        tapChild(list, 0);
        JobRun.click(history.findViewById(R.id.tv_comparison));
        assertEquals(history.getString(R.string.please_choose_two), ShadowToast.getTextOfLatestToast());
        tapChild(list, 2);
        JobRun.click(history.findViewById(R.id.tv_comparison));
        DataComparisonActivity compare = JobRun.next(DataComparisonActivity.class);
        // the newest left is 2 days ago (62 kg), compared with 4 days ago (64 kg): 2 kg down
        assertEquals("2.0kg ", ((TextView) compare.findViewById(R.id.tv_weight_change)).getText().toString());

        // a time-of-day tab: the weighings were at 08:00, so the morning lists none
        JobRun.click(history.findViewById(R.id.ll_morning));
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
    }
}
