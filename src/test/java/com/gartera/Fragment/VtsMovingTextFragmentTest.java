/*
 * Checks the manager's VTS status-as-text screens. The idle list shows its vehicles, and search
 * narrows it to MH12TK0001. That vehicle's card must carry its status, speeds, distance, site,
 * five paper dates, idle time, last update and a seven-box odometer. After going back, the all
 * list must show all five vehicles.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that every vehicle's card is laid out. */
@Config(qualifiers = "h2600dp")
public class VtsMovingTextFragmentTest extends VtsTestBase {

    /**
     * Only rows currently laid out as children are read, not the adapter's full data.
     */
    private static List<String> numbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.vehicleTv)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void aStatusAsTextListsItsVehiclesAndAllListsEvery() {
        MainActivity main = open("manager", "manager123", R.id.manager_nav_vts);
        main.findViewById(R.id.idleTextLL).performClick();
        // A short pump lets the fragment appear before its text and list are read.
        pump(300);
        assertTrue(screen(main).contains("IDLE"));
        RecyclerView list = main.findViewById(R.id.vehicleStatusRecycler);
        assertTrue(pumpUntil(() -> numbers(list).containsAll(Arrays.asList("MH14EF9012", "MH12TK0001")), 5000));
        // The two named idle vehicles are required, and one more row is tolerated.
        assertTrue(numbers(list).toString(), numbers(list).size() <= 3);

        SearchView search = main.findViewById(R.id.searchView);
        search.setQuery("TK", false);
        assertTrue(pumpUntil(() -> numbers(list).equals(Arrays.asList("MH12TK0001")), 3000));
        View row = list.getChildAt(0);
        List<String> shown = texts(row);
        // its status, speed, max speed, km run, site, papers (five dates), idle time, last update
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("IDLE", "0", "36", "6.2", "Fuel station",
                "Fuel station, plant gate")));
        // Exactly five texts must be bare yyyy-MM-dd dates.
        assertEquals(shown.toString(), 5, shown.stream().filter(t -> t.matches("\\d{4}-\\d\\d-\\d\\d")).count());
        // At least one text must have the form HH:mm:ss, and the next check asks for one full date
        // and time.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
        // odometer 0231870, a digit a box
        List<String> odometer = new ArrayList<>();
        for (int id : new int[]{R.id.odometerTv1, R.id.odometerTv2, R.id.odometerTv3, R.id.odometerTv4, R.id.odometerTv5, R.id.odometerTv6,
                R.id.odometerTv7}) {
            odometer.add(((TextView) row.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("0", "2", "3", "1", "8", "7", "0"), odometer);

        // Going back to the status screen makes allTextLL reachable again.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.findViewById(R.id.allTextLL).performClick();
        pump(300);
        RecyclerView all = main.findViewById(R.id.vehicleStatusRecycler);
        // Compared as sets, so the order of the rows doesn't matter.
        assertTrue(pumpUntil(() -> new HashSet<>(numbers(all)).equals(new HashSet<>(Arrays.asList(
                "MH12AB1234", "MH12CD5678", "MH14EF9012", "MH14GH3456", "MH12TK0001"))), 5000));
    }
}
