package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        assertEquals("PMT-7781", text(form, R.id.permitOtyTv));

        fill(form, "40.00", "14.00");
        assertEquals("26.00", text(form, R.id.netWeightEt));
        form.findViewById(R.id.advanceIssuTv).performClick();
        form.findViewById(R.id.addIssueByTv).performClick();
        typeInDialog(R.id.addVehicleET, "Sunil Patil");
        assertEquals("Sunil Patil", text(form, R.id.advanceIssuTv));
        form.findViewById(R.id.fuelStationTv).performClick();
        form.findViewById(R.id.addNewFuelStationTv).performClick();
        typeInDialog(R.id.addVehicleET, "Balaji Fuels Wardha");
        assertTrue(pumpUntil(() -> text(form, R.id.fuelStationTv).equals("Balaji Fuels Wardha"), 10000));
        ((EditText) form.findViewById(R.id.fuelSlipEt)).setText("FS8001");
        ((EditText) form.findViewById(R.id.dieselQtyEt)).setText("40");
        ((EditText) form.findViewById(R.id.dieselRateEt)).setText("92.5");
        assertEquals("3700.0", text(form, R.id.dieselAmountEt));

        Intent page = submit(main, form);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches(
                "https://www\\.haulage-portal\\.example/index\\.php/api/coal_challan_print\\?challan_id=\\d+"));
        assertEquals("", text(form, R.id.SelectVehicleTv));
    }

    /** Waits for the selected order's challan number (with the given prefix), permit and balance. */
    public static void awaitOrder(View form, String challanPrefix) {
        assertTrue("order numbers not loaded", pumpUntil(() -> text(form, R.id.challanEt).startsWith(challanPrefix)
                && !text(form, R.id.permitOtyTv).isEmpty() && !text(form, R.id.balanceQtyTv).isEmpty(), 15000));
    }

    /**
     * Fills the form as a user does: gate pass, vehicle searched and picked, driver picked, mobile, weights, invoice
     * and cash advance.
     */
    public static void fill(View form, String gross, String tare) {
        ((EditText) form.findViewById(R.id.gatePassNoEt)).setText("GP7001");
        form.findViewById(R.id.SelectVehicleTv).performClick();
        ((SearchView) form.findViewById(R.id.searchView)).setQuery("EF90", false);
        tap(form.findViewById(R.id.vehicleListRecycler), "MH14EF9012");
        assertEquals("MH14EF9012", text(form, R.id.SelectVehicleTv));
        form.findViewById(R.id.driverNameTv).performClick();
        tap(form.findViewById(R.id.driverListRecycler), "Imran Shaikh");
        assertEquals("Imran Shaikh", text(form, R.id.driverNameTv));
        ((EditText) form.findViewById(R.id.mobileEt)).setText("9820011012");
        ((EditText) form.findViewById(R.id.grossWeightEt)).setText(gross);
        ((EditText) form.findViewById(R.id.tareWeightEt)).setText(tare);
        ((EditText) form.findViewById(R.id.invoiceAmountEt)).setText("37700");
        ((EditText) form.findViewById(R.id.cashAdEt)).setText("2000");
    }

    /** Taps Submit and confirms the success alert; returns the page the app then opens. */
    public static Intent submit(Activity host, View form) {
        form.findViewById(R.id.challanSubmitBtn).performClick();
        assertTrue("no success alert", pumpUntil(() -> alert().equals("Coal Challan Successfully Submitted"), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent next;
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
        return d instanceof SweetAlertDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.content_text)).getText().toString() : "";
    }

    /** Taps the list row that shows the label, once the list shows it. */
    public static void tap(View list, String label) {
        View[] row = new View[1];
        assertTrue("no row " + label, pumpUntil(() -> (row[0] = row((RecyclerView) list, label)) != null, 10000));
        row[0].performClick();
        pump(100);
    }

    public static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static void typeInDialog(int editId, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(editId)).setText(value);
        dialog.findViewById(R.id.okBtn).performClick();
        pump(100);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }
}
