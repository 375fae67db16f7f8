package com.gartera.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Reports: get_trip_report (the trip summary report) and get_supervisor_performance, from the challans the server
 * holds (seeded and created through the app).
 */
final class Reports {

    /** What each challan stage shows as its status; another stage shows as it is. */
    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("mainGate", "At main gate");
        STATUS.put("entryDone", "Entry done");
        STATUS.put("tareWtDone", "Tare weight done");
        STATUS.put("waitingForExit", "Waiting for exit");
        STATUS.put("exited", "Exited");
    }

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_trip_report", Reports::getTripReport);
        endpoints.put("get_supervisor_performance", Reports::getSupervisorPerformance);
    }

    /**
     * from_date, to_date (yyyy-MM-dd, both included) -> the challans dated in that range, oldest first: challan_id,
     * challan_no, gatepass_no, vehicle_no, gross_weight, tare_weight, entry_time, tare_weight_time,
     * gross_weight_time, exit_time (as held, "" until reached) and status (from the stage).
     */
    static JSONObject getTripReport(Map<String, String> params) throws Exception {
        LocalDate from = Vehicles.date(params.get("from_date"));
        LocalDate to = Vehicles.date(params.get("to_date"));
        if (from == null || to == null) return Core.failed("Please choose the from and to dates");
        List<JSONObject> found = new ArrayList<>();
        JSONArray challans = Data.list("challans");
        for (int i = 0; i < challans.length(); i++) {
            JSONObject c = challans.getJSONObject(i);
            LocalDate date = Vehicles.date(c.optString("challan_date"));
            if (date != null && !date.isBefore(from) && !date.isAfter(to)) found.add(c);
        }
        found.sort(Comparator.comparing((JSONObject c) -> Vehicles.date(c.optString("challan_date")))
                .thenComparing(c -> c.optString("entry_time")));
        JSONArray result = new JSONArray();
        for (JSONObject c : found) {
            JSONObject row = new JSONObject();
            for (String key : new String[]{"challan_id", "challan_no", "gatepass_no", "vehicle_no", "gross_weight",
                    "tare_weight", "entry_time", "tare_weight_time", "gross_weight_time", "exit_time"}) {
                row.put(key, c.optString(key));
            }
            result.put(row.put("status", STATUS.getOrDefault(c.optString("stage"), c.optString("stage"))));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /**
     * month (yyyy-MM) -> one row per user who created challans dated in that month, by name: name (first and last
     * name), shift (the one most of those challans entered in: Morning 06:00-14:00, Evening 14:00-22:00, Night
     * 22:00-06:00; null when none has an entry time), trips (the challans), net_weight (their net weights summed,
     * MT), entry_time (the first challan's entry) and exit_time (the last exit, "" when none has left).
     */
    static JSONObject getSupervisorPerformance(Map<String, String> params) throws Exception {
        Map<String, List<JSONObject>> byCreator = new TreeMap<>();
        for (JSONObject c : Vehicles.inMonth("challans", "challan_date", params.getOrDefault("month", ""))) {
            byCreator.computeIfAbsent(c.optString("created_by"), k -> new ArrayList<>()).add(c);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : byCreator.entrySet()) {
            double qty = 0;
            int[] shifts = new int[3];
            String first = "", last = "";
            for (JSONObject c : e.getValue()) {
                qty += Data.number(c.optString("net_weight"));
                String entry = c.optString("entry_time"), exit = c.optString("exit_time");
                if (entry.length() >= 13) {
                    int hour = Integer.parseInt(entry.substring(11, 13));
                    shifts[hour < 6 || hour >= 22 ? 2 : hour < 14 ? 0 : 1]++;
                    if (first.isEmpty() || entry.compareTo(first) < 0) first = entry;
                }
                if (exit.compareTo(last) > 0) last = exit;
            }
            int shift = shifts[0] >= shifts[1] && shifts[0] >= shifts[2] ? 0 : shifts[1] >= shifts[2] ? 1 : 2;
            JSONObject user = Data.find("users", "id", e.getKey());
            rows.add(new JSONObject()
                    .put("name", user == null ? JSONObject.NULL : user.optString("name") + " " + user.optString("last_name"))
                    .put("shift", shifts[shift] == 0 ? JSONObject.NULL : new String[]{"Morning", "Evening", "Night"}[shift])
                    .put("trips", String.valueOf(e.getValue().size())).put("net_weight", Data.amount(qty))
                    .put("entry_time", first).put("exit_time", last));
        }
        rows.sort(Comparator.comparing(r -> r.optString("name")));
        return new JSONObject().put("message", "success").put("result", new JSONArray(rows));
    }
}
