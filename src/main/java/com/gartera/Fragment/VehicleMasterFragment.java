/*
 * Shows a fleet "vehicle master" screen with two panes: a compliance pane listing vehicles with
 * expiry counters, and a performance pane listing per-vehicle figures for a chosen month.
 * onCreateView inflates the layout, then setUpUI binds the views and, when the network is up,
 * starts two independent POST requests, one for the vehicle list and one for the month choices.
 * Picking a real month in the spinner starts a third request for performance rows, and tapping a
 * counter label starts the list request again with a new filter. The filter in the field action
 * and the month in the field value are shared with each request's getParams, which Volley calls
 * when it builds the request body, so the fields must be set before the request is queued. Each
 * successful response rebuilds its list and binds a new adapter, and the two search boxes filter
 * whichever adapter is current.
 */
package com.gartera.Fragment;

import android.app.Activity;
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
import com.gartera.Adapter.VehicleMasterAdapter;
import com.gartera.Adapter.VehiclePerfomanceAdapter;
import com.gartera.ModelData.MonthsModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.ModelData.VehiclePerformanceModelData;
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
 * The fragment is its own click listener for the eight views registered in setUpUI, and onClick
 * tells them apart by view id.
 */
public class VehicleMasterFragment extends Fragment implements View.OnClickListener{

    private View view;
    private ActionBar actionBar;
    private RecyclerView vehicleRecycler,performanceRecycler;
    private LoadingBar loadingBar;
    /**
     * Compliance rows, replaced by a new list on every vehicle-list response, and handed to a new
     * VehicleMasterAdapter each time.
     */
    private ArrayList<VehicleListModelData>vehicleMasterModelDataArrayList;
    private VehicleMasterAdapter adapter;
    /**
     * searchView filters the compliance adapter and searchView1 filters the performance adapter,
     * both on every keystroke.
     */
    private SearchView searchView,searchView1;
    /**
     * Performance rows for the selected month, despite the field name, rebuilt on each performance
     * response.
     */
    private ArrayList<VehiclePerformanceModelData>driverPerformanceModelDataArrayList;
    /**
     * Spinner labels, kept index-aligned with monthsModelDataArrayList: both start with the
     * "Choose month" placeholder at index 0, so a spinner position is also an index into the model
     * list.
     */
    private ArrayList<String>monthArr;
    private VehiclePerfomanceAdapter vehiclePerfomanceAdapter;
    private ArrayList<MonthsModelData>monthsModelDataArrayList;
    private TextView performanceVehicleTv,complianceVehicleTv,performanceVehicleTv1,complianceVehicleTv1;
    /**
     * Filter sent as the "action" parameter of the list request: empty for all vehicles, or
     * "active", "expiring" or "expired", set by the counter labels in onClick.
     */
    private String action="";
    private LinearLayout performanceLayout,compliancesLL,performanceLL;
    private LinearLayout complianceLayout,vehiclePerfomanceLayout;
    private Spinner monthSpinner;
    /**
     * Month value sent to the performance request, set only by the spinner listener; it is null
     * until the first selection and empty after the placeholder is picked.
     */
    private String value;
    /**
     * Counter labels that show the totals from the list response and also act as filter buttons.
     */
    private TextView allTv, activeTv,expiringTv, expiredTv;

