/*
 * Shows a month picker, loads that month's supervisor performance rows from the server and lists
 * them with a text filter. onCreateView inflates the layout. setUpUI then wires the search box and
 * spinner and requests the month list, and setupActionBar puts a custom title in the bar. Picking
 * a real month stores its value in a shared field and calls get_supervisor_performance, whose
 * request reads that field. Each performance response builds a fresh row list and adapter, which
 * the search box then filters, and both requests send the stored subdomain preference.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Adapter.SupervisorMasterAdapter;
import com.gartera.ModelData.MonthsModelData;
import com.gartera.ModelData.SupervisorModelData;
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
 * Supervisor performance for a chosen month, searchable by supervisor name.
 */
public class SupervisorMasterFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; setUpUI looks up every widget through it, so it must be
     * assigned first.
     */
    private View view;
    /**
     * Support action bar of the host activity, reached by casting it to AppCompatActivity;
     * setupActionBar customises it.
     */
    private ActionBar actionBar;
    private RecyclerView supervisorRecycler;
    private Spinner monthSpinner;
    private SearchView searchView;
    private LoadingBar loadingBar;
    /**
     * Month entries kept parallel to monthArr in the same order, with the placeholder first; each
     * get_months reply rebuilds it, and the spinner position indexes straight into it.
     */
    private ArrayList<MonthsModelData> monthsModelDataArrayList;
    /**
     * Spinner labels, one for each entry of monthsModelDataArrayList at the same index.
     */
    private ArrayList<String> monthArr;
    /**
     * Rows of the latest performance response; each response replaces the list rather than
     * appending to it.
     */
    private ArrayList<SupervisorModelData> supervisorModelDataArrayList;
    /**
     * Adapter over the current rows; null until the first month with rows loads, and replaced on
     * every later load.
     */
    private SupervisorMasterAdapter adapter;
    /**
     * Month value sent as the month parameter, "" while the placeholder is selected; the spinner
     * sets it before get_supervisor_performance runs.
     */
    private String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception in this block is swallowed, so setUpUI and setupActionBar still run
        // afterwards.
        try {
            view = inflater.inflate(R.layout.supervisor_master_fragment, container, false);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Asks the window to turn the screen on while this screen is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        // Order matters: setUpUI needs view and setupActionBar needs actionBar, both assigned
        // above.
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        supervisorRecycler = (RecyclerView) view.findViewById(R.id.supervisorRecycler);
        monthSpinner = (Spinner) view.findViewById(R.id.monthSpinner);
        searchView = (SearchView) view.findViewById(R.id.searchView);

        // Filters the list on every change of the search text; submitting adds nothing beyond
        // that.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a month has been loaded.
                try {
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returns true to mark the change as handled, even when no adapter exists yet.
                return true;
            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Index 0 of both lists is the "Choose month" placeholder, so the position maps
                // straight onto monthsModelDataArrayList.
                if (adapterView.getItemAtPosition(position).toString().equalsIgnoreCase("Choose month")) {
                    value = "";
                } else {
                    // Trimmed before sending, so a server value with surrounding spaces goes back
                    // without them.
                    value = monthsModelDataArrayList.get(position).getValue().trim();
                    // Each pick of a real month sends a new request; the placeholder never does.
                    get_supervisor_performance();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The month list is requested only when a connection is reported; otherwise an alert asks
        // the user to check it and the spinner stays empty.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_months();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }
    }

    /**
     * Posts the subdomain and fills the spinner from the reply's result array. For example, a
     * result with two months gives monthArr = ["Choose month", first name, second name], so
     * spinner position 2 picks the second server entry in monthsModelDataArrayList.
     */
    private void get_months() {
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_months",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // The body bytes are decoded with the platform default charset.
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    // Success is decided by the reply's "message" field, not the
                                    // HTTP status; optString gives "" when the field is missing,
                                    // which counts as failure.
                                    String success = obj.optString("message");
                                    // Both lists are rebuilt even when the reply fails, but the
                                    // spinner gets a new adapter only on success, so a failed
                                    // reply leaves the shown labels as they were.
                                    monthsModelDataArrayList = new ArrayList<>();
                                    monthArr = new ArrayList<String>();
                                    MonthsModelData monthsModelData = new MonthsModelData();
                                    monthsModelData.setValue("");
                                    monthsModelData.setName("Choose month");
                                    monthsModelDataArrayList.add(monthsModelData);
                                    monthArr.add("Choose month");
                                    if (success.equals("success")) {
                                        JSONArray array = obj.optJSONArray("result");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonobject1 = array.optJSONObject(i);
                                            MonthsModelData monthsModelData1 = new MonthsModelData();
                                            monthsModelData1.setValue(jsonobject1.getString("value"));
                                            monthsModelData1.setName(jsonobject1.getString("name"));
                                            monthsModelDataArrayList.add(monthsModelData1);
                                            monthArr.add(jsonobject1.getString("name"));
                                        }
                                        // The closed spinner uses the my_spinner layout and the
                                        // open list uses the platform dropdown item layout.
                                        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.my_spinner, monthArr);
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        monthSpinner.setAdapter(arrayAdapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Network errors are ignored here, so the spinner keeps whatever it
                            // had.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Subdomain read from preferences, "" when none is stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Shows the loading bar, posts the month and subdomain, and replaces the list with the result
     * rows, or hides it when there are none.
     */
    private void get_supervisor_performance() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_supervisor_performance",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    // The same message rule as get_months: only the exact text
                                    // "success" counts.
                                    String success = obj.optString("message");
                                    supervisorModelDataArrayList = new ArrayList<>();
                                    // Dismissed as soon as the body parses as JSON and before the
                                    // success check, so both the filled and the hidden outcomes
                                    // close it.
                                    loadingBar.dismiss();
                                    if (success.equals("success")) {
                                        JSONArray array = obj.optJSONArray("result");
                                        // An empty result array hides the list, the same outcome
                                        // as a non-success message.
                                        if (array.length() != 0) {
                                            supervisorRecycler.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonobject1 = array.optJSONObject(i);
                                                SupervisorModelData supervisorModelData = new SupervisorModelData();
                                                // getString gives "null" for a JSON null; the adapter
                                                // skips such names and shifts.
                                                supervisorModelData.setName(jsonobject1.getString("name"));
                                                supervisorModelData.setShift(jsonobject1.getString("shift"));
                                                supervisorModelData.setTrips(jsonobject1.getString("trips"));
                                                supervisorModelData.setNet_weight(jsonobject1.getString("net_weight"));
                                                supervisorModelData.setEntry_time(jsonobject1.getString("entry_time"));
                                                supervisorModelData.setExit_time(jsonobject1.getString("exit_time"));
                                                supervisorModelDataArrayList.add(supervisorModelData);
                                            }
                                            supervisorRecycler.setHasFixedSize(true);
                                            // A new adapter and layout manager are made for each
                                            // response; the search listener reaches the newest
                                            // adapter through the adapter field.
                                            adapter = new SupervisorMasterAdapter(getContext(), supervisorModelDataArrayList);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            supervisorRecycler.setLayoutManager(mLayoutManager);
                                            supervisorRecycler.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // GONE rather than INVISIBLE, so the hidden list takes
                                            // no layout space.
                                            supervisorRecycler.setVisibility(View.GONE);
                                        }
                                    } else {
                                        supervisorRecycler.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error only closes the loading bar; the list keeps its
                                // previous rows.
                                loadingBar.dismiss();
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // value as left by the last spinner pick.
                params.put("month", value);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                // Logs the request parameters at error level on every request.
                Log.e("params", "" + params);
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Turns on the custom view and places a title_view_bar layout in it, sized to fill the bar,
     * with the fixed title text.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears the show-title flag set just above; this later call wins, so only the custom
        // title shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its size comes from the params passed to setCustomView.
        View v = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTV);
        titleTv.setText(" SUPERVISOR PERFORMANCE");
        actionBar.setCustomView(v, params);
    }
}
