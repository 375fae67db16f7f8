/*
 * Checks MainActivity's navigation drawer and session handling through FleetTestBase helpers:
 * which drawer items each role sees, which section opens first, that a sign-in for the same
 * account elsewhere raises a dialog leading back to login, and that logout finishes the activity
 * without anything restarting it.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.gartera.FleetTestBase;
import com.gartera.Fragment.VTSMapFragment;
import com.gartera.Fragment.VehicleTripStatusFragment;
import com.gartera.R;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends FleetTestBase {

    /**
     * Collects the titles of visible items in menu order, so an equality check on the list tests
     * both which items show and their order; hidden items are skipped.
     */
    private static List<String> drawerItems(Activity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view1)).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                shown.add(item.getTitle().toString());
            }
        }
        return shown;
    }

    private static Fragment section(MainActivity main) {
        // Relies on MainActivity adding each section under the tag check; returns null when no
        // section is shown.
        return main.getSupportFragmentManager().findFragmentByTag("check");
    }

    @Test
    public void adminSeesEverySectionAndStartsOnTripStatus() {
        MainActivity main = signIn("admin", "admin123");
        // admin's expected list has 17 items in drawer order, ending with Logout.
        assertEquals(List.of("Trip Status", "Create Trip", "VTS", "Vehicle", "Driver", "HSD", "Trip Summary Report",
                "Supervisor Performance", "Tyre", "Attendance", "Attendance Detail", "Create Coal Challan",
                "Coal Vehicle Status", "Approval", "Notifications", "Leave Application", "Logout"), drawerItems(main));
        assertTrue(section(main) instanceof VehicleTripStatusFragment);
    }

    @Test
    public void permissionsChooseTheItemsAndTheStartScreen() {
        MainActivity main = signIn("vtsuser", "vts123");
        // A user with only VTS and HSD rights sees those two plus Logout and starts on the map
        // rather than on trip status.
        assertEquals(List.of("VTS", "HSD", "Logout"), drawerItems(main));
        assertTrue(section(main) instanceof VTSMapFragment);
    }

    @Test
    public void aSupervisorSeesTheSupervisorGroup() {
        MainActivity main = signIn("supervisor", "super123");
        List<String> items = drawerItems(main);
        assertTrue(items.toString(), items.containsAll(List.of("Trip Status", "VTS", "Create Trip", "Create Coal Challan", "Logout")));
        // Exactly ten items, the five above among them; items.toString() as the message shows the
        // actual list on failure.
        assertEquals(items.toString(), 10, items.size());
    }

    @Test
    public void signingInOnAnotherDeviceLeadsThroughTheDialogBackToLogin() throws Exception {
        MainActivity main = signIn("manager", "manager123");
        // A second login for the same account is posted straight to the server's login endpoint,
        // outside the app, as another device would do.
        HttpsURLConnection other = (HttpsURLConnection) new URL("https://www.fleetdesk.example/index.php/api/login").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("username=manager&password=manager123".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());
        // Waits up to 15 s for the app to notice the new session and raise its AlertDialog.
        assertTrue(pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have logged-in on another Device", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button must finish MainActivity and start LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pumpUntil(main::isFinishing, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginAndNothingRelaunchesIt() {
        // Two users with different drawer menus; each row holds name, password and the id of that
        // menu's logout item as a string, parsed back with Integer.parseInt.
        for (String[] user : new String[][]{{"admin", "admin123", "" + R.id.nav_logout}, {"other", "other123", "" + R.id.nav_other_logout}}) {
            MainActivity main = signIn(user[0], user[1]);
            openSection(main, Integer.parseInt(user[2]));
            // Choosing logout first shows a confirmation dialog, whose positive button confirms.
            Dialog confirm = ShadowDialog.getLatestDialog();
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(pumpUntil(main::isFinishing, 15000));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Ten more seconds of looper time, then nothing further may have started, so no timer
            // or late reply reopens an activity after logout.
            pump(10000);
            assertNull(user[0], shadowOf(main).getNextStartedActivity());
        }
    }
}
