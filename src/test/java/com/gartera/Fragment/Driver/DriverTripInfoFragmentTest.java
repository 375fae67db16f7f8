package com.gartera.Fragment.Driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.gartera.Activity.DriverActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each test signs in as the seeded driver and reads the trip list of one month chosen in the
 * spinner.
 */
public class DriverTripInfoFragmentTest extends FleetTestBase {

    /** Opens Trip info and waits for the month list ("Choose month" and the months, newest first). */
    private static Spinner openTripInfo(DriverActivity driver) {
        openTile(driver, R.id.tripInfoLayout);
        Spinner months = driver.findViewById(R.id.monthSpinner);
        // More than one entry means the months have come, besides the "Choose month" prompt.
        assertTrue(pumpUntil(() -> months.getCount() > 1, 8000));
        return months;
    }

    @Test
    public void driverReadsTheirDaysOfAMonth() {
        DriverActivity driver = signIn("driver", "driver123");
        Spinner months = openTripInfo(driver);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // the seeded trip of yesterday (challan CH0998, 26.20): its month is the first or the second in the list
        months.setSelection(YearMonth.from(yesterday).equals(YearMonth.now()) ? 1 : 2);
        String day = yesterday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Row columns are date (dd-MM-yyyy), vehicle, trip count and quantity.
        assertTrue(pumpUntil(() -> rows(driver, R.id.tripInfoRecycler).contains(Arrays.asList(day, "MH12AB1234", "1", "26.20")), 8000));
        for (List<String> row : rows(driver, R.id.tripInfoRecycler)) {
            // only the driver's own trips: not Suresh Pawar's of the same day (challan CH0999)
            assertFalse(row.toString(), row.get(0).equals(day) && row.get(1).equals("MH12CD5678"));
        }
    }

    @Test
    public void aMonthWithoutTripsShowsNoRows() {
        DriverActivity driver = signIn("driver", "driver123");
        Spinner months = openTripInfo(driver);
        // The last entry is the oldest month offered.
        months.setSelection(months.getCount() - 1);   // five months back: no trip of this driver
        // A month without trips hides the list instead of showing an empty one, so the test waits
        // for the hiding.
        assertTrue(pumpUntil(() -> !driver.findViewById(R.id.tripInfoRecycler).isShown(), 8000));
        assertTrue(rows(driver, R.id.tripInfoRecycler).isEmpty());
    }
}
