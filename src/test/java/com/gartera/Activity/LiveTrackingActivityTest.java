/*
 * Opens the card of a moving vehicle, taps its live view and checks on the map that exactly one
 * marker, titled with the vehicle number, moves over time and that the camera follows it.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.Fragment.VtsTestBase;
import com.gartera.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

public class LiveTrackingActivityTest extends VtsTestBase {

    @Test
    public void liveFollowsTheVehicleAsItMoves() {
        MainActivity main = openCardOf(IMEI_MOVING, "MH12AB1234");
        main.findViewById(R.id.liveTv).performClick();
        LiveTrackingActivity live = follow(main, 3000);
        assertTrue(screen(live).toString(), screen(live).contains("LIVE TRACKING"));

        GoogleMap map = mapIn(shown(live).getChildFragmentManager());
        assertTrue(pumpUntil(() -> marker(map, "MH12AB1234") != null, 5000));
        // Only one marker: the live screen shows just the followed vehicle.
        assertEquals(1, map.getMarkers().size());
        Marker vehicle = marker(map, "MH12AB1234");
        LatLng first = vehicle.getPosition();
        // Up to 15 s for a position update; the same Marker object must move, so the activity
        // updates it rather than replacing it.
        assertTrue(pumpUntil(() -> !vehicle.getPosition().equals(first), 15000));
        // Then within 2 s the camera target must catch up with the marker's new position.
        assertTrue(pumpUntil(() -> vehicle.getPosition().equals(map.getCameraPosition().target), 2000));
    }
}
