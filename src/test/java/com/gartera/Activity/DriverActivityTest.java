/*
 * Signs in as a driver, opens one home tile so the toolbar appears, and fires the notifications
 * menu action; it then waits for the list to load and checks its order and the messages shown.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.Arrays;

import org.junit.Test;

public class DriverActivityTest extends FleetTestBase {

    @Test
    public void driverOpensTheirNotificationsFromTheMenu() {
        DriverActivity driver = signIn("driver", "driver123");
        // the home screen hides the action bar; a tile's screen shows it with the menu
        openTile(driver, R.id.infoDriverLayout);
        Toolbar toolbar = driver.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_notifications);
        // Both toolbar and item must be visible, otherwise performing the action below would not
        // reflect what a user can reach.
        assertTrue(toolbar.isShown() && item.isVisible());

        // performIdentifierAction runs the item's handler as a tap would; the 0 means no extra
        // flags.
        toolbar.getMenu().performIdentifierAction(R.id.action_notifications, 0);
        // Waits up to 8000 ms of looper time for at least two rows, since the list fills only
        // after the server replies.
        assertTrue(pumpUntil(() -> rows(driver, R.id.recyclerView).size() >= 2, 8000));
        // The first cell of the first row is the title of the most recent notification.
        assertEquals("Trip", rows(driver, R.id.recyclerView).get(0).get(0));   // newest first
        assertTrue(screen(driver).containsAll(Arrays.asList("Notification", "Report at Pit 1 tomorrow at 07:00",
                "Bring your licence to the office for renewal")));
    }
}
