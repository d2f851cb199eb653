/*
 * Covers code sign-in on LoginActivity with codes read from StubServer.lastSmsCode. One test
 * starts from the splash screen, where a new phone goes on to CompleteInfoActivity with
 * isFirstLogin "1". Another covers a token logged out on the server: the privacy screen opens
 * sign-in, receives RESULT_OK and repeats its request. The third shows that sign-in needs the
 * agreement tick and the right code, and stores no token otherwise.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Signing in with a code: from the app's start (a new phone goes on to complete the profile), and after a 503. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void firstCodeSignInOpensCompleteInfo() throws Exception {
        // Only the server is started; no user is signed in, so the splash screen goes on to
        // LoginActivity.
        JobRun.startServer();
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = JobRun.next(LoginActivity.class);

        JobRun.click(login.findViewById(R.id.tv_login));
        // Tapping login with an empty form shows login_activity_title3.
        assertEquals(login.getString(R.string.login_activity_title3), ShadowToast.getTextOfLatestToast());

        String phone = JobRun.newPhone();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        JobRun.click(login.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(StubServer.lastSmsCode(phone));
        JobRun.click(login.findViewById(R.id.ll_check));
        JobRun.click(login.findViewById(R.id.tv_login));

        JobRun.next(CompleteInfoActivity.class);
        assertEquals(phone, PrefsUtils.getString(login, "phone"));
        // A phone signing in for the first time is stored with isFirstLogin "1"; a later password
        // sign-in stores "0".
        assertEquals("1", PrefsUtils.getString(login, "isFirstLogin"));
    }

    @Test
    public void afterAnExpiredTokenSigningInLetsTheScreenRepeatItsRequest() throws Exception {
        String token = JobRun.signIn(true);
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        PrivacySettingsActivityTest.addRelative(token);
        // A relative is added and the token is then logged out on the server, so the privacy
        // screen's request with it is refused and sign-in opens.
        ApiClient.getService().logout(token, "n").execute();
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();

        LoginActivity login = JobRun.next(LoginActivity.class);
        // Makes the screen the calling activity, so that login's result goes back to it.
        shadowOf(login).setCallingActivity(screen.getComponentName());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone.substring(0, 9));
        JobRun.click(login.findViewById(R.id.tv_send_code));
        assertEquals(login.getString(R.string.login_activity_title5), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        JobRun.click(login.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(StubServer.lastSmsCode(phone));
        JobRun.click(login.findViewById(R.id.ll_check));
        JobRun.click(login.findViewById(R.id.tv_login));
        JobRun.waitFor(login::isFinishing);
        // A successful sign-in finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Handing the result to the screen makes it repeat its request, which now lists the one
        // relative added above.
        shadowOf(screen).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        RecyclerView friends = screen.findViewById(R.id.rv_friends);
        JobRun.waitFor(() -> friends.getAdapter().getItemCount() == 1);
    }

    @Test
    public void agreementAndTheRightCodeAreNeeded() throws Exception {
        JobRun.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = JobRun.newPhone();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        JobRun.click(login.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        String code = StubServer.lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(code);
        JobRun.click(login.findViewById(R.id.tv_login));
        // The right code without the agreement tick is refused with login_activity_title6.
        assertEquals(login.getString(R.string.login_activity_title6), ShadowToast.getTextOfLatestToast());

        JobRun.click(login.findViewById(R.id.ll_check));
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(code.equals("000000") ? "000001" : "000000");
        JobRun.click(login.findViewById(R.id.tv_login));
        JobRun.waitFor(() -> login.getString(R.string.verification_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the stored token empty.
        assertEquals("", PrefsUtils.getString(login, "token"));
    }
}
