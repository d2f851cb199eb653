/*
 * Robolectric tests that sign in a new user against the local server on port 8199 and drive the
 * about-us and business-cooperation screens. Each test waits on the main looper for text filled in
 * from server answers. It then checks what clicks produce: clipboard text, started screens and
 * their loaded URLs, an offline layout, a call intent after a confirm dialog, and a toast. The
 * main looper is idled between clicks so that ButterKnife's click debouncing lets the next click
 * through.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About us: version, website, Weibo and WeChat from the server, the agreements, and business cooperation. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * setup() takes the page through create, start and resume, so its loading code has run by the
     * time it is returned.
     */
    private static XieYiWebActivity page(Intent intent) {
        return Robolectric.buildActivity(XieYiWebActivity.class, intent).setup().get();
    }

    @Test
    public void aboutUsShowsTheCompanyAndItsAgreements() throws Exception {
        // Each test signs in a new phone number and clears the app's singletons first, so no
        // account or event-bus subscriber carries over from an earlier test.
        JobRun.signIn(true);
        Context app = RuntimeEnvironment.getApplication();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());
        TextView wechat = about.findViewById(R.id.tv_wechat);
        // waitFor idles the main looper in 50 ms steps for up to 10 s until the server's WeChat
        // name is shown.
        JobRun.waitFor(() -> wechat.getText().toString().equals("wolo_official"));
        about.findViewById(R.id.ll_wechat).performClick();
        // The clipboard is checked right after the click, with no idling, so the copy must happen
        // inside the click handler itself.
        assertEquals("wolo_official", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        about.findViewById(R.id.ll_official_website).performClick();
        // next() waits for the intent naming this screen and builds it. Its waiting also idles the
        // looper, which lets the Weibo click below through.
        XieYiWebActivity website = JobRun.next(XieYiWebActivity.class);
        // The host and port match the server started in signIn.
        assertEquals("http://127.0.0.1:8199/files/about.html",
                shadowOf((WebView) website.findViewById(R.id.webView)).getLastLoadedUrl());
        about.findViewById(R.id.ll_micro_blog).performClick();
        JobRun.next(XieYiWebActivity.class);

        // the agreements as Mine opens them, by id from getProtocol
        XieYiWebActivity agreement = page(new Intent(app, XieYiWebActivity.class).putExtra("id", "33"));
        TextView title = agreement.findViewById(R.id.tv_title);
        JobRun.waitFor(() -> title.getText().toString().equals("Privacy Policy"));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("cancel your account"));
        // offline, the page says so instead
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network set before the page is built, the id 32 page never loads and
        // shows the no-network layout instead.
        XieYiWebActivity offline = page(new Intent(app, XieYiWebActivity.class).putExtra("id", "32"));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ll_web).getVisibility());
    }

    @Test
    public void businessCooperationShowsTheContactsAndCallsThem() throws Exception {
        JobRun.signIn(true);
        // The call permission is granted up front, so confirming the dialog starts the call with
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_business_cooperation).performClick();
        BusinessCooperationActivity business = JobRun.next(BusinessCooperationActivity.class);
        TextView company = business.findViewById(R.id.tv_companyName);
        JobRun.waitFor(() -> company.getText().toString().equals("Wolo Health Technology Co., Ltd."));
        assertEquals("business@wolo.example", ((TextView) business.findViewById(R.id.tv_email)).getText().toString());

        business.findViewById(R.id.ll_contactsPhone).performClick();
        // The confirm button of the dialog raised by the phone row starts the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure).performClick();
        Intent call = shadowOf(business).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number must match the one the server returned for the company's contact phone.
        assertEquals("tel:4008005678", call.getDataString());
        // Idling here lets the email click below get past ButterKnife's click debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        business.findViewById(R.id.ll_email).performClick();
        // The email row copies the address and confirms with this toast.
        assertEquals(business.getString(R.string.has_copy_email), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }
}
