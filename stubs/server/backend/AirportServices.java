// Stands in for the app's backend: airport traffic (airports, city terminals, downtown and intercity bus lines, taxi and light-rail pages).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class AirportServices {
    private AirportServices() {
    }

    static void register(Backend b) {
        b.on("AirportAirService", c -> Backend.obj("airportList", c.backend.seed.optJSONArray("airports")));
        b.on("AirportTerminalService", c -> Backend.obj("terminalList", rows(c, "terminals", null)));
        b.on("AirportDownTownService", c -> Backend.obj("airportDownTownList", rows(c, "downtownLines", "airtype")));
        b.on("AirportCitySerice", c -> Backend.obj("airportCityList", rows(c, "intercityLines", "type")));
        b.on("AirportTownContentService", c -> line(c, "downtownLines"));
        b.on("AirportCityContentService", c -> line(c, "intercityLines"));
        b.on("AirportTaxiCgService", AirportServices::info);
    }

    /** The seed's records of the airport in the id param and, when a direction key is given, of that direction. */
    static JSONArray rows(Call c, String seedKey, String direction) {
        JSONArray rows = new JSONArray();
        for (JSONObject record : Backend.list(c.backend.seed, seedKey)) {
            if (record.optString("airport_id").equals(c.param("id"))
                    && (direction == null || record.optString(direction).equals(c.param(direction)))) {
                rows.put(Backend.copy(record, "airport_id"));
            }
        }
        return rows;
    }

    /** One line's detail, by its id. */
    static Object line(Call c, String seedKey) {
        for (JSONObject record : Backend.list(c.backend.seed, seedKey)) {
            if (record.optString("id").equals(c.param("id"))) {
                return Backend.copy(record, "airport_id");
            }
        }
        throw new Backend.Fail("E2", "暂无该线路信息");
    }

    /** The taxi and light-rail pages of the airport: both lists, since both screens send this one request. */
    static Object info(Call c) {
        JSONArray taxi = new JSONArray();
        JSONArray lightRail = new JSONArray();
        for (JSONObject record : Backend.list(c.backend.seed, "airportInfo")) {
            if (record.optString("airport_id").equals(c.param("id"))) {
                taxi.put(Backend.obj("content", record.optString("taxi")));
                lightRail.put(Backend.obj("content", record.optString("lightRail")));
            }
        }
        return Backend.obj("airportTaxiList", taxi, "airportCgList", lightRail);
    }
}
