// Stands in for the app's backend: the member's orders and tickets, refunding tickets and self check-in.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderQueryServices {
    private OrderQueryServices() {
    }

    static void register(Backend b) {
        b.on("queryOrder", OrderQueryServices::orders);
        b.on("queryTicket", OrderQueryServices::tickets);
        b.on("coachCancelOrderService", OrderQueryServices::refund);
        b.on("coachCheckTicketService", OrderQueryServices::checkIn);
    }

    /** status = comma list of order_status values: the member's orders in them, newest first. */
    static Object orders(Call c) {
        List<String> states = Arrays.asList(c.param("status").split(","));
        JSONArray list = new JSONArray();
        for (JSONObject order : own(c)) {
            if (states.contains(order.optString("order_status"))) {
                Map<String, Integer> types = new LinkedHashMap<>();
                for (JSONObject ticket : Backend.list(order, "ticketList")) {
                    types.merge(ticket.optString("ticket_type"), 1, Integer::sum);
                }
                if (types.isEmpty()) {
                    types.put(order.optString("ticket_type"), order.optInt("ticket_num"));
                }
                StringBuilder inf = new StringBuilder();
                types.forEach((type, n) -> inf.append(inf.length() == 0 ? "" : ",").append(type).append(':').append(n));
                JSONObject item = Backend.copy(order, "ticketList", "userid");
                Backend.put(item, "ticket_inf", inf.toString());
                Backend.put(item, "useticketnum", String.valueOf(count(order, "1", "2", "5")));
                list.put(Backend.put(item, "refundticketnum", String.valueOf(count(order, "3", "4"))));
            }
        }
        return Backend.obj("orderList", list);
    }

    /** ticket_status "" = all: the tickets of the member's paid orders, with their order's trip. */
    static Object tickets(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject order : own(c)) {
            for (JSONObject ticket : Backend.list(order, "ticketList")) {
                if (c.param("ticket_status").isEmpty() || c.param("ticket_status").equals(ticket.optString("ticket_status"))) {
                    JSONObject item = Backend.copy(ticket);
                    Backend.put(item, "order_no", order.optString("order_no"));
                    Backend.put(item, "start_time", Backend.format(departure(order), "yyyy-MM-dd HH:mm:ss"));
                    Backend.put(item, "startstationname", order.optString("start_station"));
                    Backend.put(item, "arrivestationname", order.optString("arrive_station"));
                    list.put(Backend.put(item, "image_id", order.optString("image_id")));
                }
            }
        }
        JSONObject ticketing = c.backend.seed.optJSONObject("ticketing");
        return Backend.obj("image_url", c.backend.base() + "/image", "beforecartime", ticketing.optString("beforecartime"),
                "endcartime", ticketing.optString("endcartime"), "ticketList", list);
    }

    /** Refunds unused tickets of a paid order until refund_time minutes before departure; their seats are sold again. */
    static Object refund(Call c) {
        JSONObject order = paidOrder(c);
        if (c.backend.now() > departure(order) - order.optInt("refund_time") * 60000L) {
            throw new Backend.Fail("E5", "已超过退票时间");
        }
        List<JSONObject> tickets = new ArrayList<>();
        for (String no : c.param("ticket_codes").split(",")) {
            tickets.add(unusedTicket(order, no));
        }
        for (JSONObject ticket : tickets) {
            Backend.put(ticket, "ticket_status", "3");
        }
        JSONObject section = c.backend.table("sections").get(order.optString("section_id"));
        Backend.put(section, "sold", String.valueOf(section.optInt("sold") - tickets.size()));
        if (count(order, "0", "1", "2") == 0) {
            Backend.put(order, "order_status", "3");
        }
        c.message = "退票申请已提交，退款将原路返回";
        return null;
    }

    /** Marks an unused ticket used, inside [departure - beforecartime, departure + endcartime] (minutes, seed "ticketing"). */
    static Object checkIn(Call c) {
        JSONObject order = paidOrder(c);
        JSONObject ticket = unusedTicket(order, c.param("ticket_no"));
        long start = departure(order);
        JSONObject ticketing = c.backend.seed.optJSONObject("ticketing");
        if (c.backend.now() < start - ticketing.optInt("beforecartime") * 60000L) {
            throw new Backend.Fail("E6", "未到检票时间");
        } else if (c.backend.now() > start + ticketing.optInt("endcartime") * 60000L) {
            throw new Backend.Fail("E6", "已超过检票时间");
        }
        Backend.put(ticket, "ticket_status", "1");
        c.message = "检票成功";
        return null;
    }

    /** The session member's orders, newest first (unpaid ones past their lock time are cancelled first). */
    static List<JSONObject> own(Call c) {
        OrderServices.expire(c.backend);
        return c.own("orders");
    }

    /** The member's paid order; E4 while unpaid, cancelled or refunded. */
    static JSONObject paidOrder(Call c) {
        JSONObject order = OrderServices.own(c, c.param("order_no"));
        if (!"1".equals(order.optString("order_status"))) {
            throw new Backend.Fail("E4", "订单不是已付款状态");
        }
        return order;
    }

    static JSONObject unusedTicket(JSONObject order, String ticketNo) {
        for (JSONObject ticket : Backend.list(order, "ticketList")) {
            if (ticket.optString("ticket_no").equals(ticketNo)) {
                if (!"0".equals(ticket.optString("ticket_status"))) {
                    throw new Backend.Fail("E5", "车票" + ticketNo + "已使用或已退票");
                }
                return ticket;
            }
        }
        throw new Backend.Fail("E5", "车票" + ticketNo + "不在该订单中");
    }

    /** The order's tickets in any of the states. */
    static int count(JSONObject order, String... states) {
        int n = 0;
        for (JSONObject ticket : Backend.list(order, "ticketList")) {
            n += Arrays.asList(states).contains(ticket.optString("ticket_status")) ? 1 : 0;
        }
        return n;
    }

    /** The order's start_time ("yyyy-MM-dd HH:mm[:ss]", Asia/Shanghai) in millis. */
    static long departure(JSONObject order) {
        return Backend.parse(order.optString("start_time"), "yyyy-MM-dd HH:mm");
    }
}
