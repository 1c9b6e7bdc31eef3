// Stands in for the app's backend: one request to it, its params and its caller's session.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Call {
    public final Backend backend;
    /** Query string and urlencoded body, merged; auth, v, t and mac are there and ignored. */
    public final Map<String, String> params = new HashMap<>();
    public final HttpExchange exchange;
    /** A POST's body as sent (an uploaded image, say); empty for a GET. */
    public byte[] body = new byte[0];
    /** The success message (RespDesc) when "操作成功" isn't the one the app shows. */
    public String message;

    Call(Backend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.exchange = exchange;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod())) {
            body = exchange.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The param's value, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The session's member, or L1 when the session is missing or expired. */
    public JSONObject member() {
        JSONObject member = memberOrNull();
        if (member == null) {
            throw new Backend.Fail("L1", "登录超时，请重新登录");
        }
        return member;
    }

    /** The session's member from the Cookie header, sent as "JSESSIONID=token" or a bare token. */
    public JSONObject memberOrNull() {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        for (String cookie : cookies == null ? List.<String>of() : cookies) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                JSONObject member = pair.length == 1 || "JSESSIONID".equals(pair[0])
                        ? backend.sessionMember(pair[pair.length - 1]) : null;
                if (member != null) {
                    return member;
                }
            }
        }
        return null;
    }

    /** The session member's records of a table, newest first; L1 without a session. */
    public List<JSONObject> own(String table) {
        String userid = member().optString("userid");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : backend.table(table).values()) {
            if (userid.equals(record.optString("userid"))) {
                records.add(0, record);
            }
        }
        return records;
    }

    /** The session member's record of a table by its key; L1 without a session, E2 with the refusal when it has none. */
    public JSONObject own(String table, String key, String refusal) {
        String userid = member().optString("userid");
        JSONObject record = backend.table(table).get(key);
        if (record == null || !userid.equals(record.optString("userid"))) {
            throw new Backend.Fail("E2", refusal);
        }
        return record;
    }

    /** Logs the member in: a new session, sent back as a cookie; returns its id. */
    public String login(JSONObject member) {
        String token = backend.openSession(member);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
        return token;
    }

    public void reply(int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
