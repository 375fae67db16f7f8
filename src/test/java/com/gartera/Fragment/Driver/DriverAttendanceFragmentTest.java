/*
 * A driver signs in to the driver home, opens the attendance tile, and sees today's date with
 * status Absent. After marking, the driver must see Present and a dialog saying Attendance marked.
 */
package com.gartera.Fragment.Driver;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartera.Activity.DriverActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class DriverAttendanceFragmentTest extends FleetTestBase {

    @Test
    public void driverMarksTodayPresent() {
        DriverActivity driver = signIn("driver", "driver123");
        // openTile pumps before and after the tap, so the tile is clicked on a settled screen and
        // its screen has time to appear.
        openTile(driver, R.id.attedenceLayout);
        TextView status = driver.findViewById(R.id.statusTv);
        assertTrue(pumpUntil(() -> status.getText().toString().equals("Absent"), 8000));
        assertTrue(screen(driver).contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));

        driver.findViewById(R.id.markAttendanceBtn).performClick();
        assertTrue(pumpUntil(() -> status.getText().toString().equals("Present"), 8000));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Attendance marked"));
    }
}
