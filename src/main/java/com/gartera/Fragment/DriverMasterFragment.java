/*
 * Shows a driver screen with two tabs: a compliance list of drivers with license-status counts,
 * and a monthly performance list. On creation the fragment inflates its layout, wires every
 * control, and, if the network is up, posts a driver request and a months request to the server.
 * Each request sends the stored subdomain preference. The driver request also sends the current
 * `action` filter, and the performance request sends the chosen month in `value`. Those two fields
 * are read only when a request is sent. Performance data is never loaded up front: it is fetched
 * only after a real month is picked in the spinner, which in turn is filled only once the months
 * response arrives.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.DriverMasterAdapter;
import com.gartera.Adapter.DriverPerformanceAdapter;
import com.gartera.ModelData.DriverMasterModelData;
import com.gartera.ModelData.DriverPerformanceModelData;
import com.gartera.ModelData.MonthsModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four status-count labels and the two pairs of tab
 * controls. `onClick` switches on the clicked view's id.
 */
public class DriverMasterFragment extends Fragment implements View.OnClickListener {
    private RecyclerView driverStatusRecycler, performanceRecycler;
    private ArrayList<DriverPerformanceModelData> driverPerformanceModelDataArrayList;
    /**
     * Kept index-aligned with `monthArr`: both start with the "Choose month" entry and then get
     * one entry per server month, in the same order. Spinner positions can therefore index
     * straight into this list.
     */
    private ArrayList<MonthsModelData> monthsModelDataArrayList;
    private ArrayList<String> monthArr;
    private LoadingBar loadingBar;
    private TextView allTv, activeTv, expiringTv, expiredTv, performanceVehicleTv, complianceVehicleTv, performanceVehicleTv1,
            complianceVehicleTv1;
    private LinearLayout performanceLayout;
    private LinearLayout driverPerfomanceLayout;
    private LinearLayout complianceLayout, compliancesLL, performanceLL;
    private View view;
    private ActionBar actionBar;
    private SearchView searchView, searchView1;
    private DriverMasterAdapter adapter;
    private DriverPerformanceAdapter driverPerformanceAdapter;
    private Spinner monthSpinner;
    /**
     * Rebuilt from scratch on every driver response, so each filter tap replaces the list rather
     * than adding to it.
     */
    private ArrayList<DriverMasterModelData> driverModelDataArrayList;
    /**
     * Status filter sent as the "action" parameter of the driver request. It is empty for all
     * drivers, or "active", "expiring" or "expired" after the matching count label is tapped.
     */
    private String action = "";
    /**
     * Month value sent with the performance request. It is set to empty when the placeholder row
     * is selected, and to the chosen entry's trimmed value otherwise.
     */
    private String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated root is kept in a field because `setUpUI` looks up every child view
            // through it.
            view = inflater.inflate(R.layout.driver_master, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Sets the screen-on window flag on the hosting activity's window, so it stays in
            // effect beyond this fragment's own views.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception we) {
        }
        // `setUpUI` needs `view` from the block above. `setupActionBar` uses `actionBar`, which is
        // assigned only if the cast to `MainActivity` succeeded.
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        driverStatusRecycler = (RecyclerView) view.findViewById(R.id.vehicleRecycler);
        loadingBar = new LoadingBar(getContext());
        performanceVehicleTv = (TextView) view.findViewById(R.id.performanceVehicleTv);
        complianceVehicleTv = (TextView) view.findViewById(R.id.complianceVehicleTv);
        performanceLayout = (LinearLayout) view.findViewById(R.id.performanceLayout);
        complianceLayout = (LinearLayout) view.findViewById(R.id.complianceLayout);
        compliancesLL = (LinearLayout) view.findViewById(R.id.compliancesLL);
        performanceLL = (LinearLayout) view.findViewById(R.id.performanceLL);
        performanceVehicleTv1 = (TextView) view.findViewById(R.id.performanceVehicleTv1);
        complianceVehicleTv1 = (TextView) view.findViewById(R.id.complianceVehicleTv1);
        performanceRecycler = (RecyclerView) view.findViewById(R.id.performanceRecycler);
        monthSpinner = (Spinner) view.findViewById(R.id.monthSpinner);
        allTv = (TextView) view.findViewById(R.id.allTv);
        activeTv = (TextView) view.findViewById(R.id.activeTv);
        expiringTv = (TextView) view.findViewById(R.id.expiringTv);
        expiredTv = (TextView) view.findViewById(R.id.expiredTv);
        complianceVehicleTv.setOnClickListener(this);
        performanceVehicleTv.setOnClickListener(this);
        compliancesLL.setOnClickListener(this);
        performanceLL.setOnClickListener(this);
        allTv.setOnClickListener(this);
        activeTv.setOnClickListener(this);
        expiringTv.setOnClickListener(this);
        expiredTv.setOnClickListener(this);
        driverPerfomanceLayout = (LinearLayout) view.findViewById(R.id.driverPerfomanceLayout);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView1 = (SearchView) view.findViewById(R.id.searchView1);
        // Both the driver and months requests are sent only when the connectivity check passes.
        // Otherwise an alert is shown and the lists stay empty until a count label is tapped with
        // the network back.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_driverApi();
            get_months();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }

        // Filters the driver list as the user types. The adapter is created only after the first
        // successful driver response; until then the call throws and the empty catch drops it, so
        // typing has no effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filtering is delegated to the adapter's own `Filter`, which works on the
                    // list it was built with.
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });

        // Same live filtering for the performance list. It does nothing until a month has been
        // chosen and a performance response has built `driverPerformanceAdapter`.
        searchView1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    driverPerformanceAdapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Row 0 is the "Choose month" placeholder added by `get_months`; selecting it
                // clears `value` and sends no request.
                if (adapterView.getItemAtPosition(position).toString().equalsIgnoreCase("Choose month")) {
                    value = "";
                } else {
                    // The position indexes `monthsModelDataArrayList` because it was built in step
                    // with the spinner's strings. For example, with three server months, position
                    // 2 picks the second server month's value, since position 0 is the
                    // placeholder.
                    value = monthsModelDataArrayList.get(position).getValue().trim();
                    get_driver_performance();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void get_driverApi() {
        // The loading bar stays up until one of the response branches or the error listener
        // dismisses it.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-portal.example/index.php/api/get_driver",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // The body is decoded with the platform default charset before
                                // being parsed as JSON.
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    // Only a "message" of exactly "success" counts as success. Any
                                    // other value hides the driver list and leaves the counts
                                    // unchanged.
                                    String success = obj.optString("message");
                                    driverModelDataArrayList = new ArrayList<>();
                                    if (success.equals("success")) {
                                        JSONArray array = obj.optJSONArray("result");
                                        if (array.length() != 0) {
                                            driverStatusRecycler.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonobject1 = array.optJSONObject(i);
                                                // `getString` throws on a missing key, so one
                                                // incomplete driver object aborts the whole response
                                                // into the catch below. In that case no adapter is
                                                // set and the counts are not updated.
                                                String name = jsonobject1.getString("name");
                                                String license_no = jsonobject1.getString("license_no");
                                                String license_expiry_date = jsonobject1.getString("license_expiry_date");
                                                String father_name = jsonobject1.getString("father_name");
                                                String blood_group = jsonobject1.getString("blood_group");
                                                String dob = jsonobject1.getString("dob");
                                                String mobile = jsonobject1.getString("mobile");
                                                String license_authority = jsonobject1.getString("license_authority");
                                                String vehicle_no = jsonobject1.getString("vehicle_no");
                                                String active = jsonobject1.getString("active");
                                                String expiring = jsonobject1.getString("expiring");
                                                String expired = jsonobject1.getString("expired");
                                                DriverMasterModelData driverMasterModelData = new DriverMasterModelData();
                                                driverMasterModelData.setName(name);
                                                driverMasterModelData.setLicense_no(license_no);
                                                driverMasterModelData.setLicense_expiry_date(license_expiry_date);
                                                driverMasterModelData.setFather_name(father_name);
                                                driverMasterModelData.setBlood_group(blood_group);
                                                driverMasterModelData.setDob(dob);
                                                driverMasterModelData.setMobile(mobile);
                                                driverMasterModelData.setLicense_authority(license_authority);
                                                driverMasterModelData.setVehicle_no(vehicle_no);
                                                driverMasterModelData.setActive(active);
                                                driverMasterModelData.setExpiring(expiring);
                                                driverMasterModelData.setExpired(expired);
                                                driverModelDataArrayList.add(driverMasterModelData);

                                            }
                                            // A new adapter and layout manager are built on every
                                            // successful response. This replaces any earlier
                                            // adapter, so the search box then filters the new
                                            // list.
                                            driverStatusRecycler.setHasFixedSize(true);
                                            adapter = new DriverMasterAdapter(getContext(), driverModelDataArrayList);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            driverStatusRecycler.setLayoutManager(mLayoutManager);
                                            driverStatusRecycler.setHorizontalScrollBarEnabled(false);
                                            driverStatusRecycler.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            loadingBar.dismiss();
                                        } else {
                                            loadingBar.dismiss();
                                            driverStatusRecycler.setVisibility(View.GONE);
                                        }
                                        // Counts come from the separate "data" object. They are
                                        // read whether or not the result array is empty, so the
                                        // badges still update when a filter matches no drivers.
                                        String navData = obj.optString("data");
                                        JSONObject objnav = new JSONObject(navData);
                                        Log.e("DriverCounts", "" + objnav);
                                        String opening_bal = objnav.optString("active");
                                        String sales = objnav.optString("expiring");
                                        String purchases = objnav.optString("expired");
                                        activeTv.setText(opening_bal + " Active");
                                        expiringTv.setText(sales + " Expiring");
                                        expiredTv.setText(purchases + " Expired");
                                        // The "All" figure is the sum of the three counts, not the
                                        // length of the result array. For example, "5", "2" and
                                        // "1" give "8 All". A non-numeric count throws here after
                                        // the other three labels are already set, and the catch
                                        // dismisses the loading bar.
                                        int total = Integer.parseInt(opening_bal) + Integer.parseInt(sales) + Integer.parseInt(purchases);
                                        allTv.setText(total + " All");
                                    } else {
                                        loadingBar.dismiss();
                                        driverStatusRecycler.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // Any parse failure ends here. The loading bar is dismissed so
                                    // it does not stay on screen.
                                    e.printStackTrace();
                                    loadingBar.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingBar.dismiss();
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        // All requests share the app's one request queue.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void get_months() {
        // This request shows no loading bar, and its error listener is empty. A failed months
        // request simply leaves the spinner without entries.
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-portal.example/index.php/api/get_months",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    String success = obj.optString("message");
                                    monthsModelDataArrayList = new ArrayList<>();
                                    monthArr = new ArrayList<String>();
                                    // The placeholder is added to both parallel lists before the
                                    // response is checked. This keeps index 0 reserved even though
                                    // the spinner adapter is only set on success.
                                    MonthsModelData monthsModelData = new MonthsModelData();
                                    monthsModelData.setValue("");
                                    monthsModelData.setName("Choose month");
                                    monthsModelDataArrayList.add(monthsModelData);
                                    monthArr.add("Choose month");
                                    // `optJSONArray` is read before the success check. If the
                                    // array is absent, calling `length` on it inside the success
                                    // branch fails into the catch, and no spinner adapter is set.
                                    JSONArray array = obj.optJSONArray("result");
                                    if (success.equals("success")) {
                                        if (array.length() != 0) {
                                            driverStatusRecycler.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonobject1 = array.optJSONObject(i);
                                                String value = jsonobject1.getString("value");
                                                String name = jsonobject1.getString("name");
                                                MonthsModelData monthsModelData1 = new MonthsModelData();
                                                monthsModelData1.setValue(value);
                                                monthsModelData1.setName(name);
                                                monthsModelDataArrayList.add(monthsModelData1);
                                                monthArr.add(name);
                                            }
                                            // Setting the adapter lets the spinner report a
                                            // selection. Selecting row 0 only clears `value`, so
                                            // no performance request follows until a real month is
                                            // chosen.
                                            ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.my_spinner, monthArr);
                                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            monthSpinner.setAdapter(arrayAdapter);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Unlike the driver request, no filter is sent; only the subdomain is.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void get_driver_performance() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-portal.example/index.php/api/get_driver_performance",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    Log.e("DriverPerformance", "" + obj);
                                    String success = obj.optString("message");
                                    // The performance list is rebuilt for each month chosen,
                                    // replacing the previous month's rows.
                                    driverPerformanceModelDataArrayList = new ArrayList<>();
                                    if (success.equals("success")) {
                                        JSONArray array = obj.optJSONArray("result");
                                        // The section is shown and the loading bar dismissed
                                        // before the array is examined. That is why the catch
                                        // below does not need to dismiss the bar.
                                        driverPerfomanceLayout.setVisibility(View.VISIBLE);
                                        loadingBar.dismiss();
                                        if (array.length() != 0) {
                                            performanceRecycler.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonobject1 = array.optJSONObject(i);
                                                // A missing key in any entry throws and skips
                                                // building the adapter, leaving the previous month's
                                                // adapter attached.
                                                String driver_id = jsonobject1.getString("driver_id");
                                                String present = jsonobject1.getString("present");
                                                String driver_name = jsonobject1.getString("driver_name");
                                                String trips = jsonobject1.getString("trips");
                                                String qty = jsonobject1.getString("qty");
                                                DriverPerformanceModelData driverPerformanceModelData = new DriverPerformanceModelData();
                                                driverPerformanceModelData.setDriver_id(driver_id);
                                                driverPerformanceModelData.setPresent(present);
                                                driverPerformanceModelData.setDriver_name(driver_name);
                                                driverPerformanceModelData.setTrips(trips);
                                                driverPerformanceModelData.setQty(qty);
                                                driverPerformanceModelDataArrayList.add(driverPerformanceModelData);
                                            }
                                            performanceRecycler.setHasFixedSize(true);
                                            driverPerformanceAdapter = new DriverPerformanceAdapter(getContext(), driverPerformanceModelDataArrayList);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            performanceRecycler.setLayoutManager(mLayoutManager);
                                            performanceRecycler.setHorizontalScrollBarEnabled(false);

                                            performanceRecycler.setAdapter(driverPerformanceAdapter);

                                            driverPerformanceAdapter.notifyDataSetChanged();
                                        } else {
                                            loadingBar.dismiss();
                                            performanceRecycler.setVisibility(View.GONE);
                                            driverPerfomanceLayout.setVisibility(View.GONE);

                                        }
                                    } else {
                                        loadingBar.dismiss();
                                        performanceRecycler.setVisibility(View.GONE);
                                        driverPerfomanceLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingBar.dismiss();
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the month chosen in the spinner. `driver_id` is fixed at "0" for every
                // request made here.
                params.put("month", value);
                params.put("driver_id", "0");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params22", "" + params);
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void setupActionBar() {
        // The order matters: `setDisplayOptions(0, DISPLAY_SHOW_TITLE)` runs after the title is
        // enabled and clears that flag again. As a result, only the custom view below shows the
        // title.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view fills the whole action bar in both directions.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // It is inflated with a null parent because `setCustomView` attaches it and applies the
        // layout params given here.
        View v = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTV);
        titleTv.setText(" DRIVER MASTER");
        actionBar.setCustomView(v, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // "All" resets `action` only inside the network check, so with no network the previous
            // filter is kept. The other three labels set `action` before the check, so with no
            // network the new filter stays set for the next driver request.
            case R.id.allTv:
                // Each count label plays the same zoom-out animation on itself before reloading
                // the driver list with its filter.
                Animation zoom = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                allTv.startAnimation(zoom);
                if (NetworkAvailablity.chkStatus(getContext())) {
                    action = "";
                    get_driverApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
            case R.id.activeTv:
                Animation zoom1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                activeTv.startAnimation(zoom1);
                action = "active";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_driverApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
            case R.id.expiringTv:
                Animation zoom3 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                expiringTv.startAnimation(zoom3);
                action = "expiring";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_driverApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
            case R.id.expiredTv:
                Animation zoom4 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                expiredTv.startAnimation(zoom4);
                action = "expired";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_driverApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
            // Both tab controls (the text view and its wrapping layout) switch the same two
            // sections. However, each pair recolors a different set of labels,
            // `performanceVehicleTv`/`complianceVehicleTv` here and the `...Tv1` labels in the
            // layout cases below.
            case R.id.complianceVehicleTv:
                performanceLayout.setVisibility(View.GONE);
                complianceLayout.setVisibility(View.VISIBLE);
                performanceVehicleTv.setTextColor(Color.parseColor("#000000"));
                // The selected tab's label gets the highlight color and the other tab's label is
                // set back to black.
                complianceVehicleTv.setTextColor(Color.parseColor("#fc1b08"));
                break;
            case R.id.performanceVehicleTv:
                performanceLayout.setVisibility(View.VISIBLE);
                complianceLayout.setVisibility(View.GONE);
                complianceVehicleTv.setTextColor(Color.parseColor("#000000"));
                performanceVehicleTv.setTextColor(Color.parseColor("#fc1b08"));
                break;
            // This does the same switch as `complianceVehicleTv`, but the recoloring applies to
            // the second label set.
            case R.id.compliancesLL:
                performanceLayout.setVisibility(View.GONE);
                complianceLayout.setVisibility(View.VISIBLE);
                performanceVehicleTv1.setTextColor(Color.parseColor("#000000"));
                complianceVehicleTv1.setTextColor(Color.parseColor("#fc1b08"));
                break;
            // This mirrors `performanceVehicleTv` for the second label set. Switching tabs never
            // triggers a request; the performance data still waits for a month choice.
            case R.id.performanceLL:
                performanceLayout.setVisibility(View.VISIBLE);
                complianceLayout.setVisibility(View.GONE);
                complianceVehicleTv1.setTextColor(Color.parseColor("#000000"));
                performanceVehicleTv1.setTextColor(Color.parseColor("#fc1b08"));
                break;
        }
    }

}
