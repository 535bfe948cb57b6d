// Stand-in for the separate price backend web service that SellPriceBackendClient calls.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class PriceBackend {
    private static final Map<String, Integer> PRICES = new HashMap<>();
    private static HttpServer server;
    private static volatile Integer totalMoney;

    private PriceBackend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStream in = PriceBackend.class.getResourceAsStream("prices.json")) {
            if (in == null) {
                throw new IllegalStateException("prices.json not found beside host.PriceBackend");
            }
            JsonObject prices = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : prices.entrySet()) {
                PRICES.put(e.getKey(), e.getValue().getAsInt());
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 3000), 0);
            s.createContext("/", PriceBackend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "price-backend");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread calling start().
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("Price backend failed to start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Price backend failed to start", e);
        }
    }

    public static Integer totalMoney() {
        return totalMoney;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 404, fail("Not found"));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/api/prices/resolve-batch")) {
                resolveBatch(ex, body);
            } else if (path.equals("/api/prices/update-server-total-money")) {
                int money;
                try {
                    money = JsonParser.parseString(body).getAsJsonObject().get("totalMoney").getAsInt();
                } catch (RuntimeException e) {
                    reply(ex, 400, fail("Bad request: " + e.getMessage()));
                    return;
                }
                totalMoney = money;
                System.out.println("[backend] server total money: " + money);
                JsonObject ok = new JsonObject();
                ok.addProperty("success", true);
                reply(ex, 200, ok);
            } else {
                reply(ex, 404, fail("Not found"));
            }
        }
    }

    private static void resolveBatch(HttpExchange ex, String body) throws IOException {
        long total = 0;
        String missing = null;
        try {
            for (JsonElement el : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject item = el.getAsJsonObject();
                String key = item.get("itemKey").getAsString();
                int quantity = item.get("quantity").getAsInt();
                Integer unit = PRICES.get(key);
                if (unit == null) {
                    missing = missing == null ? key : missing;
                } else {
                    total += (long) unit * quantity;
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 400, fail("Bad request: " + e.getMessage()));
            return;
        }
        if (missing != null) {
            reply(ex, 200, fail("No price for " + missing));
            return;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("success", true);
        ok.addProperty("totalPrice", total);
        reply(ex, 200, ok);
    }

    private static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        return o;
    }

    private static void reply(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
