/*
 * Robolectric tests that walk the order flows against the in-JVM server. They cover catalogue
 * paging per type and city, a DIY dish order (cart, minimum spend, extra services, the 80% balance
 * cap, payment), a set-meal booking and a hotpot order. The tests seed and read the server's
 * tables directly: originators, orders, and a user's wealth row. The private helpers find list
 * rows by their R.id.name text, tap buttons inside them, pick a time from the picker screens and
 * submit order forms. The server tables, the "user" preferences and the offline proxy switch are
 * shared across tests, so any change to a table is undone in a finally block.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fentetro.hotchefuser.Activity.BespeakActivity;
import com.fentetro.hotchefuser.Activity.BespeakDishActivity;
import com.fentetro.hotchefuser.Activity.ChefDetailActivity;
import com.fentetro.hotchefuser.Activity.DateTimeActiviey;
import com.fentetro.hotchefuser.Activity.GrandmaActivity;
import com.fentetro.hotchefuser.Activity.HotBespeakActivity;
import com.fentetro.hotchefuser.Activity.HotBespeakDishActivity;
import com.fentetro.hotchefuser.Activity.HotpotActivity;
import com.fentetro.hotchefuser.Activity.HotpotDishActivity;
import com.fentetro.hotchefuser.Activity.MealSetDetailActivity;
import com.fentetro.hotchefuser.Activity.OrderBespeakAddActivity;
import com.fentetro.hotchefuser.Activity.OrderHotpotAddActivity;
import com.fentetro.hotchefuser.Activity.OrderHotpotPayActivity;
import com.fentetro.hotchefuser.Activity.OrderSmellAddActivity;
import com.fentetro.hotchefuser.Activity.OrderSmellPayActivity;
import com.fentetro.hotchefuser.Model.ChefDetail;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs: the catalogues, the DIY order, the set-meal booking and the hotpot order. */
public class OrderJobsTest extends AppTest {

    /**
     * Every catalogue must show only its type's teams in the stored city, five per page, with a
     * pull loading the next page.
     */
    @Test
    public void cataloguesShowTypeAndCityAndPullLoadsNextPage() throws Exception {
        // Indexed by type - 1: type 1 Bespeak, 2 Grandma, 3 Hotpot, 4 HotBespeak.
        List<Class<? extends Activity>> screens = Arrays.asList(BespeakActivity.class, GrandmaActivity.class, HotpotActivity.class, HotBespeakActivity.class);
        // teams is the server's live table, so the added rows are visible to the app until the
        // finally block removes them.
        List<Map<String, Object>> teams = server.table("originators"), added = new ArrayList<>();
        // Types 2-4 get five more teams in Chongqing so that each list has a second page
        for (Map<String, Object> seed : new ArrayList<>(teams))
            if (!"1".equals(seed.get("chefTypeId")) && "重庆市".equals(seed.get("serviceRegionCity")))
                for (int i = 1; i <= 5; i++) {
                    // A copy, so the seed row itself is left unchanged.
                    Map<String, Object> team = new LinkedHashMap<>(seed);
                    // For example, seed id 3 with i=1 gives 9000+30+1 = 9031; because i stays
                    // below 10, the ids do not collide within one seed.
                    team.put("id", 9000 + (Integer) seed.get("id") * 10 + i);
                    team.put("originatorTeamName", seed.get("originatorTeamName") + "" + i);
                    added.add(team);
                }
        // Added after the loop, because the loop walks a copy of the table.
        teams.addAll(added);
        try {
            for (int type = 1; type <= 4; type++) {
                // Type 1 is read in city 1 (深圳市); the others are read in city 4 (重庆市), where the
                // extra teams were added.
                int city = type == 1 ? 1 : 4;
                // Expected names follow the table's order, which the list must keep.
                List<String> expected = new ArrayList<>();
                for (Map<String, Object> team : teams)
                    if (String.valueOf(type).equals(team.get("chefTypeId"))
                            && (city == 4 ? "重庆市" : "深圳市").equals(team.get("serviceRegionCity")))
                        expected.add((String) team.get("originatorTeamName"));
                // This prefs() returns an Editor, so the value only takes effect after commit.
                prefs().putInt("address", city).commit();
                Activity list = Robolectric.buildActivity(screens.get(type - 1),
                        new Intent().putExtra("type", type)).setup().get();
                final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
                // The adapter is set once the first page arrives.
                waitUntil(() -> ptr.getRefreshableView().getAdapter() != null);
                // More than five teams guarantees a second page, given the page size of five
                // asserted next.
                assertTrue(expected.size() > 5);
                assertEquals(expected.subList(0, 5), names(ptr.getRefreshableView()));
                // a pull that fails ends its refresh and skips no page: the next pull loads it
                offline(true);
                pull(ptr);
                offline(false);
                assertEquals(expected.subList(0, 5), names(ptr.getRefreshableView()));
                // After the failed pull, this one must load the rest without skipping a page.
                pull(ptr);
                assertEquals(expected, names(ptr.getRefreshableView()));
            }
        } finally {
            // Restores the table even when an assertion fails, so later tests see only the seed
            // teams.
            teams.removeAll(added);
        }
    }

