// Stands in for the app's backend: a shift's detail, orders that lock seats for lock_time minutes, the
// pay request and pay page (billing stand-in: it never takes money, only Backend.markPaid pays), the
// order detail and cancelling an unpaid order.
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderServices {
    private OrderServices() {
    }

    static void register(Backend b) {
        b.on("queryShiftInf", OrderServices::shiftInfo);
        b.on("CoachCreateOrderService", OrderServices::create);
        b.on("CoachOrderPaymentService", OrderServices::pay);
        b.on("CoachGoOnOrderPaymentService", OrderServices::pay);
        b.on("queryOrderInf", OrderServices::orderInfo);
        b.on("CoachBlankOutOrderService", OrderServices::blankOut);
        b.page("/pay/cashier", OrderServices::cashier);
    }

    /** The shift on a date and its ticket types; C2 when it has stopped selling or has no seat left. */
    static Object shiftInfo(Call c) {
        c.member();
        JSONObject section = sellable(c, c.param("sectionId"));
        return Backend.obj("shiftInf", Backend.obj("start_time", section.optString("start_time"),
                "arrive_time", section.optString("arrive_time"), "service_price", section.optString("service_price"),
                "start_station", SearchServices.station(c.backend, section.optString("start_stationno")).optString("stationname"),
                "arrive_station", SearchServices.station(c.backend, section.optString("arrive_stationno")).optString("stationname"),
                "shift_date", section.optString("date"), "sysdate", Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss"),
                "surplus_ticket", String.valueOf(SearchServices.seatsLeft(section)), "ticket_num", section.optString("ticket_num"),
                "sectionid", section.optString("sectionid"), "lock_time", section.optString("lock_time")),
                "ticketInf", section.optJSONArray("ticketTypes"));
    }

    /** An unpaid order (status 2) of one ticket type; its seats stay locked until it is paid, cancelled or expires. */
    static Object create(Call c) {
        JSONObject member = c.member();
        JSONObject section = sellable(c, c.param("section_id"));
        int count = c.param("ticket_num").matches("\\d{1,3}") ? Integer.parseInt(c.param("ticket_num")) : 0;
        if (count < 1 || count > section.optInt("ticket_num")) {
            throw new Backend.Fail("E1", "每单可购买1至" + section.optString("ticket_num") + "张票");
        } else if (count > SearchServices.seatsLeft(section)) {
            throw new Backend.Fail("E3", "余票不足，仅剩" + SearchServices.seatsLeft(section) + "张");
        } else if (!c.param("notice_mobiles").matches("1\\d{10}")) {
            throw new Backend.Fail("E1", "手机号格式不正确");
        }
        JSONObject type = null;
        for (JSONObject candidate : Backend.list(section, "ticketTypes")) {
            type = c.param("ticket_type_id").equals(candidate.optString("ticket_type_id")) ? candidate : type;
        }
        if (type == null) {
            throw new Backend.Fail("E1", "票型不存在");
        }
        JSONObject from = SearchServices.station(c.backend, section.optString("start_stationno"));
        JSONObject to = SearchServices.station(c.backend, section.optString("arrive_stationno"));
        String price = type.optString("favourable_price");
        String payMoney = new BigDecimal(price).multiply(BigDecimal.valueOf(count)).setScale(2).toPlainString();
        String now = Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss");
        String startTime = section.optString("date") + " " + section.optString("start_time") + ":00";
        JSONObject order = Backend.obj("order_no", c.backend.nextId(), "userid", member.optString("userid"),
                "order_status", "2", "section_id", section.optString("sectionid"),
                "line_no", section.optString("line_no"), "line_name", section.optString("line_name"), "image_id", section.optString("image_id"),
                "start_city", area(c, from), "arrive_city", area(c, to),
                "start_station", from.optString("stationname"), "arrive_station", to.optString("stationname"),
                "start_time", startTime, "arrive_time", section.optString("arrive_time"), "start_date", section.optString("date"),
                "ticket_num", String.valueOf(count), "ticket_type", type.optString("type_name"),
                "ticket_type_id", type.optString("ticket_type_id"), "ticket_price", price, "pay_money", payMoney,
                "notice_mobiles", c.param("notice_mobiles"), "passenger_name", member.optString("realname"),
                "create_time", now, "locked_time", now, "lock_time", section.optString("lock_time"),
                "refund_time", section.optString("refund_time"), "refund_money", section.optString("refund_money"),
                "share_content", "我买了" + startTime.substring(0, 16) + from.optString("stationname") + "到"
                        + to.optString("stationname") + "的机场快线车票");
        c.backend.table("orders").put(order.optString("order_no"), order);
        Backend.put(section, "sold", String.valueOf(section.optInt("sold") + count));
        return Backend.obj("order_no", order.optString("order_no"), "start_city_name", order.optString("start_city"),
                "arrive_city_name", order.optString("arrive_city"), "start_station", order.optString("start_station"),
                "arrive_station", order.optString("arrive_station"), "start_time", startTime,
                "arrive_time", order.optString("arrive_time"), "start_date", order.optString("start_date"),
                "ticket_moneys", price, "pay_money", payMoney, "pay_ways", "1,5",
                "ticket_type_name", order.optString("ticket_type"), "refund_time", order.optString("refund_time"),
                "refund_money", order.optString("refund_money"));
    }

    /** Starts paying an unpaid order: pay way 1 gets the Alipay client's order string, pay way 5 the pay page's URL. */
    static Object pay(Call c) {
        JSONObject order = unpaid(c, c.param("order_no"));
        String no = order.optString("order_no");
        String info;
        if ("5".equals(c.param("pay_way"))) {
            info = c.backend.base() + "/pay/cashier?order_no=" + no;
        } else if ("1".equals(c.param("pay_way"))) {
            info = "out_trade_no=\"" + no + "\"&total_fee=\"" + order.optString("pay_money") + "\"";
        } else {
            throw new Backend.Fail("E1", "不支持的支付方式");
        }
        return Backend.obj("strOrderInfo", info, "pay_status", "0",
                "lock_time", order.optString("lock_time"), "locked_time", order.optString("locked_time"));
    }

    /** The order, its tickets (none before it is paid) and the check-in window in minutes. */
    static Object orderInfo(Call c) {
        JSONObject order = own(c, c.param("orderNo"));
        JSONObject ticketing = c.backend.seed.optJSONObject("ticketing");
        JSONArray tickets = order.optJSONArray("ticketList");
        return Backend.obj("orderInf", Backend.copy(order, "ticketList"),
                "ticketList", tickets == null ? new JSONArray() : tickets,
                "beforecartime", ticketing.optString("beforecartime"), "endcartime", ticketing.optString("endcartime"));
    }

    /** Cancels an unpaid order (status 9) and frees its seats. */
    static Object blankOut(Call c) {
        cancel(c.backend, unpaid(c, c.param("order_no")));
        c.message = "订单已取消";
        return null;
    }

    /** The pay page of pay way 5: it shows the order and takes no payment, so an unpaid order stays unpaid. */
    static void cashier(Call c) throws Exception {
        expire(c.backend);
        JSONObject order = c.backend.table("orders").get(c.param("order_no"));
        String text = order == null ? "订单不存在"
                : "订单号：" + order.optString("order_no") + "<br>金额：" + order.optString("pay_money") + "元<br>"
                + ("1".equals(order.optString("order_status")) ? "已支付" : "2".equals(order.optString("order_status"))
                ? "未支付：网页支付暂不可用" : "订单已取消");
        c.reply(200, "text/html;charset=UTF-8", ("<html><body><h3>支付宝网页支付</h3><p>" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unpaid orders whose lock time has run out are cancelled and their seats freed. Every service
     * reading orders or seats calls it first.
     */
    static void expire(Backend b) {
        for (JSONObject order : b.table("orders").values()) {
            if ("2".equals(order.optString("order_status")) && b.elapsed(order.optString("locked_time"), order.optLong("lock_time"))) {
                cancel(b, order);
            }
        }
    }

    static void cancel(Backend b, JSONObject order) {
        Backend.put(order, "order_status", "9");
        JSONObject section = b.table("sections").get(order.optString("section_id"));
        Backend.put(section, "sold", String.valueOf(section.optInt("sold") - order.optInt("ticket_num")));
    }

    /** The session member's order; E2 when there is none. */
    static JSONObject own(Call c, String orderNo) {
        expire(c.backend);
        return c.own("orders", orderNo, "暂无订单信息");
    }

    /** The member's order while it waits for payment; E3 once it is paid, cancelled or expired. */
    static JSONObject unpaid(Call c, String orderNo) {
        JSONObject order = own(c, orderNo);
        if ("9".equals(order.optString("order_status"))) {
            throw new Backend.Fail("E3", "订单已超时或已取消，请重新订票");
        } else if (!"2".equals(order.optString("order_status"))) {
            throw new Backend.Fail("E3", "订单已支付");
        }
        return order;
    }

    /** A section still selling with a seat left and not yet departed; C2 otherwise. */
    static JSONObject sellable(Call c, String sectionId) {
        expire(c.backend);
        JSONObject section = c.backend.table("sections").get(sectionId);
        if (section == null) {
            throw new Backend.Fail("E2", "班次不存在");
        } else if (!"1".equals(section.optString("shift_status")) || SearchServices.seatsLeft(section) <= 0
                || (section.optString("date") + " " + section.optString("start_time"))
                .compareTo(Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm")) <= 0) {
            throw new Backend.Fail("C2", "很抱歉，该班次已停售");
        }
        return section;
    }

    static String area(Call c, JSONObject station) {
        for (JSONObject area : Backend.list(c.backend.seed, "areas")) {
            if (area.optString("id").equals(station.optString("area_id"))) {
                return area.optString("areaname");
            }
        }
        return "";
    }
}
