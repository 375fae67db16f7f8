package com.gartera.Activity;

import static com.gartera.Fragment.CoalChallanFragmentTest.alert;
import static com.gartera.Fragment.CoalChallanFragmentTest.awaitOrder;
import static com.gartera.Fragment.CoalChallanFragmentTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.gartera.FleetTestBase;
import com.gartera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoalChallanActivityTest extends FleetTestBase {

    private static final String WARNING = "Net Weight can not exceed to balance Qty!";

    @Test
    public void supervisorsNetWeightAboveTheBalanceWarnsAndIsNotSent() {
        MainActivity main = signIn("supervisor", "super123");
        openSection(main, R.id.nav_s_coal_create);
        CoalChallanActivity form = follow(main, 5000);
        View root = form.getWindow().getDecorView();
        awaitOrder(root, "KRD-");

        fill(root, "600.00", "14.00");
        assertEquals(WARNING, alert());
        Dialog typing = ShadowDialog.getLatestDialog();
        typing.dismiss();

        root.findViewById(R.id.challanSubmitBtn).performClick();
        pump(1500);
        assertNotSame(typing, ShadowDialog.getLatestDialog());
        assertEquals(WARNING, alert());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
