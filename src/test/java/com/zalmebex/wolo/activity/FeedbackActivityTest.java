/*
 * Drives the feedback screen under Robolectric against a stub server, and reads what the server
 * stored through StubServer.held, keyed by the signed-in phone and a record kind. The first test
 * enters from the help screen and picks a feedback type and a module. It then attaches four photos
 * through the picker popup, fills contact and text, and checks the stored record field by field.
 * The second test opens the screen directly with the token overwritten, submits with no option
 * chosen, and expects an error toast and no submission. Both tests start from JobRun.signIn, which
 * leaves the phone and token in the app's prefs.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.PrefsUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Feedback from the help page: type, module, four photos through OSS, contact and text, stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackWithFourPhotosReachesTheServer() throws Exception {
        JobRun.signIn(true);
        // The phone saved at sign-in is the key under which the stub server keeps this user's
        // feedback, read back at the end.
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        HelpAndReplyActivity help = Robolectric.buildActivity(HelpAndReplyActivity.class).setup().get();
        help.findViewById(R.id.ll_feedback).performClick();
        FeedbackActivity feedback = JobRun.next(FeedbackActivity.class);

        RecyclerView types = feedback.findViewById(R.id.rv_feedback_type);
        RecyclerView modules = feedback.findViewById(R.id.rv_functional_module);
        // The option lists load asynchronously; wait until three type rows are laid out and the
        // module adapter holds four items.
        JobRun.waitFor(() -> types.getChildCount() == 3 && modules.getAdapter().getItemCount() == 4);
        // The second type row, which the server stores as feedbackType 2.
        types.getChildAt(1).performClick();
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // position 2 is scrolled into view and laid out before it is clicked; it is stored as
        // functionalType 3.
        modules.scrollToPosition(2);
        JobRun.settle();
        modules.findViewHolderForAdapterPosition(2).itemView.performClick();

        File photo = File.createTempFile("photo", ".jpg");
        // An 8x8 JPEG in a temp file serves as the picked gallery image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        RecyclerView pictures = feedback.findViewById(R.id.rv_pictures);
        // Each round taps the add tile, chooses the phone entry in the popup, checks that an
        // ACTION_PICK was started for result, answers it with the file's Uri, and waits until the
        // adapter holds n pictures.
        for (int n = 1; n <= 4; n++) {
            feedback.findViewById(R.id.rl_add).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_Phone).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // n changes on every pass, so the lambda captures this per-round copy.
            final int count = n;
            JobRun.waitFor(() -> pictures.getAdapter().getItemCount() == count);
        }
        // Once four pictures are attached, the add tile is hidden.
        assertEquals(View.GONE, feedback.findViewById(R.id.rl_add).getVisibility());
        // the attached local photo (a file:// path) is shown as its thumbnail
        ImageView thumb = pictures.getChildAt(0).findViewById(R.id.iv_picture);
        JobRun.waitFor(() -> thumb.getDrawable() != null);

        ((EditText) feedback.findViewById(R.id.et_phone)).setText("139 0013 9000");
        // no text yet: refused
        feedback.findViewById(R.id.tv_submit).performClick();
        // The contact is filled but the text is still empty, so the submit shows the
        // input_contact_description toast and nothing is sent.
        assertEquals(feedback.getString(R.string.input_contact_description), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("  The rope count stops at 999  ");
        JobRun.settle();
        feedback.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after a successful submission, so waiting for it also waits for
        // the photo uploads and the request.
        JobRun.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        // The first entry of the JSON array the server holds under "feedback" for this phone.
        JsonObject held = JsonParser.parseString(StubServer.held(phone, "feedback")).getAsJsonArray().get(0).getAsJsonObject();
        // The text was entered with leading and trailing spaces; the server receives it trimmed.
        assertEquals("The rope count stops at 999", held.get("content").getAsString());
        // "139 0013 9000" reaches the server with its spaces removed, as "13900139000".
        assertEquals("13900139000", held.get("phone").getAsString());
        assertEquals(2, held.get("feedbackType").getAsInt());
        assertEquals(3, held.get("functionalType").getAsInt());
        // The images field is one comma-joined string: four URLs, the last one under the OSS
        // endpoint's /feedback/ path.
        String[] images = held.get("images").getAsString().split(",");
        assertEquals(4, images.length);
        assertTrue(images[3].startsWith(feedback.getString(R.string.oss_endpoint) + "/feedback/"));
    }

    @Test
    public void submittingWhenTheOptionsFailedToLoadShowsTheSystemError() throws Exception {
        JobRun.signIn(true);
        // The stored token is replaced with "x" after sign-in, so the screen's requests carry that
        // value.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", "x");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // the options answer 503: no type or module is chosen
        JobRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("139 0013 9000");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The rope count stops at 999");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Submitting with no type or module chosen gives the system_error toast.
        assertEquals(feedback.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
        // nothing was sent: the button is disabled only while a feedback is on its way
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        assertFalse(feedback.isFinishing());
    }
}
