/*
 * Checks the admin start screen of trip stages. Its counters load, and tapping a stage opens a
 * list whose vehicle rows match that stage's counter. A stage with no vehicles hides its list and
 * keeps its zero count in view.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.TripsTestBase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;

public class VehicleTripStatusFragmentTest extends TripsTestBase {

    @Test
    public void adminStartsOnTripStatusAndOpensTheStages() {
        MainActivity main = signIn("admin", "admin123");
        // The counters fill asynchronously; a non-empty main gate count marks the load as done.
        assertTrue(pumpUntil(() -> text(main, R.id.mainGateTv).length() > 0, 15000));
        assertEquals("1", text(main, R.id.tareWtCountTv));
        assertEquals("2", text(main, R.id.yesterdayEnterCount));
        // The exit net weight text holds the same value twice, separated by spaces; trim drops any
        // padding at the ends.
        assertEquals("25.50 MT   25.50 MT", text(main, R.id.exit_net_weight_Tv).trim());

        List<String> rows = openStage(main, R.id.mainGateLayout, R.id.mainGateRecycler);
        assertTrue(rows.toString(), rows.contains("Vehicle No:MH12AB1234") && rows.contains("IAS: GP5001"));
        // Each listed vehicle has one "Vehicle No:" text, so their count must equal the stage
        // counter.
        assertEquals(Integer.parseInt(text(main, R.id.mainGateTv)), count(rows, "Vehicle No:"));

        rows = openStage(main, R.id.todayEnterCountLayout, R.id.todayEnterCountRecycler);
        assertTrue(rows.toString(), rows.contains("Vehicle No:MH14GH3456") && rows.contains("NET: 25.50  MT"));
        assertEquals(Integer.parseInt(text(main, R.id.todayEnterCount)), count(rows, "Vehicle No:"));

        rows = openStage(main, R.id.yesterdayEnterLayout, R.id.yesterdayEnterCountRecycler);
        assertTrue(rows.toString(), rows.contains("CH0998") && rows.contains("CH0999"));

        rows = openStage(main, R.id.currentMonthLayout, R.id.currentMonthCountRecycler);
        assertTrue(rows.toString(), rows.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        assertFalse(openStage(main, R.id.previousMonthLayout, R.id.previousMonthCountRecycler).isEmpty());

        rows = openStage(main, R.id.loadingTimeLayout, R.id.loadingTimeCountRecycler);
        // The loading time stage lists exactly one vehicle, as four texts in this order.
        assertEquals(List.of("MH14GH3456", "1", "25.50", "0:55"), rows);
    }

    @Test
    public void aStageWithNoVehiclesShowsNoList() {
        MainActivity main = signIn("admin", "admin123");
        // A filled entryDoneTv marks the counters as loaded before its zero is checked.
        assertTrue(pumpUntil(() -> text(main, R.id.entryDoneTv).length() > 0, 15000));
        assertEquals("0", text(main, R.id.entryDoneTv));

        tap(main.findViewById(R.id.entryLayout));
        RecyclerView list = main.findViewById(R.id.vehicleStatusRecycler1);
        // With nothing to list, the tap ends with the stage's list gone and its second header
        // showing a zero count.
        assertTrue("list still shown", pumpUntil(() -> list.getVisibility() == View.GONE, 15000));
        assertTrue(main.findViewById(R.id.entryLayout1).isShown());
        assertEquals("0", text(main, R.id.entryDoneTv1));
    }
}
