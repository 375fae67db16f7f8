package com.gartera.stub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Vehicles and drivers masters: get_vehicle_list and get_driver (for every caller), get_months,
 * get_vehicle_performance, get_driver_performance.
 *
 * The rule for papers and licences: a paper (insurance, pollution, fitness, road tax, permit) or a licence is
 * expired when its expiry date is before today, expiring when it falls from today to today + 30 days, active after
 * that. A vehicle is in the worst state of its papers (expired, then expiring, then active); a driver in the state
 * of the licence. Performance: the challans of the month (challan_date), per vehicle or per driver.
 */
final class Vehicles {

    static final int EXPIRING_DAYS = 30;
    static final String[] PAPERS = {"insurance", "polution", "fitness", "road_tax", "permit"};
    static final String[] STATES = {"active", "expiring", "expired"};

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_vehicle_list", Vehicles::getVehicleList);
        endpoints.put("get_driver", Vehicles::getDriver);
        endpoints.put("get_months", Vehicles::getMonths);
        endpoints.put("get_vehicle_performance", Vehicles::getVehiclePerformance);
        endpoints.put("get_driver_performance", Vehicles::getDriverPerformance);
    }

    /** "active", "expiring" or "expired" for an expiry date (yyyy-MM-dd or dd-MM-yyyy); "" when there is none. */
    static String state(String expiry) {
        LocalDate date = date(expiry);
        if (date == null) return "";
        if (date.isBefore(Data.today())) return "expired";
        return date.isAfter(Data.today().plusDays(EXPIRING_DAYS)) ? "active" : "expiring";
    }

    /** A date written yyyy-MM-dd or dd-MM-yyyy (a time after it is ignored), or null. */
    static LocalDate date(String text) {
        if (text == null || text.length() < 10) return null;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(text.substring(0, 10), DateTimeFormatter.ofPattern(pattern));
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** The vehicle's fields, a flag {paper}_{state} ("1" or "0") for each paper and state, and its own state. */
    static JSONObject vehicleRow(JSONObject vehicle) throws Exception {
        JSONObject row = new JSONObject(vehicle.toString());
        int worst = -1;
        for (String paper : PAPERS) {
            String state = state(vehicle.optString(paper + "_expiry"));
            for (String s : STATES) row.put(paper + "_" + s, s.equals(state) ? "1" : "0");
            worst = Math.max(worst, Arrays.asList(STATES).indexOf(state));
        }
        row.put("state", worst < 0 ? "" : STATES[worst]);
        return row;
    }

    /**
     * Vehicles, for every caller of the name: each vehicle's fields with its paper flags and state (the tracking
     * states all, moving, idle and no_signal are the :8081 text list's, answered by Vts). Filters when
     * given: action ""/active/expiring/expired picks the vehicles in that state; purchase_type picks vehicles or
     * tankers; imei_no one vehicle. data counts every vehicle by state (all = their sum). noT2And4 is accepted:
     * the data holds no vehicle of the types it leaves out.
     */
    static Object getVehicleList(Map<String, String> params) throws Exception {
        String action = params.getOrDefault("action", "");
        if (Arrays.asList("all", "moving", "idle", "no_signal").contains(action)) return Vts.vehicleList(action);
        String purchaseType = params.getOrDefault("purchase_type", "");
        String imei = params.getOrDefault("imei_no", "");
        JSONArray vehicles = Data.list("vehicles");
        JSONArray result = new JSONArray();
        Map<String, Integer> counts = counts();
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject row = vehicleRow(vehicles.getJSONObject(i));
            count(counts, row.getString("state"));
            // diesel: "Purchase with Issue" goes to a vehicle, "Purchase Only" into a tanker
            boolean tanker = row.optString("type").equals("tanker");
            if (purchaseType.equals("Purchase with Issue") && tanker || purchaseType.equals("Purchase Only") && !tanker) continue;
            if (!imei.isEmpty() && !imei.equals(row.optString("imei_no"))) continue;
            if (action.isEmpty() || action.equals(row.getString("state"))) result.put(row);
        }
        return new JSONObject().put("message", "success").put("result", result).put("data", data(counts));
    }

    /**
     * Drivers: each driver's fields with the licence flags active, expiring, expired ("1" or "0"); action
     * ""/active/expiring/expired picks the drivers in that state; data counts every driver by state.
     */
    static JSONObject getDriver(Map<String, String> params) throws Exception {
        String action = params.getOrDefault("action", "");
        JSONArray drivers = Data.list("drivers");
        JSONArray result = new JSONArray();
        Map<String, Integer> counts = counts();
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject row = new JSONObject(drivers.getJSONObject(i).toString());
            String state = state(row.optString("license_expiry_date"));
            for (String s : STATES) row.put(s, s.equals(state) ? "1" : "0");
            count(counts, state);
            if (action.isEmpty() || action.equals(state)) result.put(row);
        }
        return new JSONObject().put("message", "success").put("result", result).put("data", data(counts));
    }

    private static Map<String, Integer> counts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (String s : STATES) counts.put(s, 0);
        return counts;
    }

    private static void count(Map<String, Integer> counts, String state) {
        if (counts.containsKey(state)) counts.put(state, counts.get(state) + 1);
    }

    private static JSONObject data(Map<String, Integer> counts) throws Exception {
        JSONObject data = new JSONObject();
        int all = 0;
        for (String s : STATES) {
            data.put(s, String.valueOf(counts.get(s)));
            all += counts.get(s);
        }
        return data.put("all", String.valueOf(all));
    }

    /** The current month and the eleven before it, newest first: value yyyy-MM, name "December 2026". */
    static JSONObject getMonths(Map<String, String> params) throws Exception {
        JSONArray result = new JSONArray();
        YearMonth month = YearMonth.from(Data.today());
        for (int i = 0; i < 12; i++, month = month.minusMonths(1)) {
            result.put(new JSONObject().put("value", month.toString())
                    .put("name", month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** The records of a collection whose date field (yyyy-MM-dd or dd-MM-yyyy) falls in month (yyyy-MM). */
    static List<JSONObject> inMonth(String collection, String field, String month) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = Data.list(collection);
        for (int i = 0; i < all.length(); i++) {
            LocalDate date = date(all.getJSONObject(i).optString(field));
            if (date != null && YearMonth.from(date).toString().equals(month)) found.add(all.getJSONObject(i));
        }
        return found;
    }

    /**
     * month -> per vehicle with challans or fuel in the month: trips (challans), qty (net weight, MT),
     * fuel_consumption (litres issued to it or bought into it: diesel_issues, diesel_purchases), fuel_avg (km run
     * per litre), expense (the fuel's amount) and net_earning (qty at its loading point's rate in freight_rates,
     * less expense).
     */
    static JSONObject getVehiclePerformance(Map<String, String> params) throws Exception {
        String month = params.getOrDefault("month", "");
        Map<String, double[]> sums = new TreeMap<>(); // trips, qty, litres, km, expense, earning
        for (JSONObject challan : inMonth("challans", "challan_date", month)) {
            double[] s = sums.computeIfAbsent(challan.optString("vehicle_no"), k -> new double[6]);
            double qty = Data.number(challan.optString("net_weight"));
            s[0]++;
            s[1] += qty;
            JSONObject rate = Data.find("freight_rates", "loading_point", challan.optString("loading_point"));
            s[5] += rate == null ? 0 : qty * Data.number(rate.optString("rate"));
        }
        for (String collection : new String[]{"diesel_issues", "diesel_purchases"}) {
            for (JSONObject fuel : inMonth(collection, "date", month)) {
                // a purchase "Purchase Only" fills a tanker's stock: no vehicle burns it
                if (fuel.optString("vehicle_no").isEmpty() || fuel.optString("purchase_type").equals("Purchase Only")) continue;
                double[] s = sums.computeIfAbsent(fuel.optString("vehicle_no"), k -> new double[6]);
                s[2] += Data.number(fuel.optString("qty"));
                s[3] += Data.number(fuel.optString("current_km")) - Data.number(fuel.optString("previous_km"));
                s[4] += Data.number(fuel.optString("amount"));
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] s = e.getValue();
            result.put(new JSONObject().put("vehicle_no", e.getKey()).put("trips", String.valueOf((int) s[0]))
                    .put("qty", Data.amount(s[1])).put("fuel_consumption", Data.amount(s[2]))
                    .put("fuel_avg", Data.amount(s[2] == 0 ? 0 : s[3] / s[2])).put("expense", Data.amount(s[4]))
                    .put("net_earning", Data.amount(s[5] - s[4])));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /**
     * month, driver_id -> driver_id "0": per driver with challans in the month {driver_id, present (days with a
     * trip), driver_name, trips, qty}; a driver's id: that driver's days {date (dd-MM-yyyy), vehicle_no, trips, qty},
     * one row per day and vehicle, oldest first.
     */
    static JSONObject getDriverPerformance(Map<String, String> params) throws Exception {
        String driverId = params.getOrDefault("driver_id", "0");
        Map<String, List<JSONObject>> groups = new TreeMap<>();
        for (JSONObject challan : inMonth("challans", "challan_date", params.getOrDefault("month", ""))) {
            LocalDate date = date(challan.optString("challan_date"));
            if (driverId.equals("0")) {
                groups.computeIfAbsent(challan.optString("driver_id"), k -> new ArrayList<>()).add(challan);
            } else if (driverId.equals(challan.optString("driver_id"))) {
                groups.computeIfAbsent(date + " " + challan.optString("vehicle_no"), k -> new ArrayList<>()).add(challan);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : groups.entrySet()) {
            List<JSONObject> challans = e.getValue();
            double qty = 0;
            List<LocalDate> days = new ArrayList<>();
            for (JSONObject c : challans) {
                qty += Data.number(c.optString("net_weight"));
                if (!days.contains(date(c.optString("challan_date")))) days.add(date(c.optString("challan_date")));
            }
            JSONObject first = challans.get(0);
            JSONObject row = new JSONObject().put("trips", String.valueOf(challans.size())).put("qty", Data.amount(qty));
            if (driverId.equals("0")) {
                JSONObject driver = Data.find("drivers", "user_id", e.getKey());
                row.put("driver_id", e.getKey()).put("present", String.valueOf(days.size()))
                        .put("driver_name", driver != null ? driver.optString("name") : first.optString("driver_name"));
            } else {
                row.put("date", days.get(0).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
                        .put("vehicle_no", first.optString("vehicle_no"));
            }
            result.put(row);
        }
        return new JSONObject().put("message", "success").put("result", result);
    }
}
