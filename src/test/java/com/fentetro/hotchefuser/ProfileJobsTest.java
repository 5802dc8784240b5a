/*
 * Robolectric tests that drive the profile screens against the test server (`server`) end to end:
 * address management, personal info, settings and the static info pages. Each test logs in a fresh
 * user, then builds the screen under test with the intent extras it reads. Screens opened for a
 * result are built from the intent the caller actually started, and their result is fed back to
 * the caller. This lets one test follow a whole add, edit and delete round trip and check both the
 * server table and the refreshed list. The helpers at the top sit on the shared ones inherited
 * from `AppTest`.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.fentetro.hotchefuser.Activity.AddressAddActivity;
import com.fentetro.hotchefuser.Activity.AddressEditActivity;
import com.fentetro.hotchefuser.Activity.AddressManagerActivity;
import com.fentetro.hotchefuser.Activity.PersonalMsgActivity;
import com.fentetro.hotchefuser.Activity.SearchLeftActivity;
import com.fentetro.hotchefuser.Activity.TestActivity;
import com.fentetro.hotchefuser.Activity.UnavailableActivity;
import com.fentetro.hotchefuser.Activity.UserAboutActivity;
import com.fentetro.hotchefuser.Activity.UserSettingActivity;
import com.fentetro.hotchefuser.Activity.UserShopChefActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs: addresses, personal info, settings and the info pages. */
public class ProfileJobsTest extends AppTest {

    /** Lays the screen out, as a frame does; spinners report their selection then. */
    private static void layout(Activity a) {
        // Measures and lays out the whole window at a phone-sized frame. It then idles the main
        // looper so callbacks posted during layout run before the caller asserts.
        a.getWindow().getDecorView().measure(1080, 1920);
        a.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Laying out after each selection lets the screen react to that selection before the next
        // spinner is set. The test then sets province, city and area one at a time, in that order.
        layout(a);
    }

