package com.gartera.stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Part of the fleet server stand-in (see FleetServer). The fleet server stand-in's data: the collections of data.json, held in memory for the run. */
final class Data {

    private static JSONObject collections;

    /** "today", "today+N" or "today-N", optionally followed by "|<date pattern>" (default yyyy-MM-dd). */
    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(?:\\|(.+))?");

    /** Loads the collections; a value written as a date relative to today becomes that date. */
    static void load(File file) throws Exception {
        collections = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> names = collections.keys(); names.hasNext(); ) {
            JSONArray records = collections.getJSONArray(names.next());
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Matcher m = RELATIVE_DATE.matcher(record.optString(key));
                    if (m.matches()) {
                        LocalDate date = today().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                        record.put(key, date.format(DateTimeFormatter.ofPattern(m.group(2) == null ? "yyyy-MM-dd" : m.group(2))));
                    }
                }
            }
        }
    }

    /** The live collection: records put into it stay for the run. */
    static JSONArray list(String collection) throws JSONException {
        return collections.getJSONArray(collection);
    }

    /** The records whose field, read as a string, equals value. */
    static List<JSONObject> filter(String collection, String field, String value) throws JSONException {
        JSONArray all = list(collection);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.optString(field).equals(value)) found.add(record);
        }
        return found;
    }

    /** The first record whose field equals value, or null. */
    static JSONObject find(String collection, String field, String value) throws JSONException {
        List<JSONObject> found = filter(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The collection's records, as a list. */
    static List<JSONObject> all(String collection) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        JSONArray list = list(collection);
        for (int i = 0; i < list.length(); i++) records.add(list.getJSONObject(i));
        return records;
    }

    /** A number written as text; 0 when it is none. */
    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A quantity or amount as the app shows it: two decimals. */
    static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static LocalDate today() {
        return LocalDate.now();
    }
}
