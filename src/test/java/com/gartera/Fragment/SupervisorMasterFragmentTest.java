/*
 * Tests the supervisor performance screen, which lists each supervisor's challan count, weight and
 * in and out times for the month chosen in its spinner. One test narrows that month's single row
 * by name. The other shows that the spinner's oldest month has no rows and that the list is
 * hidden.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class SupervisorMasterFragmentTest extends MastersTestSupport {

    @Test
    public void supervisorPerformanceForAMonthSearchesByName() {
        MainActivity main = signIn("manager", "manager123");
        openSection(main, R.id.manager_nav_supervisor);
        RecyclerView rows = main.findViewById(R.id.supervisorRecycler);
        // only challan CH0950 (by Sunil Patil, in at 08:00, out at 09:30, 26.00 MT) falls in the month of 100 days ago
        LocalDate day = LocalDate.now().minusDays(100);
        chooseMonth(main.findViewById(R.id.monthSpinner), monthName(day));
        assertEquals(Arrays.asList("Sunil Patil", "Morning", "1", "26.00", day + " 08:00:00", day + " 09:30:00"),
                texts(waitForRow(rows, "Sunil Patil")));
        // getChildCount counts laid-out rows, so 1 proves that no other supervisor had challans
        // that month.
        assertEquals(1, rows.getChildCount());

        SearchView search = main.findViewById(R.id.searchView);
        search.setQuery("meera", false);
        // A name with no challans in the month empties the list; a partial lower-case name brings
        // the row back.
        assertTrue(pumpUntil(() -> rows.getChildCount() == 0, 5000));
        search.setQuery("sun", false);
        waitForRow(rows, "Sunil Patil");
    }

    @Test
    public void aMonthWithNoChallansShowsNoSupervisor() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_supervisor);
        Spinner months = main.findViewById(R.id.monthSpinner);
        RecyclerView rows = main.findViewById(R.id.supervisorRecycler);
        chooseMonth(months, monthName(LocalDate.now()));
        waitForRow(rows, "Sunil Patil");

        chooseMonth(months, oldestMonth(months));
        // An empty month hides the list rather than leaving the previous month's rows in view.
        assertTrue(pumpUntil(() -> !rows.isShown(), 10000));
        assertNull(row(rows, "Sunil Patil"));
    }
}
