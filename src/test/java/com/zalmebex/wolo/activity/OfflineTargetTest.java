/*
 * Drives the weight-target flow with the network off. A weight is entered by hand in the record
 * dialog, where 500 is refused with a toast and 70 accepted. The target is then dragged and
 * submitted. The target row is stored locally with isUpload 0, and turning the network back on
 * must flip it to 1, after which the server reports a new target.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.picker.LoopView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A weight target set without a network reaches the server when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTargetTest {

    @After
    public void dropTheNetworkEvent() {
        // the reconnect event is sticky on the app-wide bus: later tests must not inherit it
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aTargetSetOfflineIsUploadedOnReconnect() throws Exception {
        String token = JobRun.signIn(true);
        // Sticky events left by earlier tests are cleared before the main screen is built, because
        // EventBus hands sticky events to a subscriber as soon as it registers.
        EventBus.getDefault().removeAllStickyEvents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();
        // The network goes off only after settle, so the main screen's start-up work has already
        // run while online.
        JobRun.setOnline(false);
        JobRun.click(main.findViewById(R.id.tv_add_target));
        TargetActivity target = JobRun.next(TargetActivity.class);

        // a weight by hand, first one no scale could read
        JobRun.click(target.findViewById(R.id.tv_record_weight));
        Dialog record = ShadowDialog.getLatestDialog();
        JobRun.click(record.findViewById(R.id.ll_record_time));
        Dialog slot = ShadowDialog.getLatestDialog();
        ((LoopView) slot.findViewById(R.id.loop_type)).setCurrentItem(0);
        JobRun.click(slot.findViewById(R.id.tx_finish));
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("500");
        JobRun.click(record.findViewById(R.id.tv_record_define));
        // The 500 entry is refused and the same dialog stays open, so its weight field is refilled
        // below instead of reopening the dialog.
        assertEquals(target.getString(R.string.weight_information_error), ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("70");
        JobRun.click(record.findViewById(R.id.tv_record_define));
        // The weight panel only becomes visible once a weight has been accepted.
        assertEquals(View.VISIBLE, target.findViewById(R.id.sv_has_weight).getVisibility());

        TargetActivityTest.drag(target.findViewById(R.id.hss_weight), 3);
        JobRun.click(target.findViewById(R.id.tv_submit));
        TargetGenerateActivity plan = JobRun.next(TargetGenerateActivity.class);
        // The assertion expects the drag of 3 on the ruler to turn the 70 entered above into a
        // target of 73.0.
        assertEquals("73.0", TargetActivityTest.text(plan, R.id.tv_target_weight));
        TargetModelDao dao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        // greenDAO's unique() fails if more than one target row exists, so this also checks that
        // exactly one target was saved while offline.
        assertEquals(0, (int) dao.queryBuilder().unique().getIsUpload());

        JobRun.setOnline(true);
        // Polls until the reconnect has uploaded the stored target and marked the row as uploaded.
        JobRun.waitFor(() -> dao.queryBuilder().unique().getIsUpload() == 1);
        BaseResponse check = ApiClient.getService().checkHasNewTarget(token, "").execute().body();
        // The untyped response data decodes as a map whose number arrives as a double, which is
        // why the flag is compared with 1.0.
        assertEquals(1.0, ((Map<?, ?>) check.getData()).get("flag"));
        TargetModel stored = dao.queryBuilder().unique();
        assertEquals(1, stored.getWeightGl());
    }
}
