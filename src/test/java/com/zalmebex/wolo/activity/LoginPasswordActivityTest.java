/*
 * Tests password sign-in, reached through the code sign-in screen's password link. The three
 * static helpers are shared with ForgotPasswordActivityTest. userWithPassword creates the account
 * and signs it out locally, open reaches the screen, and fill types a phone and password. The
 * tests show that a wrong password is refused before a right one opens MainActivity, and the order
 * in which form checks reject input.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in with a password, reached from the code sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    /** A user with a profile and this password, signed out; gives the phone. */
    static String userWithPassword(String password) throws Exception {
        // Signs in a user with a profile, then sets the password through the API with a fresh
        // nonce and the encrypted password.
        String token = JobRun.signIn(true);
        ApiClient.getService().setPassword(token, StringUtils.generateNonce(), StringUtils.encryptPassword(password)).execute();
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        // An empty token in prefs leaves the user signed out locally; the phone stays stored.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", "");
        return phone;
    }

    static LoginPasswordActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password screen is opened from the code sign-in screen's password link.
        JobRun.click(login.findViewById(R.id.ll_password_login));
        return JobRun.next(LoginPasswordActivity.class);
    }

    static void fill(LoginPasswordActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void laterSignInWithPasswordOpensMainAfterAWrongOne() throws Exception {
        String phone = userWithPassword("secret1");
        LoginPasswordActivity screen = open();
        // The agreement is ticked first, so only the password decides the outcome.
        JobRun.click(screen.findViewById(R.id.ll_check));

        fill(screen, phone, "secret2");
        JobRun.click(screen.findViewById(R.id.tv_login));
        // A wrong password gives the phone_password_error toast once the server answers.
        JobRun.waitFor(() -> screen.getString(R.string.phone_password_error).equals(ShadowToast.getTextOfLatestToast()));

        fill(screen, phone, "secret1");
        JobRun.click(screen.findViewById(R.id.tv_login));
        JobRun.next(MainActivity.class);
        // A returning user signing in with a password is stored with isFirstLogin "0".
        assertEquals("0", PrefsUtils.getString(screen, "isFirstLogin"));
        assertEquals(phone, PrefsUtils.getString(screen, "phone"));
    }

    @Test
    public void formMistakesAreRefusedInOrderWithTheirMessages() throws Exception {
        LoginPasswordActivity screen = open();
        fill(screen, "12345", "secret1");
        JobRun.click(screen.findViewById(R.id.tv_login));
        // The checks run in order and stop at the first failure: a five-digit phone fails first
        // with login_activity_title5.
        assertEquals(screen.getString(R.string.login_activity_title5), ShadowToast.getTextOfLatestToast());

        fill(screen, "13712345678", "secret1");
        JobRun.click(screen.findViewById(R.id.tv_login));
        // A valid phone with the agreement unticked fails next, with login_activity_title6.
        assertEquals(screen.getString(R.string.login_activity_title6), ShadowToast.getTextOfLatestToast());

        JobRun.click(screen.findViewById(R.id.ll_check));
        fill(screen, "13712345678", "12345");
        JobRun.click(screen.findViewById(R.id.tv_login));
        // With the agreement ticked, the five-character password "12345" fails with
        // password_not_enough.
        assertEquals(screen.getString(R.string.password_not_enough), ShadowToast.getTextOfLatestToast());
    }
}
