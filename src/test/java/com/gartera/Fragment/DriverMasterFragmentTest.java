/*
 * Drives the driver master screen as supervisor and as manager. It checks the counters and status
 * filters, the search box, the monthly performance list, and the licence-expiry colour on each row
 * and on its expanded view. MastersTestSupport supplies counter parsing, month picking by name and
 * background comparison. Rows are found by driver name after waiting for them to appear.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

public class DriverMasterFragmentTest extends MastersTestSupport {

    @Test
    public void driverMasterCountsFiltersSearchesAndShowsAMonthsPerformance() {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_driver);
        RecyclerView drivers = main.findViewById(R.id.vehicleRecycler);
        waitForRow(drivers, "Anil Jadhav");
        // The All counter must equal both the adapter size and the sum of the Active, Expiring and
        // Expired counters, so every driver falls into exactly one status.
        int all = counter(main.findViewById(R.id.allTv));
        assertEquals(all, drivers.getAdapter().getItemCount());
        assertEquals(all, counter(main.findViewById(R.id.activeTv)) + counter(main.findViewById(R.id.expiringTv))
                + counter(main.findViewById(R.id.expiredTv)));

        main.findViewById(R.id.expiringTv).performClick();
        // The first driver vanishing shows the Expiring filter has applied. Only then is the
        // driver whose licence ends in 20 days awaited, and the list size compared with the
        // Expiring counter.
        assertTrue(pumpUntil(() -> row(drivers, "Anil Jadhav") == null, 10000));
        waitForRow(drivers, "Suresh Pawar");
        assertEquals(counter(main.findViewById(R.id.expiringTv)), drivers.getAdapter().getItemCount());

        main.findViewById(R.id.allTv).performClick();
        // The filter goes back to All before searching, so the query runs over every driver. "imr"
        // is expected to leave exactly one row.
        waitForRow(drivers, "Anil Jadhav");
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("imr", false);
        assertTrue(pumpUntil(() -> drivers.getAdapter().getItemCount() == 1, 5000));
        waitForRow(drivers, "Imran Shaikh");

        // only challan CH0950 (Ravi Kumar, 26.00 MT) falls in the month of 100 days ago: present 1 day, 1 trip
        main.findViewById(R.id.performanceLL).performClick();
        // The month is computed from today minus 100 days, so the single expected row stays in
        // step with seed data dated relative to today.
        chooseMonth(main.findViewById(R.id.monthSpinner), monthName(LocalDate.now().minusDays(100)));
        RecyclerView performance = main.findViewById(R.id.performanceRecycler);
        assertEquals(Arrays.asList("1", "Ravi Kumar", "1", "26.00"), texts(waitForRow(performance, "Ravi Kumar")));
        // getChildCount counts laid-out rows, confirming that no other driver appears for that
        // month.
        assertEquals(1, performance.getChildCount());
    }

    @Test
    public void eachLicenceShowsWhetherItIsActiveExpiringOrExpired() {
        MainActivity main = signIn("manager", "manager123");
        openSection(main, R.id.manager_nav_driver);
        RecyclerView drivers = main.findViewById(R.id.vehicleRecycler);
        // licences end in 400 days (Ravi), in 20 days (Suresh) and ended 10 days ago (Imran)
        assertBackground("400 days", waitForRow(drivers, "Ravi Kumar").findViewById(R.id.expiryDtTv), R.drawable.active);
        assertBackground("20 days", row(drivers, "Suresh Pawar").findViewById(R.id.expiryDtTv), R.drawable.expiring);
        View expired = row(drivers, "Imran Shaikh");
        assertBackground("10 days ago", expired.findViewById(R.id.expiryDtTv), R.drawable.expired);
        assertTrue(texts(expired).contains(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));

        // Tapping the row expands it. The row is looked up again after the pump, so the checks
        // read it as laid out after the tap, including its extra details.
        expired.findViewById(R.id.driverLayout).performClick();
        pump(300);
        View opened = row(drivers, "Imran Shaikh");
        assertTrue(texts(opened).toString(), texts(opened).containsAll(Arrays.asList("Salim Shaikh", "RTO Pimpri", "MH14EF9012")));
        // The expanded view repeats the expiry on a second view, which must carry the same expired
        // colour.
        assertBackground("open row", opened.findViewById(R.id.expiryDtTv11), R.drawable.expired);
    }
}
