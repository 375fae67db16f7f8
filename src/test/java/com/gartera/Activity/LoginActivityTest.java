package com.gartera.Activity;

import static org.junit.Assert.assertTrue;

import com.gartera.FleetTestBase;

import java.util.List;

import org.junit.Test;

public class LoginActivityTest extends FleetTestBase {

    @Test
    public void launcherShowsTheSignInForm() {
        List<String> shown = screen(launch());
        assertTrue(shown.toString(), shown.contains("Login"));
        assertTrue(shown.toString(), shown.contains("User name") && shown.contains("Password"));
    }

    @Test
    public void adminSignsIn() {
        MainActivity main = signIn("admin", "admin123");
        pump(3000);
        System.out.println(screen(main));
    }
}
