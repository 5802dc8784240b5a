/*
 * Robolectric tests of the business rules the profile and ordering jobs depend on. Some rules are
 * checked directly on the utilities: input validation, password hashing and time formatting. The
 * cart rules are checked through the dish and set-meal screens: row counts, totals and the 30%
 * advance. Partial payment is checked against the user's deposit and points, and each order state
 * against its list row. Tests that add rows to the test server remove them in `finally`, so other
 * tests see the tables unchanged. Lists are read by binding fresh rows from their adapters, which
 * shows exactly what the screen would display.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fentetro.hotchefuser.Activity.BespeakDishActivity;
import com.fentetro.hotchefuser.Activity.HotpotDishActivity;
import com.fentetro.hotchefuser.Activity.OrderPayBalanceActivity;
import com.fentetro.hotchefuser.Adapter.OrderAdapter;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Utils.EvaluateUtils;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.fentetro.hotchefuser.Utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules the jobs rest on. */
public class RulesTest extends AppTest {

    /**
     * Each rule is tested right at its edges. A username of 4 and one of 16 characters pass, while
     * 3 and 17 fail. A password of 6 passes and 17 fails. A mobile number needs exactly 11 digits,
     * and the rejected cases show the leading 1 and a second digit of 2 are checked.
     */
    @Test
    public void inputRulesAcceptAndRefuseTheirEdges() {
        for (String ok : new String[]{"abcd", "A_b9", "abcdefghij123456"})
            assertTrue(ok, EvaluateUtils.isUsername(ok));
        // names go into URLs unencoded
        for (String bad : new String[]{"abc", "abcdefghij1234567", "ab&cd", "ab?cd", "ab#cd", "ab cd", "ab%cd", "用户名字"})
            assertFalse(bad, EvaluateUtils.isUsername(bad));
        for (String ok : new String[]{"123456", "!@#$%^&*()_+abcd"})
            assertTrue(ok, EvaluateUtils.isPassword(ok));
        for (String bad : new String[]{"12345", "12345678901234567", "abc def"})
            assertFalse(bad, EvaluateUtils.isPassword(bad));
        for (String ok : new String[]{"13800138000", "19912345678"})
            assertTrue(ok, EvaluateUtils.isMobileNO(ok));
        for (String bad : new String[]{"12800138000", "1380013800", "138001380001", "23800138000", "1380013800a"})
            assertFalse(bad, EvaluateUtils.isMobileNO(bad));
        for (String ok : new String[]{"a@b.cn", "first.last+tag@mail.example.com"})
            assertTrue(ok, EvaluateUtils.isEmail(ok));
        for (String bad : new String[]{"a@b", "ab.cn", "@b.cn", "a@.cn", "a b@c.cn", "a@b.", "a@@b.cn"})
            assertFalse(bad, EvaluateUtils.isEmail(bad));
    }

    @Test
    public void md5IsBase64OfTheHexDigest() {
        // The expected value is the Base64 encoding of the hex MD5 text, not of the raw 16-byte
        // digest.
        assertEquals("ZTEwYWRjMzk0OWJhNTlhYmJlNTZlMDU3ZjIwZjg4M2U=", MD5Util.md5("123456"));
    }

    @Test
    public void serverTimeBecomesUnionPayTime() throws Exception {
        // The server's "yyyy-MM-dd HH:mm:ss" time is rewritten as the fourteen packed digits
        // UnionPay expects.
        assertEquals("20160305200709", JsonUtils.StringToDateStr("2016-03-05 20:07:09"));
        try {
            // A slash-separated time without seconds does not match the pattern and must raise
            // `ParseException`, not yield a wrong string.
            JsonUtils.StringToDateStr("2016/03/05 20:07");
            fail("malformed time accepted");
        } catch (ParseException expected) {
        }
    }

