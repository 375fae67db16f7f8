/*
 * Shows a scrollable, searchable list of vehicles for one state, chosen by the "status" fragment
 * argument: "MOVING", "IDLE", "NO SIGNAL" or "ALL". onCreateView inflates the layout and takes the
 * host's action bar. setUpUI then reads the arguments, puts the status in a custom title bar,
 * checks the network and starts one of four near-identical POST loads. Each load sends the stored
 * subdomain. A response whose "message" is "success" has its "data" array turned into VTSModelData
 * rows, which go to a new VTSVehicleAdapter that the search box then filters. The four loads share
 * the loading bar, the recycler, the adapter and the row list, and at most one of them runs per
 * setUpUI call.
 */
package com.gartera.Fragment;

import android.content.Context;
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.VTSVehicleAdapter;
import com.gartera.ModelData.VTSModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.Volly.VolleySingleton;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VtsMovingTextFragment extends Fragment {
    private View view;
    /**
     * A single dialog shared by all four loads. Each load shows it before enqueueing, and its
     * response and error callbacks dismiss it.
     */
    private LoadingBar loadingBar;
    private RecyclerView vehicleStatusRecycler;
    /**
     * Stays null until a successful, non-empty response builds it. The search listener relies on
     * this, because it calls getFilter on this field.
     */
    private VTSVehicleAdapter adapter;
    private SearchView searchView;
    /**
     * Replaced with a fresh list at the start of every response, whatever the outcome. The adapter
     * built in the same callback keeps a reference to that list.
     */
    private ArrayList<VTSModelData> vTSModelDataArrayList;
    private ActionBar actionBar;
    /**
     * Used for the request choice in setUpUI and as the title text in setupActionBar. "VTS" stays
     * only when the fragment has no arguments bundle.
     */
    private String status="VTS";
    private String moving;
    private String idle;
    private String no_signal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view=inflater.inflate(R.layout.vts_text_fragment,container,false);
            // The host activity is cast to MainActivity to reach its support action bar. This must
            // happen before setUpUI, because setupActionBar dereferences actionBar.
            actionBar=((MainActivity) getActivity()).getSupportActionBar();
            // The flag is set on the host activity's window, so it affects that whole window and
            // not only this fragment's views.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }catch (Exception e){


        }
       // Runs after view is assigned, because every findViewById call in setUpUI goes through it.
       setUpUI();
        return view;
    }
    public void setUpUI(){
        // Built from getContext, so it needs the fragment to be attached, which holds during
        // onCreateView.
        loadingBar=new LoadingBar(getContext());
        vehicleStatusRecycler=(RecyclerView)view.findViewById(R.id.vehicleStatusRecycler);
        searchView=(SearchView)view.findViewById(R.id.searchView);
        // When a bundle exists, all four fields are overwritten with whatever it holds. getString
        // gives null for a key the bundle lacks, so a bundle without "status" replaces the "VTS"
        // default with null.
        Bundle bundle=getArguments();
        if (bundle!=null){
            status=bundle.getString("status");
            moving=bundle.getString("moving");
            idle=bundle.getString("idle");
            no_signal=bundle.getString("no_signal");
        }
        // Called after the bundle is read, so the title shows the chosen status rather than the
        // default.
        setupActionBar();


        // Only this check decides between loading and showing the alert. The search listener below
        // is registered on both paths.
        if(NetworkAvailablity.chkStatus(getActivity())) {
            // The comparisons are exact and case-sensitive. With the default "VTS", or any other
            // unmatched value such as "moving", no branch runs. In that case no request is sent,
            // the loading bar never appears and the recycler stays as inflated.
            if(status.equals("MOVING")){
               moving_text_loadApi();

            }else if(status.equals("IDLE")){
                idle_text_loadApi();
            }else if(status.equals("NO SIGNAL")){
                no_signal_text_loadApi();
            }else if (status.equals("ALL")){
                all_text_loadApi();

            }

    }else{
        // Built with the activity, not with the fragment's context. It has only a title and text,
        // so dismissing it closes it and nothing retries the load.
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getActivity());
        sweetAlertDialog.setTitleText("Alert!");
        sweetAlertDialog.setContentText("Please check your internet connection");
        sweetAlertDialog.show();
    }
        // Filters the rows on every keystroke instead of waiting for a submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false lets SearchView apply its own submit handling, since the rows
                // were already filtered by the change callback.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter is null until a load succeeds. Typing before then makes getFilter throw,
                // and the empty catch absorbs that, so early typing filters nothing.
                try {
                    adapter.getFilter().filter(newText);
                }catch (Exception e){

                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
    }
    /**
     * Loads the rows for the "MOVING" state. The idle, no-signal and all loads follow the same
     * request, parse and bind steps, and differ only in the endpoint and the details noted on
     * them.
     */
    private void moving_text_loadApi() {
        // Shown before the request is queued. The response callback dismisses it on each path that
        // finishes without throwing, and the error listener dismisses it on a network failure.
        loadingBar.show("Please wait");

        // VolleyMultipartRequest delivers the raw NetworkResponse, so the body is decoded by hand
        // below. Volley runs both callbacks on the main thread, which is why they can touch views
        // directly.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.vehicletracking.example/index.php/api/moving_text_load",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The bytes are decoded with the platform default charset, since no
                        // charset is passed.
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject res = new JSONObject(resultResponse);
                            // optString returns an empty string when "message" is missing, so the
                            // equals check below is safe on that case. This local shadows the
                            // status field, so the title value is left unchanged.
                            String status = res.optString("message");
                            Log.e("devlog", "" + res);
                            // Reset before the success check, so a failed or empty response also
                            // drops the rows of any earlier load from this field.
                            vTSModelDataArrayList = new ArrayList<>();

                            if (status.equals("success")) {
                                // optJSONArray returns null when "data" is absent or is not an
                                // array.
                                JSONArray jResponse = res.optJSONArray("data");
                                Log.e("devlog", "" + jResponse);
                                if (jResponse.length() != 0) {
                                    vehicleStatusRecycler.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < jResponse.length(); i++) {
                                        // optJSONObject returns null for an entry that is not an
                                        // object. Entries are read in array order, so row i of the
                                        // list is entry i of the response.
                                        JSONObject jo_inside = jResponse.optJSONObject(i);
                                        //Get the value from the JSON object
                                        String vehcleId = jo_inside.getString("vehicle_id");
                                        // getString throws JSONException when a key is missing.
                                        // One incomplete entry therefore sends control to the
                                        // catch below, and none of the rows parsed so far reach
                                        // the adapter. Numbers come back as their text, for
                                        // example 42 becomes "42".
                                        String vehicle_no = jo_inside.getString("vehicle_no");
                                        String polution_expiry = jo_inside.getString("polution_expiry");
                                        String fitness_expiry = jo_inside.getString("fitness_expiry");
                                        String road_tax_expiry = jo_inside.getString("road_tax_expiry");
                                        String permit_expiry = jo_inside.getString("permit_expiry");
                                        String insurance_expiry = jo_inside.getString("insurance_expiry");
                                        String speed = jo_inside.getString("speed");
                                        String idle_time = jo_inside.getString("idle_time");
                                        String last_update = jo_inside.getString("last_update");
                                        String odometer = jo_inside.getString("odometer");
                                        String trip_status = jo_inside.getString("trip_status");
                                        String max_speed = jo_inside.getString("max_speed");
                                        String total_run = jo_inside.getString("total_run");
                                        String site_name=jo_inside.getString("site_name");
                                        String map_location=jo_inside.getString("map_location");
                                        // Every key read above is copied into the model. The
                                        // moving load never calls setIcon.
                                        VTSModelData vTSModelData = new VTSModelData();
                                        vTSModelData.setVehicleNo(vehicle_no);
                                        vTSModelData.setVehicle_id(vehcleId);
                                        vTSModelData.setPolution_expiry(polution_expiry);
                                        vTSModelData.setFitness_expiry(fitness_expiry);
                                        vTSModelData.setRoad_tax_expiry(road_tax_expiry);
                                        vTSModelData.setPermit_expiry(permit_expiry);
                                        vTSModelData.setSpeed(speed);
                                        vTSModelData.setIdle_time(idle_time);
                                        vTSModelData.setLast_update(last_update);
                                        vTSModelData.setInsurance_expiry(insurance_expiry);
                                        vTSModelData.setOdometer(odometer);
                                        vTSModelData.setTrip_status(trip_status);
                                        vTSModelData.setMax_speed(max_speed);
                                        vTSModelData.setTotal_run(total_run);
                                        vTSModelData.setSite_name(site_name);
                                        vTSModelData.setMap_location(map_location);
                                        vTSModelDataArrayList.add(vTSModelData);

                                    }
                                    // Tells RecyclerView that changes to its items do not change
                                    // its own size, so it can skip relayout on those changes.
                                    vehicleStatusRecycler.setHasFixedSize(true);

                                    // A new adapter is created on every successful load instead of
                                    // updating the old one. Any filter the old adapter held is
                                    // dropped, even though the search text stays in the box.
                                    adapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                                    // Vertical, not reversed, so the first entry of "data" is at
                                    // the top.
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    vehicleStatusRecycler.setLayoutManager(llm);

                                    vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleStatusRecycler.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();
                                    // The loading bar is dismissed here, and also on the empty and
                                    // non-success paths below.
                                    loadingBar.dismiss();

                                } else {
                                    // An empty "data" array hides the list and clears the adapter,
                                    // so rows from a previous load cannot stay visible behind the
                                    // toast.
                                    vehicleStatusRecycler.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();

                                    vehicleStatusRecycler.setAdapter(null);
                                    loadingBar.dismiss();
                                }
                            } else {
                                // A message other than "success" hides the list and detaches the
                                // adapter, but shows no toast.
                                vehicleStatusRecycler.setVisibility(View.GONE);
                                vehicleStatusRecycler.setAdapter(null);
                                loadingBar.dismiss();
                            }


                        } catch (Exception e) {
                            // Catches JSON parse failures, a missing key or a null "data" array.
                            // It only prints the stack trace, so whatever UI state existed before
                            // the throw stays as it was.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached for Volley errors such as timeouts, failed connections and
                        // non-2xx statuses. It dismisses the bar and shows a generic toast, and
                        // leaves the recycler as it was.
                        loadingBar.dismiss();
                        Toast.makeText(getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the preference is
                // read when the request is sent, not when it is created.
                Map<String, String> params = new HashMap<>();
                params.put("vehicle_no","");
                // The subdomain comes from shared preferences, and the given default is used when
                // nothing is stored under "subdomain".
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params12", "" + params);

                return params;
            }
        };
        // Uses an initial timeout of 0 ms, at most 1 retry and a backoff multiplier of 1. On
        // retry, Volley sets the timeout to 0 + 0 × 1, which is still 0 ms.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        // Goes through the app-wide queue held by VolleySingleton, so the request outlives this
        // method call.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }
    /**
     * Loads the rows for the "IDLE" state, with the same parse and bind steps as the moving load.
     */
    private void idle_text_loadApi() {
        loadingBar.show("Please wait");

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.vehicletracking.example/index.php/api/idle_text_load",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject res = new JSONObject(resultResponse);
                            String status = res.optString("message");
                            String error = res.optString("error");

                            // As in the moving load, the list field is replaced before the success
                            // check, so a failed response still clears the earlier rows from it.
                            vTSModelDataArrayList = new ArrayList<>();

                            if (status.equals("success")) {
                                JSONArray jResponse = res.optJSONArray("data");

                                if (jResponse.length() != 0) {
                                    vehicleStatusRecycler.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < jResponse.length(); i++) {
                                        JSONObject jo_inside = jResponse.optJSONObject(i);
                                        //Get the value from the JSON object
                                        String vehcleId = jo_inside.getString("vehicle_id");
                                        String vehicle_no = jo_inside.getString("vehicle_no");
                                        String polution_expiry = jo_inside.getString("polution_expiry");
                                        String fitness_expiry = jo_inside.getString("fitness_expiry");
                                        String road_tax_expiry = jo_inside.getString("road_tax_expiry");
                                        String permit_expiry = jo_inside.getString("permit_expiry");

                                        String speed = jo_inside.getString("speed");
                                        String idle_time = jo_inside.getString("idle_time");
                                        String last_update = jo_inside.getString("last_update");
                                        String insurance_expiry = jo_inside.getString("insurance_expiry");
                                        String odometer = jo_inside.getString("odometer");
                                        String trip_status = jo_inside.getString("trip_status");
                                        String max_speed = jo_inside.getString("max_speed");
                                        String total_run = jo_inside.getString("total_run");
                                        String site_name=jo_inside.getString("site_name");
                                        String map_location=jo_inside.getString("map_location");
                                        VTSModelData vTSModelData = new VTSModelData();
                                        vTSModelData.setVehicleNo(vehicle_no);
                                        vTSModelData.setVehicle_id(vehcleId);
                                        // Only this load sets the icon, and it sets it to an empty
                                        // string for every row. The other three loads leave it at
                                        // whatever VTSModelData starts with.
                                        vTSModelData.setIcon("");
                                        vTSModelData.setPolution_expiry(polution_expiry);
                                        vTSModelData.setFitness_expiry(fitness_expiry);
                                        vTSModelData.setRoad_tax_expiry(road_tax_expiry);
                                        vTSModelData.setPermit_expiry(permit_expiry);
                                        vTSModelData.setSpeed(speed);
                                        vTSModelData.setIdle_time(idle_time);
                                        vTSModelData.setLast_update(last_update);
                                        vTSModelData.setInsurance_expiry(insurance_expiry);
                                        vTSModelData.setOdometer(odometer);
                                        vTSModelData.setTrip_status(trip_status);
                                        vTSModelData.setMax_speed(max_speed);
                                        vTSModelData.setTotal_run(total_run);
                                        vTSModelData.setSite_name(site_name);
                                        vTSModelData.setMap_location(map_location);

                                        vTSModelDataArrayList.add(vTSModelData);

                                    }
                                    vehicleStatusRecycler.setHasFixedSize(true);

                                    // Same binding as the moving load. The adapter, layout manager
                                    // and fixed-size flag are rebuilt on every successful
                                    // response.
                                    adapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    vehicleStatusRecycler.setLayoutManager(llm);

                                    vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleStatusRecycler.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();
                                    loadingBar.dismiss();

                                } else {
                                    // An empty array hides and detaches the list and shows the
                                    // same toast as the moving load.
                                    vehicleStatusRecycler.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();

                                    vehicleStatusRecycler.setAdapter(null);
                                    loadingBar.dismiss();
                                }
                            } else {
                                // A non-success message only hides the recycler. Unlike the moving
                                // load, the previous adapter stays attached, so the search box can
                                // still filter those old rows.
                                vehicleStatusRecycler.setVisibility(View.GONE);
                                loadingBar.dismiss();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same failure handling as the moving load: dismiss the bar and show a
                        // generic toast.
                        loadingBar.dismiss();
                        Toast.makeText(getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The request sends the same two parameters as the moving load, and only the
                // endpoint differs.
                params.put("vehicle_no","");
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params13", "" + params);

                return params;
            }
        };
        // Same zero-timeout, single-retry policy as the other loads.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /**
     * Loads the rows for the "NO SIGNAL" state, with the same parse and bind steps as the moving
     * load.
     */
    private void no_signal_text_loadApi() {
        loadingBar.show("Please wait");

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.vehicletracking.example/index.php/api/no_signal_text_load",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject res = new JSONObject(resultResponse);
                            // optString again yields an empty string for a missing key, so a body
                            // without "message" takes the non-success branch.
                            String status = res.optString("message");

                            vTSModelDataArrayList = new ArrayList<>();

                            if (status.equals("success")) {
                                JSONArray jResponse = res.optJSONArray("data");

                                if (jResponse.length() != 0) {
                                    vehicleStatusRecycler.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < jResponse.length(); i++) {
                                        JSONObject jo_inside = jResponse.optJSONObject(i);
                                        //Get the value from the JSON object
                                        String vehcleId = jo_inside.getString("vehicle_id");
                                        String vehicle_no = jo_inside.getString("vehicle_no");
                                        String polution_expiry = jo_inside.getString("polution_expiry");
                                        String fitness_expiry = jo_inside.getString("fitness_expiry");
                                        String road_tax_expiry = jo_inside.getString("road_tax_expiry");
                                        String permit_expiry = jo_inside.getString("permit_expiry");

                                        String speed = jo_inside.getString("speed");
                                        String idle_time = jo_inside.getString("idle_time");
                                        String last_update = jo_inside.getString("last_update");
                                        String insurance_expiry = jo_inside.getString("insurance_expiry");
                                        String odometer = jo_inside.getString("odometer");
                                        String trip_status = jo_inside.getString("trip_status");
                                        String max_speed = jo_inside.getString("max_speed");
                                        String total_run = jo_inside.getString("total_run");
                                        String site_name=jo_inside.getString("site_name");
                                        String map_location=jo_inside.getString("map_location");
                                        VTSModelData vTSModelData = new VTSModelData();
                                        vTSModelData.setVehicleNo(vehicle_no);
                                        vTSModelData.setVehicle_id(vehcleId);
                                        vTSModelData.setPolution_expiry(polution_expiry);
                                        vTSModelData.setFitness_expiry(fitness_expiry);
                                        vTSModelData.setRoad_tax_expiry(road_tax_expiry);
                                        vTSModelData.setPermit_expiry(permit_expiry);
                                        vTSModelData.setSpeed(speed);
                                        vTSModelData.setIdle_time(idle_time);
                                        vTSModelData.setLast_update(last_update);
                                        vTSModelData.setInsurance_expiry(insurance_expiry);
                                        vTSModelData.setOdometer(odometer);
                                        vTSModelData.setTrip_status(trip_status);
                                        vTSModelData.setMax_speed(max_speed);
                                        vTSModelData.setTotal_run(total_run);
                                        vTSModelData.setSite_name(site_name);
                                        vTSModelData.setMap_location(map_location);

                                        vTSModelDataArrayList.add(vTSModelData);

                                    }
                                    vehicleStatusRecycler.setHasFixedSize(true);

                                    // The new adapter holds the list filled just above. Filtering
                                    // through the search box works on this list.
                                    adapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    vehicleStatusRecycler.setLayoutManager(llm);

                                    vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleStatusRecycler.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();
                                    loadingBar.dismiss();

                                } else {
                                    // The toast comes first here, then the adapter is cleared and
                                    // the list hidden. The end state is the same as in the moving
                                    // load's empty branch.
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();

                                    vehicleStatusRecycler.setAdapter(null);
                                    vehicleStatusRecycler.setVisibility(View.GONE);
                                    loadingBar.dismiss();
                                }
                            } else {
                                // Like the idle load, a non-success message leaves the old adapter
                                // attached and only hides the view.
                                vehicleStatusRecycler.setVisibility(View.GONE);
                                loadingBar.dismiss();
                            }


                        } catch (Exception e) {
                            // A parse failure ends here with only a stack trace printed.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBar.dismiss();
                        Toast.makeText(getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("vehicle_no","");
                // The subdomain is read from preferences each time Volley asks for the parameters,
                // with the given default when nothing is stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params14", "" + params);

                return params;
            }
        };
        // The retry policy is the same as in the other three loads.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /**
     * Loads the list for "ALL", every vehicle whatever its state. It uses the same log tag as the
     * no-signal load.
     */
    private void all_text_loadApi() {
        // Shown before the request, and dismissed by the callbacks on the same paths as in the
        // other loads.
        loadingBar.show("Please wait");

        // The "ALL" endpoint returns rows with the same keys as the per-state endpoints, so the
        // same parsing applies.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.vehicletracking.example/index.php/api/all_text_load",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject res = new JSONObject(resultResponse);
                            String status = res.optString("message");

                            // Replaced at the start of each response, as in the other loads.
                            vTSModelDataArrayList = new ArrayList<>();

                            if (status.equals("success")) {
                                JSONArray jResponse = res.optJSONArray("data");

                                // A success response with an empty "data" array takes the else
                                // branch below and shows "No data available".
                                if (jResponse.length() != 0) {
                                    vehicleStatusRecycler.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < jResponse.length(); i++) {
                                        JSONObject jo_inside = jResponse.optJSONObject(i);
                                        //Get the value from the JSON object
                                        String vehcleId = jo_inside.getString("vehicle_id");
                                        String vehicle_no = jo_inside.getString("vehicle_no");
                                        String polution_expiry = jo_inside.getString("polution_expiry");
                                        String fitness_expiry = jo_inside.getString("fitness_expiry");
                                        String road_tax_expiry = jo_inside.getString("road_tax_expiry");
                                        String permit_expiry = jo_inside.getString("permit_expiry");

                                        String speed = jo_inside.getString("speed");
                                        String idle_time = jo_inside.getString("idle_time");
                                        String last_update = jo_inside.getString("last_update");
                                        String insurance_expiry = jo_inside.getString("insurance_expiry");
                                        String odometer = jo_inside.getString("odometer");
                                        String trip_status = jo_inside.getString("trip_status");
                                        String max_speed = jo_inside.getString("max_speed");
                                        String total_run = jo_inside.getString("total_run");
                                        String site_name=jo_inside.getString("site_name");
                                        // map_location is the last key read. A missing key throws
                                        // before the model for that entry is built.
                                        String map_location=jo_inside.getString("map_location");
                                        VTSModelData vTSModelData = new VTSModelData();
                                        vTSModelData.setVehicleNo(vehicle_no);
                                        vTSModelData.setVehicle_id(vehcleId);
                                        vTSModelData.setPolution_expiry(polution_expiry);
                                        vTSModelData.setFitness_expiry(fitness_expiry);
                                        vTSModelData.setRoad_tax_expiry(road_tax_expiry);
                                        vTSModelData.setPermit_expiry(permit_expiry);
                                        vTSModelData.setSpeed(speed);
                                        vTSModelData.setIdle_time(idle_time);
                                        vTSModelData.setLast_update(last_update);
                                        vTSModelData.setInsurance_expiry(insurance_expiry);
                                        vTSModelData.setOdometer(odometer);
                                        vTSModelData.setTrip_status(trip_status);
                                        vTSModelData.setMax_speed(max_speed);
                                        vTSModelData.setTotal_run(total_run);
                                        vTSModelData.setSite_name(site_name);
                                        vTSModelData.setMap_location(map_location);
                                        vTSModelDataArrayList.add(vTSModelData);

                                    }
                                    vehicleStatusRecycler.setHasFixedSize(true);

                                    // The adapter is rebuilt from the new list on each successful
                                    // response, so the previous filter state is lost.
                                    adapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    vehicleStatusRecycler.setLayoutManager(llm);

                                    vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleStatusRecycler.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();
                                    loadingBar.dismiss();

                                } else {
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();

                                    // The adapter is cleared before the view is hidden, the same
                                    // order as in the no-signal load.
                                    vehicleStatusRecycler.setAdapter(null);
                                    vehicleStatusRecycler.setVisibility(View.GONE);
                                    loadingBar.dismiss();
                                }
                            } else {
                                // As in the idle and no-signal loads, a non-success message keeps
                                // the previous adapter attached.
                                vehicleStatusRecycler.setVisibility(View.GONE);
                                loadingBar.dismiss();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors get the same generic toast as the other loads, and the
                        // recycler is left as it was.
                        loadingBar.dismiss();
                        Toast.makeText(getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("vehicle_no","");
                // The subdomain is read from preferences at send time, like the other loads.
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params14", "" + params);

                return params;
            }
        };
        // Volley computes the retry timeout as 0 + 0 × 1, so it stays at 0 ms.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    private void setupActionBar()
    {
        // The order of these calls matters. Each later display call can override a bit set by an
        // earlier one on the same action bar.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // This call clears only the DISPLAY_SHOW_TITLE bit and leaves the others alone. Because it
        // runs after setDisplayShowTitleEnabled(true), the title ends up hidden.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE); // This is to remove
        // the default title text from the toolbar
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view is inflated with a null parent, so these MATCH_PARENT params passed to
        // setCustomView are what size it to fill the bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV=(TextView)v.findViewById(R.id.titleTV);
        // Shows the status field as it stands when setupActionBar is called. That is why setUpUI
        // reads the arguments first: for example, a "MOVING" argument puts "MOVING" in the bar.
        titleTV.setText(status);
        // Each call inflates and sets a new title view, replacing whatever custom view the action
        // bar had before.
        actionBar.setCustomView(v, params);
    }
}
