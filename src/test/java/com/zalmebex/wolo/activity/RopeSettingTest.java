/*
 * Drives the rope screens under Robolectric for a signed-in account, with a RopeStandIn installed
 * as the rope. The first test saves a count-down on the Mine tab's rope settings, reads it back on
 * the training settings, connects from the battery row, checks the version and firmware badge,
 * then disconnects from the free-training screen. The second test makes the rope report one
 * garbled packet during a firmware update and counts the frames the rope received. JobRun signs
 * in, clicks, takes each started activity in order and polls for asynchronous results, and the
 * three helpers at the end drive the picker dialog, list rows and text labels.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubdevices.RopeStandIn;

/** Rope settings saved to the server and read back, battery and version from the rope, disconnecting, and the firmware update. */
@RunWith(RobolectricTestRunner.class)
public class RopeSettingTest {

    @Test
    public void settingsAreSavedAndReadBackAndTheRopeShowsBatteryAndVersion() throws Exception {
        // The uid from the sign-in token is part of the preference key, so the wait below reads
        // only this account's saved count-down.
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        // the Mine tab's rope settings: a 10 s count down, saved at once
        SettingIntelligentRopeActivity intelligent = Robolectric.buildActivity(SettingIntelligentRopeActivity.class).setup().get();
        // Settling lets the screen's pending start-up work run before the count-down row is
        // clicked.
        JobRun.settle();
        JobRun.click(intelligent.findViewById(R.id.ll_count_down));
        // Index 2 of the first wheel is expected to become 10 seconds, and pick also presses the
        // finish button that saves it.
        pick(2);
        // Saving is asynchronous, so the test polls the uid-keyed preference instead of asserting
        // at once.
        JobRun.waitFor(() -> PrefsUtils.getInt(intelligent, "RopeSettingCount" + uid, 0) == 10);

        // the training screen's settings read it back; no rope yet, so the battery row leads to connecting
        PersonalTrainingActivity personal = Robolectric.buildActivity(PersonalTrainingActivity.class).setup().get();
        // Each JobRun.next takes the activity the previous click started, so the settings are
        // reached as a user reaches them: training list, free training, then its top-right icon.
        JobRun.click(personal.findViewById(R.id.rl_free_training));
        FreeTrainingActivity free = JobRun.next(FreeTrainingActivity.class);
        JobRun.click(free.findViewById(R.id.iv_right_icon));
        RopeSkippingSettingActivity settings = JobRun.next(RopeSkippingSettingActivity.class);
        TextView countDown = settings.findViewById(R.id.tv_count_down);
        // The label is filled asynchronously from the saved value, hence the wait for "10s" rather
        // than a direct assert.
        JobRun.waitFor(() -> "10s".equals(countDown.getText().toString()));
        assertEquals(AppUtils.getString(R.string.unconnected), text(settings, R.id.tv_electricity));
        // The rope is installed only after the unconnected check, so the connect screen's list
        // holds this address at row 0.
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:41").install();
        JobRun.click(settings.findViewById(R.id.ll_electricity));
        ConnectRopeSkippingActivity connect = JobRun.next(ConnectRopeSkippingActivity.class);
        JobRun.click(item(connect.findViewById(R.id.rv_ble), 0));
        // The connect screen finishes itself once connected, and the settings screen, still open
        // underneath, then shows the rope's 80% battery.
        JobRun.waitFor(connect::isFinishing);
        assertEquals("80%", text(settings, R.id.tv_electricity));

        // back on the settings: the rope's version, and the server's newer firmware
        settings = Robolectric.buildActivity(RopeSkippingSettingActivity.class).setup().get();
        // settings was reassigned above, so the lambda needs this effectively final copy.
        RopeSkippingSettingActivity shown = settings;
        // The wait ends only when both the new-version badge and the level text for "2" are
        // showing.
        JobRun.waitFor(() -> shown.findViewById(R.id.iv_new_level).getVisibility() == View.VISIBLE
                && String.format(AppUtils.getString(R.string.firmware_level), "2").equals(text(shown, R.id.tv_firmware_level)));

        // disconnecting from the training screen
        JobRun.click(free.findViewById(R.id.ll_connect_device));
        // Confirming in the latest dialog must drop the BleManager connection and reset the
        // screen's connection label.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disconnect_yes));
        assertFalse(BleManager.getInstance(free).isConnected());
        assertEquals(AppUtils.getString(R.string.not_connect_rope_skipping), text(free, R.id.tv_connect_state));
    }

    @Test
    public void firmwareIsDownloadedAndSentToTheRopeUntilItAcknowledgesTheEnd() throws Exception {
        JobRun.signIn(true);
        // connectRope hands back an already connected rope, so the settings screen can read its
        // version without the connect screen.
        RopeStandIn rope = JobRun.connectRope("A4:C1:38:00:00:42");
        rope.badPacket = 5; // the rope reports packet 5 as garbled once
        RopeSkippingSettingActivity settings = Robolectric.buildActivity(RopeSkippingSettingActivity.class).setup().get();
        // The update row is clicked only once the badge shows, that is once the server's newer
        // firmware is known.
        JobRun.waitFor(() -> settings.findViewById(R.id.iv_new_level).getVisibility() == View.VISIBLE);
        JobRun.click(settings.findViewById(R.id.ll_firmware_update));
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update));
        FirmwareUpdateActivity update = JobRun.next(FirmwareUpdateActivity.class);
        // The firmware screen finishes itself when the update ends, leaving the completion toast
        // as the latest one.
        JobRun.waitFor(update::isFinishing);
        assertEquals(AppUtils.getString(R.string.update_complete), ShadowToast.getTextOfLatestToast());
        // 4096 bytes in 13-byte packets, packet 5 again, then the end
        assertEquals(317, rope.received.stream().filter(f -> f.startsWith("5A14F5")).count());
        // The longer prefix matches the frames for one packet, and its two matches are the first
        // send and the resend that badPacket forces.
        assertEquals(2, rope.received.stream().filter(f -> f.startsWith("5A14F50005")).count());
        // The end frame must be the last one received, so nothing was sent after it.
        assertTrue(rope.received.get(rope.received.size() - 1).startsWith("5A06F9"));
        // the firmware was kept in the app's own folder
        assertTrue(new java.io.File(update.getExternalFilesDir(null), "YologoatRope.bin").exists());

        // the rope now runs the server's level: nothing more to update
        RopeSkippingSettingActivity again = Robolectric.buildActivity(RopeSkippingSettingActivity.class).setup().get();
        TextView level = again.findViewById(R.id.tv_firmware_level);
        // Waiting for level "2" and then settling lets both version lookups finish, so the GONE
        // check cannot pass only because the badge has not been set yet.
        JobRun.waitFor(() -> String.format(AppUtils.getString(R.string.firmware_level), "2").equals(level.getText().toString()));
        JobRun.settle();
        assertEquals(View.GONE, again.findViewById(R.id.iv_new_level).getVisibility());
    }

    private static void pick(int index) {
        // The picker is taken as the most recently shown dialog, so pick must run right after the
        // click that opens it.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_option1)).setCurrentItem(index);
        JobRun.click(picker.findViewById(R.id.tx_finish));
    }

    private static View item(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would have no holder to return; a fixed 1080 by 1920
        // size makes row 0 bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity screen, int id) {
        // The cast is unchecked, so id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
