/*
 * Covers challan creation from the admin drawer using TripsTestBase steps. A valid challan must
 * show the success dialog and then be listed in the home screen's main gate stage. A refused
 * challan must show its refusal as a toast each time it is sent.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.TripsTestBase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateChallanFragmentTest extends TripsTestBase {

    @Test
    public void adminCreatesAChallanAndTripStatusCountsIt() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_create_trip);
        fillChallan(main, "MH14EF9012", "Anil Jadhav");
        // The licence number is filled in from the chosen vehicle and driver; the test never types
        // it.
        assertEquals("MH14 20180011223", text(main, R.id.driverLicenseNoEt));

        tap(main.findViewById(R.id.challanSubmitBtn));
        assertTrue(pumpUntil(() -> dialogTexts().contains("Challan Successfully Submitted"), 15000));

        openSection(main, R.id.nav_home);
        List<String> rows = openStage(main, R.id.mainGateLayout, R.id.mainGateRecycler);
        assertTrue(rows.toString(), rows.contains("Vehicle No:MH14EF9012"));
    }

    @Test
    public void aRefusedChallanShowsTheServerErrorAndCanBeSentAgain() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_create_trip);
        fillChallan(main, "MH12AB1234", "Imran Shaikh");
        // The expected refusal names the driver and a date ten days back, formatted dd-MM-yyyy.
        String refusal = "Licence of Imran Shaikh expired on " + LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

        tap(main.findViewById(R.id.challanSubmitBtn));
        assertTrue(pumpUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), 15000));

        // Resetting the toasts makes the second wait require a fresh toast; otherwise the first
        // one would already satisfy it.
        ShadowToast.reset();
        tap(main.findViewById(R.id.challanSubmitBtn));
        assertTrue(pumpUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), 15000));
    }
}