    /** DIY cart: adds from the dish list, removes/adds in the cart, 30% advance rounded half up. */
    @Test
    public void dishCartCountsTotalsAndAdvance() throws Exception {
        // The "for" list ties each seeded dish to originator 901, the id the screen is opened with
        // below.
        List<Map<String, Object>> rows = Arrays.asList(
                seed("dishes", "id", 901, "dishName", "试菜甲", "dishPrice", 10.25, "for", Arrays.asList(901)),
                seed("dishes", "id", 902, "dishName", "试菜乙", "dishPrice", 8.0, "for", Arrays.asList(901)));
        try {
            loginNewUser();
            // A `price_limit` of 0.0 is passed so the purchase is not blocked by a minimum spend
            // when buy is tapped.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BespeakDishActivity.class)
                    .putExtra("originatorId", 901).putExtra("price_limit", 0.0);
            Activity a = Robolectric.buildActivity(BespeakDishActivity.class, intent).setup().get();
            // The dish list fills asynchronously; `count` returns -1 until an adapter is set, so
            // this waits for both seeded rows.
            waitUntil(() -> count(a, R.id.list) == 2);
            tap(row(a, R.id.list, "试菜甲"), R.id.add_dish);
            tap(row(a, R.id.list, "试菜甲"), R.id.add);
            tap(row(a, R.id.list, "试菜乙"), R.id.add_dish);
            // Two of the first dish at 10.25 plus one of the second at 8.0 gives 3 items and 28.5.
            assertBar(a, "3", "28.5");
            assertEquals(2, count(a, R.id.shopping_cart_list));

            // Taking the second dish from 1 to 0 in the cart drops its cart row, leaving 2 × 10.25
            // = 20.5.
            tap(row(a, R.id.shopping_cart_list, "试菜乙"), R.id.sub);
            assertEquals(1, count(a, R.id.shopping_cart_list));
            assertBar(a, "2", "20.5");
            tap(row(a, R.id.shopping_cart_list, "试菜甲"), R.id.add);
            // A third of the first dish gives 3 × 10.25 = 30.75. The cart row's price shows that
            // line total, not the unit price.
            assertBar(a, "3", "30.75");
            assertEquals("30.75", text(row(a, R.id.shopping_cart_list, "试菜甲"), R.id.dish_price));
            // the dish list reads the same counts
            assertEquals("3", text(row(a, R.id.list, "试菜甲"), R.id.num));
            assertEquals(View.VISIBLE, row(a, R.id.list, "试菜乙").findViewById(R.id.add_dish).getVisibility());

            click(a, R.id.buy);
            Order order = (Order) nextStarted(a).getSerializableExtra("shoppingCart");
            assertEquals(30.75, order.getOrderPrice(), 1e-9);
            // The advance is 30% of 30.75, which is 9.225; it is rounded half up to two places,
            // giving 9.23.
            assertEquals(9.23, order.getOrderAdvanceMoney(), 1e-9);   // 9.225 half up
            assertEquals(1, order.getOrderItemsList().size());
            assertEquals(3, (int) order.getOrderItemsList().get(0).getOrderItemsCount());
        } finally {
            // The seeded rows are removed even when an assertion fails, so they never leak into
            // other tests.
            server.table("dishes").removeAll(rows);
        }
    }

