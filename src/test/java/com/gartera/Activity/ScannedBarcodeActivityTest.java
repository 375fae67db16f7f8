/*
 * A manager opens create-trip and taps the scan icon, and the scanner is answered with the code
 * "T:MH14EF9012:1". The challan form that the scanner then starts must show that vehicle number.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;

import com.gartera.R;
import com.gartera.TripsTestBase;

import org.junit.Test;

public class ScannedBarcodeActivityTest extends TripsTestBase {

    @Test
    public void aScannedChallanCodeOpensTheFormWithTheVehicle() {
        MainActivity main = signIn("manager", "manager123");
        openSection(main, R.id.manager_nav_create_trip);
        CreateChallan form = follow(main, 5000);
        tap(form.findViewById(R.id.scanIv));
        ScannedBarcodeActivity scanner = follow(form, 5000);
        answerScan(scanner, "T:MH14EF9012:1");
        CreateChallan scanned = follow(scanner, 5000);
        assertEquals("MH14EF9012", text(scanned, R.id.SelectVehicleTv));
    }
}
