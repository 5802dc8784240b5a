/*
 * Robolectric tests of the orders list, order payment, wallet, points and gift screens, built on
 * AppTest's server and helpers. Each test logs in a new user. It seeds the server either through
 * the app's own data calls or by writing into `server` tables. It then builds each activity by
 * hand from the intent the previous screen recorded, and checks both the texts on screen and the
 * server rows. Payment results are set with PayTask.setNextResultStatusForTest and
 * PayActivity.setNextPayResultForTest. Without them, every payment these tests try ends in a
 * failure dialog.
 */
package com.fentetro.hotchefuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.fentetro.hotchefuser.Activity.LoginStayActivity;
import com.fentetro.hotchefuser.Activity.MainActivity;
import com.fentetro.hotchefuser.Activity.OrderDetailActivity;
import com.fentetro.hotchefuser.Activity.OrderGiftDetailActivity;
import com.fentetro.hotchefuser.Activity.OrderGiftPayActivity;
import com.fentetro.hotchefuser.Activity.OrderListPayActivity;
import com.fentetro.hotchefuser.Activity.OrderPayBalanceActivity;
import com.fentetro.hotchefuser.Activity.OrderRechargeActivity;
import com.fentetro.hotchefuser.Activity.OrderRegisterActivity;
import com.fentetro.hotchefuser.Activity.PersonalCoinActivity;
import com.fentetro.hotchefuser.Activity.PersonalDepositActivity;
import com.fentetro.hotchefuser.Activity.PersonalGiftActivity;
import com.fentetro.hotchefuser.Activity.RechargeActivity;
import com.fentetro.hotchefuser.Activity.RechargeDetailActivity;
import com.fentetro.hotchefuser.GetData.GetWealth;
import com.fentetro.hotchefuser.GetData.GiftOrders;
import com.fentetro.hotchefuser.GetData.Orders;
import com.fentetro.hotchefuser.Model.ChefAccount;
import com.fentetro.hotchefuser.Model.Order;
import com.fentetro.hotchefuser.Model.OrderExtraService;
import com.fentetro.hotchefuser.Model.OrderItems;
import com.fentetro.hotchefuser.Model.UserDepositsRecord;
import com.fentetro.hotchefuser.Utils.JsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs: my orders, wallet, points, gifts. */
public class WalletJobsTest extends AppTest {

    /** Submits an order of two dishes from team 1 as OrderSmellAddActivity does (state 1 on the server). */
    private static Order submitOrder(int userId, int... services) throws Exception {
        // Prices fit together: the advance 22.8 is 30% of 76.0, and the balance 53.2 is 76.0 −
        // 22.8. Later tests read 53.2 back as the amount still owed.
        Order o = new Order();
        OrderItems item = new OrderItems();
        item.setOrderItemsId(1);
        item.setOrderItemsName("宫保鸡丁");
        item.setOrderItemsCount(2);
        item.setOrderItemsPrice(76.0);
        o.setOrderItemsList(new ArrayList<>(Arrays.asList(item)));
        o.setOrderItemsType(1);
        o.setOrderOriginatorId(1);
        o.setOrderUserId(userId);
        o.setOrderPrice(76.0);
        o.setOrderAdvanceMoney(22.8);
        o.setOrderBalanceMoney(53.2);
        o.setOrderContactName("张三");
        o.setOrderChefId(101);
        ChefAccount chef = new ChefAccount();
        chef.setName("张师傅");
        o.setOrderChefAccount(chef);
        List<OrderExtraService> list = new ArrayList<>();
        for (int id : services) {
            OrderExtraService s = new OrderExtraService();
            s.setOrderExtraServiceId(id);
            list.add(s);
        }
        o.setOrderExtraServices(list);
        // Each given id becomes a service holding only its id, and the type flag is 1 only when at
        // least one id was passed.
        o.setOrderExtraServiceType(services.length > 0 ? 1 : 0);
        JSONObject reply = Orders.submitOrder(o);
        assertTrue(reply.getBoolean("success"));
        // The order is parsed back from the reply, so the caller gets the order number the server
        // assigned.
        return JsonUtils.readObject(reply.getString("object"), Order.class);
    }

