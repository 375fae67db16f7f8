/*
 * Builds a screen for attaching a tyre to a vehicle: the user picks a vehicle, an axle name, a
 * tyre number and a date, and the choice is posted to a server. Setup wires three spinners and
 * loads the vehicle, axle and tyre lists through POST requests on a shared Volley queue, each
 * sending the subdomain stored in preferences. Each list response rebuilds a model list and a
 * parallel string list that both start with a placeholder, so a spinner position indexes both.
 * Picking a vehicle stores its number, loads that vehicle's fitted tyres into a recycler and
 * reloads the axle and tyre lists. Submitting checks each selection in turn, posts them with the
 * chosen date and, on success, reloads the fitted tyres.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.VehicleTyreAdapter;
import com.gartera.ModelData.AxleNameModelData;
import com.gartera.ModelData.TyreMasterModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.ModelData.VehicleTypeModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the date label and the submit button; onClick tells them
 * apart by view id.
 */
public class AddTyreFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; setUpUI finds every widget through it, so it must be
     * assigned before setUpUI runs.
     */
    private View view;
    private Spinner vehicleNoSpinner, axleNameSpinner, tyreNoSpinner;
    /**
     * Number of the chosen vehicle; an empty string means the placeholder is selected, and submit
     * refuses to proceed until it is filled.
     */
    private String vehicleNo1 = "";
    private TextView dateSelectTv;
    private Button tyreAddSubmitBtn;
    private LoadingBar loadingBar;
    /**
     * Refilled from the current time on every tap of the date label and used only as the picker's
     * starting date, so the picker opens on today, not on the last picked day.
     */
    private int mYear, mMonth, mDay;
    private ActionBar actionBar;

    /**
     * Parallel to tyreArr: index 0 is the placeholder and each later index holds the tyre shown at
     * the same spinner position.
     */
    private ArrayList<TyreMasterModelData> tyreModelDataArrayList1;
    private ArrayList<String> tyreArr;
    /**
     * Parallel to vehicleArr in the same way, with the placeholder at index 0.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ArrayList<String> vehicleArr;

    /**
     * Rows for the fitted-tyre recycler, replaced on every get_vehicle_tyre response.
     */
    private ArrayList<VehicleTypeModelData> vehicleTypeModelDataList;

    private RecyclerView tyreAddRecycler1;

    /**
     * Date sent to the server in yyyy-MM-dd form, while the label shows dd-MM-yyyy; both are
     * always written together so they name the same day.
     */
    private String selectDate;

    /**
     * Parallel to axleNameArr, placeholder first, so a spinner position reads the matching axle.
     */
    private ArrayList<AxleNameModelData> axleNameModelDataModelDataArrayList;
    private ArrayList<String> axleNameArr;

    /**
     * Trimmed axle name and tyre number from their spinners; empty means the placeholder is
     * selected, and submit checks both.
     */
    private String axle_name = "", tyre_no = "";
    /**
     * Header above the recycler, visible only after a successful, non-empty fitted-tyre load.
     */
    private LinearLayout axleDesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity; any exception in this block is swallowed, and
        // the calls below still run with whatever view and actionBar were assigned.
        try {
            view = inflater.inflate(R.layout.add_tyre_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Sets FLAG_TURN_SCREEN_ON on the host activity's whole window, not only on this
            // fragment's view.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        } catch (Exception e) {

        }
        // Order matters: setUpUI needs view and setupActionBar needs actionBar, both assigned in
        // the try block above.
        setUpUI();
        setupActionBar();
        return view;
    }


    private void setUpUI() {
        // One loading bar for the whole fragment, shown and dismissed by several request methods,
        // so their callbacks share it.
        loadingBar = new LoadingBar(getContext());
        vehicleNoSpinner = view.findViewById(R.id.vehicleNoSpinner);
        axleNameSpinner = view.findViewById(R.id.axleNameSpinner);
        tyreNoSpinner = view.findViewById(R.id.tyreNoSpinner);
        dateSelectTv = view.findViewById(R.id.dateSelectTv);
        tyreAddSubmitBtn = view.findViewById(R.id.tyreAddSubmitBtn);
        tyreAddRecycler1 = view.findViewById(R.id.tyreAddRecycler1);
        axleDesLayout = view.findViewById(R.id.axleDesLayout);


        //set click listeners
        dateSelectTv.setOnClickListener(this);
        tyreAddSubmitBtn.setOnClickListener(this);


        // The label starts at today, so the date check on submit passes even if the picker is
        // never opened.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        dateSelectTv.setText(date);

        // The server copy starts at the same day in yyyy-MM-dd, the form add_tyre_to_vehicle
        // sends.
        selectDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        vehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is recognised by its text, case-insensitively; any other
                // position indexes vehicleListModelDataArrayList directly, because that list and
                // the spinner strings were built in step.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Choose vehicle")) {

                    vehicleNo1 = "";
                } else {
                    // Example: a result of vehicles A and B gives the spinner [Choose vehicle, A,
                    // B], so position 2 reads model index 2, which is B.
                    vehicleNo1 = vehicleListModelDataArrayList.get(position).getVehicleNo();


                    // All three requests go out together and can finish in any order;
                    // get_vehicle_tyre and get_tyresApi12 each show the shared loading bar, and
                    // each response dismisses it on its own.
                    if (NetworkAvailablity.chkStatus(getContext())) {

                        get_vehicle_tyre();
                        get_axle();
                        get_tyresApi12();

                    } else {
                        // vehicleNo1 is already stored before this check, so a later submit can
                        // still go ahead even though the reloads were skipped.
                        new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        axleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder text clears the choice; otherwise the position indexes
                // axleNameModelDataModelDataArrayList, which holds the same placeholder at index
                // 0.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Choose Axle Name")) {

                    axle_name = "";
                } else {
                    // Trimmed so spaces around the server value are not sent back by
                    // add_tyre_to_vehicle.
                    axle_name = axleNameModelDataModelDataArrayList.get(position).getAxle_name().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tyreNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule as the axle spinner, using the tyre model list.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Choose Tyre No")) {

                    tyre_no = "";
                } else {
                    // Trimmed like the axle name; only the tyre number is kept, since tyre entries
                    // store nothing else.
                    tyre_no = tyreModelDataArrayList1.get(position).getTyre_no().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // First load: the vehicle and axle lists; with no network an alert shows and the spinners
        // stay empty.
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_vehicle_listApi();
            get_axle();

        } else {
            new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        // The tyre list does its own network check, so with no network a second alert shows after
        // the first.
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_tyresApi12();
        } else {
            new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }


    }


    /**
     * Fills the vehicle spinner from the server, putting a placeholder first so that spinner
     * positions line up with the model list.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapi.example/index.php/api/get_vehicle_list",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the body with the platform default charset before parsing it as
                        // JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String msg = obj.optString("message");
                            // Both lists are replaced rather than appended to, so a repeated call
                            // cannot duplicate entries.
                            vehicleListModelDataArrayList = new ArrayList<VehicleListModelData>();
                            vehicleArr = new ArrayList<String>();


                            // A placeholder with an empty id keeps index 0 of the model list
                            // aligned with the "Choose vehicle" string.
                            VehicleListModelData vehicleListModelData = new VehicleListModelData();
                            vehicleListModelData.setVehicle_id("");
                            vehicleListModelData.setVehicleNo("Choose vehicle");
                            vehicleListModelDataArrayList.add(vehicleListModelData);
                            vehicleArr.add("Choose vehicle");



                            // optJSONArray gives null when "result" is absent or not an array; the
                            // length() call below then throws, and the catch only prints the
                            // trace.
                            JSONArray jsonArray = obj.optJSONArray("result");
                            // The adapter is set only for message "success" with a non-empty
                            // result; otherwise the spinner keeps whatever adapter it had before.
                            if (msg.equals("success")) {
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String vehicle_id = jsonObject.getString("vehicle_id");
                                        String vehicle_no = jsonObject.getString("vehicle_no");

                                        VehicleListModelData vehicleListModelData1 = new VehicleListModelData();
                                        vehicleListModelData1.setVehicle_id(vehicle_id);
                                        vehicleListModelData1.setVehicleNo(vehicle_no);
                                        vehicleListModelDataArrayList.add(vehicleListModelData1);
                                        vehicleArr.add(vehicle_no);

                                    }


                                    // Setting the adapter is what shows the new entries; the
                                    // selection listener reads vehicleListModelDataArrayList,
                                    // which now matches them position for position.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner, vehicleArr);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    vehicleNoSpinner.setAdapter(adapter);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Request errors are ignored here: no alert is shown and the spinner is left
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Sends noT2And4 as "1" plus the stored subdomain, which defaults to an empty
                // string when unset; the preference is read each time getParams is called.
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                return params;
            }
        };

        // Queued on the app-wide queue from VolleySingleton; the listeners above run later, when
        // the response is delivered.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Fills the axle spinner with the same placeholder-first pattern; it is called at setup and
     * again on every vehicle choice, each time replacing both axle lists.
     */
    private void get_axle() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapi.example/index.php/api/get_axle",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String msg = obj.optString("message");
                            axleNameModelDataModelDataArrayList = new ArrayList<AxleNameModelData>();
                            axleNameArr = new ArrayList<String>();


                            // Placeholder with an empty id keeps model index 0 aligned with the
                            // "Choose Axle Name" string.
                            AxleNameModelData axleNameModelData = new AxleNameModelData();
                            axleNameModelData.setAxle_id("");
                            axleNameModelData.setAxle_name("Choose Axle Name");
                            axleNameModelDataModelDataArrayList.add(axleNameModelData);
                            axleNameArr.add("Choose Axle Name");


                            // This method never shows the loading bar, but it dismisses the shared
                            // one on a non-success or empty reply, which can hide a bar shown by
                            // another request.
                            if (msg.equals("success")) {

                                JSONArray jsonArray = obj.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String axle_id = jsonObject.getString("axle_id");
                                        String axle_name = jsonObject.getString("axle_name");

                                        AxleNameModelData axleNameModelData1 = new AxleNameModelData();
                                        axleNameModelData1.setAxle_id(axle_id);
                                        axleNameModelData1.setAxle_name(axle_name);
                                        axleNameModelDataModelDataArrayList.add(axleNameModelData1);
                                        axleNameArr.add(axle_name);


                                    }
                                    // Replacing the adapter shows the new entries starting again
                                    // from the placeholder.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner, axleNameArr);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    axleNameSpinner.setAdapter(adapter);
                                } else {
                                    loadingBar.dismiss();
                                }
                            } else {
                                loadingBar.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Request errors are ignored, as in the vehicle list request.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                // Logs the outgoing parameters, including the subdomain, at error level.
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }


    /**
     * Loads the tyres fitted to the chosen vehicle into the recycler and hides the header when
     * there are none.
     */
    private void get_vehicle_tyre() {
        // Shows the shared loading bar; the success, empty, non-success and error paths below
        // dismiss it, but a parse exception leaves it shown.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapi.example/index.php/api/get_vehicle_tyre",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String msg = obj.optString("message");
                            // The field is replaced before the message check, so even a failed
                            // reply drops the previous rows from it.
                            vehicleTypeModelDataList = new ArrayList<VehicleTypeModelData>();

                            if (msg.equals("success")) {
                                loadingBar.dismiss();
                                // As with the other lists, a missing "result" makes length() throw
                                // into the catch.
                                JSONArray jsonArray = obj.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // Every key is read with getString, which throws if a key
                                        // is absent; one bad row sends the whole response to the
                                        // catch and the recycler keeps its old contents.
                                        String tyre_id = jsonObject.getString("tyre_id");
                                        String tyre_no = jsonObject.getString("tyre_no");
                                        Log.e("tyre_no", tyre_no);
                                        String brand = jsonObject.getString("brand");
                                        String model = jsonObject.getString("model");



                                        String location = jsonObject.getString("location");
                                        String odometer = jsonObject.getString("odometer");
                                        String running_km = jsonObject.getString("running_km");


                                        String current_measurement = jsonObject.getString("current_measurement");


                                        String previous_measurement = jsonObject.getString("previous_measurement");


                                        String status = jsonObject.getString("status");


                                        String store = jsonObject.getString("store");


                                        String date = jsonObject.getString("date");

                                        String vehicle_no = jsonObject.getString("vehicle_no");

                                        String axle_name = jsonObject.getString("axle_name");

                                        // One row object per fitted tyre, copying every field read
                                        // above, including vehicle_no and axle_name.
                                        VehicleTypeModelData vehicleTypeModelData = new VehicleTypeModelData();
                                        vehicleTypeModelData.setTyre_id(tyre_id);
                                        vehicleTypeModelData.setTyre_no(tyre_no);
                                        vehicleTypeModelData.setBrand(brand);
                                        vehicleTypeModelData.setModel(model);
                                        vehicleTypeModelData.setLocation(location);
                                        vehicleTypeModelData.setOddometer(odometer);
                                        vehicleTypeModelData.setRunning_km(running_km);
                                        vehicleTypeModelData.setCurrent_measurement(current_measurement);
                                        vehicleTypeModelData.setPrevious_measurement(previous_measurement);
                                        vehicleTypeModelData.setStatus(status);
                                        vehicleTypeModelData.setStore(store);
                                        vehicleTypeModelData.setDate(date);
                                        vehicleTypeModelData.setVehicle_no(vehicle_no);
                                        vehicleTypeModelData.setAxle_name(axle_name);


                                        vehicleTypeModelDataList.add(vehicleTypeModelData);
                                    }
                                    // On a successful load the header is shown and the recycler
                                    // gets a new adapter and layout manager each time.
                                    axleDesLayout.setVisibility(View.VISIBLE);
                                    // Tells the recycler that its own size does not change with
                                    // the adapter's contents.
                                    tyreAddRecycler1.setHasFixedSize(true);

                                    VehicleTyreAdapter tyreMasterAdapter = new VehicleTyreAdapter(getContext(), vehicleTypeModelDataList);

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    tyreAddRecycler1.setLayoutManager(layoutManager);
                                    tyreAddRecycler1.setHorizontalScrollBarEnabled(false);
                                    tyreAddRecycler1.setAdapter(tyreMasterAdapter);
                                    // A freshly set adapter already draws from its list; this asks
                                    // for one more full refresh.
                                    tyreMasterAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty result dismisses the bar, hides the header and
                                    // clears the recycler.
                                    loadingBar.dismiss();
                                    // An empty result hides the header and clears the recycler.
                                    axleDesLayout.setVisibility(View.GONE);
                                    tyreAddRecycler1.setAdapter(null);
                                }

                            } else {
                                // A non-success reply is handled like an empty result: header
                                // hidden and rows cleared.
                                axleDesLayout.setVisibility(View.GONE);
                                tyreAddRecycler1.setAdapter(null);
                                loadingBar.dismiss();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the list requests, a failed request here dismisses the bar and tells the
                // user.
                loadingBar.dismiss();
                new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                        .setTitleText("Alert!")
                        .setContentText("Could not load vehicle tyres, please try again")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // vehicleNo1 is read when getParams runs, so the request carries the vehicle
                // chosen at that moment.
                params.put("vehicle_no", vehicleNo1);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params55", "" + params);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Fills the tyre-number spinner with the placeholder-first pattern; it is called at setup and
     * again on every vehicle choice.
     */
    private void get_tyresApi12() {
        // Shows the shared loading bar; the success, empty, non-success and error paths dismiss
        // it, a parse exception does not.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapi.example/index.php/api/get_tyres",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String msg = obj.optString("message");
                            tyreModelDataArrayList1 = new ArrayList<TyreMasterModelData>();
                            tyreArr = new ArrayList<String>();


                            // No id is set on the placeholder; tyre entries only carry a number.
                            TyreMasterModelData tyreMasterModelData = new TyreMasterModelData();
                            tyreMasterModelData.setTyre_no("Choose Tyre No");
                            tyreModelDataArrayList1.add(tyreMasterModelData);
                            tyreArr.add("Choose Tyre No");

                            if (msg.equals("success")) {
                                loadingBar.dismiss();
                                JSONArray jsonArray = obj.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // Only tyre_no is read; getString throws if it is missing,
                                        // and that response is then dropped in the catch.
                                        String tyre_no = jsonObject.getString("tyre_no");

                                        TyreMasterModelData tyreMasterModelData1 = new TyreMasterModelData();
                                        tyreMasterModelData1.setTyre_no(tyre_no);
                                        tyreModelDataArrayList1.add(tyreMasterModelData1);
                                        tyreArr.add(tyre_no);

                                    }
                                    // Replacing the adapter shows the new numbers starting from
                                    // the placeholder.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner, tyreArr);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    tyreNoSpinner.setAdapter(adapter);
                                } else {
                                    loadingBar.dismiss();
                                }
                            } else {
                                loadingBar.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request dismisses the bar and tells the user the tyre list did not
                // load.
                loadingBar.dismiss();
                new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                        .setTitleText("Alert!")
                        .setContentText("Could not load tyre list, please try again")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Fixed filters: store "1" with empty status and tyre_no; none of them depends on
                // the chosen vehicle, so every call asks for the same list.
                params.put("store", "1");
                params.put("status", "");
                params.put("tyre_no", "");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                Log.e("params", "" + params);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    @Override
    public void onClick(View v) {


        // Dispatches on the clicked view's id; views other than the two registered in setUpUI do
        // nothing.
        switch (v.getId()) {
            case R.id.dateSelectTv:

                // The picker starts from today's year, month and day each time it opens.
                Calendar mcurrentDate = Calendar.getInstance();
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // DatePicker months are zero-based, so one is added before formatting.
                        selectedmonth = selectedmonth + 1;
                        String month = "" + selectedmonth;
                        String day = "" + selectedday;
                        // Pads month and day to two digits: month index 2 and day 5 in year Y
                        // become "03" and "05", giving label "05-03-Y" and selectDate "Y-03-05".
                        if (selectedmonth < 10) {
                            month = "0" + selectedmonth;
                        }
                        if (selectedday < 10) {
                            day = "0" + selectedday;
                        }
                        // Label and server date are set together from the same picked values, so
                        // they always describe the same day.
                        dateSelectTv.setText(day + "-" + month + "-" + selectedyear);
                        selectDate = selectedyear + "-" + month + "-" + day;

                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();

                break;

            case R.id.tyreAddSubmitBtn:
                // Checks run in order and stop at the first missing value, so each tap shows at
                // most one alert.
                if (vehicleNo1.equals("")) {
                    new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Vehicle No.!")
                            .show();
                } else if (dateSelectTv.getText().toString().trim().length() == 0) {
                    new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Date!")
                            .show();
                } else if (axle_name.equals("")) {
                    new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Axle Name!")
                            .show();
                } else if (tyre_no.equals("")) {
                    new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Tyre No.!")
                            .show();

                } else {
                    // Network is checked only after every field passes, so a missing field alerts
                    // even when offline.
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        add_tyre_to_vehicle();
                    } else {
                        new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }


                break;
        }

    }

    /**
     * Posts the chosen vehicle, tyre, axle and date, and on success reloads the vehicle's fitted
     * tyres so the recycler shows the new one.
     */
    private void add_tyre_to_vehicle() {
        // Shows the shared loading bar; the success, non-success and error paths dismiss it, a
        // parse exception does not.
        loadingBar.show("Please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapi.example/index.php/api/add_tyre_to_vehicle",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            Log.e("tyreAdd11", "" + obj);
                            String msg = obj.optString("message");
                            // Success is judged only by message "success"; get_vehicle_tyre then
                            // sends the same vehicleNo1 that was just submitted.
                            if (msg.equals("success")) {
                                Log.e("tyreAdd", "hello");
                                get_vehicle_tyre();
                                loadingBar.dismiss();
                            } else {
                                loadingBar.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request dismisses the bar and tells the user the tyre was not added.
                loadingBar.dismiss();
                new cn.pedant.SweetAlert.SweetAlertDialog(getContext())
                        .setTitleText("Alert!")
                        .setContentText("Tyre was not added, please try again")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Vehicle, tyre and axle were checked as non-empty in onClick before this request
                // was built; selectDate has held a date since setup.
                Map<String, String> params = new HashMap<>();
                params.put("vehicle_no", vehicleNo1);
                params.put("tyre_no", tyre_no);
                params.put("axle_name", axle_name);
                params.put("date", selectDate);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params123", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Turns on the back arrow with a custom arrow icon and puts a custom view with the heading "
     * ADD TYRE " in the action bar.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // Clears the title flag that setDisplayShowTitleEnabled(true) set just above, so the
        // default title is hidden and the custom view supplies the heading.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so its size comes from the MATCH_PARENT layoutParams passed to
        // setCustomView.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view_bar, null);
        TextView titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(" ADD TYRE ");
        actionBar.setCustomView(view, layoutParams);
    }
}
