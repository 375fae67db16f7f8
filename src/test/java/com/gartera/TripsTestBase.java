package com.gartera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the trip screens' tests share: tapping as a user can, opening a stage, filling the challan form, scanning. */
public abstract class TripsTestBase extends FleetTestBase {

    /** Taps a view the user can tap: it must be shown and clickable. */
    protected static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not clickable", view.isClickable());
        view.performClick();
        pump(100);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a trip-status stage and returns the texts of its list once the list is filled. */
    protected static List<String> openStage(Activity main, int stageId, int listId) {
        RecyclerView list = main.findViewById(listId);
        tap(main.findViewById(stageId));
        assertTrue("stage list not shown", pumpUntil(() -> list.isShown() && list.getChildCount() > 0, 15000));
        return texts(list);
    }

    protected static int count(List<String> texts, String prefix) {
        int n = 0;
        for (String t : texts) {
            if (t.startsWith(prefix)) n++;
        }
        return n;
    }

    /** Taps the row of a search list that shows the text. */
    protected static void pickRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        View[] row = new View[1];
        assertTrue(text + " not listed", pumpUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 15000));
        tap(row[0]);
    }

    /** Picks the vehicle and the driver from their search lists, and waits for the loading points. */
    protected static void fillChallan(Activity a, String vehicle, String driver) {
        tap(a.findViewById(R.id.SelectVehicleTv));
        pickRow(a, R.id.vehicleListRecycler, vehicle);
        tap(a.findViewById(R.id.driverNameTv));
        pickRow(a, R.id.driverListRecycler, driver);
        Spinner loading = a.findViewById(R.id.loadingLocationSpinner);
        assertTrue("no loading points", pumpUntil(() -> loading.getSelectedItem() != null, 15000));
        pump(300);
        assertEquals(vehicle, text(a, R.id.SelectVehicleTv));
        assertEquals(driver, text(a, R.id.driverNameTv));
    }

    protected static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Answers the scan intent the host started, as the barcode scanner app does with the text it read. */
    protected static void answerScan(Activity host, String scanned) {
        ShadowActivity shadow = shadowOf(host);
        assertTrue("no scan started", pumpUntil(() -> shadow.peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        pump(200);
    }
}
