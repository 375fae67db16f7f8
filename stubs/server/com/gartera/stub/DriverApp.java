package com.gartera.stub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * The driver's app: driver_of_the_month. Its other calls are answered elsewhere: get_months and
 * get_driver_performance by Vehicles, the driver's card by Core.get_profile.
 * A trip is a challan (challans: challan_date yyyy-MM-dd, driver_id, vehicle_no, net_weight); its quantity is its
 * net weight, 0 while it has none.
 */
final class DriverApp {

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("driver_of_the_month", DriverApp::driverOfTheMonth);
    }

    /** month -> the drivers who made trips that month, ranked by quantity, then trips. */
    static JSONObject driverOfTheMonth(Map<String, String> params) throws Exception {
        YearMonth month = month(params.get("month"));
        if (month == null) return Core.failed("Choose a month");
        JSONArray drivers = Data.list("drivers");
        List<JSONObject> ranked = new ArrayList<>();
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject d = drivers.getJSONObject(i);
            List<JSONObject> trips = trips(month, d.getString("user_id"));
            if (trips.isEmpty()) continue;
            double qty = 0;
            for (JSONObject c : trips) qty += qty(c);
            ranked.add(new JSONObject().put("driver_id", d.getString("user_id")).put("user_image", d.optString("user_image"))
                    .put("driver_name", d.getString("name")).put("trips", String.valueOf(trips.size()))
                    .put("qty", String.format(Locale.ROOT, "%.2f", qty)));
        }
        ranked.sort((a, b) -> {
            int byQty = Double.compare(Double.parseDouble(b.optString("qty")), Double.parseDouble(a.optString("qty")));
            return byQty != 0 ? byQty : Integer.compare(b.optInt("trips"), a.optInt("trips"));
        });
        return new JSONObject().put("message", "success").put("img_url", "https://www.fleet-api.example/uploads/drivers/")
                .put("result", new JSONArray(ranked));
    }

    private static List<JSONObject> trips(YearMonth month, String driverId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : Data.filter("challans", "driver_id", driverId)) {
            if (c.getString("challan_date").startsWith(month.toString())) found.add(c);
        }
        return found;
    }

    private static double qty(JSONObject challan) {
        String net = challan.optString("net_weight");
        return net.isEmpty() ? 0 : Double.parseDouble(net);
    }

    private static YearMonth month(String s) {
        try {
            return YearMonth.parse(s == null ? "" : s);
        } catch (Exception e) {
            return null;
        }
    }
}
