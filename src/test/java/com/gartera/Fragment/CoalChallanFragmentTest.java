/*
 * Drives the admin's coal challan form end to end and exposes its steps as public static helpers
 * that the vehicle status tests reuse. awaitOrder waits for the selected order's numbers. fill
 * enters the fields and picks vehicle and driver from searchable lists. submit taps Submit,
 * confirms the success alert and returns the view intent the app starts next. alert, typeInDialog
 * and trimmedText read and answer dialogs and padded fields, and the test also checks the amounts
 * the form derives.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoalChallanFragmentTest extends FleetTestBase {

    @Test
    public void adminCreatesACoalChallanAndItsPageOpens() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_coal_create);
        View form = main.findViewById(R.id.content_frame);
        awaitOrder(form, "KRD-");
        // The permit number belongs to the selected order, so it is read only after awaitOrder has
        // seen it filled.
        assertEquals("PMT-7781", trimmedText(form, R.id.permitOtyTv));

        fill(form, "40.00", "14.00");
        // The form computes net weight itself: gross 40.00 minus tare 14.00 gives 26.00.
        assertEquals("26.00", trimmedText(form, R.id.netWeightEt));
        form.findViewById(R.id.advanceIssuTv).performClick();
        form.findViewById(R.id.addIssueByTv).performClick();
        // typeInDialog answers whichever dialog was shown last, so each add tap must come directly
        // before it.
        typeInDialog(R.id.addVehicleET, "Sunil Patil");
        assertEquals("Sunil Patil", trimmedText(form, R.id.advanceIssuTv));
        form.findViewById(R.id.fuelStationTv).performClick();
        form.findViewById(R.id.addNewFuelStationTv).performClick();
        typeInDialog(R.id.addVehicleET, "Balaji Fuels Wardha");
        // Unlike the issuer just above, which is read at once, the new fuel station is polled for
        // up to 10 s.
        assertTrue(pumpUntil(() -> trimmedText(form, R.id.fuelStationTv).equals("Balaji Fuels Wardha"), 10000));
        ((EditText) form.findViewById(R.id.fuelSlipEt)).setText("FS8001");
        ((EditText) form.findViewById(R.id.dieselQtyEt)).setText("40");
        ((EditText) form.findViewById(R.id.dieselRateEt)).setText("92.5");
        // The diesel amount is derived as quantity times rate: 40 × 92.5 = 3700.0.
        assertEquals("3700.0", trimmedText(form, R.id.dieselAmountEt));

        Intent page = submit(main, form);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches(
                "https://www\\.haulage-portal\\.example/index\\.php/api/coal_challan_print\\?challan_id=\\d+"));
        assertEquals("", trimmedText(form, R.id.SelectVehicleTv));
    }

    /** Waits for the selected order's challan number (with the given prefix), permit and balance. */
    public static void awaitOrder(View form, String challanPrefix) {
        // The challan number must start with the prefix, which tells which order's numbers are
        // shown. Permit and balance must also be non-empty, all within 15 s.
        assertTrue("order numbers not loaded", pumpUntil(() -> trimmedText(form, R.id.challanEt).startsWith(challanPrefix)
                && !trimmedText(form, R.id.permitOtyTv).isEmpty() && !trimmedText(form, R.id.balanceQtyTv).isEmpty(), 15000));
    }

    /**
     * Fills the form as a user does: gate pass, vehicle searched and picked, driver picked, mobile, weights, invoice
     * and cash advance.
     */
    public static void fill(View form, String gross, String tare) {
        ((EditText) form.findViewById(R.id.gatePassNoEt)).setText("GP7001");
        form.findViewById(R.id.SelectVehicleTv).performClick();
        ((SearchView) form.findViewById(R.id.searchView)).setQuery("EF90", false);
        // The query narrows the vehicle list; waitForRow scrolls through the remaining rows until
        // the vehicle appears, and tap requires that row to be shown and clickable.
        tap(waitForRow(form.findViewById(R.id.vehicleListRecycler), "MH14EF9012"));
        assertEquals("MH14EF9012", trimmedText(form, R.id.SelectVehicleTv));
        form.findViewById(R.id.driverNameTv).performClick();
        tap(waitForRow(form.findViewById(R.id.driverListRecycler), "Imran Shaikh"));
        assertEquals("Imran Shaikh", trimmedText(form, R.id.driverNameTv));
        ((EditText) form.findViewById(R.id.mobileEt)).setText("9820011012");
        ((EditText) form.findViewById(R.id.grossWeightEt)).setText(gross);
        ((EditText) form.findViewById(R.id.tareWeightEt)).setText(tare);
        ((EditText) form.findViewById(R.id.invoiceAmountEt)).setText("37700");
        ((EditText) form.findViewById(R.id.cashAdEt)).setText("2000");
    }

    /** Taps Submit and confirms the success alert; returns the page the app then opens. */
    public static Intent submit(Activity host, View form) {
        form.findViewById(R.id.challanSubmitBtn).performClick();
        // Polled for up to 15 s; any other alert text, or no SweetAlert at all, keeps the loop
        // waiting.
        assertTrue("no success alert", pumpUntil(() -> alert().equals("Coal Challan Successfully Submitted"), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent next;
        // Started intents are drained in order until the first view intent; other intents are
        // skipped, and running out fails with an AssertionError.
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no page opened");
    }

    /** The content text of the latest SweetAlert shown, or "". */
    public static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Any dialog that is not a showing SweetAlertDialog yields "", so callers can poll this
        // without checking for null.
        return d instanceof SweetAlertDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.content_text)).getText().toString() : "";
    }

    static void typeInDialog(int editId, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(editId)).setText(value);
        dialog.findViewById(R.id.okBtn).performClick();
        pump(100);
    }

    /** The view's text without the spaces the coal screens pad it with. */
    public static String trimmedText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }
}
