package com.gartera.Fragment.Driver;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.gartera.Activity.DriverActivity;
import com.gartera.R;
import com.gartera.ScreenTestBase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DriverInfoFragmentTest extends ScreenTestBase {

    @Test
    public void driverReadsTheirCardAndGoesBackHome() {
        DriverActivity driver = signIn("driver", "driver123");
        pump(300);
        driver.findViewById(R.id.infoDriverLayout).performClick();
        pump(300);
        ImageView photo = driver.findViewById(R.id.driverImageIv);
        assertTrue(pumpUntil(() -> screen(driver).contains("MH12AB1234") && photo.getDrawable() != null, 10000));
        List<String> shown = screen(driver);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("DRIVER INFO", "Ravi Kumar", "Mohan Kumar", "B+",
                "MH12 20150012345", LocalDate.now().plusDays(400).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "14-08-1988", "9820011006", "RTO Pune", "MH12AB1234")));

        up(driver);
        assertTrue(screen(driver).toString(), screen(driver).containsAll(Arrays.asList("Driver Info", "Trip Info",
                "Driver of the Month", "Attendance")) && !screen(driver).contains("DRIVER INFO"));
    }
}
