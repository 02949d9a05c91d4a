package com.draremex.zhiyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.zhiyao.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: stubs/server on a free port, ZhiYaoApplication from the
 * manifest, then the launcher activity SplashActivity. Lets each screen run, follows each
 * activity that is started, prints each screen's class and visible texts and saves a PNG of its
 * window under target/screens/. On the first-run guide and the direction choice it taps what a
 * first-time user taps (the guide's last page, then western pharmacist), so that it reaches Home.
 * Not a test: the test run leaves it out by its name. Run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("zhiyao.host", server.baseUrl());
        System.out.println("API replacement at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 1; screen != null && step <= 8; step++) {
            Intent next = run(screen);
            show(screen, step);
            if (next == null) {
                next = actAsUser(screen);
            }
            screen = next == null ? null : open(next);
        }
        server.stop();
    }

    /** Lets the screen run for up to five seconds of its clock; returns what it started. */
    private static Intent run(Activity screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
        }
        return null;
    }

    /** The taps a first-time user makes where the app waits for one. */
    private static Intent actAsUser(Activity screen) throws InterruptedException {
        String name = screen.getClass().getSimpleName();
        if (name.equals("NavigationActivity")) {
            ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_navigation)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            View enter = AppTest.shown(screen.getWindow().getDecorView(), R.id.iv_navigation_in);
            if (enter == null) {
                return null;
            }
            AppTest.tap(enter);
        } else if (name.equals("SelectExamDirectionActivity")) {
            AppTest.tap(screen.findViewById(R.id.ll_western_medicine));
        } else {
            return null;
        }
        return run(screen);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity screen, int step) throws Exception {
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + step + ": " + screen.getClass().getName());
        System.out.println(texts.toString().trim());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   saved " + png.getPath());
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
