package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartera.FleetTestBase;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.robolectric.shadows.ShadowDialog;

/** What the masters' and reports' tests do as the user: pick a month or a date, find a list row. */
abstract class MastersTestSupport extends FleetTestBase {

    /** The month's name as the month spinner shows it, e.g. "November 2026". */
    static String monthName(LocalDate day) {
        return YearMonth.from(day).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
    }

    /** Picks the month by its name in the spinner once the months have loaded. */
    static void chooseMonth(Spinner spinner, String name) {
        assertTrue("months not loaded", pumpUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 1, 10000));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
                pump(300);
                return;
            }
        }
        throw new AssertionError("no month " + name);
    }

    /** The last month the spinner offers. */
    static String oldestMonth(Spinner spinner) {
        assertTrue("months not loaded", pumpUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 1, 10000));
        return spinner.getItemAtPosition(spinner.getCount() - 1).toString();
    }

    /** Taps a date field and sets the date in the picker it opens. */
    static void pickDate(View dateField, LocalDate day) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
    }

    /** The shown row of the list that holds the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.isShown() && texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for the row that holds the text, scrolling the list through its rows as the user does. */
    static View waitForRow(RecyclerView list, String text) {
        View[] found = new View[1];
        int[] next = {0};
        pumpUntil(() -> {
            if ((found[0] = row(list, text)) != null) return true;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }, 10000);
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    /** The number a counter shows ("3 Active" -> 3). */
    static int counter(View counter) {
        return Integer.parseInt(((TextView) counter).getText().toString().split(" ")[0]);
    }

    /** The view's background is the drawable resource (the same cached image). */
    static void assertBackground(String what, View view, int drawable) {
        assertNotNull(what + " has no background", view.getBackground());
        assertEquals(what, ContextCompat.getDrawable(view.getContext(), drawable).getConstantState(),
                view.getBackground().getConstantState());
    }
}
