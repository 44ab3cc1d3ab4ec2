/*
 * Parses the URL-encoded POST body into a map and answers JSON: REFUSED when the method is not
 * POST or MAGIC differs from an MD5 of a fixed prefix plus MERCHANTID, ORDERID and PAYMENT,
 * ACCOUNT_ERROR unless ACCOUNT has 16 to 19 digits, and otherwise PAID only for orders a test
 * passed to markPaid, which also marks the order paid in ShopStore.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the bank's pay server (bank.example, a billing service), which the pay module
 * (com.symetor.pay) posts its form to. Plain: it checks the request's MAGIC (MD5 hex of "SP7010" +
 * MERCHANTID + ORDERID + PAYMENT) and the account (16 to 19 digits, as a card number), then
 * answers unpaid. Only a test's own call of {@link #markPaid} makes it answer paid for an order.
 * Answer: {"status": "PAID" | "UNPAID" | "REFUSED" | "ACCOUNT_ERROR", "message": "..."}.
 */
public final class BankStandIn implements HttpHandler {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    /** Test only: the bank answers paid for this order from now on, and the shop's order shows paid. */
    public static void markPaid(String orderId) {
        PAID.add(orderId);
        ShopStore.markOrderPaid(orderId);
    }

    /** Forgets the orders marked paid (StandInServer.reset). */
    public static void reset() {
        PAID.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String orderId = form.getOrDefault("ORDERID", "");
        String magic = md5("SP7010" + form.get("MERCHANTID") + orderId + form.get("PAYMENT"));
        String answer;
        if (!"POST".equals(ex.getRequestMethod()) || !magic.equalsIgnoreCase(form.getOrDefault("MAGIC", ""))) {
            answer = json("REFUSED", "交易校验失败，银行拒绝受理");
        } else if (!form.getOrDefault("ACCOUNT", "").matches("\\d{16,19}")) {
            answer = json("ACCOUNT_ERROR", "账号有误，请重新输入");
        } else if (PAID.contains(orderId)) {
            answer = json("PAID", "订单" + orderId + "支付成功");
        } else {
            answer = json("UNPAID", "订单" + orderId + "未支付，银行未完成扣款");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String json(String status, String message) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    // MD5ONCE takes each char's low byte, as ISO-8859-1 does.
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
