// Stand-in for the app's backend (every HttpRetrofit call): a small HTTP server on loopback with in-memory state, seeded from /stubdata/machines.json and /stubdata/backend.json; orders stay unpaid (billing), only a helper under src/test marks one paid.
package com.zalroria.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers every call with the envelope {is_success, error_code, error_msg, response_data}.
 * Calls other than register, login, version, language and international need the "token" header
 * of a login and answer error "008" without one. Orders stay unpaid; only a helper under src/test marks one paid.
 */
public class BackendStub {

    private static final TimeZone JAPAN = TimeZone.getTimeZone("Asia/Tokyo");
    /** Calls that answer "008" without the token of a login. */
    private static final List<String> LOGIN_CALLS = Arrays.asList("v1/wishbox/qrcode", "v1/order/payment_types",
            "v1/order/create", "v1/order/pay_result", "v1/order/history", "v1/notice/list", "v1/notice/detail");

    private final HttpServer server;
    private final JSONArray machines;
    private final JSONObject seed;
    private final Map<String, JSONObject> customers = new HashMap<>();    // account → customer
    private final Map<String, JSONObject> sessions = new HashMap<>();     // token → customer
    // order code → order; package-private: only a helper under src/test marks an order paid
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> readNotices = new HashMap<>(); // customer id → notice ids
    private int lastCustomerId;
    private int lastOrderNo;

