package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartera.FleetTestBase;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** What the masters' and reports' tests do as the user: pick a month, read a counter or a paper's colour. */
abstract class MastersTestSupport extends FleetTestBase {

    /** The month's name as the month spinner shows it, e.g. "November 2026". */
    static String monthName(LocalDate day) {
        // Locale.ENGLISH keeps month names the same whatever the machine's locale.
        return YearMonth.from(day).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
    }

    /** Picks the month by its name in the spinner once the months have loaded. */
    static void chooseMonth(Spinner spinner, String name) {
        awaitMonths(spinner);
        choose(spinner, name);
    }

    /** The last month the spinner offers. */
    static String oldestMonth(Spinner spinner) {
        awaitMonths(spinner);
        return spinner.getItemAtPosition(spinner.getCount() - 1).toString();
    }

    private static void awaitMonths(Spinner spinner) {
        // The adapter is null until the months come; more than one entry means more than a lone
        // prompt.
        assertTrue("months not loaded", pumpUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 1, 10000));
    }

    /** The number a counter shows ("3 Active" -> 3). */
    static int counter(View counter) {
        // Only the first word is parsed. A counter not starting with a number throws
        // NumberFormatException.
        return Integer.parseInt(((TextView) counter).getText().toString().split(" ")[0]);
    }

    /** The view's background is the drawable resource (the same cached image). */
    static void assertBackground(String what, View view, int drawable) {
        assertNotNull(what + " has no background", view.getBackground());
        // Each getDrawable call gives a new object, but the same resource shares one constant
        // state, so states are compared.
        assertEquals(what, ContextCompat.getDrawable(view.getContext(), drawable).getConstantState(),
                view.getBackground().getConstantState());
    }
}