    /**
     * Scans the named server table in order and returns the first row whose value under the key
     * matches. Both sides go through String.valueOf, so an int argument matches an Integer column.
     * Returns null when nothing matches, which the delete check relies on. Tests also write into
     * the returned map to change a record's state on the server.
     */
    private static Map<String, Object> row(String table, String key, Object value) {
        for (Map<String, Object> r : server.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    /** The shown rows of a list: its children that hold the given id. */
    private static List<View> rows(ListView list, int id) {
        // ListView children are only the rows currently laid out, in screen order. Children that
        // lack the id are left out, so the result counts the rows of one kind.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        // Looks up the id from the decor view, so a view anywhere in the activity's window is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume. Activities are built here
        // because the runner only records the intents the app starts.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Forgets the activities started so far (the host keeps one list for all activities). */
    private static void forgetStarted(Activity activity) {
        // Drains the started-for-result queue until it reports empty. A later peek or getNext then
        // sees only intents started after this call.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            nextStarted(activity);
        }
    }

    private static void clickDialog(int buttonId) {
        // performClick returns true only when the button has a click listener, so the assertion
        // also checks that the button is wired. Idling the main looper lets the work posted by the
        // click run before the next check.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(buttonId).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ordersTabListsDetailsAndDeletes() throws Exception {
        int userId = loginNewUser();
        Order done = submitOrder(userId);
        // State 9 is written straight into the server row; the list later shows this order with
        // its finished label.
        row("orders", "orderNo", done.getOrderNo()).put("orderState", 9);
        Order open = submitOrder(userId, 1, 2);
        // Extra "fragment" 1 opens MainActivity on the tab holding the orders list.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("fragment", 1));
        // The pull-to-refresh widget wraps a plain ListView under android.R.id.list, and the rows
        // are read from that list.
        ListView list = main.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        waitUntil(() -> rows(list, R.id.order_state).size() == 2);
        // the list settles: binding a row (as scrolling does) asks for no new layout of all rows
        AtomicInteger changes = new AtomicInteger();
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        // Binds row 1 directly, as scrolling would. If binding called notifyDataSetChanged, the
        // observer count would rise above 0 after idling.
        list.getAdapter().getView(1, null, list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, changes.get());
        // The list shows the newest order first, so row 0 is the open order submitted second and
        // row 1 is the finished one.
        View newest = rows(list, R.id.order_state).get(0);
        assertEquals("待付款", text(newest, R.id.order_state));
        assertEquals("陈大厨", text(newest, R.id.name));
        assertEquals("已完成", text(rows(list, R.id.order_state).get(1), R.id.order_state));

        assertTrue(newest.findViewById(R.id.order_detail).performClick());
        Intent detailIntent = nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailIntent);
        ListView items = detail.findViewById(R.id.list);
        // The detail loads asynchronously. The test waits for the single dish row and for the
        // labels that the two requested services (1 and 2) produce.
        waitUntil(() -> rows(items, R.id.num).size() == 1 && "厨房清洁".equals(text(detail, R.id.is_clean)));
        assertEquals("宫保鸡丁", text(rows(items, R.id.num).get(0), R.id.name));
        assertEquals("×2", text(rows(items, R.id.num).get(0), R.id.num));
        assertEquals("食材加工", text(detail, R.id.is_process));
        assertEquals("张师傅", text(detail, R.id.chef_name));

        // edit shows the delete buttons; deleting the finished order removes it from the server
        click(main, R.id.edit);
        // In edit mode, row 1, the finished order, gets a delete button. After the delete, the
        // list drops to one row and only that order's server row is gone.
        assertTrue(rows(list, R.id.order_state).get(1).findViewById(R.id.delete).performClick());
        waitUntil(() -> rows(list, R.id.order_state).size() == 1);
        assertEquals(null, row("orders", "orderNo", done.getOrderNo()));
        assertNotNull(row("orders", "orderNo", open.getOrderNo()));
    }

    @Test
    public void payAndPayBalanceScreensOpenWithTheOrder() throws Exception {
        int userId = loginNewUser();
        // a balance over 80% of what is owed, its box unticked, leaves the whole amount to Alipay
        paidDeposit(userId, 100);
        Order advance = submitOrder(userId);
        // This order carries one service; its state is set to 3, so its row gives the balance
        // button pay2, while the older advance order keeps pay.
        Order balance = submitOrder(userId, 1);
        row("orders", "orderNo", balance.getOrderNo()).put("orderState", 3);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("fragment", 1));
        ListView list = main.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        waitUntil(() -> rows(list, R.id.order_state).size() == 2);

        // Row 1 is the advance order, which was submitted first and so sits lower in the
        // newest-first list.
        assertTrue(rows(list, R.id.order_state).get(1).findViewById(R.id.pay).performClick());
        OrderListPayActivity pay = start(OrderListPayActivity.class, nextStarted(main));
        assertEquals(advance.getOrderNo(), text(pay, R.id.orderNo));
        click(pay, R.id.pay);
        // No PayTask result was set, so the Alipay try reports failure.
        waitUntil(() -> dialogText().contains("支付失败，请重新支付！"));
        paidWithoutFirstOrderLookup(OrderListPayActivity.class, pay.getIntent());

        assertTrue(rows(list, R.id.order_state).get(0).findViewById(R.id.pay2).performClick());
        OrderPayBalanceActivity payBalance = start(OrderPayBalanceActivity.class, nextStarted(main));
        assertEquals(balance.getOrderNo(), text(payBalance, R.id.orderNo));
        // The balance screen shows the order's balance money, 76.0 − 22.8 = 53.2.
        assertEquals("53.2", text(payBalance, R.id.part));
        waitUntil(() -> "食材加工".equals(text(payBalance, R.id.is_process)));
        click(payBalance, R.id.pay);
        // Paying the balance asks for confirmation first; the positive button goes on to the
        // payment.
        clickDialog(R.id.dialog_positive);
        waitUntil(() -> dialogText().contains("支付失败，请重新支付！"));
        // Neither balance nor points were ticked, so the record's money and real money are both
        // the full 53.2, filed under the paying user.
        Map<String, Object> record = row("payRecords", "payOrderNo", balance.getOrderNo());
        assertEquals(53.2, (Double) record.get("payRecordMoney"), 0.001);
        assertEquals(53.2, (Double) record.get("payRecordRealMoney"), 0.001);
        assertEquals(userId, record.get("payRecordSubmitterId"));
    }

