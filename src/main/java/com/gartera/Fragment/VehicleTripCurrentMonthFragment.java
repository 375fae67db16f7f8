/*
 * Fetches a list of per-date trip summaries from the challan status endpoint and shows it.
 * onCreateView inflates the layout and takes the host activity's action bar. setUpUi then reads
 * the "action" and "title" arguments, installs a custom title bar and, if a connection is
 * reported, posts the action together with the stored subdomain. The response listener turns each
 * object in the "result" array into a MonthModelData row and binds the list to the RecyclerView
 * through a MonthAdapter when action is one of the two month totals. A loading bar is shown before
 * the request and dismissed on every reply path, errors included.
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.MonthAdapter;
import com.gartera.ModelData.MainGateModelData;
import com.gartera.ModelData.MonthModelData;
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
 * Needs a MainActivity host, because onCreateView casts the activity to reach its support action
 * bar.
 */
public class VehicleTripCurrentMonthFragment extends Fragment {
    private View view;
    private ActionBar actionBar;
    /**
     * Created in setUpUi, so it exists before the request that shows it is queued.
     */
    private LoadingBar loadingBar;
    private RecyclerView currentMonthCountRecycler;
    private Bundle bundle;
    /**
     * action is sent as the request's "action" parameter and also picks the rendering branch;
     * title fills the custom action-bar view. Both stay null when no arguments were passed.
     */
    private String action ,title;
   /**
    * Rebuilt on every response and handed straight to the adapter, so the screen shows exactly the
    * rows parsed last.
    */
   private ArrayList<MonthModelData> monthDataArrayList;
   private ArrayList<MainGateModelData> mainGateModelDataArrayList;
    /**
     * An empty public constructor lets the framework re-create the fragment; all input arrives
     * through setArguments.
     */
    public VehicleTripCurrentMonthFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without attaching; the container only supplies layout parameters.
            view = inflater.inflate(R.layout.vehicle_trip_current_month_fragment, container, false);
            // The cast fails unless the host is MainActivity. Any exception in this block is
            // discarded and setUpUi still runs, and setUpUi depends on view and actionBar having
            // been set here.
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // The flag is set on the host activity's window, so it applies to the whole activity
            // and not just this fragment.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        setUpUi();
        return view;
    }

    private void setUpUi() {
        currentMonthCountRecycler=view.findViewById(R.id.currentMonthCountRecycler);
        loadingBar = new LoadingBar(getContext());
        bundle = getArguments();
        if (bundle != null) {
            action = bundle.getString("action");
            title = bundle.getString("title");
            Log.e("action",action);
        }
        // Runs before the connectivity check, so the title appears even when offline.
        setupActionBar();
        if (NetworkAvailablity.chkStatus(getContext())) {
            // The request is asynchronous; the list is filled later, inside the response listener.
            get_challan_statusApi1();
        } else {
            // When offline, only an alert is shown: no request is queued and the loading bar is
            // never shown.
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }
    private void get_challan_statusApi1 ()  {
        loadingBar.show("Please wait");
        // method 1 = POST
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(1, "https://www.fleetapp.example/index.php/api/get_challan_status",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the body with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            // optString never returns null, so a missing "message" just fails the
                            // comparison below instead of throwing.
                            String message = jsonObject.optString("message");
                            // Replaced before the message is checked, so rows from an earlier
                            // response are dropped.
                            monthDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                // optJSONArray returns null when "result" is missing or is not an
                                // array; the length call then throws, and the catch dismisses the
                                // loading bar.
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        // getString throws on any missing key, which ends the
                                        // whole loop in the catch, so one incomplete row leaves
                                        // the list unbound.
                                        String trips = jsonObject1.getString("trips");
                                        String total_qty = jsonObject1.getString("total_qty");
                                        String vehicles = jsonObject1.getString("vehicles");
                                        String avg_trip = jsonObject1.getString("avg_trip");
                                        String avg_qty = jsonObject1.getString("avg_qty");
                                        String date = jsonObject1.getString("date");

                                        // For example, a result of three objects yields three
                                        // MonthModelData entries in the same order as the array.
                                        MonthModelData monthModelData=new MonthModelData();
                                        monthModelData.setTrips(trips);
                                        monthModelData.setTotal_qty(total_qty);
                                        monthModelData.setVehicles(vehicles);
                                        monthModelData.setAvg_trip(avg_trip);
                                        monthModelData.setAvg_qty(avg_qty);
                                        monthModelData.setDate(date);
                                        monthDataArrayList.add(monthModelData);
                                    }
                                    // Both month actions bind the same adapter and layout; only
                                    // the server's answer to the posted action differs. Any other
                                    // action still parses rows but leaves the RecyclerView
                                    // untouched.
                                    if(action.equals("currentMonthTotal")){
                                        currentMonthCountRecycler.setVisibility(View.VISIBLE);
                                        // Tells the RecyclerView that adapter changes do not alter
                                        // its own size, so it can skip resizing itself.
                                        currentMonthCountRecycler.setHasFixedSize(true);
                                        MonthAdapter corporateAdapter = new MonthAdapter(getContext(),monthDataArrayList);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        currentMonthCountRecycler.setLayoutManager(linearLayoutManager);
                                        currentMonthCountRecycler.setHorizontalScrollBarEnabled(false);
                                        currentMonthCountRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                    }
                                    if(action.equals("previousMonthTotal")){
                                        currentMonthCountRecycler.setVisibility(View.VISIBLE);
                                        currentMonthCountRecycler.setHasFixedSize(true);
                                        MonthAdapter corporateAdapter = new MonthAdapter(getContext(),monthDataArrayList);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        currentMonthCountRecycler.setLayoutManager(linearLayoutManager);
                                        currentMonthCountRecycler.setHorizontalScrollBarEnabled(false);
                                        currentMonthCountRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                    }

                                    // Reached after a non-empty result whether or not the action
                                    // matched a branch.
                                    loadingBar.dismiss();
                                } else {
                                    loadingBar.dismiss();
                                    // An empty result hides the list instead of leaving earlier
                                    // rows on screen.
                                    currentMonthCountRecycler.setVisibility(View.GONE);
                                }

                            } else {
                                loadingBar.dismiss();
                                // A message other than "success" is treated the same as an empty
                                // result.
                                currentMonthCountRecycler.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures still close the loading bar, so the screen is not
                            // left blocked.
                            loadingBar.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures only close the loading bar; the list keeps whatever
                // state it had.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so action is read at
                // send time.
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                // The subdomain saved in preferences under "subdomain"; the given default is used
                // if none was stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                return params;
            }
        };
        // Volley delivers the listener callbacks on the main thread, which is why they can touch
        // views directly.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears only the DISPLAY_SHOW_TITLE bit, undoing setDisplayShowTitleEnabled(true) above.
        // The built-in title is hidden and the custom view carries the title instead.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayShowCustomEnabled(true);

        // These params are passed to setCustomView because the view below is inflated with no
        // parent and so has no layout params of its own.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // This local view shadows the fragment's view field; it holds only the title bar.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view_bar, null);
        ((TextView) view.findViewById(R.id.titleTV)).setText(title);
        // Replaces any custom view that another screen set on the shared action bar.
        actionBar.setCustomView(view, params);
    }
}
