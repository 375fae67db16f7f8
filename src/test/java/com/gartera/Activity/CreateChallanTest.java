package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.R;
import com.gartera.TripsTestBase;

import java.util.List;

import org.junit.Test;

public class CreateChallanTest extends TripsTestBase {

    @Test
    public void supervisorCreatesAChallanAndTripStatusCountsIt() {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_create_trip);
        CreateChallan form = follow(main, 5000);
        fillChallan(form, "MH14GH3456", "Ravi Kumar");
        assertEquals("MH12 20150012345", text(form, R.id.driverLicenseNoEt));

        tap(form.findViewById(R.id.challanSubmitBtn));
        assertTrue(pumpUntil(() -> dialogSays("Challan Successfully Submitted"), 15000));

        openSection(main, R.id.nav_s_home);
        List<String> rows = openStage(main, R.id.mainGateLayout, R.id.mainGateRecycler);
        assertTrue(rows.toString(), rows.contains("Vehicle No:MH14GH3456"));
    }
}
