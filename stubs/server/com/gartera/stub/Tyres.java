package com.gartera.stub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Tyres: stock, fitting, swapping and measurement over the "tyres" and "axles" collections.
 * A tyre's store is "1" at the store, "0" on a vehicle (vehicle_no, axle_name set), "" when scrapped or sold.
 * odometer is the vehicle's odometer at the tyre's last reading; running_km the km it has run in all.
 */
final class Tyres {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_tyres", Tyres::getTyres);
        endpoints.put("get_axle", Tyres::getAxle);
        endpoints.put("get_vehicle_tyre", Tyres::getVehicleTyre);
        endpoints.put("add_tyre_to_vehicle", Tyres::addTyreToVehicle);
        endpoints.put("swapping_submit", Tyres::swappingSubmit);
        endpoints.put("measurement_submit", Tyres::measurementSubmit);
    }

    /** store ("" all, "1" at store, "0" running), status ("" all), tyre_no (part of the number, "" all). */
    static JSONObject getTyres(Map<String, String> params) throws Exception {
        String store = params.getOrDefault("store", "");
        String status = params.getOrDefault("status", "");
        String tyreNo = params.getOrDefault("tyre_no", "").trim().toLowerCase();
        JSONArray result = new JSONArray();
        JSONArray tyres = Data.list("tyres");
        for (int i = 0; i < tyres.length(); i++) {
            JSONObject tyre = tyres.getJSONObject(i);
            if (!store.isEmpty() && !tyre.getString("store").equals(store)) continue;
            if (!status.isEmpty() && !tyre.getString("status").equals(status)) continue;
            if (!tyre.getString("tyre_no").toLowerCase().contains(tyreNo)) continue;
            result.put(new JSONObject(tyre.toString()));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    static JSONObject getAxle(Map<String, String> params) throws Exception {
        return new JSONObject().put("message", "success").put("result", Data.list("axles"));
    }

    /** vehicle_no -> the tyres on it, in axle order. */
    static JSONObject getVehicleTyre(Map<String, String> params) throws Exception {
        String vehicleNo = params.getOrDefault("vehicle_no", "");
        if (Data.find("vehicles", "vehicle_no", vehicleNo) == null) return Core.failed("Vehicle not found");
        JSONArray result = new JSONArray();
        JSONArray axles = Data.list("axles");
        for (int a = 0; a < axles.length(); a++) {
            for (JSONObject tyre : fitted(vehicleNo)) {
                if (tyre.getString("axle_name").equals(axles.getJSONObject(a).getString("axle_name"))) {
                    result.put(new JSONObject(tyre.toString()));
                }
            }
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** vehicle_no, tyre_no (at the store), axle_name (free on the vehicle), date. */
    static JSONObject addTyreToVehicle(Map<String, String> params) throws Exception {
        String vehicleNo = params.getOrDefault("vehicle_no", "");
        String axleName = params.getOrDefault("axle_name", "");
        LocalDate date = date(params.get("date"));
        if (Data.find("vehicles", "vehicle_no", vehicleNo) == null) return Core.failed("Vehicle not found");
        if (Data.find("axles", "axle_name", axleName) == null) return Core.failed("Axle not found");
        if (date == null) return Core.failed("Invalid date");
        JSONObject tyre = Data.find("tyres", "tyre_no", params.getOrDefault("tyre_no", ""));
        if (tyre == null) return Core.failed("Tyre not found");
        if (!tyre.getString("store").equals("1")) return Core.failed("Tyre " + tyre.getString("tyre_no") + " is not at the store");
        JSONObject occupant = onAxle(vehicleNo, axleName);
        if (occupant != null) return Core.failed(axleName + " already has tyre " + occupant.getString("tyre_no"));
        fit(tyre, vehicleNo, axleName, date);
        return new JSONObject().put("message", "success");
    }

    /**
     * vehicle_no, axle_name, date, old_tyre_no (on that axle), old_odometer, old_current, new_tyre_no (at the store),
     * new_odometer, new_current: the old tyre goes back to the store with its last reading, the new one takes its place.
     */
    static JSONObject swappingSubmit(Map<String, String> params) throws Exception {
        String vehicleNo = params.getOrDefault("vehicle_no", "");
        String axleName = params.getOrDefault("axle_name", "");
        LocalDate date = date(params.get("date"));
        if (Data.find("vehicles", "vehicle_no", vehicleNo) == null) return Core.failed("Vehicle not found");
        if (date == null) return Core.failed("Invalid date");
        JSONObject old = onAxle(vehicleNo, axleName);
        if (old == null || !old.getString("tyre_no").equals(params.get("old_tyre_no"))) {
            return Core.failed("Tyre " + params.get("old_tyre_no") + " is not on " + axleName + " of " + vehicleNo);
        }
        JSONObject fresh = Data.find("tyres", "tyre_no", params.getOrDefault("new_tyre_no", ""));
        if (fresh == null || !fresh.getString("store").equals("1")) {
            return Core.failed("Tyre " + params.get("new_tyre_no") + " is not at the store");
        }
        Double oldOdometer = number(params.get("old_odometer"));
        Double newOdometer = number(params.get("new_odometer"));
        if (oldOdometer == null || newOdometer == null) return Core.failed("Odometer must be a number");
        if (oldOdometer < Double.parseDouble(old.getString("odometer"))) return Core.failed("Odometer is below the tyre's last reading");

        reading(old, params.get("old_current"), oldOdometer);
        old.put("store", "1").put("vehicle_no", "").put("axle_name", "").put("location", "Store").put("date", date.toString());
        if (old.getString("status").equals("NEW")) old.put("status", "OLD");
        fit(fresh, vehicleNo, axleName, date);
        fresh.put("odometer", plain(newOdometer));
        fresh.put("previous_measurement", fresh.getString("current_measurement"));
        fresh.put("current_measurement", params.getOrDefault("new_current", ""));
        return new JSONObject().put("message", "success");
    }

    /**
     * vehicle_no, date, and per tyre (comma-joined, aligned): tyre_no, axle_name, previous, current,
     * previous_odometer, current_odometer; a cell not typed comes as "null". Every tyre must be on the vehicle;
     * a tyre with a current reading gets it (its last current becomes its previous), with its odometer.
     */
    static JSONObject measurementSubmit(Map<String, String> params) throws Exception {
        String vehicleNo = params.getOrDefault("vehicle_no", "");
        LocalDate date = date(params.get("date"));
        if (Data.find("vehicles", "vehicle_no", vehicleNo) == null) return Core.failed("Vehicle not found");
        if (date == null) return Core.failed("Invalid date");
        String[] tyreNos = cells(params.get("tyre_no"));
        String[] current = cells(params.get("current"));
        String[] previousOdometer = cells(params.get("previous_odometer"));
        String[] currentOdometer = cells(params.get("current_odometer"));
        if (tyreNos.length == 0 || current.length != tyreNos.length
                || previousOdometer.length != tyreNos.length || currentOdometer.length != tyreNos.length) {
            return Core.failed("No tyre readings");
        }
        List<JSONObject> tyres = new ArrayList<>();
        for (int i = 0; i < tyreNos.length; i++) {
            JSONObject tyre = Data.find("tyres", "tyre_no", tyreNos[i]);
            if (tyre == null || !tyre.getString("vehicle_no").equals(vehicleNo)) {
                return Core.failed("Tyre " + tyreNos[i] + " is not on " + vehicleNo);
            }
            if (given(currentOdometer[i]) && (number(currentOdometer[i]) == null || number(previousOdometer[i]) == null)) {
                return Core.failed("Odometer must be a number");
            }
            tyres.add(tyre);
        }
        for (int i = 0; i < tyres.size(); i++) {
            JSONObject tyre = tyres.get(i);
            if (!given(current[i])) continue;
            if (given(currentOdometer[i])) {
                tyre.put("odometer", previousOdometer[i]);
                reading(tyre, current[i], number(currentOdometer[i]));
            } else {
                tyre.put("previous_measurement", tyre.getString("current_measurement")).put("current_measurement", current[i]);
            }
            tyre.put("measurement_date", date.toString());
        }
        return new JSONObject().put("message", "success");
    }

    private static List<JSONObject> fitted(String vehicleNo) throws Exception {
        List<JSONObject> on = new ArrayList<>();
        for (JSONObject tyre : Data.filter("tyres", "vehicle_no", vehicleNo)) {
            if (tyre.getString("store").equals("0")) on.add(tyre);
        }
        return on;
    }

    private static JSONObject onAxle(String vehicleNo, String axleName) throws Exception {
        for (JSONObject tyre : fitted(vehicleNo)) {
            if (tyre.getString("axle_name").equals(axleName)) return tyre;
        }
        return null;
    }

    private static void fit(JSONObject tyre, String vehicleNo, String axleName, LocalDate date) throws Exception {
        tyre.put("store", "0").put("vehicle_no", vehicleNo).put("axle_name", axleName).put("location", vehicleNo)
                .put("date", date.toString());
    }

    /** A new reading at the vehicle's odometer: the km since the last reading are added to running_km. */
    private static void reading(JSONObject tyre, String measurement, double odometer) throws Exception {
        double run = odometer - Double.parseDouble(tyre.getString("odometer"));
        tyre.put("running_km", plain(Double.parseDouble(tyre.getString("running_km")) + Math.max(0, run)));
        tyre.put("odometer", plain(odometer));
        tyre.put("previous_measurement", tyre.getString("current_measurement"));
        tyre.put("current_measurement", measurement);
    }

    /** yyyy-MM-dd (fitting) or dd-MM-yyyy (swap, measurement); null if neither. */
    private static LocalDate date(String s) {
        if (s == null) return null;
        for (DateTimeFormatter f : new DateTimeFormatter[]{ISO, DAY_FIRST}) {
            try {
                return LocalDate.parse(s.trim(), f);
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }

    private static String[] cells(String joined) {
        return joined == null || joined.isEmpty() ? new String[0] : joined.split(",", -1);
    }

    private static boolean given(String cell) {
        return !cell.trim().isEmpty() && !cell.equals("null");
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
