/*
 * Covers the launch screen: the sign-in form is shown, a wrong password shows the server's message
 * and starts nothing, and a driver login leads to DriverActivity and is remembered, so the next
 * launch skips the form.
 */
package com.gartera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.gartera.FleetTestBase;
import com.gartera.R;

import java.util.List;

import org.junit.Test;

public class LoginActivityTest extends FleetTestBase {

    @Test
    public void launcherShowsTheSignInForm() {
        List<String> shown = screen(launch());
        assertTrue(shown.toString(), shown.containsAll(List.of("User name", "Password", "Login")));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysOnTheForm() {
        LoginActivity login = launch();
        submitLogin(login, "admin", "wrong");
        // The error view turns visible only after the server replies, so the test waits up to 15
        // s.
        assertTrue(pumpUntil(() -> login.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE, 15000));
        assertTrue(screen(login).contains("Invalid username or password"));
        // No next activity means the app stayed on the form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aDriverGetsTheDriverAppAndAStoredLoginSkipsTheForm() {
        DriverActivity driver = signIn("driver", "driver123");
        assertEquals(DriverActivity.class, driver.getClass());
        // A fresh LoginActivity launched after the driver signed in starts DriverActivity at once,
        // which shows the stored login is used.
        LoginActivity again = launch();
        assertEquals(DriverActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
