package com.gartera.Fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.SearchView;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;

import java.time.LocalDate;

import org.robolectric.shadows.ShadowDialog;

/** What the HSD tests do on the ledger and the issue/purchase form, as a user does it. */
abstract class HsdTestBase extends FleetTestBase {

    /**
     * Fixed once, when the class loads. A run that crosses midnight would differ from
     * LocalDate.now() read later.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** Signs in, opens the HSD ledger from the drawer and waits for the issue list (all dates). */
    static MainActivity openLedger(String user, String password, int drawerItem) {
        MainActivity main = signIn(user, password);
        openSection(main, drawerItem);
        assertTrue(screen(main).toString(), pumpUntil(() -> ledgerLoaded(main), 15000));
        return main;
    }

    /** The ledger's list has answered: its totals are shown. */
    static boolean ledgerLoaded(Activity main) {
        // The figure follows the prefix, so only the prefix is matched.
        for (String s : screen(main)) if (s.startsWith("Total QTY(Ltr) - ")) return true;
        return false;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the select field, types the number into the search box shown and taps the matching row. */
    static void pick(Activity a, int selectId, int searchId, int listId, String vehicleNo) {
        // The list is filled and filtered after the tap, so the row is awaited before it is
        // tapped.
        tap(a.findViewById(selectId));
        ((SearchView) a.findViewById(searchId)).setQuery(vehicleNo, false);
        tap(waitForRow(a.findViewById(listId), vehicleNo));
    }

    /** Whether a dialog on screen shows the text. */
    static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also keeps dialogs already closed, so only those still
            // showing count.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }
}
