/*
 * Drives the help screens against a stub server: common problems, all categories with their
 * articles, an article marked solved or unsolved, and the customer service call. StubServer.held
 * returns the problem results stored for the phone; a regex keeps only the tail of the last result
 * so the test can check its problem id and state. The call test grants CALL_PHONE only after a
 * first attempt, so it shows that a confirmed call needs that permission.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Help: the server's categories and articles, an article marked solved or unsolved, the service number called. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndReplyActivityTest {

    /**
     * The phone saved at sign-in, used as the key for the stub server's held records.
     */
    private static String phone() {
        return PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
    }

    @Test
    public void articleMarkedUnsolvedAndServiceCalled() throws Exception {
        JobRun.signIn(true);
        HelpAndReplyActivity help = Robolectric.buildActivity(HelpAndReplyActivity.class).setup().get();
        RecyclerView common = help.findViewById(R.id.rv_common_problem);
        // The stub server's common problems arrive asynchronously; two rows are expected.
        JobRun.waitFor(() -> common.getChildCount() == 2);

        help.findViewById(R.id.ll_all_problem).performClick();
        RecyclerView all = help.findViewById(R.id.rv_all_problem);
        JobRun.waitFor(() -> all.getChildCount() > 0);
        assertEquals("Body fat scale", ((TextView) all.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());
        RecyclerView articles = all.getChildAt(0).findViewById(R.id.rv_problem);
        JobRun.waitFor(() -> articles.getChildCount() == 3);
        // The third article of the first category, "Body fat scale".
        articles.getChildAt(2).performClick();
        FeedbackResultActivity article = JobRun.next(FeedbackResultActivity.class);
        TextView title = article.findViewById(R.id.tv_problem_title);
        JobRun.waitFor(() -> title.getText().toString().equals("The scale does not connect"));
        article.findViewById(R.id.tv_unsolved).performClick();
        JobRun.waitFor(article::isFinishing);
        // The greedy ".*," swallows everything up to the last ",\"problemId", so only the last
        // stored result remains; unsolved is stored as state 0, and solved as state 1 in the next
        // test.
        assertEquals("\"problemId\":\"3\",\"state\":0}]", StubServer.held(phone(), "problemResults").replaceAll(".*,(\"problemId)", "$1"));

        // without the phone permission the confirmed call is not placed
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        help.findViewById(R.id.ll_contact_customer_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        // Grants CALL_PHONE and lets the main looper run pending work before the second attempt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.ll_contact_customer_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call carries the service number as a tel: URI.
        assertEquals("tel:4008001234", call.getDataString());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void tutorialFromScaleSettingsMarkedSolved() throws Exception {
        JobRun.signIn(true);
        // The tutorial list is reached from the scale settings screen instead of from help.
        SettingBodyFatScaleActivity settings = Robolectric.buildActivity(SettingBodyFatScaleActivity.class).setup().get();
        settings.findViewById(R.id.ll_using_the_tutorial).performClick();
        UseAndHelpActivity tutorial = JobRun.next(UseAndHelpActivity.class);
        RecyclerView list = tutorial.findViewById(R.id.rv_user_help);
        JobRun.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        FeedbackResultActivity article = JobRun.next(FeedbackResultActivity.class);
        TextView title = article.findViewById(R.id.tv_problem_title);
        JobRun.waitFor(() -> title.getText().toString().equals("How do I weigh myself?"));
        article.findViewById(R.id.tv_solved).performClick();
        JobRun.waitFor(article::isFinishing);
        // The first tutorial item, marked solved, is stored as problemId "1" with state 1.
        assertEquals("\"problemId\":\"1\",\"state\":1}]", StubServer.held(phone(), "problemResults").replaceAll(".*,(\"problemId)", "$1"));
    }
}