    /**
     * Inflates the layout, binds the views and configures the host activity's action bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.vehicle_master, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // The same value is passed as both flags and mask, so only those bits of the window
            // flags change.
            getActivity().getWindow().setFlags(2097152, 2097152);

        } catch (Exception e) {

        }
        // setUpUI and setupActionBar run after the try block whether or not it completed. Both
        // depend on view, and setupActionBar also depends on actionBar, so their order after
        // inflation matters.
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Binds the views and wires the listeners, and loads the list and months once if the device is
     * online. The spinner listener is attached last, so the first performance request can only
     * come from a selection made after the months have loaded.
     */
    private void setUpUI() {
        vehicleRecycler=(RecyclerView)view.findViewById(R.id.vehicleRecycler);
        loadingBar=new LoadingBar(getContext());
        searchView=(SearchView)view.findViewById(R.id.searchView);
        performanceVehicleTv=(TextView)view.findViewById(R.id.performanceVehicleTv);
        complianceVehicleTv=(TextView)view.findViewById(R.id.complianceVehicleTv);
        performanceLayout=(LinearLayout)view.findViewById(R.id.performanceLayout);
        complianceLayout=(LinearLayout)view.findViewById(R.id.complianceLayout);
        compliancesLL=(LinearLayout)view.findViewById(R.id.compliancesLL);
        performanceLL=(LinearLayout)view.findViewById(R.id.performanceLL);
        performanceVehicleTv1=(TextView)view.findViewById(R.id.performanceVehicleTv1);
        complianceVehicleTv1=(TextView)view.findViewById(R.id.complianceVehicleTv1);

        complianceVehicleTv.setOnClickListener(this);
        performanceVehicleTv.setOnClickListener(this);
        compliancesLL.setOnClickListener(this);
        performanceLL.setOnClickListener(this);
        performanceRecycler=(RecyclerView)view.findViewById(R.id.performanceRecycler);
        monthSpinner=(Spinner)view.findViewById(R.id.monthSpinner);
        allTv=(TextView)view.findViewById(R.id.allTv);
        activeTv=(TextView)view.findViewById(R.id.activeTv);
        expiringTv=(TextView)view.findViewById(R.id.expiringTv);
        expiredTv=(TextView)view.findViewById(R.id.expiredTv);
        searchView1=(SearchView)view.findViewById(R.id.searchView1);
        allTv.setOnClickListener(this);
        activeTv.setOnClickListener(this);
        expiringTv.setOnClickListener(this);
        expiredTv.setOnClickListener(this);

        vehiclePerfomanceLayout=(LinearLayout)view.findViewById(R.id.vehiclePerfomanceLayout);
        // When offline, only an alert is shown and nothing retries later. The lists stay empty and
        // the adapters stay null until a counter label is tapped while online.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_vehicle_listApi();
            get_months();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        // The compliance search filters on each text change through the adapter's Filter, not on
        // submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, because
                // filtering has already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try{

                    // adapter is null until the first successful list response, so typing earlier
                    // throws and the empty catch makes it a no-op.
                    adapter.getFilter().filter(newText);
                }catch (Exception e){

                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });


        searchView1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try{

                    // Same pattern as the compliance search: vehiclePerfomanceAdapter stays null
                    // until a month's rows have loaded, and the catch swallows the failure before
                    // then.
                    vehiclePerfomanceAdapter.getFilter().filter(newText);
                }catch (Exception e){

                }
                return true;
            }
        });

        // A Spinner reports its initial selection when its adapter is set, so this runs once for
        // position 0 as soon as the months arrive.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = parent.getItemAtPosition(position).toString();

                // The placeholder is detected by its label text, not its position. Choosing it
                // clears value and sends no request.
                if(text.equalsIgnoreCase("Choose month")){
                    value="";

                }else {

                    // Position indexes the parallel model list. For example, with months
                    // [{value:"v1", name:"Name1"}], monthArr is ["Choose month","Name1"], and
                    // position 1 yields "v1" after trimming.
                    value=monthsModelDataArrayList.get(position).getValue().trim();
                    get_vehicle_performance();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Posts the current action filter and fills both the compliance list and the four counters
     * from one response. A new adapter is bound on every success, so searches always filter the
     * latest data.
     */
    private void get_vehicle_listApi() {
        // The loading bar is dismissed in every branch of the success path and in requestFailed.
        loadingBar.show("Please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetapp.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                // Converts the raw body bytes using the platform default charset.
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // The list is replaced before message is checked, but the existing adapter
                    // keeps its reference to the old list until a new adapter is bound.
                    vehicleMasterModelDataArrayList = new ArrayList<>();
                    // optJSONArray returns null when "result" is absent or is not an array;
                    // length() then throws and the catch below handles it.
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (message.equals("success")) {
                        if (jsonArray.length() != 0) {
                            vehicleRecycler.setVisibility(View.VISIBLE);


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.optJSONObject(i);
                                // getString throws when any key is missing, so one incomplete row
                                // abandons the whole response and no adapter is bound for it.
                                String vehicle_no = c.getString("vehicle_no");
                                String registeration_date=c.getString("registeration_date");
                                String insurance_expiry=c.getString("insurance_expiry");
                                Log.e("insurance_expiry",""+insurance_expiry);
                                String model=c.getString("model");
                                String engine_no=c.getString("engine_no");
                                String chassis_no=c.getString("chassis_no");
                                String purchase_date=c.getString("purchase_date");
                                String financer_name=c.getString("financer_name");
                                String polution_expiry=c.getString("polution_expiry");
                                String fitness_expiry=c.getString("fitness_expiry");
                                String road_tax_expiry=c.getString("road_tax_expiry");
                                String permit_expiry=c.getString("permit_expiry");
                                String insurance_active=c.getString("insurance_active");
                                String insurance_expiring=c.getString("insurance_expiring");
                                String insurance_expired=c.getString("insurance_expired");
                                String polution_active=c.getString("polution_active");
                                String polution_expiring=c.getString("polution_expiring");
                                String polution_expired=c.getString("polution_expired");
                                String fitness_active=c.getString("fitness_active");
                                String fitness_expiring=c.getString("fitness_expiring");
                                String fitness_expired=c.getString("fitness_expired");
                                String road_tax_active=c.getString("road_tax_active");
                                String road_tax_expiring=c.getString("road_tax_expiring");
                                String road_tax_expired=c.getString("road_tax_expired");
                                String permit_active=c.getString("permit_active");
                                String permit_expiring=c.getString("permit_expiring");
                                String permit_expired=c.getString("permit_expired");



                                // Each row's fields are copied one-to-one into the model that
                                // VehicleMasterAdapter renders.
                                VehicleListModelData vehicleMasterModelData=new VehicleListModelData();
                                vehicleMasterModelData.setVehicleNo(vehicle_no);
                                vehicleMasterModelData.setRegistration_date(registeration_date);
                                vehicleMasterModelData.setInsurance_expiry(insurance_expiry);
                                Log.e("insurance_expiry111",""+insurance_expiry);
                                vehicleMasterModelData.setModel(model);
                                vehicleMasterModelData.setEngine_no(engine_no);
                                vehicleMasterModelData.setChassis_no(chassis_no);
                                vehicleMasterModelData.setPurchase_date(purchase_date);
                                vehicleMasterModelData.setFinancer_name(financer_name);
                                vehicleMasterModelData.setPolution_expiry(polution_expiry);
                                vehicleMasterModelData.setFitness_expiry(fitness_expiry);
                                vehicleMasterModelData.setRoad_tax_expiry(road_tax_expiry);
                                vehicleMasterModelData.setPermit_expiry(permit_expiry);
                                vehicleMasterModelData.setInsurance_active(insurance_active);
                                vehicleMasterModelData.setInsurance_expiring(insurance_expiring);
                                vehicleMasterModelData.setInsurance_expired(insurance_expired);
                                vehicleMasterModelData.setPolution_active(polution_active);
                                vehicleMasterModelData.setPolution_expiring(polution_expiring);
                                vehicleMasterModelData.setPolution_expired(polution_expired);
                                vehicleMasterModelData.setFitness_active(fitness_active);
                                vehicleMasterModelData.setFitness_expiring(fitness_expiring);
                                vehicleMasterModelData.setFitness_expired(fitness_expired);
                                vehicleMasterModelData.setRoad_tax_active(road_tax_active);
                                vehicleMasterModelData.setRoad_tax_expiring(road_tax_expiring);
                                vehicleMasterModelData.setRoad_tax_expired(road_tax_expired);
                                vehicleMasterModelData.setPermit_active(permit_active);
                                vehicleMasterModelData.setPermit_expiring(permit_expiring);
                                vehicleMasterModelData.setPermit_expired(permit_expired);
                                vehicleMasterModelDataArrayList.add(vehicleMasterModelData);

                            }
                            Log.e("vehiclelist",""+vehicleMasterModelDataArrayList.size());
                            // A fixed-size RecyclerView skips relayout when the adapter content
                            // changes, because its own size does not depend on the rows.
                            vehicleRecycler.setHasFixedSize(true);
                            // A fresh adapter per response also replaces the filter source used by
                            // searchView.
                            adapter=new VehicleMasterAdapter(getContext(),vehicleMasterModelDataArrayList);
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
                            vehicleRecycler.setLayoutManager(llm);
                            vehicleRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            loadingBar.dismiss();
                        } else{
                            // An empty result hides the list but still falls through to update the
                            // counters below.
                            loadingBar.dismiss();
                            vehicleRecycler.setVisibility(View.GONE);
                        }

                        // The counters come from a nested "data" object, parsed only when message
                        // is "success". If it is missing or not an object, parsing throws and the
                        // labels keep their previous text.
                        String data=jsonObject.optString("data");
                        JSONObject dataObject=new JSONObject(data);
                        Log.e("Jordan",""+dataObject);
                        // optString turns numbers into text, so
                        // {"active":3,"expiring":1,"expired":2,"all":6} gives "3 Active", "1
                        // Expiring", "2 Expired" and "6 All". "all" uses getString instead, so a
                        // missing "all" throws.
                        String active=dataObject.optString("active");
                        String expiring=dataObject.optString("expiring");
                        String expired=dataObject.optString("expired");
                        String all=dataObject.getString("all");

                        activeTv.setText(active+" Active");
                        expiringTv.setText(expiring+" Expiring");
                        expiredTv.setText(expired+" Expired");
                        allTv.setText(all+" All");

                    } else {
                        // A non-success message hides the list and leaves the counters unchanged.
                        loadingBar.dismiss();
                        vehicleRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse failure only prints a stack trace. A malformed response therefore
                    // leaves loadingBar showing.
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures dismiss the bar and alert the user, if the fragment is
                // still attached.
                requestFailed();
            }
        })
        {
            // Runs when Volley builds the body, so it sends whatever action holds at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> params=new HashMap<String, String>();

                params.put("action",action);
                // This flag is always sent as "1".
                params.put("noT2And4","1");
                // The subdomain comes from stored preferences, with an empty default when none is
                // saved.
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));

                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Fills the month spinner. No loading bar is shown, and failures are silent because the error
     * listener is empty.
     */
    private void get_months() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetapp.example/index.php/api/get_months", new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    monthsModelDataArrayList = new ArrayList<>();
                    monthArr=new ArrayList<>();
                    // The placeholder is added to both parallel lists before the message is
                    // checked, so index 0 is always "Choose month" in each.
                    MonthsModelData monthsModelData=new MonthsModelData();
                    monthsModelData.setValue("");
                    monthsModelData.setName("Choose month");
                    monthsModelDataArrayList.add(monthsModelData);
                    monthArr.add("Choose month");

                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (message.equals("success")) {
                        // The spinner adapter is set only when at least one month arrives, so an
                        // empty or failed response leaves the spinner's previous adapter in place.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.optJSONObject(i);
                                String value = c.getString("value");
                                String name = c.getString("name");

                                MonthsModelData monthsModelData1=new MonthsModelData();
                                monthsModelData1.setValue(value);
                                monthsModelData1.setName(name);
                                monthsModelDataArrayList.add(monthsModelData1);
                                monthArr.add(name);
                            }


                            // my_spinner styles the closed spinner, and the platform dropdown
                            // layout styles the open list.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, monthArr);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter triggers the spinner's initial selection of
                            // position 0, which the listener treats as the placeholder.
                            monthSpinner.setAdapter(dataAdapter);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> params=new HashMap<String, String>();
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));


                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Fetches performance rows for the month in value. It is only called from the spinner listener
     * after a real month is chosen.
     */
    private void get_vehicle_performance() {
        loadingBar.show("please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetapp.example/index.php/api/get_vehicle_performance", new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    driverPerformanceModelDataArrayList = new ArrayList<>();
                    if (message.equals("success")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // The bar is dismissed and the pane shown before the rows are parsed. If a
                        // row then fails, the previous performance adapter stays bound under a
                        // visible pane.
                        loadingBar.dismiss();
                        vehiclePerfomanceLayout.setVisibility(View.VISIBLE);
                        // optJSONArray returns null for a missing "result", and the catch handles
                        // the resulting exception.
                        if (jsonArray.length() != 0) {
                            performanceRecycler.setVisibility(View.VISIBLE);


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.optJSONObject(i);
                                // As with the vehicle list, each key is required, and one missing
                                // key abandons the whole response.
                                String vehicle_no = c.getString("vehicle_no");
                                String trips = c.getString("trips");
                                String qty = c.getString("qty");
                                String fuel_consumption = c.getString("fuel_consumption");
                                String fuel_avg = c.getString("fuel_avg");
                                String expense = c.getString("expense");
                                String net_earning = c.getString("net_earning");


                                VehiclePerformanceModelData vehiclePerformanceModelData=new VehiclePerformanceModelData();

                                vehiclePerformanceModelData.setVehicle_no(vehicle_no);
                                vehiclePerformanceModelData.setTrips(trips);
                                vehiclePerformanceModelData.setQty(qty);
                                vehiclePerformanceModelData.setFuel_consumption(fuel_consumption);
                                vehiclePerformanceModelData.setFuel_avg(fuel_avg);
                                vehiclePerformanceModelData.setExpense(expense);
                                vehiclePerformanceModelData.setNet_earning(net_earning);
                                driverPerformanceModelDataArrayList.add(vehiclePerformanceModelData);


                            }
                            performanceRecycler.setHasFixedSize(true);
                            // A fresh adapter per response also becomes the filter source for
                            // searchView1.
                            vehiclePerfomanceAdapter=new VehiclePerfomanceAdapter(getContext(),driverPerformanceModelDataArrayList);
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
                            performanceRecycler.setLayoutManager(llm);
                            performanceRecycler.setHorizontalScrollBarEnabled(false);
                            performanceRecycler.setAdapter(vehiclePerfomanceAdapter);
                            vehiclePerfomanceAdapter.notifyDataSetChanged();



                        } else{
                            // An empty month hides the whole performance pane, not just the list.
                            loadingBar.dismiss();
                            performanceRecycler.setVisibility(View.GONE);
                            vehiclePerfomanceLayout.setVisibility(View.GONE);

                        }

                    } else {
                        // A non-success message also hides the pane.
                        loadingBar.dismiss();
                        performanceRecycler.setVisibility(View.GONE);
                        vehiclePerfomanceLayout.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> params=new HashMap<String, String>();

                // value is read when the body is built, so it reflects the spinner's latest real
                // selection.
                params.put("month",value);

                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));


                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }


  /**
   * Replaces the action bar title with a custom view showing the screen name.
   */
  private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        // The next call clears DISPLAY_SHOW_TITLE again, and since it comes later it wins, so the
        // default title stays hidden and only the custom view's text shows.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutBar = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // It is inflated without a parent, so its size comes from layoutBar when it is passed to
        // setCustomView.
        View actionbar = inflater.inflate(R.layout.title_view_bar, null);
        TextView tv = (TextView) actionbar.findViewById(R.id.titleTV);
        tv.setText(" VEHICLE MASTER");
        actionBar.setCustomView(actionbar, layoutBar);
    }

    /**
     * Two pairs of tab controls switch between the performance and compliance panes, and each case
     * recolors only its own pair's labels: the selected one takes the highlight color and the
     * other turns black. The four counter labels play a zoom animation, set the filter and refetch
     * the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.performanceVehicleTv:
                performanceLayout.setVisibility(View.VISIBLE);
                complianceLayout.setVisibility(View.GONE);
                complianceVehicleTv.setTextColor(Color.parseColor("#000000"));
                performanceVehicleTv.setTextColor(Color.parseColor("#fc1b08"));
                break;

            case R.id.compliancesLL:
                performanceLayout.setVisibility(View.GONE);
                complianceLayout.setVisibility(View.VISIBLE);
                performanceVehicleTv1.setTextColor(Color.parseColor("#000000"));
                complianceVehicleTv1.setTextColor(Color.parseColor("#fc1b08"));
                break;

            case R.id.performanceLL:
                performanceLayout.setVisibility(View.VISIBLE);
                complianceLayout.setVisibility(View.GONE);
                complianceVehicleTv1.setTextColor(Color.parseColor("#000000"));
                performanceVehicleTv1.setTextColor(Color.parseColor("#fc1b08"));
                break;
            case R.id.complianceVehicleTv:
                performanceLayout.setVisibility(View.GONE);
                complianceLayout.setVisibility(View.VISIBLE);
                performanceVehicleTv.setTextColor(Color.parseColor("#000000"));
                complianceVehicleTv.setTextColor(Color.parseColor("#fc1b08"));
                break;

            case R.id.allTv:
                // The animation plays on every tap, even when the device is offline.
                Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                allTv.startAnimation(a);
                if (NetworkAvailablity.chkStatus(getContext())) {
                    // Here action is reset only when online, so an offline tap on All keeps the
                    // previous filter.
                    action="";
                    get_vehicle_listApi();
                } else{
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

                break;

            case R.id.activeTv:
                Animation a2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                activeTv.startAnimation(a2);
                // Unlike the All case, action is set before the network check, so an offline tap
                // still changes the filter the next list request sends.
                action="active";
                if (NetworkAvailablity.chkStatus(getContext())) {

                    get_vehicle_listApi();
                } else{
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

                break;

            case R.id.expiringTv:
                Animation a3 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                expiringTv.startAnimation(a3);
                // Same order as Active: the filter changes even when the request is not sent.
                action="expiring";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_vehicle_listApi();
                } else{
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

                break;

            case R.id.expiredTv:
                Animation a4 = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
                expiredTv.startAnimation(a4);
                // Same order as Active: the filter changes even when the request is not sent.
                action="expired";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_vehicle_listApi();
                } else{
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;


        }
    }

    /** A request that failed on the network or the server: the loading bar goes and an alert says so. */
    private void requestFailed() {
        // The bar is dismissed before the context check, so it goes away even if the fragment is
        // already detached.
        loadingBar.dismiss();
        // Volley callbacks can arrive after the fragment is detached, when getContext returns null
        // and no dialog can be built.
        if (getContext() != null) {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Something went wrong, please try again")
                    .show();
        }
    }
}
