/*
 * Runs the coal challan entry screen. At startup one server call fills the order spinner, the
 * permit spinner and the search panels for fuel stations, supervisors, vehicles and drivers.
 * Picking an order fetches its challan and permit numbers. Text watchers keep the net weight and
 * diesel amount up to date as the user types. On submit, a fixed chain of checks runs, the form
 * fields are copied into string fields, and an AsyncTask posts them. On success most entry fields
 * are cleared and the link the server returns is opened. State is shared through fields: the
 * selected order, the fuel party id, the TP date and time, and running_count.
 */
package com.gartera.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
 * Handles its own clicks: onClick switches on the view id, and SetUpUi registers this activity as
 * the listener for every clickable view except the toolbar navigation.
 */
public class CoalChallanActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private SearchView searchView,searchView1;
    /**
     * Name lists built in the same loop and order as the matching model lists, so position i in a
     * spinner or panel points at entry i of its model list.
     */
    private ArrayList<String> vehicleArr,driverArr,doArr,fuelStationArr,permiNoArr,advanceIssueArr;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ArrayList<AdvanceIssueModelData> advanceIssueModelDataArrayList;
    private ArrayList<DriverModelData> driverModelDataArrayList;
    private ArrayList<DoListModelData> doListModelDataArrayList;
    private ArrayList<FuelStationModelData> fuelStationModelDataArrayList;
    private VehicleAdapter adapter;
    private AdvanceIssueAdapter adapter2;
    private DriverAdapter adapter1;
    private RecyclerView vehicleRecycler,driverListRecycler,addIssueByListRecycler,fuelStationListRecycler;
    private LinearLayout searchLayout,searchLayout1,searchLayout2,searchLayout3;
    /**
     * challanEt, netWeightEt and permitOtyTv are TextViews that the code fills in: challan and
     * permit come from the order lookup, and net weight comes from the weight watchers.
     */
    private TextView SelectVehicleTv,addVehicleTv,addDriverTv,driverNameTv,dateSelectTv,addIssueByTv,advanceIssuTv,
            fuelStationTv,addNewFuelStationTv,noneTv,netWeightEt,permitOtyTv,challanEt,balanceQtyTv;
    private ImageView vehicleSearchCancleIv,driverSearchCancleIv,advanceIssueSearchCancleIv,fuelStationCancleIv;
    private Spinner doNoSpinner,advanceIssueSpinner,fuelStationSpinner,poNoSpinner;
    private EditText permitEt,tpTimeTv,gatePassNoEt,grossWeightEt,tareWeightEt,receivedWeightEt,invoiceAmountEt,cashAdEt,fuelSlipEt,mobileEt,dieselQtyEt,dieselRateEt,dieselAmountEt;
    private Button challanSubmitBtn;
    private ActionBar actionBar;
    private LoadingBar loadingBar;
    /**
     * The submit fields start as empty strings, so a field the submit step never touches is sent
     * as "" and not null. driver_id, fuelStation and balance_qty have no initial value and stay
     * null until they are assigned.
     */
    private String tpDate,driverName1="",permit="",challan="",grossWeight="",tareWeight="",netWeight="",receivedWeight="",invoiceAmount="",
            cashAd="",dieselRate="",fuelSlip="",dieselQty="",dieselAmount="",vehicle_no="",mobile="",driver_id,fuelStation,order_no="",fuel_party="",balance_qty,advance_issue_by="",gatepass_no="";
    /**
     * Used only to seed the date and time pickers from the current clock, not from the date or
     * time already shown.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;
    /**
     * formattedDate is the 24-hour time sent as tp_time: "HH:mm:ss" at start and after a
     * successful submit, "HH:mm" after the time picker. format holds the AM or PM marker for the
     * displayed time.
     */
    private String formattedDate,format;
    /*Search Vehicle*/
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData item) {
            String v_no=item.getVehicleNo();
            SelectVehicleTv.setText(v_no);
            searchLayout.setVisibility(View.GONE);
        }
    };

    /*Search Driver*/
    public SearchAdapterListener1 searchAdapterListener1 = new SearchAdapterListener1() {
        @Override
        public void onContactSelected(DriverModelData item) {
            // equalsIgnoreCase, so "select" or "SELECT" are treated the same as "Select".
            if(item.getName().equalsIgnoreCase("Select"))
            {
                driverName1="";
                driver_id="";
            }else {
                searchLayout1.setVisibility(View.GONE);
                driver_id=item.getUser_id();
                driverName1 = item.getName();
                driverNameTv.setText(driverName1);
            }
        }
    };

    /**
     * The order matters: setContentView must come before any findViewById, and setSupportActionBar
     * must come before setupActionBar so that getSupportActionBar returns the toolbar-backed bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cool_challan);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SetUpUi();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoalChallanActivity.this.onBackPressed();
            }
        });
        setupActionBar();
    }

    /**
     * Binds views, wires listeners and watchers, seeds the date and time with the current clock,
     * then starts the form-data request if the network check passes.
     */
    public void SetUpUi(){
        loadingBar=new LoadingBar(this);
        searchView=(SearchView)findViewById(R.id.searchView);
        vehicleRecycler=(RecyclerView)findViewById(R.id.vehicleListRecycler);
        searchLayout=(LinearLayout)findViewById(R.id.searchLayout);
        SelectVehicleTv=(TextView)findViewById(R.id.SelectVehicleTv);
        searchView1=(SearchView)findViewById(R.id.searchView1);
        driverListRecycler=(RecyclerView)findViewById(R.id.driverListRecycler);
        searchLayout1=(LinearLayout)findViewById(R.id.searchLayout1);
        driverNameTv=(TextView)findViewById(R.id.driverNameTv);
        dateSelectTv=(TextView)findViewById(R.id.dateSelectTv);
        searchLayout2=(LinearLayout)findViewById(R.id.searchLayout2);
        advanceIssuTv=(TextView)findViewById(R.id.advanceIssuTv);
        addIssueByTv=(TextView)findViewById(R.id.addIssueByTv);
        addIssueByListRecycler=(RecyclerView)findViewById(R.id.addIssueByListRecycler);
        advanceIssueSearchCancleIv=(ImageView)findViewById(R.id.advanceIssueSearchCancleIv);
        permitOtyTv=(TextView)findViewById(R.id.permitOtyTv);
        gatePassNoEt=(EditText)findViewById(R.id.gatePassNoEt);
        fuelStationTv=(TextView)findViewById(R.id.fuelStationTv);
        addNewFuelStationTv=(TextView)findViewById(R.id.addNewFuelStationTv);
        searchLayout3=(LinearLayout)findViewById(R.id.searchLayout3);
        fuelStationCancleIv=(ImageView)findViewById(R.id.fuelStationCancleIv);
        tpTimeTv=(EditText)findViewById(R.id.tpTimeTv);
        tpTimeTv.setOnClickListener(this);
        // One Calendar reading gives two formats of the same moment: a 24-hour value kept in
        // formattedDate for the server and a 12-hour value shown to the user. For 14:05:09 the
        // stored value is "14:05:09" and the shown value is "02:05:09 PM", with the marker text
        // depending on the default locale.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        formattedDate = df.format(c.getTime());
        Log.e("formattedDate",formattedDate);
        SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss a");
        String formattedDateCurrent = df1.format(c.getTime());
        Log.e("formattedDate",formattedDateCurrent);
        tpTimeTv.setText(formattedDateCurrent);
        fuelStationTv.setOnClickListener(this);
        addNewFuelStationTv.setOnClickListener(this);
        fuelStationCancleIv.setOnClickListener(this);
        fuelStationListRecycler=(RecyclerView)findViewById(R.id.fuelStationListRecycler);
        noneTv=(TextView)findViewById(R.id.noneTv);
        noneTv.setOnClickListener(this);
        SelectVehicleTv.setOnClickListener(this);
        driverNameTv.setOnClickListener(this);
        dateSelectTv.setOnClickListener(this);
        advanceIssuTv.setOnClickListener(this);
        addIssueByTv.setOnClickListener(this);
        challanEt=(TextView) findViewById(R.id.challanEt);
        grossWeightEt=(EditText) findViewById(R.id.grossWeightEt);
        tareWeightEt=(EditText) findViewById(R.id.tareWeightEt);
        netWeightEt=(TextView) findViewById(R.id.netWeightEt);
        receivedWeightEt=(EditText) findViewById(R.id.receivedWeightEt);
        invoiceAmountEt=(EditText) findViewById(R.id.invoiceAmountEt);
        cashAdEt=(EditText) findViewById(R.id.cashAdEt);
        fuelSlipEt=(EditText) findViewById(R.id.fuelSlipEt);
        dieselQtyEt=(EditText) findViewById(R.id.dieselQtyEt);
        dieselRateEt=(EditText) findViewById(R.id.dieselRateEt);
        dieselAmountEt=(EditText) findViewById(R.id.dieselAmountEt);
        mobileEt=(EditText)findViewById(R.id.mobileEt);
        balanceQtyTv=(TextView) findViewById(R.id.balanceQtyTv);
        vehicleSearchCancleIv=(ImageView) findViewById(R.id.vehicleSearchCancleIv);
        driverSearchCancleIv=(ImageView) findViewById(R.id.driverSearchCancleIv);
        doNoSpinner=(Spinner)findViewById(R.id.doNoSpinner);
        advanceIssueSpinner=(Spinner)findViewById(R.id.advanceIssueSpinner);
        fuelStationSpinner=(Spinner)findViewById(R.id.fuelStationSpinner);
        poNoSpinner=(Spinner)findViewById(R.id.poNoSpinner);
        challanSubmitBtn=(Button)findViewById(R.id.challanSubmitBtn);
        challanSubmitBtn.setOnClickListener(this);
        addVehicleTv=(TextView)findViewById(R.id.addVehicleTv);
        addDriverTv=(TextView)findViewById(R.id.addDriverTv);
        addVehicleTv.setOnClickListener(this);
        addDriverTv.setOnClickListener(this);
        vehicleSearchCancleIv.setOnClickListener(this);
        driverSearchCancleIv.setOnClickListener(this);
        advanceIssueSearchCancleIv.setOnClickListener(this);
        // The date is also kept in two formats: day-month-year for display, and year-month-day in
        // tpDate, which is what gets sent. The date picker later rewrites both together.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        dateSelectTv.setText(currentDate);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        tpDate = sdf1.format(new Date());
        // Recomputes the net weight whenever the tare weight changes. The gross weight watcher
        // below does the same work, so editing either field gives the same result.
        tareWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read fresh from the views rather than taken from the
                // CharSequence argument, so the result does not depend on which field fired.
                String a = grossWeightEt.getText().toString();
                String b = tareWeightEt.getText().toString();
                try {
                    double parsedFloatValue_a = Double.parseDouble(a);
                    double parsedFloatValue_b = Double.parseDouble(b);
                    // For gross 25.5 and tare 10.25, running_count becomes 15.25 and the net field
                    // shows "15.25". If either field is empty or not a number, parseDouble throws
                    // first, and both the net field and running_count keep their previous values.
                    running_count = parsedFloatValue_a - parsedFloatValue_b;
                    netWeightEt.setText("" + String.format("%.2f", running_count));
                    // The balance check runs after the net weight is shown. Before an order is
                    // picked the balance text is empty, so this parse throws and no alert appears.
                    // Once a balance is set, every keystroke that leaves net above balance opens
                    // another alert.
                    double nqty=Double.parseDouble(balanceQtyTv.getText().toString());
                    if(running_count>nqty){
                        new SweetAlertDialog(CoalChallanActivity.this)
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
        // Mirror of the tare watcher; the formula, rounding and balance alert are the same.
        grossWeightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a = grossWeightEt.getText().toString();
                String b = tareWeightEt.getText().toString();
                try {
                    double parsedFloatValue_a = Double.parseDouble(a);
                    double parsedFloatValue_b = Double.parseDouble(b);
                    running_count = parsedFloatValue_a - parsedFloatValue_b;
                    netWeightEt.setText("" + String.format("%.2f", running_count));
                    double nqty=Double.parseDouble(balanceQtyTv.getText().toString());
                    if(running_count>nqty){
                        new SweetAlertDialog(CoalChallanActivity.this)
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
        // Diesel amount is quantity times rate. Like the weights, it updates from whichever of the
        // two fields changes.
        dieselQtyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a = dieselQtyEt.getText().toString();
                String b = dieselRateEt.getText().toString();
                try {
                    double parsedFloatValue_a = Double.parseDouble(a);
                    double parsedFloatValue_b = Double.parseDouble(b);
                    // For 12.5 litres at 90 the amount is 1125.0. The result is not rounded, so
                    // some inputs show long binary fractions.
                    double amount = parsedFloatValue_a * parsedFloatValue_b;
                    // Built with plain string concatenation, so the text always shows a decimal
                    // part such as "1125.0". An unparsable input leaves the old amount in place.
                    dieselAmountEt.setText("" + amount);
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

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String a = dieselQtyEt.getText().toString();
                String b = dieselRateEt.getText().toString();
                try {
                    double parsedFloatValue_a = Double.parseDouble(a);
                    double parsedFloatValue_b = Double.parseDouble(b);
                    double amount = parsedFloatValue_a * parsedFloatValue_b;
                    dieselAmountEt.setText("" + amount);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Vehicle search filters the vehicle adapter live. Until the vehicle list has loaded the
        // adapter is null, and the catch absorbs the resulting exception.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try{
                    adapter.getFilter().filter(s);
                }catch (Exception e){}
                // Returning true marks the query change as handled.
                return true;
            }
        });

        // Same live filtering, applied to the driver adapter.
        searchView1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try{
                    adapter1.getFilter().filter(s);
                }catch (Exception e){}
                return true;
            }
        });

        // Selecting an order copies its order number and balance into fields and the balance view,
        // then asks the server for that order's challan and permit numbers. A Spinner also reports
        // its first item once an adapter is set, so the first order is looked up without a tap.
        doNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid for the model list because doArr, which feeds the spinner, was
                // filled in the same loop and order.
                order_no=doListModelDataArrayList.get(i).getOrder_no();
                balance_qty=doListModelDataArrayList.get(i).getBalance_qty();
                balanceQtyTv.setText(balance_qty);
                // order_no must be assigned before this call: the request's getParams reads the
                // field when Volley builds the body.
                get_do_listApi1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Maps the spinner index to the fuel party's user id. The panel click listener and the
        // "None" option write the same field, so the most recent action wins.
        fuelStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                fuel_party=fuelStationModelDataArrayList.get(i).getUser_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*Item click listener*/
        addIssueByListRecycler.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The supervisor's name, not the id, is kept. At submit advance_issue_by is
                // re-read from advanceIssuTv, so a name typed in the add dialog is sent the same
                // way.
                advance_issue_by=advanceIssueModelDataArrayList.get(position).getName();
                advanceIssuTv.setText(advance_issue_by);
                searchLayout2.setVisibility(View.GONE);
            }
        }));

        /*Item click listener*/
        fuelStationListRecycler.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The fuel station adapter is built on this same list and is never filtered, so
                // the tapped position maps straight to the model entry and its user id.
                fuel_party=fuelStationModelDataArrayList.get(position).getUser_id();
                fuelStationTv.setText(fuelStationModelDataArrayList.get(position).getName());
                searchLayout3.setVisibility(View.GONE);
            }
        }));
        // The form lists load only here. Without a connection the alert shows and the lists and
        // adapters stay null until the activity is created again.
        if(NetworkAvailablity.chkStatus(this))
        {
            get_do_listApi();
        }else{
            new SweetAlertDialog(this)
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

    }

    /**
     * Posts the subdomain and rebuilds the driver list and its adapter from the "result" array.
     * Driver entries from the form-data call are replaced.
     */
    private void get_driverApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_driver",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset.
                        String res = new String(response.data);
                        try {

                            JSONObject object = new JSONObject(res);
                            String message = object.optString("message");
                            String error = object.optString("error");
                            // The lists are replaced before the success check. On a failure reply
                            // the fields hold empty lists, while the adapter still shows the list
                            // it was built on.
                            driverModelDataArrayList = new ArrayList<>();
                            driverArr = new ArrayList<>();
                            // An exact match on "success"; any other message text, including an
                            // empty one, goes to the toast branch.
                            if (message.equals("success")) {
                                JSONArray array = object.optJSONArray("result");
                                // An empty array leaves the adapter untouched. A missing "result"
                                // makes optJSONArray return null; the length call then throws, and
                                // the catch only prints the trace.
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.optJSONObject(i);
                                        String user_id=jsonObject.getString("user_id");
                                        String name=jsonObject.getString("name");
                                        DriverModelData data=new DriverModelData();
                                        data.setUser_id(user_id);
                                        data.setName(name);
                                        driverModelDataArrayList.add(data);
                                        driverArr.add(name);
                                    }

                                    // A new adapter is created on every reply, and it takes the
                                    // selection callback, so choices reach searchAdapterListener1.
                                    driverListRecycler.setHasFixedSize(true);
                                    adapter1 = new DriverAdapter(CoalChallanActivity.this, driverModelDataArrayList,searchAdapterListener1);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    driverListRecycler.setLayoutManager(layoutManager);
                                    driverListRecycler.setHorizontalScrollBarEnabled(false);
                                    driverListRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                }
                            }else
                            {
                                Toast.makeText(CoalChallanActivity.this, "No driver Found", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            // Network and HTTP errors end here with no message and no change to the form.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The subdomain comes from shared preferences, with "" as the fallback. Every
                // request in this screen includes it.
                params.put("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain",""));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }

    /**
     * Posts noT2And4 and the subdomain, and rebuilds the vehicle list from "vehicle_id" and
     * "vehicle_no" entries. On a failure reply the server's "error" text is shown.
     */
    private void get_vehicle_listApi(){
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_vehicle_list",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String res = new String(response.data);
                        try {

                            JSONObject object = new JSONObject(res);
                            String message = object.optString("message");
                            String error = object.optString("error");
                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();
                            if (message.equals("success")) {
                                JSONArray array = object.optJSONArray("result");
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.optJSONObject(i);
                                        String vehicle_id=jsonObject.getString("vehicle_id");
                                        String vehicle_no=jsonObject.getString("vehicle_no");
                                        VehicleListModelData data=new VehicleListModelData();
                                        data.setVehicle_id(vehicle_id);
                                        data.setVehicleNo(vehicle_no);
                                        vehicleListModelDataArrayList.add(data);
                                        vehicleArr.add(vehicle_no);
                                    }
                                     // The vehicle adapter is rebuilt on the new list with the
                                     // vehicle selection callback, replacing any earlier adapter.
                                     vehicleRecycler.setHasFixedSize(true);
                                     adapter = new VehicleAdapter(CoalChallanActivity.this, vehicleListModelDataArrayList,searchAdapterListener);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    vehicleRecycler.setLayoutManager(layoutManager);
                                    vehicleRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }else
                            {
                                Toast.makeText(CoalChallanActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("noT2And4",  "1");
                params.put("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain",""));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }

    /**
     * Fetches every list the form needs in one call. The reply's "data" object holds order_list,
     * fuel_party_list, permit_list, supervisor_list, vehicle_list and driver_list, and they are
     * parsed in that order.
     */
    private void get_do_listApi(){
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String res = new String(response.data);
                        try {
                            JSONObject object = new JSONObject(res);
                            String message = object.optString("message");
                            String error = object.optString("error");
                            // Every list is replaced up front, so each reply starts from empty
                            // lists and does not append to an earlier one.
                            doListModelDataArrayList = new ArrayList<>();
                            doArr = new ArrayList<>();
                            fuelStationModelDataArrayList = new ArrayList<>();
                            fuelStationArr = new ArrayList<>();
                            permiNoArr= new ArrayList<>();
                            advanceIssueModelDataArrayList = new ArrayList<>();
                            advanceIssueArr = new ArrayList<>();
                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();
                            driverModelDataArrayList = new ArrayList<>();
                            driverArr = new ArrayList<>();
                            // "data" is parsed before the success check. A reply whose "data" is
                            // missing or not an object throws here, and the error toast in the
                            // else branch is never reached.
                            String result=object.optString("data");
                            JSONObject object1=new JSONObject(result);
                            // Each section is guarded only by a length check. A missing array
                            // gives null, so its length call throws, and every section after it is
                            // skipped without a message.
                            if (message.equals("success")) {
                            /*DO_NO*/
                                JSONArray array = object1.optJSONArray("order_list");
                                // An empty order list leaves the spinner with no adapter, so no
                                // order is ever selected and order_no stays "".
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.optJSONObject(i);
                                        String order_no=jsonObject.getString("order_no");
                                        String consignee_name=jsonObject.getString("consignee_name");
                                        String balance_qty=jsonObject.getString("balance_qty");
                                        DoListModelData data=new DoListModelData();
                                        data.setOrder_no(order_no);
                                        data.setConsignee_name(consignee_name);
                                        data.setBalance_qty(balance_qty);
                                        doListModelDataArrayList.add(data);
                                        doArr.add(order_no);
                                    }
                                    // Feeds the spinner from doArr, which lines up index for index
                                    // with doListModelDataArrayList as the selection listener
                                    // requires.
                                    ArrayAdapter doAdapter = new ArrayAdapter(CoalChallanActivity.this,android.R.layout.simple_spinner_item,doArr);
                                    doAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    doNoSpinner.setAdapter(doAdapter);
                                }
                                /*Fuel Station*/
                                JSONArray array1 = object1.optJSONArray("fuel_party_list");
                                if (array1.length() != 0) {
                                    for (int i = 0; i < array1.length(); i++) {
                                        JSONObject jsonObject = array1.optJSONObject(i);
                                        String user_id=jsonObject.getString("user_id");
                                        String name=jsonObject.getString("name");
                                        FuelStationModelData data=new FuelStationModelData();
                                        data.setUser_id(user_id);
                                        data.setName(name);
                                        fuelStationModelDataArrayList.add(data);
                                        fuelStationArr.add(name);
                                    }
                                    // The fuel station adapter gets no selection callback; taps
                                    // are caught by the touch listener added in SetUpUi.
                                    fuelStationListRecycler.setHasFixedSize(true);
                                    FuelStationAdapter fuelStationAdapter = new FuelStationAdapter(CoalChallanActivity.this, fuelStationModelDataArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    fuelStationListRecycler.setLayoutManager(layoutManager);
                                    fuelStationListRecycler.setHorizontalScrollBarEnabled(false);
                                    fuelStationListRecycler.setAdapter(fuelStationAdapter);
                                    fuelStationAdapter.notifyDataSetChanged();
                                }
                                /*Permit No.*/
                                JSONArray array2 = object1.optJSONArray("permit_list");
                                if (array2.length() != 0) {
                                    for (int i = 0; i < array2.length(); i++) {
                                        JSONObject jsonObject = array2.optJSONObject(i);
                                        String permit_no=jsonObject.getString("permit_no");
                                        permiNoArr.add(permit_no);
                                    }
                                    // Permit numbers fill poNoSpinner as plain strings with no
                                    // model list. The permit that is submitted comes from
                                    // permitOtyTv, not from this spinner.
                                    ArrayAdapter permit_no = new ArrayAdapter(CoalChallanActivity.this,android.R.layout.simple_spinner_item,permiNoArr);
                                    permit_no.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    poNoSpinner.setAdapter(permit_no);
                                }
                                 /*Advance Issue By*/
                                JSONArray array3 = object1.optJSONArray("supervisor_list");
                                if (array3.length() != 0) {
                                    for (int i = 0; i < array3.length(); i++) {
                                        JSONObject jsonObject = array3.optJSONObject(i);
                                        String user_id=jsonObject.getString("user_id");
                                        String name=jsonObject.getString("name");
                                        AdvanceIssueModelData data=new AdvanceIssueModelData();
                                        data.setUser_id(user_id);
                                        data.setName(name);
                                        advanceIssueModelDataArrayList.add(data);
                                        advanceIssueArr.add(name);
                                    }
                                    addIssueByListRecycler.setHasFixedSize(true);
                                    // The supervisor list feeds the advance-issue panel; taps are
                                    // handled by the touch listener added in SetUpUi.
                                    adapter2 = new AdvanceIssueAdapter(CoalChallanActivity.this, advanceIssueModelDataArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    addIssueByListRecycler.setLayoutManager(layoutManager);
                                    addIssueByListRecycler.setHorizontalScrollBarEnabled(false);
                                    addIssueByListRecycler.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }

                                /*Vehicle*/
                                JSONArray array4 = object1.optJSONArray("vehicle_list");
                                if (array4.length() != 0) {
                                    for (int i = 0; i < array4.length(); i++) {
                                        JSONObject jsonObject = array4.optJSONObject(i);
                                        // Here vehicle_id is filled from owner_id, while
                                        // get_vehicle_listApi fills it from vehicle_id.
                                        String owner_id=jsonObject.getString("owner_id");
                                        String vehicle_no=jsonObject.getString("vehicle_no");
                                        VehicleListModelData data=new VehicleListModelData();
                                        data.setVehicle_id(owner_id);
                                        data.setVehicleNo(vehicle_no);
                                        vehicleListModelDataArrayList.add(data);
                                        vehicleArr.add(vehicle_no);
                                    }
                                    vehicleRecycler.setHasFixedSize(true);
                                    adapter = new VehicleAdapter(CoalChallanActivity.this, vehicleListModelDataArrayList,searchAdapterListener);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    vehicleRecycler.setLayoutManager(layoutManager);
                                    vehicleRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                                /*Driver*/
                                JSONArray array5 = object1.optJSONArray("driver_list");
                                if (array5.length() != 0) {
                                    for (int i = 0; i < array5.length(); i++) {
                                        JSONObject jsonObject = array5.optJSONObject(i);
                                        String user_id=jsonObject.getString("user_id");
                                        String name=jsonObject.getString("name");
                                        DriverModelData data=new DriverModelData();
                                        data.setUser_id(user_id);
                                        data.setName(name);
                                        driverModelDataArrayList.add(data);
                                        driverArr.add(name);
                                    }
                                    driverListRecycler.setHasFixedSize(true);
                                    adapter1 = new DriverAdapter(CoalChallanActivity.this, driverModelDataArrayList,searchAdapterListener1);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CoalChallanActivity.this, LinearLayoutManager.VERTICAL, false);
                                    driverListRecycler.setLayoutManager(layoutManager);
                                    driverListRecycler.setHorizontalScrollBarEnabled(false);
                                    driverListRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                }
                            }else
                            {
                                // The server's "error" text is shown; an empty error gives an
                                // empty toast.
                                Toast.makeText(CoalChallanActivity.this, error,Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Same body as get_vehicle_listApi.
                Map<String, String> params = new HashMap<>();
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain",""));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }

    /**
     * Calls the form-data endpoint again with order_no and reads only data.order, putting its
     * challan_no and permit_no into the form. The submit check for the permit relies on this text.
     */
    private void get_do_listApi1(){
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String res = new String(response.data);
                        try {
                            JSONObject object = new JSONObject(res);
                            String message = object.optString("message");
                            String error = object.optString("error");
                            // As in get_do_listApi, "data" and its "order" object are parsed as
                            // JSON, so a missing object throws and the catch leaves challan and
                            // permit unchanged.
                            String result=object.optString("data");
                            JSONObject object1=new JSONObject(result);
                            if (message.equals("success")) {
                                // An absent challan_no or permit_no becomes "", which blanks the
                                // field; submit then stops at the permit or challan check.
                                String challan_no=object1.optString("order");
                                JSONObject object2=new JSONObject(challan_no);
                                String challan_no1=object2.optString("challan_no");
                                String permit_no=object2.optString("permit_no");
                                challanEt.setText(challan_no1);
                                permitOtyTv.setText(permit_no);
                            }else
                            {
                                Toast.makeText(CoalChallanActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // order_no is read when the body is built, so if the spinner changes before the
                // request is sent, the newer order is the one looked up.
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain",""));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }

    /**
     * Creates a fuel party from the name in fuelStation, then takes the returned user id as
     * fuel_party and shows the returned name. The new party is not added to the panel list.
     */
    private void add_new_partyApi1(){
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/add_new_party",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String res = new String(response.data);
                        try {
                            JSONObject object = new JSONObject(res);
                            String message = object.optString("message");
                            String re = object.optString("error");
                            String result=object.optString("result");
                            // The "result" object is parsed before the success check, so a failure
                            // reply without a valid "result" throws and its error text is not
                            // shown.
                            JSONObject object1=new JSONObject(result);
                            if (message.equals("success")) {
                                String name=object1.optString("name");
                                // fuel_party now holds the server's id for the new party, so the
                                // next submit sends it.
                                fuel_party=object1.optString("user_id");
                                fuelStationTv.setText(name);
                            }else
                            {
                                Toast.makeText(CoalChallanActivity.this, re,Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // fuelStation must be set before this request is queued; the dialog's OK handler
                // assigns it first.
                params.put("name",fuelStation);
                params.put("is_party","1");
                params.put("type","Fuel Party");
                params.put("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain",""));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(multipartRequest);
    }

    /*  ActionBar   */
    private void setupActionBar() {

        // The status bar colour is set only on API level 21 and up, since the window call is not
        // available on earlier levels.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask-based call clears DISPLAY_SHOW_TITLE and overrides
        // setDisplayShowTitleEnabled(true) above, so the default title is hidden and the custom
        // view below supplies the title.
        actionBar.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);

        actionBar.setDisplayShowCustomEnabled(true);

        // The custom title view fills the whole action bar in both directions.
        final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflator.inflate(R.layout.title_view_bar, null);

        ((TextView) v.findViewById(R.id.titleTV))
                .setText("       Coal Challan");
        // The inflated title view carries the screen name and replaces the default title area.
        actionBar.setCustomView(v,lp);

    }

    @Override
    public void onClick(View view) {
        // One handler covers all clicks. Each panel button opens its search layout and each cancel
        // icon hides it: searchLayout is vehicles, searchLayout1 drivers, searchLayout2 advance
        // issue, searchLayout3 fuel stations.
        switch (view.getId()){
            case R.id.SelectVehicleTv:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.vehicleSearchCancleIv:
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.dateSelectTv:
                // The picker always opens on today's date, not on the date already chosen.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CoalChallanActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                int noOfMonth=monthOfYear+1; // month is zero-based, so add 1 to get the actual month
                                String m_No=noOfMonth+"";
                                String d_No=dayOfMonth+"";
                                // Month and day are zero-padded, so day 5 of month index 2
                                // displays as "05-03-" followed by the year, and tpDate becomes
                                // the year followed by "-03-05".
                                if(noOfMonth<10)
                                {
                                    m_No="0"+noOfMonth;
                                }
                                if(dayOfMonth<10)
                                {
                                    d_No="0"+dayOfMonth;
                                }
                                dateSelectTv.setText(d_No + "-" + m_No  + "-" + year);
                                // tpDate is what gets sent; dateSelectTv is only displayed and
                                // checked for emptiness at submit.
                                tpDate=year+"-"+m_No+"-"+d_No;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.driverNameTv:
                searchLayout1.setVisibility(View.VISIBLE);
                break;
            case R.id.driverSearchCancleIv:
                searchLayout1.setVisibility(View.GONE);
                break;
            case R.id.advanceIssuTv:
                searchLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.advanceIssueSearchCancleIv:
                searchLayout2.setVisibility(View.GONE);
                break;
            // Lets the user type a name not in the supervisor list. Only the text view is set;
            // submit reads that text, and an empty entry is accepted.
            case R.id.addIssueByTv:
                searchLayout2.setVisibility(View.GONE);
                final View alertLayout = LayoutInflater.from(this).inflate(R.layout.add_issue_by_alert,null);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setView(alertLayout);
                // The input id in this layout is addVehicleET, the same id as in the vehicle
                // dialog.
                final EditText addIssueByET=(EditText) alertLayout.findViewById(R.id.addVehicleET);
                alertLayout.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String driverName = addIssueByET.getText().toString().trim();
                        // The variable is named for a driver but holds the advance-issue name.
                        advanceIssuTv.setText(driverName);
                        dialog.dismiss();
                    }
                });
                alertLayout.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        searchLayout2.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show();
                break;
            // A typed vehicle number goes straight into the display view. vehicle_no is read from
            // that view at submit, so typed and picked numbers are sent the same way.
            case R.id.addVehicleTv:
                searchLayout.setVisibility(View.GONE);
                final View alertLayout1 = LayoutInflater.from(this).inflate(R.layout.vehicle_add_alert,null);
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.setView(alertLayout1);
                final EditText addVehicleET=(EditText) alertLayout1.findViewById(R.id.addVehicleET);
                alertLayout1.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String vName = addVehicleET.getText().toString().trim();
                        // The vehicle search panel was closed on the way in and stays closed on
                        // OK; only cancel reopens it.
                        SelectVehicleTv.setText(vName);
                        dialog1.dismiss();
                    }
                });
                alertLayout1.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                });
                dialog1.show();
                break;
            case R.id.addDriverTv:
                searchLayout1.setVisibility(View.GONE);
                final View alertLayout2 = LayoutInflater.from(this).inflate(R.layout.driver_name_add_alert,null);
                final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                dialog2.setView(alertLayout2);
                final EditText addDriverNameET=(EditText) alertLayout2.findViewById(R.id.addDriverNameET);
                alertLayout2.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String driverName = addDriverNameET.getText().toString().trim();
                        driverNameTv.setText(driverName);
                        dialog2.dismiss();
                    }
                });
                alertLayout2.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        searchLayout1.setVisibility(View.VISIBLE);
                    }
                });
                dialog2.show();
                break;
            // A fuel station added through this dialog is created on the server at once, so
            // fuel_party gets a real id before submit.
            case R.id.addNewFuelStationTv:
                searchLayout3.setVisibility(View.GONE);
                final View alertLayout4 = LayoutInflater.from(this).inflate(R.layout.fuel_station_alert,null);
                final AlertDialog dialog4 = new AlertDialog.Builder(this).create();
                dialog4.setView(alertLayout4);
                final EditText fuelStationET=(EditText) alertLayout4.findViewById(R.id.addVehicleET);
                alertLayout4.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in a field because add_new_partyApi1 reads the name from
                        // fuelStation and takes no argument. An empty name is still sent.
                        fuelStation = fuelStationET.getText().toString().trim();
                        dialog4.dismiss();
                        add_new_partyApi1();
                    }
                });
                alertLayout4.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog4.dismiss();
                        searchLayout3.setVisibility(View.VISIBLE);
                    }
                });
                dialog4.show();
                break;
            case R.id.fuelStationTv:
                searchLayout3.setVisibility(View.VISIBLE);
                break;
            case R.id.fuelStationCancleIv:
                searchLayout3.setVisibility(View.GONE);
                break;
            case R.id.noneTv:
                fuelStationTv.setText("None");
                searchLayout3.setVisibility(View.GONE);
                // "0" is the value sent as fuel_party when the user picks None.
                fuel_party="0";
                break;
              // The time picker runs in 12-hour mode. It seeds formattedDate with a 24-hour value
              // for the server and shows a 12-hour value with a marker.
              case R.id.tpTimeTv:
                Calendar c1 = Calendar.getInstance();
                mHour = c1.get(Calendar.HOUR_OF_DAY);
                mMinute = c1.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(CoalChallanActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute1) {
                                // Zero-pads the 24-hour parts before the hour is changed for
                                // display, so formattedDate keeps the true hour.
                                String clockTimeHours = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                                String clockTimeMin = minute1 < 10 ? "0" + minute1 : "" + minute1;
                                // After a pick, tp_time is sent as "HH:mm" with no seconds. Text
                                // typed straight into tpTimeTv is not sent, because submit uses
                                // this field.
                                formattedDate=clockTimeHours+":"+clockTimeMin;
                                // Hour 0 shows as 12 AM, hour 12 as 12 PM, hours 13 to 23 lose 12
                                // and show as PM, and hours 1 to 11 stay as AM. For 14:07,
                                // formattedDate is "14:07" and the display is "02 : 07 PM".
                                if (hourOfDay == 0) {

                                    hourOfDay += 12;

                                    format = "AM";
                                } else if (hourOfDay == 12) {

                                    format = "PM";

                                } else if (hourOfDay > 12) {

                                    hourOfDay -= 12;

                                    format = "PM";

                                } else {

                                    format = "AM";
                                }
                                // The display hour is padded again after the conversion, so 9 PM
                                // shows as "09".
                                String clockTimeHours1 = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                                String clockTimeMin1 = minute1 < 10 ? "0" + minute1 : "" + minute1;

                                tpTimeTv.setText(clockTimeHours1 + " : " + clockTimeMin1 + " " + format);
                                Log.e("formattedDate123",formattedDate);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            // Submit runs the checks in a fixed order and shows only the first failure. Cash
            // advance, fuel slip, diesel fields, advance issue and fuel station are not required.
            case R.id.challanSubmitBtn:
                // order_no stays "" until the order spinner reports a selection, so this fails
                // when the order list was empty or failed to load.
                if(order_no.equals("")){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Select D.O N0!")
                            .show();
                }else if(permitOtyTv.getText().toString().trim().length()==0){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Permit No.!")
                            .show();
                }else if(gatePassNoEt.getText().toString().trim().length()==0){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Gate Pass No.!")
                            .show();
                }else if(dateSelectTv.getText().toString().trim().length()==0){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Select TP Date!")
                            .show();
                }else if(challanEt.getText().toString().trim().length()==0){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Challan No!")
                            .show();
                }else if(SelectVehicleTv.getText().toString().trim().length()==0){
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Select Vehicle No!")
                            .show();
                }else if(driverNameTv.getText().toString().trim().length()==0) {
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Select Driver Name!")
                            .show();
                }else if(mobileEt.getText().toString().trim().length()==0) {
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Driver mobile!")
                            .show();
                }
               else if(mobileEt.getText().toString().trim().length()!=10)
                {
                    // Only the trimmed length is tested: any ten characters pass and no digit
                    // check is made.
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Correct Mobile Number")
                            .show();
                }else if(grossWeightEt.getText().toString().length()==0) {
                    // Unlike the other checks, this one does not trim, so a field holding only
                    // spaces passes here.
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Gross Weight!")
                            .show();
                }else if(tareWeightEt.getText().toString().trim().length()==0) {
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Tare Weight!")
                            .show();
                }  else if(netWeightEt.getText().toString().trim().length()==0) {
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Net Weight!")
                            .show();
                } else if(invoiceAmountEt.getText().toString().trim().length()==0) {
                    new SweetAlertDialog(CoalChallanActivity.this)
                            .setTitleText("Alert!")
                            .setContentText("Enter Invoice Amount!")
                            .show();
                }else{
                    if(NetworkAvailablity.chkStatus(this))
                    {
                        // The values are copied from the views into fields so that
                        // Create_Challan_API's onPreExecute can assemble the request from them.
                        vehicle_no=SelectVehicleTv.getText().toString();
                        challan=challanEt.getText().toString().trim();
                        grossWeight=grossWeightEt.getText().toString().trim();
                        tareWeight=tareWeightEt.getText().toString().trim();
                        netWeight=netWeightEt.getText().toString().trim();
                        invoiceAmount=invoiceAmountEt.getText().toString().trim();
                        cashAd=cashAdEt.getText().toString().trim();
                        // Only the diesel amount is sent; diesel quantity and rate are not part of
                        // the request.
                        dieselAmount=dieselAmountEt.getText().toString().trim();
                        fuelSlip=fuelSlipEt.getText().toString().trim();
                        mobile=mobileEt.getText().toString().trim();
                        // The driver name sent is whatever driverNameTv shows, so a picked name
                        // and a typed name are treated alike; driver_id is not sent.
                        driverName1=driverNameTv.getText().toString();
                        advance_issue_by=advanceIssuTv.getText().toString();
                        permit =permitOtyTv.getText().toString();
                        gatepass_no =gatePassNoEt.getText().toString();
                        try {
                            // This parse sits inside the try. If the balance text is empty or
                            // not a number, the catch below swallows it and nothing is sent.
                            double nqty=Double.parseDouble(balanceQtyTv.getText().toString());
                            // Compares the last net weight the watchers computed, not the text in
                            // netWeightEt. running_count is 0.0 until gross and tare both parse,
                            // and after a successful submit it keeps its old value until they
                            // parse again.
                            if(running_count>nqty){
                                new SweetAlertDialog(CoalChallanActivity.this)
                                        .setTitleText("Alert!")
                                        .setContentText("Net Weight can not exceed to balance Qty!")
                                        .show();
                            }else{
                                // The loading bar is dismissed in onPostExecute, whether or not
                                // the response JSON parses.
                                loadingBar.show("Please Wait");
                                // A new task instance is created for each submit, since an
                                // AsyncTask can run only once.
                                new Create_Challan_API().execute();
                            }

                        }catch (Exception e){}
                    }else{
                        new SweetAlertDialog(CoalChallanActivity.this)
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }

                }
                break;
        }
    }
    /**
     * Last net weight computed from gross minus tare, shared by the two weight watchers and the
     * submit check.
     */
    private double running_count;
    /*Create Challan Api*/
    private class Create_Challan_API extends AsyncTask<Void,String,String> {

        /**
         * Built in onPreExecute on the main thread and read in doInBackground, so the worker
         * thread does not need to touch any views.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is rebuilt from the fields at each run, so every request carries the values
            // copied just before execute.
            params=new ArrayList<>();
            params.add(new BasicNameValuePair("order_no", order_no));
            params.add(new BasicNameValuePair("permit_no", permit));
            params.add(new BasicNameValuePair("tp_date",tpDate));
            params.add(new BasicNameValuePair("challan_no", challan));
            params.add(new BasicNameValuePair("vehicle_no", vehicle_no));
            params.add(new BasicNameValuePair("driver_name", driverName1));
            params.add(new BasicNameValuePair("gross_weight", grossWeight));
            params.add(new BasicNameValuePair("tare_weight",tareWeight));
            params.add(new BasicNameValuePair("net_weight", netWeight));
            params.add(new BasicNameValuePair("invoice_amount", invoiceAmount));
            params.add(new BasicNameValuePair("cash_advance",cashAd));
            params.add(new BasicNameValuePair("advance_issue_by",advance_issue_by));
            params.add(new BasicNameValuePair("fuel_party",fuel_party));
            params.add(new BasicNameValuePair("fuel_slip_no",fuelSlip));
            params.add(new BasicNameValuePair("diesel_amount",dieselAmount));
            // entryby is sent as the fixed value "1".
            params.add(new BasicNameValuePair("entryby","1"));
            params.add(new BasicNameValuePair("driver_mobile",mobile));
            params.add(new BasicNameValuePair("gatepass_no",gatepass_no));
            // tp_time comes from formattedDate, not from the displayed time, and tp_date comes
            // from tpDate, not from the displayed date.
            params.add(new BasicNameValuePair("tp_time",formattedDate));
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(CoalChallanActivity.this,"subdomain","")));
            Log.e("params", ""+params);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The request runs off the main thread; makeServiceCall's string result goes to
            // onPostExecute.
            WebServiceHandler wh = new WebServiceHandler();
            String url= "https://www.fleetportal.example/index.php/api/create_coal_challan";
            return wh.makeServiceCall(url, 2,params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                // If s is null or not JSON, this throws, and the catch dismisses the loading bar
                // and shows an error.
                JSONObject j = new JSONObject(s);
                // The outcome is read from "message", and "data" holds either the link to open or
                // the failure text.
                String message=j.optString("message");
                Log.e("Devon",""+j);
                final String data=j.optString("data");
                if (message.equals("success")) {
                    loadingBar.dismiss();
                    // Clears the vehicle, weights, amounts, driver, fuel slip and mobile. The
                    // order, permit, challan number, gate pass, date, advance issue and fuel party
                    // are kept. Clearing gross and tare fires their watchers, which fail to parse
                    // "" and so leave running_count unchanged.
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
                    // The time is reset to the current moment in both forms, as in SetUpUi, so the
                    // next challan does not reuse a picked time.
                    final Calendar c = Calendar.getInstance();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                    formattedDate = df.format(c.getTime());
                    Log.e("formattedDate",formattedDate);
                    SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDateCurrent = df1.format(c.getTime());
                    Log.e("formattedDate",formattedDateCurrent);
                    tpTimeTv.setText(formattedDateCurrent);
                    // The returned link is opened only after the user confirms this dialog.
                    new SweetAlertDialog(CoalChallanActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Coal Challan Successfully Submitted")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    Log.e("Data",data);
                                    // "data" is parsed as a URI and opened with ACTION_VIEW, so
                                    // the app that handles it decides how the challan is shown.
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(data));
                                    // The link opens as a separate task and document with no
                                    // history entry, keeping it out of this activity's back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    startActivity(intent);
                                }
                            })
                            .show();
                    }else{
                    // On failure the server's "data" text is shown and the form is left as
                    // entered, so the user can correct it and submit again.
                    loadingBar.dismiss();
                    Toast.makeText(CoalChallanActivity.this,data,Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // Reached when the reply is null or not JSON; the form is left untouched.
                loadingBar.dismiss();
                Toast.makeText(CoalChallanActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*Back press*/
    @Override
    public void onBackPressed() {
        // Back returns to MainActivity in a fresh task rather than popping this activity.
        Intent intent=new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags replaces every flag set earlier, so the intent ends up with NEW_TASK and
        // CLEAR_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish is called before the superclass handler, so this activity closes once
        // MainActivity is launched.
        finish();
        super.onBackPressed();
    }
}
