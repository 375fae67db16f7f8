package com.gartera.Fragment.Driver;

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
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Adapter.DriverTripInfoAdapter;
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
 * The signed-in driver's trips for a chosen month, one row per day.
 */
public class DriverTripInfoFragment extends Fragment {
    private View view;
    private ActionBar actionBar;
    private ArrayList<String> monthArr;
    private String value;
    private Spinner monthSpinner;
    private ArrayList<MonthsModelData> monthsModelDataArrayList;
    private ArrayList<DriverPerformanceModelData> driverPerformanceModelDataArrayList;
    private RecyclerView tripInfoRecycler;
    private LoadingBar loadingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.driver_trip_info_fragment, container, false);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        tripInfoRecycler = (RecyclerView) view.findViewById(R.id.tripInfoRecycler);
        monthSpinner = (Spinner) view.findViewById(R.id.monthSpinner);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both lists hold the "Choose month" placeholder at index 0, so the position
                // indexes monthsModelDataArrayList directly.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Choose month")) {
                    value = "";
                } else {
                    value = monthsModelDataArrayList.get(position).getValue().trim();
                    driver_trip_infoApi();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (NetworkAvailablity.chkStatus(getContext())) {
            get_months();
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(getContext());
            dialog.setTitleText("Alert!");
            dialog.setContentText("Please check your internet connection");
            dialog.show();
        }
    }

    private void get_months() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_months",
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            monthsModelDataArrayList = new ArrayList<>();
                            monthArr = new ArrayList<String>();
                            MonthsModelData monthsModelData = new MonthsModelData();
                            monthsModelData.setValue("");
                            monthsModelData.setName("Choose month");
                            monthsModelDataArrayList.add(monthsModelData);
                            monthArr.add("Choose month");
                            if (message.equals("success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                    MonthsModelData modelData = new MonthsModelData();
                                    modelData.setValue(jsonObject2.getString("value"));
                                    modelData.setName(jsonObject2.getString("name"));
                                    monthsModelDataArrayList.add(modelData);
                                    monthArr.add(jsonObject2.getString("name"));
                                }
                                ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, monthArr);
                                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                monthSpinner.setAdapter(aa);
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
                Map<String, String> params = new HashMap<>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void driver_trip_infoApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_driver_performance",
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        loadingBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            driverPerformanceModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    tripInfoRecycler.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                        DriverPerformanceModelData modelData = new DriverPerformanceModelData();
                                        modelData.setDate(jsonObject2.getString("date"));
                                        modelData.setVehicle_no(jsonObject2.getString("vehicle_no"));
                                        modelData.setTrips(jsonObject2.getString("trips"));
                                        modelData.setQty(jsonObject2.getString("qty"));
                                        driverPerformanceModelDataArrayList.add(modelData);
                                    }
                                    tripInfoRecycler.setHasFixedSize(true);
                                    DriverTripInfoAdapter driverTripInfoAdapter = new DriverTripInfoAdapter(getContext(), driverPerformanceModelDataArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    tripInfoRecycler.setLayoutManager(layoutManager);
                                    tripInfoRecycler.setAdapter(driverTripInfoAdapter);
                                    driverTripInfoAdapter.notifyDataSetChanged();
                                } else {
                                    tripInfoRecycler.setVisibility(View.GONE);
                                }
                            } else {
                                tripInfoRecycler.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The driver's own id asks for that driver's day-by-day rows.
                params.put("driver_id", PreferenceConnector.readString(getContext(), "id", ""));
                params.put("month", value);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params", "" + params);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void setupActionBar() {
        // DriverHomeScreen hides the bar, so it is shown again here.
        actionBar.show();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(" TRIP INFO ");
        actionBar.setCustomView(mCustomView, params);
    }
}
