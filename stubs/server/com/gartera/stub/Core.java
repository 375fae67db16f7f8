package com.gartera.stub;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** Part of the fleet server stand-in (see FleetServer). Sign-in and session: login, get_profile, logout. */
final class Core {

    static void register(Map<String, Endpoint> endpoints) {
        endpoints.put("login", Core::login);
        endpoints.put("get_profile", Core::getProfile);
        endpoints.put("logout", Core::logout);
    }

    /** username, password -> the user, with a new last_login_id (other devices' sessions then end). */
    static JSONObject login(Map<String, String> params) throws Exception {
        JSONObject user = Data.find("users", "username", params.get("username"));
        if (user == null || !user.getString("password").equals(params.get("password"))) {
            return failed("Invalid username or password");
        }
        user.put("last_login_id", UUID.randomUUID().toString());
        return new JSONObject().put("message", "success").put("result", new JSONObject(user, new String[]{
                "id", "name", "last_name", "email", "mobile", "type", "permission_app", "subdomain", "last_login_id"}));
    }

    /** user_id -> the user's fields, user_id among them; a driver's include the driver card from the drivers collection. */
    static JSONObject getProfile(Map<String, String> params) throws Exception {
        JSONObject user = Data.find("users", "id", params.get("user_id"));
        if (user == null) return failed("User not found");
        JSONObject result = new JSONObject(user.toString());
        result.remove("password");
        result.put("user_id", user.getString("id"));
        // a driver's card: the drivers collection's record of the same id
        JSONObject driver = Data.find("drivers", "user_id", user.getString("id"));
        for (Iterator<String> keys = driver == null ? null : driver.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, driver.get(key));
        }
        return new JSONObject().put("message", "success").put("status", "1").put("result", result);
    }

    static JSONObject logout(Map<String, String> params) throws Exception {
        if (Data.find("users", "id", params.get("user_id")) == null) return failed("User not found");
        return new JSONObject().put("message", "success");
    }

    static JSONObject failed(String error) throws Exception {
        return new JSONObject().put("message", "failed").put("error", error);
    }
}
