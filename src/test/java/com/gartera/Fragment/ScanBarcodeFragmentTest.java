/*
 * Checks how a scanned challan code fills the trip form. A colon-separated code with three parts
 * puts its middle part in the vehicle field. One with only two parts leaves the field empty.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.TripsTestBase;

import org.junit.Test;

public class ScanBarcodeFragmentTest extends TripsTestBase {

    /** Opens the challan form, taps the scan icon and answers the scan; returns once the form is back. */
    private static MainActivity scan(String scanned) {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_create_trip);
        tap(main.findViewById(R.id.scanIv));
        answerScan(main, scanned);
        // The scan step takes the form off screen, so wait for the vehicle field to exist again
        // before any caller reads it.
        assertTrue("form not back", pumpUntil(() -> main.findViewById(R.id.SelectVehicleTv) != null, 5000));
        return main;
    }

    @Test
    public void aScannedChallanCodeFillsTheVehicle() {
        MainActivity main = scan("T:MH14EF9012:1");
        assertEquals("MH14EF9012", text(main, R.id.SelectVehicleTv));
    }

    @Test
    public void aScanWithFewerThanThreePartsLeavesTheVehicleEmpty() {
        MainActivity main = scan("T:MH14EF9012");
        assertEquals("", text(main, R.id.SelectVehicleTv));
    }
}
