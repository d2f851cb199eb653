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
        freshSingletons();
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
            // what CompleteInfoActivity keeps on the phone after those steps
            String uid = StringUtils.getUidFromToken(token);
            PrefsUtils.putString(RuntimeEnvironment.getApplication(), "BirthdayKey" + uid, "1990-1-1");
            PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "SexKey" + uid, 1);
            PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "HeightKey" + uid, 175);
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

    /** A user's tap: clicks the view and lets the click debouncing and posted work run. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A weight entered by hand on the weight tab (the + button), at the picked hour of today. */
    public static void recordWeightByHand(Activity main, String kg, int hour) {
        click(main.findViewById(com.zalmebex.wolo.R.id.iv_add));
        android.app.Dialog record = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) record.findViewById(com.zalmebex.wolo.R.id.et_record_weight)).setText(kg);
        click(record.findViewById(com.zalmebex.wolo.R.id.ll_record_time));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.zalmebex.wolo.widget.picker.LoopView) picker.findViewById(com.zalmebex.wolo.R.id.loop_hour)).setCurrentItem(hour);
        click(picker.findViewById(com.zalmebex.wolo.R.id.tx_finish));
        click(record.findViewById(com.zalmebex.wolo.R.id.tv_record_define));
    }

    /**
     * The app's singletons outlive a test (one JVM): drop the rope link, the ones holding an earlier
     * test's Context or link, the event bus with earlier tests' screens still subscribed, and ButterKnife's click gate.
     */
    public static void freshSingletons() throws Exception {
        com.zalmebex.wolo.ble.BleManager.getInstance(RuntimeEnvironment.getApplication()).close();
        for (Class<?> type : new Class<?>[]{com.zalmebex.wolo.ble.BleManager.class, com.zalmebex.wolo.http.RopeTrainingManager.class,
                com.zalmebex.wolo.ble.CommandSender.class, org.greenrobot.eventbus.EventBus.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField(type == org.greenrobot.eventbus.EventBus.class ? "defaultInstance" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // a click whose re-enabling was still pending when an earlier test ended would block every later click
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Brings the rope stand-in in range and connects it as the connect screen does (frames go to the app's dispatcher). */
    public static stubdevices.RopeStandIn connectRope(String mac) throws Exception {
        stubdevices.RopeStandIn rope = new stubdevices.RopeStandIn(mac).install();
        com.zalmebex.wolo.ble.BleManager ble = com.zalmebex.wolo.ble.BleManager.getInstance(RuntimeEnvironment.getApplication());
        ble.connect(rope.device);
        waitFor(ble::isConnected);
        ble.setDataDispatcher(com.zalmebex.wolo.ble.BleDataDispatcher.getInstance());
        return rope;
    }

    /** A weighing of some days ago (08:00) sent to the server, as the app's upload sends it; fat and muscle in kg (0: none). */
    public static void uploadWeight(String token, int daysAgo, double kg, double fatKg, double muscleKg) throws Exception {
        long time = com.zalmebex.wolo.util.TimeUtils.parseDate(com.zalmebex.wolo.util.TimeUtils.getDateByOffset(daysAgo + 1)) + 8 * 3600000L;
        com.zalmebex.wolo.model.WeightInformationModel w = new com.zalmebex.wolo.model.WeightInformationModel();
        w.setUid(StringUtils.getUidFromToken(token));
        w.setCurrentWeight(kg);
        w.setFatWeight(fatKg);
        w.setFatRate(fatKg * 100 / kg);
        w.setMuscleContent(muscleKg);
        w.setMuscleRate(muscleKg * 100 / kg);
        w.setNbw("56.6~73.4"); // the normal weight range the app sets for 175 cm
        w.setCreateDate(com.zalmebex.wolo.util.TimeUtils.formatDateTime(time));
        w.setCreateDateTime(time);
        w.setUniqueIdentification(time + w.getUid());
        ApiClient.getService().uploadWeightInformation(token, "", new com.google.gson.Gson().toJson(java.util.Collections.singletonList(w))).execute();
    }

    /** A weight plan started some days ago, sent to the server as the target screen sends it. */
    public static void uploadPlan(String token, int startedDaysAgo, int days, double startKg, double targetKg) throws Exception {
        long start = com.zalmebex.wolo.util.TimeUtils.parseDate(com.zalmebex.wolo.util.TimeUtils.getDateByOffset(startedDaysAgo + 1));
        com.zalmebex.wolo.model.TargetModel t = new com.zalmebex.wolo.model.TargetModel();
        t.setUid(StringUtils.getUidFromToken(token));
        t.setStartWeight(startKg);
        t.setTargetWeight(targetKg);
        t.setStartingTime(com.zalmebex.wolo.util.TimeUtils.formatDate(start));
        t.setStartingTimeInter(start);
        t.setEndTime(com.zalmebex.wolo.util.TimeUtils.formatDate(start + days * 86400000L));
        t.setProgressDay(days);
        t.setFlag(1);
        t.setWeightGl(targetKg > startKg ? 1 : 0);
        t.setPlannedWeeklyWeightChange(Math.abs(targetKg - startKg) / days * 7);
        t.setUniqueIdentification(start + t.getUid());
        ApiClient.getService().uploadTargetPlans(token, "", new com.google.gson.Gson().toJson(java.util.Collections.singletonList(t))).execute();
    }

    /** A tap on a row of a list, laid out first on a phone-sized screen. */
    public static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Takes the device off the network, or back on it with the system's "connected" broadcast. */
    public static void setOnline(boolean online) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
        if (online) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        }
    }

    /**
     * Has the stand-in server publish version 9.1.0 with a random apk, from a copy of its data,
     * until the stubserver.data property is cleared. Returns the apk.
     */
    public static byte[] publishRelease() throws Exception {
        java.nio.file.Path data = java.nio.file.Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        java.nio.file.Path release = java.nio.file.Files.createTempDirectory("release");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(data)) {
            for (java.nio.file.Path f : files.collect(java.util.stream.Collectors.toList())) {
                java.nio.file.Files.copy(f, release.resolve(data.relativize(f).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        java.nio.file.Files.write(release.resolve("app_version.json"),
                "{\"version\":\"9.1.0\",\"url\":\"files/wolo.apk\",\"context\":\"<p>Faster sync</p>\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] apk = new byte[50000];
        new java.util.Random(7).nextBytes(apk);
        java.nio.file.Files.write(release.resolve("files/wolo.apk"), apk);
        System.setProperty("stubserver.data", release.toString());
        return apk;
    }

    /** Answers each permission request the screen has made, as the system's dialog does. */
    public static void answerPermissions(org.robolectric.shadows.ShadowActivity screen, int answer) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult ask; (ask = screen.getNextStartedActivityForResult()) != null; ) {
            String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] answers = new int[names.length];
            java.util.Arrays.fill(answers, answer);
            screen.receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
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
