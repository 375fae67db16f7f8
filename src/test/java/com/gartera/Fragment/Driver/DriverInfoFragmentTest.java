/*
 * Signs a driver in, opens the Driver Info tile and checks that the card shows the driver's seeded
 * details and photo. It then checks that the toolbar's Up arrow returns to the home tiles.
 * Sign-in, tile opening and screen reading come from FleetTestBase; only the Up tap is local.
 */
package com.gartera.Fragment.Driver;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gartera.Activity.DriverActivity;
import com.gartera.FleetTestBase;
import com.gartera.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DriverInfoFragmentTest extends FleetTestBase {

    /** Taps the toolbar's Up arrow. */
    private static void up(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The Up arrow is the first visible ImageButton among the toolbar's direct children. The
        // 300 ms pump after the click lets the back navigation run before the caller reads the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).isShown()) {
                toolbar.getChildAt(i).performClick();
                pump(300);
                return;
            }
        }
        // Reached only when no shown ImageButton exists, so a screen without Up navigation fails
        // here instead of silently staying put.
        throw new AssertionError("no Up arrow");
    }

    @Test
    public void driverReadsTheirCardAndGoesBackHome() {
        DriverActivity driver = signIn("driver", "driver123");
        openTile(driver, R.id.infoDriverLayout);
        ImageView photo = driver.findViewById(R.id.driverImageIv);
        // The card fills in asynchronously. Waiting up to 10 s for both the registration number
        // and a drawable in the photo view keeps the containsAll below from reading a half-filled
        // card.
        assertTrue(pumpUntil(() -> screen(driver).contains("MH12AB1234") && photo.getDrawable() != null, 10000));
        List<String> shown = screen(driver);
        // The licence expiry is seeded relative to today, so the expected text is rebuilt as today
        // plus 400 days in the card's dd-MM-yyyy form.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("DRIVER INFO", "Ravi Kumar", "Mohan Kumar", "B+",
                "MH12 20150012345", LocalDate.now().plusDays(400).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "14-08-1988", "9820011006", "RTO Pune", "MH12AB1234")));

        up(driver);
        // Home is recognised by its four tile captions, and the upper-case card heading must also
        // be gone.
        assertTrue(screen(driver).toString(), screen(driver).containsAll(Arrays.asList("Driver Info", "Trip Info",
                "Driver of the Month", "Attendance")) && !screen(driver).contains("DRIVER INFO"));
    }
}
