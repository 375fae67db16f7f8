/*
 * Lets a user pick a vehicle, list the tyres mounted on it, and record a swap of one of those
 * tyres for another tyre through a form dialog, posting each step to a remote API with Volley. On
 * view creation the vehicle list is fetched into a searchable RecyclerView. Choosing a vehicle
 * stores its number in vehicleNo1 and fetches that vehicle's tyres into a second list, and
 * choosing a tyre builds the swap dialog, which fetches candidate tyre numbers into its spinner.
 * Submitting copies the dialog's fields into the snapshot strings read by the swap request, and on
 * success the dialog closes and the tyre list is fetched again. Every request sends the subdomain
 * stored in preferences, and the three requests that show the loading bar send network errors to
 * requestFailed.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Adapter.swapVehicleTyreAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.Interface.SwapAlertInterface;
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

public class SwappingTyreFragment extends Fragment implements View.OnClickListener{
    private View view;
    private ActionBar actionBar;
    private SearchView swapSearchView;
    /**
     * vehicleNo1 holds the number of the vehicle chosen in the search list and is read by
     * get_vehicle_tyre when it builds its parameters. The fields ending in Alert are filled from
     * the dialog only after every check passes, and swapping_submitApi reads them as its form
     * values. selectDateOnDialog keeps the dialog date in yyyy-MM-dd form, alongside the
     * dd-MM-yyyy text shown on screen.
     */
    private String vehicleId="",vehicleNo1="",vehicleNoAlert,axleDescriptionAlert,dateAlert,oldTyreAlert,oldTyreOdometerAlert,oldTyreReadingAlert,newTyreOdometerAlert,
                    newTyreReadingAlert,selectDateOnDialog;
    private LoadingBar loadingBar;
    private ImageView cancel;
    private TextView SwapVehicleTv,resend,swappingTyreTv;
    private Spinner vehicleNoSpinner, tyreNoSpinner, tyreNoAlertSpinner;
    /**
     * These point at the views of the most recently built swap dialog, because each tyre tap
     * rebinds them; swapping_submitApi clears them after a successful swap.
     */
    private EditText  newTyreOdometerEt,newTyreReadingEt, oldTyreOdometerEt,
            oldTyreReadingEt;
    /**
     * tyre_no_alert holds the trimmed tyre number picked in the dialog spinner, or "" while the
     * placeholder is selected, and is sent as the new tyre number.
     */
    private String action,selectDate,tyre_no_alert;
    private VehicleAdapter vehicleAdapter;
    private ArrayList<VehicleTypeModelData> vehicleTypeModelDataList;
    /**
     * tyreModelDataArrayList1 and tyreArr are rebuilt together by get_tyresApi12 with the same
     * placeholder at index 0, so a spinner position indexes both lists the same way.
     */
    private ArrayList<TyreMasterModelData> tyreModelDataArrayList1;
    private ArrayList<String> tyreArr;
    private RecyclerView tyreSwapRecycler1,swapvehicleListRecycler;
    /**
     * Overwritten with today's date each time the date picker is opened, so the picker starts at
     * today rather than at the previous choice.
     */
    private int mYear, mMonth, mDay;
    private AlertDialog.Builder alert;
    private LinearLayout searchLayout,swappingLayout111,swapDesLayout;
    /**
     * Holds only the latest swap dialog; the cancel button and a successful submit both close
     * whatever this field points to.
     */
    private AlertDialog dialog;
    private VehicleAdapter adapter;
    private ArrayList<String> vehicleArr;
    /**
     * Rebuilt on every vehicle-list response with a "Choose vehicle" entry first; vehicleArr
     * mirrors its vehicle numbers in the same order.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    /**
     * Handed to each VehicleAdapter built by get_vehicle_listApi. A chosen row sets the vehicle
     * number, hides the search panel and, when the network check passes, loads that vehicle's
     * tyres.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData searchResult) {
            vehicleNo1 = searchResult.getVehicleNo();
            SwapVehicleTv.setText(vehicleNo1);
            searchLayout.setVisibility(View.GONE);
            // Without a connection only an alert is shown, but the label and vehicleNo1 already
            // hold the new choice.
            if (NetworkAvailablity.chkStatus(getContext())) {
                get_vehicle_tyre();
            } else {
                new SweetAlertDialog(getContext())
                        .setTitleText("Alert!")
                        .setContentText("Please check your internet connection")
                        .show();
            }
        }
    };
    /**
     * Handed to the swapVehicleTyreAdapter built by get_vehicle_tyre. A chosen tyre row builds and
     * shows a new swap dialog, whose vehicle, axle and old tyre fields are taken from that row.
     */
    public SwapAlertInterface swapAlertInterface = new SwapAlertInterface() {
        @Override
        public void onContactSelected(VehicleTypeModelData searchResult) {
            String vehicle_no = searchResult.getVehicle_no();
            String axle_name = searchResult.getAxle_name();
            String tyre_no = searchResult.getTyre_no();

            // Inflated with no parent because the AlertDialog built at the end of this method
            // supplies the container.
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.swap_alert_dialog, null);
            final TextView vehicleNoAlertTv = (TextView)alertLayout.findViewById(R.id.vehicleNoAlertTv);
            final TextView axleDescriptionAlertTv = (TextView)alertLayout.findViewById(R.id.axleDescriptionAlertTv);
            final TextView dateTv = (TextView)alertLayout.findViewById(R.id.dateTv);
            final TextView oldTyreTv = (TextView)alertLayout.findViewById(R.id.oldTyreTv);
            // These assignments replace the fragment-wide fields, so the later spinner fill and
            // the submit handler work on this dialog's views.
            oldTyreOdometerEt = (EditText)alertLayout.findViewById(R.id.oldTyreOdometerEt);
            oldTyreReadingEt = (EditText)alertLayout.findViewById(R.id.oldTyreReadingEt);
            tyreNoAlertSpinner = (Spinner)alertLayout.findViewById(R.id.tyreNoSpinner);
            newTyreOdometerEt = (EditText)alertLayout.findViewById(R.id.newTyreOdometerEt);
            newTyreReadingEt = (EditText)alertLayout.findViewById(R.id.newTyreReadingEt);
            Button swapAlertSubmitBtn = (Button)alertLayout.findViewById(R.id.swapAlertSubmitBtn);
            Button swapAlertCancelBtn = (Button)alertLayout.findViewById(R.id.swapAlertCancelBtn);
            swapAlertCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes through the shared dialog field, which at this point is the dialog
                    // created at the end of this method.
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            vehicleNoAlertTv.setText(vehicle_no);
            axleDescriptionAlertTv.setText(axle_name);
            oldTyreTv.setText(tyre_no);
            // The date appears on screen as dd-MM-yyyy while selectDateOnDialog keeps the same day
            // as yyyy-MM-dd; both default to today.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String formattedDate = df.format(new Date());
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String selectDateOnDialog1 = df2.format(new Date());
            selectDateOnDialog = selectDateOnDialog1;
            dateTv.setText(formattedDate);
            dateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, so one is added, and a
                                    // month or day below 10 gets a leading zero. Month index 2 and
                                    // day 5 become 03 and 05, shown as 05-03 followed by the year
                                    // and stored as the year followed by -03-05.
                                    monthOfYear = monthOfYear + 1;
                                    String month1=monthOfYear + "";
                                    String day1=dayOfMonth+"";
                                    if (monthOfYear<10){
                                        month1="0"+monthOfYear;
                                    }
                                    if (dayOfMonth<10){
                                        day1="0"+dayOfMonth;
                                    }
                                    dateTv.setText(day1 + "-"
                                            + month1 + "-" + year);
                                    selectDateOnDialog = year + "-"
                                            + month1 + "-" + day1;
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            });
            action = "swapAlert";
            // Cleared before the spinner is refilled, so a tyre picked in an earlier dialog cannot
            // reach this dialog's submit.
            tyre_no_alert = "";
            // The response fills tyreNoAlertSpinner, which by then is this dialog's spinner. If
            // the server returns no tyres, the spinner gets no adapter, tyre_no_alert stays "" and
            // submit stops at the tyre check.
            get_tyresApi12();

            // This code runs on the main thread and Volley delivers responses there later, so this
            // listener is attached before get_tyresApi12 sets the spinner's adapter.
            tyreNoAlertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           final int position, long id) {
                    String selectType = parent.getItemAtPosition(position)
                            .toString();
                    // The placeholder row maps to "". Any other position reads the tyre number
                    // from tyreModelDataArrayList1 at the same index; for example, with tyres A
                    // and B returned, position 2 gives B.
                    if (selectType.equalsIgnoreCase("Choose Tyre No")) {
                        tyre_no_alert = "";
                    } else {
                        TyreMasterModelData tyreMasterModelData = tyreModelDataArrayList1.get(position);
                        String tyre_no = tyreMasterModelData.getTyre_no();
                        String tyre_no_new = tyre_no.trim();
                        tyre_no_alert = tyre_no_new;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            swapAlertSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order and stop at the first empty field, so only one alert is
                    // shown per tap. The first four fields are prefilled from the tyre row and the
                    // default date, which leaves the typed readings and the tyre choice to the
                    // user.
                    if (vehicleNoAlertTv.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please Enter Vehicle No")
                                .show();
                    } else if (axleDescriptionAlertTv.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please Enter Axle Name!")
                                .show();
                    }else if (dateTv.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please Select Date!")
                                .show();
                    }else if (oldTyreTv.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Enter Old Tyre No")
                                .show();
                    }else if (oldTyreOdometerEt.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Enter Old Tyre Odometer")
                                .show();
                    }else if (oldTyreReadingEt.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Enter Old Tyre Reading")
                                .show();
                    }else if (tyre_no_alert.equals("")){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please select Tyre No")
                                .show();
                    }else if (newTyreOdometerEt.getText().toString().trim().length() == 0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Enter New Tyre Odometer")
                                .show();
                    }else if (newTyreReadingEt.getText().toString().trim().length()==0){
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Enter New Tyre Reading")
                                .show();
                    }else {
                        if (NetworkAvailablity.chkStatus(getContext())) {
                            // Values are copied into fields here because swapping_submitApi's
                            // parameters read fields. The date sent is the dd-MM-yyyy text from
                            // the screen, and the new tyre number comes from tyre_no_alert.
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
                            new SweetAlertDialog(getContext())
                                    .setTitleText("Alert!")
                                    .setContentText("Please check your internet connection")
                                    .show();
                        }
                    }
                }
            });
            // Not cancelable, so back presses and outside taps leave the dialog open; only the
            // cancel button or a successful submit closes it.
            alert = new AlertDialog.Builder(getContext());
            alert.setView(alertLayout);
            alert.setCancelable(false);
            dialog = alert.create();
            dialog.show();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to MainActivity and the FLAG_TURN_SCREEN_ON flag on the activity window are
        // inside this try, and any exception here is caught without handling.
        try {
            view = inflater.inflate(R.layout.tyre_swapping, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        } catch (Exception e) {

        }
        // setUpUI needs the view inflated above, and setupActionBar needs the actionBar taken from
        // the cast.
        setUpUI();
        setupActionBar();
        return view;
    }
    private void setUpUI() {

        loadingBar = new LoadingBar(getContext());
        swappingLayout111 = (LinearLayout) view.findViewById(R.id.swappingLayout111);
        tyreSwapRecycler1 = (RecyclerView) view.findViewById(R.id.tyreSwapRecycler1);
        swapDesLayout = (LinearLayout) view.findViewById(R.id.swapDesLayout);
        swapvehicleListRecycler = (RecyclerView) view.findViewById(R.id.swapvehicleListRecycler);
        swapSearchView = (SearchView) view.findViewById(R.id.swapSearchView);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SwapVehicleTv = (TextView) view.findViewById(R.id.SwapVehicleTv);
        swappingTyreTv = (TextView) view.findViewById(R.id.swappingTyreTv);
        SwapVehicleTv.setOnClickListener(this);
        swapSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // each text change instead.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter is only set once the vehicle list has loaded
                try {
                    vehicleAdapter.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });
        // The vehicle list is fetched once here and again each time SwapVehicleTv is tapped.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }
    /**
     * Fetches all vehicles and installs a fresh VehicleAdapter on swapvehicleListRecycler. Unlike
     * the other three requests, it shows no loading bar, and its error listener has an empty body.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.tyrefleet.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Decoded with the platform default charset. The JSON parse and every getString
                // below sit in one try, so a parse error is only printed.
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // The placeholder with an empty id is added before the success check and is
                    // part of the list passed to VehicleAdapter.
                    vehicleListModelDataArrayList = new ArrayList();
                    vehicleArr = new ArrayList<>();
                    VehicleListModelData vehicleListModel = new VehicleListModelData();
                    vehicleListModel.setVehicle_id("");
                    vehicleListModel.setVehicleNo("Choose vehicle");
                    vehicleListModelDataArrayList.add(vehicleListModel);
                    vehicleArr.add("Choose vehicle");
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // With message "success" but no result array, length() throws and the catch
                    // below prints it. A non-success message or an empty array leaves the recycler
                    // with its previous adapter.
                    if (message.equals("success") && jsonArray.length()!=0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.optJSONObject(i);
                            String vehicle_id = js.getString("vehicle_id");
                            String vehicleNo = js.getString("vehicle_no");
                            VehicleListModelData vehicleListModelData = new VehicleListModelData();
                            vehicleListModelData.setVehicle_id(vehicle_id);
                            vehicleListModelData.setVehicleNo(vehicleNo);
                            vehicleListModelDataArrayList.add(vehicleListModelData);
                            vehicleArr.add(vehicleNo);
                        }
                        swapvehicleListRecycler.setHasFixedSize(true);
                        // Replacing vehicleAdapter here lets the search listener filter the newest
                        // list.
                        vehicleAdapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        swapvehicleListRecycler.setLayoutManager(mLayoutManager);
                        swapvehicleListRecycler.setHorizontalScrollBarEnabled(false);
                        swapvehicleListRecycler.setAdapter(vehicleAdapter);
                        vehicleAdapter.notifyDataSetChanged();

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
                // Sent with the fixed value "1"; the subdomain comes from preferences and is ""
                // when none is stored.
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }
    /**
     * Only SwapVehicleTv is registered with this listener, in setUpUI. A tap shows the search
     * panel again and refetches vehicles, so the list follows the server at each tap.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.SwapVehicleTv){
            searchLayout.setVisibility(View.VISIBLE);
            if (NetworkAvailablity.chkStatus(getContext())) {
                get_vehicle_listApi();
            } else {
                new SweetAlertDialog(getContext())
                        .setTitleText("Alert!")
                        .setContentText("Please check your internet connection")
                        .show();
            }
        }
    }
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // setDisplayOptions(0, DISPLAY_SHOW_TITLE) clears the title flag set just before, so only
        // the custom view below shows a title.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions lets the custom title view take the whole bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
        );
        View viewActionBar = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view_bar, null);
        TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.titleTV);
        textviewTitle.setText(" SWAPPING TYRE ");
        actionBar.setCustomView(viewActionBar, params);
    }
    /**
     * Posts vehicleNo1 and fills tyreSwapRecycler1 with one row per tyre of that vehicle. The
     * loading bar shown here is dismissed on success, on an empty result, on a non-success message
     * and through requestFailed.
     */
    private void get_vehicle_tyre() {
        loadingBar.show("please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.tyrefleet.example/index.php/api/get_vehicle_tyre", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Replaced before the message check, so a non-success reply leaves an empty
                    // list and the recycler is hidden.
                    vehicleTypeModelDataList = new ArrayList();
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length()!=0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.optJSONObject(i);
                            // getString throws when any of the fourteen keys is missing from a
                            // tyre. One incomplete entry therefore abandons the whole list after
                            // the loading bar is already gone, and the catch prints the exception.
                            String tyre_id = js.getString("tyre_id");
                            String tyre_no = js.getString("tyre_no");
                            Log.e("tyre_no",tyre_no);
                            String brand = js.getString("brand");
                            String model = js.getString("model");
                            String location = js.getString("location");
                            String odometer = js.getString("odometer");
                            String running_km = js.getString("running_km");
                            String current_measurement = js.getString("current_measurement");
                            String previous_measurement = js.getString("previous_measurement");
                            String status = js.getString("status");
                            String store = js.getString("store");
                            String date = js.getString("date");
                            String vehicle_no = js.getString("vehicle_no");
                            String axle_name = js.getString("axle_name");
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
                        // Made visible again because empty and non-success replies hide it.
                        tyreSwapRecycler1.setVisibility(View.VISIBLE);
                        tyreSwapRecycler1.setHasFixedSize(true);
                        // A new adapter is built for each response and wired to
                        // swapAlertInterface, so a row tap opens the swap dialog.
                        swapVehicleTyreAdapter swapvehicletyreAdapter = new swapVehicleTyreAdapter(getContext(), vehicleTypeModelDataList, swapAlertInterface);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        tyreSwapRecycler1.setLayoutManager(mLayoutManager);
                        tyreSwapRecycler1.setHorizontalScrollBarEnabled(false);
                        tyreSwapRecycler1.setAdapter(swapvehicletyreAdapter);
                        swapvehicletyreAdapter.notifyDataSetChanged();
                        } else {
                            loadingBar.dismiss();
                            tyreSwapRecycler1.setVisibility(View.GONE);
                        }

                    } else {
                        loadingBar.dismiss();
                        tyreSwapRecycler1.setVisibility(View.GONE);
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
                // vehicleNo1 is read when Volley asks for the parameters, so searchAdapterListener
                // must have set it before this request is queued.
                params.put("vehicle_no", vehicleNo1);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                // Logs the full parameter map, subdomain included, at error level; the two
                // requests below do the same.
                Log.e("params",""+params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }
    /**
     * Fetches tyre numbers for the swap dialog's spinner with fixed filter values, building a
     * placeholder-first list that the spinner listener indexes by position.
     */
    private void get_tyresApi12() {
        loadingBar.show("please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.tyrefleet.example/index.php/api/get_tyres", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Both lists start with the same placeholder even on failure, but the spinner
                    // only gets an adapter when tyres come back.
                    tyreModelDataArrayList1 = new ArrayList();
                    tyreArr = new ArrayList<>();
                    TyreMasterModelData tyreMasterModel = new TyreMasterModelData();
                    tyreMasterModel.setTyre_no("Choose Tyre No");
                    tyreModelDataArrayList1.add(tyreMasterModel);
                    tyreArr.add("Choose Tyre No");
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length()!=0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.optJSONObject(i);
                                String tyre_no = js.getString("tyre_no");
                                TyreMasterModelData tyreMasterModelData = new TyreMasterModelData();
                                tyreMasterModelData.setTyre_no(tyre_no);
                                tyreModelDataArrayList1.add(tyreMasterModelData);
                                tyreArr.add(tyre_no);
                            }
                            // The closed spinner uses my_spinner and the open list uses the
                            // platform dropdown row. The spinner set here is the field's current
                            // value, which is the newest dialog's spinner.
                            ArrayAdapter adapterCountry = new ArrayAdapter(getContext(), R.layout.my_spinner, tyreArr);
                            adapterCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            tyreNoAlertSpinner.setAdapter(adapterCountry);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Fixed values: store is "1", and status and tyre_no are sent empty.
                params.put("store", "1");
                params.put("status", "");
                params.put("tyre_no", "");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                Log.e("params",""+params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }
    /**
     * Posts the swap form built from the snapshot fields and tyre_no_alert. On success the dialog
     * closes, its inputs are cleared and the vehicle's tyre list is fetched again.
     */
    private void swapping_submitApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.tyrefleet.example/index.php/api/swapping_submit", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // Any other message dismisses the loading bar but keeps the dialog open with
                    // its entries, and no alert is shown.
                    if (message.equals("success")) {
                        dialog.dismiss();
                        dialog.cancel();
                        oldTyreOdometerEt.setText("");
                        oldTyreReadingEt.setText("");
                        newTyreReadingEt.setText("");
                        newTyreOdometerEt.setText("");
                        action = "swap";
                        // Reloads with vehicleNo1, the vehicle chosen in the search list, so the
                        // tyre list reflects the server's state after the swap.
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
                // old_current and new_current carry the two reading fields, and new_tyre_no is
                // read from tyre_no_alert directly rather than from a snapshot.
                params.put("vehicle_no", vehicleNoAlert);
                params.put("axle_name", axleDescriptionAlert);
                params.put("date", dateAlert);
                params.put("old_tyre_no", oldTyreAlert);
                params.put("old_odometer", oldTyreOdometerAlert);
                params.put("old_current", oldTyreReadingAlert);
                params.put("new_tyre_no", tyre_no_alert);
                params.put("new_odometer", newTyreOdometerAlert);
                params.put("new_current", newTyreReadingAlert);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                Log.e("params",""+params);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /** A request that failed on the network or the server: the loading bar goes and an alert says so. */
    private void requestFailed() {
        loadingBar.dismiss();
        new SweetAlertDialog(getContext())
                .setTitleText("Alert!")
                .setContentText("Something went wrong, please try again")
                .show();
    }
}
