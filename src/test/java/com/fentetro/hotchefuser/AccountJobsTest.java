/*
 * Robolectric tests that drive the account screens the way a user does, against the in-JVM server
 * from AppTest. They cover four jobs: the splash screen storing a city code from location fixes,
 * the home screen's entries, registration through two screens, and login, its refusals and the
 * forgotten-password form. Every test shares the "user" SharedPreferences with the app. Tests
 * clear that file with logout or fill it through loginNewUser before driving a screen.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.fentetro.hotchefuser.Activity.LoginActivity;
import com.fentetro.hotchefuser.Activity.MainActivity;
import com.fentetro.hotchefuser.Activity.PasswordForgotActivity;
import com.fentetro.hotchefuser.Activity.PersonalAddActivity;
import com.fentetro.hotchefuser.Activity.RegisterActivity;
import com.fentetro.hotchefuser.Activity.SplashActivity;
import com.fentetro.hotchefuser.GetData.Code;
import com.fentetro.hotchefuser.Utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** Jobs: start, register, log in, forgotten password. */
public class AccountJobsTest extends AppTest {

    /**
     * The same preferences file that the app and AppTest's helpers read and write.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** Start: two fixes near a city store its code; MainActivity follows after 3 s. */
    @Test
    public void splashStoresCityThenOpensMain() {
        // The fixes near 29.5,106.5 must store code 4, which OrderJobsTest pairs with 重庆市; those
        // near 22.4,114.0 must store code 1.
        assertEquals(4, splash(29.5, 106.5));
        assertEquals(1, splash(22.4, 114.0));
    }

