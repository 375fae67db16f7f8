package com.gartera.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.gartera.Fragment.VehicleLiveTrackingFragment;
import com.gartera.R;

/**
 * Host of VehicleLiveTrackingFragment. The intent's extras (marker_title, the vehicle number)
 * become the fragment's arguments.
 */
public class LiveTrackingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        Fragment fragment = new VehicleLiveTrackingFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "check").commit();
    }
}
