/*
 * Fills the HSD issue and purchase forms as admin, manager and diesel operator. It checks the
 * form's derived fields, the success dialog, and what the ledger or the tanker's stock shows
 * afterwards. Each test opens the ledger, taps the add button, picks the source tanker and/or a
 * vehicle through the searchable lists, types quantities and kilometres, then submits. The
 * expected values are amount = quantity × price, running km = current − previous km, and average =
 * running km ÷ quantity. An issue should lower the tanker's stock, a purchase should raise it, and
 * an issue larger than the stock should be refused.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class IssuePurchaseFragmentTest extends HsdTestBase {

    @Test
    public void adminIssuesDieselFromTheTankerAndTheLedgerShowsIt() {
        MainActivity main = openLedger("admin", "admin123", R.id.nav_hsd);
        tap(main.findViewById(R.id.fab));
        pick(main, R.id.SelectVehicleTv11, R.id.searchView, R.id.dieselSourceRecycler, "MH12TK0001");
        // Picking the tanker fills its stock and price. Both are read now so the later
        // expectations can be computed from them.
        String stock = text(main, R.id.inStockIssueEt1), price = text(main, R.id.fuelPriceIssueEt1);
        assertFalse(stock.isEmpty() || price.isEmpty());

        pick(main, R.id.SelectVehicleTv4, R.id.searchView4, R.id.vehicleListRecycler4, "MH12AB1234");
        // previous km: the vehicle's last fuelling (seeded issue, 125800)
        assertTrue(pumpUntil(() -> text(main, R.id.previousKmIssueEt1).equals("125800"), 10000));
        type(main, R.id.fuelQtyIssueEt1, "150");
        type(main, R.id.currentKmIssueEt1, "126400");
        // With 150 litres over 126400 − 125800 = 600 km, the form shows consumption 150, running
        // 600 and average 600 / 150 = 4.0. The amount is compared with Java's double string of 150
        // × price.
        assertEquals("150", text(main, R.id.hsdConsIssueEt));
        assertEquals(String.valueOf(150 * Double.parseDouble(price)), text(main, R.id.amountIssueTv1));
        assertEquals("600", text(main, R.id.runningKmIssueTv));
        assertEquals("4.0", text(main, R.id.avgKmIssueTv));

        tap(main.findViewById(R.id.issueDieselSubmitBtn));
        assertTrue(pumpUntil(() -> dialogShows("Successfully Submitted"), 10000));

        // Back returns to the ledger, whose issue list reloads. The new row is found by its
        // current-km cell.
        main.onBackPressed();
        assertTrue(screen(main).toString(), pumpUntil(() -> screen(main).contains("126400"), 10000));
        List<String> shown = screen(main);
        // The cells run vehicle, date, litres, rate, amount, previous km, current km. So the
        // vehicle sits six cells before the current km and the litres four before it.
        int row = shown.indexOf("126400");
        assertEquals("MH12AB1234", shown.get(row - 6));
        assertEquals("150", shown.get(row - 4));

        // the tanker's stock at the end of today is 150 lower
        tap(main.findViewById(R.id.summaryBtnTv));
        assertTrue(pumpUntil(() -> screen(main).contains(TODAY.toString()), 10000));
        shown = screen(main);
        // In a summary row, issued litres are one cell after the date and the day-end stock three
        // after. BigDecimal keeps the expected stock in the same plain form, e.g. 4000 − 150 gives
        // "3850".
        int today = shown.indexOf(TODAY.toString());
        assertEquals("150", shown.get(today + 1));
        assertEquals(new BigDecimal(stock).subtract(new BigDecimal(150)).toPlainString(), shown.get(today + 3));
    }

    @Test
    public void aFractionalIssueIsAveragedOverItsWholeQuantity() {
        MainActivity main = openLedger("admin", "admin123", R.id.nav_hsd);
        tap(main.findViewById(R.id.fab));
        pick(main, R.id.SelectVehicleTv11, R.id.searchView, R.id.dieselSourceRecycler, "MH12TK0001");
        pick(main, R.id.SelectVehicleTv4, R.id.searchView4, R.id.vehicleListRecycler4, "MH12AB1234");
        assertTrue(pumpUntil(() -> !text(main, R.id.previousKmIssueEt1).isEmpty(), 10000));
        // Current km is set 600 above whatever previous km the form loaded, so the running km is
        // 600 whatever the seeded readings.
        type(main, R.id.currentKmIssueEt1, String.valueOf(Integer.parseInt(text(main, R.id.previousKmIssueEt1)) + 600));
        type(main, R.id.fuelQtyIssueEt1, "120.5");
        assertEquals("120.5", text(main, R.id.hsdConsIssueEt));
        assertEquals("600", text(main, R.id.runningKmIssueTv));
        // Comparing with String.valueOf of the same double division, about 4.979, means the form
        // must divide by the whole 120.5 litres, not a rounded quantity.
        assertEquals(String.valueOf(600 / 120.5), text(main, R.id.avgKmIssueTv));
    }

    @Test
    public void managerPurchasesDieselWithIssueAndTheLedgerShowsIt() {
        MainActivity main = openLedger("manager", "manager123", R.id.manager_nav_hsd);
        tap(main.findViewById(R.id.fab));
        // This purchase is paid in cash and includes an issue into a vehicle, so the kilometre
        // fields take part.
        openPurchaseForm(main, "Cash");
        pick(main, R.id.SelectVehicleTv5, R.id.searchView5, R.id.vehicleListRecycler, "MH14EF9012");
        // Running km is 65900 − 65420 = 480 and the average is 480 / 100 = 4.8. The amount 100 ×
        // 93.00 shows as "9300.0" on the form but "9300.00" in the ledger.
        assertTrue(pumpUntil(() -> text(main, R.id.previousKmEt1).equals("65420"), 10000));
        type(main, R.id.fuelQtyEt1, "100");
        type(main, R.id.fuelPriceEt1, "93.00");
        type(main, R.id.currentKmEt1, "65900");
        assertEquals("9300.0", text(main, R.id.amountPurchaseEt1));
        assertEquals("480", text(main, R.id.runningKmEt));
        assertEquals("4.8", text(main, R.id.avgKmEt1));

        tap(main.findViewById(R.id.purchaseDieselSubmitBtn));
        assertTrue(pumpUntil(() -> dialogShows("Successfully Submitted"), 10000));

        main.onBackPressed();
        assertTrue(pumpUntil(() -> ledgerLoaded(main), 10000));
        tap(main.findViewById(R.id.purchaseBtnTv));
        assertTrue(screen(main).toString(), pumpUntil(() -> screen(main).contains("9300.00"), 10000));
        List<String> shown = screen(main);
        int row = shown.indexOf("9300.00");
        // The slice runs from four cells before the amount to one after it, covering vehicle,
        // date, litres, rate, amount and the row's last cell.
        assertEquals(List.of("MH14EF9012", TODAY.toString(), "100", "93.00", "9300.00", "21"), shown.subList(row - 4, row + 2));
    }

    @Test
    public void aPurchaseOnlyIntoTheTankerRaisesItsStock() {
        MainActivity main = openLedger("diesel", "diesel123", R.id.nav_dieselOperator_hsd);
        tap(main.findViewById(R.id.fab));
        pick(main, R.id.SelectVehicleTv11, R.id.searchView, R.id.dieselSourceRecycler, "MH12TK0001");
        // The stock is read from the issue form before switching to the purchase tab.
        String stock = text(main, R.id.inStockIssueEt1);

        openPurchaseForm(main, "Credit");
        ((Spinner) main.findViewById(R.id.purchaseTypeSpinner)).setSelection(1);
        pump(300);
        // Purchase type position 1 hides the issue details, leaving a tanker-only purchase.
        assertEquals(View.GONE, main.findViewById(R.id.dieselIssueDetailLayout).getVisibility());
        // the list now holds the tankers
        pick(main, R.id.SelectVehicleTv5, R.id.searchView5, R.id.vehicleListRecycler, "MH12TK0001");
        type(main, R.id.fuelQtyEt1, "1000");
        type(main, R.id.fuelPriceEt1, "90");
        tap(main.findViewById(R.id.purchaseDieselSubmitBtn1));
        assertTrue(pumpUntil(() -> dialogShows("Successfully Submitted"), 10000));

        main.onBackPressed();
        assertTrue(pumpUntil(() -> ledgerLoaded(main), 10000));
        tap(main.findViewById(R.id.fab));
        pick(main, R.id.SelectVehicleTv11, R.id.searchView, R.id.dieselSourceRecycler, "MH12TK0001");
        // Reopening the issue form and picking the tanker again reads its refreshed stock, which
        // must be the old stock plus 1000 litres.
        assertEquals(new BigDecimal(stock).add(new BigDecimal(1000)).toPlainString(), text(main, R.id.inStockIssueEt1));
    }

    @Test
    public void anIssueOverTheTankersStockIsRefused() {
        MainActivity main = openLedger("admin", "admin123", R.id.nav_hsd);
        tap(main.findViewById(R.id.fab));
        pick(main, R.id.SelectVehicleTv11, R.id.searchView, R.id.dieselSourceRecycler, "MH12TK0001");
        pick(main, R.id.SelectVehicleTv4, R.id.searchView4, R.id.vehicleListRecycler4, "MH14GH3456");
        // Previous km is typed directly here rather than awaited from the form.
        type(main, R.id.previousKmIssueEt1, "1000");
        type(main, R.id.fuelQtyIssueEt1, "999999");
        type(main, R.id.currentKmIssueEt1, "1500");

        tap(main.findViewById(R.id.issueDieselSubmitBtn));
        // The refusal shows as the latest dialog closing with no success dialog. The typed
        // quantity stays in its field, and the ledger never gains the row.
        assertTrue(pumpUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(dialogShows("Successfully Submitted"));
        assertEquals("999999", text(main, R.id.fuelQtyIssueEt1));

        main.onBackPressed();
        assertTrue(pumpUntil(() -> ledgerLoaded(main), 10000));
        assertFalse(screen(main).contains("999999"));
    }

    /** Opens the purchase tab, waits for the parties and items, and chooses the first of each and the payment type. */
    private static void openPurchaseForm(MainActivity main, String paymentType) {
        tap(main.findViewById(R.id.dieselPurchaseTv));
        Spinner pump = main.findViewById(R.id.pumpNameSpinner), item = main.findViewById(R.id.itemNameSpinner);
        // Position 0 of each spinner is not chosen. The wait needs at least two parties after it
        // and exactly one item, so position 1 exists in both.
        assertTrue(pumpUntil(() -> pump.getCount() >= 3 && item.getCount() == 2, 10000));
        assertEquals("Shree Petroleum", pump.getItemAtPosition(1));
        assertEquals("HSD", item.getItemAtPosition(1));
        pump.setSelection(1);
        item.setSelection(1);
        RadioGroup payment = main.findViewById(R.id.radioGroup);
        for (int i = 0; i < payment.getChildCount(); i++) {
            // The payment type is matched by the radio button's text. If no button matches, none
            // is clicked and the form keeps its default.
            if (((RadioButton) payment.getChildAt(i)).getText().toString().equals(paymentType)) payment.getChildAt(i).performClick();
        }
        pump(300);
    }
}
