// Stands in for the app's backend: members, login, the session heartbeat and the account tab's counters.
package backend;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class AccountServices {
    /** States of a paid order (the "paid" list); current ones still have an unused ticket before departure. */
    static final List<String> PAID = Arrays.asList("1", "3", "4", "6", "8");

    private AccountServices() {
    }

    static void register(Backend b) {
        b.on("member_login", AccountServices::login);
        b.on("member_is_login", AccountServices::isLogin);
        b.on("member_userinfo", c -> profile(c.member()));
        b.on("member_userinfo_count", AccountServices::counts);
    }

    /** mobile + plain password; the Body is the profile and the session id, also sent as a cookie. */
    static Object login(Call c) {
        JSONObject member = c.backend.table("members").get(c.param("mobile"));
        if (member == null || !Backend.digest("SHA-256", c.param("password")).equals(member.optString("password"))) {
            throw new Backend.Fail("E1", "手机号或密码错误");
        }
        return Backend.put(profile(member), "sessionId", c.login(member));
    }

    static Object isLogin(Call c) {
        if (c.memberOrNull() == null) {
            throw new Backend.Fail("C111", "用户未登录");
        }
        return null;
    }

    /** The member as the app reads it: everything but the password hash. */
    static JSONObject profile(JSONObject member) {
        return Backend.copy(member, "password");
    }

    /** orderCount "unpaid,ended,current", taxiOrderCount and msgCount (unread) of the session's member. */
    static Object counts(Call c) {
        String userid = c.member().optString("userid");
        String now = Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss");
        int unpaid = 0;
        int ended = 0;
        int current = 0;
        for (JSONObject order : c.backend.table("orders").values()) {
            String status = order.optString("order_status");
            if (!userid.equals(order.optString("userid"))) {
                continue;
            } else if ("2".equals(status)) {
                unpaid++;
            } else if (PAID.contains(status) && order.optString("start_time").compareTo(now) > 0 && hasUnused(order)) {
                current++;
            } else if (PAID.contains(status)) {
                ended++;
            }
        }
        return Backend.obj("orderCount", unpaid + "," + ended + "," + current,
                "taxiOrderCount", String.valueOf(count(c, "taxiOrders", userid, null)),
                "msgCount", String.valueOf(count(c, "messages", userid, "0")));
    }

    static boolean hasUnused(JSONObject order) {
        for (JSONObject ticket : Backend.list(order, "ticketList")) {
            if ("0".equals(ticket.optString("ticket_status"))) {
                return true;
            }
        }
        return false;
    }

    /** The member's records in a table; with readStatus, only those with that read_status. */
    static int count(Call c, String table, String userid, String readStatus) {
        int n = 0;
        for (JSONObject record : c.backend.table(table).values()) {
            if (userid.equals(record.optString("userid"))
                    && (readStatus == null || readStatus.equals(record.optString("read_status")))) {
                n++;
            }
        }
        return n;
    }
}