    @Test
    public void diyOrderFromDishesToPayment() throws Exception {
        int userId = loginNewUser();
        // A balance of 100, which the deposit step below draws on.
        server.wealth(userId).put("userDepositsBanlace", 100.0);
        Intent dishIntent = firstTeam(BespeakActivity.class, 1); // 陈记私房菜, minimum spend 200
        assertEquals(BespeakDishActivity.class.getName(), dishIntent.getComponent().getClassName());
        Activity dishes = Robolectric.buildActivity(BespeakDishActivity.class, dishIntent).setup().get();
        ListView dishList = (ListView) dishes.findViewById(R.id.list);
        waitUntil(() -> dishList.getAdapter() != null);
        ListView cart = (ListView) dishes.findViewById(R.id.shopping_cart_list);
        View bar = dishes.findViewById(R.id.shopping_cart);

        // The cart row's 38.0 is the price of one 宫保鸡丁.
        tap(dishList, "宫保鸡丁", R.id.add_dish);
        // the first row of the cart shows what was added
        assertEquals("1", text(row(cart, "宫保鸡丁"), R.id.num));
        assertEquals("38.0", text(row(cart, "宫保鸡丁"), R.id.dish_price));
        // After one add and one + in the cart, 麻婆豆腐 stands at 2.
        tap(dishList, "麻婆豆腐", R.id.add_dish);
        // + and − in the cart change their own dish
        tap(cart, "麻婆豆腐", R.id.add);
        // The − takes 宫保鸡丁 to 0, which also drops its row from the cart.
        tap(cart, "宫保鸡丁", R.id.sub);
        assertEquals("2", text(row(dishList, "麻婆豆腐"), R.id.num));
        assertEquals("0", text(row(dishList, "宫保鸡丁"), R.id.num));
        assertEquals(Arrays.asList("麻婆豆腐"), names(cart));
        // 44.0 for two 麻婆豆腐 makes 22 each.
        assertEquals("44.0", text(bar, R.id.dish_price));
        // 44 is below the 200 minimum, so the dialog appears and no screen starts.
        click(dishes, R.id.buy);
        assertTrue(dialogText().contains("本单最低消费为200.0元"));
        assertNull(nextStarted(dishes));
        // Opens the cart panel, which holds the clean button.
        click(dishes, R.id.shopping_cart);
        click(dishes, R.id.clean);
        assertEquals(0, names(cart).size());
        assertEquals("0", text(row(dishList, "麻婆豆腐"), R.id.num));
        assertEquals("0", text(bar, R.id.num));

        // 4 × 38 = 152, plus two 鱼香肉丝 at 32 each (64), makes 216, above the 200 minimum.
        for (int i = 0; i < 4; i++)
            tap(dishList, "宫保鸡丁", R.id.add_dish);
        tap(dishList, "鱼香肉丝", R.id.add_dish);
        tap(cart, "鱼香肉丝", R.id.add);
        assertEquals("216.0", text(bar, R.id.dish_price));
        click(dishes, R.id.buy);
        Intent addIntent = nextStarted(dishes);

        OrderSmellAddActivity add = Robolectric.buildActivity(OrderSmellAddActivity.class, addIntent).setup().get();
        assertEquals("216.0", shown(add, R.id.total));
        // The advance is 30% of the total: 216 × 0.3 = 64.8.
        assertEquals("64.8", shown(add, R.id.order_price));
        // The first child of chef_list_view holds the chef item views; they fill in after a server
        // reply, hence the wait.
        ViewGroup chefs = (ViewGroup) ((ViewGroup) add.findViewById(R.id.chef_list_view)).getChildAt(0);
        waitUntil(() -> chefs.getChildCount() > 0);
        assertTrue(chefs.getChildAt(0).performClick());
        // Tapping a chef starts ChefDetailActivity for a result, and that screen's time list
        // supplies the dining time.
        ShadowActivity.IntentForResult chefPick = shadowOf(add).getNextStartedActivityForResult();
        Intent chefResult = pickTime(ChefDetailActivity.class, chefPick.intent);
        // Hands the picker's result back with code 9, as the framework would on return.
        shadowOf(add).receiveResult(chefPick.intent, 9, chefResult);
        int chefId = ((ChefDetail) chefResult.getSerializableExtra("chef")).getChefaccountId();

        ((Spinner) add.findViewById(R.id.province)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) add.findViewById(R.id.area)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(add, R.id.address, "科技园1号");
        type(add, R.id.contact, "张三");
        type(add, R.id.tel, "13800138000");
        // Each extra service opens a popup that must be confirmed; clean and processing are stored
        // as ids 2 and 1.
        click(add, R.id.clean);
        confirmPopup();
        click(add, R.id.process);
        confirmPopup();
        // the balance used is taken off the advance and stays below 80% of it (51.84); unticked
        // points are not read, even when their field is empty
        type(add, R.id.coin, "");
        ((CompoundButton) add.findViewById(R.id.is_deposit)).setChecked(true);
        // 52 is above 0.8 × 64.8 = 51.84, so the 80% dialog must refuse it.
        type(add, R.id.deposit, "52");
        click(add, R.id.submit_order);
        assertTrue(dialogText().contains("80%"));
        // 50 passes, leaving a real price of 64.8 − 50 = 14.8, compared with a tolerance for
        // floating-point error.
        type(add, R.id.deposit, "50");
        Intent payIntent = submit(add);
        assertEquals(OrderSmellPayActivity.class.getName(), payIntent.getComponent().getClassName());

        Map<String, Object> order = lastOrder(userId);
        // State 1 is the order as it stands right after submit.
        assertEquals(1, order.get("orderState"));
        assertEquals(216.0, order.get("orderPrice"));
        assertEquals(64.8, order.get("orderAdvanceMoney"));
        assertEquals(14.8, (Double) order.get("orderRealPrice"), 1e-9);
        assertEquals(chefId, order.get("orderChefId"));
        // The dining time is the picked date and time with ":00" seconds appended.
        assertEquals(chefResult.getStringExtra("date") + " " + chefResult.getStringExtra("time") + ":00",
                order.get("orderDiningTime"));
        assertEquals("广东省深圳市南山区科技园1号", order.get("orderDiningAddress"));
        assertEquals("[宫保鸡丁=4x152.0, 鱼香肉丝=2x64.0]", items(order));
        // clean (2) and processing (1)
        assertEquals(Arrays.asList(2, 1), each(order, "orderExtraServices", "orderExtraServiceId"));

        OrderSmellPayActivity pay = Robolectric.buildActivity(OrderSmellPayActivity.class, payIntent).setup().get();
        assertEquals(order.get("orderNo"), shown(pay, R.id.orderNo));
        // No result status is preset for this pay call, and it must end in the failure dialog.
        click(pay, R.id.pay);
        waitUntil(() -> dialogText().contains("支付失败"));
        // A second pay screen, this time paid with status 9000.
        paidWithoutFirstOrderLookup(OrderSmellPayActivity.class, payIntent);
    }

