/*
 * Checks the notifications screen end to end. The admin account sees two notifications, with the
 * leave one on top and no empty notice. The manager account has none, so it sees only the empty
 * notice over an empty list.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.Arrays;

import org.junit.Test;

public class NotificationFragmentTest extends FleetTestBase {

    @Test
    public void userReadsTheirNotificationsNewestFirst() {
        MainActivity main = signIn("admin", "admin123");
        openSection(main, R.id.nav_notifications);
        // Waits until exactly two rows are listed, so the order check below runs on a fully loaded
        // list.
        assertTrue(pumpUntil(() -> rows(main, R.id.recyclerView).size() == 2, 8000));
        assertEquals("Leave", rows(main, R.id.recyclerView).get(0).get(0));
        assertTrue(screen(main).containsAll(Arrays.asList("Notification", "Sunil Patil applied for casual leave",
                "Insurance of MH14EF9012 has expired")));
        assertTrue(!screen(main).contains("No notifications"));
    }

    @Test
    public void aUserWithoutNotificationsSeesTheEmptyNotice() {
        MainActivity main = signIn("manager", "manager123");
        openSection(main, R.id.manager_nav_notifications);
        assertTrue(pumpUntil(() -> screen(main).contains("No notifications"), 8000));
        assertTrue(rows(main, R.id.recyclerView).isEmpty());
    }
}
