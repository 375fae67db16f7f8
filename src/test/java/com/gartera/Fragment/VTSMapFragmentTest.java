/*
 * Covers the VTS live map as admin. It checks that the map asks for location permission and fills
 * once fine location is granted, that each marker icon shows its vehicle's state and that tapping
 * a marker fills the card. It also checks that the status filters and the vehicle search narrow
 * the markers, and that a vehicle that stops changes icon. openMap opens the section and waits for
 * all five markers, which the later tests take as their starting point.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class VTSMapFragmentTest extends VtsTestBase {

    /**
     * Set by openMap or by the permission test; JUnit makes a new instance for each test, so
     * nothing carries over between them.
     */
    private MainActivity main;
    private GoogleMap map;

    /** Admin opens VTS; the map fills from the position feed. */
    private void openMap() {
        main = open("admin", "admin123", R.id.nav_vts);
        map = mapIn(shown(main).getChildFragmentManager());
        // The message lists the marker titles if the five don't arrive within ten seconds.
        assertTrue(titles(map).toString(), pumpUntil(() -> map.getMarkers().size() == 5, 10000));
    }

    @Test
    public void withoutTheLocationPermissionTheMapAsksForItAndFillsOnceGranted() {
        // Both location permissions start denied so that opening VTS has to request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = signIn("admin", "admin123");
        openSection(main, R.id.nav_vts);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered by hand, with the first requested permission reported granted
        // and the second denied; only fine location is actually granted, and the map must still
        // fill.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        map = mapIn(shown(main).getChildFragmentManager());
        assertTrue(titles(map).toString(), pumpUntil(() -> map.getMarkers().size() == 5, 10000));
    }

    @Test
    public void liveMapShowsEveryVehicleByStateAndTheTappedOnesCard() {
        openMap();
        // Green, yellow and red icons mark moving, idle and no-signal vehicles.
        assertEquals(R.drawable.truck_dumper_g, icon(marker(map, IMEI_MOVING)));
        assertEquals(R.drawable.truck_dumper_ye, icon(marker(map, IMEI_IDLE)));
        assertEquals(R.drawable.truck_dumper_r, icon(marker(map, IMEI_NO_SIGNAL)));
        // The filter labels carry their counts, written as "( n )" before the name.
        assertTrue(pumpUntil(() -> text(main, R.id.radioButton1).equals("( 5 )ALL"), 5000));
        assertEquals("( 1 )NO SIGNAL", text(main, R.id.radioButton4));

        // the moving one drives on, turned along its way
        Marker moving = marker(map, IMEI_MOVING);
        double lat = moving.getPosition().latitude;
        // Passes once the marker has moved and been rotated away from 0.
        assertTrue(pumpUntil(() -> moving.getPosition().latitude != lat && moving.getRotation() != 0, 5000));

        map.click(moving);
        assertTrue(pumpUntil(() -> screen(main).contains("IMEI :" + IMEI_MOVING), 5000));
        List<String> card = texts(main.findViewById(R.id.card2));
        assertTrue(card.toString(), card.containsAll(Arrays.asList("MH12AB1234", "SIM :9900100001", "CH1001",
                "Gate Pass:GP5001", "Driver Name: Ravi Kumar", "Driver Mob: 9820011006", "STATUS :MOVING", "LIVE", "REPLAY")));
        // Speed must be a positive whole number with no leading zero, followed by " KM/H".
        assertTrue(card.toString(), text(main, R.id.speedTv).matches("[1-9][0-9]* KM/H"));

        // a vehicle without a trip keeps none of the last card's trip
        map.click(marker(map, IMEI_IDLE_TANKER));
        assertTrue(pumpUntil(() -> screen(main).contains("IMEI :" + IMEI_IDLE_TANKER), 5000));
        assertEquals("MH12TK0001", text(main, R.id.vehicleTv22));
        for (int field : new int[] {R.id.challan_noTv, R.id.gatePassTv, R.id.driverNameTv, R.id.driverMobTv}) {
            // Blank text, not a placeholder, is expected in each of these fields.
            assertEquals("", text(main, field));
        }
    }

    @Test
    public void eachFilterShowsOnlyItsVehiclesAndAllShowsThemAgain() {
        openMap();
        main.findViewById(R.id.radioButton2).performClick();
        assertTrue(pumpUntil(() -> allShow(map, R.drawable.truck_dumper_g) && titles(map).contains(IMEI_MOVING), 5000));
        // After the first match, a further 1.5 s checks that a later refresh doesn't bring other
        // states back onto the map.
        pump(1500);
        assertTrue(titles(map).toString(), allShow(map, R.drawable.truck_dumper_g));

        main.findViewById(R.id.radioButton3).performClick();
        assertTrue(pumpUntil(() -> allShow(map, R.drawable.truck_dumper_ye)
                && titles(map).containsAll(Arrays.asList(IMEI_IDLE, IMEI_IDLE_TANKER)), 5000));
        // Up to three titles are allowed, leaving room for one more vehicle that is yellow at that
        // moment.
        assertTrue(titles(map).toString(), titles(map).size() <= 3);

        main.findViewById(R.id.radioButton4).performClick();
        assertTrue(pumpUntil(() -> titles(map).equals(Collections.singletonList(IMEI_NO_SIGNAL)), 5000));
        assertTrue(allShow(map, R.drawable.truck_dumper_r));

        main.findViewById(R.id.radioButton1).performClick();
        // ALL must bring back all five markers.
        assertTrue(titles(map).toString(), pumpUntil(() -> map.getMarkers().size() == 5, 5000));
    }

    @Test
    public void aVehicleThatStopsTurnsFromGreenToYellow() {
        openMap();
        // Green is awaited first so that the test sees an actual change to yellow, not a vehicle
        // that was already idle.
        assertTrue(pumpUntil(() -> icon(marker(map, IMEI_STOPPING)) == R.drawable.truck_dumper_g, 10000));
        assertTrue(pumpUntil(() -> icon(marker(map, IMEI_STOPPING)) == R.drawable.truck_dumper_ye, 10000));
    }

    @Test
    public void searchShowsOnlyThePickedVehicle() {
        openMap();
        // Tapping the selected-vehicle label opens the search panel with its list.
        main.findViewById(R.id.SelectVehicleTv).performClick();
        SearchView search = main.findViewById(R.id.searchView);
        RecyclerView list = main.findViewById(R.id.vehicleListRecycler);
        assertTrue(search.isShown());

        search.setQuery("ZZ", false);
        assertTrue(pumpUntil(() -> list.getAdapter().getItemCount() == 0, 3000));

        search.setQuery("gh34", false);
        // The query matches in any case anywhere inside the number, so gh34 finds only MH14GH3456.
        assertTrue(pumpUntil(() -> texts(list).equals(Collections.singletonList("MH14GH3456")), 3000));
        list.getChildAt(0).performClick();
        assertEquals("MH14GH3456", text(main, R.id.SelectVehicleTv));
        // Picking a row puts its number in the label and hides the search panel.
        assertEquals(View.GONE, main.findViewById(R.id.searchLayout).getVisibility());
        assertTrue(pumpUntil(() -> titles(map).equals(Collections.singletonList(IMEI_NO_SIGNAL)), 5000));
        // A further 1.5 s confirms that later updates keep only the picked vehicle's marker.
        pump(1500);
        assertEquals(Collections.singletonList(IMEI_NO_SIGNAL), titles(map));
    }
}