    @Test
    public void bookingOfSetMeals() throws Exception {
        int userId = loginNewUser();
        // a balance left unticked is not used, and not counted against the 80% cap
        server.wealth(userId).put("userDepositsBanlace", 1000.0);
        // 名厨宴席, minimum spend 500
        HotBespeakDishActivity dish = Robolectric.buildActivity(HotBespeakDishActivity.class,
                firstTeam(HotBespeakActivity.class, 4)).setup().get();
        // Switches to the set tab. FragmentPagerAdapter tags its pages "android:switcher:<pager
        // id>:<position>", so position 1 is the second page.
        click(dish, R.id.set);
        View page = dish.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        ListView sets = (ListView) page.findViewById(R.id.list);
        waitUntil(() -> sets.getAdapter() != null);
        // Three sets come to 504 (168 each), above the 500 minimum.
        for (int i = 0; i < 3; i++)
            tap(sets, "家常四人餐", R.id.add_dish);
        // The buy button lives in the page fragment's view, not in the activity.
        assertTrue(page.findViewById(R.id.buy).performClick());
        Intent addIntent = nextStarted(dish);
        assertEquals(OrderBespeakAddActivity.class.getName(), addIntent.getComponent().getClassName());

        OrderBespeakAddActivity add = Robolectric.buildActivity(OrderBespeakAddActivity.class, addIntent).setup().get();
        type(add, R.id.contact, "李四");
        type(add, R.id.tel, "13900139000");
        Intent time = chooseTime(add);
        type(add, R.id.coin, "");
        Intent payIntent = submit(add);
        assertEquals(OrderHotpotPayActivity.class.getName(), payIntent.getComponent().getClassName());

        Map<String, Object> order = lastOrder(userId);
        assertEquals(1, order.get("orderState"));
        assertEquals(3, order.get("orderItemsType"));
        assertEquals(13, order.get("orderChefId"));
        assertEquals("[家常四人餐=3x504.0]", items(order));
        assertEquals(time.getStringExtra("date") + " " + time.getStringExtra("time") + ":00", order.get("orderDiningTime"));
        OrderHotpotPayActivity pay = Robolectric.buildActivity(OrderHotpotPayActivity.class, payIntent).setup().get();
        assertEquals(order.get("orderNo"), shown(pay, R.id.orderNo));
        // The part shown is 30% of 504: 151.2.
        assertEquals("151.2", shown(pay, R.id.part));
        offlineFormRefusesPoints(OrderBespeakAddActivity.class, addIntent);
    }

