/*
 * Drives a four-tab tyre screen backed by a remote API: a filterable list of all tyres, a form
 * that fits a store tyre onto a vehicle axle, a swap flow that replaces one fitted tyre through a
 * dialog, and a form that submits tread measurements for every tyre on a vehicle. Each network
 * call is a Volley multipart POST that carries the subdomain read from preferences. The string
 * field action tells the shared handlers get_vehicle_listApi, get_vehicle_tyre and get_tyresApi12
 * which tab's views to fill, so each caller sets it before sending the request. vehicleNo1 holds
 * the vehicle shared by the add, swap and measurement flows. Spinner listeners index model lists
 * that carry a placeholder row at index 0, kept in step with the spinners' string lists.
 */
package com.gartera.Fragment;

import static com.gartera.Servercommunication.NetworkAvailablity.chkStatus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gartera.Adapter.TyreAddAdapter;
import com.gartera.Adapter.TyreMasterAdapter;
import com.gartera.Adapter.TyreMeasurementAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Adapter.VehicleTyreAdapter;
import com.gartera.Adapter.swapVehicleTyreAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.Interface.SwapAlertInterface;
import com.gartera.ModelData.AxleNameModelData;
import com.gartera.ModelData.TyreAddModelData;
import com.gartera.ModelData.TyreMasterModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.ModelData.VehicleTypeModelData;
import com.gartera.R;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered in setUpUI as the click listener for the four tab headings, both date fields and the
 * three submit buttons on the fragment's own layout, so onClick dispatches on view id. The two
 * public listener fields further down are handed to the vehicle and swap adapters as callbacks.
 */
