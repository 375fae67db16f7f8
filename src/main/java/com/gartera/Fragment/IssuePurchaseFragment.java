/*
 * Runs a two-tab diesel screen: one tab records fuel issued from a source tanker to a vehicle, the
 * other records fuel bought from a pump, each with its own form, searchable pick lists and submit
 * path. setUpUI wires every widget, recomputes amount, running km and average live through
 * TextWatchers, and fires Volley requests whose responses fill RecyclerView lists and spinners.
 * Tapping a list row stores the choice in shared String fields and, for vehicles, fetches the last
 * recorded km into the previous-km box. On submit, onClick validates the form in a fixed order,
 * copies widget texts into fields, and starts an AsyncTask that posts them and clears the form on
 * a "success" reply.
 */
package com.gartera.Fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.gartera.Adapter.SourceAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.Interface.SearchAdapterListener2;
import com.gartera.ModelData.ItemNameModelData;
import com.gartera.ModelData.PumpNameModelData;
import com.gartera.ModelData.SourceModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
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
 * Registered as the click listener for every tappable widget in setUpUI, so all taps arrive in
 * onClick and are told apart by view id.
 */
public class IssuePurchaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in setUpUI reads from it, so setUpUI
     * must run after the inflate.
     */
    private View view;
    /**
     * Host activity's action bar, fetched in onCreateView and customised in setupActionBar, which
     * dereferences it without a null check.
     */
    private ActionBar actionBar;
    private TextView dieselIssueTv, dieselPurchaseTv;
    TextView dieselIssueDateTv;
    private LinearLayout issueDieselLayout, dieselPurchaseLayout;
    /**
     * Seeded from the current date each time either date picker opens, so both pickers share these
     * three fields and start on today.
     */
    private int mYear, mMonth, mDay;
    private Button issueDieselSubmitBtn;
    private Spinner dieselSourceSpinner;
    private SearchView searchView;
    private RecyclerView dieselSourceRecycler;
    /**
     * Backing list for SourceAdapter; replaced with a new list on every source response, before
     * the message is even checked.
     */
    private ArrayList<SourceModelData> sourceModelDataArrayList;
    private SourceAdapter sourceAdapter;
    private ArrayList<String> sourceArr;
    private LinearLayout searchLayout;
    private TextView SelectVehicleTv;
    private SearchView searchView4;
    /**
     * The unsuffixed list backs the purchase-tab vehicle picker (adapter5) and the list ending in
     * 1 backs the issue-tab picker (adapter4); each response replaces its list wholesale.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList, vehicleListModelDataArrayList1;
    private ArrayList<String> vehicleArr, vehicleArr1;
    private RecyclerView vehicleListRecycler4;
    private LinearLayout searchLayout4;
    private TextView SelectVehicleTv4;
    /**
     * Issue-tab inputs: stock and price are filled from the chosen source row and previous km from
     * the km lookup response, but all of them stay editable by the user.
     */
    private EditText inStockIssueEt1, fuelPriceIssueEt1, fuelQtyIssueEt1, previousKmIssueEt1, currentKmIssueEt1, hsdConsIssueEt;
    /**
     * Outputs the watchers write: amount is quantity times price, running km is current minus
     * previous km, and average is running km divided by consumption.
     */
    TextView amountIssueTv1, runningKmIssueTv, avgKmIssueTv;
    private Spinner vehicleForIssueSpinner;
    /**
     * Stays null until the issue vehicle list arrives; the search listener's try block swallows
     * the resulting exception, so typing before then filters nothing.
     */
    private VehicleAdapter adapter4;
    private TextView dieselPuchaseDateTv;
    private Spinner pumpNameSpinner, itemNameSpinner;
    private EditText fuelQtyEt1, fuelPriceEt1;
    private TextView amountPurchaseEt1;
    private RadioGroup radioGroup;
    private Spinner purchaseTypeSpinner, vehicleForPurchaseSpinner;
    private SearchView searchView5;
    private RecyclerView vehicleListRecycler;
    private LinearLayout searchLayout5;
    private TextView SelectVehicleTv5;
    private EditText currentKmEt1, previousKmEt1, hsdConsEt;
    private TextView runningKmEt, avgKmEt1;
    private Button purchaseDieselSubmitBtn, purchaseDieselSubmitBtn1;
    /**
     * Labels for the purchase-type spinner; the same strings are compared literally in its
     * listener and posted as purchase_type, so renaming one breaks the layout switch.
     */
    private ArrayList<String> purchaseArr;
    private VehicleAdapter adapter5;
    /**
     * Index-aligned with pumpArr: position 0 is the "Choose Pump" placeholder and each later
     * position is the same pump in both lists, which lets a spinner position index straight into
     * this list.
     */
    private ArrayList<PumpNameModelData> pumpNameModelDataArrayList;
    /**
     * Index-aligned with itemArr in the same way, with the "Select Item" placeholder at position
     * 0.
     */
    private ArrayList<ItemNameModelData> itemNameModelDataArrayList;
    /**
     * An empty string means nothing chosen yet; the submit checks compare with "" through equals,
     * so these must start as "" rather than null.
     */
    private String pumpNameSpinner1 = "", itemNameSpinner1 = "", vehicleForPurchaseSpinner1 = "", purchaseTypeSpinner1 = "", dieselPuchaseDate = "";
    /**
     * paymentMode holds the checked radio button's label; item_id and pump_id hold the ids of the
     * rows last chosen in their spinners.
     */
    private String paymentMode = "", item_id = "", pump_id = "";
    /**
     * Shown only when the purchase type is "Purchase with Issue"; it holds the km and consumption
     * inputs for the purchase tab.
     */
    private LinearLayout dieselIssueDetailLayout;
    private ArrayList<String> pumpArr;
    private ArrayList<String> itemArr;
    /**
     * Shown just before each submit task starts and dismissed in every branch of both
     * onPostExecute methods.
     */
    private LoadingBar loadingBar;
    /**
     * Set only by the source and issue-vehicle search listeners; the issue submit refuses to post
     * while either is still "".
     */
    private String vehicleForIssueSpinner1 = "", dieselSourceSpinner1 = "";

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public IssuePurchaseFragment() {
    }

    /**
     * Inflates the screen, grabs the host's action bar and then builds the UI; the host must be a
     * MainActivity for the cast to succeed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions from inflating, casting the host or setting the window flag are swallowed
        // here; setUpUI and setupActionBar then run with whatever was assigned before the failure.
        try {
            view = inflater.inflate(R.layout.issue_purchase_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Asks the window to switch the screen on when it is shown; the flag is set on the
            // host activity's window, not on this fragment's view.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        // Needs the view inflated above, and also starts the first network loads for the issue
        // tab.
        setUpUI();

        // Relies on actionBar having been fetched in the try block above.
        setupActionBar();

        return view;
    }

    /**
     * Binds issue-tab widgets and their watchers, starts the issue-side list loads, then binds the
     * purchase-tab widgets and listeners, and last seeds both API dates. Setting the purchase-type
     * adapter makes the spinner report its first entry as selected, which in turn starts the
     * purchase vehicle load and sets the layout for that type.
     */
    private void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        dieselIssueTv = (TextView) view.findViewById(R.id.dieselIssueTv);
        dieselPurchaseTv = (TextView) view.findViewById(R.id.dieselPurchaseTv);
        issueDieselLayout = (LinearLayout) view.findViewById(R.id.issueDieselLayout);
        dieselPurchaseLayout = (LinearLayout) view.findViewById(R.id.dieselPurchaseLayout);
        // The two tab headers; onClick swaps which layout is visible and recolours them, and only
        // the purchase header triggers the pump and item loads.
        dieselIssueTv.setOnClickListener(this);
        dieselPurchaseTv.setOnClickListener(this);
        dieselIssueDateTv = (TextView) view.findViewById(R.id.dieselIssueDateTv);
        dieselSourceSpinner = (Spinner) view.findViewById(R.id.dieselSourceSpinner);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        dieselSourceRecycler = (RecyclerView) view.findViewById(R.id.dieselSourceRecycler);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout11);
        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv11);
        searchView4 = (SearchView) view.findViewById(R.id.searchView4);
        vehicleListRecycler4 = (RecyclerView) view.findViewById(R.id.vehicleListRecycler4);
        searchLayout4 = (LinearLayout) view.findViewById(R.id.searchLayout4);
        SelectVehicleTv4 = (TextView) view.findViewById(R.id.SelectVehicleTv4);
        inStockIssueEt1 = (EditText) view.findViewById(R.id.inStockIssueEt1);
        fuelPriceIssueEt1 = (EditText) view.findViewById(R.id.fuelPriceIssueEt1);
        vehicleForIssueSpinner = (Spinner) view.findViewById(R.id.vehicleForIssueSpinner);
        fuelQtyIssueEt1 = (EditText) view.findViewById(R.id.fuelQtyIssueEt1);
        amountIssueTv1 = (TextView) view.findViewById(R.id.amountIssueTv1);
        previousKmIssueEt1 = (EditText) view.findViewById(R.id.previousKmIssueEt1);
        currentKmIssueEt1 = (EditText) view.findViewById(R.id.currentKmIssueEt1);
        runningKmIssueTv = (TextView) view.findViewById(R.id.runningKmIssueTv);
        hsdConsIssueEt = (EditText) view.findViewById(R.id.hsdConsIssueEt);
        avgKmIssueTv = (TextView) view.findViewById(R.id.avgKmIssueTv);
        issueDieselSubmitBtn = (Button) view.findViewById(R.id.issueDieselSubmitBtn);
        issueDieselSubmitBtn.setOnClickListener(this);
        // The display uses day-month-year; the date sent to the server is kept separately in
        // dieselIssueDate in year-month-day form, set at the end of this method and by the picker.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        dieselIssueDateTv.setText(date);
        dieselIssueDateTv.setOnClickListener(this);
        SelectVehicleTv.setOnClickListener(this);
        SelectVehicleTv4.setOnClickListener(this);
        // Recomputes running km and average whenever current km changes. Example: current 1200,
        // previous 1000 and consumption 50 give running km 200 and average 4.0.
        currentKmIssueEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three boxes from their widgets rather than from s, since the
                // calculation needs the other two fields as well.
                String Currentkm = currentKmIssueEt1.getText().toString();
                String PreviousKm = previousKmIssueEt1.getText().toString();
                String Hsdcons = hsdConsIssueEt.getText().toString();
                try {
                    // Integer parsing: a blank or decimal km value throws NumberFormatException,
                    // which the empty catch swallows, leaving both outputs as they were.
                    int rm = Integer.parseInt(Currentkm)-Integer.parseInt(PreviousKm);
                    double hsd = Double.parseDouble(Hsdcons);
                    // no average without consumption
                    if (hsd == 0) {
                        return;
                    }
                    // The division is done in double because hsd is double, so 200 km over 30
                    // gives 6.666666666666667 rather than a truncated 6.
                    double avgkm = (double) rm / hsd;
                    // Both outputs are written together, so when consumption is zero the early
                    // return leaves both showing the previous pair.
                    runningKmIssueTv.setText(""+rm);
                    avgKmIssueTv.setText(""+avgkm);
                }
                catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Copies quantity into consumption, which fires the consumption watcher and so refreshes
        // running km and average. It is registered before the amount watcher on the same field, so
        // on each change the copy runs first.
        fuelQtyIssueEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = fuelQtyIssueEt1.getText().toString();
                // Setting this text re-enters hsdConsIssueEt's watcher synchronously before this
                // method returns.
                hsdConsIssueEt.setText(""+qty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same running-km and average formula as the current-km watcher, fired both by direct
        // edits and by the quantity copy above.
        hsdConsIssueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Currentkm = currentKmIssueEt1.getText().toString();
                String PreviousKm = previousKmIssueEt1.getText().toString();
                String Hsdcons = hsdConsIssueEt.getText().toString();
                // Same parse rules as the current-km watcher: any blank or non-numeric box ends in
                // the silent catch.
                try {
                    int rm = Integer.parseInt(Currentkm)-Integer.parseInt(PreviousKm);
                    double hsd = Double.parseDouble(Hsdcons);
                    // no average without consumption
                    if (hsd == 0) {
                        return;
                    }
                    double avgkm = (double) rm / hsd;
                    runningKmIssueTv.setText(""+rm);
                    avgKmIssueTv.setText(""+avgkm);
                }
                catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Amount is quantity times price, for example 50 and 92.5 give 4625.0; if either box is
        // blank or non-numeric the catch leaves the last amount showing.
        fuelQtyIssueEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = fuelQtyIssueEt1.getText().toString();
                String price = fuelPriceIssueEt1.getText().toString();
                // Logs both raw inputs on every keystroke, at error level.
                Log.e("amountCalc", qty + "  " + price);
                try {
                    double Ammount = Double.parseDouble(qty) * Double.parseDouble(price);
                    amountIssueTv1.setText("" + Ammount);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same calculation triggered from the price side, so editing either operand refreshes
        // amount; the source listener also writes this box, which fires this watcher.
        fuelPriceIssueEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = fuelQtyIssueEt1.getText().toString();
                String price = fuelPriceIssueEt1.getText().toString();
                Log.e("amountCalc", qty + "  " + price);
                try {
                    double Ammount = Double.parseDouble(qty) * Double.parseDouble(price);
                    amountIssueTv1.setText("" + Ammount);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Filters the diesel source list as the user types; sourceAdapter is null until the source
        // response arrives and the resulting exception is swallowed, so early typing has no
        // effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit key to SearchView's default handling;
                // filtering is done only on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    sourceAdapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returning true reports the text change as handled.
                return true;
            }
        });
        // Filters the issue-tab vehicle list through adapter4, with the same swallowed exception
        // while that adapter is still null.
        searchView4.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter4.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });
        // Loads the issue-tab vehicle list at start-up; without connectivity only an alert is
        // shown, and no other code here retries the load.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_vehicle_listApi1();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
        // Loads the diesel source list at start-up, under the same connectivity check and alert as
        // the vehicle load.
        if (NetworkAvailablity.chkStatus(getContext())) {
            source_dieselApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
        // Purchase-tab widgets are bound after the issue-tab loads have been queued; those
        // responses arrive asynchronously, so the order does not affect them.
        dieselPuchaseDateTv = (TextView) view.findViewById(R.id.dieselPuchaseDateTv);
        pumpNameSpinner = (Spinner) view.findViewById(R.id.pumpNameSpinner);
        itemNameSpinner = (Spinner) view.findViewById(R.id.itemNameSpinner);
        fuelQtyEt1 = (EditText) view.findViewById(R.id.fuelQtyEt1);
        fuelPriceEt1 = (EditText) view.findViewById(R.id.fuelPriceEt1);
        amountPurchaseEt1 = (TextView) view.findViewById(R.id.amountPurchaseEt1);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        purchaseTypeSpinner = (Spinner) view.findViewById(R.id.purchaseTypeSpinner);
        vehicleForPurchaseSpinner = (Spinner) view.findViewById(R.id.vehicleForPurchaseSpinner);
        searchView5 = (SearchView) view.findViewById(R.id.searchView5);
        vehicleListRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);
        searchLayout5 = (LinearLayout) view.findViewById(R.id.searchLayout5);
        SelectVehicleTv5 = (TextView) view.findViewById(R.id.SelectVehicleTv5);
        currentKmEt1 = (EditText) view.findViewById(R.id.currentKmEt1);
        previousKmEt1 = (EditText) view.findViewById(R.id.previousKmEt1);
        runningKmEt = (TextView) view.findViewById(R.id.runningKmEt);
        hsdConsEt = (EditText) view.findViewById(R.id.hsdConsEt);
        avgKmEt1 = (TextView) view.findViewById(R.id.avgKmEt1);
        purchaseDieselSubmitBtn = (Button) view.findViewById(R.id.purchaseDieselSubmitBtn);
        purchaseDieselSubmitBtn1 = (Button) view.findViewById(R.id.purchaseDieselSubmitBtn1);
        dieselIssueDetailLayout = (LinearLayout) view.findViewById(R.id.dieselIssueDetailLayout);
        dieselPuchaseDateTv.setOnClickListener(this);
        purchaseDieselSubmitBtn.setOnClickListener(this);
        purchaseDieselSubmitBtn1.setOnClickListener(this);
        SelectVehicleTv5.setOnClickListener(this);
        String date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        dieselPuchaseDateTv.setText(date1);

        // Starts with no payment mode checked, so paymentMode stays "" and the purchase submit
        // asks for one; the listener is attached afterwards, so this clear does not reach it.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports an id of -1, for which findViewById returns null; the guard
                // skips that case, so paymentMode keeps its last value.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (null != radioButton && checkedId > -1) {
                    // The button's visible label itself is what gets posted as payment_type.
                    paymentMode = radioButton.getText().toString().trim();
                }
            }
        });
        // Purchase-tab counterpart of the issue current-km watcher, with the same formula, parse
        // failures and zero-consumption early return.
        currentKmEt1.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Currentkm  = currentKmEt1.getText().toString();
                String PreviousKm = previousKmEt1.getText().toString();
                String Hsdcons    = hsdConsEt.getText().toString();
                try {
                    int rm = Integer.parseInt(Currentkm)-Integer.parseInt(PreviousKm);
                    double hsd = Double.parseDouble(Hsdcons);
                    // no average without consumption
                    if (hsd == 0) {
                        return;
                    }
                    double avgkm = (double) rm / hsd;
                    runningKmEt.setText(""+rm);
                    avgKmEt1.setText(""+avgkm);
                }
                catch (Exception e){

                }
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        // Copies quantity into consumption, which fires the consumption watcher below; registered
        // before the amount watcher on this field, so the copy runs first.
        fuelQtyEt1.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                String qty = fuelQtyEt1.getText().toString();
                hsdConsEt.setText(""+qty);
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes running km and average from the purchase-tab boxes whenever consumption
        // changes, whether typed or copied from quantity.
        hsdConsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Currentkm  = currentKmEt1.getText().toString();
                String PreviousKm = previousKmEt1.getText().toString();
                String Hsdcons    = hsdConsEt.getText().toString();
                try {
                    int rm = Integer.parseInt(Currentkm)-Integer.parseInt(PreviousKm);
                    double hsd = Double.parseDouble(Hsdcons);
                    // no average without consumption
                    if (hsd == 0) {
                        return;
                    }
                    double avgkm = (double) rm / hsd;
                    runningKmEt.setText(""+rm);
                    avgKmEt1.setText(""+avgkm);
                }
                catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes the purchase amount as quantity times price when price changes; blank or
        // non-numeric input leaves the last amount.
        fuelPriceEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = fuelQtyEt1.getText().toString();
                String price = fuelPriceEt1.getText().toString();
                try {
                    double Ammount = Double.parseDouble(qty) * Double.parseDouble(price);
                    amountPurchaseEt1.setText("" + Ammount);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes the purchase amount when quantity changes, so editing either operand keeps
        // the amount current.
        fuelQtyEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = fuelQtyEt1.getText().toString();
                String price = fuelPriceEt1.getText().toString();
                try {
                    double Ammount = Double.parseDouble(qty) * Double.parseDouble(price);
                    amountPurchaseEt1.setText("" + Ammount);
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Records the chosen pump's id and name; these feed the purchase check and the party_id
        // posted by the purchase task.
        pumpNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label check filters out the placeholder; any real name takes the row at the
                // same position, which works because pumpArr and pumpNameModelDataArrayList are
                // built in the same order. Choosing the placeholder again leaves the earlier
                // pump_id and name in place.
                String pumpName = parent.getItemAtPosition(position).toString();
                if (!pumpName.equals("Choose Pump")) {
                    pump_id = pumpNameModelDataArrayList.get(position).getUser_id();
                    pumpNameSpinner1 = pumpName;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Records the chosen item's id and name the same way, using the index alignment of itemArr
        // and itemNameModelDataArrayList.
        itemNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Select Item" is the placeholder at position 0; choosing it leaves the earlier
                // item_id and name unchanged.
                String itemName = parent.getItemAtPosition(position).toString();
                if (!itemName.equals("Select Item")) {
                    item_id = itemNameModelDataArrayList.get(position).getItem_id();
                    itemNameSpinner1 = itemName;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The first entry is the spinner's default, so the purchase tab opens in "Purchase with
        // Issue" mode.
        purchaseArr = new ArrayList<>();
        purchaseArr.add("Purchase with Issue");
        purchaseArr.add("Purchase Only");
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, purchaseArr);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purchaseTypeSpinner.setAdapter(dataAdapter3);
        // Each selection reloads the purchase vehicle list for the new type and switches which km
        // block and submit button are visible.
        purchaseTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                purchaseTypeSpinner1 = parent.getItemAtPosition(position).toString();
                if (NetworkAvailablity.chkStatus(getContext())) {
                    // Clears the shown vehicle text before reloading the list filtered by the
                    // newly chosen type.
                    SelectVehicleTv5.setText("");
                    get_vehicle_listApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                // "Purchase with Issue" shows the km block and the submit button that checks every
                // field; any other label hides the block and shows the button that skips the km
                // checks and posts blank km values.
                if (purchaseTypeSpinner1.equals("Purchase with Issue")) {
                    dieselIssueDetailLayout.setVisibility(View.VISIBLE);
                    purchaseDieselSubmitBtn1.setVisibility(View.GONE);
                    purchaseDieselSubmitBtn.setVisibility(View.VISIBLE);
                } else {
                    dieselIssueDetailLayout.setVisibility(View.GONE);
                    purchaseDieselSubmitBtn1.setVisibility(View.VISIBLE);
                    purchaseDieselSubmitBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Filters the purchase vehicle list through adapter5, with the same swallowed exception
        // while that adapter is still null.
        searchView5.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter5.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });
        // Server dates use year-month-day; both start at today, so a submit made without opening a
        // picker still sends a date.
        String date22 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        dieselIssueDate = date22;
        dieselPuchaseDate = date22;
        Log.e("selectedDate", dieselPuchaseDate);
    }


    /**
     * Fetches vehicles for the issue tab with a fixed purchase_type of "Purchase with Issue" and
     * binds them to vehicleListRecycler4 through adapter4, whose row taps go to
     * searchAdapterListener2.
     */
    private void get_vehicle_listApi1() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Decodes the body bytes with the platform default charset before JSON parsing.
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    // Both lists are recreated before the message check, so every reply replaces
                    // them, including one that is not a success.
                    vehicleListModelDataArrayList1 = new ArrayList<>();
                    vehicleArr1 = new ArrayList<>();
                    if (message.equals("success")) {
                        // optJSONArray gives null when result is missing or not an array; length()
                        // then throws and the catch only prints the stack trace.
                        JSONArray array = object.optJSONArray("result");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.optJSONObject(i);
                                // getString throws if a row lacks vehicle_no, which abandons the
                                // loop and leaves the recycler as it was.
                                String vehicle_no = object1.getString("vehicle_no");
                                VehicleListModelData vehicleListModelData = new VehicleListModelData();
                                vehicleListModelData.setVehicleNo(vehicle_no);
                                vehicleListModelDataArrayList1.add(vehicleListModelData);
                                vehicleArr1.add(vehicle_no);
                            }
                            // A new adapter and layout manager are attached on each successful
                            // load rather than updating an existing adapter.
                            vehicleListRecycler4.setVisibility(View.VISIBLE);
                            vehicleListRecycler4.setHasFixedSize(true);
                            adapter4 = new VehicleAdapter(getContext(), vehicleListModelDataArrayList1, searchAdapterListener2);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            vehicleListRecycler4.setLayoutManager(layoutManager);
                            vehicleListRecycler4.setHorizontalScrollBarEnabled(false);
                            vehicleListRecycler4.setAdapter(adapter4);
                            adapter4.notifyDataSetChanged();
                        } else {
                            // An empty result hides the list, so the user sees no rows rather than
                            // a stale list.
                            vehicleListRecycler4.setVisibility(View.GONE);
                        }
                    } else {
                        // Any message other than "success" also hides the list.
                        vehicleListRecycler4.setVisibility(View.GONE);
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
            // Supplies the form fields for this request; the subdomain comes from preferences with
            // "" as the fallback, and every request in this class sends that same pair.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("purchase_type", "Purchase with Issue");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Calls the same vehicle list service with purchase_type "Purchase Only" and reads stock and
     * stock_price from each row besides vehicle_no, filling the diesel source list whose taps go
     * to searchAdapterListener.
     */
    private void source_dieselApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    sourceModelDataArrayList = new ArrayList<>();
                    sourceArr = new ArrayList<>();
                    if (message.equals("success")) {
                        JSONArray array = object.optJSONArray("result");
                        Log.e("sourceList", "" + array);
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.optJSONObject(i);
                                String vehicle_no = object1.getString("vehicle_no");
                                // Stock and price are kept as strings and later written straight
                                // into the issue form's stock and price boxes.
                                String stock = object1.getString("stock");
                                String stock_price = object1.getString("stock_price");
                                SourceModelData sourceModelData = new SourceModelData();
                                sourceModelData.setVehicle_no(vehicle_no);
                                sourceModelData.setStock(stock);
                                sourceModelData.setStock_price(stock_price);
                                sourceModelDataArrayList.add(sourceModelData);
                                sourceArr.add(vehicle_no);
                            }
                            dieselSourceRecycler.setVisibility(View.VISIBLE);
                            dieselSourceRecycler.setHasFixedSize(true);
                            // Row taps on this adapter reach searchAdapterListener, which fills
                            // the issue form's source, stock and price.
                            sourceAdapter = new SourceAdapter(getContext(), sourceModelDataArrayList, searchAdapterListener);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            dieselSourceRecycler.setLayoutManager(layoutManager);
                            dieselSourceRecycler.setHorizontalScrollBarEnabled(false);
                            dieselSourceRecycler.setAdapter(sourceAdapter);
                            sourceAdapter.notifyDataSetChanged();
                        } else {
                            dieselSourceRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success reply hides the source list, leaving the issue form with
                        // no source to pick.
                        dieselSourceRecycler.setVisibility(View.GONE);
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
                params.put("purchase_type", "Purchase Only");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Loads purchase-tab vehicles for the purchase type currently held in purchaseTypeSpinner1,
     * which the purchase-type listener assigns just before calling this.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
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
                                JSONObject object1 = array.optJSONObject(i);
                                String vehicle_no = object1.getString("vehicle_no");
                                VehicleListModelData vehicleListModelData = new VehicleListModelData();
                                vehicleListModelData.setVehicleNo(vehicle_no);
                                vehicleListModelDataArrayList.add(vehicleListModelData);
                                vehicleArr.add(vehicle_no);
                            }
                            vehicleListRecycler.setVisibility(View.VISIBLE);
                            vehicleListRecycler.setHasFixedSize(true);
                            // Row taps on this adapter reach searchAdapterListener1, which stores
                            // the purchase vehicle and fetches its last km.
                            adapter5 = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener1);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            vehicleListRecycler.setLayoutManager(layoutManager);
                            vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleListRecycler.setAdapter(adapter5);
                            adapter5.notifyDataSetChanged();
                        } else {
                            vehicleListRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        vehicleListRecycler.setVisibility(View.GONE);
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
                // Sends the type chosen on the purchase tab, so the list depends on that spinner's
                // current label.
                params.put("purchase_type", purchaseTypeSpinner1);
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Loads pumps by requesting users of type "Fuel Party" and fills the pump spinner with a
     * placeholder followed by each returned name.
     */
    private void get_usersApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_users", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    pumpNameModelDataArrayList = new ArrayList<>();
                    pumpArr = new ArrayList<>();
                    if (message.equals("success")) {
                        // The placeholder row goes in at index 0 of both lists so spinner
                        // positions and model rows stay aligned.
                        PumpNameModelData pumpNameModelData = new PumpNameModelData();
                        pumpNameModelData.setName("Choose Pump");
                        pumpNameModelData.setUser_id("");
                        pumpNameModelDataArrayList.add(pumpNameModelData);
                        pumpArr.add("Choose Pump");
                        JSONArray array = object.optJSONArray("result");
                        // With a success reply but no rows, the spinner adapter is left as it was.
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.optJSONObject(i);
                                String name = object1.getString("name");
                                String user_id = object1.getString("user_id");
                                PumpNameModelData pumpNameModelData1 = new PumpNameModelData();
                                pumpNameModelData1.setName(name);
                                pumpNameModelData1.setUser_id(user_id);
                                pumpNameModelDataArrayList.add(pumpNameModelData1);
                                pumpArr.add(name);
                            }
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, pumpArr);
                            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter makes the spinner report position 0, the
                            // placeholder, which the pump listener ignores.
                            pumpNameSpinner.setAdapter(dataAdapter3);
                        }
                    } else {
                        // A non-success reply removes the spinner's adapter, so it shows no
                        // entries at all.
                        pumpNameSpinner.setAdapter(null);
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
                params.put("type", "Fuel Party");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Loads items for a fixed category_id and fills the item spinner with a "Select Item"
     * placeholder followed by each returned name.
     */
    private void get_itemsApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_items", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    itemNameModelDataArrayList = new ArrayList<>();
                    itemArr = new ArrayList<>();
                    if (message.equals("success")) {
                        // The placeholder row keeps index 0 of itemNameModelDataArrayList aligned
                        // with position 0 of the spinner.
                        ItemNameModelData itemNameModelData = new ItemNameModelData();
                        itemNameModelData.setItem_name("Select Item");
                        itemNameModelData.setItem_id("");
                        itemNameModelDataArrayList.add(itemNameModelData);
                        itemArr.add("Select Item");
                        JSONArray array = object.optJSONArray("result");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.optJSONObject(i);
                                String item_name = object1.getString("item_name");
                                String item_id = object1.getString("item_id");
                                ItemNameModelData itemNameModelData1 = new ItemNameModelData();
                                itemNameModelData1.setItem_name(item_name);
                                itemNameModelData1.setItem_id(item_id);
                                itemNameModelDataArrayList.add(itemNameModelData1);
                                itemArr.add(item_name);
                            }
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, itemArr);
                            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter reports position 0, the placeholder, which the
                            // item listener ignores, so item_id is unchanged by a reload.
                            itemNameSpinner.setAdapter(dataAdapter3);
                        }
                    } else {
                        // A non-success reply removes the item spinner's adapter.
                        itemNameSpinner.setAdapter(null);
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
                params.put("category_id", "1");
                params.put("subdomain",PreferenceConnector.readString(getContext(),"subdomain",""));
                Log.e("params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Handles a tap on a diesel source row: stores its vehicle number both as tanker_no, which the
     * issue task posts, and as dieselSourceSpinner1, which the issue check requires, then fills
     * stock and price.
     */
    public SearchAdapterListener2 searchAdapterListener = new SearchAdapterListener2() {
        @Override
        public void onContactSelected(SourceModelData sourceModelData) {
            tanker_no = sourceModelData.getVehicle_no();
            SelectVehicleTv.setText(tanker_no);
            // Hides the source search panel and also the purchase-tab search panel.
            searchLayout.setVisibility(View.GONE);
            searchLayout5.setVisibility(View.GONE);
            dieselSourceSpinner1 = tanker_no;
            String stock = sourceModelData.getStock();
            inStockIssueEt1.setText(stock);
            // Writing the price fires the issue price watcher, so the amount refreshes at once if
            // a quantity is already entered.
            fuelPriceIssueEt1.setText(sourceModelData.getStock_price());
        }
    };
    /**
     * Handles a tap on an issue-tab vehicle row: shows it, closes the panel, stores it, then looks
     * up that vehicle's last km.
     */
    public SearchAdapterListener searchAdapterListener2 = new SearchAdapterListener() {

        @Override
        public void onContactSelected(VehicleListModelData vehicleListModelData) {
            String vehicleNo = vehicleListModelData.getVehicleNo();
            SelectVehicleTv4.setText(vehicleNo);
            searchLayout4.setVisibility(View.GONE);
            // Must be set before get_hsdApi1 runs, because that request posts this field as
            // vehicle_no.
            vehicleForIssueSpinner1 = vehicleNo;
            get_hsdApi1();
        }
    };
    /**
     * Handles a tap on a purchase-tab vehicle row: shows it, closes both search panels, stores it,
     * then looks up its last km.
     */
    public SearchAdapterListener searchAdapterListener1 = new SearchAdapterListener() {

        @Override
        public void onContactSelected(VehicleListModelData vehicleListModelData) {
            String vehicleNo = vehicleListModelData.getVehicleNo();
            SelectVehicleTv5.setText(vehicleNo);
            searchLayout.setVisibility(View.GONE);
            searchLayout5.setVisibility(View.GONE);
            // Must be set before get_hsdApi runs, because that request posts this field as
            // vehicle_no.
            vehicleForPurchaseSpinner1 = vehicleNo;
            get_hsdApi();
        }
    };

    /**
     * Looks up the last recorded km for the purchase vehicle and writes it into the purchase
     * previous-km box.
     */
    public void get_hsdApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_hsd", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    // result arrives via optString and is parsed again as an object below; if it
                    // is not a JSON object the catch only prints the stack trace.
                    String result = object.optString("result");
                    if (message.equals("success")) {
                        JSONObject hsdjoj = new JSONObject(result);
                        String current_km = hsdjoj.optString("current_km");
                        // Previous km has no watcher, so running km and average update only on the
                        // next change to current km or consumption.
                        previousKmEt1.setText(current_km);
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
                params.put("vehicle_no", vehicleForPurchaseSpinner1);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("Params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Issue-tab counterpart of get_hsdApi: looks up the issue vehicle's last km and writes it into
     * the issue previous-km box.
     */
    public void get_hsdApi1() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetapp.example/index.php/api/get_hsd", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String res = new String(response.data);
                try {
                    JSONObject object = new JSONObject(res);
                    String message = object.optString("message");
                    String result = object.optString("result");
                    if (message.equals("success")) {
                        JSONObject hsdjoj = new JSONObject(result);
                        String current_km = hsdjoj.optString("current_km");
                        // As on the purchase tab, this does not recompute running km or average
                        // until current km or consumption changes.
                        previousKmIssueEt1.setText(current_km);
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
                params.put("vehicle_no", vehicleForIssueSpinner1);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("Params", "" + params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Turns on the back arrow and replaces the bar's title with a custom view whose text is set
     * here.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // A mask of DISPLAY_SHOW_TITLE with value 0 clears the title flag that was just enabled,
        // so only the custom view shows text.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // The custom view fills the bar's full width and height.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; its layout comes from the params passed to setCustomView
        // instead.
        final View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText("HSD MASTER");
        actionBar.setCustomView(mCustomView, layout);
    }


    /**
     * Dispatches by view id; each branch toggles visibility, opens a date picker, or validates and
     * submits one of the two forms.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dieselIssueDateTv:
                // Opens the picker on the current date each time, not on the previously chosen
                // date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so one is added before padding; an
                                // index of 3 and day 7 become "04" and "07".
                                String monthOfYear1 = (monthOfYear + 1) + "";
                                String dayOfMonth1 = dayOfMonth + "";
                                int m = monthOfYear + 1;
                                if (m < 10) {
                                    monthOfYear1 = "0" + m;
                                }
                                if (dayOfMonth < 10) {
                                    dayOfMonth1 = "0" + dayOfMonth;
                                }
                                // The display keeps day-month-year while the API field gets
                                // year-month-day from the same padded parts.
                                dieselIssueDateTv.setText(dayOfMonth1 + "-" + monthOfYear1 + "-" + year);
                                dieselIssueDate = year + "-" + monthOfYear1 + "-" + dayOfMonth1;
                                Log.e("selectedDate", dieselIssueDate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.dieselIssueTv:
                issueDieselLayout.setVisibility(View.VISIBLE);
                dieselPurchaseLayout.setVisibility(View.GONE);
                // The active tab gets the highlight colour and the other is set to black.
                dieselIssueTv.setTextColor(Color.parseColor("#fc1b08"));
                dieselPurchaseTv.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.dieselPurchaseTv:
                issueDieselLayout.setVisibility(View.GONE);
                dieselPurchaseLayout.setVisibility(View.VISIBLE);
                dieselPurchaseTv.setTextColor(Color.parseColor("#fc1b08"));
                dieselIssueTv.setTextColor(Color.parseColor("#000000"));
                // Pumps and items reload on every visit to the purchase tab; after each load the
                // spinners show their placeholders again, while pump_id and item_id keep earlier
                // picks.
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_usersApi();
                    get_itemsApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            case R.id.SelectVehicleTv11:
                // Opens the diesel source search panel; choosing a row closes it again.
                searchLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.SelectVehicleTv4:
                // Opens the issue-tab vehicle search panel; choosing a row closes it again.
                searchLayout4.setVisibility(View.VISIBLE);
                break;
            case R.id.issueDieselSubmitBtn:
                // Checks run top to bottom and only the first missing value is reported. The
                // running-km and average views are filled only by the watchers, so those checks
                // pass only after both km values parse and consumption is non-zero.
                if (dieselIssueDateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Issue Date")
                            .show();
                } else if (dieselSourceSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Select Diesel Source ")
                            .show();
                } else if (inStockIssueEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Stock Issue ")
                            .show();
                } else if (fuelPriceIssueEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Price")
                            .show();
                } else if (vehicleForIssueSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Select Vehicle")
                            .show();
                } else if (fuelQtyIssueEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter QTY")
                            .show();
                } else if (amountIssueTv1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Amount")
                            .show();
                } else if (previousKmIssueEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Previous Km")
                            .show();
                } else if (currentKmIssueEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Current KM:")
                            .show();
                } else if (runningKmIssueTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Running KM:")
                            .show();
                } else if (hsdConsIssueEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter HSD Cons")
                            .show();
                } else if (avgKmIssueTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Plz Enter Avg KM:")
                            .show();

                } else {
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        // Snapshots the trimmed texts into fields that diesel_issue_submitApi
                        // reads in onPreExecute; the posted date comes from dieselIssueDate, not
                        // the displayed text.
                        inStockIssue = inStockIssueEt1.getText().toString().trim();
                        fuelPriceIssue = fuelPriceIssueEt1.getText().toString().trim();
                        fuelQtyIssue = fuelQtyIssueEt1.getText().toString().trim();
                        amountIssue = amountIssueTv1.getText().toString().trim();
                        previousKmIssue = previousKmIssueEt1.getText().toString().trim();
                        currentKmIssue = currentKmIssueEt1.getText().toString().trim();
                        runningKmIssue = runningKmIssueTv.getText().toString().trim();
                        hsdConsIssue = hsdConsIssueEt.getText().toString().trim();
                        avgKmIssue = avgKmIssueTv.getText().toString().trim();
                        Log.e("avgKmIssue",avgKmIssue);
                        loadingBar.show("Please wait");
                        Log.e("ALLDATA", dieselIssueDate + "," + inStockIssue + "," + fuelPriceIssue + "," + fuelQtyIssue + "," + amountIssue + "," + previousKmIssue + "," + currentKmIssue + "," +
                                runningKmIssue + "," + hsdConsIssue + "," + avgKmIssue);
                        // A new task object is created per submit because an AsyncTask instance
                        // runs only once.
                        new diesel_issue_submitApi().execute();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }

                break;
            case R.id.dieselPuchaseDateTv:
                // Same picker flow as the issue date, writing the purchase display text and
                // dieselPuchaseDate.
                final Calendar ccc = Calendar.getInstance();
                mYear = ccc.get(Calendar.YEAR);
                mMonth = ccc.get(Calendar.MONTH);
                mDay = ccc.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String monthOfYear1 = (monthOfYear + 1) + "";
                                String dayOfMonth1 = dayOfMonth + "";
                                int m = monthOfYear + 1;
                                if (m < 10) {
                                    monthOfYear1 = "0" + m;
                                }
                                if (dayOfMonth < 10) {
                                    dayOfMonth1 = "0" + dayOfMonth;
                                }
                                dieselPuchaseDateTv.setText(dayOfMonth1 + "-" + monthOfYear1 + "-" + year);
                                dieselPuchaseDate = year + "-" + monthOfYear1 + "-" + dayOfMonth1;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;
            case R.id.SelectVehicleTv5:
                searchLayout5.setVisibility(View.VISIBLE);
                break;
            case R.id.purchaseDieselSubmitBtn:
                // Full check for "Purchase with Issue": every purchase field plus the km block,
                // reporting only the first gap.
                if (dieselPuchaseDateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Purchase Date")
                            .show();
                } else if (pumpNameSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Pump Name")
                            .show();
                } else if (itemNameSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Item Name")
                            .show();
                } else if (fuelQtyEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill fuel Quantity")
                            .show();
                } else if (fuelPriceEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill fuel price")
                            .show();
                } else if (amountPurchaseEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill amount")
                            .show();
                } else if (paymentMode.equals("")) {
                    // paymentMode stays "" only until a radio button is first checked; see the
                    // radio listener for why a later clear keeps the old value.
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select payment mode")
                            .show();
                } else if (purchaseTypeSpinner1.equals("")) {
                    // purchaseTypeSpinner1 is set as soon as the spinner reports its first entry,
                    // so this check passes in normal use.
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select purchase type")
                            .show();
                } else if (vehicleForPurchaseSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Vehicle no")
                            .show();
                } else if (previousKmEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter previous km ")
                            .show();
                } else if (currentKmEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Current km")
                            .show();
                } else if (runningKmEt.getText().toString().trim().length() == 0) {
                    // As on the issue tab, running km and average are filled only by the watchers,
                    // so these checks require parseable km values and non-zero consumption.
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Running km")
                            .show();
                } else if (hsdConsEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter HSD")
                            .show();
                } else if (avgKmEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Enter Avg km")
                            .show();
                } else {
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        // Snapshots the trimmed purchase values read by diesel_purchase_submitAPI,
                        // including the km block.
                        fuelQty1 = fuelQtyEt1.getText().toString().trim();
                        fuelPrice1 = fuelPriceEt1.getText().toString().trim();
                        amountPurchase1 = amountPurchaseEt1.getText().toString().trim();
                        avgKm1 = avgKmEt1.getText().toString().trim();
                        currentKm1 = currentKmEt1.getText().toString().trim();
                        previousKm1 = previousKmEt1.getText().toString().trim();
                        runningKm1 = runningKmEt.getText().toString().trim();
                        hsdCons1 = hsdConsEt.getText().toString().trim();
                        loadingBar.show("Please Wait");
                        new diesel_purchase_submitAPI().execute();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
                break;
            case R.id.purchaseDieselSubmitBtn1:
                // Shorter check used for "Purchase Only", where the km block is hidden; the km
                // checks are skipped.
                if (dieselPuchaseDateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Purchase Date")
                            .show();
                } else if (pumpNameSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Pump Name")
                            .show();
                } else if (itemNameSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Item Name")
                            .show();
                } else if (fuelQtyEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill fuel Quantity")
                            .show();
                } else if (fuelPriceEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill fuel price")
                            .show();
                } else if (amountPurchaseEt1.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Fill amount")
                            .show();
                } else if (paymentMode.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select payment mode")
                            .show();
                } else if (purchaseTypeSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select purchase type")
                            .show();
                } else if (vehicleForPurchaseSpinner1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Select Vehicle no")
                            .show();
                } else {
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        fuelQty1 = fuelQtyEt1.getText().toString().trim();
                        fuelPrice1 = fuelPriceEt1.getText().toString().trim();
                        amountPurchase1 = amountPurchaseEt1.getText().toString().trim();
                        // The km fields are posted as empty strings for this purchase type.
                        avgKm1 = "";
                        currentKm1 = "";
                        previousKm1 = "";
                        runningKm1 = "";
                        hsdCons1 = "";
                        loadingBar.show("Please Wait");
                        new diesel_purchase_submitAPI().execute();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Issue values posted by diesel_issue_submitApi; tanker_no comes from the source listener,
     * dieselIssueDate from setUpUI and the picker, and the rest from the issue submit branch.
     */
    private String tanker_no, inStockIssue, fuelPriceIssue, fuelQtyIssue, amountIssue, dieselIssueDate, previousKmIssue, currentKmIssue,
            runningKmIssue, hsdConsIssue, avgKmIssue;
    /**
     * Purchase values posted by diesel_purchase_submitAPI; both purchase submit branches assign
     * all eight before starting the task.
     */
    private String fuelQty1, amountPurchase1, fuelPrice1, avgKm1, hsdCons1, currentKm1, previousKm1, runningKm1, dieselIssueDate1;

    /**
     * Posts the issue form: onPreExecute packs the snapshot fields on the main thread,
     * doInBackground makes the blocking call, and onPostExecute parses the reply back on the main
     * thread.
     */
    private class diesel_issue_submitApi extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("tanker_no", tanker_no));
            params.add(new BasicNameValuePair("in_stock", inStockIssue));
            // The vehicle comes straight from the selection field, not from a snapshot taken at
            // submit.
            params.add(new BasicNameValuePair("vehicle_no", vehicleForIssueSpinner1));
            params.add(new BasicNameValuePair("date", dieselIssueDate));
            params.add(new BasicNameValuePair("qty", fuelQtyIssue));
            params.add(new BasicNameValuePair("price", fuelPriceIssue));
            params.add(new BasicNameValuePair("amount", amountIssue));
            params.add(new BasicNameValuePair("previous_km", previousKmIssue));
            params.add(new BasicNameValuePair("current_km", currentKmIssue));
            params.add(new BasicNameValuePair("running_km", runningKmIssue));
            params.add(new BasicNameValuePair("hsd_consumption", hsdConsIssue));
            params.add(new BasicNameValuePair("avg_km", avgKmIssue));
            params.add(new BasicNameValuePair("subdomain",PreferenceConnector.readString(getContext(),"subdomain","")));
            Log.e("params", "" + params);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The blocking HTTP call runs on AsyncTask's background thread, keeping it off the UI
            // thread.
            String status = new WebServiceHandler().makeServiceCall("https://www.fleetapp.example/index.php/api/diesel_issue_submit", 2, params);
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A reply that is not a JSON object, including none at all, lands in the catch,
                // which only dismisses the loading bar.
                JSONObject object = new JSONObject(s);
                String message = object.optString("message");
                if (message.equals("success")) {
                    loadingBar.dismiss();
                    // Clearing the date text means the next issue submit stops at the empty-date
                    // check until a date is picked again; dieselIssueDate keeps its last value.
                    dieselIssueDateTv.setText("");
                    inStockIssueEt1.setText("");
                    fuelPriceIssueEt1.setText("");
                    // Clearing quantity also copies a blank into consumption through its watcher;
                    // the parse failures this causes are swallowed, and the chosen source and
                    // vehicle are not reset.
                    fuelQtyIssueEt1.setText("");
                    amountIssueTv1.setText("");
                    previousKmIssueEt1.setText("");
                    currentKmIssueEt1.setText("");
                    runningKmIssueTv.setText("");
                    hsdConsIssueEt.setText("");
                    avgKmIssueTv.setText("");
                    // A success dialog is shown only after the form has been cleared.
                    new SweetAlertDialog(getContext(),SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Successfully Submitted")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    // A non-success reply only dismisses the bar; no message is shown and the
                    // inputs remain for another try.
                    loadingBar.dismiss();
                }
            } catch (Exception e) {
                loadingBar.dismiss();
            }
        }
    }

    /**
     * Posts the purchase form with the same three-step AsyncTask flow as the issue task.
     */
    private class diesel_purchase_submitAPI extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<>();
            // pump_id is posted as party_id, matching the "Fuel Party" type used when loading the
            // pumps.
            params.add(new BasicNameValuePair("party_id", pump_id));
            params.add(new BasicNameValuePair("date", dieselPuchaseDate));
            params.add(new BasicNameValuePair("item_id", item_id));
            params.add(new BasicNameValuePair("payment_type", paymentMode));
            // The purchase type is read from the selection field at the moment the task starts.
            params.add(new BasicNameValuePair("purchase_type", purchaseTypeSpinner1));
            params.add(new BasicNameValuePair("vehicle_no", vehicleForPurchaseSpinner1));
            params.add(new BasicNameValuePair("qty", fuelQty1));
            params.add(new BasicNameValuePair("price", fuelPrice1));
            params.add(new BasicNameValuePair("amount", amountPurchase1));
            // challan_no is posted as an empty string on every purchase.
            params.add(new BasicNameValuePair("challan_no", ""));
            params.add(new BasicNameValuePair("previous_km", previousKm1));
            params.add(new BasicNameValuePair("current_km", currentKm1));
            params.add(new BasicNameValuePair("running_km", runningKm1));
            params.add(new BasicNameValuePair("hsd_consumption", hsdCons1));
            params.add(new BasicNameValuePair("avg_km", avgKm1 + ""));
            params.add(new BasicNameValuePair("subdomain",PreferenceConnector.readString(getContext(),"subdomain","")));
            Log.e("params", "" + params);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Blocking HTTP call on the background thread; its return value is handed to
            // onPostExecute.
            String sttus = new WebServiceHandler().makeServiceCall("https://www.fleetapp.example/index.php/api/diesel_purchase_submit", 2, params);
            return sttus;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // As in the issue task, any reply that does not parse as a JSON object only
                // dismisses the loading bar.
                JSONObject object = new JSONObject(s);
                String message = object.optString("message");
                if (message.equals("success")) {
                   loadingBar.dismiss();
                   // Clearing the date text means the next purchase stops at the date check until
                   // a date is picked again; dieselPuchaseDate keeps its last value.
                   dieselPuchaseDateTv.setText("");
                   fuelQtyEt1.setText("");
                   fuelPriceEt1.setText("");
                   amountPurchaseEt1.setText("");
                   currentKmEt1.setText("");
                   previousKmEt1.setText("");
                   runningKmEt.setText("");
                   hsdConsEt.setText("");
                   avgKmEt1.setText("");
                   // clearCheck reports -1, which the radio listener ignores, so paymentMode keeps
                   // the last mode and the next submit's payment check passes without a new pick.
                   radioGroup.clearCheck();
                   new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                           .setContentText("Successfully Submitted")
                           .setConfirmText("ok")
                           .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                               @Override
                               public void onClick(SweetAlertDialog sweetAlertDialog) {
                                   sweetAlertDialog.dismissWithAnimation();
                               }
                           })
                           .show();
                } else {
                    // A non-success reply only dismisses the bar and leaves the purchase form
                    // filled in.
                    loadingBar.dismiss();
                }
            } catch (Exception e) {
                loadingBar.dismiss();
            }
        }
    }

}