    @Test
    public void hotpotOrderCarriesItsAddress() throws Exception {
        int userId = loginNewUser();
        server.wealth(userId).put("userDepositsBanlace", 1000.0); // unticked, as in the booking
        // 蜀香火锅
        Intent dishIntent = firstTeam(HotpotActivity.class, 3);
        // buy before the sets have loaded: nothing is picked yet
        synchronized (server) {
            click(Robolectric.buildActivity(HotpotDishActivity.class, dishIntent).setup().get(), R.id.buy);
            assertTrue(dialogText().contains("您还没有选择菜品"));
        }
        HotpotDishActivity dish = Robolectric.buildActivity(HotpotDishActivity.class, dishIntent).setup().get();
        ListView sets = (ListView) dish.findViewById(R.id.list);
        waitUntil(() -> sets.getAdapter() != null);
        tap(sets, "麻辣火锅套餐", R.id.add_dish);
        tap(sets, "鸳鸯火锅套餐", R.id.add_dish);
        ListView cart = (ListView) dish.findViewById(R.id.shopping_cart_list);
        assertEquals(2, names(cart).size());
        // 356.0 = 198 + 158, the two sets' prices in the order items below.
        assertEquals("356.0", text(dish.findViewById(R.id.shopping_cart), R.id.dish_price));
        // Tapping the image opens the set's detail screen, which lists the set's dishes in the
        // server's order.
        tap(sets, "麻辣火锅套餐", R.id.img);
        MealSetDetailActivity detail = Robolectric.buildActivity(MealSetDetailActivity.class, nextStarted(dish)).setup().get();
        ListView setDishes = (ListView) detail.findViewById(R.id.list);
        waitUntil(() -> setDishes.getAdapter() != null);
        assertEquals(Arrays.asList("鲜毛肚", "肥牛卷", "麻婆豆腐"), names(setDishes));

        // The cart survives the visit to the detail screen.
        click(dish, R.id.buy);
        Intent addIntent = nextStarted(dish);
        OrderHotpotAddActivity add = Robolectric.buildActivity(OrderHotpotAddActivity.class, addIntent).setup().get();
        type(add, R.id.address, "重庆市渝中区解放碑8号");
        type(add, R.id.contact, "王五");
        type(add, R.id.tel, "13700137000");
        chooseTime(add);
        type(add, R.id.coin, "");
        Intent payIntent = submit(add);

        Map<String, Object> order = lastOrder(userId);
        assertEquals("重庆市渝中区解放碑8号", order.get("orderDiningAddress"));
        assertEquals("[鸳鸯火锅套餐=1x158.0, 麻辣火锅套餐=1x198.0]", items(order));
        OrderHotpotPayActivity pay = Robolectric.buildActivity(OrderHotpotPayActivity.class, payIntent).setup().get();
        assertEquals("重庆市渝中区解放碑8号", shown(pay, R.id.address));
        click(pay, R.id.pay);
        waitUntil(() -> dialogText().contains("支付失败"));
        paidWithoutFirstOrderLookup(OrderHotpotPayActivity.class, payIntent);
        offlineFormRefusesPoints(OrderHotpotAddActivity.class, addIntent);
    }

