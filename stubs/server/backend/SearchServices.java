// Stands in for the app's backend: ticket search (cities, stations, the shifts of a day) and notices.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchServices {
    private SearchServices() {
    }

    static void register(Backend b) {
        b.on("queryStartCity", c -> areas(c, "is_start"));
        b.on("queryArriveCity", c -> areas(c, "is_arrive"));
        b.on("queryStation", SearchServices::stations);
        for (String mti : new String[] {"queryShiftSTS", "queryShiftSTA", "queryShiftATS", "queryShiftATA"}) {
            b.on(mti, SearchServices::shifts);
        }
        b.on("queryNewsList", SearchServices::notices);
        b.on("queryNewsInf", SearchServices::notice);
    }

    /** The areas a trip may start (is_start) or end (is_arrive) in. */
    static Object areas(Call c, String flag) {
        JSONArray list = new JSONArray();
        for (JSONObject area : Backend.list(c.backend.seed, "areas")) {
            if ("1".equals(area.optString(flag))) {
                list.put(Backend.obj("id", area.optString("id"), "areaname", area.optString("areaname")));
            }
        }
        return Backend.obj("areaList", list);
    }

    /** The stations of the area areaId. */
    static Object stations(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject station : Backend.list(c.backend.seed, "stations")) {
            if (station.optString("area_id").equals(c.param("areaId"))) {
                list.put(station);
            }
        }
        return Backend.obj("stationList", list);
    }

    static JSONObject station(Backend b, String stationno) {
        for (JSONObject station : Backend.list(b.seed, "stations")) {
            if (station.optString("stationno").equals(stationno)) {
                return station;
            }
        }
        return new JSONObject();
    }

    /** The sections of the date from the start station or area to the arrival station or area. */
    static Object shifts(Call c) {
        OrderServices.expire(c.backend);
        JSONArray list = new JSONArray();
        for (JSONObject section : c.backend.table("sections").values()) {
            if (section.optString("date").equals(c.param("date"))
                    && matches(c, section.optString("start_stationno"), "startStation", "startArea")
                    && matches(c, section.optString("arrive_stationno"), "arriveStation", "arriveArea")) {
                list.put(shift(c.backend, section));
            }
        }
        return Backend.obj("shiftList", list);
    }

    /** A station param names the station; an area param takes every station of the area. */
    static boolean matches(Call c, String stationno, String stationParam, String areaParam) {
        if (c.params.containsKey(stationParam)) {
            return stationno.equals(c.param(stationParam));
        }
        return station(c.backend, stationno).optString("area_id").equals(c.param(areaParam));
    }

    /** Seats left of a section: its seats less those sold. */
    static int seatsLeft(JSONObject section) {
        return section.optInt("seats") - section.optInt("sold");
    }

    /** A section as the shift list shows it: a stopped or sold-out one has status "2". */
    static JSONObject shift(Backend b, JSONObject section) {
        int left = seatsLeft(section);
        boolean selling = "1".equals(section.optString("shift_status")) && left > 0;
        return Backend.obj("sectionid", section.optString("sectionid"), "shift_status", selling ? "1" : "2",
                "start_time", section.optString("start_time"), "arrive_time", section.optString("arrive_time"),
                "start_station", station(b, section.optString("start_stationno")).optString("stationname"),
                "end_station", station(b, section.optString("arrive_stationno")).optString("stationname"),
                "by_way_of", section.optString("by_way_of"), "price", section.optString("price"),
                "favourable_price", section.optString("favourable_price"),
                "surplus_ticket", left <= 5 ? "紧张" : String.valueOf(left));
    }

    /** is_stick "1": the notices of the search tab's banner; "": all of them. */
    static Object notices(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject notice : Backend.list(c.backend.seed, "notices")) {
            if (c.param("is_stick").isEmpty() || c.param("is_stick").equals(notice.optString("is_stick"))) {
                list.put(Backend.obj("id", notice.optString("id"), "title", notice.optString("title"),
                        "create_date", notice.optString("create_date")));
            }
        }
        return Backend.obj("dataList", list);
    }

    static Object notice(Call c) {
        for (JSONObject notice : Backend.list(c.backend.seed, "notices")) {
            if (notice.optString("id").equals(c.param("id"))) {
                return Backend.obj("news", Backend.copy(notice, "id", "is_stick"));
            }
        }
        throw new Backend.Fail("E2", "公告不存在");
    }
}
