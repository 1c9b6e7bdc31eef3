// Stands in for the app's backend: airport taxi orders (airport stations, booking, the member's orders, cancel, resubmit) and the fare estimate.
package backend;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A taxi order's call_status: 1 waiting for a driver, 2 taken by a driver, 3 cancelled by the member,
 * 4 no driver within feedback_time minutes (it may be resubmitted). No driver exists here: only
 * Backend.assignDriver, a Java call, takes an order.
 */
final class TaxiServices {
    static final String FEEDBACK_MINUTES = "10";

    private TaxiServices() {
    }

    static void register(Backend b) {
        b.on("queryAirPortStation", TaxiServices::airports);
        b.on("submitCarOrder", TaxiServices::submit);
        b.on("queryCarOrderList", TaxiServices::orders);
        b.on("queryCarOrderInf", c -> detail(own(c, c.param("orderid"))));
        b.on("cancelBooking", c -> move(own(c, c.param("order_id")), "3", "订单不能取消", "1", "4"));
        b.on("continueSubmitCarOrder", c -> detail(Backend.put(move(own(c, c.param("order_id")), "1", "订单不能重新提交", "4"),
                "create_date", Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss"))));
        b.on("TaxiCalculateService", TaxiServices::price);
    }

    /** The airport stations of the area (areaId); no stationList when it has none. */
    static Object airports(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject station : Backend.list(c.backend.seed, "stations")) {
            if ("1".equals(station.optString("is_airport")) && c.param("areaId").equals(station.optString("area_id"))) {
                list.put(Backend.obj("stationno", station.optString("stationno"), "stationname", station.optString("stationname")));
            }
        }
        return list.length() == 0 ? null : Backend.obj("stationList", list);
    }

    /** A new waiting order of the session's member to (order_type 1) or from (2) an airport station. */
    static Object submit(Call c) {
        JSONObject member = c.member();
        JSONObject airport = SearchServices.station(c.backend, c.param("airport_stationno"));
        if (!"1".equals(airport.optString("is_airport"))) {
            throw new Backend.Fail("E1", "请选择机场");
        } else if (!c.param("order_type").matches("[12]") || c.param("call_address").isEmpty() || c.param("to_address").isEmpty()) {
            throw new Backend.Fail("E1", "订单信息不完整");
        }
        try {
            Backend.parse(c.param("start_date"), "yyyy-MM-dd HH:mm:ss");
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail("E1", "用车时间格式不正确");
        }
        String id = c.backend.nextId();
        JSONObject order = Backend.obj("order_id", id, "userid", member.optString("userid"), "call_status", "1",
                "order_type", c.param("order_type"), "call_address", c.param("call_address"),
                "to_address", c.param("to_address"), "call_time", c.param("start_date"),
                "create_date", Backend.format(c.backend.now(), "yyyy-MM-dd HH:mm:ss"), "feedback_time", FEEDBACK_MINUTES,
                "airport_stationno", c.param("airport_stationno"),
                "airport_longitude", airport.optString("longitude"), "airport_latitude", airport.optString("latitude"));
        for (String key : new String[] {"longitude", "latitude"}) {
            if (!c.param(key).isEmpty()) {
                Backend.put(order, key, c.param(key));
            }
        }
        c.backend.table("taxiOrders").put(id, order);
        return detail(order);
    }

    /** status = comma list of call_status values ("" = all): the member's orders in them, newest first. */
    static Object orders(Call c) {
        expire(c.backend);
        JSONArray list = new JSONArray();
        for (JSONObject order : c.own("taxiOrders")) {
            if (c.param("status").isEmpty() || ("," + c.param("status") + ",").contains("," + order.optString("call_status") + ",")) {
                list.put(Backend.obj("order_id", order.optString("order_id"), "call_status", order.optString("call_status"),
                        "call_address", order.optString("call_address"), "to_address", order.optString("to_address"),
                        "call_time", order.optString("call_time"), "order_type", order.optString("order_type")));
            }
        }
        return Backend.obj("orderList", list);
    }

    /** The fare for distance metres in area_id (an area name): the base fare up to base_km, then per_km, in whole yuan. */
    static Object price(Call c) {
        for (JSONObject tariff : Backend.list(c.backend.seed, "taxiTariffs")) {
            if (tariff.optString("area").equals(c.param("area_id"))) {
                double km;
                try {
                    km = Double.parseDouble(c.param("distance")) / 1000;
                } catch (NumberFormatException e) {
                    throw new Backend.Fail("E1", "距离不正确");
                }
                double fare = tariff.optDouble("base") + Math.max(0, km - tariff.optDouble("base_km")) * tariff.optDouble("per_km");
                return Backend.obj("price", String.valueOf(Math.round(fare)));
            }
        }
        throw new Backend.Fail("E1", "该地区暂无计价标准");
    }

    /** A driver takes a waiting order: call_status 1 → 2. */
    static JSONObject assign(Backend b, String orderId, String carplate, String driverMobile) {
        expire(b);
        JSONObject order = b.table("taxiOrders").get(orderId);
        if (order == null || !"1".equals(order.optString("call_status"))) {
            throw new Backend.Fail("E3", "订单不是等待中状态");
        }
        Backend.put(order, "carplate", carplate);
        Backend.put(order, "driver_mobile", driverMobile);
        return Backend.put(order, "call_status", "2");
    }

    /** Waiting orders that no driver took within feedback_time minutes fail (4). */
    static void expire(Backend b) {
        for (JSONObject order : b.table("taxiOrders").values()) {
            if ("1".equals(order.optString("call_status")) && b.elapsed(order.optString("create_date"), order.optLong("feedback_time"))) {
                Backend.put(order, "call_status", "4");
            }
        }
    }

    /** The session member's order; E2 when there is none. */
    static JSONObject own(Call c, String orderId) {
        expire(c.backend);
        return c.own("taxiOrders", orderId, "订单不存在");
    }

    /** Moves the order to status when it is in one of from; E3 with the refusal otherwise. */
    static JSONObject move(JSONObject order, String status, String refusal, String... from) {
        if (!Arrays.asList(from).contains(order.optString("call_status"))) {
            throw new Backend.Fail("E3", refusal);
        }
        return Backend.put(order, "call_status", status);
    }

    /** orderInf, and orderDetailInf once a driver took it. */
    static JSONObject detail(JSONObject order) {
        JSONObject body = Backend.obj("orderInf", Backend.copy(order, "userid", "carplate", "driver_mobile"));
        return "2".equals(order.optString("call_status"))
                ? Backend.put(body, "orderDetailInf", Backend.obj("carplate", order.optString("carplate"),
                        "driver_mobile", order.optString("driver_mobile")))
                : body;
    }
}
