// Stands in for the app's backend, which can't be had here: the HTTP core, state, sessions and the Java API.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET or POST /services/servlet/simple?mti=SERVICE&... answers the envelope
 * {"RespCode","RespDesc","Hash","Body"}; other paths are pages (plain text, images, files).
 * State lives in named tables of JSON records; seed.json gives the reference data.
 * Each area file (StartServices, AccountServices...) registers its handlers in the constructor.
 */
public class Backend {
    public static final int DEFAULT_PORT = 8180;
    static final long SESSION_IDLE = 30 * 60 * 1000L;
    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /** One service of the servlet: returns the Body (JSONObject, JSONArray or null for {}). */
    public interface Service {
        Object answer(Call call) throws Exception;
    }

    /** One page outside the servlet: writes its own reply. */
    public interface Page {
        void serve(Call call) throws Exception;
    }

    /** An answer other than "0000": code and the message the app shows. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final JSONObject seed;
    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private long serial = 100000000000L;
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (JSONObject member : list(seed, "members")) {
                member.put("password", digest("SHA-256", member.getString("password")));
                table("members").put(member.getString("mobile"), member);
            }
            for (JSONObject message : list(seed, "messages")) {
                table("messages").put(message.getString("id"), message);
            }
            // Shifts run every day: one section per shift and day, today and the next 7 days.
            for (int day = 0; day < 8; day++) {
                String date = format(now() + day * 86400000L, "yyyy-MM-dd");
                for (JSONObject shift : list(seed, "shifts")) {
                    JSONObject section = new JSONObject(shift.toString());
                    String id = shift.getString("id") + date.replace("-", "");
                    section.put("sectionid", id).put("date", date).put("sold", "0");
                    table("sections").put(id, section);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        StartServices.register(this);
        AccountServices.register(this);
        SearchServices.register(this);
        OrderServices.register(this);
        AirportServices.register(this);
        MoreServices.register(this);
        MiscServices.register(this);
        OrderQueryServices.register(this);
        TaxiServices.register(this);
    }

    /** Starts on 127.0.0.1 at the given port, or at a free one when port is 0. */
    public synchronized Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's own address, for the URLs it hands out. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The billing stand-in's one switch, reachable only from Java: marks an unpaid order (status 2)
     * paid (status 1) and issues one ticket per seat.
     */
    public synchronized JSONObject markPaid(String orderNo) {
        OrderServices.expire(this);
        JSONObject order = table("orders").get(orderNo);
        if (order == null || !"2".equals(order.optString("order_status"))) {
            throw new Fail("E3", "订单不是待支付状态");
        }
        JSONArray tickets = new JSONArray();
        for (int i = 0; i < order.optInt("ticket_num"); i++) {
            tickets.put(obj("ticket_no", nextId(), "order_no", orderNo, "ticket_status", "0",
                    "ticket_type", order.optString("ticket_type"), "ticket_price", order.optString("ticket_price"),
                    "passenger_mobile", order.optString("notice_mobiles"),
                    "passenger_name", order.optString("passenger_name")));
        }
        put(order, "paid_time", format(now(), "yyyy-MM-dd HH:mm:ss"));
        put(order, "ticketList", tickets);
        return put(order, "order_status", "1");
    }

    /** The taxi dispatch's one switch, reachable only from Java: a driver takes a waiting taxi order (call_status 1 to 2). */
    public synchronized JSONObject assignDriver(String orderId, String carplate, String driverMobile) {
        return TaxiServices.assign(this, orderId, carplate, driverMobile);
    }

    /** The last SMS code "sent" to a mobile, as its owner reads it on the phone; null if none. */
    public synchronized String smsCode(String mobile) {
        JSONObject sms = table("smsCodes").get(mobile);
        return sms == null ? null : sms.optString("code");
    }

    public void on(String mti, Service service) {
        services.put(mti, service);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** A named table of records, created empty on first use. */
    public synchronized Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized String nextId() {
        return String.valueOf(++serial);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /** Opens a session for the member; sessions end after SESSION_IDLE without a request. */
    String openSession(JSONObject member) {
        String token = digest("MD5", member.optString("mobile") + nextId() + Math.random());
        table("sessions").put(token, obj("mobile", member.optString("mobile"), "seen", now()));
        return token;
    }

    JSONObject sessionMember(String token) {
        JSONObject session = token == null ? null : table("sessions").get(token);
        if (session == null || now() - session.optLong("seen") > SESSION_IDLE) {
            table("sessions").remove(token);
            return null;
        }
        put(session, "seen", now());
        return table("members").get(session.optString("mobile"));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(this, exchange);
            String path = exchange.getRequestURI().getPath();
            if ("/services/servlet/simple".equals(path)) {
                answer(call);
            } else if (pages.containsKey(path)) {
                pages.get(path).serve(call);
            } else {
                call.reply(404, "text/plain;charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void answer(Call call) throws IOException {
        String mti = call.param("mti");
        // CacheSyncService's hand-built URL lost its "&mti=": a bare latest_date is that service.
        if (mti.isEmpty() && call.params.containsKey("latest_date")) {
            mti = "DataUpdateQueryService";
        }
        String code = "0000";
        String message = "操作成功";
        Object body = null;
        try {
            Service service = services.get(mti);
            if (service == null) {
                throw new Fail("E1", "不支持的服务：" + mti);
            }
            body = service.answer(call);
            if (call.message != null) {
                message = call.message;
            }
        } catch (Fail fail) {
            code = fail.code;
            message = fail.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = "9999";
            message = "系统繁忙，请稍候再试";
        }
        if (body == null) {
            body = new JSONObject();
        }
        JSONObject envelope = obj("RespCode", code, "RespDesc", message,
                "Hash", digest("MD5", body.toString()), "Body", body);
        call.reply(200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Local time in Asia/Shanghai, the zone the app reads the server's times in. */
    public static String format(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        return format.format(new Date(time));
    }

    /** A local time in Asia/Shanghai, as format writes it with the pattern, in millis; IllegalArgumentException if it isn't one. */
    public static long parse(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        format.setLenient(false);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** Whether the minutes after a time ("yyyy-MM-dd HH:mm:ss", Asia/Shanghai) have run out. */
    boolean elapsed(String time, long minutes) {
        return parse(time, "yyyy-MM-dd HH:mm:ss") + minutes * 60000L <= now();
    }

    public static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A record from key/value pairs. */
    public static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A copy of the record without the keys given. */
    public static JSONObject copy(JSONObject o, String... without) {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(copy, key, o.opt(key));
        }
        for (String key : without) {
            copy.remove(key);
        }
        return copy;
    }

    /** The records of an array in a record (of the seed, say); empty if absent. */
    public static Iterable<JSONObject> list(JSONObject o, String key) {
        JSONArray array = o.optJSONArray(key);
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            records.add(array.optJSONObject(i));
        }
        return records;
    }
}
