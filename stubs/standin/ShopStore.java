/*
 * Keeps every record as Gson-parsed maps and lists in one static map, which load replaces from the
 * data file while rebuilding the session table from each customer's session_id. call dispatches
 * one JSON-RPC method name and takes the caller's session from parameter 0. Most methods answer
 * the strings "1", "-1" or "-2", alone or as the status field of a map, and unknown methods throw.
 * Orders made by newOrder start unpaid until markOrderPaid sets them paid with a voucher number
 * from the shared sequence counter. Passwords are compared through digest, and each public entry
 * is synchronized on the class, so calls from different threads share one state.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's back end (the JSON-RPC services on payments/payment/shop/server/service/pay/pay-service
 * .example): customers and sessions, feedback, remote config, products, merchants, orders, consignees and push
 * messages, held in memory and loaded from data.json. Status values are the strings the app compares.
 */
public final class ShopStore {

    private static final Gson GSON = new Gson();
    private static Map<String, Object> data;
    private static final Map<String, Map<String, Object>> SESSIONS = new HashMap<>();
    private static int sequence = 0;

    private ShopStore() {
    }

    /** Puts everything back to the data file (sessions too: only the seeded ones stay valid). */
    static synchronized void load(Path file) throws IOException {
        data = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        SESSIONS.clear();
        for (Map<String, Object> c : list("customers")) {
            SESSIONS.put((String) c.get("session_id"), c);
        }
    }

    /** The stored records of one kind (customers, merchants, products, orders, push_messages, feedbacks). */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    /** Changes one remote-config value (version_android, version_android_force, version_android_info). */
    @SuppressWarnings("unchecked")
    public static synchronized void putConfig(String key, String value) {
        ((Map<String, Object>) data.get("config")).put(key, value);
    }

    /** Marks an order paid (as the bank's notice would): gives its voucher number, or null for an unknown order. */
    public static synchronized String markOrderPaid(String orderId) {
        Map<String, Object> order = find("orders", "order_id", orderId);
        if (order == null) {
            return null;
        }
        if (!"1".equals(order.get("pay_status"))) {
            order.put("pay_status", "1");
            order.put("order_status", "已支付");
            order.put("voucher_number", String.valueOf(10000000 + ++sequence));
        }
        return (String) order.get("voucher_number");
    }

    /** The colour of a product's placeholder image, or null when there is no such product. */
    static synchronized String productColor(String queryId) {
        Map<String, Object> product = find("products", "queryid", queryId);
        return product == null ? null : (String) product.get("color");
    }