public class TyreMasterFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. setUpUI finds every child view through it, so it has to be
     * assigned before setUpUI runs.
     */
    private View view;
    private RecyclerView tyreMasterRecycler;
    /**
     * Adapter of the tyre master list. Every successful get_tyresApi replaces it, and it is null
     * until the first load, which is why the search listener wraps its filter call in a try.
     */
    private TyreMasterAdapter adapter1;
    private LoadingBar loadingBar;
    /**
     * Full tyre rows from get_tyres for the current store and status filters. get_tyresApi
     * replaces the list on every response, even when the call fails.
     */
    private ArrayList<TyreMasterModelData> tyreModelDataArrayList;
    /**
     * Store tyres for the tyre spinners, with a "Choose Tyre No" row at index 0, built alongside
     * tyreArr so that a spinner position indexes both. For example, with tyreArr ["Choose Tyre
     * No", "A", "B"], position 2 reads tyre "B". Both tyreNoSpinner and the swap dialog's
     * tyreNoAlertSpinner read it.
     */
    private ArrayList<TyreMasterModelData> tyreModelDataArrayList1;
    private ActionBar actionBar;
    private SearchView searchView;
    /**
     * tyreNoAlertSpinner belongs to the swap dialog and is reassigned each time a dialog is built.
     * The others sit on the fragment layout.
     */
    private Spinner showOnlySpinner, currentStatusSpinner, vehicleNoSpinner, axleNameSpinner, tyreNoSpinner, tyreNoAlertSpinner;
    /**
     * vehicleArr, axleNameArr and tyreArr each start with a placeholder string, and the matching
     * listener compares the selected text against that same string.
     */
    private ArrayList<String> showOnlySpinnerTypeArrayList, currentStatusArrayList, vehicleArr, axleNameArr, tyreArr;
    /**
     * Store filter sent by get_tyresApi: "" for all tyres, "1" for tyres at the store, "0" for
     * running tyres, as set by the show-only spinner.
     */
    private String store = "";
    /**
     * Status filter sent by get_tyresApi: "" for all tyres, otherwise the chosen status label
     * itself.
     */
    private String status = "";
    private Button sumitBtn, tyreAddSubmitBtn, measurementSubmitBtn;
    private TextView tyreMasterTv, addTyreTv, dateSelectTv, swappingTyreTv, SwapVehicleTv, measurementHeadingTv, measurementVehicleTv, measurementDtTv, tyreDateTimeTv, resend;
    private ImageView cancel;
    private LinearLayout tyreMaterLayout, addTyreLayout, axleDesLayout, swappingLayout111, swapDesLayout, searchLayout, tyreMeasurementLayout, measureSearchLayout;
    private RecyclerView tyreSwapRecycler1;
    private ArrayList<VehicleTypeModelData> vehicleTypeModelDataList;
    private RecyclerView swapvehicleListRecycler, measurementVehicleListRecycler;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private String vehicleId = "";
    private VehicleAdapter adapter;
    /**
     * Adapter of whichever vehicle list get_vehicle_listApi built last, swap or measurement. Both
     * the swap and measurement search views filter through this one field.
     */
    private VehicleAdapter vehicleAdapter;
    /**
     * Vehicle number of the current add, swap or measurement flow. It is set by the add-tab
     * spinner and by searchAdapterListener, and sent by get_vehicle_tyre and add_tyre_to_vehicle.
     * "" means none is chosen, and the add submit rejects that.
     */
    private String vehicleNo1 = "";
    /**
     * Axle rows parallel to axleNameArr, with a placeholder at index 0, so axleNameSpinner
     * positions index it directly.
     */
    private ArrayList<AxleNameModelData> axleNameModelDataModelDataArrayList;
    /**
     * Axle chosen on the add tab; it stays "" while the placeholder is selected.
     */
    private String axle_name = "";
    /**
     * Tyre chosen on the add tab; it stays "" while the placeholder is selected.
     */
    private String tyre_no = "";
    private TyreAddAdapter adapter2;
    private ArrayList<TyreAddModelData> tyreAddModelDataArrayList;
    private RecyclerView tyreAddRecycler, tyreAddRecycler1;
    /**
     * Reseeded with today's date each time a date picker opens, so every picker starts on today
     * rather than on the previous pick.
     */
    private int mYear, mMonth, mDay;
    private SearchView swapSearchView, measurementSearchView;
    /**
     * Add-tab date in yyyy-MM-dd form, sent by add_tyre_to_vehicle; dateSelectTv shows the same
     * day as dd-MM-yyyy.
     */
    private String selectDate;
    /**
     * One of "addTyre", "swap", "measurement" or "swapAlert". Response handlers read it when the
     * reply arrives, so it has to hold the right value before the request it steers is queued.
     */
    private String action;
    private AlertDialog.Builder alert;
    /**
     * Swap dialog currently on screen. Its cancel button closes it, and so does a successful
     * swapping_submitApi.
     */
    private AlertDialog dialog;
    /**
     * yyyy-MM-dd form of the date picked in the swap dialog. Opening a dialog resets it to today.
     */
    private String selectDateOnDialog;
    /**
     * Fields rather than locals so that swapping_submitApi can clear them after a successful swap.
     * Each new dialog reassigns them.
     */
    private EditText oldTyreOdometerEt, oldTyreReadingEt, newTyreOdometerEt, newTyreReadingEt;
    /**
     * Snapshot of the swap dialog's inputs, taken when its submit passes validation and read by
     * swapping_submitApi's getParams.
     */
    private String vehicleNoAlert,axleDescriptionAlert,dateAlert,oldTyreAlert,oldTyreOdometerAlert,oldTyreReadingAlert,tyre_no_alert,newTyreOdometerAlert,newTyreReadingAlert;
    /**
     * Null means no measurement rows are loaded for the current vehicle. The measurement submit
     * refuses to send while it is null.
     */
    private TyreMeasurementAdapter tyreMeasurementAdapter;
    private RecyclerView tyreMeasurementRecycler;
    /**
     * Rebuilt on every measurement submit with one entry per tyre row in row order, so index i of
     * each list describes the same tyre.
     */
    ArrayList<String> pmal,cmal,podometeral,codometeral,axle_nameal,tyre_noal;
    /**
     * Comma-joined forms of the lists above, read by measurement_submit's getParams.
     */
    String current,previous,current_odometer,previous_odometer,maxle_name,mtyre_no;
    /**
     * Starts as today in yyyy-MM-dd. The measurement submit overwrites it with the text of
     * measurementDtTv.
     */
    private String measurementDate;
    /**
     * Text of measurementVehicleTv captured at submit. An empty value blocks the measurement
     * request.
     */
    private String measurementVehicle = "";

    /**
     * Inflates the layout and grabs the activity's action bar, then wires the views and sets the
     * custom title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The cast assumes MainActivity hosts this fragment. Any exception here is swallowed and
        // setUpUI still runs, so setUpUI depends on view having been assigned. FLAG_TURN_SCREEN_ON
        // asks the window to turn the screen on while it is shown.
        try {
            view = inflater.inflate(R.layout.tyre_master_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        } catch (Exception e) {

        }
        // Besides wiring the views, setUpUI queues the first tyre and vehicle loads.
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Binds every view, fills the two filter spinners, seeds both dates with today, attaches the
     * spinner and search listeners, then queues the first loads if the device is online.
     */
    private void setUpUI() {
        tyreMasterRecycler = (RecyclerView) view.findViewById(R.id.tyreMasterRecycler);
        loadingBar = new LoadingBar(getContext());
        searchView = (SearchView) view.findViewById(R.id.searchView);
        tyreMasterTv = (TextView) view.findViewById(R.id.tyreMasterTv);
        addTyreTv = (TextView) view.findViewById(R.id.addTyreTv);
        tyreMaterLayout = (LinearLayout) view.findViewById(R.id.tyreMaterLayout);
        showOnlySpinner = (Spinner) view.findViewById(R.id.showOnlySpinner);
        currentStatusSpinner = (Spinner) view.findViewById(R.id.currentStatusSpinner);
        sumitBtn = (Button) view.findViewById(R.id.sumitBtn);
        vehicleNoSpinner = (Spinner) view.findViewById(R.id.vehicleNoSpinner);
        axleNameSpinner = (Spinner) view.findViewById(R.id.axleNameSpinner);
        tyreNoSpinner = (Spinner) view.findViewById(R.id.tyreNoSpinner);
        dateSelectTv = (TextView) view.findViewById(R.id.dateSelectTv);
        tyreAddSubmitBtn = (Button) view.findViewById(R.id.tyreAddSubmitBtn);
        addTyreLayout = (LinearLayout) view.findViewById(R.id.addTyreLayout);
        tyreAddRecycler1 = (RecyclerView) view.findViewById(R.id.tyreAddRecycler1);
        axleDesLayout = (LinearLayout) view.findViewById(R.id.axleDesLayout);
        swappingLayout111 = (LinearLayout) view.findViewById(R.id.swappingLayout111);
        tyreSwapRecycler1 = (RecyclerView) view.findViewById(R.id.tyreSwapRecycler1);
        swapDesLayout = (LinearLayout) view.findViewById(R.id.swapDesLayout);
        swapvehicleListRecycler = (RecyclerView) view.findViewById(R.id.swapvehicleListRecycler);
        swapSearchView = (SearchView) view.findViewById(R.id.swapSearchView);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SwapVehicleTv = (TextView) view.findViewById(R.id.SwapVehicleTv);
        swappingTyreTv = (TextView) view.findViewById(R.id.swappingTyreTv);
        measurementHeadingTv = (TextView) view.findViewById(R.id.measurementHeadingTv);
        measurementVehicleTv = (TextView) view.findViewById(R.id.measurementVehicleTv);
        tyreMeasurementLayout = (LinearLayout) view.findViewById(R.id.tyreMeasurementLayout);
        measurementSearchView = (SearchView) view.findViewById(R.id.measurementSearchView);
        measurementVehicleListRecycler = (RecyclerView) view.findViewById(R.id.measurementVehicleListRecycler);
        measureSearchLayout = (LinearLayout) view.findViewById(R.id.measureSearchLayout);
        measurementDtTv = (TextView) view.findViewById(R.id.measurementDtTv);
        tyreMeasurementRecycler = (RecyclerView) view.findViewById(R.id.tyreMeasurementRecycler);
        measurementSubmitBtn = (Button) view.findViewById(R.id.measurementSubmitBtn);

        // Every one of these routes to onClick, which tells them apart by view id.
        tyreMasterTv.setOnClickListener(this);
        addTyreTv.setOnClickListener(this);
        sumitBtn.setOnClickListener(this);
        dateSelectTv.setOnClickListener(this);
        tyreAddSubmitBtn.setOnClickListener(this);
        swappingTyreTv.setOnClickListener(this);
        SwapVehicleTv.setOnClickListener(this);
        measurementHeadingTv.setOnClickListener(this);
        measurementVehicleTv.setOnClickListener(this);
        measurementDtTv.setOnClickListener(this);
        measurementSubmitBtn.setOnClickListener(this);



        // The labels double as match keys in the listener below, so a renamed label needs its
        // branch renamed too.
        showOnlySpinnerTypeArrayList = new ArrayList<String>();
        showOnlySpinnerTypeArrayList.add("All Tyres");
        showOnlySpinnerTypeArrayList.add("Available at Store");
        showOnlySpinnerTypeArrayList.add("Running Tyres");
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, showOnlySpinnerTypeArrayList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showOnlySpinner.setAdapter(adapter2);

        showOnlySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is only stored. For example, "Running Tyres" sets store to "0", and
                // the list is reloaded with it when sumitBtn is pressed.
                Object objSelected = parent.getItemAtPosition(position);
                String title = objSelected.toString();
                if (title.equals("All Tyres")) {
                    store = "";
                } else if (title.equals("Available at Store")) {
                    store = "1";
                } else if (title.equals("Running Tyres")) {
                    store = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same match-by-label scheme as the show-only spinner, where "All Tyres" maps to an
        // empty status.
        currentStatusArrayList = new ArrayList<String>();
        currentStatusArrayList.add("All Tyres");
        currentStatusArrayList.add("NEW");
        currentStatusArrayList.add("OLD");
        currentStatusArrayList.add("RESOLE");
        currentStatusArrayList.add("SCRAP");
        currentStatusArrayList.add("SOLD");
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, currentStatusArrayList);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currentStatusSpinner.setAdapter(adapter3);

        currentStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object objSelected = parent.getItemAtPosition(position);
                String title = objSelected.toString();
                // Every other label maps to itself, so the status sent equals the text shown; only
                // "All Tyres" becomes "".
                if (title.equals("All Tyres")) {
                    status = "";
                } else if (title.equals("NEW")) {
                    status = "NEW";
                } else if (title.equals("OLD")) {
                    status = "OLD";
                } else if (title.equals("RESOLE")) {
                    status = "RESOLE";
                } else if (title.equals("SCRAP")) {
                    status = "SCRAP";
                } else if (title.equals("SOLD")) {
                    status = "SOLD";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both date fields start on today in the display form dd-MM-yyyy.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        dateSelectTv.setText(currentDate);
        measurementDtTv.setText(currentDate);

        // The request forms of the same day, in yyyy-MM-dd, used until a date is picked.
        selectDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        measurementDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter1 is null until get_tyresApi succeeds once, and the catch drops the
                // filter call in that case. Returning true marks the text change as handled.
                try {
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {
                }

                return true;
            }
        });


        // Add-tab vehicle choice. Positions line up with vehicleListModelDataArrayList because
        // that list and vehicleArr both carry the placeholder at index 0.
        vehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object objSelected = parent.getItemAtPosition(position);
                String title = objSelected.toString();
                if (title.equalsIgnoreCase("Choose vehicle")) {
                    vehicleNo1 = "";
                } else {
                    // For example, vehicleArr ["Choose vehicle", "X", "Y"] with position 1 reads
                    // the first vehicle row from the server, "X".
                    vehicleId = vehicleListModelDataArrayList.get(position).getVehicle_id().trim();
                    vehicleNo1 = vehicleListModelDataArrayList.get(position).getVehicleNo();

                    // action is set to "addTyre" first so that get_vehicle_tyre's reply fills
                    // tyreAddRecycler1. The axle and store-tyre spinners are reloaded too, which
                    // rebuilds their adapters.
                    if (chkStatus(getContext())) {
                        action = "addTyre";
                        get_vehicle_tyre();
                        get_axle();
                        get_tyresApi12();
                    } else {
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        axleNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object objSelected = parent.getItemAtPosition(position);
                String title = objSelected.toString();
                // The placeholder clears the choice, so the add submit then asks for an axle.
                if (title.equalsIgnoreCase("Choose Axle Name")) {
                    axle_name = "";
                } else {

                    // Indexes the parallel model list by the spinner position, relying on the
                    // shared placeholder at index 0.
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
                Object objSelected = parent.getItemAtPosition(position);
                String title = objSelected.toString();
                // The placeholder clears the choice, so the add submit then asks for a tyre.
                if (title.equalsIgnoreCase("Choose Tyre No")) {
                    tyre_no = "";
                } else {

                    // tyreModelDataArrayList1 is rebuilt by each get_tyresApi12 reply along with
                    // the adapter, so the positions match the list last shown.
                    tyre_no = tyreModelDataArrayList1.get(position).getTyre_no().trim();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Filters the swap vehicle list. vehicleAdapter is null before the first vehicle list is
        // built, and the catch absorbs that.
        swapSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                try {
                    vehicleAdapter.getFilter().filter(newText);

                } catch (Exception e) {
                }
                return true;
            }
        });

        // Filters through the same vehicleAdapter field as the swap search, which holds the
        // measurement list only after the measurement vehicle list was the last one built.
        measurementSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                try {
                    vehicleAdapter.getFilter().filter(newText);

                } catch (Exception e) {
                }
                return true;
            }
        });


        // Initial loads: the master list with the default filters, and the vehicle list for the
        // add-tab spinner.
        if (chkStatus(getContext())) {
            get_tyresApi();
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }

        // Fills the add-tab tyre spinner with tyres that have store "1", the same value as the
        // "Available at Store" filter.
        if (chkStatus(getContext())) {
            get_tyresApi12();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }


    }

    /**
     * Loads the master list with the current store and status filters, rebuilding
     * tyreModelDataArrayList and adapter1 from the reply. A network failure goes to requestFailed.
     */
    private void get_tyresApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_tyres", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // The list is replaced before the message is checked, so a failed reply still
                    // leaves an empty list behind.
                    tyreModelDataArrayList = new ArrayList<TyreMasterModelData>();
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // An empty result hides the recycler instead of showing an empty adapter;
                        // a non-empty one makes it visible again.
                        if (jsonArray.length() == 0) {
                            loadingBar.dismiss();
                            tyreMasterRecycler.setVisibility(View.GONE);
                        } else {
                            tyreMasterRecycler.setVisibility(View.VISIBLE);
                            // getString throws when any key is missing, so one incomplete row
                            // sends the whole reply to the catch and nothing is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String tyre_no = jsonObject1.getString("tyre_no");
                                String brand = jsonObject1.getString("brand");
                                String model = jsonObject1.getString("model");
                                String location = jsonObject1.getString("location");
                                String odometer = jsonObject1.getString("odometer");
                                String running_km = jsonObject1.getString("running_km");
                                String current_measurement = jsonObject1.getString("current_measurement");
                                String previous_measurement = jsonObject1.getString("previous_measurement");
                                String status = jsonObject1.getString("status");

                                TyreMasterModelData tyreMasterModelData = new TyreMasterModelData();
                                tyreMasterModelData.setTyre_no(tyre_no);
                                tyreMasterModelData.setBrand(brand);
                                tyreMasterModelData.setModel(model);
                                tyreMasterModelData.setLocation(location);
                                tyreMasterModelData.setOddometer(odometer);
                                tyreMasterModelData.setRunning_km(running_km);
                                tyreMasterModelData.setCurrent_measurement(current_measurement);
                                tyreMasterModelData.setPrevious_measurement(previous_measurement);
                                tyreMasterModelData.setStatus(status);

                                tyreModelDataArrayList.add(tyreMasterModelData);

                            }

                            tyreMasterRecycler.setHasFixedSize(true);
                            // A new adapter for each reply, so the search filter always acts on
                            // the latest list.
                            adapter1 = new TyreMasterAdapter(getContext(), tyreModelDataArrayList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            tyreMasterRecycler.setLayoutManager(layoutManager);
                            tyreMasterRecycler.setHorizontalScrollBarEnabled(false);
                            tyreMasterRecycler.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();

                        }
                    } else {
                        loadingBar.dismiss();
                        tyreMasterRecycler.setVisibility(View.GONE);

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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Empty tyre_no asks for all tyres matching the store and status filters.
                params.put("store", store);
                params.put("status", status);
                params.put("tyre_no", "");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));


                Log.e("params", "" + params);
                return params;

            }

        };

        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads all vehicles and fills the add-tab spinner. When action is "swap" or "measurement", it
     * also builds that tab's searchable vehicle list with searchAdapterListener as the pick
     * callback. Its error listener is empty, so a failure shows nothing.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Both lists start with the placeholder vehicle, which has an empty id, so
                    // spinner positions index the model list directly.
                    vehicleListModelDataArrayList = new ArrayList<VehicleListModelData>();
                    vehicleArr = new ArrayList<String>();
                    VehicleListModelData vehicleListModelData = new VehicleListModelData();
                    vehicleListModelData.setVehicle_id("");
                    vehicleListModelData.setVehicleNo("Choose vehicle");

                    vehicleListModelDataArrayList.add(vehicleListModelData);
                    vehicleArr.add("Choose vehicle");

                    JSONArray jsonArray = jsonObject.optJSONArray("result");

                    // Nothing is rebuilt unless the message is "success" and the result has at
                    // least one vehicle; otherwise the existing spinner adapter stays.
                    if (message.equals("success")) {
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String vehicle_id = jsonObject1.getString("vehicle_id");
                                String vehicle_no = jsonObject1.getString("vehicle_no");

                                VehicleListModelData vehicleListModelData1 = new VehicleListModelData();
                                vehicleListModelData1.setVehicle_id(vehicle_id);
                                vehicleListModelData1.setVehicleNo(vehicle_no);
                                vehicleListModelDataArrayList.add(vehicleListModelData1);
                                vehicleArr.add(vehicle_no);
                            }

                            // The spinner is filled before the action branch, so the add tab gets
                            // its vehicles whatever action holds.
                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, vehicleArr);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            vehicleNoSpinner.setAdapter(adapter3);

                            // The placeholder row is part of the list handed to VehicleAdapter, so
                            // the swap and measurement lists receive it too.
                            if (action.equals("swap")) {

                                searchLayout.setVisibility(View.VISIBLE);
                                swapvehicleListRecycler.setHasFixedSize(true);
                                vehicleAdapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                swapvehicleListRecycler.setLayoutManager(layoutManager);
                                swapvehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                swapvehicleListRecycler.setAdapter(vehicleAdapter);
                                vehicleAdapter.notifyDataSetChanged();

                            } else if (action.equals("measurement")) {

                                measureSearchLayout.setVisibility(View.VISIBLE);

                                measurementVehicleListRecycler.setHasFixedSize(true);
                                vehicleAdapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                measurementVehicleListRecycler.setLayoutManager(layoutManager);
                                measurementVehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                measurementVehicleListRecycler.setAdapter(vehicleAdapter);
                                vehicleAdapter.notifyDataSetChanged();

                            }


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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The noT2And4 flag is sent as "1" on every call.
                params.put("noT2And4", "1");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                return params;
            }

        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads tyres at the store into tyreModelDataArrayList1 and tyreArr, and refills
     * tyreNoSpinner. When action is "swapAlert", the swap dialog's spinner gets the same list as
     * well.
     */
    private void get_tyresApi12() {
        loadingBar.show("please wait");
        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_tyres", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Rebuilt before the message check, with the placeholder row always at index
                    // 0.
                    tyreModelDataArrayList1 = new ArrayList<TyreMasterModelData>();
                    tyreArr = new ArrayList<String>();
                    TyreMasterModelData vehicleListModelData = new TyreMasterModelData();
                    vehicleListModelData.setTyre_no("Choose Tyre No");
                    tyreModelDataArrayList1.add(vehicleListModelData);
                    tyreArr.add("Choose Tyre No");

                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length() == 0) {
                            loadingBar.dismiss();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String tyre_no = jsonObject1.getString("tyre_no");
                                TyreMasterModelData vehicleListModelData1 = new TyreMasterModelData();
                                vehicleListModelData1.setTyre_no(tyre_no);

                                tyreModelDataArrayList1.add(vehicleListModelData1);
                                tyreArr.add(tyre_no);

                            }

                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, tyreArr);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            tyreNoSpinner.setAdapter(adapter3);

                            // The dialog spinner gets its own ArrayAdapter over the same tyreArr,
                            // so its positions index tyreModelDataArrayList1 just as the add-tab
                            // spinner's do.
                            if (action.equals("swapAlert")) {

                                ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, tyreArr);
                                adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                tyreNoAlertSpinner.setAdapter(adapter4);

                            }

                        }
                    } else {
                        loadingBar.dismiss();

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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Fixed filters: store "1", every status, every tyre number, regardless of the
                // master-list spinners.
                params.put("store", "1");
                params.put("status", "");
                params.put("tyre_no", "");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };

        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Loads the axle names into axleNameSpinner behind the "Choose Axle Name" placeholder. Its
     * error listener is empty, so a failure shows nothing.
     */
    private void get_axle() {


        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_axle", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Rebuilt before the message check, so an empty or failed reply leaves only
                    // the placeholder here, while the spinner keeps its previous adapter.
                    axleNameModelDataModelDataArrayList = new ArrayList<AxleNameModelData>();
                    axleNameArr = new ArrayList<String>();
                    AxleNameModelData vehicleListModelData = new AxleNameModelData();
                    vehicleListModelData.setAxle_id("");
                    vehicleListModelData.setAxle_name("Choose Axle Name");

                    axleNameModelDataModelDataArrayList.add(vehicleListModelData);
                    axleNameArr.add("Choose Axle Name");

                    if (message.equals("success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length() == 0) {
                            loadingBar.dismiss();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String axle_id = jsonObject1.getString("axle_id");
                                String axle_name = jsonObject1.getString("axle_name");

                                AxleNameModelData vehicleListModelData1 = new AxleNameModelData();
                                vehicleListModelData1.setAxle_id(axle_id);
                                vehicleListModelData1.setAxle_name(axle_name);

                                axleNameModelDataModelDataArrayList.add(vehicleListModelData1);
                                axleNameArr.add(axle_name);

                            }

                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, axleNameArr);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            axleNameSpinner.setAdapter(adapter3);

                        }
                    } else {
                        loadingBar.dismiss();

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
                Map<String, String> params = new HashMap<String, String>();
                // Only the subdomain is sent, so the axle list does not depend on the chosen
                // vehicle.
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };

        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Loads the tyres fitted to vehicleNo1 and shows them in the recycler of the tab named by
     * action: the plain list for "addTyre", swappable rows for "swap", and editable measurement
     * rows for "measurement". The add, swap and measurement submits all call it again on success
     * to refresh their tab.
     */
    private void get_vehicle_tyre() {
        loadingBar.show("please wait");
        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_vehicle_tyre", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // A fresh list on every reply, so an adapter built from an earlier reply keeps
                    // the rows it was built with.
                    vehicleTypeModelDataList =new ArrayList<VehicleTypeModelData>();
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // With no tyres, all three result areas are hidden, whichever tab asked.
                        if (jsonArray.length() == 0) {
                            loadingBar.dismiss();
                            axleDesLayout.setVisibility(View.GONE);
                            tyreSwapRecycler1.setVisibility(View.GONE);
                            tyreMeasurementRecycler.setVisibility(View.GONE);
                        } else {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String tyre_id = jsonObject1.getString("tyre_id");
                                String tyre_no = jsonObject1.getString("tyre_no");
                                Log.e("tyre_no",tyre_no);
                                String brand = jsonObject1.getString("brand");
                                String model = jsonObject1.getString("model");
                                String location = jsonObject1.getString("location");
                                String odometer = jsonObject1.getString("odometer");
                                String running_km = jsonObject1.getString("running_km");
                                String current_measurement = jsonObject1.getString("current_measurement");
                                String previous_measurement = jsonObject1.getString("previous_measurement");
                                String status = jsonObject1.getString("status");
                                String store = jsonObject1.getString("store");
                                String date = jsonObject1.getString("date");
                                String vehicle_no = jsonObject1.getString("vehicle_no");
                                String axle_name = jsonObject1.getString("axle_name");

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

                            // The add tab only makes axleDesLayout visible; the recycler itself is
                            // not toggled here.
                            if (action.equals("addTyre")) {

                                axleDesLayout.setVisibility(View.VISIBLE);

                                tyreAddRecycler1.setHasFixedSize(true);
                                VehicleTyreAdapter adapter3 = new VehicleTyreAdapter(getContext(), vehicleTypeModelDataList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                tyreAddRecycler1.setLayoutManager(layoutManager);
                                tyreAddRecycler1.setHorizontalScrollBarEnabled(false);
                                tyreAddRecycler1.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();


                            } else if (action.equals("swap")) {

                                // Each swap row reports taps to swapAlertInterface, which opens
                                // the swap dialog for that tyre.
                                tyreSwapRecycler1.setVisibility(View.VISIBLE);

                                tyreSwapRecycler1.setHasFixedSize(true);
                                swapVehicleTyreAdapter adapter4 = new swapVehicleTyreAdapter(getContext(), vehicleTypeModelDataList, swapAlertInterface);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                tyreSwapRecycler1.setLayoutManager(layoutManager);
                                tyreSwapRecycler1.setHorizontalScrollBarEnabled(false);
                                tyreSwapRecycler1.setAdapter(adapter4);
                                adapter4.notifyDataSetChanged();

                            } else if (action.equals("measurement")) {

                                // Creating the adapter here is what makes tyreMeasurementAdapter
                                // non-null, which the measurement submit needs before it will
                                // send.
                                tyreMeasurementRecycler.setVisibility(View.VISIBLE);

                                tyreMeasurementRecycler.setHasFixedSize(true);
                                tyreMeasurementAdapter = new TyreMeasurementAdapter(getContext(), vehicleTypeModelDataList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                tyreMeasurementRecycler.setLayoutManager(layoutManager);
                                tyreMeasurementRecycler.setHorizontalScrollBarEnabled(false);
                                tyreMeasurementRecycler.setAdapter(tyreMeasurementAdapter);
                                tyreMeasurementAdapter.notifyDataSetChanged();

                            }

                        }
                    } else {
                        // A non-success message hides the same areas as an empty result.
                        axleDesLayout.setVisibility(View.GONE);
                        loadingBar.dismiss();
                        tyreSwapRecycler1.setVisibility(View.GONE);
                        tyreMeasurementRecycler.setVisibility(View.GONE);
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sends only the vehicle number; an empty vehicleNo1 is passed through as is.
                params.put("vehicle_no", vehicleNo1);
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };

        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Fits the chosen store tyre onto the chosen axle of vehicleNo1 on selectDate. On success it
     * reloads the vehicle's tyres into the add tab.
     */
    private void add_tyre_to_vehicle() {
        loadingBar.show("please wait");

        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST,"https://www.fleetportal.example/index.php/api/add_tyre_to_vehicle",new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");

                    // action is reset to "addTyre" before the reload so that the reply fills the
                    // add-tab recycler even if another flow changed action meanwhile.
                    if(message.equals("success")){
                        action = "addTyre";
                        get_vehicle_tyre();
                        loadingBar.dismiss();
                    }else{
                        loadingBar.dismiss();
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
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each value has been checked as non-empty in onClick before this request is
                // queued.
                params.put("vehicle_no", vehicleNo1);
                params.put("tyre_no", tyre_no);
                params.put("axle_name", axle_name);
                params.put("date", selectDate);
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Replaces the title with a custom view reading " TYRE " that spans the whole bar.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, 0x00000008);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT
        );
        LayoutInflater flater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the MATCH_PARENT params passed to setCustomView decide
        // its size.
        View view = flater.inflate(R.layout.title_view_bar, null);
        TextView textView = (TextView) view.findViewById(R.id.titleTV);
        textView.setText(" TYRE ");
        actionBar.setCustomView(view, lp1);
    }

    /**
     * The tab cases show one of four layouts and mark the chosen heading in red, #fc1b08, with the
     * others in black. The remaining cases handle date pickers and submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only switches views; the master list is reloaded by sumitBtn, not by opening the
            // tab.
            case R.id.tyreMasterTv:
                tyreMaterLayout.setVisibility(View.VISIBLE);
                addTyreLayout.setVisibility(View.GONE);
                swappingLayout111.setVisibility(View.GONE);
                tyreMeasurementLayout.setVisibility(View.GONE);
                tyreMasterTv.setTextColor(Color.parseColor("#fc1b08"));
                addTyreTv.setTextColor(Color.parseColor("#000000"));
                swappingTyreTv.setTextColor(Color.parseColor("#000000"));
                measurementHeadingTv.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.addTyreTv:
                tyreMaterLayout.setVisibility(View.GONE);
                addTyreLayout.setVisibility(View.VISIBLE);
                swappingLayout111.setVisibility(View.GONE);
                tyreMeasurementLayout.setVisibility(View.GONE);
                tyreMasterTv.setTextColor(Color.parseColor("#000000"));
                addTyreTv.setTextColor(Color.parseColor("#fc1b08"));
                swappingTyreTv.setTextColor(Color.parseColor("#000000"));
                measurementHeadingTv.setTextColor(Color.parseColor("#000000"));
                // Opening the add tab reloads the axle and store-tyre spinners, so tyres fitted
                // elsewhere since the last load drop out of the choice.
                if (chkStatus(getContext())) {
                    get_axle();
                    get_tyresApi12();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;

            case R.id.dateSelectTv:
                // Each opening starts the picker on today, not on the previously picked date.
                final Calendar cal1 = Calendar.getInstance();
                mYear = cal1.get(Calendar.YEAR);
                mMonth = cal1.get(Calendar.MONTH);
                mDay = cal1.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at 0, hence the +1. For example, day 5
                                // of month index 2 in year Y gives fmont "03" and fday "05", shown
                                // as "05-03-Y" and stored as "Y-03-05".
                                int mont = monthOfYear + 1;
                                String fmont = "" + mont;
                                String fday = "" + dayOfMonth;
                                if (mont < 10) {
                                    fmont = "0" + fmont;
                                }
                                if (dayOfMonth < 10) {
                                    fday = "0" + dayOfMonth;
                                }

                                dateSelectTv.setText(fday + "-" + fmont + "-" + year);
                                selectDate = year + "-" + fmont + "-" + fday;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;

            // Reloads the master list using whatever store and status the two spinners last set.
            case R.id.sumitBtn:
                if (chkStatus(getContext())) {
                    get_tyresApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }

                break;

            case R.id.tyreAddSubmitBtn:
                // Checks run in order and only the first failing one is reported. The date text is
                // filled with today during setup, so the date check passes unless that text was
                // cleared.
                if (vehicleNo1.equals("")) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Vehicle No.!").show();
                } else if (dateSelectTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Date!").show();
                } else if (axle_name.equals("")) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Axle Name!").show();
                } else if (tyre_no.equals("")) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Tyre No.!").show();
                } else {
                    if (chkStatus(getContext())) {
                        add_tyre_to_vehicle();
                    } else {
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                    }

                }
                break;

            // Also hides the vehicle search list, so the swap tab opens on its vehicle field until
            // that field is tapped.
            case R.id.swappingTyreTv:
                swappingLayout111.setVisibility(View.VISIBLE);
                tyreMaterLayout.setVisibility(View.GONE);
                addTyreLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                tyreMeasurementLayout.setVisibility(View.GONE);
                tyreMasterTv.setTextColor(Color.parseColor("#000000"));
                addTyreTv.setTextColor(Color.parseColor("#000000"));
                swappingTyreTv.setTextColor(Color.parseColor("#fc1b08"));
                measurementHeadingTv.setTextColor(Color.parseColor("#000000"));
                break;

            // action is set to "swap" before the list request so that get_vehicle_listApi builds
            // the swap search list and later picks route to the swap branch.
            case R.id.SwapVehicleTv:
                searchLayout.setVisibility(View.VISIBLE);
                if (chkStatus(getContext())) {
                    action = "swap";
                    get_vehicle_listApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;

            // Hides both the swap search list and the other tabs' layouts; the measurement search
            // list appears only after measurementVehicleTv is tapped.
            case R.id.measurementHeadingTv:
                swappingLayout111.setVisibility(View.GONE);
                tyreMaterLayout.setVisibility(View.GONE);
                addTyreLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                tyreMeasurementLayout.setVisibility(View.VISIBLE);
                tyreMasterTv.setTextColor(Color.parseColor("#000000"));
                addTyreTv.setTextColor(Color.parseColor("#000000"));
                swappingTyreTv.setTextColor(Color.parseColor("#000000"));
                measurementHeadingTv.setTextColor(Color.parseColor("#fc1b08"));


                break;

            // action "measurement" steers the vehicle list into the measurement recycler and the
            // later pick into the measurement branch.
            case R.id.measurementVehicleTv:
                measureSearchLayout.setVisibility(View.VISIBLE);
                if (chkStatus(getContext())) {
                    action = "measurement";
                    get_vehicle_listApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;

            // Unlike the add-tab picker, this one sets only the visible text; the submit reads the
            // date back from measurementDtTv.
            case R.id.measurementDtTv:
                final Calendar cal2 = Calendar.getInstance();
                mYear = cal2.get(Calendar.YEAR);
                mMonth = cal2.get(Calendar.MONTH);
                mDay = cal2.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog2 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The same padding as the add-tab picker: a one-digit month or day
                                // gets a leading zero.
                                int mont = monthOfYear + 1;
                                String fmont = "" + mont;
                                String fday = "" + dayOfMonth;
                                if (mont < 10) {
                                    fmont = "0" + fmont;
                                }
                                if (dayOfMonth < 10) {
                                    fday = "0" + dayOfMonth;
                                }

                                measurementDtTv.setText(fday + "-" + fmont + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog2.show();

                break;

            // Rebuilds all six per-row lists so that entries from an earlier submit never carry
            // over.
            case R.id.measurementSubmitBtn:
                pmal = new ArrayList<String>();
                cmal = new ArrayList<String>();
                podometeral = new ArrayList<String>();
                codometeral = new ArrayList<String>();
                axle_nameal = new ArrayList<String>();
                tyre_noal = new ArrayList<String>();

                // Both values are taken from the on-screen text at submit time, not from fields
                // set by the pickers.
                measurementDate = measurementDtTv.getText().toString().trim();
                measurementVehicle = measurementVehicleTv.getText().toString();
                // previous still holds the joined value of the last submit here, since it is
                // reassigned only further down.
                Log.e("Tester111",""+previous);

                if (measurementVehicle.equals("")) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Vehicle No.!").show();
                }  else if (measurementDtTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Date!").show();
                } else if (tyreMeasurementAdapter == null) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("No tyres found for this vehicle!").show();
                } else {
                    if (chkStatus(getContext())) {
                        // Rows come from the adapter, so values typed into measurement rows reach
                        // the request through these model objects.
                        List<VehicleTypeModelData> tyreRows = tyreMeasurementAdapter.getTyreRows();
                        for (int i=0; i<tyreRows.size(); i++) {
                            VehicleTypeModelData vehicleTypeModelData= tyreRows.get(i);
                            // This fragment never sets current_measurement1 or c_oddometer itself;
                            // get_vehicle_tyre fills only the server fields, so these current
                            // values come from the adapter's rows.
                            String current_measurement = vehicleTypeModelData.getCurrent_measurement1();
                            String previous_measurement = vehicleTypeModelData.getPrevious_measurement();
                            String current_odometer = vehicleTypeModelData.getC_oddometer();
                            String previous_odometer = vehicleTypeModelData.getOddometer();
                            String axle_name = vehicleTypeModelData.getAxle_name();
                            String tyre_no = vehicleTypeModelData.getTyre_no();
                            pmal.add(previous_measurement);
                            cmal.add(current_measurement);
                            podometeral.add(previous_odometer);
                            codometeral.add(current_odometer);
                            axle_nameal.add(axle_name);
                            tyre_noal.add(tyre_no);
                        }

                        // comma-separated values of every tyre row, sent as one request
                        maxle_name = TextUtils.join(",",axle_nameal);
                        mtyre_no = TextUtils.join(",",tyre_noal);
                        // For example, two rows with previous readings "8" and "7" give previous
                        // "8,7", matching the tyre order in mtyre_no.
                        previous = TextUtils.join(",", pmal);
                        current = TextUtils.join(",", cmal);
                        previous_odometer = TextUtils.join(",", podometeral);
                        current_odometer = TextUtils.join(",", codometeral);

                        // Sent only after all six joined strings are assigned, because the
                        // request's getParams reads those fields.
                        measurement_submit();
                    } else {
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                    }
                }
                break;
        }

    }

    /**
     * Sends the swap captured from the dialog: the old tyre's odometer and reading and the new
     * tyre's number, odometer and reading on the same vehicle axle. On success it closes the
     * dialog and reloads the swap tab.
     */
    private void swapping_submitApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/swapping_submit", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");

                    // The dialog's edit texts are cleared before the swap list reload, which runs
                    // with action set back to "swap".
                    if (message.equals("success")) {
                        dialog.dismiss();
                        dialog.cancel();
                        oldTyreOdometerEt.setText("");
                        oldTyreReadingEt.setText("");
                        newTyreReadingEt.setText("");
                        newTyreOdometerEt.setText("");
                        action = "swap";
                        get_vehicle_tyre();
                        loadingBar.dismiss();
                    } else {
                        loadingBar.dismiss();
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each value was snapshotted from the dialog when its submit passed validation, so
                // edits made after pressing submit are not sent.
                params.put("vehicle_no", vehicleNoAlert);
                params.put("axle_name", axleDescriptionAlert);
                params.put("date", dateAlert);
                params.put("old_tyre_no", oldTyreAlert);
                params.put("old_odometer", oldTyreOdometerAlert);
                params.put("old_current", oldTyreReadingAlert);
                params.put("new_tyre_no", tyre_no_alert);
                params.put("new_odometer", newTyreOdometerAlert);
                params.put("new_current", newTyreReadingAlert);




                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Callback given to both VehicleAdapter lists. A picked vehicle becomes vehicleNo1, and its
     * tyres load into the tab named by action.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {


        @Override
        public void onContactSelected(VehicleListModelData contact) {

            vehicleNo1 = contact.getVehicleNo();

            // If action holds any other value, such as "swapAlert" while a swap dialog has changed
            // it, the pick only sets vehicleNo1.
            if (action.equals("measurement")) {
                measurementVehicleTv.setText(vehicleNo1);
                // Cleared before the reload so that the submit stays blocked until this vehicle's
                // rows have arrived.
                tyreMeasurementAdapter = null;
                measureSearchLayout.setVisibility(View.GONE);
                if (chkStatus(getContext())) {
                    action = "measurement";
                    get_vehicle_tyre();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }

            } else if (action.equals("swap")) {
                SwapVehicleTv.setText(vehicleNo1);
                searchLayout.setVisibility(View.GONE);
                if (chkStatus(getContext())) {
                    action = "swap";
                    get_vehicle_tyre();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }

            }
        }
    };

    /**
     * Called by swap rows. Builds a non-cancelable dialog prefilled with the row's vehicle, axle
     * and old tyre, loads store tyres for the replacement spinner, and on a valid submit hands the
     * values to swapping_submitApi.
     */
    public SwapAlertInterface swapAlertInterface = new SwapAlertInterface() {
        @Override
        public void onContactSelected(VehicleTypeModelData vehicleTypeModelData) {
            String vno = vehicleTypeModelData.getVehicle_no();
            String description = vehicleTypeModelData.getAxle_name();
            String oldtyre = vehicleTypeModelData.getTyre_no();

            // A new view per tap, so the field references below always point at the dialog being
            // shown.
            View mView = getLayoutInflater().inflate(R.layout.swap_alert_dialog, null);
            final TextView vehicleNoAlertTv = (TextView) mView.findViewById(R.id.vehicleNoAlertTv);
            final TextView axleDescriptionAlertTv = (TextView) mView.findViewById(R.id.axleDescriptionAlertTv);
            final TextView dateTv = (TextView) mView.findViewById(R.id.dateTv);
            final TextView oldTyreTv = (TextView) mView.findViewById(R.id.oldTyreTv);
            oldTyreOdometerEt = (EditText) mView.findViewById(R.id.oldTyreOdometerEt);
            oldTyreReadingEt = (EditText) mView.findViewById(R.id.oldTyreReadingEt);
            // Searched inside the dialog view, so this is the dialog's own spinner even though its
            // id matches the add-tab spinner.
            tyreNoAlertSpinner = (Spinner) mView.findViewById(R.id.tyreNoSpinner);
            newTyreOdometerEt = (EditText) mView.findViewById(R.id.newTyreOdometerEt);
            newTyreReadingEt = (EditText) mView.findViewById(R.id.newTyreReadingEt);
            Button swapAlertSubmitBtn = (Button) mView.findViewById(R.id.swapAlertSubmitBtn);

            Button swapAlertCancelBtn = (Button) mView.findViewById(R.id.swapAlertCancelBtn);
            // dialog is assigned further down before it is shown, so it is set by the time this
            // button can be pressed.
            swapAlertCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });

            vehicleNoAlertTv.setText(vno);
            axleDescriptionAlertTv.setText(description);

            oldTyreTv.setText(oldtyre);
            dateTv.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

            // Reset to today for each new dialog; the picker below overwrites it.
            selectDateOnDialog = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            dateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cal3 = Calendar.getInstance();
                    mYear = cal3.get(Calendar.YEAR);
                    mMonth = cal3.get(Calendar.MONTH);
                    mDay = cal3.get(Calendar.DAY_OF_MONTH);


                    DatePickerDialog datePickerDialog3 = new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    int mont = monthOfYear + 1;
                                    String fmont = "" + mont;
                                    String fday = "" + dayOfMonth;
                                    if (mont < 10) {
                                        fmont = "0" + fmont;
                                    }
                                    if (dayOfMonth < 10) {
                                        fday = "0" + dayOfMonth;
                                    }

                                    dateTv.setText(fday + "-" + fmont + "-" + year);
                                    selectDateOnDialog = year + "-" + fmont + "-" + fday;

                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog3.show();
                }
            });

            // Cleared so that a tyre picked in an earlier dialog does not carry over and pass
            // validation.
            tyre_no_alert = "";
            // Set before get_tyresApi12 so that its reply also fills tyreNoAlertSpinner. The
            // add-tab spinner is refilled by the same reply.
            action = "swapAlert";
            get_tyresApi12();

            tyreNoAlertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object objSelected = parent.getItemAtPosition(position);
                    String title = objSelected.toString();
                    if (title.equalsIgnoreCase("Choose Tyre No")){
                        tyre_no_alert="";

                    }else{
                        // Positions index tyreModelDataArrayList1 because the dialog spinner's
                        // adapter is built from tyreArr, which has the same placeholder at index
                        // 0.
                        tyre_no_alert = tyreModelDataArrayList1.get(position).getTyre_no().trim();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Checks run in order and the first empty field is reported; the old-tyre, vehicle and
            // axle texts are prefilled from the row and so only fail if that row had empty values.
            swapAlertSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vehicleNoAlertTv.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Enter Vehicle No").show();
                    }else if(axleDescriptionAlertTv.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Enter Axle Name!").show();
                    }else if(dateTv.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please Select Date!").show();
                    }else if(oldTyreTv.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter Old Tyre No").show();
                    }else if(oldTyreOdometerEt.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter Old Tyre Odometer").show();
                    }else if(oldTyreReadingEt.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter Old Tyre Reading").show();
                    }else if(tyre_no_alert.equals("")){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please select Tyre No").show();
                    }else if(newTyreOdometerEt.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter New Tyre Odometer").show();
                    }else if(newTyreReadingEt.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter New Tyre Reading").show();
                    } else{
                        if (chkStatus(getContext())) {
                            // The snapshot is taken only once every check has passed and the
                            // device is online, just before the request is queued.
                            vehicleNoAlert = vehicleNoAlertTv.getText().toString().trim();
                            axleDescriptionAlert = axleDescriptionAlertTv.getText().toString().trim();
                            dateAlert = dateTv.getText().toString().trim();
                            oldTyreAlert = oldTyreTv.getText().toString().trim();
                            oldTyreOdometerAlert = oldTyreOdometerEt.getText().toString().trim();
                            oldTyreReadingAlert = oldTyreReadingEt.getText().toString().trim();
                            newTyreReadingAlert = newTyreReadingEt.getText().toString().trim();
                            newTyreOdometerAlert = newTyreOdometerEt.getText().toString().trim();

                            swapping_submitApi();
                        } else {
                            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                        }
                    }
                }
            });


            // Not cancelable, so the dialog closes only through its cancel button or a successful
            // swap.
            alert = new AlertDialog.Builder(getContext());
            alert.setView(mView);
            alert.setCancelable(false);
            dialog = alert.create();
            dialog.show();
        }
    };

    /**
     * Sends one measurement request for the whole vehicle, with every per-tyre field as a
     * comma-joined string. On success it reloads the measurement rows.
     */
    private void measurement_submit() {

        loadingBar.show("please wait");

        VolleyMultipartRequest jsonObjectRequest = new VolleyMultipartRequest(Request.Method.POST,"https://www.fleetportal.example/index.php/api/measurement_submit",new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");

                    // The reload builds a new TyreMeasurementAdapter from fresh server rows, so
                    // the values typed for this submit are replaced by what the server returns.
                    if(message.equals("success")){
                        action = "measurement";
                        get_vehicle_tyre();
                        loadingBar.dismiss();
                    }else{
                        loadingBar.dismiss();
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
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Vehicle and date are the texts captured at submit; the joined fields line up by
                // position, one entry per tyre.
                params.put("vehicle_no", measurementVehicle);
                params.put("date", measurementDate);
                params.put("tyre_no", mtyre_no);
                params.put("axle_name", maxle_name);
                params.put("previous", previous);
                params.put("current", current);
                params.put("previous_odometer", previous_odometer);
                params.put("current_odometer", current_odometer);
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);
                return params;

            }

        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    /** A request that failed on the network or the server: the loading bar goes and an alert says so. */
    private void requestFailed() {
        // Used by every error listener except those of get_vehicle_listApi and get_axle, which
        // leave their failures silent.
        loadingBar.dismiss();
        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Something went wrong, please try again").show();
    }
}
