package com.gartera.Fragment;

import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.ScreenTestBase;

import org.junit.Test;

public class ApprovelFragmentTest extends ScreenTestBase {

    @Test
    public void approverStartsOnApprovalAndItsMenuItemSaysComingSoon() {
        MainActivity main = signIn("approver", "approve123");
        pump(500);
        assertTrue(screen(main).toString(), screen(main).contains("APPROVAL"));
        openSection(main, R.id.nav_approval);
        assertTrue(dialog().toString(), dialog().contains("Coming Soon"));
    }
}
