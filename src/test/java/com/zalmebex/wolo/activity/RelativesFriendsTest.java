/*
 * Checks relatives and friends from three entry points. A relative is added from the account
 * screen; the server must store the nickname, height and sex, and picking the new relative makes
 * them the current person. On the relatives list, swiping a row reveals delete, which is cancelled
 * once and then confirmed. A scale reading far from the user's own is declared someone else and
 * goes to the chosen relative. That relative's fat rate must match what the body-composition
 * library computes from the same inputs. Friends are created and read through ApiClient so each
 * step is checked against the server.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import java.util.List;
import java.util.Map;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubdevices.ScaleStandIn;

/** Relatives and friends: add one, make them the person being weighed, list and delete them. */
@RunWith(RobolectricTestRunner.class)
public class RelativesFriendsTest {

    /** Taps finish on the picker dialog that is showing, after turning its wheel to a position. */
    private static void pick(int wheel, int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(wheel)).setCurrentItem(position);
        JobRun.click(picker.findViewById(R.id.tx_finish));
    }

    private static List<Map<String, Object>> friends(String token) throws Exception {
        // Each friend is decoded as a map of JSON fields, so numeric fields come back as Number
        // and are read with intValue.
        return (List<Map<String, Object>>) ApiClient.getService().getFriendList(token, "n").execute().body().getData();
    }

    private static void addFriend(String token, String name) throws Exception {
        StringUtils.parseToken(token);
        // Every friend gets the same birth date and height; the weighing test rebuilds the
        // expected body composition from 1960-1-1 and 160.
        ApiClient.getService().addFriend(token, StringUtils.getUidFromToken(token), "1960-1-1", 0, 160, name, 1).execute();
    }

    @Test
    public void friendIsAddedAndBecomesThePersonWeighed() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();
        JobRun.click(main.findViewById(R.id.cv_head));
        AccountInfoActivity account = JobRun.next(AccountInfoActivity.class);
        JobRun.click(account.findViewById(R.id.tv_submit));
        // The start intent is captured before JobRun.next takes the add screen, so the same intent
        // can be handed back in receiveResult once that screen finishes.
        Intent toAdd = shadowOf(account).peekNextStartedActivityForResult().intent;
        AddFriendActivity add = JobRun.next(AddFriendActivity.class);
        JobRun.settle();

        // no nickname yet
        JobRun.click(add.findViewById(R.id.tv_complete));
        // Completing without a nickname is refused with the nickname_need toast.
        assertEquals(add.getString(R.string.nickname_need), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_nickname)).setText("Mum");
        JobRun.click(add.findViewById(R.id.tv_relatives));
        pick(R.id.loop_option1, 0);
        JobRun.click(add.findViewById(R.id.tv_birthday));
        pick(R.id.loop_year, 30);
        JobRun.click(add.findViewById(R.id.tv_height));
        // The assertion below expects height wheel position 65 to be saved as 165 cm.
        pick(R.id.loop_option1, 65);
        // the sex picked after the height keeps the height
        JobRun.click(add.findViewById(R.id.tv_female));
        JobRun.click(add.findViewById(R.id.tv_complete));
        JobRun.waitFor(add::isFinishing);
        Map<String, Object> mum = friends(token).get(0);
        assertEquals("Mum", mum.get("nickName"));
        assertEquals(165, ((Number) mum.get("height")).intValue());
        // Tapping female after the pickers is expected to save gender 0.
        assertEquals(0, ((Number) mum.get("gender")).intValue());

        // Result code 0 is handed back to the account screen, which is then expected to list the
        // new relative.
        shadowOf(account).receiveResult(toAdd, 0, null);
        RecyclerView list = account.findViewById(R.id.rv_accounts);
        JobRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        JobRun.tapRow(list, 0);
        // Tapping the relative's row must store that relative's uid under LastChildUidStr in the
        // app's prefs.
        assertEquals(mum.get("uid"), PrefsUtils.getString(account, "LastChildUidStr"));
    }

    @Test
    public void friendsAreListedAndDeletedBySwiping() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        addFriend(token, "Dad");
        addFriend(token, "Sis");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = main.findFragment(MainFragment.class);
        JobRun.click(tabs.getBottomBar().getChildAt(3));
        JobRun.click(tabs.findChildFragment(MineFragment.class).getView().findViewById(R.id.ll_friend_message));
        RelativesFriendsActivity relatives = JobRun.next(RelativesFriendsActivity.class);
        RecyclerView list = relatives.findViewById(R.id.rv_friends);
        JobRun.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the first row is swiped left: its delete button shows
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The list is laid out at a fixed 1080x1920 so rows have real sizes and the row's scroll
        // can be measured.
        list.layout(0, 0, 1080, 1920);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        View delete = row.findViewById(R.id.ll_delete);
        // The delete button is the row's last child, so the assertion on the row's scroll below
        // shows it is the part revealed by the swipe.
        assertEquals(row.getChildAt(row.getChildCount() - 1), delete);
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The touch goes down at x 900 and moves left in 50 px steps to 500. Event times run from
        // t+50 to t+400 ms, giving the row a 400 px leftward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 500; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 500, y, 0));
        // After the up event the row must be scrolled by exactly the delete button's width, fully
        // open whatever the drag length.
        assertEquals(delete.getWidth(), row.getScrollX());

        // the first tap on delete is thought better of
        JobRun.click(delete);
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_cancel));
        // Cancelling the confirm dialog keeps both friends on the server.
        assertEquals(2, friends(token).size());
        JobRun.click(delete);
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure));
        JobRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // After confirming, both the list and the server drop to one friend.
        assertEquals(1, friends(token).size());
    }

    @Test
    public void weighingThatIsNotTheUsersGoesToTheChosenFriend() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        addFriend(token, "Gran");
        String granUid = (String) friends(token).get(0).get("uid");
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:16").install();
        EventBus.getDefault().removeAllStickyEvents();
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        // The first 70 kg reading opens the measuring screen, and the repeated reading leads to
        // the report; this is the user's own weighing.
        scale.weigh(70.0, 500);
        JobRun.next(MeasureWeightActivity.class);
        scale.weigh(70.0, 500);
        JobRun.next(SurveyReportActivity.class);

        // someone much lighter steps on: the app asks whether it is the user
        scale.weigh(52.0, 560);
        JobRun.next(MeasureWeightActivity.class);
        scale.weigh(52.0, 560);
        // Cancelling the is-it-you dialog is what sends the 52 kg reading to the account chooser
        // instead of to the user.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_oneself_cancel));
        AccountInfoActivity account = JobRun.next(AccountInfoActivity.class);
        RecyclerView list = account.findViewById(R.id.rv_accounts);
        JobRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        JobRun.tapRow(list, 0);
        SurveyReportActivity report = JobRun.next(SurveyReportActivity.class);

        // The report's intent carries the weighing, which must now carry the chosen relative's
        // uid.
        WeightInformationModel gran = report.getIntent().getParcelableExtra("weightInformationModel");
        assertEquals(granUid, gran.getUid());
        // The expected fat rate is computed with the same inputs the app should use: the
        // relative's age, 160 cm, the 52 kg reading, sex 0 and the reading's 560 code.
        BhBodyComposition expected = new BhBodyComposition();
        expected.bhAge = TimeUtils.getAgeFromBirthYear("1960-1-1");
        expected.bhHeightCm = 160;
        expected.bhWeightKg = 52f;
        expected.bhSex = 0;
        expected.bhZTwoLegsEnCode = 560;
        // A zero return from getBodyComposition is required before its fat rate is trusted as the
        // expected value.
        assertEquals(0, expected.getBodyComposition());
        assertEquals(expected.bhBodyFatRate, gran.getFatRate(), 0.001);
        // Polls the server's friend list until the relative has weight data, showing the weighing
        // was uploaded under them.
        JobRun.waitFor(() -> friends(token).get(0).get("weightDashboardRetunVo") != null);
    }
}
