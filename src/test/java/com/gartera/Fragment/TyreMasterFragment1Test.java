/*
 * Drives the tyre section's four screens, each opened by tapping a row on the tyre start page.
 * Stock lists eleven tyres and filters them by search and by place and state. Add Tyre fits a
 * store tyre to an axle and drops it from the store list, Swapping replaces a fitted tyre through
 * a dialog, and Measurement saves several rows' readings at once. Every wait polls adapters,
 * spinner contents or the last progress dialog, because these screens load asynchronously and swap
 * in new adapters.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tyre (TyreMasterFragment1) and its four screens: stock, fitting, swapping, measurement. */
public class TyreMasterFragment1Test extends FleetTestBase {

    @Test
    public void stockListsEveryTyreAndSearchesByNumber() {
        MainActivity main = openTyre(R.id.stockLayout);
        RecyclerView list = main.findViewById(R.id.tyreMasterRecycler);
        // Eleven is the whole stock. The first eight texts belong to the first row, which carries
        // T1001's number, state, vehicle, brand and model.
        assertTrue(pumpUntil(() -> count(list) == 11, 10000));
        List<String> first = texts(list).subList(0, 8);
        assertTrue(first.toString(), first.containsAll(Arrays.asList("T1001", "NEW", "MH12AB1234", "MRF", "Steel Muscle S3C8")));

        ((SearchView) main.findViewById(R.id.searchView)).setQuery("t300", false);
        // "t300" keeps only T3001 and T3002, whose rows show the scrapped and sold states and
        // places.
        assertTrue(pumpUntil(() -> tyreNos(list).equals(Arrays.asList("T3001", "T3002")), 5000));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("SCRAP", "Scrap yard", "SOLD", "Sold")));
    }

    @Test
    public void stockFiltersByPlaceAndState() {
        MainActivity main = openTyre(R.id.stockLayout);
        RecyclerView list = main.findViewById(R.id.tyreMasterRecycler);
        assertTrue(pumpUntil(() -> count(list) == 11, 10000));

        // Each place and state pair narrows the list to one tyre or to none; an empty result hides
        // the list.
        assertEquals(Arrays.asList("T2004"), filter(main, "Available at Store", "RESOLE"));
        assertEquals(Arrays.asList("T1004"), filter(main, "Running Tyres", "RESOLE"));
        assertEquals(Arrays.asList("T3002"), filter(main, "All Tyres", "SOLD"));
        assertEquals(new ArrayList<String>(), filter(main, "Running Tyres", "SCRAP"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void fittingATyrePutsItOnTheVehicleAndTakesItFromTheStore() {
        MainActivity main = openTyre(R.id.addTyreLayout);
        fitAtFrontLeft(main, "MH14EF9012", "T2002");

        // Once T2002 is fitted, the store list reloaded for another vehicle still offers T2004 but
        // no longer T2002.
        Spinner tyres = main.findViewById(R.id.tyreNoSpinner);
        pickVehicle(main, "MH12TK0001");
        assertTrue(has(tyres, "T2004"));
        assertFalse(has(tyres, "T2002"));
    }

    @Test
    public void fittingATyreThatIsNoLongerAtTheStoreIsRefused() {
        MainActivity main = openTyre(R.id.addTyreLayout);
        RecyclerView fitted = fitAtFrontLeft(main, "MH14GH3456", "T2003");

        // the tyre list is not reloaded after fitting: T2003 is still offered; fit it again on another axle
        choose(main.findViewById(R.id.axleNameSpinner), "Front Right");
        main.findViewById(R.id.tyreAddSubmitBtn).performClick();
        // The submit shows a progress dialog at once. When it closes, the fitted list must still
        // show only the first fitting, which proves the second one was refused.
        assertTrue(loading());
        assertTrue(pumpUntil(() -> !loading(), 10000));
        // The fixed pause lets any late reload of the fitted list land before it is checked.
        pump(1500);
        assertEquals(Arrays.asList("Front Left", "T2003"), texts(fitted));
    }

    @Test
    public void swappingATyreFitsTheNewOneInItsPlace() {
        MainActivity main = openTyre(R.id.swappingLayout);
        RecyclerView vehicles = main.findViewById(R.id.swapvehicleListRecycler);
        // the screen lists the vehicles on opening and again on the tap: search the tap's list
        assertTrue(pumpUntil(() -> count(vehicles) > 1, 10000));
        // Keeping the first adapter lets the wait below tell when the tap's reload has replaced
        // it.
        RecyclerView.Adapter<?> opening = vehicles.getAdapter();
        main.findViewById(R.id.SwapVehicleTv).performClick();
        assertTrue(pumpUntil(() -> vehicles.getAdapter() != opening, 10000));
        pickFromSearch(vehicles, main.findViewById(R.id.swapSearchView), "CD56", "MH12CD5678");

        RecyclerView tyres = main.findViewById(R.id.tyreSwapRecycler1);
        // MH12CD5678 has two fitted tyres, each shown as its axle followed by its tyre number.
        assertTrue(pumpUntil(() -> texts(tyres).equals(Arrays.asList("Front Left", "T1004", "Front Right", "T1005")), 10000));
        tap(waitForRow(tyres, "T1005"));

        // Tapping the tyre opens a dialog, found among the shown dialogs by its submit button; the
        // dialog repeats the vehicle, axle and tyre.
        Dialog dialog = shownDialogWith(R.id.swapAlertSubmitBtn);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("MH12CD5678", "Front Right", "T1005")));
        Spinner newTyre = dialog.findViewById(R.id.tyreNoSpinner);
        // The new-tyre spinner fills asynchronously, so T2001 is chosen only once it is offered.
        assertTrue(pumpUntil(() -> has(newTyre, "T2001"), 10000));
        choose(newTyre, "T2001");
        ((EditText) dialog.findViewById(R.id.oldTyreOdometerEt)).setText("118000");
        ((EditText) dialog.findViewById(R.id.oldTyreReadingEt)).setText("6.5");
        ((EditText) dialog.findViewById(R.id.newTyreOdometerEt)).setText("118000");
        ((EditText) dialog.findViewById(R.id.newTyreReadingEt)).setText("16.5");
        dialog.findViewById(R.id.swapAlertSubmitBtn).performClick();

        // After submit, T2001 takes T1005's place on Front Right and the dialog has closed.
        assertTrue(pumpUntil(() -> texts(tyres).equals(Arrays.asList("Front Left", "T1004", "Front Right", "T2001")), 10000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void measuringTyresRecordsEveryRowAtOnce() {
        MainActivity main = openTyre(R.id.measurementLayout);
        main.findViewById(R.id.measurementVehicleTv).performClick();
        RecyclerView vehicles = main.findViewById(R.id.measurementVehicleListRecycler);
        pickFromSearch(vehicles, main.findViewById(R.id.measurementSearchView), "AB12", "MH12AB1234");

        RecyclerView tyres = main.findViewById(R.id.tyreMeasurementRecycler);
        // Each tyre row gives four texts (axle, tyre number, reading, odometer), so eight texts
        // means at least two rows.
        assertTrue(pumpUntil(() -> texts(tyres).size() >= 8, 10000));
        assertEquals(Arrays.asList("Front Left", "T1001", "14.5", "84500", "Front Right", "T1002", "14.0", "84500"),
                texts(tyres).subList(0, 8));
        // Only the first two rows get new values, and one submit saves both, as the reloaded list
        // shows.
        reading(tyres, 0, "13.8", "86500");
        reading(tyres, 1, "13.2", "86500");
        main.findViewById(R.id.measurementSubmitBtn).performClick();

        assertTrue(pumpUntil(() -> texts(tyres).size() >= 8 && texts(tyres).subList(0, 8).equals(Arrays.asList(
                "Front Left", "T1001", "13.8", "86500", "Front Right", "T1002", "13.2", "86500")), 10000));
    }

    /**
     * Signs in as admin, opens the tyre section and taps one of its start-page rows; the short
     * pump lets the chosen screen attach.
     */
    private static MainActivity openTyre(int row) {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_tyre);
        main.findViewById(row).performClick();
        pump(300);
        return main;
    }

    /**
     * Returns -1 while no adapter is set, so waits such as count == 11 or count > 1 stay false
     * until data arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Keeps, in list order, only texts shaped as T plus four digits, such as T2004, and drops the
     * other fields of each row.
     */
    private static List<String> tyreNos(View root) {
        List<String> out = new ArrayList<>();
        for (String t : texts(root)) {
            if (t.matches("T\\d{4}")) out.add(t);
        }
        return out;
    }

    /** Sets the two Stock filters, taps Submit and returns the tyre numbers then listed. */
    private static List<String> filter(MainActivity main, String place, String state) {
        choose(main.findViewById(R.id.showOnlySpinner), place);
        choose(main.findViewById(R.id.currentStatusSpinner), state);
        main.findViewById(R.id.sumitBtn).performClick();
        // Waits for the progress dialog to close, then a short pump lets the adapter lay out its
        // rows before they are read.
        assertTrue(pumpUntil(() -> !loading(), 10000));
        pump(200);
        return tyreNos(main.findViewById(R.id.tyreMasterRecycler));
    }

    /**
     * Matches an entry by its toString; a spinner with no adapter yet reports false.
     */
    private static boolean has(Spinner spinner, String item) {
        SpinnerAdapter a = spinner.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i).toString().equals(item)) return true;
        }
        return false;
    }

    /** Add Tyre: picks the vehicle and waits for the axle and tyre lists it reloads. */
    private static void pickVehicle(MainActivity main, String vehicleNo) {
        Spinner vehicle = main.findViewById(R.id.vehicleNoSpinner);
        Spinner axle = main.findViewById(R.id.axleNameSpinner);
        Spinner tyre = main.findViewById(R.id.tyreNoSpinner);
        // Waits until the vehicle is offered and both dependent spinners have adapters.
        assertTrue(pumpUntil(() -> has(vehicle, vehicleNo) && axle.getAdapter() != null && tyre.getAdapter() != null, 10000));
        // Keeps the current adapters so the next wait can tell when choosing the vehicle has
        // replaced both of them.
        SpinnerAdapter axles = axle.getAdapter();
        SpinnerAdapter tyres = tyre.getAdapter();
        choose(vehicle, vehicleNo);
        assertTrue(pumpUntil(() -> axle.getAdapter() != axles && tyre.getAdapter() != tyres, 10000));
        pump(500);
    }

    /** Add Tyre: fits the tyre at the vehicle's front left and waits for the list of fitted tyres to show it. */
    private static RecyclerView fitAtFrontLeft(MainActivity main, String vehicleNo, String tyreNo) {
        pickVehicle(main, vehicleNo);
        choose(main.findViewById(R.id.axleNameSpinner), "Front Left");
        choose(main.findViewById(R.id.tyreNoSpinner), tyreNo);
        main.findViewById(R.id.tyreAddSubmitBtn).performClick();
        RecyclerView fitted = main.findViewById(R.id.tyreAddRecycler1);
        // The fitted list must equal exactly this axle and tyre, so the vehicle must have no other
        // tyre fitted.
        assertTrue(pumpUntil(() -> texts(fitted).equals(Arrays.asList("Front Left", tyreNo)), 10000));
        return fitted;
    }

    private static void pickFromSearch(RecyclerView list, SearchView search, String query, String vehicleNo) {
        // Waits for a list of several vehicles before searching, then for the search to leave
        // exactly one vehicle before tapping it.
        assertTrue(pumpUntil(() -> count(list) > 1, 10000));
        search.setQuery(query, false);
        assertTrue(pumpUntil(() -> texts(list).equals(Arrays.asList(vehicleNo)), 5000));
        tap(waitForRow(list, vehicleNo));
    }

    private static void reading(RecyclerView list, int position, String current, String odometer) {
        // The row at that position must be laid out; otherwise findViewHolderForAdapterPosition
        // returns null and the test fails here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.mesCurrentEt)).setText(current);
        ((EditText) row.findViewById(R.id.mesCurrentOdometerEt)).setText(odometer);
    }

    /** Whether the loading bar shown last (the open screen's) is up; the start screen's may stay up behind. */
    private static boolean loading() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The last ProgressDialog in show order decides the result, so an older one still
            // showing behind it does not count.
            if (d instanceof ProgressDialog) last = d;
        }
        return last != null && last.isShowing();
    }

    private static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        // Fails the test with "no dialog"; the return after it is never reached.
        assertNotNull("no dialog", null);
        return null;
    }
}
