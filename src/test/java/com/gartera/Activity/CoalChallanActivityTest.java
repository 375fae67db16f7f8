/*
 * Robolectric test of the coal challan form, reached by a supervisor from the drawer. It uses
 * CoalChallanFragmentTest's helpers to fill weights, read alerts and submit, and FleetTestBase's
 * to sign in, navigate and run the looper. It checks that a net weight over the balance is refused
 * both while typing and on Submit, then that a lower gross weight is accepted and submitting opens
 * the print page.
 */
package com.gartera.Activity;

import static com.gartera.Fragment.CoalChallanFragmentTest.alert;
import static com.gartera.Fragment.CoalChallanFragmentTest.awaitOrder;
import static com.gartera.Fragment.CoalChallanFragmentTest.fill;
import static com.gartera.Fragment.CoalChallanFragmentTest.submit;
import static com.gartera.Fragment.CoalChallanFragmentTest.trimmedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartera.FleetTestBase;
import com.gartera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoalChallanActivityTest extends FleetTestBase {

    private static final String WARNING = "Net Weight can not exceed to balance Qty!";

    @Test
    public void supervisorCreatesACoalChallanOnceTheNetWeightIsWithinTheBalance() {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_coal_create);
        CoalChallanActivity form = follow(main, 5000);
        View root = form.getWindow().getDecorView();
        awaitOrder(root, "KRD-");

        // above the balance: warned while typing, and Submit sends nothing
        fill(root, "600.00", "14.00");
        // This alert comes from the check made while typing, before Submit is pressed.
        assertEquals(WARNING, alert());
        Dialog typing = ShadowDialog.getLatestDialog();
        typing.dismiss();
        root.findViewById(R.id.challanSubmitBtn).performClick();
        pump(1500);
        // assertNotSame proves Submit raised a new dialog, not that the one dismissed above is
        // still the latest.
        assertNotSame(typing, ShadowDialog.getLatestDialog());
        assertEquals(WARNING, alert());
        // No activity was started, so no print page was opened for the refused challan.
        assertNull(shadowOf(form).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) root.findViewById(R.id.grossWeightEt)).setText("40.00");
        // Net weight is recomputed from the new gross weight: 40.00 minus the 14.00 filled earlier
        // gives 26.00.
        assertEquals("26.00", trimmedText(root, R.id.netWeightEt));
        Intent page = submit(form, root);
        // The opened page must be the print URL with a numeric challan_id; the data string is the
        // failure message, so a mismatch shows the real URL.
        assertTrue(page.getDataString(), page.getDataString().matches(
                "https://www\\.haulage-portal\\.example/index\\.php/api/coal_challan_print\\?challan_id=\\d+"));
        // After a successful submit the vehicle choice is emptied, ready for the next challan.
        assertEquals("", trimmedText(root, R.id.SelectVehicleTv));
    }
}
