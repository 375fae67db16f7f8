package com.gartera.stub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Coal challans and coal vehicle status: the challan form's lists and one order's numbers (get_challan_form),
 * add_new_party, create_coal_challan and the challan's page (coal_challan_print), get_coal_challan and
 * get_coal_challan_status. Over "orders" (order_no, consignee_name, order_qty, permit_no, challan_prefix) and
 * "coal_challans" (what the form submits, and the seeded ones); an order's balance is its quantity less the net
 * weight of its challans. Fuel parties are "parties" records of type "Fuel Party".
 */
final class Coal {

    /** Where a created challan's page is served (the app opens it in a browser). */
    static final String PRINT_URL = "https://www.haulage-portal.example/index.php/api/coal_challan_print?challan_id=";

    /**
     * Map.put replaces any entry already registered under one of these six names.
     */
    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("get_challan_form", Coal::challanForm);
        endpoints.put("add_new_party", Coal::addNewParty);
        endpoints.put("create_coal_challan", Coal::createCoalChallan);
        endpoints.put("coal_challan_print", Coal::challanPage);
        endpoints.put("get_coal_challan", Coal::coalChallan);
        endpoints.put("get_coal_challan_status", Coal::coalChallanStatus);
    }

    /**
     * Without order_no: the form's lists (orders with their balance, fuel parties, permits, supervisors, vehicles,
     * drivers). With order_no: that order's next challan number and its permit.
     */
    static JSONObject challanForm(Map<String, String> params) throws Exception {
        // An absent or empty order_no selects the list mode below; a non-empty one that matches no
        // order fails instead of falling back to the lists.
        String orderNo = params.getOrDefault("order_no", "");
        if (!orderNo.isEmpty()) {
            JSONObject order = Data.find("orders", "order_no", orderNo);
            if (order == null) return failed("Order not found");
            // The number is computed and not reserved, so two form loads before any create get the
            // same number; createCoalChallan's duplicate check refuses the second submission.
            JSONObject numbers = new JSONObject()
                    .put("challan_no", nextChallanNo(order))
                    .put("permit_no", order.getString("permit_no"));
            return new JSONObject().put("message", "success").put("data", new JSONObject().put("order", numbers));
        }
        JSONArray orders = new JSONArray();
        JSONArray permits = new JSONArray();
        // permitNos keeps the permit list to one entry per permit number, in first-seen order,
        // even when several orders share a permit.
        Set<String> permitNos = new HashSet<>();
        for (JSONObject order : Data.all("orders")) {
            // Each order's balance is recomputed from its challans here, so it already reflects
            // every challan created so far.
            orders.put(new JSONObject().put("order_no", order.getString("order_no"))
                    .put("consignee_name", order.getString("consignee_name"))
                    .put("balance_qty", Data.amount(balance(order))));
            if (permitNos.add(order.getString("permit_no"))) {
                permits.put(new JSONObject().put("permit_no", order.getString("permit_no")));
            }
        }
        JSONArray parties = new JSONArray();
        for (JSONObject party : Data.filter("parties", "type", "Fuel Party")) {
            parties.put(new JSONObject().put("user_id", party.getString("user_id")).put("name", party.getString("name")));
        }
        JSONArray supervisors = new JSONArray();
        // Supervisors are read by their "id" key, not "user_id", and their name is first and last
        // name joined by a space.
        for (JSONObject user : Data.filter("users", "type", "supervisor")) {
            supervisors.put(new JSONObject().put("user_id", user.getString("id"))
                    .put("name", user.getString("name") + " " + user.getString("last_name")));
        }
        JSONArray vehicles = new JSONArray();
        for (JSONObject vehicle : Data.all("vehicles")) {
            // When a vehicle record has no owner_id, its own vehicle_id is sent under owner_id
            // instead.
            vehicles.put(new JSONObject().put("owner_id", vehicle.optString("owner_id", vehicle.getString("vehicle_id")))
                    .put("vehicle_no", vehicle.getString("vehicle_no")));
        }
        JSONArray drivers = new JSONArray();
        for (JSONObject driver : Data.all("drivers")) {
            drivers.put(new JSONObject().put("user_id", driver.getString("user_id")).put("name", driver.getString("name")));
        }
        JSONObject data = new JSONObject().put("order_list", orders).put("fuel_party_list", parties)
                .put("permit_list", permits).put("supervisor_list", supervisors)
                .put("vehicle_list", vehicles).put("driver_list", drivers);
        return new JSONObject().put("message", "success").put("data", data);
    }

    /** name -> a new fuel party (a user with is_party 1), its user_id in result. */
    static JSONObject addNewParty(Map<String, String> params) throws Exception {
        // The name is trimmed, so a name made only of spaces is refused like an empty one.
        String name = params.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            // Even the failure carries an empty result object.
            return failed("Enter the party name").put("result", new JSONObject());
        }
        // The new id is one above the largest numeric id across users (key "id") and parties (key
        // "user_id"): users up to 12 and parties up to 15 give 16. A record without the key counts
        // as 0; a non-numeric value makes parseInt throw.
        int id = 0;
        for (String collection : new String[]{"users", "parties"}) {
            for (JSONObject record : Data.all(collection)) {
                id = Math.max(id, Integer.parseInt(record.optString("users".equals(collection) ? "id" : "user_id", "0")));
            }
        }
        // type and is_party default to "Fuel Party" and "1"; a caller that passes another type
        // makes a party that challanForm's fuel party list, which filters on "Fuel Party", leaves
        // out.
        JSONObject party = new JSONObject().put("user_id", String.valueOf(id + 1)).put("name", name)
                .put("type", params.getOrDefault("type", "Fuel Party")).put("is_party", params.getOrDefault("is_party", "1"));
        Data.list("parties").put(party);
        return new JSONObject().put("message", "success")
                .put("result", new JSONObject().put("name", name).put("user_id", party.getString("user_id")));
    }

    /** Stores a challan against its order; the reply's data is the challan's page, or on failure the reason. */
    static JSONObject createCoalChallan(Map<String, String> params) throws Exception {
        // The order is checked first, so an unknown order is reported before any missing field.
        JSONObject order = Data.find("orders", "order_no", params.getOrDefault("order_no", ""));
        if (order == null) return refused("Select D.O No");
        // The fields are checked in this order and only the first missing one is named; tp_time,
        // gatepass_no and the other fields copied below may be absent.
        for (String field : new String[]{"challan_no", "vehicle_no", "driver_name", "tp_date", "gross_weight", "tare_weight", "net_weight"}) {
            if (params.getOrDefault(field, "").trim().isEmpty()) return refused("Missing " + field);
        }
        // Challan numbers must be unique across all orders, not just this one; the comparison uses
        // the trimmed number.
        if (Data.find("coal_challans", "challan_no", params.get("challan_no").trim()) != null) {
            return refused("Challan No " + params.get("challan_no").trim() + " already exists");
        }
        // Double.parseDouble ignores surrounding whitespace, but a non-numeric net_weight throws
        // NumberFormatException out of the handler.
        double net = Double.parseDouble(params.get("net_weight"));
        if (net <= 0) return refused("Net weight must be above zero");
        // The balance does not yet include this challan. The 0.005 margin lets a net weight of
        // 10.004 pass on a balance of 10, while 10.006 is refused.
        if (net > balance(order) + 0.005) return refused("Net Weight can not exceed to balance Qty!");

        int id = 0;
        // getInt also parses the string ids stored below; with no challans the first id is 1.
        for (JSONObject challan : Data.all("coal_challans")) id = Math.max(id, challan.getInt("challan_id"));
        JSONObject challan = new JSONObject().put("challan_id", String.valueOf(id + 1));
        // permit_no is taken from the request, not from the order; an absent field is stored as an
        // empty string.
        for (String field : new String[]{"order_no", "permit_no", "tp_date", "tp_time", "challan_no", "vehicle_no", "driver_name",
                "driver_mobile", "gatepass_no", "gross_weight", "tare_weight", "invoice_amount", "cash_advance",
                "advance_issue_by", "fuel_party", "fuel_slip_no", "diesel_amount", "entryby"}) {
            challan.put(field, params.getOrDefault(field, "").trim());
        }
        // net_weight alone is stored as the value Data.amount gives, not as the request's string.
        challan.put("net_weight", Data.amount(net));
        Data.list("coal_challans").put(challan);
        // On success data is the print URL ending in the new challan_id.
        return new JSONObject().put("message", "success").put("data", PRINT_URL + challan.getString("challan_id"));
    }

    /** The challan's page: the challan with its order's consignee and the balance left after it. */
    static JSONObject challanPage(Map<String, String> params) throws Exception {
        JSONObject challan = Data.find("coal_challans", "challan_id", params.getOrDefault("challan_id", ""));
        if (challan == null) return failed("Challan not found");
        // The challan is copied through its JSON text, so adding consignee and balance to the page
        // leaves the stored challan unchanged.
        JSONObject page = new JSONObject(challan.toString());
        JSONObject order = Data.find("orders", "order_no", challan.getString("order_no"));
        // A challan whose order is gone gets an empty consignee rather than a failure.
        page.put("consignee_name", order == null ? "" : order.getString("consignee_name"));
        page.put("balance_qty", Data.amount(balanceAfter(challan)));
        return new JSONObject().put("message", "success").put("result", page);
    }

    /** order_no ("" = all orders) -> ordered, dispatched and balance quantity, and the four periods' trips. */
    static JSONObject coalChallan(Map<String, String> params) throws Exception {
        String orderNo = params.getOrDefault("order_no", "");
        double ordered = 0;
        double dispatched = 0;
        // With an empty order_no every order is summed; with an unknown one nothing is, and the
        // check below then fails.
        for (JSONObject order : Data.all("orders")) {
            if (orderNo.isEmpty() || order.getString("order_no").equals(orderNo)) {
                ordered += order.getDouble("order_qty");
                dispatched += dispatched(order.getString("order_no"));
            }
        }
        if (!orderNo.isEmpty() && Data.find("orders", "order_no", orderNo) == null) return failed("Order not found");
        // Each of the four periods uses the same order filter as the totals, so "" covers every
        // order.
        JSONObject result = new JSONObject()
                .put("total", new JSONObject().put("order_qty", Data.amount(ordered)).put("dispatch_qty", Data.amount(dispatched))
                        .put("balance_qty", Data.amount(ordered - dispatched)))
                .put("today", period(challans(orderNo, periodOf("today"))))
                .put("yesterday", period(challans(orderNo, periodOf("yesterday"))))
                .put("currentMonth", period(challans(orderNo, periodOf("currentMonth"))))
                .put("previousMonth", period(challans(orderNo, periodOf("previousMonth"))));
        return new JSONObject().put("message", "success").put("result", result);
    }

    /**
     * action today/yesterday: that day's challans (vehicle rows, with the order's balance after each); action
     * currentMonth/previousMonth: one row per day of that month, latest first.
     */
    static JSONObject coalChallanStatus(Map<String, String> params) throws Exception {
        String action = params.getOrDefault("action", "");
        Predicate<LocalDate> period = periodOf(action);
        // An unknown action fails before any challan is read.
        if (period == null) return failed("Unknown action " + action);
        List<JSONObject> found = challans(params.getOrDefault("order_no", ""), period);
        JSONArray rows = new JSONArray();
        // Day views give one row per challan, in the order the challans were made.
        if (action.equals("today") || action.equals("yesterday")) {
            for (JSONObject challan : found) {
                rows.put(new JSONObject().put("vehicle_no", challan.getString("vehicle_no"))
                        .put("permit_no", challan.getString("permit_no")).put("tp_date", challan.getString("tp_date"))
                        .put("net_weight", challan.getString("net_weight")).put("balance_qty", Data.amount(balanceAfter(challan)))
                        .put("driver_name", challan.getString("driver_name"))
                        .put("driver_mobile", challan.getString("driver_mobile"))
                        .put("challan_no", challan.getString("challan_no"))
                        .put("gatepass_no", challan.getString("gatepass_no")));
            }
        } else {
            // Keys are TP date strings; challans() parses them with LocalDate.parse, so they are
            // ISO dates, which sort by date as strings, and descendingKeySet gives the latest day
            // first.
            TreeMap<String, List<JSONObject>> days = new TreeMap<>();
            for (JSONObject challan : found) {
                days.computeIfAbsent(challan.getString("tp_date"), d -> new ArrayList<>()).add(challan);
            }
            for (String day : days.descendingKeySet()) {
                List<JSONObject> trips = days.get(day);
                double total = 0;
                Set<String> vehicles = new HashSet<>();
                for (JSONObject challan : trips) {
                    total += challan.getDouble("net_weight");
                    vehicles.add(challan.getString("vehicle_no"));
                }
                // avg_trip is trips per vehicle (5 trips by 2 vehicles give 2.5) and avg_qty is
                // net weight per trip; every day key has at least one challan, so neither divisor
                // is zero.
                rows.put(new JSONObject().put("date", day).put("trips", String.valueOf(trips.size()))
                        .put("total_qty", Data.amount(total)).put("vehicles", String.valueOf(vehicles.size()))
                        .put("avg_trip", Data.amount((double) trips.size() / vehicles.size()))
                        .put("avg_qty", Data.amount(total / trips.size())));
            }
        }
        return new JSONObject().put("message", "success").put("result", rows);
    }

    /** today, yesterday, currentMonth or previousMonth as a test on a challan's TP date; null for another name. */
    private static Predicate<LocalDate> periodOf(String action) {
        // today is read once, so all tests made from this predicate use the same date.
        LocalDate today = Data.today();
        switch (action) {
            case "today":
                return d -> d.equals(today);
            case "yesterday":
                return d -> d.equals(today.minusDays(1));
            case "currentMonth":
                // Months are compared as YearMonth, so the same month of another year does not
                // match, and previousMonth in January gives December of the year before.
                return d -> YearMonth.from(d).equals(YearMonth.from(today));
            case "previousMonth":
                return d -> YearMonth.from(d).equals(YearMonth.from(today).minusMonths(1));
            default:
                return null;
        }
    }

    /** The challans of one order ("" = all) whose TP date falls in the period, in the order they were made. */
    private static List<JSONObject> challans(String orderNo, Predicate<LocalDate> period) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject challan : Data.all("coal_challans")) {
            // A tp_date that is not yyyy-MM-dd makes LocalDate.parse throw DateTimeParseException,
            // failing the whole request.
            if ((orderNo.isEmpty() || challan.getString("order_no").equals(orderNo))
                    && period.test(LocalDate.parse(challan.getString("tp_date")))) {
                found.add(challan);
            }
        }
        return found;
    }

    /** A period's trips, net weight and average weight; with no trips the weights are null, as a SQL SUM is. */
    private static JSONObject period(List<JSONObject> trips) throws Exception {
        // Period totals are in creation order; trips counts challans, not vehicles.
        double net = 0;
        for (JSONObject challan : trips) net += challan.getDouble("net_weight");
        return new JSONObject().put("trips", String.valueOf(trips.size()))
                .put("net_weight", trips.isEmpty() ? JSONObject.NULL : Data.amount(net))
                .put("avg_weight", trips.isEmpty() ? JSONObject.NULL : Data.amount(net / trips.size()));
    }

    /** The order's challan series: its prefix and the next number after those used. */
    private static String nextChallanNo(JSONObject order) throws Exception {
        // Numbering starts at 1001 plus the order's challan count: for prefix P with two challans
        // it tries P-1003, then P-1004 and on while the number is taken by any challan of any
        // order.
        int next = 1001 + Data.filter("coal_challans", "order_no", order.getString("order_no")).size();
        String challanNo;
        while (Data.find("coal_challans", "challan_no", challanNo = order.getString("challan_prefix") + "-" + next) != null) {
            next++;
        }
        return challanNo;
    }

    private static double dispatched(String orderNo) throws Exception {
        double sum = 0;
        // Dispatched quantity is the sum of the order's challans' net weights; an order with no
        // challans gives 0.
        for (JSONObject challan : Data.filter("coal_challans", "order_no", orderNo)) sum += challan.getDouble("net_weight");
        return sum;
    }

    private static double balance(JSONObject order) throws Exception {
        // This is the balance before any new challan, the limit createCoalChallan checks against.
        return order.getDouble("order_qty") - dispatched(order.getString("order_no"));
    }

    /** The order's balance once this challan and those made before it are counted. */
    private static double balanceAfter(JSONObject challan) throws Exception {
        // Walks the order's challans in stored order, subtracting each up to and including this
        // one: on an order of 100 with challans of 30, 20 and 25, the second gives 50. The match
        // is by reference, so challan must be the object held in the list; an order that is gone
        // starts from 0.
        JSONObject order = Data.find("orders", "order_no", challan.getString("order_no"));
        double left = order == null ? 0 : order.getDouble("order_qty");
        for (JSONObject earlier : Data.filter("coal_challans", "order_no", challan.getString("order_no"))) {
            left -= earlier.getDouble("net_weight");
            if (earlier == challan) break;
        }
        return left;
    }

    private static JSONObject failed(String error) throws Exception {
        // Failures other than create_coal_challan's use Core's shared failure reply.
        return Core.failed(error);
    }

    /** create_coal_challan's failure: the app shows data as the reason. */
    private static JSONObject refused(String reason) throws Exception {
        // The reason goes under data, where a successful create puts the print URL.
        return new JSONObject().put("message", "failed").put("data", reason);
    }
}
