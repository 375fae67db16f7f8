/*
 * Exercises the trips report. By default it lists today's challans, moving the From date back
 * brings in older ones, and the search box narrows rows by vehicle. A second test creates a
 * challan through the trip form for a date three days back and checks that the report shows it for
 * that day only.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class ReportsMasterFragmentTest extends MastersTestSupport {

    /**
     * Captured once when the class loads; each expected timestamp below is this date plus a fixed
     * time of day.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Test
    public void tripReportShowsTheChallansBetweenTwoDatesAndSearchesByVehicle() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_reports);
        RecyclerView report = main.findViewById(R.id.reportsRecycler);
        View exited = waitForRow(report, "GP5003");
        // A challan that has exited shows ten texts in order: gate pass, challan, vehicle, status,
        // two numbers and four timestamps. One still at the main gate shows only five.
        assertEquals(Arrays.asList("GP5003", "CH1003", "MH14GH3456", "Exited", "14.00", "39.50", TODAY + " 05:30:00",
                TODAY + " 05:45:00", TODAY + " 06:40:00", TODAY + " 06:55:00"), texts(exited));
        assertEquals(Arrays.asList("GP5001", "CH1001", "MH12AB1234", "At main gate", TODAY + " 07:40:00"),
                texts(waitForRow(report, "GP5001")));
        // GP4998 is missing from today's report until the From date moves back one day.
        assertNull(row(report, "GP4998"));

        pickDate(main.findViewById(R.id.fromDtTv), LocalDate.now().minusDays(1));
        main.findViewById(R.id.sumitBtn).performClick();
        waitForRow(report, "GP4998");
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("cd56", false);
        // Searching "cd56" removes GP5003, whose vehicle is MH14GH3456, while GP4999 and GP5002
        // stay listed.
        assertTrue(pumpUntil(() -> row(report, "GP5003") == null, 5000));
        waitForRow(report, "GP4999");
        waitForRow(report, "GP5002");
    }

    @Test
    public void aChallanCreatedInTheAppIsReportedOnItsDateOnly() {
        MainActivity main = signIn("admin", "admin123");
        LocalDate day = LocalDate.now().minusDays(3);
        openSection(main, R.id.nav_create_trip);
        main.findViewById(R.id.SelectVehicleTv).performClick();
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("MH14EF", false);
        tap(waitForRow(main.findViewById(R.id.vehicleListRecycler), "MH14EF9012"));
        pickDate(main.findViewById(R.id.dateSelectTv), day);
        main.findViewById(R.id.driverNameTv).performClick();
        ((SearchView) main.findViewById(R.id.searchView1)).setQuery("Anil", false);
        tap(waitForRow(main.findViewById(R.id.driverListRecycler), "Anil Jadhav"));
        pumpUntil(() -> ((Spinner) main.findViewById(R.id.loadingLocationSpinner)).getSelectedItem() != null, 10000);
        main.findViewById(R.id.challanSubmitBtn).performClick();
        TextView date = main.findViewById(R.id.dateSelectTv);
        // After a successful submit the form clears its date field, so an empty date is the sign
        // that the challan was saved.
        assertTrue("challan not created", pumpUntil(() -> date.getText().length() == 0, 15000));

        openSection(main, R.id.nav_reports);
        RecyclerView report = main.findViewById(R.id.reportsRecycler);
        showReport(main, day, day);
        waitForRow(report, "MH14EF9012");
        // One day either side of the challan date must not list it; the fixed pump gives each
        // report time to load before absence is asserted.
        for (LocalDate other : new LocalDate[]{day.minusDays(1), day.plusDays(1)}) {
            showReport(main, other, other);
            pump(1500);
            assertNull(other.toString(), row(report, "MH14EF9012"));
        }
    }

    /**
     * Sets both date bounds and submits; callers wait for the rows themselves.
     */
    private static void showReport(MainActivity main, LocalDate from, LocalDate to) {
        pickDate(main.findViewById(R.id.fromDtTv), from);
        pickDate(main.findViewById(R.id.toDtTv), to);
        main.findViewById(R.id.sumitBtn).performClick();
    }
}
