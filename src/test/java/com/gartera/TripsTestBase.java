package com.gartera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import java.util.List;

import org.robolectric.shadows.ShadowActivity;

/** Steps the trip screens' tests share: opening a stage, filling the challan form, scanning. */
public abstract class TripsTestBase extends FleetTestBase {

    /** Taps a trip-status stage and returns the texts of its list once the list is filled. */
    protected static List<String> openStage(Activity main, int stageId, int listId) {
        RecyclerView list = main.findViewById(listId);
        tap(main.findViewById(stageId));
        // Waits up to 15 seconds for the list to be on screen with at least one row.
        assertTrue("stage list not shown", pumpUntil(() -> list.isShown() && list.getChildCount() > 0, 15000));
        return texts(list);
    }

    /**
     * A case-sensitive match at the start of each text.
     */
    protected static int count(List<String> texts, String prefix) {
        int n = 0;
        for (String t : texts) {
            if (t.startsWith(prefix)) n++;
        }
        return n;
    }

    /** Picks the vehicle and the driver from their search lists, and waits for the loading points. */
    protected static void fillChallan(Activity a, String vehicle, String driver) {
        tap(a.findViewById(R.id.SelectVehicleTv));
        tap(waitForRow(a.findViewById(R.id.vehicleListRecycler), vehicle, 15000));
        tap(a.findViewById(R.id.driverNameTv));
        tap(waitForRow(a.findViewById(R.id.driverListRecycler), driver, 15000));
        Spinner loading = a.findViewById(R.id.loadingLocationSpinner);
        // Waits up to 15 seconds for the spinner to get its loading points.
        assertTrue("no loading points", pumpUntil(() -> loading.getSelectedItem() != null, 15000));
        // Lets pending work after the selection finish before the picked texts are compared.
        pump(300);
        assertEquals(vehicle, text(a, R.id.SelectVehicleTv));
        assertEquals(driver, text(a, R.id.driverNameTv));
    }

    /** Answers the scan intent the host started, as the barcode scanner app does with the text it read. */
    protected static void answerScan(Activity host, String scanned) {
        ShadowActivity shadow = shadowOf(host);
        assertTrue("no scan started", pumpUntil(() -> shadow.peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // Drops the same start from the plain started-activity queue too, so later checks of that
        // queue begin after the scan.
        shadow.getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // Delivered as the scanner app's reply: RESULT_OK with the read text under SCAN_RESULT.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        pump(200);
    }
}