    /** A paid deposit: submitted and confirmed with the app's own calls, as a paid recharge is. */
    private static void paidDeposit(int userId, double money) throws Exception {
        // Submits a recharge record with the app's call, then confirms it with getTempWealth on
        // the returned record number. After that, the user's balance includes the money; the paid
        // test below goes from 100 to 80.
        UserDepositsRecord deposit = new UserDepositsRecord();
        deposit.setUserId(userId);
        deposit.setDepositMoney(money);
        deposit.setDepositDesc("账户余额充值");
        JSONObject reply = GiftOrders.submitRechargeOrder(deposit);
        assertTrue(GetWealth.getTempWealth(reply.getJSONObject("object").getString("depositRecordNo")).getBoolean("success"));
    }

    @Test
    public void aPaidBalancePaymentSpendsTheBalanceAndMarksTheOrderPaid() throws Exception {
        int userId = loginNewUser();
        paidDeposit(userId, 100);
        Order order = submitOrder(userId);
        row("orders", "orderNo", order.getOrderNo()).put("orderState", 3);
        // opened offline, no balance is there to use
        offline(true);
        OrderPayBalanceActivity off = start(OrderPayBalanceActivity.class, new Intent().putExtra("Order", order));
        settle();
        offline(false);
        ((CompoundButton) off.findViewById(R.id.is_deposit)).setChecked(true);
        type(off, R.id.deposit, "20");
        click(off, R.id.pay);
        clickDialog(R.id.dialog_positive);
        assertTrue(dialogText().contains("超过可使用余额"));

        OrderPayBalanceActivity pay = start(OrderPayBalanceActivity.class, new Intent().putExtra("Order", order));
        // ticked points that are not a number are asked for
        ((CompoundButton) pay.findViewById(R.id.is_coin)).setChecked(true);
        // A lone "." is not a number of points, so the form asks for the amount instead of paying.
        type(pay, R.id.coin, ".");
        click(pay, R.id.pay);
        clickDialog(R.id.dialog_positive);
        assertTrue(dialogText().contains("请输入使用的点菜币数量"));
        ((CompoundButton) pay.findViewById(R.id.is_coin)).setChecked(false);
        ((CompoundButton) pay.findViewById(R.id.is_deposit)).setChecked(true);
        type(pay, R.id.deposit, "20");
        // an unpaid try first: only the paid try's record is spent
        click(pay, R.id.pay);
        clickDialog(R.id.dialog_positive);
        waitUntil(() -> dialogText().contains("支付失败，请重新支付！"));
        // Only the next PayTask call returns status 9000, which the app treats as paid.
        PayTask.setNextResultStatusForTest("9000");
        click(pay, R.id.pay);
        clickDialog(R.id.dialog_positive);
        waitUntil(pay::isFinishing);
        // Worked numbers: 53.2 owed minus 20 of balance leaves 33.2 for Alipay. The balance falls
        // from 100 to 80, and the order moves from state 3 to 4.
        Map<String, Object> record = row("payRecords", "payOrderNo", order.getOrderNo());
        assertEquals(20.0, (Double) record.get("payRecordUseBalance"), 0.001);
        assertEquals(33.2, (Double) record.get("payRecordRealMoney"), 0.001);
        assertEquals(4, row("orders", "orderNo", order.getOrderNo()).get("orderState"));
        assertEquals(80.0, (Double) server.wealth(userId).get("userDepositsBanlace"), 0.001);
    }

