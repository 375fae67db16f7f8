package com.gartera.Fragment.Driver;

import com.gartera.Fragment.AttendanceMasterFragment;
import com.gartera.R;

/**
 * The driver's own attendance: the same screen as AttendanceMasterFragment. DriverHomeScreen hides
 * the action bar, so it is shown again here with an Up arrow back to the home tiles.
 */
public class DriverAttendanceFragment extends AttendanceMasterFragment {

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
    }
}
