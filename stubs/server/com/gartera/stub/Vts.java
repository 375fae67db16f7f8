package com.gartera.stub;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * VTS, vehicle tracking: where each tracked vehicle is now, and the counts, lists, cards and map loads built from it.
 * The "tracking" collection holds one record per vehicle (imei_no, vehicle_no, signal, route of fixes lat/lng/speed).
 * A route that loops is driven one fix a second (a fix at speed 0 is a stop); one that does not loop ends where the
 * vehicle stands, having come from the fix before. Signal "0" is no signal. States: speed above 0 MOVING, 0 with a
 * signal IDLE, else NO SIGNAL. The position feed (Feed) emits the same fixes, so the map and these answers agree.
 */
final class Vts {

    static final long STEP_MILLIS = 1000;
    private static final long START = System.currentTimeMillis();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final String MOVING = "MOVING", IDLE = "IDLE", NO_SIGNAL = "NO SIGNAL";

    /** Keys of a row as each caller parses it. */
    private static final String[] MAP_KEYS = {"vehicle_id", "vehicle_no", "lat", "lng", "last_lat", "last_lng", "speed",
            "idle_time", "odometer", "trip_status", "site_name", "map_location"};
    private static final String[] TEXT_KEYS = {"vehicle_id", "vehicle_no", "polution_expiry", "fitness_expiry",
            "road_tax_expiry", "permit_expiry", "insurance_expiry", "speed", "idle_time", "last_update", "odometer",
            "trip_status", "max_speed", "total_run", "site_name", "map_location"};
    private static final String[] LIST_KEYS = {"vehicle_no", "imei_no", "polution_expiry", "fitness_expiry",
            "road_tax_expiry", "permit_expiry", "insurance_expiry", "speed", "signals", "idle_time", "last_update",
            "odometer", "status", "max_speed", "total_run"};
    private static final String[] VTS_KEYS = {"vehicle_id", "vehicle_no", "icon", "lat", "lng", "polution_expiry",
            "fitness_expiry", "road_tax_expiry", "permit_expiry", "speed", "idle_time", "last_update", "insurance_expiry",
            "odometer", "trip_status", "max_speed", "total_run", "site_name", "map_location", "last_lat", "last_lng"};

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_vehicle_count", Vts::vehicleCount);
        endpoints.put("get_vehicle", Vts::vehicle);
        endpoints.put("vts", Vts::vts);
        endpoints.put("get_vts_home", Vts::home);
        endpoints.put("moving_map_load", p -> mapLoad(p, MOVING));
        endpoints.put("idle_map_load", p -> mapLoad(p, IDLE));
        endpoints.put("no_signal_map_load", p -> mapLoad(p, NO_SIGNAL));
        endpoints.put("moving_text_load", p -> textLoad(p, MOVING));
        endpoints.put("idle_text_load", p -> textLoad(p, IDLE));
        endpoints.put("no_signal_text_load", p -> textLoad(p, NO_SIGNAL));
        endpoints.put("all_text_load", p -> textLoad(p, null));
    }

    /**
     * Where a tracked vehicle is at the time now: imei_no, vehicle_no, lat, lng, last_lat, last_lng, speed, signals,
     * head (bearing from the last fix), odometer, status, idle_time, last_update. Reads only the tracking record.
     */
    static JSONObject fix(JSONObject track, long now) throws JSONException {
        JSONArray route = track.getJSONArray("route");
        int n = route.length();
        boolean loops = track.getString("loops").equals("true");
        int at = loops ? (int) ((now - START) / STEP_MILLIS % n) : n - 1;
        int from = loops ? (at + n - 1) % n : Math.max(at - 1, 0);
        JSONObject here = route.getJSONObject(at);
        JSONObject before = route.getJSONObject(from);
        boolean signal = !track.getString("signal").equals("0");
        int speed = signal ? Integer.parseInt(here.getString("speed")) : 0;

        // idle for: on a looping route, the fixes at speed 0 up to this one; else since the record's "since"
        LocalDateTime time = LocalDateTime.now();
        long idle = 0;
        if (speed == 0 && loops) {
            for (int back = 0; back < n && route.getJSONObject((at - back + n) % n).getString("speed").equals("0"); back++) {
                idle += STEP_MILLIS / 1000;
            }
        } else if (speed == 0) {
            idle = Duration.between(LocalDateTime.parse(track.getString("since"), STAMP), time).getSeconds();
        }

        return new JSONObject()
                .put("imei_no", track.getString("imei_no"))
                .put("vehicle_no", track.getString("vehicle_no"))
                .put("lat", here.getString("lat"))
                .put("lng", here.getString("lng"))
                .put("last_lat", before.getString("lat"))
                .put("last_lng", before.getString("lng"))
                .put("speed", String.valueOf(speed))
                .put("signals", track.getString("signal"))
                .put("head", String.valueOf(Math.round(bearing(before, here))))
                .put("odometer", track.getString("odometer"))
                .put("status", speed > 0 ? MOVING : signal ? IDLE : NO_SIGNAL)
                .put("idle_time", String.format("%02d:%02d:%02d", idle / 3600, idle / 60 % 60, idle % 60))
                .put("last_update", signal ? time.format(STAMP) : track.getString("since"));
    }

    /** The fixes of every tracked vehicle now. */
    static List<JSONObject> fixes(JSONArray tracking, long now) throws JSONException {
        List<JSONObject> fixes = new ArrayList<>();
        for (int i = 0; i < tracking.length(); i++) {
            fixes.add(fix(tracking.getJSONObject(i), now));
        }
        return fixes;
    }

    /**
     * Every tracked vehicle now with its vehicle record's papers and the tracking record's trip figures, every key
     * any caller reads; only those with the status (null: all) and the vehicle number ("" or null: all).
     */
    static List<JSONObject> rows(String status, String vehicleNo) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject fix : fixes(Data.list("tracking"), System.currentTimeMillis())) {
            String no = fix.getString("vehicle_no");
            if (status != null && !status.equals(fix.getString("status"))) continue;
            if (vehicleNo != null && !vehicleNo.isEmpty() && !vehicleNo.equals(no)) continue;
            JSONObject track = Data.find("tracking", "vehicle_no", no);
            JSONObject vehicle = Data.find("vehicles", "vehicle_no", no);
            String state = fix.getString("status");
            fix.put("vehicle_id", vehicle.getString("vehicle_id"))
                    .put("icon", state.equals(MOVING) ? "truck_dumper_g" : state.equals(IDLE) ? "truck_dumper_ye" : "truck_dumper_r")
                    .put("trip_status", state)
                    .put("max_speed", track.getString("max_speed"))
                    .put("total_run", track.getString("total_run"))
                    .put("site_name", track.getString("site_name"))
                    .put("map_location", track.getString("map_location"));
            for (String paper : new String[]{"polution_expiry", "fitness_expiry", "road_tax_expiry", "permit_expiry", "insurance_expiry"}) {
                fix.put(paper, vehicle.getString(paper));
            }
            rows.add(fix);
        }
        return rows;
    }

    private static JSONArray project(List<JSONObject> rows, String[] keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) out.put(new JSONObject(row, keys));
        return out;
    }

    /** Vehicles now moving, idle and without signal. */
    private static int[] counts() throws JSONException {
        int[] counts = new int[3];
        for (JSONObject row : rows(null, null)) {
            String state = row.getString("status");
            counts[state.equals(MOVING) ? 0 : state.equals(IDLE) ? 1 : 2]++;
        }
        return counts;
    }

    private static JSONObject vehicleCounts() throws JSONException {
        int[] c = counts();
        return new JSONObject().put("moving_count", String.valueOf(c[0])).put("idle_count", String.valueOf(c[1]))
                .put("no_signal_count", String.valueOf(c[2]));
    }

    /** The middle of the given vehicles (of the whole fleet when there are none): the map's centre. */
    private static String[] centre(List<JSONObject> rows) throws JSONException {
        if (rows.isEmpty()) rows = rows(null, null);
        double lat = 0, lng = 0;
        for (JSONObject row : rows) {
            lat += Double.parseDouble(row.getString("lat"));
            lng += Double.parseDouble(row.getString("lng"));
        }
        return new String[]{String.format("%.6f", lat / rows.size()), String.format("%.6f", lng / rows.size())};
    }

    /** :3000 GET get_vehicle_count -> [{allCount, moving, idle}] (the app takes no signal as the rest). */
    static Object vehicleCount(Map<String, String> params) throws Exception {
        int[] c = counts();
        return new JSONArray().put(new JSONObject().put("allCount", String.valueOf(c[0] + c[1] + c[2]))
                .put("moving", String.valueOf(c[0])).put("idle", String.valueOf(c[1])));
    }

    /**
     * :3000 GET get_vehicle?imei_no= -> [{vehicle_no, imei_no, mobile (the SIM), speed, last_update, challan_no,
     * gatepass_no, status, driver_name, driver_mobile}]: the vehicle's card. Challan and gate pass are of its trip
     * today that has not exited, the driver is the one assigned to the vehicle; null where there is none.
     * An unknown IMEI gives [].
     */
    static Object vehicle(Map<String, String> params) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject track = Data.find("tracking", "imei_no", params.get("imei_no"));
        if (track == null) return out;
        String no = track.getString("vehicle_no");
        JSONObject row = rows(null, no).get(0);
        JSONObject vehicle = Data.find("vehicles", "vehicle_no", no);
        JSONObject challan = null;
        for (JSONObject c : Data.filter("challans", "vehicle_no", no)) {
            if (c.getString("challan_date").equals(Data.today().toString()) && !c.getString("stage").equals("exited")) challan = c;
        }
        JSONObject driver = Data.find("drivers", "vehicle_no", no);
        return out.put(new JSONObject()
                .put("vehicle_no", no)
                .put("imei_no", track.getString("imei_no"))
                .put("mobile", vehicle.getString("sim_no"))
                .put("speed", row.getString("speed"))
                .put("last_update", row.getString("last_update"))
                .put("challan_no", challan == null ? JSONObject.NULL : challan.getString("challan_no"))
                .put("gatepass_no", challan == null ? JSONObject.NULL : challan.getString("gatepass_no"))
                .put("status", row.getString("status"))
                .put("driver_name", driver == null ? JSONObject.NULL : driver.getString("name"))
                .put("driver_mobile", driver == null ? JSONObject.NULL : driver.getString("mobile")));
    }

    /**
     * The :8081 GET get_vehicle_list?action=all|moving|idle|no_signal (Vehicles' get_vehicle_list hands these
     * actions here): the vehicles of that state as a top-level array of LIST_KEYS rows (status is the state,
     * signals the signal strength).
     */
    static JSONArray vehicleList(String action) throws Exception {
        String status = action.equals("moving") ? MOVING : action.equals("idle") ? IDLE
                : action.equals("no_signal") ? NO_SIGNAL : null;
        return project(rows(status, null), LIST_KEYS);
    }

    /**
     * vts (group_id, vehicle_no, all, moving, idle, no_signal, subdomain): the picked vehicle whatever its state, else
     * the vehicles of the state whose flag is "true", else all -> {message, error, result:{latitude, longitude,
     * position:[VTS_KEYS rows], vehicle_count}}; the position's last_lat/last_lng is the fix before.
     */
    static Object vts(Map<String, String> params) throws Exception {
        String status = "true".equals(params.get("moving")) ? MOVING : "true".equals(params.get("idle")) ? IDLE
                : "true".equals(params.get("no_signal")) ? NO_SIGNAL : null;
        String vehicleNo = params.get("vehicle_no");
        List<JSONObject> rows = rows(vehicleNo == null || vehicleNo.isEmpty() ? status : null, vehicleNo);
        String[] centre = centre(rows);
        return new JSONObject().put("message", "success").put("error", "").put("result", new JSONObject()
                .put("latitude", centre[0]).put("longitude", centre[1])
                .put("position", project(rows, VTS_KEYS))
                .put("vehicle_count", vehicleCounts()));
    }

    /** get_vts_home (subdomain) -> {message, data:{latitude, longitude, vehicle_count}}: the fleet's centre and counts. */
    static Object home(Map<String, String> params) throws Exception {
        String[] centre = centre(new ArrayList<>());
        return new JSONObject().put("message", "success").put("data", new JSONObject()
                .put("latitude", centre[0]).put("longitude", centre[1]).put("vehicle_count", vehicleCounts()));
    }

    /** moving/idle/no_signal_map_load (vehicle_no, "" all; subdomain) -> {message, data:[MAP_KEYS rows]} of that state. */
    static Object mapLoad(Map<String, String> params, String status) throws Exception {
        return new JSONObject().put("message", "success").put("error", "")
                .put("data", project(rows(status, params.get("vehicle_no")), MAP_KEYS));
    }

    /** moving/idle/no_signal/all_text_load (vehicle_no, "" all; subdomain) -> {message, error, data:[TEXT_KEYS rows]}. */
    static Object textLoad(Map<String, String> params, String status) throws Exception {
        return new JSONObject().put("message", "success").put("error", "")
                .put("data", project(rows(status, params.get("vehicle_no")), TEXT_KEYS));
    }

    /** Compass bearing in degrees from one fix to the next; 0 when they are the same. */
    private static double bearing(JSONObject from, JSONObject to) throws JSONException {
        double lat1 = Math.toRadians(Double.parseDouble(from.getString("lat")));
        double lat2 = Math.toRadians(Double.parseDouble(to.getString("lat")));
        double dLng = Math.toRadians(Double.parseDouble(to.getString("lng")) - Double.parseDouble(from.getString("lng")));
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
