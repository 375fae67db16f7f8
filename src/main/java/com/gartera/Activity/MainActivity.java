/*
 * Runs the main drawer screen a user sees after login and keeps checking that the session is still
 * valid. onCreate reads the stored user name, login type and comma-separated permission list,
 * shows the menu group for the login type and the items the permissions allow, and opens the first
 * allowed screen in the content frame. onNavigationItemSelected then swaps that frame's fragment,
 * starts another activity or logs out, depending on the tapped item. In parallel, get_profileApi
 * fetches the profile and reschedules itself every 4 seconds through a main-thread Handler while
 * the shared backgroundrun flag is true; it sends the user to the login screen when the stored
 * last login id no longer matches the server's or the reply reports failure. Logout asks the
 * server to end the session and clears the stored user fields only after the server answers
 * success.
 */
package com.gartera.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Fragment.ApprovelFragment;
import com.gartera.Fragment.AttendanceDetailFragment;
import com.gartera.Fragment.AttendanceMasterFragment;
import com.gartera.Fragment.CoalChallanFragment;
import com.gartera.Fragment.CoalVehicleStatusFragments;
import com.gartera.Fragment.CreateChallanFragment;
import com.gartera.Fragment.DriverMasterFragment;
import com.gartera.Fragment.HSDMasterFragment;
import com.gartera.Fragment.LeaveApplicationFragment;
import com.gartera.Fragment.NotificationFragment;
import com.gartera.Fragment.ReportsMasterFragment;
import com.gartera.Fragment.SupervisorMasterFragment;
import com.gartera.Fragment.TyreMasterFragment1;
import com.gartera.Fragment.VTSMapFragment;
import com.gartera.Fragment.VTSMasterFragment;
import com.gartera.Fragment.VehicleMasterFragment;
import com.gartera.Fragment.VehicleTripStatusFragment;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity registers itself as the navigation view's listener in onCreate, so every tap on a
 * drawer item, whatever group it belongs to, reaches onNavigationItemSelected. Its fields hold the
 * views wired up in onCreate plus the first screen chosen from the permissions.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because the back stack listener swaps its navigation click handler between
     * going back and opening the drawer.
     */
    private Toolbar toolbar;
    /**
     * Links the drawer to the toolbar's navigation icon. The back stack listener calls syncState
     * on it again when the stack empties, so the drawer icon comes back.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * Latest back stack entry count. Only the back stack listener writes it, and that same call
     * reads it right away.
     */
    private int backCount;
    private DrawerLayout drawer;
    /**
     * Controls whether the profile poll keeps rescheduling itself. It starts true and is cleared
     * when a login on another device is detected or when the activity is destroyed.
     */
    private boolean backgroundrun = true;
    /**
     * Header text view that shows the stored user name, or a fixed app title when no name is
     * stored.
     */
    private TextView userNameTv;
    /**
     * Both are read once from preferences in onCreate. permission_app is the raw comma-separated
     * list that decides which menu items appear.
     */
    private String USERNAME, permission_app;
    private NavigationView navigationView;
    /**
     * Stored login type. onCreate compares it with "admin", "supervisor", "manager", "other" and
     * "dieselOperator"; any other value shows no role-specific group.
     */
    private String login_type;
    /**
     * The first screen opened by onCreate. It starts null, and only the first permission check
     * that passes assigns it. onNavigationItemSelected declares locals of the same name that
     * shadow this field, so menu taps never change it.
     */
    private Fragment fragment1;
    /**
     * Fragment manager last used for a transaction. Each use reassigns it from
     * getSupportFragmentManager, so it carries no state between calls.
     */
    private FragmentManager fm;
    /**
     * The navigation view's menu, kept so the permission checks can show or hide whole groups and
     * single items.
     */
    private Menu menu_option;
    private String designation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById. syncState runs after the toggle is added
        // as a drawer listener, so the toolbar icon matches the drawer's current state from the
        // start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);
        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and closes.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view1);
        navigationView.setNavigationItemSelectedListener(this);
        // Passing null turns off the navigation view's icon tinting, so menu icons keep the colors
        // of their own drawables.
        navigationView.setItemIconTintList(null);
        menu_option = navigationView.getMenu();


        // Index 0 is the first header inflated into the navigation view, which holds the user name
        // label.
        userNameTv = (TextView) navigationView.getHeaderView(0).findViewById(R.id.userNameTv);

        // This is the name saved under the "user" key at login. An empty value falls back to the
        // fixed title, and empty is also the default when the key is absent.
        USERNAME = PreferenceConnector.readString(MainActivity.this, "user", "");
        if (!USERNAME.equals("")) {
            userNameTv.setText(USERNAME);
        } else {
            userNameTv.setText("FleetDesk");
        }

        // Only this call and the poll's own Runnable start a profile request. So when the network
        // is reported unavailable here, no session check runs for the lifetime of this activity
        // instance, and the user only sees the alert.
        if (NetworkAvailablity.chkStatus(MainActivity.this)) {
            new get_profileApi().execute();
        } else {
            new SweetAlertDialog(MainActivity.this)
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        login_type = PreferenceConnector.readString(MainActivity.this, "type", "");
        permission_app = PreferenceConnector.readString(MainActivity.this, "permission_app", "");

        // Splitting is exact: no spaces are trimmed and case matters. So "VTS,DRIVER" grants both
        // items, while "VTS, DRIVER" yields " DRIVER" and grants only VTS. An empty stored string
        // splits into one empty entry, so every flag below is false.
        String[] per_menu = permission_app.split(",");
        List<String> permission = new ArrayList<>(Arrays.asList(per_menu));

        // Each flag is an exact match against one permission name. "ATTENDANCE" and "ATTENDANCE
        // DETAIL" are separate grants, and neither implies the other.
        boolean trip_status = permission.contains("TRIP STATUS");
        boolean trip_create = permission.contains("CREATE TRIP");
        boolean VTS = permission.contains("VTS");
        boolean Vehicle = permission.contains("VEHICLE");
        boolean driver = permission.contains("DRIVER");
        boolean hsd = permission.contains("HSD");
        boolean report = permission.contains("TRIP SUMMARY REPORT");
        boolean supervisor = permission.contains("SUPERVISOR PERFORMANCE");
        boolean tyre = permission.contains("TYRE");
        boolean attendnce = permission.contains("ATTENDANCE");
        boolean attendnce_detail = permission.contains("ATTENDANCE DETAIL");
        boolean create_coal_chalan = permission.contains("CREATE COAL CHALLAN");
        boolean coal_vehicle_status = permission.contains("COAL VEHICLE STATUS");
        boolean approval = permission.contains("APPROVAL");
        boolean notification = permission.contains("NOTIFICATIONS");
        boolean leave = permission.contains("LEAVE APPLICATION");

        // The admin group is shown for every login type. The single items inside it are then shown
        // or hidden one by one by the permission checks below.
        menu_option.setGroupVisible(R.id.admin_group, true);
        // The login type's own group is shown; the menu hides the others.
        menu_option.setGroupVisible(R.id.supervisor_group, login_type.equals("supervisor"));
        menu_option.setGroupVisible(R.id.manager_group, login_type.equals("manager"));
        menu_option.setGroupVisible(R.id.other_group, login_type.equals("other"));
        menu_option.setGroupVisible(R.id.dieselOperator_group, login_type.equals("dieselOperator"));

        // Each block below shows one item when its permission is granted or the login type is
        // "admin", and hides it otherwise. It assigns fragment1 only while it is still null, so
        // the first granted item in this fixed order becomes the start screen. Example:
        // permissions "HSD,TYRE" show the HSD and tyre items and open HSDMasterFragment. An admin
        // always starts on VehicleTripStatusFragment, because this block passes first.
        if (trip_status || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_home).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new VehicleTripStatusFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_home).setVisible(false);
        }

        // Example: a non-admin granted "CREATE TRIP" and "VTS" but not "TRIP STATUS" starts here,
        // because the block above left fragment1 null.
        if (trip_create || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_create_trip).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new CreateChallanFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_create_trip).setVisible(false);
        }

        if (VTS || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_vts).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new VTSMapFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_vts).setVisible(false);
        }
        if (Vehicle || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_vehicle).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new VehicleMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_vehicle).setVisible(false);
        }

        if (driver || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_driver).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new DriverMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_driver).setVisible(false);
        }

        if (hsd || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_hsd).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new HSDMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_hsd).setVisible(false);
        }

        if (report || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_reports).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new ReportsMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_reports).setVisible(false);
        }

        if (supervisor || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_supervisor).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new SupervisorMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_supervisor).setVisible(false);
        }

        if (tyre || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_tyre).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new TyreMasterFragment1();
            }
        } else {
            menu_option.findItem(R.id.nav_tyre).setVisible(false);
        }

        if (attendnce || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_attendance).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new AttendanceMasterFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_attendance).setVisible(false);
        }

        if (attendnce_detail || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_attendance_detail).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new AttendanceDetailFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_attendance_detail).setVisible(false);
        }
        if (create_coal_chalan || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_coal_create).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new CoalChallanFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_coal_create).setVisible(false);
        }

        if (coal_vehicle_status || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_coal_vehicle_status).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new CoalVehicleStatusFragments();
            }
        } else {
            menu_option.findItem(R.id.nav_coal_vehicle_status).setVisible(false);
        }
        if (approval || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_approval).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new ApprovelFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_approval).setVisible(false);
        }
        if (notification || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_notifications).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new NotificationFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_notifications).setVisible(false);
        }

        // Last in the order, so the leave screen is the start screen only when no earlier item is
        // granted, as with the single permission "LEAVE APPLICATION".
        if (leave || login_type.equals("admin")) {
            menu_option.findItem(R.id.nav_leave_application).setVisible(true);
            if (fragment1 == null) {
                fragment1 = new LeaveApplicationFragment();
            }
        } else {
            menu_option.findItem(R.id.nav_leave_application).setVisible(false);
        }

        // When no check passes, fragment1 stays null and no transaction runs, so the content frame
        // keeps whatever the layout puts in it. The transaction is not added to the back stack.
        // Its tag "check" is the same one every menu replace uses.
        if (fragment1 != null) {
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        }

        // Switches the toolbar's navigation icon between two roles. With entries on the back stack
        // it shows an up arrow, and a tap runs onBackPressed. When the stack is empty it restores
        // the drawer icon, and a tap opens the drawer. The fragment replaces in this class never
        // add to the back stack, so the entries that trigger the up arrow come from transactions
        // made outside this class.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                backCount = getSupportFragmentManager().getBackStackEntryCount();
                // Example: one pushed entry gives backCount 1 and the up arrow; popping it gives 0
                // and the drawer icon again.
                if (backCount > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.clear();
                            onBackPressed();
                        }
                    });
                } else if (backCount == 0) {
                    toggle.syncState();
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            drawer.openDrawer(Gravity.START);
                            if (drawer.isDrawerOpen(Gravity.START)) {
                                drawer.closeDrawer(Gravity.START);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag before the activity goes away has two effects. A pending delayed
        // Runnable skips its next request. An in-flight request's onPostExecute returns without
        // scheduling another poll or acting on the reply.
        backgroundrun = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and only closes. Otherwise the default handling pops
        // the fragment back stack if it has entries, or finishes the activity. The drawer is
        // looked up again by id, which gives the same view as the field.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles items from every menu group in two if chains. The first covers the admin items and
     * the "nav_s_", "other" and "dieselOperator" items; the second covers the "manager_" items.
     * Most branches replace the content frame with a new fragment instance tagged "check" and kept
     * off the back stack, so switching screens discards the previous one and back does not return
     * to it. Every item closes the drawer and returns true, even one no branch handles, which
     * keeps the tapped item marked as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Resyncs the toolbar toggle with the drawer state before showing the trip status
            // screen.
            toggle.syncState();
            getSupportActionBar().setTitle("Add Client");
            Fragment fragment1 = new VehicleTripStatusFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_vts) {
            // The admin VTS item opens VTSMapFragment, while the supervisor and manager VTS items
            // open VTSMasterFragment.
            Fragment fragment1 = new VTSMapFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_vehicle) {
            Fragment fragment1 = new VehicleMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_driver) {
            Fragment fragment1 = new DriverMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_create_trip) {
            // Admin trip creation opens CreateChallanFragment inside this activity. The supervisor
            // and manager items instead start the CreateChallan activity.
            Fragment fragment1 = new CreateChallanFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_supervisor) {
            Fragment fragment1 = new SupervisorMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_attendance) {
            Fragment fragment1 = new AttendanceMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_attendance_detail) {
            Fragment fragment1 = new AttendanceDetailFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_hsd) {
            Fragment fragment1 = new HSDMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_tyre) {
            Fragment fragment1 = new TyreMasterFragment1();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_approval) {
            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setContentText("Coming Soon")
                    .setConfirmText("ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        } else if (id == R.id.nav_reports) {
            Fragment fragment1 = new ReportsMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_notifications) {
            Fragment fragment1 = new NotificationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_leave_application) {
            Fragment fragment1 = new LeaveApplicationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_coal_create) {
            Fragment fragment1 = new CoalChallanFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_coal_vehicle_status) {
            Fragment fragment1 = new CoalVehicleStatusFragments();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_logout) {
            // This logout clears the stored session fields on the device only, with no server
            // call. It then starts the login screen with flags that clear the task, so back cannot
            // return here. The supervisor and manager items repeat this block, while the "other"
            // and diesel operator items go through Logout and wait for the server.
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.logo).setTitle("FleetDesk")
                    .setMessage("Are you sure you want to close App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                            PreferenceConnector.writeString(MainActivity.this, "id", "");
                            PreferenceConnector.writeString(MainActivity.this, "user", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_Last_NAME", "");
                            PreferenceConnector.writeString(MainActivity.this, "EMAIL", "");
                            PreferenceConnector.writeString(MainActivity.this, "pass", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_MOBILE", "");
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            // Finishing leads to onDestroy, which clears backgroundrun, so the
                            // profile poll stops as well.
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
        } else if (id == R.id.nav_s_home) {
            toggle.syncState();
            // Supervisor home opens the same trip status screen as the admin item, without
            // changing the title.
            Fragment fragment1 = new VehicleTripStatusFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_s_vts) {
            Fragment fragment1 = new VTSMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_s_create_trip) {
            // Starts trip creation as a separate activity with an empty "intentData" extra. It
            // opens on top of this activity, which stays alive with its current screen.
            Intent i = new Intent(MainActivity.this, CreateChallan.class);
            i.putExtra("intentData", "");
            startActivity(i);
        } else if (id == R.id.nav_s_driver) {
            Fragment fragment1 = new DriverMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.s_attendance) {
            Fragment fragment1 = new AttendanceMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_s_leave_application) {
            Fragment fragment1 = new LeaveApplicationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_s_coal_create) {
            // Supervisor coal challan creation is a separate activity, whereas the admin item
            // loads CoalChallanFragment in place.
            startActivity(new Intent(MainActivity.this, CoalChallanActivity.class));

        } else if (id == R.id.nav_s_coal_vehicle_status) {
            Fragment fragment1 = new CoalVehicleStatusFragments();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_s_logout) {

            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.logo).setTitle("FleetDesk")
                    .setMessage("Are you sure you want to close App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                            PreferenceConnector.writeString(MainActivity.this, "id", "");
                            PreferenceConnector.writeString(MainActivity.this, "user", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_Last_NAME", "");
                            PreferenceConnector.writeString(MainActivity.this, "EMAIL", "");
                            PreferenceConnector.writeString(MainActivity.this, "pass", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_MOBILE", "");
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
        } else if (id == R.id.nav_other_attendance) {
            //other login
            Fragment fragment1 = new AttendanceMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();

        } else if (id == R.id.nav_other_leave_application) {
            //other login
            Fragment fragment1 = new LeaveApplicationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.nav_other_logout) {
            //other login
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.logo).setTitle("FleetDesk")
                    .setMessage("Are you sure you want to close App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the admin, supervisor and manager logouts, this one clears
                            // nothing locally. Logout clears the stored fields only after the
                            // server answers success; otherwise the user stays here and sees a
                            // toast.
                            Logout();
                        }
                    }).setNegativeButton("No", null).show();

        } else if (id == R.id.nav_dieselOperator_attendance) {
            //diesel operator
            Fragment fragment1 = new AttendanceMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();

        } else if (id == R.id.nav_dieselOperator_hsd) {
            //diesel operator
            Fragment fragment1 = new HSDMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();

        } else if (id == R.id.nav_dieselOperator_leave_application) {
            //diesel operator
            Fragment fragment1 = new LeaveApplicationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();

        } else if (id == R.id.nav_dieselOperator_logout) {
            //diesel operator
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.logo).setTitle("FleetDesk")
                    .setMessage("Are you sure you want to close App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same server-confirmed logout as the "other" group, with nothing
                            // cleared until the server answers success.
                            Logout();
                        }
                    }).setNegativeButton("No", null).show();
        }

        // This chain is separate from the one above, so it is checked for every tapped id.
        // Resource ids are distinct, so a manager id matches none of the earlier branches and an
        // earlier id matches none of these.
        if (id == R.id.manager_home) {
            toggle.syncState();
            getSupportActionBar().setTitle("Add Client");
            Fragment fragment1 = new VehicleTripStatusFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_create_trip) {
            // Same as the supervisor item: trip creation runs as a separate CreateChallan activity
            // with an empty extra.
            Intent i = new Intent(MainActivity.this, CreateChallan.class);
            i.putExtra("intentData", "");
            startActivity(i);
        } else if (id == R.id.manager_nav_vts) {
            Fragment fragment1 = new VTSMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_vehicle) {
            Fragment fragment1 = new VehicleMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_driver) {
            Fragment fragment1 = new DriverMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_hsd) {
            Fragment fragment1 = new HSDMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_reports) {
            Fragment fragment1 = new ReportsMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_supervisor) {
            Fragment fragment1 = new SupervisorMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_tyre) {
            Fragment fragment1 = new TyreMasterFragment1();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_attendance) {
            Fragment fragment1 = new AttendanceMasterFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_attendance_detail) {
            Fragment fragment1 = new AttendanceDetailFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_approval) {
            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setContentText("Coming Soon")
                    .setConfirmText("ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        } else if (id == R.id.manager_nav_notifications) {
            Fragment fragment1 = new NotificationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_leave_application) {
            Fragment fragment1 = new LeaveApplicationFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
            fragmentTransaction2.replace(R.id.content_frame, fragment1, "check");
            fragmentTransaction2.commit();
        } else if (id == R.id.manager_nav_logout) {
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.logo).setTitle("FleetDesk")
                    .setMessage("Are you sure you want to close App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                            PreferenceConnector.writeString(MainActivity.this, "id", "");
                            PreferenceConnector.writeString(MainActivity.this, "user", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_Last_NAME", "");
                            PreferenceConnector.writeString(MainActivity.this, "EMAIL", "");
                            PreferenceConnector.writeString(MainActivity.this, "pass", "");
                            PreferenceConnector.writeString(MainActivity.this, "USER_MOBILE", "");
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
        }

        // Runs for every item, so the drawer also closes when a dialog opens or another activity
        // starts.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout1);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Makes one profile request per instance, because an AsyncTask can execute only once, so each
     * poll creates a fresh one. onPreExecute builds the parameters on the main thread, and
     * doInBackground makes the blocking call on a worker thread. onPostExecute reads the reply
     * back on the main thread, where it may show a dialog or finish the activity.
     */
    private class get_profileApi extends AsyncTask<Void, String, String> {

        /**
         * Built on the main thread in onPreExecute and read on the worker thread in
         * doInBackground. AsyncTask's ordering makes the worker see the finished list.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<>();
            // Both values are read fresh for each poll, so a changed stored id or subdomain takes
            // effect on the next request. A missing key sends an empty string.
            params.add(new BasicNameValuePair("user_id", PreferenceConnector.readString(MainActivity.this, "id", "")));
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(MainActivity.this, "subdomain", "")));

            Log.e("params321", "" + params);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread. The returned string goes to onPostExecute unchanged.
            WebServiceHandler serviceHandler = new WebServiceHandler();
            String jsonStr = serviceHandler.makeServiceCall("https://www.fleetdesk.example/index.php/api/get_profile", 2, params);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A finished or destroyed activity (logged out, sent to login, or recreated) polls no
            // more.
            if (isFinishing() || !backgroundrun) {
                return;
            }

            // poll the profile again in 4 seconds while polling is still allowed
            try {
                // Schedule the next poll before parsing this response, so polling continues every
                // 4 seconds (4 * 1000 ms) even when the reply can't be parsed. It stops once
                // backgroundrun is false (the session check below) or the activity has finished.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        // Checked again when the timer fires, because the flag may have been
                        // cleared during the 4-second wait, for example by onDestroy or the
                        // other-device check below.
                        if (backgroundrun) {
                            new get_profileApi().execute();
                        }
                    }
                }, 4 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null reply makes new String throw, and a reply that is not JSON makes the
                // parser throw. Both land in the catch below, so a failed request neither logs the
                // user out nor stops the poll already scheduled above.
                String jssonString = new String(s);
                JSONObject jsonObject = new JSONObject(jssonString);
                // optString yields "" for a missing key, so a reply without "message" takes the
                // logout branch.
                String meassage = jsonObject.optString("message");
                String status = jsonObject.optString("status");

                if (meassage.equals("success")) {
                    // The "result" value is read as text and parsed again. If it is missing or not
                    // an object, the parse throws and the reply is ignored, as for a failed
                    // request.
                    String result = jsonObject.optString("result");
                    JSONObject detobj = new JSONObject(result);

                    // Both ids are compared as strings. Example: stored "41" and server "42" mean
                    // another login replaced this one. If the server sends no id and none is
                    // stored, both are "" and the session is kept.
                    String last_login_id = detobj.optString("last_login_id");
                    String lastloginid = PreferenceConnector.readString(MainActivity.this, "last_login_id", "");

                    if (!lastloginid.equals(last_login_id)) {

                        // Cleared before the dialog so that the Runnable already scheduled for
                        // this poll starts no further request while the dialog waits.
                        backgroundrun = false;
                        // Not cancelable, so neither back nor an outside tap can dismiss it, and
                        // OK is the only way on. OK clears only is_login and leaves the other
                        // stored fields in place, then opens the login screen with the task
                        // cleared.
                        new AlertDialog.Builder(MainActivity.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Alert")
                                .setMessage("You have logged-in on another Device")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    // Any message other than "success" counts as a lost session and sends the user
                    // to login without asking. The activity is finished, which ends the polling.
                    PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the logout request through the shared Volley queue and returns at once; the result
     * arrives later in onResponse on the main thread. The user id and subdomain are read from
     * preferences inside getParams, so the request sends the values current when its body is
     * built.
     */
    public void Logout() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetdesk.example/index.php/api/logout", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                Log.e("reg response", "" + response.toString());
                // Decodes the raw body with the platform default charset before parsing it as
                // JSON. A body that is not JSON is caught below and leaves the user logged in with
                // no message.
                String jssonString = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(jssonString);
                    String meassage = jsonObject.optString("message");
                    String error = jsonObject.optString("error");
                    // Only a "message" of "success" clears the stored fields and opens the login
                    // screen with the task cleared. Any other reply shows the "error" field as a
                    // toast, which is empty text when that field is absent.
                    if (meassage.equals("success")) {
                        PreferenceConnector.writeBoolean(MainActivity.this, "is_login", false);
                        PreferenceConnector.writeString(MainActivity.this, "id", "");
                        PreferenceConnector.writeString(MainActivity.this, "user", "");
                        PreferenceConnector.writeString(MainActivity.this, "USER_Last_NAME", "");
                        PreferenceConnector.writeString(MainActivity.this, "EMAIL", "");
                        PreferenceConnector.writeString(MainActivity.this, "pass", "");
                        PreferenceConnector.writeString(MainActivity.this, "USER_MOBILE", "");
                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // Finishing leads to onDestroy, which clears backgroundrun and stops the
                        // profile poll.
                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String user_id = PreferenceConnector.readString(MainActivity.this, "id", "");
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("subdomain", PreferenceConnector.readString(MainActivity.this, "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(volleyMultipartRequest);
    }
}
