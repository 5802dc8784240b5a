package com.fentetro.hotchefuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fentetro.hotchefuser.GetData.GetUser;
import com.fentetro.hotchefuser.Model.User;
import com.fentetro.hotchefuser.Utils.MD5Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hbchef.server.HBChefServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the job tests: the server stand-in runs in this JVM behind the proxy setting, and the
 * helpers drive screens the way a user does (type, click, wait for background work).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Counter for the names loginNewUser makes, so each call within one JVM gets a name no earlier
     * call used.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();
    protected static HBChefServer server;

    @Before
    public void startServer() {
        // The server is static. It starts with the first test and stays up for the whole JVM, so
        // its tables and registered users carry over from test to test.
        if (server == null) {
            server = HBChefServer.startAsProxy();
        }
        // Resets to online before every test, so a test that failed between offline(true) and
        // offline(false) does not leave the next test cut off.
        offline(false);
    }

    /** Points the app's requests at a closed port, as when the network is down, or back at the server. */
    protected static void offline(boolean off) {
        // Nothing listens on port 1, so requests fail to connect, as they would with no network.
        System.setProperty("http.proxyPort", off ? "1" : String.valueOf(server.getPort()));
    }

    /** Paid on a new pay screen while the first-order lookup fails: no gift offer, and the screen closes. */
    protected static void paidWithoutFirstOrderLookup(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity pay = Robolectric.buildActivity(screen, intent).setup().get();
        // The network is off only across the click. The screen was built online, and the pay
        // result is set before the click so the pay call returns it.
        offline(true);
        PayTask.setNextResultStatusForTest("9000");
        click(pay, R.id.pay);
        offline(false);
        waitUntil(pay::isFinishing);
    }

    /** A pull from the end: the library enters the refreshing state and calls the listener; waits until it is done. */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshListView ptr) throws Exception {
        // The library keeps its listener in a private field. If the library renames that field,
        // this throws NoSuchFieldException.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        // Enters the refreshing state first, so the isRefreshing() wait below has a state to
        // leave.
        ptr.setRefreshing(false);
        ((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(ptr)).onRefresh(ptr);
        waitUntil(() -> !ptr.isRefreshing());
    }

    /** Runs posted main-thread work until the condition holds (background work included). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15 s wall-clock deadline: a condition that never holds fails the test with "timed out
        // waiting" instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before checking, so callbacks posted by finished background work run before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The short sleep lets background threads move on between rounds.
            Thread.sleep(20);
        }
    }

    /** Lets background work finish and the main looper run what it posted. */
    protected static void settle() throws Exception {
        // There is no condition to watch. Ten rounds of 30 ms (about 300 ms), then one last idle
        // for what the final sleep let threads post. Work slower than that is not waited for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a new user through the app's own calls and marks it logged in; returns its id. */
    protected static int loginNewUser() throws Exception {
        // For example "user3x41207". The counter keeps names distinct within one JVM, where the
        // server and its users live on.
        String name = "user" + NAMES.incrementAndGet() + "x" + (System.nanoTime() % 100000);
        User user = new User();
        user.setUsername(name);
        // Register is given the MD5 digest and login the plain password. These values are what the
        // personal-info test expects to see.
        user.setPassword(MD5Util.md5("secret1"));
        user.setGender("男");
        user.setName("张三");
        user.setTel("13800138000");
        user.setEmail("a@b.cn");
        user.setBirthday("1990-01-01");
        assertTrue(GetUser.register(user).getBoolean("success"));
        JSONObject login = GetUser.login(name, "secret1");
        // On success, resultMsg carries the new user's id.
        int userId = login.getInt("resultMsg");
        // commit() writes synchronously, so screens built right after this already read the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putString("username", name).commit();
        return userId;
    }

    protected static void logout() {
        // Clears every key in "user", including the "address" city choice.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick returns false when no click listener is set, so a view without one fails
        // here. The idle then runs what the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the dialog shown last (message dialogs and the app's own dialogs). */
    protected static String dialogText() {
        // Null when no dialog has been shown; the result is then "".
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    protected static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            // Buttons are TextViews too, so button labels are part of the text.
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the queue, so a second call returns the next one or null.
        // Screens started through the application context land in the second queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