    private BackendStub(int port) throws IOException {
        machines = JSON.parseArray(resource("/stubdata/machines.json"));
        seed = JSON.parseObject(resource("/stubdata/backend.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + stub.getBaseUrl());
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing class-path resource " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("apk/")) {
                byte[] apk = apkBytes(path);
                send(exchange, apk == null ? 404 : 200, "application/vnd.android.package-archive",
                        apk == null ? new byte[0] : apk);
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            JSONObject reply;
            synchronized (this) {
                reply = answer(path, body, exchange.getRequestHeaders().getFirst("token"));
            }
            send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    JSON.toJSONString(reply == null ? fail("404", "no such call") : reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json; charset=utf-8",
                    JSON.toJSONString(fail("400", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply for one call, or null for an unknown path. */
    private JSONObject answer(String path, JSONObject body, String token) {
        JSONObject customer = token == null ? null : sessions.get(token);
        if (LOGIN_CALLS.contains(path) && customer == null) {
            return fail("008", "token invalid");
        }
        switch (path) {
            case "v1/customer/register":
                return register(body);
            case "v1/customer/login":
                return login(body);
            case "v1/app/version":
                return version(body);
            case "v1/app/language":
                return ok(seed.getJSONArray("languages"));
            case "v1/app/international":
                return international(body);
            case "v1/wishbox/qrcode":
                JSONObject machine = machineBy("qr_code", body.getString("qr_code"));
                return machine == null ? fail("020", "machine not found") : ok(machine);
            case "v1/order/payment_types":
                return ok(seed.getJSONArray("pay_methods"));
            case "v1/order/create":
                return createOrder(customer, body);
            case "v1/order/pay_result":
                return payResult(customer, body);
            case "v1/order/history":
                return history(customer, body);
            case "v1/notice/list":
                return noticeList(customer, body);
            case "v1/notice/detail":
                return noticeDetail(customer, body);
            default:
                return null;
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("is_success", 1);
        reply.put("error_code", "");
        reply.put("error_msg", "");
        reply.put("response_data", data);
        return reply;
    }

    private static JSONObject fail(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("is_success", 0);
        reply.put("error_code", code);
        reply.put("error_msg", message);
        return reply;
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(JAPAN);
        return format.format(new Date(millis));
    }

    private JSONObject register(JSONObject body) {
        long now = System.currentTimeMillis();
        JSONObject customer = new JSONObject();
        customer.put("customer_id", ++lastCustomerId);
        customer.put("customer_account", String.format("AS%08d", lastCustomerId));
        customer.put("mobile_brand", body.getString("mobile_brand"));
        customer.put("phone_systems", body.getIntValue("phone_systems"));
        customer.put("login_method", 1);
        customer.put("language_id", 1);
        customer.put("sys_version_code", body.getString("sys_version_code"));
        customer.put("app_uuid", UUID.randomUUID().toString());
        customer.put("update_datetime", format("yyyy-MM-dd HH:mm:ss", now));
        customer.put("nickname", "");
        customer.put("utc_timestamp", now / 1000.0);
        customers.put(customer.getString("customer_account"), customer);
        return ok(customer);
    }

    private JSONObject login(JSONObject body) {
        JSONObject customer = customers.get(body.getString("customer_account"));
        if (customer == null) {
            return fail("012", "account not registered");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, customer);
        JSONObject data = new JSONObject(new HashMap<>(customer));
        data.put("login_method", body.getIntValue("login_method"));
        data.put("str_token", token);
        return ok(data);
    }

    private JSONObject version(JSONObject body) {
        JSONObject version = seed.getJSONObject("versions").getJSONObject(body.getString("app_name"));
        if (version == null) {
            return fail("013", "unknown app");
        }
        JSONObject data = new JSONObject();
        data.put("version_code", version.getIntValue("version_code"));
        data.put("app_name", version.getString("app_name"));
        data.put("version_path", getBaseUrl() + version.getString("apk_path"));
        return ok(data);
    }

    /** The placeholder APK of a seeded version: a small zip holding the seed's text. */
    private byte[] apkBytes(String path) throws IOException {
        for (Object value : seed.getJSONObject("versions").values()) {
            JSONObject version = (JSONObject) value;
            if (path.equals(version.getString("apk_path"))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("placeholder.txt"));
                    zip.write(version.getString("apk_text").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    private JSONObject international(JSONObject body) {
        JSONArray texts = new JSONArray();
        for (Object value : seed.getJSONArray("international")) {
            JSONObject text = (JSONObject) value;
            if (text.getIntValue("language_id") == body.getIntValue("language_id")
                    && text.getIntValue("page_id") == body.getIntValue("page_id")) {
                texts.add(text);
            }
        }
        return ok(texts);
    }

    private JSONObject machineBy(String key, Object value) {
        for (Object item : machines) {
            JSONObject machine = (JSONObject) item;
            if (String.valueOf(value).equals(machine.getString(key))) {
                return machine;
            }
        }
        return null;
    }

    private JSONObject createOrder(JSONObject customer, JSONObject body) {
        JSONObject machine = machineBy("wishbox_id", body.getIntValue("wishbox_id"));
        if (machine == null) {
            return fail("020", "machine not found");
        }
        String channel = body.getString("payment_type");
        if (payMethod(channel) == null) {
            return fail("021", "payment type not offered");
        }
        if (body.getIntValue("pay_amount") <= 0) {
            return fail("022", "invalid amount");
        }
        long now = System.currentTimeMillis();
        String code = "WB" + format("yyyyMMddHHmmss", now) + String.format("%04d", ++lastOrderNo);
        JSONObject order = new JSONObject();
        order.put("order_no", code);
        order.put("customer_id", customer.getIntValue("customer_id"));
        order.put("wishbox_id", machine.getIntValue("wishbox_id"));
        order.put("channel", channel);
        order.put("amount", body.getIntValue("pay_amount"));
        order.put("paid", false);
        orders.put(code, order);

        JSONObject data = new JSONObject();
        data.put("merchant_id", seed.getString("merchant_id"));
        data.put("channel", channel);
        data.put("merchant_order_code", code);
        data.put("trade_code", UUID.randomUUID().toString().replace("-", ""));
        data.put("payment_kind", channel);
        data.put("zalroria_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("result", "created");
        return ok(data);
    }

    private JSONObject payMethod(String channel) {
        for (Object value : seed.getJSONArray("pay_methods")) {
            if (((JSONObject) value).getString("channel").equals(channel)) {
                return (JSONObject) value;
            }
        }
        return null;
    }

    /** The order, if it is the customer's own. */
    private JSONObject orderOf(JSONObject customer, String code) {
        JSONObject order = code == null ? null : orders.get(code);
        return order != null && order.getIntValue("customer_id") == customer.getIntValue("customer_id") ? order : null;
    }

    private JSONObject payResult(JSONObject customer, JSONObject body) {
        JSONObject order = orderOf(customer, body.getString("order_no"));
        if (order == null) {
            return fail("023", "order not found");
        }
        JSONObject data = new JSONObject();
        data.put("order_no", order.getString("order_no"));
        data.put("order_payment_status", order.getBooleanValue("paid"));
        return ok(data);
    }

    /** The customer's paid orders of the asked month (Japan time), newest first, one page. */
    private JSONObject history(JSONObject customer, JSONObject body) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (orderOf(customer, order.getString("order_no")) == null || !order.getBooleanValue("paid")) {
                continue;
            }
            Calendar paid = Calendar.getInstance(JAPAN);
            paid.setTimeInMillis(order.getLongValue("pay_time"));
            if (paid.get(Calendar.YEAR) == body.getIntValue("query_year")
                    && paid.get(Calendar.MONTH) + 1 == body.getIntValue("query_month")) {
                JSONObject item = new JSONObject();
                JSONObject names = seed.getJSONObject("wishboxes").getJSONObject(order.getString("wishbox_id"));
                item.put("order_no", order.getString("order_no"));
                item.put("machine_name", names == null ? "" : names.getString("machine_name"));
                item.put("store_name", names == null ? "" : names.getString("store_name"));
                item.put("pay_datetime", format("yyyy-MM-dd HH:mm:ss", paid.getTimeInMillis()));
                item.put("pay_month", paid.get(Calendar.MONTH) + 1);
                item.put("pay_day", paid.get(Calendar.DAY_OF_MONTH));
                item.put("pay_time", format("HH:mm", paid.getTimeInMillis()));
                item.put("pay_amt", order.getIntValue("amount"));
                item.put("payment_kind", order.getString("channel"));
                found.add(0, item);
            }
        }
        JSONObject data = new JSONObject();
        data.put("total_count", found.size());
        data.put("list_order_history", page(found, body));
        return ok(data);
    }

    private static <T> List<T> page(List<T> items, JSONObject body) {
        int from = Math.min(Math.max(body.getIntValue("start_index"), 0), items.size());
        int count = body.containsKey("limit_count") ? Math.max(body.getIntValue("limit_count"), 0) : items.size();
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + count)));
    }

    private Set<Integer> readBy(JSONObject customer) {
        return readNotices.computeIfAbsent(customer.getIntValue("customer_id"), id -> new HashSet<>());
    }

    private JSONObject noticeList(JSONObject customer, JSONObject body) {
        List<JSONObject> notices = new ArrayList<>();
        for (Object value : seed.getJSONArray("notices")) {
            JSONObject notice = (JSONObject) value;
            JSONObject item = new JSONObject();
            item.put("notice_id", notice.getIntValue("notice_id"));
            item.put("notice_title", notice.getString("notice_title"));
            item.put("push_jp_datetime", notice.getString("push_jp_datetime"));
            item.put("informed_flg", readBy(customer).contains(notice.getIntValue("notice_id")));
            notices.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("total_count", notices.size());
        data.put("list_notice", page(notices, body));
        return ok(data);
    }

    /** One notice; reading it marks it read for the customer. */
    private JSONObject noticeDetail(JSONObject customer, JSONObject body) {
        for (Object value : seed.getJSONArray("notices")) {
            JSONObject notice = (JSONObject) value;
            if (notice.getString("notice_id").equals(body.getString("notice_id"))) {
                readBy(customer).add(notice.getIntValue("notice_id"));
                return ok(notice);
            }
        }
        return fail("024", "notice not found");
    }
}
