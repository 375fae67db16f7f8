package com.gartera.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.gartera.Fragment.VtsTextListFragment;
import com.gartera.R;

/**
 * Host of VtsTextListFragment. The intent's extras (action) become the fragment's arguments.
 */
public class VtsTextListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        Fragment fragment = new VtsTextListFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "check").commit();
    }
}
