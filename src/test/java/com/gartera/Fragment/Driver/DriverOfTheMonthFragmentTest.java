/*
 * Checks the Driver of the Month tile for the current month: which drivers are listed, the three
 * cells of each row, the first row's photo slot, and the ordering by quantity. Both tests go
 * through thisMonth. It opens the tile, waits for the month spinner, picks position 1 and waits
 * for the list to fill before returning every row's texts.
 */
package com.gartera.Fragment.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.gartera.Activity.DriverActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DriverOfTheMonthFragmentTest extends FleetTestBase {

    /** The rows {name, trips, quantity} for the current month, the first in the list. */
    private static List<List<String>> thisMonth(DriverActivity driver) {
        openTile(driver, R.id.driverMonthLayout);
        Spinner months = driver.findViewById(R.id.monthSpinner);
        // Position 0 is skipped. Waiting for more than one entry makes sure position 1 exists
        // before it is selected.
        assertTrue(pumpUntil(() -> months.getCount() > 1, 8000));
        months.setSelection(1);
        // Three rows are awaited because three seeded drivers are expected. The rows are read once
        // more after the wait, so the caller gets the list as finally shown.
        assertTrue(pumpUntil(() -> rows(driver, R.id.driverOfTheMonthRecycler).size() >= 3, 8000));
        return rows(driver, R.id.driverOfTheMonthRecycler);
    }

    @Test
    public void driverSeesTheMonthsDrivers() {
        DriverActivity driver = signIn("driver", "driver123");
        List<String> names = new ArrayList<>();
        for (List<String> row : thisMonth(driver)) {
            assertEquals(row.toString(), 3, row.size());   // name, trips, quantity
            names.add(row.get(0));
        }
        // each of them made a trip today (challans CH1001 to CH1003)
        assertTrue(names.toString(), names.containsAll(List.of("Ravi Kumar", "Suresh Pawar", "Anil Jadhav")));
        RecyclerView list = driver.findViewById(R.id.driverOfTheMonthRecycler);
        // Only the first laid-out row's photo is checked. getChildAt(0) needs the list laid out,
        // which the wait inside thisMonth already ensures.
        ImageView photo = list.getChildAt(0).findViewById(R.id.driverImageIv);
        assertTrue(pumpUntil(() -> photo.getDrawable() != null, 8000));   // the placeholder: no photo on file
    }

    @Test
    public void theRankingFollowsTheMonthsQuantities() {
        DriverActivity driver = signIn("driver", "driver123");
        List<List<String>> rows = thisMonth(driver);
        // Each adjacent pair is compared, so the third cell, the quantity, may never rise down the
        // list. Ties pass, e.g. 26.20 then 26.20, while 25.00 then 26.20 fails.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.toString(), Double.parseDouble(rows.get(i - 1).get(2)) >= Double.parseDouble(rows.get(i).get(2)));
        }
    }
}
