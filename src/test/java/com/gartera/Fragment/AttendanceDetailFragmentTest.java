/*
 * Tests the attendance detail report through the drawer. showDay opens the report, waits for the
 * first totals, blanks the present counter, picks a date and submits, so its second wait passes
 * only once that date's totals are shown. search filters the list by name and returns the texts of
 * each shown row. One test marks today present first; the other checks yesterday's seeded totals.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AttendanceDetailFragmentTest extends FleetTestBase {

    /** Opens Attendance detail, picks the date, submits, and waits for the day's totals. */
    private static void showDay(MainActivity main, LocalDate date) {
        openSection(main, R.id.nav_attendance_detail);
        TextView present = main.findViewById(R.id.presentCounterTv);
        assertTrue(pumpUntil(() -> present.getText().length() > 0, 8000));
        // Blanking the counter gives the second wait its meaning: without it, the totals already
        // on screen would satisfy the wait before the picked date's totals arrive.
        present.setText("");
        pickDate(main.findViewById(R.id.fromDtTv), date);
        main.findViewById(R.id.sumitBtn).performClick();
        assertTrue(pumpUntil(() -> present.getText().length() > 0, 8000));
    }

    private static List<List<String>> search(MainActivity main, String name) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(name, false);
        pump(300);
        return rows(main, R.id.empDetailRecycler);
    }

    @Test
    public void someoneMarkedPresentShowsPresentThatDay() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_attendance);
        main.findViewById(R.id.markAttendanceBtn).performClick();
        // The marking is confirmed on screen before the report is opened, so today's report is
        // read after it.
        assertTrue(pumpUntil(() -> ((TextView) main.findViewById(R.id.statusTv)).getText().toString().equals("Present"), 8000));

        showDay(main, LocalDate.now());
        assertEquals(Arrays.asList(Arrays.asList("Asha Kulkarni", "Administrator", "Present")), search(main, "asha"));
    }

    @Test
    public void absentIsEveryoneNotMarkedPresentThatDay() {
        MainActivity main = signIn("admin", "admin123");
        showDay(main, LocalDate.now().minusDays(1));   // seeded: 1, 2, 6 and 11 of the 11 employees were present
        // With 4 of the 11 seeded employees present, absent is 11 − 4 = 7.
        assertTrue(screen(main).toString(), screen(main).containsAll(Arrays.asList("Total Present: 4", "Total Absent: 7")));
        assertEquals(Arrays.asList(Arrays.asList("Sunil Patil", "Supervisor", "Present")), search(main, "sunil"));
        assertEquals(Arrays.asList(Arrays.asList("Omkar Shinde", "Office Assistant", "Absent")), search(main, "omkar"));
    }
}
