package com.gartera.stub;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Trip status and trip challans: get_challan, get_challan_status, get_location, create_challan, over the challans collection (seeded and created).
 *
 * A challan moves through the stages mainGate, entryDone, tareWtDone, waitingForExit and exited. Its day is its
 * challan_date (yyyy-MM-dd): "entered" today or yesterday means dated that day. "Exit" counts the exited challans by
 * the day of their exit_time, and the month totals sum those by exit day. Times are "yyyy-MM-dd HH:mm:ss".
 * A created challan starts at mainGate, entered at its challan_date with the time of day it was created.
 */
final class Trips {

    static final String[] STAGES = {"mainGate", "entryDone", "tareWtDone", "waitingForExit"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_challan", Trips::getChallan);
        endpoints.put("get_challan_status", Trips::getChallanStatus);
        endpoints.put("get_location", Trips::getLocation);
        endpoints.put("create_challan", Trips::createChallan);
    }

    /** Counts per stage and day: {trips} for the stages and entered days, {trips, net_weight, avg_weight} for the rest. */
    static JSONObject getChallan(Map<String, String> params) throws Exception {
        LocalDate today = Data.today();
        JSONObject result = new JSONObject();
        for (String stage : STAGES) {
            result.put(stage, new JSONObject().put("trips", String.valueOf(Data.filter("challans", "stage", stage).size())));
        }
        result.put("todayEntered", new JSONObject().put("trips", String.valueOf(enteredOn(today).size())));
        result.put("yesterdayEntered", new JSONObject().put("trips", String.valueOf(enteredOn(today.minusDays(1)).size())));
        result.put("todayExit", totals(exited(today, today)));
        result.put("yesterdayExit", totals(exited(today.minusDays(1), today.minusDays(1))));
        YearMonth month = YearMonth.from(today);
        result.put("currentMonthTotal", totals(exited(month.atDay(1), month.atEndOfMonth())));
        month = month.minusMonths(1);
        result.put("previousMonthTotal", totals(exited(month.atDay(1), month.atEndOfMonth())));
        return new JSONObject().put("message", "success").put("result", result);
    }

