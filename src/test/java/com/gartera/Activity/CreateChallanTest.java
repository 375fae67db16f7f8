/*
 * Checks end to end that a supervisor's new challan is accepted and counted. It reads the main
 * gate count on the home screen, then fills and submits the create-trip form with an unloading
 * location. It waits for the success dialog, checks the logged request parameters, and then waits
 * for the home count to rise by one.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.R;
import com.gartera.TripsTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CreateChallanTest extends TripsTestBase {

    @Test
    public void supervisorCreatesAChallanAndTheTripStatusPollCountsIt() {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_home);
        // Waits for the count to appear first, since parsing empty text would throw.
        assertTrue(pumpUntil(() -> text(main, R.id.mainGateTv).length() > 0, 15000));
        // The count expected after submitting, e.g. 3 becomes "4".
        String counted = String.valueOf(Integer.parseInt(text(main, R.id.mainGateTv)) + 1);

        openSection(main, R.id.nav_s_create_trip);
        CreateChallan form = follow(main, 5000);
        fillChallan(form, "MH14GH3456", "Ravi Kumar");
        assertEquals("MH12 20150012345", text(form, R.id.driverLicenseNoEt));
        choose(form.findViewById(R.id.unloadingLocationSpinner), "Railway Siding");
        tap(form.findViewById(R.id.challanSubmitBtn));
        assertTrue(pumpUntil(() -> dialogTexts().contains("Challan Successfully Submitted"), 15000));
        // the chosen unloading point goes with the challan
        assertTrue(ShadowLog.getLogsForTag("params").stream().anyMatch(l -> l.msg.contains("unloading_point=Railway Siding")));

        // the trip status behind the form counts it at its next 5 s poll
        assertTrue(pumpUntil(() -> text(main, R.id.mainGateTv).equals(counted), 15000));
    }
}
