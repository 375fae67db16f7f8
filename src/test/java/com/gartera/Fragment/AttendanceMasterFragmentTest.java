/*
 * A signed-in user opens their own attendance and sees today's date in dd-MM-yyyy with status
 * Absent. After marking, the user must see the status turn Present and a dialog saying Attendance
 * marked.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class AttendanceMasterFragmentTest extends FleetTestBase {

    @Test
    public void userMarksTodayPresent() {
        MainActivity main = signIn("other", "other123");
        openSection(main, R.id.nav_other_attendance);
        TextView status = main.findViewById(R.id.statusTv);
        // Waits up to 8 s because the status text is filled in only after the screen has loaded,
        // not when the section opens.
        assertTrue(pumpUntil(() -> status.getText().toString().equals("Absent"), 8000));
        assertTrue(screen(main).contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));

        main.findViewById(R.id.markAttendanceBtn).performClick();
        assertTrue(pumpUntil(() -> status.getText().toString().equals("Present"), 8000));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Attendance marked"));
    }
}
