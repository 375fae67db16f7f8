package com.gartera.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * HSD (diesel): the issue and purchase ledgers, the daily summary, tanker stock, and the lists the issue/purchase
 * form picks from. Tankers are the vehicles of type "tanker" (fields stock, stock_price); an issue draws from a
 * tanker's stock, a "Purchase Only" fills a tanker, a "Purchase with Issue" goes straight into a vehicle.
 * Collections: diesel_issues, diesel_purchases, parties (the "Fuel Party" users), items. Dates are yyyy-MM-dd;
 * an empty from or to bounds nothing.
 */
final class Hsd {

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_diesel_issue", Hsd::getDieselIssue);
        endpoints.put("get_diesel_purchase", Hsd::getDieselPurchase);
        endpoints.put("get_hsd_summary", Hsd::getHsdSummary);
        endpoints.put("get_users", Hsd::getUsers);
        endpoints.put("get_items", Hsd::getItems);
        endpoints.put("get_hsd", Hsd::getHsd);
        endpoints.put("diesel_issue_submit", Hsd::dieselIssueSubmit);
        endpoints.put("diesel_purchase_submit", Hsd::dieselPurchaseSubmit);
    }

    private static final String WITH_ISSUE = "Purchase with Issue";
    private static final String PURCHASE_ONLY = "Purchase Only";

    /** vehicle_no ("" = all), from, to -> the issues in the range, newest first, and data{qty, amount} totals. */
    static JSONObject getDieselIssue(Map<String, String> params) throws Exception {
        return ledger("diesel_issues", params.getOrDefault("vehicle_no", ""), params, new String[]{"vehicle_no",
                "diesel_issue_id", "qty", "price", "amount", "previous_km", "current_km", "avg_km", "date", "in_stock", "tanker_no"});
    }

    /** vehicle ("" = all), from, to -> the purchases in the range, newest first, and data{qty, amount} totals. */
    static JSONObject getDieselPurchase(Map<String, String> params) throws Exception {
        return ledger("diesel_purchases", params.getOrDefault("vehicle", ""), params, new String[]{"vehicle_no",
                "diesel_purchase_id", "qty", "price", "amount", "party_id", "date"});
    }

    private static JSONObject ledger(String collection, String vehicle, Map<String, String> params, String[] keys) throws Exception {
        JSONArray result = new JSONArray();
        BigDecimal qty = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        for (JSONObject entry : newestFirst(inRange(collection, params))) {
            if (!vehicle.isEmpty() && !entry.getString("vehicle_no").equals(vehicle)) continue;
            result.put(new JSONObject(entry, keys));
            qty = qty.add(number(entry.getString("qty")));
            amount = amount.add(number(entry.getString("amount")));
        }
        JSONObject data = new JSONObject().put("qty", plain(qty)).put("amount", money(amount));
        return new JSONObject().put("message", "success").put("data", data).put("result", result);
    }

    /**
     * from, to -> one row a day that has an issue or a purchase, newest first: litres issued from tankers, litres
     * purchased (both purchase types), and the tankers' stock at the end of that day.
     */
    static JSONObject getHsdSummary(Map<String, String> params) throws Exception {
        TreeMap<String, BigDecimal[]> days = new TreeMap<>();   // date -> {issue, purchase}
        for (JSONObject issue : inRange("diesel_issues", params)) {
            BigDecimal[] day = days.computeIfAbsent(issue.getString("date"), d -> zeros());
            day[0] = day[0].add(number(issue.getString("qty")));
        }
        for (JSONObject purchase : inRange("diesel_purchases", params)) {
            BigDecimal[] day = days.computeIfAbsent(purchase.getString("date"), d -> zeros());
            day[1] = day[1].add(number(purchase.getString("qty")));
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, BigDecimal[]> day : days.descendingMap().entrySet()) {
            result.put(new JSONObject().put("date", day.getKey()).put("issue", plain(day.getValue()[0]))
                    .put("purchase", plain(day.getValue()[1])).put("stock", plain(stockAtEndOf(day.getKey()))));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** The tankers' stock now, less what was put in after the day, plus what was issued after it. */
    private static BigDecimal stockAtEndOf(String date) throws Exception {
        BigDecimal stock = BigDecimal.ZERO;
        for (JSONObject tanker : Data.filter("vehicles", "type", "tanker")) stock = stock.add(number(tanker.getString("stock")));
        for (JSONObject issue : Data.all("diesel_issues")) {
            if (issue.getString("date").compareTo(date) > 0) stock = stock.add(number(issue.getString("qty")));
        }
        for (JSONObject purchase : Data.filter("diesel_purchases", "purchase_type", PURCHASE_ONLY)) {
            if (purchase.getString("date").compareTo(date) > 0) stock = stock.subtract(number(purchase.getString("qty")));
        }
        return stock;
    }

    /** type -> the users of that type: {name, user_id}; the fuel parties are the parties collection. */
    static JSONObject getUsers(Map<String, String> params) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject party : Data.filter("parties", "type", params.getOrDefault("type", ""))) {
            result.put(new JSONObject(party, new String[]{"name", "user_id"}));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** category_id -> the items of that category: {item_name, item_id}. */
    static JSONObject getItems(Map<String, String> params) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject item : Data.filter("items", "category_id", params.getOrDefault("category_id", ""))) {
            result.put(new JSONObject(item, new String[]{"item_name", "item_id"}));
        }
        return new JSONObject().put("message", "success").put("result", result);
    }

    /** vehicle_no -> result{current_km}: the odometer of the vehicle's latest fuelling (issue or purchase with issue). */
    static JSONObject getHsd(Map<String, String> params) throws Exception {
        String vehicle = params.getOrDefault("vehicle_no", "");
        JSONObject latest = null;
        List<JSONObject> fuellings = new ArrayList<>(Data.filter("diesel_issues", "vehicle_no", vehicle));
        for (JSONObject purchase : Data.filter("diesel_purchases", "vehicle_no", vehicle)) {
            if (!purchase.getString("current_km").isEmpty()) fuellings.add(purchase);
        }
        for (JSONObject f : fuellings) {   // latest date wins; on one day, the one entered last
            if (latest == null || f.getString("date").compareTo(latest.getString("date")) >= 0) latest = f;
        }
        if (latest == null) return Core.failed("No diesel entry for " + vehicle);
        return new JSONObject().put("message", "success")
                .put("result", new JSONObject().put("vehicle_no", vehicle).put("current_km", latest.getString("current_km")));
    }

    /** Issues qty from a tanker to a vehicle: refused for an unknown tanker or vehicle, a bad date or km, or too little stock. */
    static JSONObject dieselIssueSubmit(Map<String, String> params) throws Exception {
        JSONObject tanker = tanker(params.get("tanker_no"));
        if (tanker == null) return Core.failed("Unknown tanker " + params.get("tanker_no"));
        JSONObject vehicle = Data.find("vehicles", "vehicle_no", params.get("vehicle_no"));
        if (vehicle == null || vehicle.optString("type").equals("tanker")) return Core.failed("Unknown vehicle " + params.get("vehicle_no"));
        if (!isDate(params.get("date"))) return Core.failed("Invalid date");
        BigDecimal qty = number(params.get("qty")), price = number(params.get("price"));
        if (qty == null || qty.signum() <= 0 || price == null || price.signum() < 0) return Core.failed("Invalid quantity or price");
        String kmError = kmError(params);
        if (kmError != null) return Core.failed(kmError);
        BigDecimal stock = number(tanker.getString("stock"));
        if (qty.compareTo(stock) > 0) return Core.failed("Only " + plain(stock) + " Ltr in " + tanker.getString("vehicle_no"));

        tanker.put("stock", plain(stock.subtract(qty)));
        JSONObject issue = new JSONObject()
                .put("diesel_issue_id", nextId("diesel_issues", "diesel_issue_id"))
                .put("tanker_no", tanker.getString("vehicle_no"))
                .put("in_stock", tanker.getString("stock"))
                .put("vehicle_no", vehicle.getString("vehicle_no"))
                .put("date", params.get("date"))
                .put("qty", plain(qty))
                .put("price", money(price))
                .put("amount", money(qty.multiply(price)));
        copy(params, issue, "previous_km", "current_km", "running_km", "hsd_consumption", "avg_km");
        Data.list("diesel_issues").put(issue);
        return new JSONObject().put("message", "success").put("result", issue);
    }

    /**
     * Buys qty from a fuel party: "Purchase with Issue" into a vehicle (km fields required), "Purchase Only" into a
     * tanker, whose stock rises by qty and whose stock_price becomes the average price of what it then holds.
     */
    static JSONObject dieselPurchaseSubmit(Map<String, String> params) throws Exception {
        JSONObject party = Data.find("parties", "user_id", params.get("party_id"));
        if (party == null || !party.optString("type").equals("Fuel Party")) return Core.failed("Unknown party");
        if (Data.find("items", "item_id", params.get("item_id")) == null) return Core.failed("Unknown item");
        if (params.getOrDefault("payment_type", "").isEmpty()) return Core.failed("Payment type required");
        if (!isDate(params.get("date"))) return Core.failed("Invalid date");
        BigDecimal qty = number(params.get("qty")), price = number(params.get("price"));
        if (qty == null || qty.signum() <= 0 || price == null || price.signum() < 0) return Core.failed("Invalid quantity or price");
        String type = params.getOrDefault("purchase_type", "");
        JSONObject vehicle = Data.find("vehicles", "vehicle_no", params.get("vehicle_no"));
        boolean tanker = vehicle != null && vehicle.optString("type").equals("tanker");
        if (type.equals(WITH_ISSUE)) {
            if (vehicle == null || tanker) return Core.failed("Unknown vehicle " + params.get("vehicle_no"));
            String kmError = kmError(params);
            if (kmError != null) return Core.failed(kmError);
        } else if (type.equals(PURCHASE_ONLY)) {
            if (!tanker) return Core.failed("Unknown tanker " + params.get("vehicle_no"));
            BigDecimal stock = number(vehicle.getString("stock"));
            BigDecimal value = stock.multiply(number(vehicle.getString("stock_price"))).add(qty.multiply(price));
            vehicle.put("stock", plain(stock.add(qty)));
            vehicle.put("stock_price", money(value.divide(stock.add(qty), 2, RoundingMode.HALF_UP)));
        } else {
            return Core.failed("Unknown purchase type");
        }

        JSONObject purchase = new JSONObject()
                .put("diesel_purchase_id", nextId("diesel_purchases", "diesel_purchase_id"))
                .put("party_id", party.getString("user_id"))
                .put("item_id", params.get("item_id"))
                .put("payment_type", params.get("payment_type"))
                .put("purchase_type", type)
                .put("vehicle_no", vehicle.getString("vehicle_no"))
                .put("date", params.get("date"))
                .put("qty", plain(qty))
                .put("price", money(price))
                .put("amount", money(qty.multiply(price)));
        copy(params, purchase, "challan_no", "previous_km", "current_km", "running_km", "hsd_consumption", "avg_km");
        Data.list("diesel_purchases").put(purchase);
        return new JSONObject().put("message", "success").put("result", purchase);
    }

    /** previous_km and current_km must be numbers, the current not below the previous. */
    private static String kmError(Map<String, String> params) {
        BigDecimal previous = number(params.get("previous_km")), current = number(params.get("current_km"));
        if (previous == null || current == null) return "Previous and current km required";
        if (current.compareTo(previous) < 0) return "Current km is below previous km";
        return null;
    }

    private static JSONObject tanker(String vehicleNo) throws Exception {
        JSONObject vehicle = Data.find("vehicles", "vehicle_no", vehicleNo);
        return vehicle != null && vehicle.optString("type").equals("tanker") ? vehicle : null;
    }

    /** The entries dated within from..to (inclusive; an empty bound bounds nothing). */
    private static List<JSONObject> inRange(String collection, Map<String, String> params) throws Exception {
        String from = params.getOrDefault("from", ""), to = params.getOrDefault("to", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : Data.all(collection)) {
            String date = entry.getString("date");
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) found.add(entry);
        }
        return found;
    }

    /** Newest date first; entries of one day, the last entered first. */
    private static List<JSONObject> newestFirst(List<JSONObject> entries) {
        List<JSONObject> sorted = new ArrayList<>(entries);
        java.util.Collections.reverse(sorted);
        sorted.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));   // stable
        return sorted;
    }

    private static String nextId(String collection, String key) throws Exception {
        int max = 0;
        for (JSONObject record : Data.all(collection)) max = Math.max(max, Integer.parseInt(record.getString(key)));
        return String.valueOf(max + 1);
    }

    private static void copy(Map<String, String> params, JSONObject record, String... keys) throws Exception {
        for (String key : keys) record.put(key, params.getOrDefault(key, ""));
    }

    private static boolean isDate(String s) {
        try {
            java.time.LocalDate.parse(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static BigDecimal[] zeros() {
        return new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
    }

    /** 350, 12.5 */
    private static String plain(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }

    /** 13875.00 */
    private static String money(BigDecimal n) {
        return n.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
