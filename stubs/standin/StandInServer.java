package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for every server the app talks to (the *.example hosts of stubs/hosts), on this machine: HTTP on
 * port 80 and HTTPS on 443 (keystore tls.dir/server.p12). By Host header: bank.example the bank's pay server
 * ({@link BankStandIn}), img.* the product images (one solid colour each), terms.example the agreement page,
 * every other host the JSON-RPC methods of {@link ShopStore}.
 */
public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final HttpHandler BANK = new BankStandIn();
    private static boolean started;
    private static volatile boolean failing;
    private static final List<String> PLAIN = new ArrayList<>();

    private StandInServer() {
    }

    /** Starts the stand-in and keeps running (the README's start command). */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in server on ports 80 and 443");
        Thread.currentThread().join();
    }

    /** Starts both servers once a JVM and loads the data file. */
    public static synchronized void ensureStarted() throws Exception {
        if (started) {
            return;
        }
        reset();
        HttpHandler root = StandInServer::handle;
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 50);
        http.createContext("/", root);
        http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", root);
        https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
        https.start();
        started = true;
    }

    /** Puts the data back to stubs/standin/data.json (and the bank's paid orders, failing off, no plain methods). */
    public static void reset() throws Exception {
        Path file = Paths.get("stubs/standin/data.json");
        if (!Files.exists(file)) { // not started from the project folder: found from target/test-classes
            file = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .resolve("../../stubs/standin/data.json").normalize();
        }
        ShopStore.load(file);
        BankStandIn.reset();
        failing = false;
        synchronized (PLAIN) {
            PLAIN.clear();
        }
    }

    /** Test hook: while on, every JSON-RPC request is answered HTTP 503 (the app's network error path). */
    public static void setFailing(boolean on) {
        failing = on;
    }

    /** Test hook: the JSON-RPC methods that came over plain HTTP, not HTTPS, since the last reset. */
    public static List<String> plainMethods() {
        synchronized (PLAIN) {
            return new ArrayList<>(PLAIN);
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext() throws Exception {
        String dir = System.getProperty("tls.dir");
        if (dir == null) {
            dir = "target/tls";
            if (!new File(dir, "server.p12").exists()) {
                new ProcessBuilder("sh", "stubs/mkcerts.sh", dir).inheritIO().start().waitFor();
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            if (host.equals("bank.example")) {
                BANK.handle(ex);
            } else if (host.startsWith("img.")) {
                image(ex);
            } else if (host.equals("terms.example")) {
                send(ex, 200, "text/html; charset=UTF-8",
                        "<html><body><h3>用户协议</h3><p>使用示例付即表示您同意本协议。</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                rpc(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** image.jsp?ID=product: a 64x64 PNG in the product's colour. */
    private static void image(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String id = query != null && query.startsWith("ID=") ? query.substring(3) : "";
        String color = ex.getRequestURI().getPath().endsWith("image.jsp") ? ShopStore.productColor(id) : null;
        if (color == null) {
            send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, Integer.parseInt(color.substring(1), 16));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** One JSON-RPC request: {"jsonrpc"?, "method", "params": [...], "id"} -> {"result"} or {"error"}. */
    @SuppressWarnings("unchecked")
    private static void rpc(HttpExchange ex) throws IOException {
        if (failing) {
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, Object> request = GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            if (request.get("jsonrpc") != null) {
                reply.put("jsonrpc", request.get("jsonrpc"));
            }
            // A reply is always sent, with "id" null when the request carries no id. JSON-RPC 2.0,
            // by contrast, sends no reply at all to such a notification. If parsing fails before
            // this line, the error reply has no "id" member, where JSON-RPC 2.0 asks for "id":
            // null.
            reply.put("id", request.get("id"));
            if (!(ex instanceof HttpsExchange)) {
                synchronized (PLAIN) {
                    PLAIN.add(String.valueOf(request.get("method")));
                }
            }
            List<Object> params = request.get("params") instanceof List ? (List<Object>) request.get("params") : new ArrayList<>();
            reply.put("result", ShopStore.call(String.valueOf(request.get("method")), params));
        } catch (RuntimeException e) {
            Map<String, Object> error = new LinkedHashMap<>();
            // Only two codes are ever produced: -32601 when the ShopStore exception message starts
            // with "Method not found", and -32000 for everything else. A body that is not JSON, or
            // is empty (a null request and then a NullPointerException), also gets -32000, where
            // JSON-RPC 2.0 defines -32700 for a parse error. No -32600 or -32602 is ever sent.
            error.put("code", String.valueOf(e.getMessage()).startsWith("Method not found") ? -32601 : -32000);
            error.put("message", String.valueOf(e));
            reply.remove("result");
            reply.put("error", error);
        }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