    /** Runs the started screen for its result and hands the result back to the caller. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next start-for-result recorded on the caller, so two calls in a row see two
        // different starts. The class name check fails fast if a button opened the wrong screen.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // `setup()` runs create, start and resume, so the screen has read its intent extras before
        // it is returned.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void returnTo(Activity from, Activity done) {
        // A result is only meaningful once the screen has called `finish()`, so the screen must
        // already be finishing here.
        assertTrue(done.isFinishing());
        ShadowActivity shadow = shadowOf(done);
        // Delivers the finished screen's result code and data to the caller's `onActivityResult`,
        // as the framework would when the screen closes.
        shadowOf(from).receiveResult(done.getIntent(), shadow.getResultCode(),
                shadow.getResultIntent());
    }

    private List<Map<String, Object>> addressesOf(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Both ids go through `String.valueOf`, so a stored number 5 and a stored text "5" match
        // alike.
        for (Map<String, Object> a : server.table("addresses"))
            if (String.valueOf(userId).equals(String.valueOf(a.get("userId"))))
                out.add(a);
        return out;
    }

    private static String text(Activity a, int id) {
        // Searches the whole decor view, so ids inside included layouts are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void clickDialog(int button) {
        // `getLatestDialog` is the most recently shown dialog, so this must follow the action that
        // opened it. Idling afterwards lets the click's posted work finish.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        ((ViewGroup) a.findViewById(R.id.rtn)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    // Addresses: add an address in a non-first city and area, change its street, then delete it.
    @Test
    public void addressesAddEditDelete() throws Exception {
        int userId = loginNewUser();
        Activity manager = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();

        click(manager, R.id.add_address);
        Activity add = open(manager, AddressAddActivity.class);
        select(add, R.id.province, 1);
        select(add, R.id.city, 1);
        select(add, R.id.area, 1);
        type(add, R.id.address, "天河路1号");
        type(add, R.id.contact, "李四");
        type(add, R.id.tel, "13912345678");
        ((CheckBox) add.findViewById(R.id.is_default)).setChecked(true);
        click(add, R.id.save);
        // The add screen answers 5 on a successful save, and that code reaches the manager through
        // `returnTo`.
        assertEquals(5, shadowOf(add).getResultCode());
        List<Map<String, Object>> stored = addressesOf(userId);
        assertEquals(1, stored.size());
        // Stored addresses join province, city, area and street with '|'. The list row below shows
        // the same parts run together with no separator.
        assertEquals("广东省|广州市|天河区|天河路1号", stored.get(0).get("address"));
        assertEquals(1, stored.get(0).get("isDefault"));

        returnTo(manager, add);
        assertEquals(View.GONE, manager.findViewById(R.id.no_data).getVisibility());
        ListView list = ((PullToRefreshListView) manager.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Position 1 is the first address: position 0 is the pull-to-refresh header, as the
        // `HeaderViewListAdapter` cast at the end shows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("广东省广州市天河区天河路1号", text(row, R.id.address));
        assertEquals("李四", text(row, R.id.contact));

        // Tapping the row starts the edit screen for a result; `open` picks up that start.
        list.performItemClick(row, 1, 0);
        Activity edit = open(manager, AddressEditActivity.class);
        // the user opens the region spinners, keeps them, and edits the street
        click(edit, R.id.address_add);
        // The extra layout lets the region spinners opened by the first click report their
        // selection. Only then does the `address` label read the unchanged region.
        layout(edit);
        click(edit, R.id.area_detail);
        assertEquals("广东省广州市天河区", text(edit, R.id.address));
        type(edit, R.id.area_detail, "体育西路2号");
        click(edit, R.id.save);
        assertEquals("广东省|广州市|天河区|体育西路2号", addressesOf(userId).get(0).get("address"));
        returnTo(manager, edit);
        row = list.getAdapter().getView(1, null, list);
        assertEquals("广东省广州市天河区体育西路2号", text(row, R.id.address));

        list.performItemClick(row, 1, 0);
        edit = open(manager, AddressEditActivity.class);
        // Deleting asks for confirmation, and the server row must be gone only after the positive
        // button is clicked.
        click(edit, R.id.delete);
        assertTrue(dialogText().contains("你是否要删除此收货地址？"));
        clickDialog(R.id.dialog_positive);
        assertTrue(addressesOf(userId).isEmpty());
        returnTo(manager, edit);
        // The wrapped adapter excludes the header, so 0 here means no address rows are left.
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    // Personal info: the screen shows the stored user; an edit of email and gender is saved on the server.
    @Test
    public void personalInfoShowsAndSaves() throws Exception {
        final int userId = loginNewUser();
        final Activity a = Robolectric.buildActivity(PersonalMsgActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        // The profile loads asynchronously, so the test waits until the email field is filled
        // before checking the other fields.
        waitUntil(() -> text(a.findViewById(R.id.email), R.id.text).equals("a@b.cn"));
        assertEquals("张三", text(a.findViewById(R.id.name), R.id.text));
        assertEquals("13800138000", text(a.findViewById(R.id.tel), R.id.text));
        assertEquals("1990-01-01", text(a, R.id.birthday));
        assertTrue(((RadioButton) a.findViewById(R.id.male)).isChecked());
        SharedPreferences prefs = a.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The username shown comes from the "user" preferences written at login, not from the
        // loaded profile.
        assertEquals(prefs.getString("username", null), text(a, R.id.username));

        // Clicking the email field presumably switches it into its editable child (`R.id.edit`),
        // which is then filled.
        click(a, R.id.email);
        ((EditText) a.findViewById(R.id.email).findViewById(R.id.edit)).setText("new@c.cn");
        ((RadioButton) a.findViewById(R.id.female)).performClick();
        click(a, R.id.save);
        assertTrue(a.isFinishing());
        Map<String, Object> user = null;
        // The loop keeps the last row whose id matches; the fields not edited (the name) must come
        // back unchanged.
        for (Map<String, Object> u : server.table("users"))
            if (String.valueOf(userId).equals(String.valueOf(u.get("id"))))
                user = u;
        assertEquals("new@c.cn", user.get("email"));
        assertEquals("女", user.get("gender"));
        assertEquals("张三", user.get("name"));

        // opened offline, the screen stays open and a save has nothing to save onto
        offline(true);
        Activity off = Robolectric.buildActivity(PersonalMsgActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        // Settling while still offline makes the profile load fail; going back online afterwards
        // leaves the screen with nothing loaded.
        settle();
        offline(false);
        click(off, R.id.email);
        ((EditText) off.findViewById(R.id.email).findViewById(R.id.edit)).setText("new@c.cn");
        click(off, R.id.save);
        assertTrue(dialogText().contains("保存失败"));
        // A failed save keeps the screen open so the user can retry.
        assertFalse(off.isFinishing());
    }

    // Settings: about opens its screen; logout clears the login and answers 2.
    @Test
    public void settingsAboutAndLogout() throws Exception {
        loginNewUser();
        Activity a = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        click(a, R.id.about);
        // `nextStarted` reads the plain start made by the about button; it is not a start for a
        // result.
        assertEquals(UserAboutActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        click(a, R.id.exit);
        assertTrue(dialogText().contains("您是否确定退出？"));
        clickDialog(R.id.dialog_positive);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Logout writes `userId` as 0 rather than removing it; otherwise the default of -1 would
        // be read. The username is removed.
        assertEquals(0, prefs.getInt("userId", -1));
        assertEquals(null, prefs.getString("username", null));
        // The settings screen answers 2 after logout, so its caller can tell a logout from an
        // ordinary close.
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // Without the `isLogin` extra the screen treats the user as logged out and hides the exit
        // button.
        Activity out = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.exit).getVisibility());
    }

    // Info pages: each detail position shows its own picture; the static pages close by back.
    @Test
    public void infoPagesOpenAndClose() {
        // Positions start at 1, so position p expects `pictures[p - 1]`; for example, position 2
        // expects the second picture.
        int[] pictures = {R.drawable.search_time_left, R.drawable.search_time_right, R.drawable.advert_2};
        for (int position = 1; position <= 3; position++) {
            Activity a = Robolectric.buildActivity(SearchLeftActivity.class,
                    new Intent().putExtra("position", position)).setup().get();
            ImageView img = (ImageView) a.findViewById(R.id.img);
            // The shadow records which drawable resource the image was inflated from, so the test
            // compares resource ids, not bitmaps.
            assertEquals(pictures[position - 1], shadowOf(img.getDrawable()).getCreatedFromResId());
            back(a);
        }
        back(Robolectric.buildActivity(UserShopChefActivity.class).setup().get());
        back(Robolectric.buildActivity(UnavailableActivity.class).setup().get());
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // `TestActivity` is closed through the system back path rather than through an `rtn`
        // control.
        test.onBackPressed();
        assertTrue(test.isFinishing());
    }
}
