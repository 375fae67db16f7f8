/*
 * Opens the replay screen from a vehicle's card and checks what it draws. It waits for exactly one
 * polyline, then requires a two-point segment with distinct ends, the vehicle's marker at the end
 * point, and the marker drawn with truck_dumper_g.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.Fragment.VtsTestBase;
import com.gartera.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;

public class ReplayTrackingActivityTest extends VtsTestBase {

    @Test
    public void replayDrawsTheVehiclesLastSegmentWithItsMarker() {
        MainActivity main = openCardOf(IMEI_MOVING, "MH12AB1234");
        main.findViewById(R.id.replayTv).performClick();
        ReplayTrackingActivity replay = follow(main, 3000);
        assertTrue(screen(replay).toString(), screen(replay).contains("REPLAY TRACKING"));

        GoogleMap map = mapIn(replay.getSupportFragmentManager());
        // The polyline count is polled for up to 5 s because the map fills in after the activity
        // starts.
        assertTrue(pumpUntil(() -> map.getPolylines().size() == 1, 5000));
        Polyline segment = map.getPolylines().get(0);
        Marker vehicle = marker(map, "MH12AB1234");
        assertEquals(R.drawable.truck_dumper_g, icon(vehicle));
        assertEquals(2, segment.getPoints().size());
        assertEquals(segment.getPoints().get(1), vehicle.getPosition());
        assertTrue(!segment.getPoints().get(0).equals(segment.getPoints().get(1)));
    }
}
