package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertTrue;

import com.zalmebex.wolo.JobRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the splash screen leads to sign-in without a token and to the tabs with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithOne() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(JobRun.next(LoginActivity.class).getIntent().getBooleanExtra("isFromSpash", false));

        JobRun.signIn(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        JobRun.next(MainActivity.class);
    }
}
