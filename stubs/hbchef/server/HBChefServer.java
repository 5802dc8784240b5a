/*
 * Stands in for the app's server (the HBChef webapp at 203.0.113.10:8080 and the UnionPay
 * merchant's /ACPSample_Server/DcjConsume), which cannot be had. It keeps everything in memory,
 * listens on 127.0.0.1 only and is reached through the JVM proxy properties, so requests carry
 * absolute URIs; routing uses their raw path and query.
 * The read-only catalogue comes from seed.json beside this class ("for" lists the originator ids
 * an entry belongs to, "dishes" the dish ids of a set meal; neither is sent). Any other GET under
 * /HBChef/ returns placeholder.png.
 * Tables for table(name): users, addresses, wealths, balanceRecords, pointsRecords, deposits,
 * orders (with their orderItemsList / orderExtraServices), payRecords, giftOrders, giftShipping
 * (put {giftOrderNo, expressCompany, expressNo, shipper, shipperTel} there to ship a gift order),
 * and the seed tables originators, dishes, mealsets, chefs.
 */
package hbchef.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

@SuppressWarnings({"unchecked", "rawtypes"})
public class HBChefServer implements HttpHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private HttpServer server;
    private byte[] png;
    private int serial;

    // Starts on 127.0.0.1:port (0 = a free port) with the seed data loaded
    public static HBChefServer start(int port) {
        HBChefServer s = new HBChefServer();
        try {
            s.tables.putAll(MAPPER.<Map<String, List<Map<String, Object>>>>readValue(
                    HBChefServer.class.getResourceAsStream("seed.json"),
                    new TypeReference<Map<String, List<Map<String, Object>>>>() {}));
            s.png = HBChefServer.class.getResourceAsStream("placeholder.png").readAllBytes();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    // start(0) and point the JVM's HTTP proxy at it
    public static HBChefServer startAsProxy() {
        HBChefServer s = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
        System.clearProperty("http.nonProxyHosts");
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // The live rows of a table (names in the top comment)
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // The stored wealth of a user, or an unstored zero one for an unknown user
    public synchronized Map<String, Object> wealth(int userId) {
        return wealth((Object) userId);
    }

    public static void main(String[] args) throws InterruptedException {
        HBChefServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("HBChef server on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Object reply;
        String type = "application/json;charset=UTF-8";
        synchronized (this) {
            try {
                if (path.equals("/ACPSample_Server/DcjConsume")) {
                    reply = tn(params(uri.getRawQuery()));
                    type = "text/plain;charset=UTF-8";
                } else if (path.startsWith("/HBChef/")) {
                    reply = route(path.substring(8), params(uri.getRawQuery()), body);
                    if (reply == null) {
                        reply = png;
                        type = "image/png";
                    }
                } else {
                    reply = null;
                }
            } catch (Exception e) {
                reply = r(false, "resultMsg", e.toString());
            }
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : reply instanceof String
                ? ((String) reply).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(reply);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // One endpoint per path under /HBChef/; null = not an endpoint (a picture)
    private Object route(String p, Map<String, String> q, byte[] body) throws IOException {
        Map<String, Object> b = body.length > 0 && body[0] == '{' ? MAPPER.readValue(body, Map.class) : null;
        switch (p) {
            // addresses
            case "userController/getUcontactAddressListByUserId.do":
                return find("addresses", "userId", q.get("userId"));
            case "userController/addUcontactAddress.do":
                address(add("addresses", b));
                return r(true);
            case "userController/editUcontactAddress.do": {
                Map<String, Object> a = one("addresses", "id", b.get("id"));
                if (a != null) {
                    a.putAll(b);
                    address(a);
                }
                return r(a != null);
            }
            case "userController/delUcontactAddress.do":
                return r(table("addresses").remove(one("addresses", "id", q.get("id"))));

            // users
            case "userController/checkUsername.do":
                return r(user(decode(q.get("username"))) == null);
            case "userController/registerUser.do": {
                boolean free = b.get("username") != null && user(b.get("username")) == null;
                if (free) {
                    if (b.get("gender") == null)
                        b.put("gender", "男");
                    Map<String, Object> w = newWealth(add("users", b).get("id"));
                    w.put("userGiftChancesNew", 1);
                    add("wealths", w);
                }
                return r(free);
            }
            case "loginController/userLoginMap.do": {
                Map<String, String> f = params(new String(body, StandardCharsets.UTF_8));
                Map<String, Object> u = user(decode(f.get("username")));
                if (u != null && String.valueOf(u.get("password")).equals(decode(f.get("password"))))
                    return r(true, "resultMsg", u.get("id"));
                return r(false, "resultMsg", "用户名或密码错误");
            }
            case "userController/userSetting.do": {
                Map<String, Object> u = one("users", "id", b.get("id"));
                if (u != null)
                    for (String k : new String[]{"name", "gender", "birthday", "tel", "email"})
                        u.put(k, b.get(k));
                return r(u != null);
            }
            case "userController/getUserById.do": {
                Map<String, Object> u = copy(one("users", "id", q.get("id")));
                u.remove("password");
                return u;
            }
            case "mailController/findPassword.do":
                return user(decode(q.get("username"))) != null ? r(true, "resultMsg", "该用户存在")
                        : r(false, "resultMsg", "该用户不存在");

            // wealth, records and deposits
            case "userController/getUserWealthInfo.do":
                return wealth(q.get("userId"));
            case "userWealthRecordController/showUserBalanceRecordsByUserId.do":
                return page(newest(find("balanceRecords", "balanceUserId", q.get("userId"))), q);
            case "userWealthRecordController/showUserPointsRecordsByUserId.do":
                return page(newest(find("pointsRecords", "pointsUserId", q.get("userId"))), q);
            case "userController/addDeposit.do": {
                if (one("users", "id", b.get("userId")) == null || num(b.get("depositMoney")) <= 0)
                    return r(false, "resultMsg", "请先登录并填写正确的充值金额");
                b.put("depositRecordNo", no("D"));
                b.put("depositRecordSubmitTime", now());
                b.put("depositRecordState", 1);
                int first = paid(b.get("userId")) ? 0 : 1;
                return r(true, "object", add("deposits", b), "errorMsg", first, "resultMsg", "充值订单已提交");
            }
            case "userController/dealPayForDepositResult.do": {
                Map<String, Object> d = one("deposits", "depositRecordNo", q.get("depositRecordNo"));
                if (d == null || num(d.get("depositRecordState")) == 2)
                    return r(false, "resultMsg", "充值记录不存在或已处理");
                boolean first = !paid(d.get("userId"));
                d.put("depositRecordState", 2);
                d.put("payTime", now());
                money(d.get("userId"), false, num(d.get("depositMoney")), "账户充值", (String) d.get("depositDesc"));
                Map<String, Object> w = wealth(d.get("userId"));
                if (first) {
                    // the first paid deposit brings the recharge gift
                    d.put("giftChances", 1);
                    w.put("userGiftChances", (int) num(w.get("userGiftChances")) + 1);
                }
                return r(true, "object", w);
            }

            // gift orders
            case "giftController/submitGiftOrder.do": {
                String k = "1".equals(q.get("type")) ? "userGiftChancesNew" : "2".equals(q.get("type")) ? "userGiftChances" : null;
                Map<String, Object> w = wealth(b.get("giftOrderUserId"));
                if (k == null || num(w.get(k)) < 1)
                    return r(false, "resultMsg", "没有可领取的礼品");
                w.put(k, (int) num(w.get(k)) - 1);
                b.put("giftOrderNo", no("G"));
                b.put("giftOrderSubmitTime", now());
                b.put("giftOrderState", 1);
                b.put("giftOrderOperatorState", 0);
                return r(true, "object", add("giftOrders", b));
            }
            case "giftController/getUserGiftOrdersByOperatorState.do":
                return newest(find("giftOrders", "giftOrderUserId", q.get("userId"),
                        "giftOrderOperatorState", q.get("operatorState")));
            case "giftController/getGiftOrderShippingInfoByOrderNo.do": {
                Map<String, Object> s = copy(one("giftShipping", "giftOrderNo", q.get("giftOrderNo"))), info = new LinkedHashMap<>();
                for (String k : new String[]{"expressCompany", "expressNo", "shipper", "shipperTel"})
                    info.put(k, s.get(k));
                return info;
            }

            // orders
            case "orderController/getOrdersByUserIdAndOrperatorState.do":
                return page(newest(find("orders", "orderUserId", q.get("userId"))), q);
            case "orderController/isUserFirstOrder.do":
                return r(find("orders", "orderUserId", q.get("userId")).size() <= 1);
            case "orderController/submitOrder.do":
                return r(true, "object", order(b));
            case "orderController/userOperatorOrder.do":
                return r("1".equals(q.get("operator")) && table("orders").remove(one("orders", "id", q.get("id"))));
            case "orderController/getOrderItemsByOrderNo.do":
                return copy(one("orders", "orderNo", q.get("orderNo"))).getOrDefault("orderItemsList", new ArrayList<>());
            case "orderController/getOrderExtraServicesByOrderNo.do":
                return copy(one("orders", "orderNo", q.get("orderNo"))).getOrDefault("orderExtraServices", new ArrayList<>());
            case "orderController/submitOrderPaymentRecord.do":
                if (one("orders", "orderNo", b.get("payOrderNo")) == null)
                    return r(false, "resultMsg", "订单不存在");
                b.put("payRecordNo", no("P"));
                b.put("payRecordSubmitTime", now());
                b.put("payRecordState", 0);
                return r(true, "object", add("payRecords", b));
            case "orderController/payBalanceSuccess.do": {
                // the app confirms with the paid trade number, which is the payment record's number
                Map<String, Object> paid = one("payRecords", "payRecordNo", q.get("orderNo"));
                String no = paid != null ? (String) paid.get("payOrderNo") : q.get("orderNo");
                Map<String, Object> o = one("orders", "orderNo", no);
                if (o == null)
                    return r(false);
                o.put("orderState", 4);
                // the balance and points of the confirmed record (of the order's open records when
                // confirmed by order number) are spent now, once
                for (Map<String, Object> pr : find("payRecords", paid != null ? "payRecordNo" : "payOrderNo",
                        q.get("orderNo"), "payRecordState", 0)) {
                    pr.put("payRecordState", 1);
                    Object u = pr.get("payRecordSubmitterId");
                    String title = (String) pr.get("payRecordTitle"), desc = "订单" + no;
                    if (num(pr.get("payRecordUseBalance")) > 0)
                        money(u, false, -num(pr.get("payRecordUseBalance")), title, desc);
                    if (num(pr.get("payRecordUsePoints")) > 0)
                        money(u, true, -num(pr.get("payRecordUsePoints")), title, desc);
                }
                return r(true);
            }

            // catalogue
            case "originatorController/getOriginatorTeamsInfoByTypeAndCityCode.do":
                return page(find("originators", "chefTypeId", q.get("typeId"),
                        "serviceRegionCity", "4".equals(q.get("cityCode")) ? "重庆市" : "深圳市"), q);
            case "originatorController/getOriginatorById.do":
                return copy(one("originators", "id", q.get("id")));
            case "chefController/getSameOriginatorChefDetails.do":
                return of("chefs", q.get("originatorId"), null);
            case "dishController/showAllDishsByOriginatorId.do":
                return of("dishes", q.get("originatorId"), "originatorId");
            case "mealsetController/getMealsetsByOriginatorId.do":
                return of("mealsets", q.get("originatorId"), "msOriginatorId");
            case "mealsetController/getDishsFromMealsetDishByMId.do": {
                List<Object> out = new ArrayList<>();
                for (Object id : (List) copy(one("mealsets", "id", q.get("mealsetId"))).getOrDefault("dishes", out))
                    out.add(seedRow(one("dishes", "id", id), null, null));
                return out;
            }
            case "mealsetController/showMealsetList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : table("mealsets"))
                    out.add(seedRow(m, "msOriginatorId", ((List) m.get("for")).get(0)));
                return page(out, q);
            }
            default:
                return null;
        }
    }

    // Stores a submitted order: number, time, state 1, numbered items and extra services
    private Map<String, Object> order(Map<String, Object> o) {
        String no = no("O");
        o.put("orderNo", no);
        o.put("orderSubmitTime", now());
        o.put("orderState", 1);
        o.put("orderUser", null);
        o.put("orderRecruitmentWaiters", null);
        o.put("orderExtraServiceShoppings", null);
        add("orders", o);
        for (String k : new String[]{"orderItemsList", "orderExtraServices"}) {
            List<Map<String, Object>> l = o.get(k) == null ? new ArrayList<>() : (List) o.get(k);
            for (Map<String, Object> i : l) {
                i.put("id", id(k));
                i.put("orderNo", no);
                if (k.equals("orderItemsList"))
                    i.put("orderId", o.get("id"));
            }
            o.put(k, l);
        }
        // the chef's name as sent, else the chosen chef's or the originator's team name
        Map<String, Object> ca = o.get("orderChefAccount") == null ? new LinkedHashMap<>() : (Map) o.get("orderChefAccount");
        if (ca.get("name") == null) {
            Map<String, Object> chef = one("chefs", "chefaccountId", o.get("orderChefId"));
            Map<String, Object> team = copy(one("originators", "id", o.get("orderOriginatorId")));
            ca.put("name", chef != null ? chef.get("chefRealName") : team.getOrDefault("originatorTeamName", ""));
        }
        o.put("orderChefAccount", ca);
        return o;
    }

    // Keeps one default address per user and isDefault never null
    private void address(Map<String, Object> a) {
        if (a.get("isDefault") == null)
            a.put("isDefault", 0);
        if (num(a.get("isDefault")) == 1)
            for (Map<String, Object> o : find("addresses", "userId", a.get("userId")))
                if (o != a)
                    o.put("isDefault", 0);
    }

    private Map<String, Object> user(Object username) {
        return one("users", "username", username);
    }

    private Map<String, Object> wealth(Object userId) {
        Map<String, Object> w = one("wealths", "userId", userId);
        return w != null ? w : newWealth(null);
    }

    private Map<String, Object> newWealth(Object userId) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("userId", userId);
        w.put("userDepositsBanlace", 0.0);
        w.put("userPoints", 0.0);
        w.put("userGiftChances", 0);
        w.put("userGiftChancesNew", 0);
        w.put("wealthUpdateTime", now());
        return w;
    }

    private boolean paid(Object userId) {
        return !find("deposits", "userId", userId, "depositRecordState", 2).isEmpty();
    }

    // Changes the balance (or points) by amount and writes the matching record
    private void money(Object userId, boolean points, double amount, String title, String desc) {
        Map<String, Object> w = wealth(userId);
        String k = points ? "userPoints" : "userDepositsBanlace", p = points ? "points" : "balance";
        double total = Math.round((num(w.get(k)) + amount) * 100) / 100.0;
        w.put(k, total);
        w.put("wealthUpdateTime", now());
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put(p + "UserId", userId);
        rec.put(p + "UserAccount", copy(one("users", "id", userId)).get("username"));
        rec.put(p + "IncomeExpense", amount >= 0 ? 0 : 1);
        rec.put(p + "Amount", Math.abs(amount));
        rec.put(p + "CurrentTotal", total);
        rec.put(p + "RecordTitle", title);
        rec.put(p + "RecordDesc", desc);
        rec.put(p + "RecordCreateTime", now());
        add(points ? "pointsRecords" : "balanceRecords", rec);
    }

    // UnionPay transaction number: order time + amount in fen + a counter; empty when incomplete
    private String tn(Map<String, String> q) {
        String t = q.get("orderTime"), m = q.get("money");
        if (q.get("orderNo") == null || t == null || m == null)
            return "";
        try {
            return t + Math.round(Double.parseDouble(m) * 100) + String.format("%04d", ++serial);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // Seed rows of an originator, without the seed-only keys, with key = the originator id
    private List<Map<String, Object>> of(String t, String originatorId, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(t))
            for (Object f : (List) row.get("for"))
                if (String.valueOf(f).equals(originatorId))
                    out.add(seedRow(row, key, f));
        return out;
    }

    private Map<String, Object> seedRow(Map<String, Object> row, String key, Object value) {
        Map<String, Object> m = copy(row);
        m.remove("for");
        m.remove("dishes");
        if (key != null)
            m.put(key, value);
        return m;
    }

    private Map<String, Object> add(String t, Map<String, Object> row) {
        row.put("id", id(t));
        table(t).add(row);
        return row;
    }

    private int id(String t) {
        return ids.merge(t, 1, Integer::sum);
    }

    private String no(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++serial);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // Rows whose keys match the values (compared as text, as the raw query sends them)
    private List<Map<String, Object>> find(String t, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> row : table(t)) {
            for (int i = 0; i < kv.length; i += 2)
                if (!String.valueOf(row.get(kv[i])).equals(String.valueOf(kv[i + 1])))
                    continue rows;
            out.add(row);
        }
        return out;
    }

    private Map<String, Object> one(String t, String k, Object v) {
        List<Map<String, Object>> l = find(t, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        return m == null ? new LinkedHashMap<>() : new LinkedHashMap<>(m);
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        Collections.reverse(l);
        return l;
    }

    // `rows` per 1-based `page`; past the end gives []
    private static List<Map<String, Object>> page(List<Map<String, Object>> l, Map<String, String> q) {
        int rows = q.containsKey("rows") ? Integer.parseInt(q.get("rows")) : l.size();
        int from = q.containsKey("page") ? (Integer.parseInt(q.get("page")) - 1) * rows : 0;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + rows, l.size())));
    }

    private static Map<String, Object> r(boolean success, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // Raw query: split on & and the first =, nothing decoded
    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null)
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0)
                    m.put(kv.substring(0, i), kv.substring(i + 1));
            }
        return m;
    }
}
