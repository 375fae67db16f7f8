package com.gartera;


import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.squareup.picasso.PicassoProvider;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the attendance, leave, notification and driver screens' tests. */
public abstract class ScreenTestBase extends FleetTestBase {

    /** The phone creates Picasso's provider (its AAR's manifest entry) before the app starts; Picasso.get() needs it. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Taps a date field and sets the date in the picker it opens. */
    protected static void pickDate(View dateField, LocalDate date) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
    }

    /** The texts of the dialog shown last, or none. */
    protected static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** The texts of each row a list shows. */
    protected static List<List<String>> rows(Activity a, int recyclerId) {
        RecyclerView list = a.findViewById(recyclerId);
        List<List<String>> rows = new ArrayList<>();
        if (!list.isShown()) return rows;
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** Taps the toolbar's Up arrow. */
    protected static void up(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).isShown()) {
                toolbar.getChildAt(i).performClick();
                pump(300);
                return;
            }
        }
        throw new AssertionError("no Up arrow");
    }
}
