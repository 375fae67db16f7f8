/*
 * Signing in as the approver lands on a screen showing APPROVAL. Tapping the approval drawer item
 * must then show a dialog with the text Coming Soon.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import org.junit.Test;

public class ApprovelFragmentTest extends FleetTestBase {

    @Test
    public void approverStartsOnApprovalAndItsMenuItemSaysComingSoon() {
        MainActivity main = signIn("approver", "approve123");
        pump(500);
        assertTrue(screen(main).toString(), screen(main).contains("APPROVAL"));
        openSection(main, R.id.nav_approval);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Coming Soon"));
    }
}
