/*
 * Runs a coal challan entry screen: one request loads orders, fuel parties, permits, supervisors,
 * vehicles and drivers, watchers derive net weight and diesel amount, and the challan is posted.
 * Choosing an order sends a second request that fills that order's challan and permit numbers.
 * Volley callbacks rebuild lists and adapters held in fields, while panels, dialogs and watchers
 * write choices into member strings and views. On submit, onClick checks the views in a fixed
 * order, then copies their text into member strings before starting Create_Challan_API, whose
 * onPreExecute reads them. A successful reply clears part of the form and opens the returned link.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TimePicker;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.AdvanceIssueAdapter;
import com.gartera.Adapter.DriverAdapter;
import com.gartera.Adapter.FuelStationAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.Interface.SearchAdapterListener1;
import com.gartera.ModelData.AdvanceIssueModelData;
import com.gartera.ModelData.DoListModelData;
import com.gartera.ModelData.DriverModelData;
import com.gartera.ModelData.FuelStationModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.RecyclerViewOnClickListener;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick, switched on view id, serves every view that SetUpUi registers with
 * setOnClickListener(this), including the submit button and the time field.
 */
public class CoalChallanFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ActionBar actionBar;
    /**
     * Replaced by a new list on each vehicle or challan-form response, so adapters built earlier
     * keep a reference to the old list.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ArrayList<DriverModelData> driverModelDataArrayList;
    private RecyclerView vehicleRecycler, driverListRecycler, addIssueByListRecycler, fuelStationListRecycler;
    private SearchView searchView, searchView1;
    private VehicleAdapter adapter;
    private DriverAdapter adapter1;
    private AdvanceIssueAdapter adapter2;
    private ArrayList<DoListModelData> doListModelDataArrayList;
    /**
     * String lists built in step with the model lists; doArr and permiNoArr back the spinners, so
     * a spinner position also indexes the matching model list.
     */
    private ArrayList<String> doArr, vehicleArr, driverArr, advanceIssueArr, fuelStationArr, permiNoArr;
    private LinearLayout searchLayout, searchLayout1, searchLayout2, searchLayout3;
    private TextView SelectVehicleTv, dateSelectTv, driverNameTv, advanceIssuTv, addIssueByTv, netWeightEt, addVehicleTv, addDriverTv, addNewFuelStationTv;
    private EditText grossWeightEt, tareWeightEt, receivedWeightEt, invoiceAmountEt, cashAdEt
            , dieselRateEt, fuelSlipEt, dieselQtyEt, dieselAmountEt, mobileEt, gatePassNoEt;
    private TextView challanEt, noneTv, fuelStationTv, permitOtyTv;
    private Button challanSubmitBtn;
    private LoadingBar loadingBar;
    /**
     * Most of these strings are filled from the views only when submit passes validation, because
     * Create_Challan_API reads them rather than the views. order_no stays "" until an order is
     * picked, and submit refuses to proceed while it is empty.
     */
    private String driverName1 = "", permit = "", challan = "", grossWeight = "", formattedDate, format,
            tareWeight = "", netWeight = "", receivedWeight = "", invoiceAmount = "", cashAd = "", dieselRate = "",
            fuelSlip = "", dieselQty = "", dieselAmount = "", vehicle_no = "", driver_id, tpDate, mobile = "", order_no = "", balance_qty, fuelStation
            , fuel_party = "", advance_issue_by = "", gatepass_no = "";
    private ImageView vehicleSearchCancleIv, driverSearchCancleIv, fuelStationCancleIv, advanceIssueSearchCancleIv;
    private Spinner doNoSpinner, advanceIssueSpinner, fuelStationSpinner, poNoSpinner;

    /**
     * Set to today's date each time the date field is tapped, and used only as the date picker's
     * starting value.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;

    /**
     * Holds gross minus tare from the most recent successful watcher calculation; submit compares
     * this value, not the net weight text, with the balance quantity.
     */
    private double running_count;

    /**
     * Indexed directly by touch positions in fuelStationListRecycler, so it must stay in the order
     * the adapter was built from.
     */
    private ArrayList<FuelStationModelData> fuelStationModelDataArrayList;

    /**
     * Indexed by touch positions in addIssueByListRecycler; its adapter is built from this same
     * list, so positions line up.
     */
    private ArrayList<AdvanceIssueModelData> advanceIssueModelDataArrayList;
    private EditText tpTimeTv;
    /**
     * Shows the balance quantity of the chosen order; the weight watchers and submit parse its
     * text as a double to cap net weight.
     */
    private TextView balanceQtyTv;


    /**
     * Inflates the form, sets up the custom action bar and wires the UI. setupActionBar and
     * SetUpUi run after the try block, so both depend on view and actionBar having been set inside
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            view = inflater.inflate(R.layout.coal_challan_fragment1, container, false);
            // The cast assumes the host is MainActivity, whose support action bar setupActionBar
            // then configures.
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Asks the window to turn the screen on while this form is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }

        setupActionBar();

        SetUpUi();

        return view;

    }


    /**
     * Looks up every widget, registers click, text and selection listeners, seeds the date and
     * time fields, and starts the initial challan-form load. Listeners must be attached before
     * get_do_listApi returns, since its adapters trigger selection and touch callbacks that rely
     * on them.
     */
    public void SetUpUi() {
        // Shown at submit and dismissed in Create_Challan_API.onPostExecute.
        loadingBar =  new LoadingBar(getContext());
        searchView = (SearchView) view.findViewById(R.id.searchView);
        vehicleRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv);


        searchView1 = (SearchView) view.findViewById(R.id.searchView1);
        driverListRecycler = (RecyclerView) view.findViewById(R.id.driverListRecycler);
        searchLayout1 = (LinearLayout) view.findViewById(R.id.searchLayout1);
        driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);

        dateSelectTv = (TextView) view.findViewById(R.id.dateSelectTv);

        searchLayout2 = (LinearLayout) view.findViewById(R.id.searchLayout2);
        advanceIssuTv = (TextView) view.findViewById(R.id.advanceIssuTv);
        addIssueByTv = (TextView) view.findViewById(R.id.addIssueByTv);
        addIssueByListRecycler = (RecyclerView) view.findViewById(R.id.addIssueByListRecycler);
        advanceIssueSearchCancleIv = (ImageView) view.findViewById(R.id.advanceIssueSearchCancleIv);

        permitOtyTv = (TextView) view.findViewById(R.id.permitOtyTv);
        gatePassNoEt = (EditText) view.findViewById(R.id.gatePassNoEt);

        fuelStationTv = (TextView) view.findViewById(R.id.fuelStationTv); //Fuel Party
        addNewFuelStationTv = (TextView) view.findViewById(R.id.addNewFuelStationTv);
        searchLayout3 = (LinearLayout) view.findViewById(R.id.searchLayout3);
        fuelStationCancleIv = (ImageView) view.findViewById(R.id.fuelStationCancleIv);

        // tpTimeTv is an EditText but acts as a button: tapping it opens the time picker through
        // onClick.
        tpTimeTv = (EditText) view.findViewById(R.id.tpTimeTv);
        tpTimeTv.setOnClickListener(this);

        Calendar cal = Calendar.getInstance();
        // formattedDate keeps the 24-hour form with seconds and is what gets sent as tp_time
        // unless the user picks a time later.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        formattedDate = simpleDateFormat2.format(cal.getTime());
        Log.e("formattedDate",formattedDate);

        // The visible time uses a 12-hour clock with an AM/PM marker, so the shown text and the
        // value sent can differ in form for the same instant.
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm:ss a");
        String formattedDate1 = simpleDateFormat3.format(cal.getTime());
        Log.e("formattedDate",formattedDate1);
        tpTimeTv.setText(formattedDate1);

        fuelStationTv.setOnClickListener(this);
        addNewFuelStationTv.setOnClickListener(this);
        fuelStationCancleIv.setOnClickListener(this);
        fuelStationListRecycler = (RecyclerView) view.findViewById(R.id.fuelStationListRecycler);
        noneTv = (TextView) view.findViewById(R.id.noneTv);
        noneTv.setOnClickListener(this);

        SelectVehicleTv.setOnClickListener(this);
        driverNameTv.setOnClickListener(this);
        dateSelectTv.setOnClickListener(this);
        advanceIssuTv.setOnClickListener(this);
        addIssueByTv.setOnClickListener(this);

        challanEt = (TextView) view.findViewById(R.id.challanEt);
        grossWeightEt = (EditText) view.findViewById(R.id.grossWeightEt);
        tareWeightEt = (EditText) view.findViewById(R.id.tareWeightEt);
        netWeightEt = (TextView) view.findViewById(R.id.netWeightEt);
        receivedWeightEt = (EditText) view.findViewById(R.id.receivedWeightEt);

        invoiceAmountEt = (EditText) view.findViewById(R.id.invoiceAmountEt);
        cashAdEt = (EditText) view.findViewById(R.id.cashAdEt);
        fuelSlipEt = (EditText) view.findViewById(R.id.fuelSlipEt);
        dieselQtyEt = (EditText) view.findViewById(R.id.dieselQtyEt);
        dieselRateEt = (EditText) view.findViewById(R.id.dieselRateEt);
        dieselAmountEt = (EditText) view.findViewById(R.id.dieselAmountEt);
        mobileEt = (EditText) view.findViewById(R.id.mobileEt);
        balanceQtyTv = (TextView) view.findViewById(R.id.balanceQtyTv);

        vehicleSearchCancleIv = (ImageView) view.findViewById(R.id.vehicleSearchCancleIv);
        driverSearchCancleIv = (ImageView) view.findViewById(R.id.driverSearchCancleIv);
        doNoSpinner = (Spinner) view.findViewById(R.id.doNoSpinner);
        advanceIssueSpinner = (Spinner) view.findViewById(R.id.advanceIssueSpinner);
        fuelStationSpinner = (Spinner) view.findViewById(R.id.fuelStationSpinner);
        poNoSpinner = (Spinner) view.findViewById(R.id.poNoSpinner);
        challanSubmitBtn = (Button) view.findViewById(R.id.challanSubmitBtn);
        challanSubmitBtn.setOnClickListener(this);

        addVehicleTv = (TextView) view.findViewById(R.id.addVehicleTv);
        addDriverTv = (TextView) view.findViewById(R.id.addDriverTv);
        addVehicleTv.setOnClickListener(this);
        addDriverTv.setOnClickListener(this);

        vehicleSearchCancleIv.setOnClickListener(this);
        driverSearchCancleIv.setOnClickListener(this);
        advanceIssueSearchCancleIv.setOnClickListener(this);

        // The date is shown as day-month-year, while tpDate, which is what gets sent, is
        // year-month-day; both start as today.
        SimpleDateFormat smf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = smf.format(new Date());
        dateSelectTv.setText(date);
        SimpleDateFormat smf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        tpDate = smf1.format(new Date());


        // Recomputes net weight whenever tare changes; the gross watcher below does the same so
        // either edit keeps the result current.
        tareWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: gross "25.5" and tare "10.25" give running_count 15.25, shown as
                // "15.25". If either field is blank or not a number, parseDouble throws, the catch
                // swallows it, and the old net weight and running_count stay.
                String q1 = grossWeightEt.getText().toString();
                String q2 = tareWeightEt.getText().toString();
                try {
                    double price1 = Double.parseDouble(q1);
                    double price2 = Double.parseDouble(q2);
                    running_count = price1 - price2;
                    netWeightEt.setText("" + String.format("%.2f", running_count));

                    // Only a warning: the dialog is shown, but nothing is blocked here; submit
                    // repeats this comparison and refuses there. An empty balance text throws
                    // inside the try and skips the warning.
                    double balance_qty1 = Double.parseDouble(balanceQtyTv.getText().toString());
                    if(running_count > balance_qty1){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Net Weight can not exceed to balance Qty!")
                                .show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same calculation as the tare watcher, so editing gross after tare also updates net
        // weight and the balance warning.
        grossWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q1 = grossWeightEt.getText().toString();
                String q2 = tareWeightEt.getText().toString();
                try {
                    double price1 = Double.parseDouble(q1);
                    double price2 = Double.parseDouble(q2);
                    running_count = price1 - price2;
                    netWeightEt.setText("" + String.format("%.2f", running_count));

                    double balance_qty1 = Double.parseDouble(balanceQtyTv.getText().toString());
                    if(running_count > balance_qty1){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Net Weight can not exceed to balance Qty!")
                                .show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes diesel amount as quantity times rate when quantity changes; the rate watcher
        // below mirrors it.
        dieselQtyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q1 = dieselQtyEt.getText().toString();
                String q2 = dieselRateEt.getText().toString();
                try {
                    double price1 = Double.parseDouble(q1);
                    double price2 = Double.parseDouble(q2);
                    // A local variable here, so the diesel product never overwrites the
                    // running_count field used for the net weight check.
                    double running_count = price1 * price2;
                    // Written without rounding: quantity 50 and rate 90.5 give 4525.0, shown as
                    // "4525.0".
                    dieselAmountEt.setText("" + running_count);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dieselRateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q1 = dieselQtyEt.getText().toString();
                String q2 = dieselRateEt.getText().toString();
                try {
                    double price1 = Double.parseDouble(q1);
                    double price2 = Double.parseDouble(q2);
                    double running_count = price1 * price2;
                    // Same product as the quantity watcher; a blank or non-numeric entry in either
                    // field leaves the amount unchanged.
                    dieselAmountEt.setText("" + running_count);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Filters the vehicle list as the user types. Before the vehicle list arrives adapter is
        // null, and the resulting exception is swallowed, so typing early has no effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returning true tells the SearchView the change was handled.
                return true;
            }
        });

        // Filters the driver list the same way; adapter1 is null until a driver list arrives.
        searchView1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });


        // Choosing a delivery order records its number and balance and requests that order's
        // challan and permit numbers. Setting a spinner adapter makes the spinner report its first
        // item, so this also runs once the order list loads.
        doNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes doListModelDataArrayList, which was filled in the same loop
                // as doArr, the spinner's items.
                order_no = doListModelDataArrayList.get(position).getOrder_no();
                balance_qty = doListModelDataArrayList.get(position).getBalance_qty();
                balanceQtyTv.setText(balance_qty);
                // Uses the order_no just stored, so it must stay after that assignment.
                get_do_listApi1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Records the user id of the fuel party at the chosen position as fuel_party.
        fuelStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fuel_party = fuelStationModelDataArrayList.get(position).getUser_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a supervisor row stores the supervisor's name, not the id, as advance_issue_by
        // and closes the panel.
        addIssueByListRecycler.addOnItemTouchListener(new RecyclerViewOnClickListener(getContext(),
                new RecyclerViewOnClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        advance_issue_by = advanceIssueModelDataArrayList.get(position).getName();
                        advanceIssuTv.setText(advance_issue_by);
                        // searchLayout2 is the supervisor picker panel; advanceIssuTv opens it
                        // again.
                        searchLayout2.setVisibility(View.GONE);
                    }
                }));


        // Picking a fuel party row stores its user id for sending but shows its name in
        // fuelStationTv.
        fuelStationListRecycler.addOnItemTouchListener(new RecyclerViewOnClickListener(getContext(),
                new RecyclerViewOnClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        fuel_party = fuelStationModelDataArrayList.get(position).getUser_id();
                        fuelStationTv.setText(fuelStationModelDataArrayList.get(position).getName());
                        searchLayout3.setVisibility(View.GONE);
                    }
                }));

        // Without a connection no request is made, so the lists and adapters stay null and the
        // pickers stay empty until the form is opened again.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_do_listApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }

    /**
     * Receives the tapped vehicle model from VehicleAdapter, so filtering the list does not shift
     * which vehicle is chosen.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData contact) {
            // This local shadows the vehicle_no field; the chosen number is kept only in
            // SelectVehicleTv, which submit reads back.
            String vehicle_no = contact.getVehicleNo();
            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Receives the tapped driver model from DriverAdapter. For the "Select" entry the panel stays
     * open and driverNameTv keeps its previous text.
     */
    public SearchAdapterListener1 searchAdapterListener1 = new SearchAdapterListener1() {
        @Override
        public void onContactSelected(DriverModelData contact) {
            // the "Select" entry clears the chosen driver
            if (contact.getName().equalsIgnoreCase("Select")){
                driverName1 = "";
                driver_id = "";
            }else {
                searchLayout1.setVisibility(View.GONE);
                // driver_id keeps the user id; submit sends the name read back from driverNameTv.
                driver_id = contact.getUser_id();
                driverName1 = contact.getName();
                driverNameTv.setText(driverName1);
            }
        }
    };


    /**
     * Posts the subdomain to the get_driver endpoint and rebuilds the driver list and its adapter
     * from the result array of user_id and name pairs.
     */
    private void get_driverApi() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.haulage-portal.example/index.php/api/get_driver",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // Decodes the body bytes with the platform default charset before parsing
                        // as JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.optString("message");
                            String Error = jsonObject.optString("error");


                            // The lists are replaced before the status is checked, so a failed
                            // reply also empties the field lists, though the adapter set earlier
                            // still holds the old list.
                            driverModelDataArrayList = new ArrayList<>();
                            driverArr = new ArrayList<>();

                            if (status.equals("success")) {
                                JSONArray result = jsonObject.optJSONArray("result");

                                // An empty result leaves the previous adapter in place, so the
                                // panel keeps whatever it showed before.
                                if (result.length() == 0) {

                                } else {
                                    for (int i = 0; i < result.length(); i++) {

                                        JSONObject resultjson = result.optJSONObject(i);

                                        String user_id = resultjson.getString("user_id");
                                        String name = resultjson.getString("name");


                                        DriverModelData vmd = new DriverModelData();
                                        vmd.setUser_id(user_id);
                                        vmd.setName(name);
                                        driverModelDataArrayList.add(vmd);
                                        driverArr.add(name);
                                    }

                                    driverListRecycler.setHasFixedSize(true);
                                    // A new DriverAdapter is wired to searchAdapterListener1,
                                    // which handles taps and clears or sets the driver.
                                    adapter1 = new DriverAdapter(getContext(), driverModelDataArrayList, searchAdapterListener1);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    driverListRecycler.setLayoutManager(llm);
                                    driverListRecycler.setHorizontalScrollBarEnabled(false);
                                    driverListRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                }
                            } else {
                                // A non-success message gives a fixed toast rather than the
                                // server's error text.
                                Toast.makeText(getContext(), "No driver Found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and HTTP errors are ignored here, so the user sees no message when
                    // the request fails.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The subdomain comes from saved preferences, with "" when none is stored.
                Map<String, String> params = new HashMap<>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Posts to the get_vehicle_list endpoint and rebuilds the vehicle list and its adapter from
     * vehicle_id and vehicle_no pairs.
     */
    private void get_vehicle_listApi() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.haulage-portal.example/index.php/api/get_vehicle_list",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.optString("message");
                            String Error = jsonObject.optString("error");


                            // Cleared before the status check, as in get_driverApi.
                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();

                            if (status.equals("success")) {
                                JSONArray result = jsonObject.optJSONArray("result");

                                if (result.length() == 0) {

                                } else {
                                    for (int i = 0; i < result.length(); i++) {

                                        JSONObject resultjson = result.optJSONObject(i);

                                        String vehicle_id = resultjson.getString("vehicle_id");
                                        String vehicle_no_str = resultjson.getString("vehicle_no");


                                        VehicleListModelData vmd = new VehicleListModelData();
                                        vmd.setVehicle_id(vehicle_id);
                                        vmd.setVehicleNo(vehicle_no_str);
                                        vehicleListModelDataArrayList.add(vmd);
                                        vehicleArr.add(vehicle_no_str);
                                    }

                                    vehicleRecycler.setHasFixedSize(true);
                                    // The adapter reports taps through searchAdapterListener,
                                    // which writes the number into SelectVehicleTv.
                                    adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    vehicleRecycler.setLayoutManager(llm);
                                    vehicleRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // On failure the server's error text is shown; it is "" if the
                                // reply has no error key.
                                Toast.makeText(getContext(), Error, Toast.LENGTH_SHORT).show();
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
                // Sends the same noT2And4 flag and subdomain as get_do_listApi.
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }


    /**
     * Loads the whole challan form in one request: orders, fuel parties, permits, supervisors,
     * vehicles and drivers, each from an array inside the reply's data object. Each section builds
     * its own model list and adapter, in this order, and a failure in one section stops the
     * sections after it.
     */
    private void get_do_listApi() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.haulage-portal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.optString("message");
                            String Error = jsonObject.optString("error");


                            // Every list this method fills is replaced before parsing, so values
                            // from an earlier load are not mixed in.
                            doListModelDataArrayList = new ArrayList<>();
                            doArr = new ArrayList<>();

                            fuelStationModelDataArrayList = new ArrayList<>();
                            fuelStationArr = new ArrayList<>();

                            permiNoArr = new ArrayList<>();

                            advanceIssueModelDataArrayList = new ArrayList<>();
                            advanceIssueArr = new ArrayList<>();

                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();

                            driverModelDataArrayList = new ArrayList<>();
                            driverArr = new ArrayList<>();

                            // data is parsed before the status check; a reply without a data
                            // object throws here, the catch logs it, and no toast appears.
                            String data_str = jsonObject.optString("data");
                            JSONObject data = new JSONObject(data_str);

                            if (status.equals("success")) {
                                //---------Do List---------

                                JSONArray result = data.optJSONArray("order_list");

                                // optJSONArray gives null when a key is missing, so length()
                                // throws and the catch skips every later section; an empty array
                                // only skips this section's adapter.
                                if (result.length() == 0) {

                                } else {
                                    for (int i = 0; i < result.length(); i++) {

                                        JSONObject resultjson = result.optJSONObject(i);

                                        // balance_qty is kept as text and later shown in
                                        // balanceQtyTv, where the watchers parse it.
                                        String order_no = resultjson.getString("order_no");
                                        String consignee_name = resultjson.getString("consignee_name");
                                        String balance_qty = resultjson.getString("balance_qty");


                                        DoListModelData vmd = new DoListModelData();
                                        vmd.setOrder_no(order_no);
                                        vmd.setConsignee_name(consignee_name);
                                        vmd.setBalance_qty(balance_qty);
                                        doListModelDataArrayList.add(vmd);
                                        doArr.add(order_no);
                                    }

                                    // Built from doArr, whose order matches
                                    // doListModelDataArrayList, which is what the spinner listener
                                    // indexes.
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, doArr);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    doNoSpinner.setAdapter(dataAdapter);
                                }

                                //---------Fuel Party List---------

                                JSONArray result1 = data.optJSONArray("fuel_party_list");

                                // Fuel parties feed the picker panel opened from fuelStationTv,
                                // not a spinner.
                                if (result1.length() == 0) {

                                } else {
                                    for (int i = 0; i < result1.length(); i++) {

                                        JSONObject resultjson = result1.optJSONObject(i);

                                        String user_id = resultjson.getString("user_id");
                                        String name = resultjson.getString("name");


                                        FuelStationModelData vmd = new FuelStationModelData();
                                        vmd.setUser_id(user_id);
                                        vmd.setName(name);
                                        fuelStationModelDataArrayList.add(vmd);
                                        fuelStationArr.add(name);
                                    }

                                    fuelStationListRecycler.setHasFixedSize(true);
                                    // A local variable, so the adapter1 field, which holds the
                                    // driver adapter, is not replaced.
                                    FuelStationAdapter adapter1 = new FuelStationAdapter(getContext(), fuelStationModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    fuelStationListRecycler.setLayoutManager(llm);
                                    fuelStationListRecycler.setHorizontalScrollBarEnabled(false);
                                    fuelStationListRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                }

                                //---------Permit No. List---------
                                JSONArray result3 = data.optJSONArray("permit_list");

                                // Permit numbers are kept only as strings for the poNoSpinner; no
                                // model list is built.
                                if (result3.length() == 0) {

                                } else {

                                    for (int i = 0; i < result3.length(); i++) {

                                        JSONObject resultjson3 = result3.optJSONObject(i);

                                        String permit_no = resultjson3.getString("permit_no");

                                        permiNoArr.add(permit_no);
                                    }

                                    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, permiNoArr);
                                    dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    // Spinner selection of a permit is not read back; the permit
                                    // sent comes from permitOtyTv, which get_do_listApi1 fills.
                                    poNoSpinner.setAdapter(dataAdapter3);
                                }

                                //---------Advance Issue By List---------
                                JSONArray result2 = data.optJSONArray("supervisor_list");

                                // Supervisors fill the advance-issue picker; its touch listener
                                // reads names from advanceIssueModelDataArrayList by position.
                                if (result2.length() == 0) {

                                } else {
                                    for (int i = 0; i < result2.length(); i++) {
                                        JSONObject resultjson = result2.optJSONObject(i);

                                        String user_id = resultjson.getString("user_id");
                                        String name = resultjson.getString("name");


                                        AdvanceIssueModelData vmd = new AdvanceIssueModelData();
                                        vmd.setUser_id(user_id);
                                        vmd.setName(name);
                                        advanceIssueModelDataArrayList.add(vmd);
                                        advanceIssueArr.add(name);

                                    }

                                    addIssueByListRecycler.setHasFixedSize(true);
                                    adapter2 = new AdvanceIssueAdapter(getContext(), advanceIssueModelDataArrayList);
                                    LinearLayoutManager llm1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    addIssueByListRecycler.setLayoutManager(llm1);
                                    addIssueByListRecycler.setHorizontalScrollBarEnabled(false);
                                    addIssueByListRecycler.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }


                                //---------Vehicle List---------
                                JSONArray result4 = data.optJSONArray("vehicle_list");

                                // Each entry's owner_id is stored through setVehicle_id, whereas
                                // get_vehicle_listApi stores vehicle_id there.
                                if (result4.length() == 0) {

                                } else {
                                    for (int i = 0; i < result4.length(); i++) {
                                        JSONObject resultjson = result4.optJSONObject(i);

                                        String vehicle_id = resultjson.getString("owner_id");
                                        String vehicle_no_str = resultjson.getString("vehicle_no");


                                        VehicleListModelData vmd = new VehicleListModelData();
                                        vmd.setVehicle_id(vehicle_id);
                                        vmd.setVehicleNo(vehicle_no_str);
                                        vehicleListModelDataArrayList.add(vmd);
                                        vehicleArr.add(vehicle_no_str);

                                    }

                                    vehicleRecycler.setHasFixedSize(true);
                                    // Replaces the vehicle adapter so searchView filters the list
                                    // loaded here.
                                    adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    vehicleRecycler.setLayoutManager(llm);
                                    vehicleRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }


                                //---------Driver List---------
                                JSONArray result5 = data.optJSONArray("driver_list");

                                // The driver section comes last, so a missing key in any earlier
                                // section leaves the driver picker empty.
                                if (result5.length() == 0) {

                                } else {

                                    for (int i = 0; i < result5.length(); i++) {
                                        JSONObject resultjson = result5.optJSONObject(i);

                                        String user_id = resultjson.getString("user_id");
                                        String name = resultjson.getString("name");


                                        DriverModelData vmd = new DriverModelData();
                                        vmd.setUser_id(user_id);
                                        vmd.setName(name);
                                        driverModelDataArrayList.add(vmd);
                                        driverArr.add(name);
                                    }

                                    driverListRecycler.setHasFixedSize(true);
                                    adapter1 = new DriverAdapter(getContext(), driverModelDataArrayList, searchAdapterListener1);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    driverListRecycler.setLayoutManager(llm);
                                    driverListRecycler.setHorizontalScrollBarEnabled(false);
                                    driverListRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                }


                            } else {
                                // A non-success reply shows the server's error text; the lists
                                // stay empty from the reset above.
                                Toast.makeText(getContext(), Error, Toast.LENGTH_SHORT).show();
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
                // Sent without order_no, unlike get_do_listApi1, which asks the same endpoint for
                // one order.
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Asks the challan-form endpoint for one order and fills the challan and permit numbers from
     * the reply's data.order object; called from the order spinner listener after order_no is set.
     */
    private void get_do_listApi1() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.haulage-portal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.optString("message");
                            String Error = jsonObject.optString("error");


                            // As in get_do_listApi, data is parsed before the status check, so a
                            // reply without it ends in the catch with no toast.
                            String data_str = jsonObject.optString("data");
                            JSONObject data = new JSONObject(data_str);

                            if (status.equals("success")) {

                                //---------Challan No. and Permit No. of the order---------
                                String order = data.optString("order");
                                // data.order is parsed as its own JSON object; if it is missing or
                                // empty the parse throws, the catch logs it, and both views keep
                                // their old text.
                                JSONObject order1 = new JSONObject(order);
                                String Permit_No = order1.optString("challan_no");
                                String permit_no1 = order1.optString("permit_no");
                                // The variable named Permit_No carries challan_no, which goes to
                                // challanEt; permit_no goes to permitOtyTv.
                                challanEt.setText(Permit_No);
                                permitOtyTv.setText(permit_no1);

                            } else {
                                Toast.makeText(getContext(), Error, Toast.LENGTH_SHORT).show();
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
                // Reads the order_no field, which the spinner listener sets just before calling
                // this method.
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Registers a new fuel party by name and, on success, makes it the chosen party; called from
     * the add-fuel-station dialog after fuelStation is set.
     */
    private void add_new_partyApi1() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.haulage-portal.example/index.php/api/add_new_party",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.optString("message");
                            String Error = jsonObject.optString("error");


                            // The result object is parsed before the status check, so a reply
                            // without it throws and skips both the success and the error branch.
                            String result_str = jsonObject.optString("result");
                            JSONObject result = new JSONObject(result_str);

                            if (status.equals("success")) {
                                String name = result.optString("name");
                                // The new party becomes fuel_party and shows in fuelStationTv, but
                                // it is not added to fuelStationModelDataArrayList, so the picker
                                // list does not show it.
                                fuel_party = result.optString("user_id");
                                fuelStationTv.setText(name);
                            } else {
                                Toast.makeText(getContext(), Error, Toast.LENGTH_SHORT).show();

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
                // fuelStation is the trimmed text from the dialog; it may be "" if the user
                // confirmed an empty field.
                params.put("name", fuelStation);
                params.put("is_party", "1");
                params.put("type","Fuel Party");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }


    /**
     * Routes taps by view id. Picker labels show their panels, add labels open free-text dialogs,
     * cancel icons hide panels, the date and time fields open pickers, and the submit button
     * validates and posts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelectVehicleTv:
                // searchLayout holds the vehicle search and list; picking a vehicle or the cancel
                // icon hides it again.
                searchLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.driverNameTv:
                searchLayout1.setVisibility(View.VISIBLE);
                break;


            case R.id.dateSelectTv:
                // The picker opens on today's date, not on the date already shown.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months count from zero, so the stored month is month + 1;
                        // values below 10 get a leading zero, e.g. month index 2 becomes "03" and
                        // day 5 becomes "05".
                        String day1 = (month + 1) + "";
                        String day11 = dayOfMonth + "";
                        if (month + 1 < 10) {
                            day1 = 0 + "" + (month + 1);
                        }

                        if (dayOfMonth < 10) {
                            day11 = 0 + "" + dayOfMonth;
                        }
                        // The shown date is day-month-year, while tpDate, which is sent, is
                        // year-month-day; both are updated together so they stay in step.
                        dateSelectTv.setText(day11 + "-" + (day1) + "-" + year);
                        tpDate = year + "-" + (day1) + "-" + day11;
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;


            case R.id.advanceIssuTv:
                searchLayout2.setVisibility(View.VISIBLE);
                break;

            // Lets the user type a supervisor name not in the list; the supervisor panel is hidden
            // while the dialog is open.
            case R.id.addIssueByTv:
                searchLayout2.setVisibility(View.GONE);
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.add_issue_by_alert, null);
                final AlertDialog deleteDialog2 = new AlertDialog.Builder(getContext()).create();
                deleteDialog2.setView(view1);
                final EditText addDriverNameET = (EditText) view1.findViewById(R.id.addVehicleET);

                view1.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String driverName = addDriverNameET.getText().toString().trim();
                        // Only the label is set; submit reads advance_issue_by back from
                        // advanceIssuTv, so a typed name is sent the same way as a picked one.
                        advanceIssuTv.setText(driverName);
                        deleteDialog2.dismiss();
                    }
                });
                view1.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog2.dismiss();
                        // Cancelling returns the user to the supervisor panel instead of leaving
                        // both closed.
                        searchLayout2.setVisibility(View.VISIBLE);
                    }
                });
                deleteDialog2.show();
                break;

            case R.id.advanceIssueSearchCancleIv:
                searchLayout2.setVisibility(View.GONE);
                break;


            case R.id.fuelStationTv:
                searchLayout3.setVisibility(View.VISIBLE);
                break;

            // Opens a dialog to name a new fuel party; confirming sends add_new_partyApi1, which
            // sets fuel_party from the server reply.
            case R.id.addNewFuelStationTv:
                searchLayout3.setVisibility(View.GONE);
                View view2 = LayoutInflater.from(getContext()).inflate(R.layout.fuel_station_alert, null);
                final AlertDialog deleteDialog22 = new AlertDialog.Builder(getContext()).create();
                deleteDialog22.setView(view2);
                final EditText addDriverNameET12 = (EditText) view2.findViewById(R.id.addVehicleET);

                view2.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fuelStation must be set before add_new_partyApi1 runs, because its
                        // getParams reads this field.
                        fuelStation = addDriverNameET12.getText().toString().trim();
                        deleteDialog22.dismiss();
                        add_new_partyApi1();
                    }
                });
                view2.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog22.dismiss();
                        searchLayout3.setVisibility(View.VISIBLE);
                    }
                });

                deleteDialog22.show();
                break;

            case R.id.fuelStationCancleIv:
                searchLayout3.setVisibility(View.GONE);
                break;

            // Choosing "None" sends fuel_party as "0"; if no party is ever picked, fuel_party is
            // still "".
            case R.id.noneTv:
                fuelStationTv.setText("None");
                searchLayout3.setVisibility(View.GONE);
                fuel_party = "0";
                break;


            // Lets the user type a vehicle number not in the list; it is kept only as
            // SelectVehicleTv text, which submit reads as vehicle_no.
            case R.id.addVehicleTv:
                searchLayout.setVisibility(View.GONE);

                View view = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_add_alert, null);
                final AlertDialog deleteDialog = new AlertDialog.Builder(getContext()).create();
                deleteDialog.setView(view);
                final EditText addVehicleET = (EditText) view.findViewById(R.id.addVehicleET);

                view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String vehiclet = addVehicleET.getText().toString().trim();
                        SelectVehicleTv.setText(vehiclet);
                        deleteDialog.dismiss();
                    }
                });
                view.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                });

                deleteDialog.show();
                break;

            // Lets the user type a driver name; only driverNameTv changes, and driver_id keeps any
            // earlier pick.
            case R.id.addDriverTv:
                searchLayout1.setVisibility(View.GONE);
                View view4 = LayoutInflater.from(getContext()).inflate(R.layout.driver_name_add_alert, null);
                final AlertDialog deleteDialog1 = new AlertDialog.Builder(getContext()).create();
                deleteDialog1.setView(view4);
                final EditText addDriverNameET1 = (EditText) view4.findViewById(R.id.addDriverNameET);

                view4.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String driverName = addDriverNameET1.getText().toString().trim();
                        driverNameTv.setText(driverName);
                        deleteDialog1.dismiss();
                    }
                });
                view4.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog1.dismiss();
                        searchLayout1.setVisibility(View.VISIBLE);
                    }
                });
                deleteDialog1.show();
                break;

            case R.id.vehicleSearchCancleIv:
                searchLayout.setVisibility(View.GONE);
                break;

            case R.id.driverSearchCancleIv:
                searchLayout1.setVisibility(View.GONE);
                break;

            // Checks run in this order and stop at the first failure, showing one alert; only
            // after all pass does the network check and submission follow.
            case R.id.challanSubmitBtn:
                // order_no is set only by the order spinner, so this fails until an order has been
                // selected.
                if (order_no.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select D.O N0!")
                            .show();
                } else if (permitOtyTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Permit No.!")
                            .show();
                } else if (gatePassNoEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Gate Pass No.!")
                            .show();
                } else if (dateSelectTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select TP Date!")
                            .show();
                } else if (challanEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Challan No!")
                            .show();
                } else if (SelectVehicleTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Vehicle No!")
                            .show();
                } else if (driverNameTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Driver Name!")
                            .show();
                } else if (mobileEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Driver mobile!")
                            .show();
                } else if (mobileEt.getText().toString().trim().length() != 10) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Correct Mobile Number")
                            .show();
                } else if (grossWeightEt.getText().toString().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Gross Weight!")
                            .show();
                } else if (tareWeightEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Tare Weight!")
                            .show();
                } else if (netWeightEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Net Weight!")
                            .show();
                } else if (invoiceAmountEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Invoice Amount!")
                            .show();
                } else {
                    // Connectivity is checked again here, since it may have changed after the form
                    // loaded.
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        // Values are copied into fields now because
                        // Create_Challan_API.onPreExecute builds its parameters from these fields,
                        // not from the views.
                        vehicle_no = SelectVehicleTv.getText().toString();
                        challan = challanEt.getText().toString().trim();
                        grossWeight = grossWeightEt.getText().toString().trim();
                        tareWeight = tareWeightEt.getText().toString().trim();
                        netWeight = netWeightEt.getText().toString().trim();
                        invoiceAmount = invoiceAmountEt.getText().toString().trim();
                        cashAd = cashAdEt.getText().toString().trim();
                        dieselAmount = dieselAmountEt.getText().toString().trim();
                        fuelSlip = fuelSlipEt.getText().toString().trim();
                        mobile = mobileEt.getText().toString().trim();
                        driverName1 = driverNameTv.getText().toString();
                        advance_issue_by = advanceIssuTv.getText().toString();
                        permit = permitOtyTv.getText().toString();
                        gatepass_no = gatePassNoEt.getText().toString();
                        // Parsed outside the try below, so it relies on balanceQtyTv holding a
                        // number.
                        double balance_qty1 = Double.parseDouble(balanceQtyTv.getText().toString());
                        try {
                            // Compares the last computed gross minus tare; e.g. a net weight of
                            // 15.25 against a balance of 12 shows the alert and nothing is sent.
                            if(running_count > balance_qty1){
                                new SweetAlertDialog(getContext())
                                        .setTitleText("Alert!")
                                        .setContentText("Net Weight can not exceed to balance Qty!")
                                        .show();
                            }else {
                                // The loading bar is dismissed in onPostExecute, also when the
                                // reply fails to parse.
                                loadingBar.show("Please Wait");
                                new Create_Challan_API().execute();
                            }
                        }catch (Exception e){

                        }

                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
                break;

            case R.id.tpTimeTv:
                // Get Current Time
                final Calendar c1 = Calendar.getInstance();
                // The time picker starts at the current hour and minute and opens in 12-hour mode,
                // since the last constructor argument is false.
                mHour = c1.get(Calendar.HOUR_OF_DAY);
                mMinute = c1.get(Calendar.MINUTE);


                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                // Pads hour and minute to two digits, e.g. 9 and 5 become "09" and
                                // "05", for the 24-hour value.
                                String hour = "" + hourOfDay;
                                String minute2 = "" + minute;

                                if(hourOfDay<10){
                                    hour = 0+ "" +hourOfDay;
                                }

                                if(minute<10){
                                    minute2 = 0+ "" +minute;
                                }
                                // formattedDate becomes "HH:mm" with no seconds, unlike the value
                                // set in SetUpUi, and is what gets sent as tp_time.
                                formattedDate = hour +":"+minute2;

                                // Converts to 12-hour form for display: hour 0 becomes 12 AM, 12
                                // stays 12 PM, 15 becomes 3 PM, and 1 to 11 stay AM.
                                if(hourOfDay == 0){
                                    hourOfDay += 12;
                                    format = "AM";
                                }
                                else if(hourOfDay == 12){
                                    format = "PM";
                                }
                                else if(hourOfDay > 12){
                                    hourOfDay -= 12;
                                    format = "PM";
                                }
                                else{
                                    format = "AM";
                                }

                                // Padding is redone because hourOfDay may have changed above; e.g.
                                // 15 becomes 3 and then "03".
                                hour = "" + hourOfDay;
                                minute2 = "" + minute;
                                if(hourOfDay<10){
                                    hour = 0+ "" +hourOfDay;
                                }

                                if(minute<10){
                                    minute2 = 0+ "" +minute;
                                }

                                // Example: 15 and 7 show "03 : 07 PM" while formattedDate holds
                                // "15:07".
                                tpTimeTv.setText(hour+" : "+minute2+" "+format);
                                Log.e("formattedDate123",formattedDate);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
                break;


        }
    }


    /**
     * Replaces the action bar title with a custom view reading "CREATE COAL CHALLAN"; it
     * dereferences actionBar, which onCreateView sets.
     */
    private void setupActionBar() {

        actionBar.setHomeButtonEnabled(true);

        //to set back Arrow false and true..
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);


        // A mask of only DISPLAY_SHOW_TITLE with value 0 turns the title flag off again, so the
        // built-in title is hidden and only the custom view's text shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);


        // Custom views appear only while this option is on, so it must be set for setCustomView
        // below to have any effect.
        actionBar.setDisplayShowCustomEnabled(true);


        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);


        //custom title view
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the LayoutParams passed to setCustomView then make it fill
        // the bar.
        View viewActionBar = inflater.inflate(R.layout.title_view_bar, null);
        TextView title = (TextView) viewActionBar.findViewById(R.id.titleTV);
        title.setText(" CREATE COAL CHALLAN");


        actionBar.setCustomView(viewActionBar, layout);
    }

    /**
     * Posts the challan off the UI thread: onPreExecute gathers parameters from the fields onClick
     * just filled, doInBackground sends them, and onPostExecute handles the reply on the UI
     * thread.
     */
    private class Create_Challan_API extends AsyncTask<Void, String, String> {

        /**
         * Built in onPreExecute on the UI thread and read in doInBackground.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list per task, so a second submission does not reuse the previous parameters.
            params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("order_no", order_no));
            params.add(new BasicNameValuePair("permit_no", permit));
            params.add(new BasicNameValuePair("tp_date", tpDate));
            params.add(new BasicNameValuePair("challan_no", challan));
            params.add(new BasicNameValuePair("vehicle_no", vehicle_no));
            // driverName1 is the driverNameTv text copied at submit, whether it came from the list
            // or from the add-driver dialog.
            params.add(new BasicNameValuePair("driver_name", driverName1));
            params.add(new BasicNameValuePair("gross_weight", grossWeight));
            params.add(new BasicNameValuePair("tare_weight", tareWeight));
            params.add(new BasicNameValuePair("net_weight", netWeight));
            params.add(new BasicNameValuePair("invoice_amount", invoiceAmount));
            params.add(new BasicNameValuePair("cash_advance", cashAd));
            // Carries a supervisor name, either picked from the list or typed in the dialog.
            params.add(new BasicNameValuePair("advance_issue_by",advance_issue_by));
            // "0" when "None" was chosen, "" when no party was ever picked, otherwise a user id.
            params.add(new BasicNameValuePair("fuel_party", fuel_party));
            params.add(new BasicNameValuePair("fuel_slip_no", fuelSlip));
            params.add(new BasicNameValuePair("diesel_amount", dieselAmount));
            params.add(new BasicNameValuePair("entryby", "1"));
            params.add(new BasicNameValuePair("driver_mobile", mobile));
            params.add(new BasicNameValuePair("gatepass_no",gatepass_no));
            // Either the HH:mm:ss value from SetUpUi or the HH:mm value from the time picker.
            params.add(new BasicNameValuePair("tp_time",formattedDate));
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));

            Log.e("params", "" + params);
        }

        /**
         * Runs on a background thread; the returned string reaches onPostExecute as result.
         */
        @Override
        protected String doInBackground(Void... params1) {

            // instantiate Server Handler class and post the form
            return new WebServiceHandler().makeServiceCall("https://www.haulage-portal.example/index.php/api/create_coal_challan", 2, params);
        }

        /**
         * Parses the reply, dismisses the loading bar on every path, and on success resets part of
         * the form and offers to open the returned link.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("message");
                Log.e("Kiran", "" + jsonObject);

                // On success data is the link opened from the dialog; on failure it is the message
                // shown in the toast.
                String data = jsonObject.optString("data");

                if (status.equals("success")) {
                    loadingBar.dismiss();
                    // Only these views are cleared; the order, permit, challan, gate pass, fuel
                    // party, supervisor, received weight, diesel quantity and rate keep their
                    // values, and running_count keeps its last value.
                    SelectVehicleTv.setText("");
                    grossWeightEt.setText("");
                    tareWeightEt.setText("");
                    netWeightEt.setText("");
                    invoiceAmountEt.setText("");
                    cashAdEt.setText("");
                    dieselAmountEt.setText("");
                    driverNameTv.setText("");
                    fuelSlipEt.setText("");
                    mobileEt.setText("");

                    // Resets the time to now, using the same two formats as SetUpUi so tp_time and
                    // the shown time match again.
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
                    formattedDate = simpleDateFormat2.format(cal.getTime());
                    Log.e("formattedDate",formattedDate);

                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDate1 = simpleDateFormat3.format(cal.getTime());
                    Log.e("formattedDate",formattedDate1);
                    tpTimeTv.setText(formattedDate1);

                    // The link opens only after the user confirms this dialog.
                    new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Coal Challan Successfully Submitted")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    Log.e("Data", data);
                                    // data is parsed as a URI and handed to whatever app handles
                                    // ACTION_VIEW for it.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                                    // Opens the link in a new task and document without keeping it
                                    // in history, so it does not sit on top of this form's back
                                    // stack.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    startActivity(i);
                                }
                            })
                            .show();
                } else {
                    // A non-success reply shows the data text as the toast; it is "" when the
                    // reply has no data key.
                    loadingBar.dismiss();
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingBar.dismiss();
                Toast.makeText(getContext(), "Unable to submit challan, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
