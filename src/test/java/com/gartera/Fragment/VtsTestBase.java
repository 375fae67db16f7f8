package com.gartera.Fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What the vehicle-tracking tests share: the seeded fleet (stubs/server/data.json "tracking": MH12AB1234 always
 * moving, MH12CD5678 moving with a stop on its round, MH14EF9012 and MH12TK0001 idle, MH14GH3456 without signal),
 * signing in with the location permission granted, and reading a screen's map.
 */
public abstract class VtsTestBase extends FleetTestBase {

    /**
     * Markers on the tracking map are titled with these IMEIs; marker() and openCardOf find a
     * vehicle by them.
     */
    protected static final String IMEI_MOVING = "868100001", IMEI_STOPPING = "868100002", IMEI_IDLE = "868100003",
            IMEI_NO_SIGNAL = "868100004", IMEI_IDLE_TANKER = "868100005";

    /** Signs in with the location permission granted (the map screens ask for it) and opens the drawer item. */
    protected static MainActivity open(String user, String password, int item) {
        // Granted before openSection opens the map screen, so the permission is already held when
        // that screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = signIn(user, password);
        openSection(main, item);
        return main;
    }

    /** Admin opens VTS, waits for the vehicle on the live map and taps it: its card shows. */
    protected static MainActivity openCardOf(String imei, String vehicleNo) {
        MainActivity main = open("admin", "admin123", R.id.nav_vts);
        GoogleMap map = mapIn(shown(main).getChildFragmentManager());
        // Markers appear only after the tracking data arrives, so this waits up to 10 seconds.
        assertTrue(pumpUntil(() -> marker(map, imei) != null, 10000));
        map.click(marker(map, imei));
        // The card counts as shown once its texts include the vehicle number; this waits up to 5
        // seconds.
        assertTrue(pumpUntil(() -> texts(main.findViewById(R.id.card2)).contains(vehicleNo), 5000));
        return main;
    }

    /** The screen in the activity's content frame. */
    protected static Fragment shown(FragmentActivity activity) {
        // null when no fragment was added under the tag "check".
        return activity.getSupportFragmentManager().findFragmentByTag("check");
    }

    /** The map of the SupportMapFragment the fragment manager holds. */
    protected static GoogleMap mapIn(FragmentManager fm) {
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.googleMap);
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives in a callback posted to the main looper, so map[0] stays null until the
        // looper runs; the array lets the lambda set it.
        mapFragment.getMapAsync(m -> map[0] = m);
        // The result is not checked here; assertNotNull below fails with "no map" instead.
        pumpUntil(() -> map[0] != null, 2000);
        assertNotNull("no map", map[0]);
        return map[0];
    }

    protected static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        // A marker made without a title adds null.
        for (Marker m : map.getMarkers()) titles.add(m.getTitle());
        return titles;
    }

    protected static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        // No marker has that title; title itself must not be null.
        return null;
    }

    /** The drawable a marker shows: truck_dumper_g moving, _ye idle, _r no signal. */
    protected static int icon(Marker marker) {
        // Throws for a marker added without an icon, and gives 0 for one made from a bitmap or the
        // default marker.
        return marker.getIcon().getResourceId();
    }

    /** Whether every marker on the map shows that drawable (and there is at least one). */
    protected static boolean allShow(GoogleMap map, int drawable) {
        List<Marker> markers = map.getMarkers();
        for (Marker m : markers) {
            if (icon(m) != drawable) return false;
        }
        // An empty map gives false, so a map that never filled cannot pass.
        return !markers.isEmpty();
    }
}