    /** Set-meal cart (hotpot): a row taken to 0 from the list leaves the cart; advance and balance. */
    @Test
    public void setCartCountsTotalsAndAdvance() throws Exception {
        List<Map<String, Object>> rows = Arrays.asList(
                seed("mealsets", "id", 901, "msName", "试套餐甲", "msPrice", 14.25, "for", Arrays.asList(902)),
                seed("mealsets", "id", 902, "msName", "试套餐乙", "msPrice", 30.0, "for", Arrays.asList(902)));
        try {
            loginNewUser();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotpotDishActivity.class)
                    .putExtra("originatorId", 902);
            Activity a = Robolectric.buildActivity(HotpotDishActivity.class, intent).setup().get();
            waitUntil(() -> count(a, R.id.list) == 2);
            tap(row(a, R.id.list, "试套餐甲"), R.id.add_dish);
            tap(row(a, R.id.list, "试套餐甲"), R.id.add);
            tap(row(a, R.id.list, "试套餐甲"), R.id.add);
            tap(row(a, R.id.list, "试套餐乙"), R.id.add_dish);
            // Three of the first set at 14.25 plus one of the second at 30.0 gives 4 items and
            // 72.75.
            assertBar(a, "4", "72.75");
            tap(row(a, R.id.list, "试套餐乙"), R.id.sub);
            // Reducing a row to 0 from the dish list also removes it from the cart, giving 42.75
            // with one cart row.
            assertBar(a, "3", "42.75");
            assertEquals(1, count(a, R.id.shopping_cart_list));

            tap(row(a, R.id.shopping_cart_list, "试套餐甲"), R.id.add);
            tap(row(a, R.id.shopping_cart_list, "试套餐甲"), R.id.sub);
            // An add followed by a sub in the cart returns to the same count and total.
            assertBar(a, "3", "42.75");
            assertEquals("3", text(row(a, R.id.shopping_cart_list, "试套餐甲"), R.id.num));

            click(a, R.id.buy);
            Order order = (Order) nextStarted(a).getSerializableExtra("shoppingCart");
            assertEquals(42.75, order.getOrderPrice(), 1e-9);
            // The advance is 30% of 42.75, which is 12.825, rounded half up to 12.83. The balance
            // is 42.75 − 12.83 = 29.92, so the two parts always add to the price.
            assertEquals(12.83, order.getOrderAdvanceMoney(), 1e-9);  // 12.825 half up
            assertEquals(29.92, order.getOrderBalanceMoney(), 1e-9);
        } finally {
            server.table("mealsets").removeAll(rows);
        }
    }

    /** Points and balance must stay within what the user holds and below 80% of the balance owed. */
    @Test
    public void payBalanceCapsDepositAndPointsBelow80Percent() throws Exception {
        int userId = loginNewUser();
        Order sent = new Order();
        sent.setOrderUserId(userId);
        sent.setOrderOriginatorId(1);
        sent.setOrderPrice(130.0);
        sent.setOrderAdvanceMoney(30.0);
        sent.setOrderBalanceMoney(100.0);
        sent.setOrderChefAccount(new ChefAccount());
        // The order is submitted through the real client call, so it carries the order number the
        // server assigned; `records` filters payments by that number.
        Order order = JsonUtils.readObject(Orders.submitOrder(sent).getString("object"), Order.class);
        // The user holds 50 in deposit and 30 points against a balance of 100, so 80% of the
        // balance is 80.
        server.wealth(userId).put("userDepositsBanlace", 50.0);
        server.wealth(userId).put("userPoints", 30.0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayBalanceActivity.class)
                .putExtra("Order", order);
        Activity a = Robolectric.buildActivity(OrderPayBalanceActivity.class, intent).setup().get();
        settle();
        // Both check boxes are ticked so the deposit and points fields are used.
        a.findViewById(R.id.is_deposit).performClick();
        a.findViewById(R.id.is_coin).performClick();
        // 50 + 30 is exactly 80% of 100
        assertTrue(pay(a).contains("80%"));
        type(a, R.id.coin, "31");
        type(a, R.id.deposit, "48");
        // 31 points exceeds the 30 held, so the payment is refused before the 80% check can
        // matter.
        assertTrue(pay(a).contains("超过可使用点菜币"));
        type(a, R.id.coin, "29.99");
        type(a, R.id.deposit, "51");
        // With 29.99 points the points rule passes, but 51 deposit exceeds the 50 held.
        assertTrue(pay(a).contains("超过可使用余额"));
        // The refused attempts must not write any pay record.
        assertTrue(records(order).isEmpty());

        type(a, R.id.deposit, "50");
        // 50 + 29.99 = 79.99 stays under 80, so the payment is sent. The payment itself then
        // fails, but the record is still written.
        pay(a);
        waitUntil(() -> dialogText().contains("支付失败"));
        Map<String, Object> record = records(order).get(0);
        assertEquals(50.0, ((Number) record.get("payRecordUseBalance")).doubleValue(), 1e-9);
        assertEquals(29.99, ((Number) record.get("payRecordUsePoints")).doubleValue(), 1e-9);
        // The real money is 100 − 50 − 29.99 = 20.01. The looser tolerance absorbs the
        // floating-point error of that subtraction.
        assertEquals(20.01, ((Number) record.get("payRecordRealMoney")).doubleValue(), 1e-6);
    }

    /** Orders list rows for states 0..9: state text, tip, amount label/amount and buttons. */
    @Test
    public void orderStatesShowTheirTextsAndButtons() {
        Context c = RuntimeEnvironment.getApplication();
        // state text, tip (0 = hidden), amount label (0 = hidden), amount, buttons cancel/pay/pay balance
        Object[][] expected = {
                {R.string.order_lose, R.string.order_lose, 0, "100.0", "---"},
                {R.string.order_wait_pay, 0, R.string.wait_part, "30.0", "CP-"},
                {R.string.order_wait_sure, R.string.part_wait_chef, R.string.wait_final_payment, "70.0", "---"},
                {R.string.order_wait_pay, 0, R.string.wait_final_payment, "70.0", "--B"},
                {R.string.order_wait_back, 0, 0, "100.0", "---"},
                {R.string.order_wait_back, 0, 0, "30.0", "---"},
                {R.string.order_back_complete, R.string.order_back_complete, 0, "30.0", "---"},
                {R.string.order_close, R.string.order_close, 0, "100.0", "---"},
                {R.string.order_wait_evaluate, 0, 0, "100.0", "---"},
                {R.string.order_complete, 0, 0, "100.0", "---"}};
        List<Order> orders = new ArrayList<>();
        // Every order has the same 100 price split into 30 advance and 70 balance. The expected
        // amount therefore shows which of the three each state displays.
        for (int state = 0; state < 10; state++) {
            Order o = new Order();
            o.setOrderState(state);
            o.setOrderOriginatorId(1);
            o.setOrderPrice(100.0);
            o.setOrderAdvanceMoney(30.0);
            o.setOrderBalanceMoney(70.0);
            orders.add(o);
        }
        // The listener is empty because the test only checks which buttons are visible, never
        // clicks them.
        OrderAdapter adapter = new OrderAdapter(c, orders, new OrderAdapter.BtnListener() {});
        ListView parent = new ListView(c);
        View row = null;
        for (int state = 0; state < 10; state++) {
            // one recycled row, as the list reuses rows
            row = adapter.getView(state, row, parent);
            Object[] e = expected[state];
            String at = "state " + state;
            assertEquals(at, c.getString((Integer) e[0]), text(row, R.id.order_state));
            assertShown(at, row, R.id.tips, (Integer) e[1]);
            assertShown(at, row, R.id.price_text, (Integer) e[2]);
            assertEquals(at, e[3], text(row, R.id.dish_price));
            // The visible buttons are encoded as a three-letter string, cancel/pay/balance, with
            // '-' for hidden; for example, state 1 gives "CP-".
            String buttons = (row.findViewById(R.id.cancel).getVisibility() == View.VISIBLE ? "C" : "-")
                    + (row.findViewById(R.id.pay).getVisibility() == View.VISIBLE ? "P" : "-")
                    + (row.findViewById(R.id.pay2).getVisibility() == View.VISIBLE ? "B" : "-");
            assertEquals(at, e[4], buttons);
        }
    }

    private static void assertShown(String at, View row, int id, int textId) {
        View v = row.findViewById(id);
        // A `textId` of 0 means the view must be hidden; otherwise it must be visible and show
        // that string.
        assertEquals(at, textId != 0, v.getVisibility() == View.VISIBLE);
        if (textId != 0)
            assertEquals(at, row.getContext().getString(textId), text(row, id));
    }

    /** Taps pay, confirms, and returns the text of the dialog that follows. */
    private static String pay(Activity a) throws Exception {
        click(a, R.id.pay);
        // Confirms the payment dialog; the dialog read after settling is the one that follows the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        settle();
        return dialogText();
    }

    private static List<Map<String, Object>> records(Order order) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.table("payRecords"))
            if (order.getOrderNo().equals(r.get("payOrderNo")))
                out.add(r);
        return out;
    }

    private static Map<String, Object> seed(String table, Object... kv) {
        // The arguments alternate key and value; the `LinkedHashMap` keeps them in the order
        // given.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        // The same map object is added to the table and returned, so `removeAll` can later remove
        // exactly these rows.
        server.table(table).add(m);
        return m;
    }

    private static int count(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        // -1 distinguishes a list whose adapter is not set yet from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** A fresh row of the list for the item with that name, as the list would bind it. */
    private static View row(Activity a, int listId, String name) {
        ListView list = (ListView) a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null `convertView` forces a freshly bound row, so it reflects the adapter's
            // current counts. Taps on its buttons reach the same data the screen uses.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.name).equals(name))
                return row;
        }
        // Fails the test with the missing name instead of returning null.
        throw new AssertionError(name + " not listed");
    }

    private static void tap(View row, int id) {
        assertTrue(row.findViewById(id).performClick());
    }

    /**
     * Reads the item count and total from the cart bar at the bottom of the screen.
     */
    private static void assertBar(Activity a, String num, String total) {
        View bar = a.findViewById(R.id.shopping_cart);
        assertEquals(num, text(bar, R.id.num));
        assertEquals(total, text(bar, R.id.dish_price));
    }
}