    /**
     * Returns the city code the splash screen stored, after checking that MainActivity starts only
     * once 3 s of clock time have passed.
     */
    private int splash(double lat, double lon) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 2; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // The second fix is moved 0.001 degrees so that it is a distinct location.
            fix.setLatitude(lat + i * 0.001);
            fix.setLongitude(lon + i * 0.001);
            // the client asks for fixes at least 1 s apart; the shadow drops closer ones
            fix.setElapsedRealtimeNanos(i * 2000000000L);
            shadowOf(lm).simulateLocation(fix);
            // Runs the location callback before the next fix is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2900 ms and then 100 ms: nothing may start by 2.9 s, and MainActivity must have started
        // by 3.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // 0 is the default, meaning no code was stored, which would fail both callers' assertions.
        return prefs().getInt("address", 0);
    }

    /** The home: its entries open their screens with the extras those read. */
    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // Starts logged out, so the login entry shows and the personal entry leads to
        // LoginActivity.
        logout();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        click(main, R.id.personal_msg);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // This login writes the preferences directly, not through the home screen, so the home
        // must notice it on resume.
        int userId = loginNewUser();
        // back to the front after a login on another screen: the login entry is gone
        home.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.login).getVisibility());
        click(main, R.id.hotpot);
        // The hotpot entry passes type 3, the same type that OrderJobsTest gives HotpotActivity.
        assertEquals(3, nextStarted(main).getIntExtra("type", 0));
        click(main, R.id.address);
        assertEquals(userId, nextStarted(main).getIntExtra("userId", 0));
        click(main, R.id.setting);
        assertTrue(nextStarted(main).getBooleanExtra("isLogin", false));
        // An intent carrying fragment=1 must open the home on its order page.
        Intent paid = new Intent().putExtra("fragment", 1);
        MainActivity orders = Robolectric.buildActivity(MainActivity.class, paid).setup().get();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.order_content).getVisibility());
    }

    /** Register: RegisterActivity, then PersonalAddActivity registers and logs the user in. */
    @Test
    public void registerLogsInAndOpensMain() throws Exception {
        // "reg" plus at most 8 digits makes 4 to 11 characters (for example "reg5"), inside the
        // 4-16 username rule.
        String name = "reg" + System.nanoTime() % 100000000;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.user_name, name);
        // Seven non-space characters, inside the 6-16 password rule.
        type(register, R.id.password, "secret9");
        type(register, R.id.confirm_pass, "secret9");
        click(register, R.id.register);
        Intent next = nextStarted(register);
        assertEquals(PersonalAddActivity.class.getName(), next.getComponent().getClassName());

        PersonalAddActivity add = Robolectric.buildActivity(PersonalAddActivity.class, next).setup().get();
        type(add, R.id.name, "李四");
        // Starts with 1 then 3, followed by nine more digits, so it passes the mobile rule.
        type(add, R.id.tel, "13912345678");
        type(add, R.id.email, "li@si.cn");
        add.findViewById(R.id.female).performClick();
        click(add, R.id.edit_birthday);
        // The birthday popup from DatePickerView; OK confirms the picker's default date.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(picker.findViewById(R.id.date_ok).performClick());
        click(add, R.id.complete);

        Map<String, Object> user = server.table("users").stream()
                .filter(u -> name.equals(u.get("username"))).findFirst().get();
        // The server holds the MD5 of the typed password, so the app hashes it before sending.
        assertEquals(MD5Util.md5("secret9"), user.get("password"));
        assertEquals("女", user.get("gender"));
        assertEquals("li@si.cn", user.get("email"));
        // The stored birthday must match what the birthday field shows after OK.
        assertEquals(text(add.getWindow().getDecorView(), R.id.birthday), user.get("birthday"));
        // Registration also logs the user in, and the new id lands in the preferences.
        assertEquals(((Number) user.get("id")).intValue(), prefs().getInt("userId", 0));
        Intent main = nextStarted(add);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("register", 0));
    }

    /** Log in: a registered user goes from the register screen to login, logs in and MainActivity opens. */
    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        // loginNewUser registers every user with the password "secret1", which is typed below.
        int userId = loginNewUser();
        String name = prefs().getString("username", null);
        // Clears the preferences, so a user id can only come back through the login screen.
        logout();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.login);
        Intent toLogin = nextStarted(register);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.user_name, name);
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        // The login request runs in the background, so the test waits for the id to be written.
        waitUntil(() -> prefs().getInt("userId", 0) > 0);
        assertEquals(userId, prefs().getInt("userId", 0));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** A wrong password gets the error dialog; a blank name is refused before any request. */
    @Test
    public void loginRefusals() throws Exception {
        loginNewUser();
        String name = prefs().getString("username", null);
        logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, name);
        type(login, R.id.password, "wrong1");
        click(login, R.id.login);
        // The error dialog appears only after the server answers, hence the wait.
        waitUntil(() -> dialogText().contains("用户名称或者密码错误"));

        // A single space must count as a blank name.
        type(login, R.id.user_name, " ");
        click(login, R.id.login);
        // the validation dialog is the latest: no loading dialog (request) followed it
        assertTrue(dialogText().contains("请填写用户名"));
        // A request that had started would put up a later dialog, so the same text after settling
        // shows that none ran.
        settle();
        assertTrue(dialogText().contains("请填写用户名"));
        assertNull(nextStarted(login));
        // Still 0, because logout cleared the preferences and no login succeeded.
        assertEquals(0, prefs().getInt("userId", 0));
    }

    /** Forgotten password: from the login screen; the picture code is checked, then the server's answer shows. */
    @Test
    public void passwordForgotChecksCodeThenShowsAnswer() throws Exception {
        loginNewUser();
        String name = prefs().getString("username", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.pwd_forgot);
        Intent toForgot = nextStarted(login);
        assertEquals(PasswordForgotActivity.class.getName(), toForgot.getComponent().getClassName());
        PasswordForgotActivity forgot = Robolectric.buildActivity(PasswordForgotActivity.class, toForgot).setup().get();
        // the title bar leaves the form its room on the screen
        assertTrue(forgot.findViewById(R.id.ok).getGlobalVisibleRect(new Rect()));
        // An unknown user with a wrong code: the code check must refuse before any lookup.
        type(forgot, R.id.username, "nobody_here");
        type(forgot, R.id.identify, "x");
        click(forgot, R.id.ok);
        assertTrue(dialogText().contains("验证码不正确"));

        // The Code singleton holds the code that the screen currently shows.
        type(forgot, R.id.identify, Code.getInstance().getCode());
        click(forgot, R.id.ok);
        // Correct code and unknown user: the refusal now comes from the server.
        waitUntil(() -> dialogText().contains("该用户不存在"));

        type(forgot, R.id.username, name);
        click(forgot, R.id.ok);
        // The countdown view appears once the request succeeds; only then is the result text read.
        waitUntil(() -> forgot.findViewById(R.id.down_time).getVisibility() == View.VISIBLE);
        assertEquals("您的申请已递交成功", text(forgot.getWindow().getDecorView(), R.id.resultMsg));
    }
}
