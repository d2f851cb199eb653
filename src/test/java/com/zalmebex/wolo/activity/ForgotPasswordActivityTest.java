/*
 * Walks the forgot-password flow from the password sign-in screen, using
 * LoginPasswordActivityTest's helpers to create a signed-out user whose password is "secret1". It
 * reads the SMS code the stub server recorded for the phone. The first test resets the password
 * and then signs in with the new one. The second checks the toasts shown for an unregistered phone
 * and for a wrong code.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgot password, from the password sign-in: code check, new password, then sign in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void newPasswordWorksForTheNextSignIn() throws Exception {
        String phone = LoginPasswordActivityTest.userWithPassword("secret1");
        LoginPasswordActivity signIn = LoginPasswordActivityTest.open();
        JobRun.click(signIn.findViewById(R.id.ll_forgot_password));
        ForgotPasswordActivity forgot = JobRun.next(ForgotPasswordActivity.class);

        ((EditText) forgot.findViewById(R.id.et_phone)).setText(phone);
        JobRun.click(forgot.findViewById(R.id.tv_send_code));
        // The code is sent asynchronously; wait until the stub server has recorded one for this
        // phone before reading it.
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        ((EditText) forgot.findViewById(R.id.et_ver_code)).setText(StubServer.lastSmsCode(phone));
        JobRun.click(forgot.findViewById(R.id.tv_next));
        ForgotPassword1Activity reset = JobRun.next(ForgotPassword1Activity.class);

        ((EditText) reset.findViewById(R.id.et_new_password)).setText("secret9");
        ((EditText) reset.findViewById(R.id.et_repeat_password)).setText("secret8");
        JobRun.click(reset.findViewById(R.id.tv_submit));
        // Different new and repeat passwords are refused on the screen with the password_not_match
        // toast.
        assertEquals(reset.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.et_repeat_password)).setText("secret9");
        JobRun.click(reset.findViewById(R.id.tv_submit));
        JobRun.waitFor(reset::isFinishing);
        // A successful reset finishes both reset steps, which leaves the password sign-in screen
        // in front.
        assertTrue(forgot.isFinishing());

        LoginPasswordActivityTest.fill(signIn, phone, "secret9");
        // The agreement tick: without it, sign-in is refused with login_activity_title6, as
        // LoginPasswordActivityTest shows.
        JobRun.click(signIn.findViewById(R.id.ll_check));
        JobRun.click(signIn.findViewById(R.id.tv_login));
        JobRun.next(MainActivity.class);
    }

    @Test
    public void unknownPhoneAndWrongCodeAreRefused() throws Exception {
        String phone = LoginPasswordActivityTest.userWithPassword("secret1");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.et_phone)).setText(JobRun.newPhone());
        JobRun.click(forgot.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> forgot.getString(R.string.phone_not_registered).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forgot.findViewById(R.id.et_phone)).setText(phone);
        JobRun.click(forgot.findViewById(R.id.tv_send_code));
        JobRun.waitFor(() -> StubServer.lastSmsCode(phone) != null);
        ((EditText) forgot.findViewById(R.id.et_ver_code)).setText(StubServer.lastSmsCode(phone).equals("000000") ? "000001" : "000000");
        JobRun.click(forgot.findViewById(R.id.tv_next));
        JobRun.waitFor(() -> forgot.getString(R.string.verification_code_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
