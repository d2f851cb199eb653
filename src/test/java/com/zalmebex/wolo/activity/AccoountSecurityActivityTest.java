/*
 * Drives the account-security screens end to end against the stub server and checks each change on
 * the server as well as on screen. Each test first gets a signed-in user, either through
 * JobRun.signIn or by creating a password user and storing its login token under "token" in
 * preferences. It then builds the screen and clicks through it with JobRun.click and JobRun.next,
 * reading any SMS code the stub server recorded. Results are confirmed by calling the API directly
 * through passwordLogin or getSecurityInfo. The helpers text and type cast the view found by id,
 * so they throw if the id names another kind of view.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account security: change the phone, set and change the password, log out, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class AccoountSecurityActivityTest {

    /**
     * Signs in over the API with the password passed through StringUtils.encryptPassword, as the
     * app sends it, and returns only the response code. A missing body throws instead of yielding
     * a code. The other three arguments are fixed values the tests always pass.
     */
    private static int passwordLogin(String phone, String password) throws Exception {
        return ApiClient.getService().passwordLogin(phone, "device", "test", "228", StringUtils.encryptPassword(password))
                .execute().body().getCode();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePhoneThroughItsThreeSteps() throws Exception {
        String phone = LoginPasswordActivityTest.userWithPassword("secret1");
        // Stores the new user's login token where the screens read it, so AccoountSecurityActivity
        // opens already signed in without going through the sign-in screens.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", ApiClient.getService()
                .passwordLogin(phone, "device", "test", "228", StringUtils.encryptPassword("secret1")).execute().body().getToken());
        AccoountSecurityActivity security = Robolectric.buildActivity(AccoountSecurityActivity.class).setup().get();
        // The screen masks the middle of the number: "13812345678" is shown as "138****5678",
        // meaning characters 0 to 2, four stars, then everything from index 7 on.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(security, R.id.tv_phone));

        JobRun.click(security.findViewById(R.id.ll_change_phone));
        ChangePhoneActivity oldPhone = JobRun.next(ChangePhoneActivity.class);
        // Next with no code entered is refused with a toast, and the screen stays where it is.
        JobRun.click(oldPhone.findViewById(R.id.tv_next));
        assertEquals(oldPhone.getString(R.string.login_activity_title4), ShadowToast.getTextOfLatestToast());
        // The not-used path replaces the SMS check on the old number with a phone-and-password
        // check.
        JobRun.click(oldPhone.findViewById(R.id.tv_phone_not_used));
        ChangePhonePasswordActivity check = JobRun.next(ChangePhonePasswordActivity.class);
        JobRun.click(check.findViewById(R.id.tv_forgot_password));
        // Waiting until the latest dialog contains rv_custom makes sure the service dialog opened
        // by forgot password is the one read, not an earlier dialog.
        JobRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_custom) != null);
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) service.findViewById(R.id.rv_custom)).getAdapter().getItemCount());
        JobRun.click(service.findViewById(R.id.btn_ensure));
        // Confirming only closes the dialog; the password screen must still be open for the steps
        // that follow.
        assertTrue(!service.isShowing() && !check.isFinishing());
        type(check, R.id.et_phone, phone);
        type(check, R.id.et_password, "secret1");
        JobRun.click(check.findViewById(R.id.tv_next));
        ChangePhoneNewPhoneActivity newPhone = JobRun.next(ChangePhoneNewPhoneActivity.class);

        // The SMS code for the new number is read back from the stub server once sent; sending
        // completes after the click, hence the waitFor before reading it.
        String number = JobRun.newPhone();
        type(newPhone, R.id.et_phone, number);
        JobRun.click(newPhone.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(number) != null);
        type(newPhone, R.id.et_ver_code, StubServer.lastSmsCode(number));
        JobRun.click(newPhone.findViewById(R.id.tv_next));
        JobRun.waitFor(newPhone::isFinishing);
        // Finishing the last step also closes the two earlier steps, so the user lands back on the
        // security screen.
        assertTrue(oldPhone.isFinishing() && check.isFinishing());

        // Delivers a result for the request that opened oldPhone, which Robolectric matches
        // against the activities security started for result. With RESULT_CANCELED and no data,
        // the screen is still expected to show the new masked number.
        shadowOf(security).receiveResult(oldPhone.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        assertEquals(number.substring(0, 3) + "****" + number.substring(7), text(security, R.id.tv_phone));
        // The account has moved: the new number signs in with 200, the old one now gets 505, and
        // the token in preferences still reads security info.
        assertEquals(200, passwordLogin(number, "secret1"));
        assertEquals(505, passwordLogin(phone, "secret1"));
        String token = PrefsUtils.getString(security, "token");
        assertEquals(200, (int) ApiClient.getService().getSecurityInfo(token, "n").execute().body().getCode());
    }

    @Test
    public void oldPhoneCodeMustBeTheOneSent() throws Exception {
        JobRun.signIn(true);
        // JobRun.signIn(true) leaves the user's phone under "phone" in preferences, where the test
        // reads it.
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        ChangePhoneActivity oldPhone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        JobRun.click(oldPhone.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        String code = StubServer.lastSmsCode(phone);
        // Picks a wrong code that is sure to differ from the one sent: "000001" if the server sent
        // "000000", otherwise "000000".
        type(oldPhone, R.id.et_ver_code, code.equals("000000") ? "000001" : "000000");
        JobRun.click(oldPhone.findViewById(R.id.tv_next));
        // The code check answers asynchronously, so the test polls for the error toast rather than
        // asserting straight after the click.
        JobRun.waitFor(() -> oldPhone.getString(R.string.verification_code_error).equals(ShadowToast.getTextOfLatestToast()));
        type(oldPhone, R.id.et_ver_code, code);
        JobRun.click(oldPhone.findViewById(R.id.tv_next));
        // Typing the sent code into the same field moves the flow on to the new-phone step.
        JobRun.next(ChangePhoneNewPhoneActivity.class);
    }

    @Test
    public void setsAPasswordThenChangesIt() throws Exception {
        JobRun.signIn(true);
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        AccoountSecurityActivity security = Robolectric.buildActivity(AccoountSecurityActivity.class).setup().get();
        // A user from signIn(true) has no password yet. Waiting for the not-set label also ensures
        // the security info has loaded before the click decides which screen opens.
        JobRun.waitFor(() -> text(security, R.id.tv_has_set).equals(security.getString(R.string.not_setting)));
        JobRun.click(security.findViewById(R.id.ll_setting_password));
        SetPasswordActivity set = JobRun.next(SetPasswordActivity.class);
        type(set, R.id.et_password, "secret1");
        type(set, R.id.et_repeat_password, "secret2");
        JobRun.click(set.findViewById(R.id.tv_next));
        // Mismatched repeats are rejected on the screen itself: the toast is already there with no
        // wait.
        assertEquals(set.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_repeat_password, "secret1");
        JobRun.click(set.findViewById(R.id.tv_next));
        JobRun.waitFor(set::isFinishing);
        // Saving the first password also finishes the security screen, so a fresh instance is
        // built to see the has-setting state.
        assertTrue(security.isFinishing());
        assertEquals(200, passwordLogin(phone, "secret1"));

        AccoountSecurityActivity again = Robolectric.buildActivity(AccoountSecurityActivity.class).setup().get();
        JobRun.waitFor(() -> text(again, R.id.tv_has_set).equals(again.getString(R.string.has_setting)));
        JobRun.click(again.findViewById(R.id.ll_setting_password));
        // With a password set, the same row opens the change-password screen, which asks for the
        // old password.
        SetPasswordHasOldActivity change = JobRun.next(SetPasswordHasOldActivity.class);
        type(change, R.id.et_old_password, "secret9");
        type(change, R.id.et_password, "secret3");
        type(change, R.id.et_repeat_password, "secret3");
        JobRun.click(change.findViewById(R.id.tv_next));
        // A wrong old password is reported by the server as a toast. The new-password fields keep
        // their text, so only the old one is retyped.
        JobRun.waitFor(() -> change.getString(R.string.phone_password_error).equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_old_password, "secret1");
        JobRun.click(change.findViewById(R.id.tv_next));
        JobRun.waitFor(change::isFinishing);
        assertEquals(200, passwordLogin(phone, "secret3"));
    }

    @Test
    public void logOutLandsOnSignInWithTheTokenGone() throws Exception {
        // Keeps the token so the server can be asked about it after logout.
        String token = JobRun.signIn(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment tabs = main.get().findFragment(MainFragment.class);
        // The bottom-bar tab at index 3 holds the account entry that leads to the security screen.
        JobRun.click(tabs.getBottomBar().getChildAt(3));
        JobRun.click(tabs.getView().findViewById(R.id.ll_account));
        // Pausing and stopping main puts it in the background behind the security screen, so it
        // can be restarted at the end.
        main.pause().stop();
        AccoountSecurityActivity security = JobRun.next(AccoountSecurityActivity.class);

        JobRun.click(security.findViewById(R.id.ll_quite_account));
        // The cancel button in the logout dialog closes it without logging out.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_quite_cancel));
        assertTrue(!security.isFinishing());
        JobRun.click(security.findViewById(R.id.ll_quite_account));
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_quite_ensure));
        JobRun.waitFor(security::isFinishing);
        // Logout clears the stored token to an empty string, and the server no longer accepts the
        // old token, answering 503 where it answered 200 before.
        assertEquals("", PrefsUtils.getString(security, "token"));
        assertEquals(503, ApiClient.getService().getSecurityInfo(token, "n").execute().body().getCode());

        // Bringing main back to the foreground sends the logged-out user to LoginActivity.
        main.restart().resume();
        JobRun.next(LoginActivity.class);
    }

    @Test
    public void cancelledAccountCanNoLongerSignIn() throws Exception {
        String phone = LoginPasswordActivityTest.userWithPassword("secret1");
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", ApiClient.getService()
                .passwordLogin(phone, "device", "test", "228", StringUtils.encryptPassword("secret1")).execute().body().getToken());
        AccoountSecurityActivity security = Robolectric.buildActivity(AccoountSecurityActivity.class).setup().get();
        JobRun.click(security.findViewById(R.id.ll_cancel_account));
        // Cancel in the first dialog leaves the account alone; ensure on the second opening leads
        // to the reasons screen.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_cancel));
        JobRun.click(security.findViewById(R.id.ll_cancel_account));
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_ensure));
        CancelActivity cancel = JobRun.next(CancelActivity.class);

        RecyclerView reasons = cancel.findViewById(R.id.rv_reasons);
        // Reasons arrive from the server. Waiting for more than one row guarantees row 1 exists
        // before it is tapped.
        JobRun.waitFor(() -> reasons.getAdapter().getItemCount() > 1);
        JobRun.tapRow(reasons, 1);
        // Besides the picked reason, the other option takes free text.
        JobRun.click(cancel.findViewById(R.id.ll_other));
        type(cancel, R.id.et_other, "Moving abroad");
        JobRun.click(cancel.findViewById(R.id.tv_submit));
        JobRun.waitFor(cancel::isFinishing);
        // Submitting finishes both the reasons screen and the security screen. The cancelled
        // account's password sign-in now gets 505, the same code the old number got after a phone
        // change.
        assertTrue(security.isFinishing());
        assertEquals(505, passwordLogin(phone, "secret1"));
    }
}
