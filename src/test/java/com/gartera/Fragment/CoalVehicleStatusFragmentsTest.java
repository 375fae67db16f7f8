/*
 * Tests the coal vehicle status screens, reusing the coal challan helpers. open taps a drawer item
 * and waits for the order spinner to hold four entries; totals uses it to show DO/2402 and reads
 * that order's dispatched and balance quantities through mt. The first test walks a supervisor
 * through totals, today's trips, a call, and the current and previous month. The second submits a
 * challan against DO/2402 and checks that both figures moved by its net weight.
 */
package com.gartera.Fragment;

import static com.gartera.Fragment.CoalChallanFragmentTest.awaitOrder;
import static com.gartera.Fragment.CoalChallanFragmentTest.fill;
import static com.gartera.Fragment.CoalChallanFragmentTest.submit;
import static com.gartera.Fragment.CoalChallanFragmentTest.trimmedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.List;

import org.junit.Test;

public class CoalVehicleStatusFragmentsTest extends FleetTestBase {

    @Test
    public void supervisorSeesTheDispatchAndOpensTodayAndTheMonth() {
        MainActivity main = signIn("supervisor", "super123");
        // The call permission is granted first so that tapping a driver's mobile number below can
        // produce the ACTION_CALL intent the test checks.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View screen = open(main, R.id.nav_s_coal_vehicle_status);
        assertTrue(pumpUntil(() -> trimmedText(screen, R.id.totalOrdQtyTv).equals("860.00 MT")
                && !trimmedText(screen, R.id.todayCountTv).isEmpty(), 15000));
        // Received plus balance must add up to the 860.00 MT ordered; for example, 240.00 received
        // would leave 620.00.
        assertEquals(860.00, mt(screen, R.id.totalReceivedQtyTv) + mt(screen, R.id.balanceQtyTv), 0.001);
        assertTrue(trimmedText(screen, R.id.todayPoNumberTv).matches("[\\d.]+ MT\\s+[\\d.]+ MT"));

        screen.findViewById(R.id.todayLayout).performClick();
        RecyclerView today = screen.findViewById(R.id.todayRecycler);
        View[] trip = new View[1];
        // The matching row is stored in trip[0] from inside the lambda so it can be used after the
        // wait, and both of today's challans must be listed.
        assertTrue(pumpUntil(() -> (trip[0] = row(today, "KRD-1005")) != null && row(today, "KRD-1006") != null, 10000));
        List<String> shown = texts(trip[0]);
        assertTrue(shown.toString(), shown.contains("MH14GH3456") && shown.contains("PMT-7781 / GP6009")
                && shown.contains("26.30") && shown.contains("Anil Jadhav"));
        trip[0].findViewById(R.id.driverMobileNoTv).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820011013", call.getDataString());

        // The today row's tpNoTv text is then searched for in the month list.
        String todayDate = trimmedText(trip[0], R.id.tpNoTv);
        screen.findViewById(R.id.CurrentMonthLayout).performClick();
        RecyclerView month = screen.findViewById(R.id.currentMonthCountRecycler);
        assertTrue(pumpUntil(() -> row(month, todayDate) != null, 10000));
        assertTrue(!today.isShown() && month.isShown());
        // The per-day trip counts of the month rows must sum to the month total shown above them.
        int trips = 0;
        for (int i = 0; i < month.getChildCount(); i++) {
            trips += Integer.parseInt(trimmedText(month.getChildAt(i), R.id.tripsTv));
        }
        assertEquals(trimmedText(screen, R.id.currentMonthCountTv1), String.valueOf(trips));

        screen.findViewById(R.id.previousMonthLayout).performClick();
        RecyclerView previous = screen.findViewById(R.id.previousMonthCountRecycler);
        assertTrue(pumpUntil(() -> previous.isShown() && previous.getChildCount() > 0, 10000));
        ((Spinner) screen.findViewById(R.id.doNoSpinner)).setSelection(3);
        assertTrue(pumpUntil(() -> trimmedText(screen, R.id.totalOrdQtyTv).equals("60.00 MT"), 10000));
        // that order has no trips today: the first order's weights are not left on it
        assertEquals("", trimmedText(screen, R.id.todayPoNumberTv));
        assertTrue(!previous.isShown() && screen.findViewById(R.id.previousMonthLayout).isShown());
    }

    @Test
    public void aChallanReducesItsOrdersBalanceInTheStatus() {
        MainActivity main = signIn("admin", "admin123");
        View screen = main.findViewById(R.id.content_frame);
        double[] before = totals(main, screen);

        openSection(main, R.id.nav_coal_create);
        Spinner order = screen.findViewById(R.id.doNoSpinner);
        // The create form's spinner holds three entries, one fewer than the status screen's. Index
        // 1 here must be the same order as index 2 in totals, which the balance check below
        // confirms.
        assertTrue(pumpUntil(() -> order.getCount() == 3, 15000));
        pump(1000);
        order.setSelection(1);
        awaitOrder(screen, "CCW-");
        // Before the challan, the form's balance must equal the balance the status screen shows
        // for the same order.
        assertEquals(before[1], Double.parseDouble(trimmedText(screen, R.id.balanceQtyTv)), 0.001);
        fill(screen, "34.50", "14.00");
        submit(main, screen);

        double[] after = totals(main, screen);
        // fill with gross 34.50 and tare 14.00 gives a net of 20.50, which moves from balance to
        // dispatched.
        assertEquals(before[0] + 20.50, after[0], 0.001);
        assertEquals(before[1] - 20.50, after[1], 0.001);
    }

    /** Opens the coal vehicle status for order DO/2402; its dispatched and balance quantity. */
    private static double[] totals(MainActivity main, View screen) {
        open(main, R.id.nav_coal_vehicle_status);
        Spinner order = screen.findViewById(R.id.doNoSpinner);
        assertEquals("DO/2402", order.getItemAtPosition(2));
        order.setSelection(2);
        assertTrue(pumpUntil(() -> trimmedText(screen, R.id.totalOrdQtyTv).equals("300.00 MT"), 10000));
        return new double[]{mt(screen, R.id.totalReceivedQtyTv), mt(screen, R.id.balanceQtyTv)};
    }

    /** Opens the screen from the drawer and waits until its order list has loaded and "All" is selected. */
    private static View open(MainActivity main, int item) {
        openSection(main, item);
        Spinner order = main.findViewById(R.id.doNoSpinner);
        assertTrue(pumpUntil(() -> order.getCount() == 4, 15000));
        pump(1500);
        return main.findViewById(R.id.content_frame);
    }

    private static double mt(View screen, int id) {
        String shown = trimmedText(screen, id);
        assertNotNull(shown);
        // Drops the " MT" suffix before parsing, so "860.00 MT" becomes 860.0; any other text
        // fails with NumberFormatException.
        return Double.parseDouble(shown.replace(" MT", ""));
    }
}
