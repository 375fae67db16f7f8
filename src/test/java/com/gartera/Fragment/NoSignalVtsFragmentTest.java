/*
 * Checks the supervisor's vehicle-tracking dashboard. Each status tile should open a map whose
 * markers carry that status's icon and vehicles, and ALL should open the live map holding every
 * vehicle. A tapped marker should open a card whose REPLAY starts a replay with one route line,
 * and the vehicle search should narrow a status map to the picked vehicle or report no data.
 * openDashboard must run first, because it sets the main field that the other helpers read.
 * openMapTile and back move between the dashboard and a map screen through the fragment back
 * stack.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.Activity.ReplayTrackingActivity;
import com.gartera.R;
import com.google.android.gms.maps.GoogleMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NoSignalVtsFragmentTest extends VtsTestBase {

    /**
     * JUnit makes a new instance for each test, so each test sets this again through
     * openDashboard.
     */
    private MainActivity main;

    /** The supervisor's dashboard, once its first counts (and the map centre) have come. */
    private void openDashboard() {
        main = open("supervisor", "super123", R.id.nav_s_vts);
        // The no-signal counter gaining text marks the dashboard's first counts as arrived.
        assertTrue(pumpUntil(() -> ((TextView) main.findViewById(R.id.noSignalCounterTv)).getText().length() > 0, 10000));
    }

    /** Taps a map tile; returns the map of the screen it opens once that shows markers. */
    private GoogleMap openMapTile(int tile) {
        main.findViewById(tile).performClick();
        pump(300);
        // The map is looked up among the child fragments of whichever fragment is shown after the
        // 300 ms pump has let the transaction run.
        GoogleMap map = mapIn(shown(main).getChildFragmentManager());
        assertTrue(pumpUntil(() -> !map.getMarkers().isEmpty(), 8000));
        return map;
    }

    private void back() {
        // popBackStackImmediate runs the pop at once instead of posting it, so the dashboard tiles
        // can be tapped on return.
        main.getSupportFragmentManager().popBackStackImmediate();
        pump(300);
    }

    @Test
    public void eachStatusMapShowsItsVehiclesWithItsIconAndTitle() {
        openDashboard();
        GoogleMap moving = openMapTile(R.id.movingMapLL);
        assertTrue(screen(main).contains("MOVING"));
        assertTrue(titles(moving).contains("MH12AB1234"));
        assertTrue(titles(moving).toString(), allShow(moving, R.drawable.truck_dumper_g));
        back();

        GoogleMap idle = openMapTile(R.id.idleMapLL);
        assertTrue(screen(main).contains("IDLE"));
        // openMapTile returns once any marker appears, so both idle vehicles are awaited rather
        // than read at once.
        assertTrue(pumpUntil(() -> titles(idle).containsAll(Arrays.asList("MH14EF9012", "MH12TK0001")), 5000));
        assertTrue(titles(idle).toString(), allShow(idle, R.drawable.truck_dumper_ye));
        back();

        GoogleMap noSignal = openMapTile(R.id.noSignalMapLL);
        assertTrue(screen(main).contains("NO SIGNAL"));
        assertEquals(Collections.singletonList("MH14GH3456"), titles(noSignal));
        assertTrue(allShow(noSignal, R.drawable.truck_dumper_r));
        back();

        // ALL is the all-vehicle live map
        GoogleMap all = openMapTile(R.id.allMapLL);
        assertTrue(shown(main) instanceof VTSMapFragment);
        // The live map is awaited until it holds five markers, one for each vehicle expected
        // across the statuses.
        assertTrue(titles(all).toString(), pumpUntil(() -> all.getMarkers().size() == 5, 8000));
    }

    @Test
    public void aTappedVehicleShowsItsCardAndReplays() {
        openDashboard();
        GoogleMap map = openMapTile(R.id.movingMapLL);
        // The marker is tapped through the map by its title, which fills the vehicle card.
        map.click(marker(map, "MH12AB1234"));
        List<String> card = texts(main.findViewById(R.id.card2));
        assertTrue(card.toString(), card.containsAll(Arrays.asList("MH12AB1234", "Idle Time: 00:00:00", "Site :Pit 1",
                "Map Location : Haul road, Pit 1 to coal yard", "Status :MOVING", "REPLAY")));
        // The speed must be a positive integer without a leading zero, e.g. "Speed: 42" passes and
        // "Speed: 0" fails.
        assertTrue(card.toString(), ((TextView) main.findViewById(R.id.speedTv)).getText().toString().matches("Speed: [1-9][0-9]*"));
        // odometer 0124531, a digit a box
        assertEquals(Arrays.asList("0", "1", "2", "4", "5", "3", "1"), card.subList(card.indexOf("Status :MOVING") + 1, card.size() - 1));

        main.findViewById(R.id.replayTv).performClick();
        // The replay opens as a separate activity, whose own fragment manager holds the replay
        // map.
        ReplayTrackingActivity replay = follow(main, 3000);
        GoogleMap replayed = mapIn(replay.getSupportFragmentManager());
        assertTrue(pumpUntil(() -> replayed.getPolylines().size() == 1, 5000));
        // The replayed vehicle keeps the moving status's green icon.
        assertEquals(R.drawable.truck_dumper_g, icon(marker(replayed, "MH12AB1234")));
    }

    @Test
    public void searchShowsOnlyThePickedVehicleAndAnEmptyStatusSaysNoData() {
        openDashboard();
        GoogleMap map = openMapTile(R.id.noSignalMapLL);
        main.findViewById(R.id.SelectVehicleTv).performClick();
        SearchView search = main.findViewById(R.id.searchView);
        RecyclerView list = main.findViewById(R.id.vehicleListRecycler);

        // The list must hold more than one vehicle before searching, so a single result comes from
        // the query itself.
        assertTrue(pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000));
        search.setQuery("GH34", false);
        // The query matches one vehicle number by substring. Tapping that row should then leave
        // only its marker on the map.
        assertTrue(pumpUntil(() -> texts(list).equals(Collections.singletonList("MH14GH3456")), 3000));
        list.getChildAt(0).performClick();
        assertTrue(pumpUntil(() -> titles(map).equals(Collections.singletonList("MH14GH3456")), 5000));

        // a moving vehicle has no place among those without signal
        main.findViewById(R.id.SelectVehicleTv).performClick();
        search.setQuery("AB12", false);
        assertTrue(pumpUntil(() -> texts(list).equals(Collections.singletonList("MH12AB1234")), 3000));
        list.getChildAt(0).performClick();
        // The picked vehicle is moving, not without signal, so the screen reports no data by toast
        // and clears every marker.
        assertTrue(pumpUntil(() -> "No data available".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(map.getMarkers().isEmpty());
    }
}
