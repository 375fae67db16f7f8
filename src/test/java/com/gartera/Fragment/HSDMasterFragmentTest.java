/*
 * Reads the HSD ledger over fixed date ranges, checking each tile's cells and totals. The tiles
 * are the issue list, then the purchase list, then the daily summary. A second test checks that a
 * range with no entry shows no rows and zero totals. Dates are relative to TODAY from HsdTestBase;
 * day() gives the ISO yyyy-MM-dd form the rows show, while the date fields show dd-MM-yyyy.
 */
package com.gartera.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HSDMasterFragmentTest extends HsdTestBase {

    /** The ledger between two dates: the seeded issues, purchases and daily summary (today-3 .. today-1), with totals. */
    @Test
    public void dieselOperatorReadsTheLedgerBetweenTwoDates() {
        MainActivity main = openLedger("diesel", "diesel123", R.id.nav_dieselOperator_hsd);
        // the entries the other tests make are dated today: the range leaves them out
        pickDate(main.findViewById(R.id.fromDtTv), TODAY.minusDays(3));
        pickDate(main.findViewById(R.id.toDtTv), TODAY.minusDays(1));
        // The from field shows the picked date as dd-MM-yyyy, unlike the ledger rows, which day()
        // matches in ISO form.
        assertEquals(TODAY.minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(main, R.id.fromDtTv));

        tap(main.findViewById(R.id.sumitBtn));
        // The issue totals are 150 + 200 = 350 litres and 13875.00 + 18500.00 = 32375.00 rupees,
        // from the two issues in range.
        assertTrue(screen(main).toString(), pumpUntil(() -> screen(main).contains("Total QTY(Ltr) - 350 Ltr"), 10000));
        List<String> shown = screen(main);
        assertTrue(shown.toString(), shown.contains("Total Amt(Rs) - 32375.00"));
        // The cells run vehicle, date, litres, rate, amount, previous km, current km, average.
        // Here 150 × 92.50 = 13875.00, and (98800 − 98200) / 150 = 4.0.
        assertRow(shown, "MH12CD5678", day(1), "150", "92.50", "13875.00", "98200", "98800", "4.0");
        assertRow(shown, "MH12AB1234", day(2), "200", "92.50", "18500.00", "125000", "125800", "4.0");

        tap(main.findViewById(R.id.purchaseBtnTv));
        // The purchase totals are 100 + 3000 = 3100 litres and 9310.00 + 275400.00 = 284710.00,
        // e.g. 3000 × 91.80 = 275400.00.
        assertTrue(screen(main).toString(), pumpUntil(() -> screen(main).contains("Total QTY(Ltr) - 3100 Ltr"), 10000));
        shown = screen(main);
        assertTrue(shown.toString(), shown.contains("Total Amt(Rs) - 284710.00"));
        assertRow(shown, "MH14EF9012", day(1), "100", "93.10", "9310.00", "22");
        assertRow(shown, "MH12TK0001", day(3), "3000", "91.80", "275400.00", "21");
        // A vehicle that only received an issue must be absent, showing that the purchase tab
        // replaced the issue rows.
        assertFalse(shown.toString(), shown.contains("MH12CD5678"));

        // date, litres issued, litres purchased, tanker stock at the day's end
        tap(main.findViewById(R.id.summaryBtnTv));
        assertTrue(screen(main).toString(), pumpUntil(() -> screen(main).contains(day(3)), 10000));
        shown = screen(main);
        // Stock runs back from day 3, which ends at 4350. Minus 200 issued gives 4150 at day 2's
        // end; minus 150 plus 100 gives 4000 at day 1's end.
        assertRow(shown, day(1), "150", "100", "4000");
        assertRow(shown, day(2), "200", "0", "4150");
        assertRow(shown, day(3), "0", "3000", "4350");
    }

    @Test
    public void aRangeWithNoEntryShowsNoRowsAndZeroTotals() {
        MainActivity main = openLedger("admin", "admin123", R.id.nav_hsd);
        // A range years back holds no entry. The wait is for a seeded vehicle to vanish, because
        // the list shows all dates before the submit.
        pickDate(main.findViewById(R.id.fromDtTv), LocalDate.of(2001, 1, 1));
        pickDate(main.findViewById(R.id.toDtTv), LocalDate.of(2001, 1, 31));

        tap(main.findViewById(R.id.sumitBtn));
        assertTrue(screen(main).toString(), pumpUntil(() -> !screen(main).contains("MH12CD5678"), 10000));
        List<String> shown = screen(main);
        assertTrue(shown.toString(), shown.contains("Total QTY(Ltr) - 0 Ltr") && shown.contains("Total Amt(Rs) - 0.00"));

        tap(main.findViewById(R.id.summaryBtnTv));
        // An empty summary adds nothing to wait for, so the test waits instead for the latest
        // dialog to close before reading the screen.
        assertTrue(pumpUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        shown = screen(main);
        assertFalse(shown.toString(), shown.contains(day(1)) || shown.contains("4000"));
    }

    private static String day(int daysAgo) {
        return TODAY.minusDays(daysAgo).toString();
    }

    /** The row's texts appear together, in the order the tile shows them. */
    private static void assertRow(List<String> shown, String... row) {
        // indexOfSubList needs the cells adjacent and in order, so cells from two different rows
        // can never combine into a match.
        assertTrue(Arrays.toString(row) + " in " + shown, Collections.indexOfSubList(shown, Arrays.asList(row)) >= 0);
    }
}