    /** One JSON-RPC method; an unknown method or product throws IllegalArgumentException (sent back as "error"). */
    @SuppressWarnings("unchecked")
    static synchronized Object call(String method, List<Object> p) {
        Map<String, Object> me = SESSIONS.get(str(p, 0));
        switch (method) {
            case "registerCustomer": {
                Map<String, Object> in = (Map<String, Object>) p.get(0);
                if (find("customers", "customer_id", in.get("customer_id")) != null) {
                    return "-1";
                }
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("customer_id", in.get("customer_id"));
                c.put("customer_unique_id", String.format("C%011d", 20260000000L + list("customers").size() + 1));
                c.put("mail_address", in.get("mail_address") == null ? "" : in.get("mail_address"));
                c.put("apikey", in.get("apikey"));
                c.put("consignees", new ArrayList<>());
                list("customers").add(c);
                return "1";
            }
            case "login": {
                Map<String, Object> c = find("customers", "customer_id", str(p, 0));
                if (c == null || !digest(str(p, 1)).equals(c.get("apikey"))) {
                    return status("-1");
                }
                String session = "S" + Long.toHexString(System.nanoTime()) + (++sequence);
                SESSIONS.put(session, c);
                Map<String, Object> user = status("1");
                user.put("customer_id", c.get("customer_id"));
                user.put("customer_unique_id", c.get("customer_unique_id"));
                user.put("session_id", session);
                user.put("consignees", c.get("consignees"));
                return user;
            }
            case "registerPushInfo": {
                Map<String, Object> in = (Map<String, Object>) p.get(0);
                Map<String, Object> c = find("customers", "customer_unique_id", in.get("customer_unique_id"));
                if (c == null) {
                    return "-1";
                }
                c.put("push_info", in);
                return "1";
            }
            case "resetPassword": {
                Map<String, Object> c = find("customers", "customer_id", str(p, 0));
                if (c == null) {
                    return status("-1");
                }
                String mail = (String) c.get("mail_address");
                if (mail == null || mail.isEmpty()) {
                    return status("-2");
                }
                String fresh = String.valueOf(10000000 + (System.nanoTime() / 1000) % 90000000);
                c.put("apikey", digest(fresh));
                System.out.println("stand-in mail to " + mail + ": new password " + fresh);
                Map<String, Object> r = status("1");
                r.put("mail_address", mail);
                return r;
            }
            case "updatePassword": {
                if (me == null || !str(p, 1).equals(me.get("customer_unique_id"))) {
                    return status("-2");
                }
                if (!digest(str(p, 2)).equals(me.get("apikey"))) {
                    return status("-1");
                }
                me.put("apikey", digest(str(p, 3)));
                return status("1");
            }
            case "updateCustomer": {
                if (me == null) {
                    return "-1";
                }
                me.put("consignees", ((Map<String, Object>) p.get(1)).get("consignees"));
                return "1";
            }
            case "createFeedback": {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("content", str(p, 0));
                f.put("create_date", now("yyyy-MM-dd HH:mm:ss"));
                list("feedbacks").add(f);
                return "1";
            }
            case "getRemoteConfig":
                return data.get("config");
            case "getSmartInfo": {
                String id = str(p, 1);
                id = id.contains("pid=") ? id.substring(id.indexOf("pid=") + 4).split("&")[0] : id;
                Map<String, Object> product = find("products", "queryid", id);
                if (product == null) {
                    throw new IllegalArgumentException("no product " + id);
                }
                Map<String, Object> r = new LinkedHashMap<>(product);
                Map<String, Object> m = find("merchants", "customer_unique_id", product.get("merchant_id"));
                r.put("merchant_name", m.get("merchant_name"));
                r.put("payment_gateways", m.get("payment_gateways"));
                return r;
            }
            case "getMerchantInfo": {
                String url = str(p, 1);
                Object payee = url.contains("id=") ? url.substring(url.lastIndexOf("id=") + 3) : "";
                Map<String, Object> m = find("merchants", "customer_unique_id", payee);
                Map<String, Object> c = find("customers", "customer_unique_id", payee);
                if (m == null && c == null) {
                    return status("-2");
                }
                Map<String, Object> r = status("1");
                r.put("customer_unique_id", payee);
                r.put("merchant_name", m != null ? m.get("merchant_name") : masked((String) c.get("customer_id")));
                if (m != null) {
                    r.put("payment_gateways", m.get("payment_gateways"));
                }
                return r;
            }
            case "createOrder": {
                List<Map<String, Object>> products = (List<Map<String, Object>>) p.get(2);
                if (me == null) {
                    return "-1";
                }
                if (products == null || products.isEmpty()) {
                    return "-2";
                }
                BigDecimal amount = BigDecimal.ZERO;
                for (Map<String, Object> item : products) {
                    amount = amount.add(new BigDecimal(item.get("price").toString()).multiply(new BigDecimal(item.get("count").toString())));
                }
                return newOrder(me, (String) products.get(0).get("merchant_id"), amount.setScale(2).toString(),
                        (Map<String, Object>) p.get(1), products);
            }
            case "createOrderByCounter": {
                Map<String, Object> in = (Map<String, Object>) p.get(1);
                if (me == null) {
                    return "-2";
                }
                Map<String, Object> payee = (Map<String, Object>) call("getMerchantInfo", List.of("", "id=" + in.get("merchant_id")));
                if (!"1".equals(payee.get("status")) || !String.valueOf(in.get("order_amount")).matches("\\d+(\\.\\d{1,2})?")) {
                    return "-1";
                }
                String amount = new BigDecimal(in.get("order_amount").toString()).setScale(2).toString();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", "*");
                item.put("name", payee.get("merchant_name"));
                item.put("price", amount);
                item.put("count", "1");
                if (payee.get("payment_gateways") != null) {
                    item.put("payment_gateways", payee.get("payment_gateways"));
                }
                List<Map<String, Object>> products = new ArrayList<>();
                products.add(item);
                return newOrder(me, (String) in.get("merchant_id"), amount, in, products);
            }
            case "getOrderList": {
                List<Map<String, Object>> mine = new ArrayList<>();
                if (me != null) {
                    for (Map<String, Object> o : list("orders")) {
                        if (me.get("customer_unique_id").equals(o.get("customer_unique_id"))) {
                            mine.add(0, o);
                        } else if (me.get("customer_unique_id").equals(o.get("merchant_id"))) {
                            Map<String, Object> in = new LinkedHashMap<>(o);
                            in.put("order_in_out", "收");
                            mine.add(0, in);
                        }
                    }
                }
                mine.sort((a, b) -> ((String) b.get("create_date")).compareTo((String) a.get("create_date")));
                return mine;
            }
            case "getPushMessageList": {
                Map<String, Object> in = (Map<String, Object>) p.get(1);
                String before = in.get("update_date") == null ? "" : in.get("update_date").toString();
                int count = Integer.parseInt(in.get("count").toString());
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> m : list("push_messages")) {
                    Object to = m.get("customer_unique_id");
                    if ((to == null || to.equals(in.get("customer_unique_id")))
                            && (before.isEmpty() || before.compareTo((String) m.get("update_date")) > 0)) {
                        page.add(m);
                    }
                }
                page.sort((a, b) -> ((String) b.get("update_date")).compareTo((String) a.get("update_date")));
                return page.subList(0, Math.min(count, page.size()));
            }
            default:
                throw new IllegalArgumentException("Method not found: " + method);
        }
    }

    private static String newOrder(Map<String, Object> me, String payee, String amount, Map<String, Object> cartDetail,
                                   List<Map<String, Object>> products) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", now("yyyyMMddHHmmss") + String.format("%04d", ++sequence % 10000));
        o.put("create_date", now("yyyy-MM-dd HH:mm:ss"));
        o.put("customer_unique_id", me.get("customer_unique_id"));
        o.put("merchant_id", payee);
        o.put("order_in_out", "支");
        o.put("order_in_out_amount", amount);
        o.put("order_status", "待支付");
        o.put("pay_status", "0");
        o.put("voucher_number", "");
        o.put("cart_detail", cartDetail);
        o.put("product_list", products);
        list("orders").add(o);
        return (String) o.get("order_id");
    }

    private static Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> m : list(kind)) {
            if (m.get(key) != null && m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        return r;
    }

    private static String str(List<Object> p, int i) {
        return p.size() > i && p.get(i) != null ? p.get(i).toString() : "";
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The app's one-way password digest (andriodapi.util.EncodeUtils): MD5 of the UTF-8 bytes, lower-case hex. */
    static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
