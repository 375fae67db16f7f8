/*
 * Lists vehicle gate records such as challan, gate pass, weights and times, fetched from the
 * challan status endpoint for one chosen action. onCreateView inflates the layout and takes the
 * host activity's action bar, then setUpUi reads the "action" and "title" arguments, sets a custom
 * title view and, when a connection is reported, posts the action with the stored subdomain. The
 * response listener maps each object of the "result" array to a MainGateModelData, then binds the
 * list through a MainGateAdapter that also receives the action. Eight action values have their own
 * rendering branch, and each branch dismisses the loading bar itself after binding.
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
import com.gartera.Adapter.MainGateAdapter;
import com.gartera.ModelData.MainGateModelData;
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
 * Must be hosted by MainActivity, because onCreateView casts the activity to reach its support
 * action bar.
 */
public class VehicleTripMainGateFragment extends Fragment {

    private View view;
    private ActionBar actionBar;
    /**
     * Created in setUpUi before any request is queued; shown when the request starts and dismissed
     * from the listener paths.
     */
    private LoadingBar loadingBar;
    private RecyclerView mainGateRecycler;
    private Bundle bundle;
    /**
     * action is posted to the server, picks the rendering branch and is passed on to the adapter;
     * title goes into the custom action-bar view. Both stay null without arguments.
     */
    private String action ,title;
    /**
     * Replaced on each response, so only the latest parsed rows reach the adapter.
     */
    private ArrayList<MainGateModelData> mainGateModelDataArrayList;
    /**
     * The framework needs an empty public constructor to re-create the fragment; inputs come only
     * through setArguments.
     */
    public VehicleTripMainGateFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without attaching; the container only supplies layout parameters.
            view = inflater.inflate(R.layout.vehicle_trip_main_gate_fragment, container, false);
            // Exceptions here, such as a host that is not MainActivity, are discarded, and setUpUi
            // runs anyway, relying on view and actionBar being set.
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // The flag goes on the host activity's window, so it covers the whole activity and not
            // only this fragment.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        setUpUi();
        return view;
    }

    private void setUpUi() {
        mainGateRecycler=view.findViewById(R.id.mainGateRecycler);
        loadingBar = new LoadingBar(getContext());
        bundle = getArguments();
        if (bundle != null) {
            action = bundle.getString("action");
            title = bundle.getString("title");
            Log.e("action",action);
        }
        // The title bar is set before the connectivity check, so it shows even when offline.
        setupActionBar();
        if (NetworkAvailablity.chkStatus(getContext())) {
            // Queued asynchronously; the list is filled later, inside the response listener.
            get_challan_statusApi();
        } else {
            // When offline, only this alert appears: no request is sent and the loading bar is not
            // shown.
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }
    private void get_challan_statusApi ()  {
        loadingBar.show("Please wait");
        // method 1 = POST
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(1, "https://www.fleetapp.example/index.php/api/get_challan_status",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the raw bytes with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            // optString never returns null, so a missing "message" fails the check
                            // below without throwing.
                            String message = jsonObject.optString("message");
                            // Replaced before the message check, so earlier rows are dropped even
                            // when this reply turns out empty or unsuccessful.
                            mainGateModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                // Null when "result" is missing or not an array; the length call
                                // then throws into the catch at the end.
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        // Every field is read with getString, which throws when a
                                        // key is missing, so one incomplete row sends the whole
                                        // response to the catch and nothing is bound.
                                        String vehicle_no = jsonObject1.getString("vehicle_no");
                                        String driver_name = jsonObject1.getString("driver_name");
                                        String challan_no = jsonObject1.getString("challan_no");
                                        String gatepass_no = jsonObject1.getString("gatepass_no");
                                        String tare_weight = jsonObject1.getString("tare_weight");
                                        String gross_weight = jsonObject1.getString("gross_weight");
                                        String net_weight = jsonObject1.getString("net_weight");
                                        String uptime = jsonObject1.getString("uptime");
                                        String downtime = jsonObject1.getString("downtime");

                                        // One model per array element, kept in array order; for
                                        // example, a result of two gate records gives a two-item
                                        // list.
                                        MainGateModelData mainGateModelData=new MainGateModelData();
                                        mainGateModelData.setVehicle_no(vehicle_no);
                                        mainGateModelData.setDriver_name(driver_name);
                                        mainGateModelData.setChallan_no(challan_no);
                                        // gatepass_no is stored through setLicence_no, so the
                                        // adapter finds the gate pass number in the model's
                                        // licence field.
                                        mainGateModelData.setLicence_no(gatepass_no);
                                        mainGateModelData.setTare_weight(tare_weight);
                                        // The gross and net weights go into the setters named with
                                        // a Tv suffix; the adapter reads them from there.
                                        mainGateModelData.setGross_wtTv(gross_weight);
                                        mainGateModelData.setNet_wtTv(net_weight);
                                        mainGateModelData.setUptime(uptime);
                                        mainGateModelData.setDowntime(downtime);
                                        mainGateModelDataArrayList.add(mainGateModelData);
                                    }
                                    // All eight action branches are identical except for the
                                    // action string handed to MainGateAdapter, which lets the
                                    // adapter vary per action. The server's reply to the posted
                                    // action decides which rows arrive. Each branch binds the list
                                    // and then dismisses the loading bar.
                                    if(action.equals("mainGate")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        // Tells the RecyclerView that adapter changes do not alter
                                        // its own size, so it can skip resizing itself.
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList, action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        // The adapter was just attached, so the list is drawn from
                                        // the rows parsed above.
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }
                                    // Same binding as the branch above, for the "entryDone"
                                    // action.
                                    if(action.equals("entryDone")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }
                                    // Same binding, for the "tareWtDone" action.
                                    if(action.equals("tareWtDone")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }
                                    // Same binding, for the "waitingForExit" action.
                                    if(action.equals("waitingForExit")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }if(action.equals("todayEntered")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }if(action.equals("todayExit")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }
                                    // Same binding, for the "yesterdayEntered" action; the
                                    // "todayEntered" and "todayExit" branches above follow the
                                    // same pattern.
                                    if(action.equals("yesterdayEntered")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }if(action.equals("yesterdayExit")){
                                        mainGateRecycler.setVisibility(View.VISIBLE);
                                        mainGateRecycler.setHasFixedSize(true);
                                        MainGateAdapter corporateAdapter = new MainGateAdapter(getContext(),mainGateModelDataArrayList,action);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        mainGateRecycler.setLayoutManager(linearLayoutManager);
                                        mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                        mainGateRecycler.setAdapter(corporateAdapter);
                                        corporateAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }
                                } else {
                                    // An empty result hides the list instead of showing earlier
                                    // rows.
                                    loadingBar.dismiss();
                                    mainGateRecycler.setVisibility(View.GONE);
                                }

                            } else {
                                // A message other than "success" is handled the same as an empty
                                // result.
                                loadingBar.dismiss();
                                mainGateRecycler.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Parse failures end here, including a missing "result" array or a
                            // missing key in any row, with only the stack trace printed.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures only close the loading bar; the RecyclerView keeps its
                // previous state.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so action is read at
                // send time rather than at construction.
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                // The subdomain saved in preferences under "subdomain"; the given default is used
                // when none was stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                return params;
            }
        };
        // Volley delivers responses on the main thread, so the listener can update views directly.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears only the DISPLAY_SHOW_TITLE bit, undoing setDisplayShowTitleEnabled(true) above,
        // so the custom view shows the title instead of the built-in one.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayShowCustomEnabled(true);

        // Passed to setCustomView because the title view is inflated with no parent and so has no
        // layout params of its own.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // This local view shadows the fragment's view field and holds only the title bar layout.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view_bar, null);
        ((TextView) view.findViewById(R.id.titleTV)).setText(title);
        // Replaces any custom view that another screen set on the shared action bar.
        actionBar.setCustomView(view, params);
    }

}
