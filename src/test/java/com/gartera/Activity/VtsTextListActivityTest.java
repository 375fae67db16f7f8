/*
 * Drives the VTS text lists as admin. The no-signal list must show its one vehicle with a red
 * number, zero speed, its status and an odometer spread over seven boxes. The all list must colour
 * each of its five numbers by state and narrow to the matching numbers as the search text changes.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.gartera.Fragment.VtsTestBase;
import com.gartera.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class VtsTextListActivityTest extends VtsTestBase {

    /**
     * Reads a row's number colour from the background of vehicleTv; the cast fails if that
     * background isn't a ColorDrawable.
     */
    private static int colour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.vehicleTv).getBackground()).getColor();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void textListsShowTheVehiclesOfAStateColouredAndSearchedByNumber() {
        MainActivity main = open("admin", "admin123", R.id.nav_vts);

        main.findViewById(R.id.noSignalTextImage).performClick();
        VtsTextListActivity noSignal = follow(main, 3000);
        RecyclerView numbers = noSignal.findViewById(R.id.vehicleStatusRecycler1);
        RecyclerView details = noSignal.findViewById(R.id.vehicleStatusRecycler);
        // Both lists must hold one row, since the numbers column and the detail rows are separate
        // RecyclerViews.
        assertTrue(pumpUntil(() -> details.getChildCount() == 1 && numbers.getChildCount() == 1, 5000));
        assertEquals(Collections.singletonList("MH14GH3456"), texts(numbers));
        assertEquals(Color.parseColor("#F44336"), colour(numbers.getChildAt(0)));
        View row = details.getChildAt(0);
        assertEquals("MH14GH3456", text(row, R.id.vehicleTv));
        assertEquals("0", text(row, R.id.speedTv));
        assertEquals("NO SIGNAL", text(row, R.id.statusTv));
        // odometer 42210, a digit a box, in the rightmost of the seven
        assertEquals(Arrays.asList(" ", " ", "4", "2", "2", "1", "0"), Arrays.asList(text(row, R.id.odometerTv1),
                text(row, R.id.odometerTv2), text(row, R.id.odometerTv3), text(row, R.id.odometerTv4),
                text(row, R.id.odometerTv5), text(row, R.id.odometerTv6), text(row, R.id.odometerTv7)));

        main.findViewById(R.id.allTextImage).performClick();
        VtsTextListActivity all = follow(main, 3000);
        RecyclerView allNumbers = all.findViewById(R.id.vehicleStatusRecycler1);
        assertTrue(pumpUntil(() -> allNumbers.getChildCount() == 5, 5000));
        for (int i = 0; i < 5; i++) {
            View number = allNumbers.getChildAt(i);
            String vehicle = text(number, R.id.vehicleTv);
            // MH12CD5678 stops and drives on by turns: moving or idle
            int expected = vehicle.equals("MH12AB1234") ? Color.parseColor("#06810B")
                    : vehicle.equals("MH14GH3456") ? Color.parseColor("#F44336")
                    : vehicle.equals("MH12CD5678") && colour(number) == Color.parseColor("#06810B") ? colour(number)
                    : Color.parseColor("#FFC107");
            // Any number not named above must be yellow; the vehicle number serves as the failure
            // message.
            assertEquals(vehicle, expected, colour(number));
        }

        SearchView search = all.findViewById(R.id.searchView);
        search.setQuery("mh14", false);
        // Comparing sets ignores row order, and the lowercase query matching MH14 numbers shows
        // the match ignores case.
        assertTrue(pumpUntil(() -> new HashSet<>(texts(allNumbers)).equals(
                new HashSet<>(Arrays.asList("MH14EF9012", "MH14GH3456"))), 3000));
        search.setQuery("ZZ", false);
        // No match must empty both the adapter's data and the laid-out rows.
        assertTrue(pumpUntil(() -> allNumbers.getAdapter().getItemCount() == 0 && allNumbers.getChildCount() == 0, 3000));
    }
}