    /** Opened offline, an order form has no balance or points to use: ticked points are refused. */
    private static void offlineFormRefusesPoints(Class<? extends Activity> form, Intent intent) throws Exception {
        // Offline only while the form is built, so the balance and points requests it makes during
        // setup fail.
        offline(true);
        Activity add = Robolectric.buildActivity(form, intent).setup().get();
        offline(false);
        // Only the hotpot form has an address field; on the booking form the lookup returns null.
        if (add.findViewById(R.id.address) != null)
            type(add, R.id.address, "解放碑8号");
        type(add, R.id.contact, "王五");
        type(add, R.id.tel, "13700137000");
        // The time is typed straight into the field, bypassing the picker.
        type(add, R.id.add_time, "2030-01-01 12:00");
        ((CompoundButton) add.findViewById(R.id.is_coin)).setChecked(true);
        type(add, R.id.coin, "1");
        click(add, R.id.submit_order);
        // The form loaded no points while offline, so even 1 point is over the limit.
        assertTrue(dialogText().contains("超过可使用点菜币"));
    }

    /** Opens a catalogue of the type in city 1 and taps its first team; returns the started intent. */
    private static Intent firstTeam(Class<? extends Activity> screen, int type) throws Exception {
        // City 1, so the first team is the one named at each call site.
        prefs().putInt("address", 1).commit();
        Activity teams = Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
        ListView list = ((PullToRefreshListView) teams.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1); // position 0 is the pull header
        return nextStarted(teams);
    }

    /** Submits the order form, confirms the reminder dialog and returns the started pay screen's intent. */
    private static Intent submit(Activity add) {
        click(add, R.id.submit_order);
        // The left (negative) button of the reminder DialogView is the one that goes on to the pay
        // screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(add);
    }

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Unlike AccountJobsTest.prefs, this returns an Editor, so callers must commit.
     */
    private static android.content.SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A pull list wraps its adapter to add a header; unwrapping makes the indices match the
        // data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The R.id.name texts of a list's rows, as its adapter draws them. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // rows(list) is null until the adapter is set, which gives an empty list.
        for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++)
            names.add(text(rows(list).getView(i, null, list), R.id.name));
        return names;
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Taps land on this fresh row, so the adapter must attach its listeners in getView.
            View row = rows(list).getView(i, null, list);
            if (text(row, R.id.name).equals(name))
                return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static void tap(ListView list, String name, int id) {
        // Runs the main-thread work the click posted, so the lists are updated before the next
        // check.
        assertTrue(row(list, name).findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmPopup() {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Does not run the looper; the caller's next click does.
        assertTrue(popup.findViewById(R.id.sure).performClick());
    }

    /** Opens the picker the screen starts, picks the first time of the day shown and returns its result. */
    private static Intent pickTime(Class<? extends Activity> picker, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(picker, intent).setup().get();
        ListView times = (ListView) activity.findViewById(R.id.time_list);
        // Position 0 is the first time slot of the day shown; OK must then finish the picker with
        // result code 9.
        times.performItemClick(null, 0, 0);
        click(activity, R.id.ok);
        assertEquals(9, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static Intent chooseTime(Activity add) throws Exception {
        click(add, R.id.add_time);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(DateTimeActiviey.class.getName(), request.intent.getComponent().getClassName());
        Intent result = pickTime(DateTimeActiviey.class, request.intent);
        shadowOf(add).receiveResult(request.intent, 9, result);
        return result;
    }

    /**
     * Orders are appended, so the last match in table order is the user's newest order.
     */
    private static Map<String, Object> lastOrder(int userId) {
        Map<String, Object> last = null;
        for (Map<String, Object> order : server.table("orders"))
            if (Integer.valueOf(userId).equals(order.get("orderUserId")))
                last = order;
        assertNotNull(last);
        return last;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> each(Map<String, Object> order, String list, String key) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) order.get(list))
            values.add(key != null ? row.get(key) : row.get("orderItemsName") + "=" + row.get("orderItemsCount") + "x" + row.get("orderItemsPrice"));
        return values;
    }

    /** The order's items as name=count x price, sorted. */
    private static String items(Map<String, Object> order) {
        List<Object> items = each(order, "orderItemsList", null);
        // Natural string order by UTF-16 code: 鸳 (U+9E33) sorts before 麻 (U+9EBB), so the expected
        // strings do not depend on how the server orders the items.
        items.sort(null);
        return items.toString();
    }
}
