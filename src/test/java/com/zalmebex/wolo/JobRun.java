package com.zalmebex.wolo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the job tests share: the stand-in server started once per test JVM, a fresh signed-in
 * user, waiting for the app's network answers, and opening the screen the app started.
 */
public final class JobRun {

    private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private JobRun() {
    }

    public static void startServer() throws Exception {
        StubServer.start(8199);
    }

    /** A new phone number, so tests sharing the server do not share an account. */
    public static String newPhone() {
        return "137" + String.format("%08d", phones.incrementAndGet() % 100000000L);
    }

    /**
     * Signs a new user in by code, as LoginActivity does, and stores the token where the screens
     * read it. With a profile, the first-login steps are done too (nickname, sex, birthday, height).
     */
    public static String signIn(boolean withProfile) throws Exception {
        startServer();
        String phone = newPhone();
        String nonce = StringUtils.generateNonce();
        ApiClient.getService().sendVerifyCode("", nonce, phone, "2").execute();
        BaseResponse login = ApiClient.getService().codeLogin(phone, "device", "test", "228",
                StubServer.lastSmsCode(phone)).execute().body();
        String token = login.getToken();
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "token", token);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "phone", phone);
        if (withProfile) {
            ApiClient.getService().updateUserInfo(token, nonce, "1990-1-1", "1", "175", "User" + phone.substring(7), "").execute();
            PrefsUtils.putString(RuntimeEnvironment.getApplication(), "isFirstLogin", "0");
        } else {
            PrefsUtils.putString(RuntimeEnvironment.getApplication(), "isFirstLogin", login.getIsFirstLogin());
        }
        return token;
    }

    /** Runs the main looper, and lets the app's calls to the server answer, until done() holds (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app did not get there in time");
    }

    /** Lets pending work and network answers settle for a short while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next screen the app started (waiting for it), opened and resumed. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