    @Test
    public void walletShowsBalanceAndRecordsAndRecharges() throws Exception {
        int userId = loginNewUser();
        // The username is read from the "user" preferences before logout, so the login screen can
        // be filled with it later.
        String name = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("username", null);
        // logged out, the recharge offer goes through login on to recharging
        logout();
        RechargeDetailActivity offer = start(RechargeDetailActivity.class, new Intent());
        click(offer, R.id.recharge);
        // The offer starts the login for a result. The test plays the login, then hands its result
        // code and intent back through receiveResult, after which the offer starts
        // RechargeActivity.
        ShadowActivity.IntentForResult toLogin = shadowOf(offer).getNextStartedActivityForResult();
        assertEquals(LoginStayActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        LoginStayActivity login = start(LoginStayActivity.class, toLogin.intent);
        type(login, R.id.user_name, name);
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        waitUntil(login::isFinishing);
        shadowOf(offer).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(RechargeActivity.class.getName(), nextStarted(offer).getComponent().getClassName());

        PersonalDepositActivity wallet = start(PersonalDepositActivity.class, new Intent());
        // Clears the intents queued so far, so the next started-for-result intent is the recharge
        // screen opened below.
        forgetStarted(wallet);
        // No deposit has been made yet, so the balance shows "0.0".
        assertEquals("0.0", text(wallet, R.id.remainder));
        click(wallet, R.id.recharge);
        ShadowActivity.IntentForResult toRecharge = shadowOf(wallet).getNextStartedActivityForResult();
        RechargeActivity recharge = start(RechargeActivity.class, toRecharge.intent);
        assertEquals(name, text(recharge, R.id.username));
        // A lone "." is rejected as a badly formed amount before any request is sent.
        type(recharge, R.id.recharge_money, ".");
        click(recharge, R.id.recharge);
        assertTrue(dialogText().contains("充值金额格式不正确"));
        type(recharge, R.id.recharge_money, "100");
        offline(true);
        click(recharge, R.id.recharge);
        // The submit fails offline, so no deposit row is expected from this try.
        waitUntil(() -> dialogText().contains("充值失败"));
        offline(false);
        click(recharge, R.id.recharge);
        waitUntil(() -> dialogText().contains("充值单号"));
        // Back online, the submit creates one deposit row for the user. Its record number appears
        // in the dialog and its money is 100.0.
        Map<String, Object> deposit = row("deposits", "userId", userId);
        assertTrue(dialogText().contains((String) deposit.get("depositRecordNo")));
        assertEquals(100.0, (Double) deposit.get("depositMoney"), 0.001);
        // The negative button goes on to the payment. No PayTask result was set, so it fails and
        // the deposit stays in state 1.
        clickDialog(R.id.dialog_negative);
        waitUntil(() -> dialogText().contains("充值失败，请重新充值！"));
        assertEquals(1, deposit.get("depositRecordState"));

        // paid this time: the wallet shows the new balance, its record and the first-recharge gift
        PayTask.setNextResultStatusForTest("9000");
        click(recharge, R.id.recharge);
        waitUntil(() -> dialogText().contains("充值单号"));
        clickDialog(R.id.dialog_negative);
        waitUntil(recharge::isFinishing);
        // Hands the recharge result back to the wallet, which reloads. It shows balance 100.0, one
        // "+" record of 100.0 and the first-recharge gift dialog.
        shadowOf(wallet).receiveResult(toRecharge.intent, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        ListView list = wallet.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        waitUntil(() -> rows(list, R.id.consume_name).size() == 1);
        assertEquals("100.0", text(wallet, R.id.remainder));
        View record = rows(list, R.id.consume_name).get(0);
        assertEquals("账户充值", text(record, R.id.consume_name));
        assertEquals("100.0", text(record, R.id.consume));
        assertEquals("+", text(record, R.id.state));
        assertTrue(dialogText().contains("茅乡玉液"));

        // offline: a pull ends its refresh, and the wallet still opens
        offline(true);
        // Offline, the pull must end without losing the shown record, and a wallet opened offline
        // must not close itself.
        pull((PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_list));
        PersonalDepositActivity off = start(PersonalDepositActivity.class, new Intent());
        settle();
        offline(false);
        assertEquals(1, rows(list, R.id.consume_name).size());
        assertFalse(off.isFinishing());
    }

    @Test
    public void pointsShowTotalAndRecords() throws Exception {
        int userId = loginNewUser();
        // the stand-in grants points nowhere, so the server's tables get them as its own records would
        server.wealth(userId).put("userPoints", 12.5);
        server.table("pointsRecords").add(new HashMap<>(Map.of("pointsUserId", userId, "pointsIncomeExpense", 0,
                "pointsAmount", 12.5, "pointsRecordTitle", "订单返积分", "pointsRecordCreateTime", "2030-01-02 12:00:00")));
        PersonalCoinActivity coins = start(PersonalCoinActivity.class, new Intent());
        // The total shown is the userPoints value put into the wealth map, 12.5.
        assertEquals("12.5", text(coins, R.id.coin));
        ListView list = coins.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        waitUntil(() -> rows(list, R.id.consume_name).size() == 1);
        View record = rows(list, R.id.consume_name).get(0);
        assertEquals("订单返积分", text(record, R.id.consume_name));
        assertEquals("12.5", text(record, R.id.consume));
        // A record whose pointsIncomeExpense is 0 is drawn with "+".
        assertEquals("+", text(record, R.id.state));

        // offline: a pull ends its refresh, and the points screen opens with its no-data label
        offline(true);
        pull((PullToRefreshListView) coins.findViewById(R.id.pull_refresh_list));
        PersonalCoinActivity off = start(PersonalCoinActivity.class, new Intent());
        settle();
        offline(false);
        assertEquals(1, rows(list, R.id.consume_name).size());
        // A points screen opened offline gets no records and shows its no-data label.
        assertEquals(View.VISIBLE, off.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void registrationGiftIsOrderedAndUnionPayAnswersNotPaid() throws Exception {
        int userId = loginNewUser();
        PersonalGiftActivity gifts = start(PersonalGiftActivity.class, new Intent());
        // A new user has one registration gift chance. The recharge gift stays hidden because no
        // deposit was made.
        waitUntil(() -> "1".equals(text(gifts, R.id.gift_chance))
                && gifts.findViewById(R.id.register_gift).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gifts.findViewById(R.id.recharge_gift).getVisibility());
        click(gifts, R.id.register_receive);
        OrderRegisterActivity form = start(OrderRegisterActivity.class, nextStarted(gifts));
        type(form, R.id.address, "科技园1号");
        type(form, R.id.contact, "张三");
        type(form, R.id.tel, "13800138000");
        // Submitting writes a giftOrders row: gift id 1, freight 48.0, and an address that ends
        // with the typed text. The user's new-gift chances drop from 1 to 0.
        click(form, R.id.submit_order);
        Map<String, Object> gift = row("giftOrders", "giftOrderUserId", userId);
        assertEquals(1, gift.get("giftOrderGiftId"));
        assertEquals(48.0, (Double) gift.get("giftOrderGiftFreight"), 0.001);
        assertTrue(((String) gift.get("giftOrderConsigneeAddr")).endsWith("科技园1号"));
        assertEquals(0, server.wealth(userId).get("userGiftChancesNew"));

        Intent toPay = nextStarted(form);
        // The pay intent carries orderType 1 for a registration gift.
        assertEquals(1, toPay.getIntExtra("orderType", 0));
        OrderGiftPayActivity pay = start(OrderGiftPayActivity.class, toPay);
        assertEquals(gift.get("giftOrderNo"), text(pay, R.id.orderNo));
        forgetStarted(pay);
        click(pay, R.id.pay);
        // The pay click starts UnionPay for a result after a request, so the test waits until that
        // intent is queued.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // Worked number: freight 48.0 yuan times 100 gives 4800 fen, which follows the formatted
        // submit time in the tn.
        Intent toUnionPay = shadowOf(pay).getNextStartedActivityForResult().intent;
        // tn from the merchant stand-in: order time, freight in fen, serial
        assertTrue(toUnionPay.getStringExtra("tn").startsWith(
                JsonUtils.StringToDateStr((String) gift.get("giftOrderSubmitTime")) + "4800"));
        PayActivity unionPay = start(PayActivity.class, toUnionPay);
        // With no result set, UnionPay answers not paid. The failure dialog appears and the pay
        // screen stays open.
        shadowOf(pay).receiveResult(toUnionPay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(dialogText().contains("支付失败！"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void rechargeGiftIsOrderedAndAShippedGiftShowsItsShipping() throws Exception {
        int userId = loginNewUser();
        // A paid deposit of 100 is what makes the recharge gift offer visible.
        paidDeposit(userId, 100);
        PersonalGiftActivity gifts = start(PersonalGiftActivity.class, new Intent());
        waitUntil(() -> gifts.findViewById(R.id.recharge_gift).getVisibility() == View.VISIBLE);
        click(gifts, R.id.recharge_receive);
        OrderRechargeActivity form = start(OrderRechargeActivity.class, nextStarted(gifts));
        ((Spinner) form.findViewById(R.id.gift_chance)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("228", text(form, R.id.dish_price));
        type(form, R.id.address, "科技园1号");
        type(form, R.id.contact, "张三");
        type(form, R.id.tel, "13800138000");
        click(form, R.id.submit_order);
        Map<String, Object> gift = row("giftOrders", "giftOrderUserId", userId);
        assertEquals("贵州老窖-品鉴级", gift.get("giftOrderGiftName"));
        assertEquals(228.0, (Double) gift.get("giftOrderGiftFreight"), 0.001);
        assertEquals(6, gift.get("giftOrderGiftCount"));
        assertEquals(OrderGiftPayActivity.class.getName(), nextStarted(form).getComponent().getClassName());

        // the freight is paid by UnionPay from the received list: the user is told, and it returns
        PersonalGiftActivity toPay = start(PersonalGiftActivity.class, new Intent());
        click(toPay, R.id.received);
        ListView unpaid = toPay.findViewById(R.id.list);
        // The received tab lists the unpaid gift order with a pay button on its row.
        waitUntil(() -> rows(unpaid, R.id.pay).size() == 1);
        assertTrue(rows(unpaid, R.id.pay).get(0).findViewById(R.id.pay).performClick());
        OrderGiftPayActivity pay = start(OrderGiftPayActivity.class, nextStarted(toPay));
        forgetStarted(pay);
        click(pay, R.id.pay);
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent toUnionPay = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Only the next UnionPay screen answers "success".
        PayActivity.setNextPayResultForTest("success");
        PayActivity unionPay = start(PayActivity.class, toUnionPay);
        shadowOf(pay).receiveResult(toUnionPay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(dialogText().contains("支付完成"));
        clickDialog(R.id.dialog_positive);
        assertTrue(pay.isFinishing());
        // After the positive button, the pay screen finishes with result code 3 for its caller.
        assertEquals(3, shadowOf(pay).getResultCode());

        // the server ships it
        gift.put("giftOrderState", 3);
        // The shipping row is keyed by the gift's order number and is read by the detail screen
        // below; the state 3 written into the gift map marks the order as shipped.
        server.table("giftShipping").add(new HashMap<>(Map.of("giftOrderNo", gift.get("giftOrderNo"),
                "expressCompany", "顺丰速运", "expressNo", "SF1234567", "shipper", "李四", "shipperTel", "13900139000")));
        // Extra "received" true opens the gift screen on pager page 1, the received list.
        PersonalGiftActivity again = start(PersonalGiftActivity.class, new Intent().putExtra("received", true));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        ListView list = again.findViewById(R.id.list);
        waitUntil(() -> rows(list, R.id.send).size() == 1);
        View received = rows(list, R.id.send).get(0);
        assertEquals("贵州老窖-品鉴级", text(received, R.id.name));
        // On a shipped row, the send button opens the detail, which shows the shipping fields from
        // the server row.
        assertTrue(received.findViewById(R.id.send).performClick());
        OrderGiftDetailActivity detail = start(OrderGiftDetailActivity.class, nextStarted(again));
        assertEquals("已发货", text(detail, R.id.order_state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.send).getVisibility());
        assertEquals("顺丰速运", text(detail, R.id.delivery_company));
        assertEquals("SF1234567", text(detail, R.id.delivery_No));
        assertEquals("李四", text(detail, R.id.delivery_shipper));
        assertEquals("13900139000", text(detail, R.id.shipper_tel));
    }
}
