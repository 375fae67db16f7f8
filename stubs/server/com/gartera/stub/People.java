package com.gartera.stub;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the fleet server stand-in (see FleetServer).
 * Attendance, leave, notifications: mark_attendance, get_attendance, get_monthly_attendance, get_employees,
 * get_leave_type, leave_application_submit, get_notification.
 * Employees: the "employees" collection is the staff list, {user_id, name, designation}; every user is an employee
 * under the same id (employees.user_id = users.id), and staff without a login (drivers 11-13) are employees too.
 * Attendance: an "attendance" record {user_id, date yyyy-MM-dd, status "Present"} per employee marked present on a
 * day; an employee with no record for a day is absent that day.
 */
final class People {

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("mark_attendance", People::markAttendance);
        endpoints.put("get_attendance", People::getAttendance);
        endpoints.put("get_monthly_attendance", People::monthlyAttendance);
        endpoints.put("get_employees", People::employees);
        endpoints.put("get_leave_type", People::leaveTypes);
        endpoints.put("leave_application_submit", People::submitLeave);
        endpoints.put("get_notification", People::notifications);
    }

    /** user_id, date -> the employee marked present that day (once), and the day's status. */
    static JSONObject markAttendance(Map<String, String> params) throws Exception {
        String userId = params.get("user_id");
        if (Data.find("employees", "user_id", userId) == null) return Core.failed("Employee not found");
        LocalDate date = date(params.get("date"));
        if (date == null) return Core.failed("Invalid date");
        if (status(userId, date.toString()).equals("Absent")) {
            Data.list("attendance").put(new JSONObject().put("user_id", userId).put("date", date.toString()).put("status", "Present"));
        }
        return getAttendance(params);
    }

    /** user_id, date -> {date, status}: Present when marked that day, else Absent. */
    static JSONObject getAttendance(Map<String, String> params) throws Exception {
        String userId = params.get("user_id");
        if (Data.find("employees", "user_id", userId) == null) return Core.failed("Employee not found");
        LocalDate date = date(params.get("date"));
        if (date == null) return Core.failed("Invalid date");
        return new JSONObject().put("message", "success").put("result",
                new JSONObject().put("date", date.toString()).put("status", status(userId, date.toString())));
    }

    /** date -> every employee with the day's status, and the present and absent counts. */
    static JSONObject monthlyAttendance(Map<String, String> params) throws Exception {
        LocalDate date = date(params.get("date"));
        if (date == null) return Core.failed("Invalid date");
        JSONArray employees = Data.list("employees");
        JSONArray result = new JSONArray();
        int present = 0;
        for (int i = 0; i < employees.length(); i++) {
            JSONObject e = employees.getJSONObject(i);
            String status = status(e.getString("user_id"), date.toString());
            if (status.equals("Present")) present++;
            result.put(new JSONObject().put("name", e.getString("name")).put("user_id", e.getString("user_id"))
                    .put("designation", e.getString("designation")).put("status", status));
        }
        return new JSONObject().put("message", "success").put("present", String.valueOf(present))
                .put("absent", String.valueOf(employees.length() - present)).put("result", result);
    }

    static JSONObject employees(Map<String, String> params) throws Exception {
        JSONArray employees = Data.list("employees");
        JSONArray data = new JSONArray();
        for (int i = 0; i < employees.length(); i++) {
            data.put(new JSONObject(employees.getJSONObject(i), new String[]{"user_id", "name"}));
        }
        return new JSONObject().put("message", "success").put("error", "").put("data", data);
    }

    static JSONObject leaveTypes(Map<String, String> params) throws Exception {
        return new JSONObject().put("message", "success").put("error", "").put("data", Data.list("leave_types"));
    }

    /**
     * user_id, emp_name, leave_type (its name), start_date, end_date (yyyy-MM-dd), half_day on/off, reason ->
     * the application is stored as pending; a refusal says why in data (the app shows data).
     */
    static JSONObject submitLeave(Map<String, String> params) throws Exception {
        JSONObject employee = Data.find("employees", "user_id", params.get("user_id"));
        if (employee == null) return refused("Employee not found");
        JSONObject type = Data.find("leave_types", "leave_type", params.get("leave_type"));
        if (type == null) return refused("Choose a leave type");
        LocalDate start = date(params.get("start_date"));
        LocalDate end = date(params.get("end_date"));
        if (start == null || end == null) return refused("Invalid start or end date");
        if (end.isBefore(start)) return refused("End date cannot be before start date");
        String reason = params.getOrDefault("reason", "").trim();
        if (reason.isEmpty()) return refused("Enter a reason for the leave");
        boolean halfDay = "on".equals(params.get("half_day"));
        JSONArray leaves = Data.list("leaves");
        leaves.put(new JSONObject().put("leave_id", String.valueOf(leaves.length() + 1))
                .put("user_id", employee.getString("user_id")).put("emp_name", params.getOrDefault("emp_name", ""))
                .put("leave_type_id", type.getString("leave_type_id")).put("leave_type", type.getString("leave_type"))
                .put("start_date", start.toString()).put("end_date", end.toString())
                .put("days", halfDay ? "0.5" : String.valueOf(ChronoUnit.DAYS.between(start, end) + 1))
                .put("half_day", halfDay ? "on" : "off").put("reason", reason)
                .put("status", "Pending").put("applied_on", Data.today().toString()));
        return new JSONObject().put("message", "success").put("data", "Leave application submitted");
    }

    /** user_id -> that user's notifications, newest first (key data, as the app reads it). */
    static JSONObject notifications(Map<String, String> params) throws Exception {
        List<JSONObject> mine = Data.filter("notifications", "user_id", params.get("user_id"));
        JSONArray data = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            data.put(new JSONObject(mine.get(i), new String[]{"notify_id", "notify_type", "message", "entrydt"}));
        }
        return new JSONObject().put("message", "success").put("data", data);
    }

    private static String status(String userId, String date) throws Exception {
        for (JSONObject a : Data.filter("attendance", "user_id", userId)) {
            if (a.getString("date").equals(date) && a.getString("status").equals("Present")) return "Present";
        }
        return "Absent";
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s == null ? "" : s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JSONObject refused(String why) throws Exception {
        return Core.failed(why).put("data", why);
    }
}