    /**
     * action -> the challans of a stage or day as vehicle rows; currentMonthTotal/previousMonthTotal -> one row per
     * exit day of the month, newest first; loadingTimeToday -> per vehicle loaded today (gross weight taken today)
     * its trips, net weight and the loading time (tare to gross, H:mm) of its first five trips.
     */
    static JSONObject getChallanStatus(Map<String, String> params) throws Exception {
        String action = params.getOrDefault("action", "");
        LocalDate today = Data.today();
        JSONArray result = new JSONArray();
        List<JSONObject> challans;
        switch (action) {
            case "mainGate":
            case "entryDone":
            case "tareWtDone":
            case "waitingForExit":
                challans = Data.filter("challans", "stage", action);
                break;
            case "todayEntered":
                challans = enteredOn(today);
                break;
            case "yesterdayEntered":
                challans = enteredOn(today.minusDays(1));
                break;
            case "todayExit":
                challans = exited(today, today);
                break;
            case "yesterdayExit":
                challans = exited(today.minusDays(1), today.minusDays(1));
                break;
            case "currentMonthTotal":
                return monthRows(YearMonth.from(today));
            case "previousMonthTotal":
                return monthRows(YearMonth.from(today).minusMonths(1));
            case "loadingTimeToday":
                return loadingTimes(today);
            default:
                return Core.failed("Unknown action " + action);
        }
        for (JSONObject c : challans) {
            LocalDateTime entry = time(c.optString("entry_time"));
            LocalDateTime end = c.optString("stage").equals("exited") ? time(c.optString("exit_time")) : LocalDateTime.now();
            result.put(new JSONObject()
                    .put("vehicle_no", c.optString("vehicle_no"))
                    .put("driver_name", c.optString("driver_name"))
                    .put("challan_no", c.optString("challan_no"))
                    .put("gatepass_no", c.optString("gatepass_no"))
                    .put("tare_weight", c.optString("tare_weight"))
                    .put("gross_weight", c.optString("gross_weight"))
                    .put("net_weight", c.optString("net_weight"))
                    .put("uptime", c.optString("entry_time"))
                    .put("downtime", entry == null || end == null ? "" : hoursMinutes(Duration.between(entry, end))));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    private static JSONObject monthRows(YearMonth month) throws Exception {
        Map<LocalDate, List<JSONObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JSONObject c : exited(month.atDay(1), month.atEndOfMonth())) {
            days.computeIfAbsent(time(c.optString("exit_time")).toLocalDate(), d -> new ArrayList<>()).add(c);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<LocalDate, List<JSONObject>> day : days.entrySet()) {
            Set<String> vehicles = new HashSet<>();
            double qty = 0;
            for (JSONObject c : day.getValue()) {
                vehicles.add(c.optString("vehicle_no"));
                qty += Data.number(c.optString("net_weight"));
            }
            int trips = day.getValue().size();
            result.put(new JSONObject().put("date", day.getKey().format(SHOWN_DAY))
                    .put("trips", String.valueOf(trips)).put("total_qty", Data.amount(qty))
                    .put("vehicles", String.valueOf(vehicles.size()))
                    .put("avg_trip", Data.amount((double) trips / vehicles.size())).put("avg_qty", Data.amount(qty / trips)));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    private static JSONObject loadingTimes(LocalDate day) throws Exception {
        Map<String, List<JSONObject>> perVehicle = new LinkedHashMap<>();
        JSONArray all = Data.list("challans");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            LocalDateTime gross = time(c.optString("gross_weight_time"));
            if (gross != null && gross.toLocalDate().equals(day)) {
                perVehicle.computeIfAbsent(c.optString("vehicle_no"), v -> new ArrayList<>()).add(c);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> v : perVehicle.entrySet()) {
            v.getValue().sort((a, b) -> a.optString("gross_weight_time").compareTo(b.optString("gross_weight_time")));
            double net = 0;
            JSONObject row = new JSONObject().put("vehicle_no", v.getKey()).put("trips", String.valueOf(v.getValue().size()));
            for (int i = 0; i < 5; i++) {
                String loading = "";
                if (i < v.getValue().size()) {
                    JSONObject c = v.getValue().get(i);
                    LocalDateTime tare = time(c.optString("tare_weight_time"));
                    if (tare != null) loading = hoursMinutes(Duration.between(tare, time(c.optString("gross_weight_time"))));
                }
                row.put("time" + i, loading);
            }
            for (JSONObject c : v.getValue()) net += Data.number(c.optString("net_weight"));
            result.put(row.put("net_weight", Data.amount(net)));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** The loading points: result[] of {location_id, location_name, status}. */
    static JSONObject getLocation(Map<String, String> params) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray locations = Data.list("locations");
        for (int i = 0; i < locations.length(); i++) {
            result.put(new JSONObject(locations.getJSONObject(i), new String[]{"location_id", "location_name", "status"}));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /**
     * Stores a challan at stage mainGate. Refused (message failed, the reason in result and error) for an unknown
     * vehicle, driver or loading point, a challan date that is not dd-MM-yyyy or yyyy-MM-dd, or a driver's licence that
     * has expired by the challan date.
     */
    static JSONObject createChallan(Map<String, String> params) throws Exception {
        String vehicleNo = params.getOrDefault("vehicle_no", "").trim();
        if (Data.find("vehicles", "vehicle_no", vehicleNo) == null) return refused("Unknown vehicle " + vehicleNo);
        LocalDate day = date(params.get("challan_date"));
        if (day == null) return refused("Invalid challan date " + params.get("challan_date"));
        JSONObject driver = Data.find("drivers", "user_id", params.getOrDefault("driver_id", ""));
        if (driver == null) return refused("Unknown driver " + params.getOrDefault("driver_name", ""));
        LocalDate expiry = date(params.get("licence_expiry_date"));
        if (expiry != null && expiry.isBefore(day)) {
            return refused("Licence of " + driver.optString("name") + " expired on " + expiry.format(SHOWN_DAY));
        }
        if (Data.find("locations", "location_name", params.getOrDefault("loading_point", "")) == null) {
            return refused("Unknown loading point " + params.getOrDefault("loading_point", ""));
        }
        int id = next("challan_id", ""), challanNo = next("challan_no", "CH"), gatepassNo = next("gatepass_no", "GP");
        JSONObject challan = new JSONObject()
                .put("challan_id", String.valueOf(id))
                .put("challan_no", "CH" + challanNo)
                .put("gatepass_no", "GP" + gatepassNo)
                .put("vehicle_no", vehicleNo)
                .put("driver_id", driver.optString("user_id"))
                .put("driver_name", params.getOrDefault("driver_name", driver.optString("name")))
                .put("licence_no", params.getOrDefault("licence_no", ""))
                .put("licence_expiry_date", params.getOrDefault("licence_expiry_date", ""))
                .put("loading_point", params.get("loading_point"))
                .put("unloading_point", params.getOrDefault("unloading_point", ""))
                .put("challan_date", day.format(DAY))
                .put("created_by", params.getOrDefault("created_by", ""))
                .put("lat", params.getOrDefault("lat", ""))
                .put("lng", params.getOrDefault("lng", ""))
                .put("stage", "mainGate")
                .put("tare_weight", "").put("gross_weight", "").put("net_weight", "")
                .put("entry_time", day.atTime(LocalDateTime.now().toLocalTime().withNano(0)).format(TIME))
                .put("tare_weight_time", "").put("gross_weight_time", "").put("exit_time", "");
        Data.list("challans").put(challan);
        return new JSONObject().put("message", "success").put("result", challan);
    }

    private static JSONObject refused(String reason) throws Exception {
        return Core.failed(reason).put("result", reason);
    }

    /** One more than the highest number in the field over the challans (its prefix dropped). */
    private static int next(String field, String prefix) throws Exception {
        int max = 0;
        JSONArray all = Data.list("challans");
        for (int i = 0; i < all.length(); i++) {
            String value = all.getJSONObject(i).optString(field);
            try {
                max = Math.max(max, Integer.parseInt(value.substring(value.startsWith(prefix) ? prefix.length() : 0)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    private static List<JSONObject> enteredOn(LocalDate day) throws Exception {
        return Data.filter("challans", "challan_date", day.format(DAY));
    }

    /** The exited challans whose exit day falls from first to last. */
    private static List<JSONObject> exited(LocalDate first, LocalDate last) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : Data.filter("challans", "stage", "exited")) {
            LocalDateTime exit = time(c.optString("exit_time"));
            if (exit != null && !exit.toLocalDate().isBefore(first) && !exit.toLocalDate().isAfter(last)) found.add(c);
        }
        return found;
    }

    private static JSONObject totals(List<JSONObject> challans) throws Exception {
        double net = 0;
        for (JSONObject c : challans) net += Data.number(c.optString("net_weight"));
        return new JSONObject().put("trips", String.valueOf(challans.size())).put("net_weight", Data.amount(net))
                .put("avg_weight", Data.amount(challans.isEmpty() ? 0 : net / challans.size()));
    }

    /** A date written yyyy-MM-dd or dd-MM-yyyy, or null. */
    static LocalDate date(String text) {
        if (text == null || text.trim().length() != 10) return null;
        for (DateTimeFormatter f : new DateTimeFormatter[]{DAY, SHOWN_DAY}) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    /** A duration as H:mm (at least 0:00), the hours before the colon. */
    private static String hoursMinutes(Duration d) {
        long minutes = Math.max(0, d.toMinutes());
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }
}
