package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.LoginActivity;
import com.zalmebex.wolo.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubdevices.RopeStandIn;
import stubdevices.ScaleStandIn;
import stubserver.StubServer;

/**
 * The host's part of the start command (Robolectric is the app's host here): starts the stand-in
 * server, puts the rope and scale stand-ins in place, launches the manifest's launcher activity as
 * Android would (the Application first), follows each screen the app opens, optionally signs in
 * with a code as a user would (-Dstart.phone=...), and reports the screen it lands on: activity,
 * visible texts and a PNG (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer.start(8199);
        new RopeStandIn("A4:C1:38:00:00:01").install();
        new ScaleStandIn("C8:47:8C:00:00:02").install();

        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String phone = System.getProperty("start.phone");
        if (phone != null && !phone.isEmpty() && screen instanceof LoginActivity) {
            ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
            screen.findViewById(R.id.ll_check).performClick();
            idle(50); // a tap counts once the last one is handled (ButterKnife's click debouncing)
            screen.findViewById(R.id.tv_send_code).performClick();
            idle(50);
            for (int i = 0; i < 100 && StubServer.lastSmsCode(phone) == null; i++) {
                idle(50);
            }
            ((TextView) screen.findViewById(R.id.et_ver_code)).setText(StubServer.lastSmsCode(phone));
            screen.findViewById(R.id.tv_login).performClick();
            Activity next = screen;
            for (int i = 0; i < 100 && next == screen; i++) {
                idle(50);
                next = follow(screen);
            }
            screen = next;
        }
        report(screen);
    }

    /** Opens every screen the app starts, in turn, until none is started. */
    private static Activity follow(Activity screen) throws Exception {
        for (int i = 0; i < 20; i++) {
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                // a system screen (e.g. a Bluetooth or permission request): not part of the app
                System.out.println("System screen asked for: " + next.getAction());
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        return screen;
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void report(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
