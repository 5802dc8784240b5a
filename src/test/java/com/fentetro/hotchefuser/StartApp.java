/*
 * Boots the HBChefServer as a proxy, starts SplashActivity, then builds MainActivity from the
 * intent the splash recorded. It prints MainActivity's visible texts and draws its window into a
 * 480 by 800 PNG. The test passes when at least one visible text was found. The server is stopped
 * in the finally block, so a failed assertion or write still stops it.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.hotchefuser.Activity.MainActivity;
import com.fentetro.hotchefuser.Activity.SplashActivity;

import hbchef.server.HBChefServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the server stand-in, then the app from SplashActivity as the host
 * starts it; prints MainActivity's visible texts and saves its picture as target/main-screen.png.
 * Run it alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HBChefServer server = HBChefServer.startAsProxy();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash starts MainActivity from work it queues on the main looper, so the clock
            // is moved three seconds ahead to let that work run and record the intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Robolectric only records a started activity and does not launch it, so MainActivity
            // is built by hand from the recorded intent, which keeps the intent's extras.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("MainActivity shows:" + texts);
            // The decor view has no fixed size under the test runner; measuring it EXACTLY at 480
            // by 800, the same size as the bitmap, makes draw fill the whole picture.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
            assertTrue(texts.length() > 0);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first, in child index order. A hidden view returns at once, so
     * nothing under it is read. Each TextView with non-empty text, buttons included, adds its text
     * on its own indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
