/*
 * Tests the vehicle master. It covers the all, active, expiring and expired counters, filtering by
 * the expired counter, searching by number, the monthly performance table and the coloured badge
 * on each paper's date. A month with no trips hides the performance list, while the spinner still
 * names that month.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class VehicleMasterFragmentTest extends MastersTestSupport {

    @Test
    public void vehicleMasterCountsFiltersSearchesAndShowsAMonthsPerformance() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_vehicle);
        RecyclerView vehicles = main.findViewById(R.id.vehicleRecycler);
        waitForRow(vehicles, "MH12TK0001");
        // The all counter must equal both the list size and the sum of the three state counters,
        // so each vehicle falls in exactly one state.
        int all = counter(main.findViewById(R.id.allTv));
        assertEquals(all, vehicles.getAdapter().getItemCount());
        assertEquals(all, counter(main.findViewById(R.id.activeTv)) + counter(main.findViewById(R.id.expiringTv))
                + counter(main.findViewById(R.id.expiredTv)));

        main.findViewById(R.id.expiredTv).performClick();
        // Tapping the expired counter drops vehicles with no expired paper, such as MH12AB1234,
        // and the list size then matches that counter.
        assertTrue(pumpUntil(() -> row(vehicles, "MH12AB1234") == null, 10000));
        waitForRow(vehicles, "MH14EF9012");
        assertEquals(counter(main.findViewById(R.id.expiredTv)), vehicles.getAdapter().getItemCount());

        main.findViewById(R.id.allTv).performClick();
        waitForRow(vehicles, "MH12AB1234");
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("cd56", false);
        // A lower-case part of the number leaves just MH12CD5678.
        assertTrue(pumpUntil(() -> vehicles.getAdapter().getItemCount() == 1, 5000));
        waitForRow(vehicles, "MH12CD5678");

        // only challan CH0950 (Pit 1, 26.00 MT at 450.00 a tonne) falls in the month of 100 days ago
        main.findViewById(R.id.performanceLL).performClick();
        chooseMonth(main.findViewById(R.id.monthSpinner), monthName(LocalDate.now().minusDays(100)));
        View performance = waitForRow(main.findViewById(R.id.performanceRecycler), "MH12AB1234");
        // 26.00 tonnes at 450.00 a tonne gives the 11700.00 in the last column, with three zero
        // columns in between.
        assertEquals(Arrays.asList("MH12AB1234", "1", "26.00", "0.00", "0.00", "0.00", "11700.00"), texts(performance));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.performanceRecycler)).getChildCount());
    }

    @Test
    public void eachPaperShowsWhetherItIsActiveExpiringOrExpired() {
        MainActivity main = signIn("manager", "manager123");
        openSection(main, R.id.manager_nav_vehicle);
        RecyclerView vehicles = main.findViewById(R.id.vehicleRecycler);
        // MH12CD5678: insurance ends in 15 days, fitness in 120; MH14EF9012: insurance ended 12 days ago
        View expiring = waitForRow(vehicles, "MH12CD5678");
        // Fifteen days ahead counts as expiring and 120 days ahead as active, so the expiring
        // window lies between the two.
        assertBackground("insurance in 15 days", expiring.findViewById(R.id.insuTv), R.drawable.expiring11);
        assertBackground("fitness in 120 days", expiring.findViewById(R.id.fitnTv), R.drawable.active11);
        View expired = row(vehicles, "MH14EF9012");
        assertBackground("insurance 12 days ago", expired.findViewById(R.id.insuTv), R.drawable.expired11);

        // Tapping the row opens its details in place, so the row is looked up again afterwards.
        expired.findViewById(R.id.vehicleLayout).performClick();
        pump(300);
        View opened = row(vehicles, "MH14EF9012");
        assertTrue(texts(opened).toString(), texts(opened).containsAll(Arrays.asList("ENG1003", "CHS1003", "Axis Bank",
                LocalDate.now().minusDays(12).toString())));
        // The opened row's own insurance field carries the same expired badge.
        assertBackground("open row's insurance", opened.findViewById(R.id.insuTv1), R.drawable.expired11);
    }

    @Test
    public void aMonthWithNoTripsShowsNoPerformance() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_vehicle);
        main.findViewById(R.id.performanceLL).performClick();
        Spinner months = main.findViewById(R.id.monthSpinner);
        RecyclerView performance = main.findViewById(R.id.performanceRecycler);
        chooseMonth(months, monthName(LocalDate.now()));
        waitForRow(performance, "MH14GH3456");

        chooseMonth(months, oldestMonth(months));
        // An empty month hides the list, and the spinner still shows the chosen month's name.
        assertTrue(pumpUntil(() -> !performance.isShown(), 10000));
        assertNull(row(performance, "MH14GH3456"));
        assertTrue(screen(main).toString(), screen(main).contains(oldestMonth(months)));
    }
}
