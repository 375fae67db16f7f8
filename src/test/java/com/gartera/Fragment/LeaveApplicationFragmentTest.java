/*
 * Fills the supervisor's leave application with a leave type, start and end dates and a reason. It
 * checks that a one-day half-day request is accepted and clears the reason, and that an end date
 * before the start is refused with a toast. fill does the shared sign-in and form entry; each test
 * adds only the half-day tick and the submit.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaveApplicationFragmentTest extends FleetTestBase {

    /** Opens the supervisor's leave form and fills it in. */
    private static MainActivity fill(LocalDate start, LocalDate end, String reason) {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_leave_application);
        Spinner types = main.findViewById(R.id.leaveTypeSpinner);
        // Three entries are awaited before selecting position 1, which the first test expects to
        // read Sick Leave.
        assertTrue(pumpUntil(() -> types.getCount() == 3, 8000));
        types.setSelection(1);
        pump(200);
        // The dates go through the pickers, so they show as dd-MM-yyyy, the form the first test
        // looks for on screen.
        pickDate(main.findViewById(R.id.startDateTv), start);
        pickDate(main.findViewById(R.id.endDateTv), end);
        ((EditText) main.findViewById(R.id.reasonforLeaveEt)).setText(reason);
        return main;
    }

    @Test
    public void supervisorAppliesForHalfADay() {
        LocalDate day = LocalDate.now().plusDays(3);
        MainActivity main = fill(day, day, "Doctor's appointment");
        assertTrue(screen(main).containsAll(Arrays.asList("Sunil", "Sick Leave", day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))));
        // The start and end are the same day, three days ahead, and the half-day box is ticked
        // before submitting.
        main.findViewById(R.id.chekBoxChk).performClick();
        main.findViewById(R.id.leaveSubmitBtn).performClick();
        assertTrue(pumpUntil(() -> dialogTexts().contains("Leave Application Successfully Submitted"), 8000));
        // A successful submit leaves the reason field empty.
        assertEquals("", ((EditText) main.findViewById(R.id.reasonforLeaveEt)).getText().toString());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        LocalDate start = LocalDate.now().plusDays(10);
        // Both dates lie ahead of today, with the end 2 days before the start.
        MainActivity main = fill(start, start.minusDays(2), "Family function");
        main.findViewById(R.id.leaveSubmitBtn).performClick();
        // This refusal appears as a toast, not as a dialog.
        assertTrue(pumpUntil(() -> "End date cannot be before start date".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
