/*
 * Lets the user pick a vehicle from a server list, loads that vehicle's tyres into a list, and
 * posts the tyre measurements with a date back to the server. Tapping the vehicle label fetches
 * the vehicle list into a searchable recycler. Picking an entry through searchAdapterListener
 * stores the vehicle number and fetches its tyres, which become a TyreMeasurementAdapter. The
 * submit button reads the rows back from that adapter, joins each column into comma-separated
 * strings held in fields, and measurement_submit sends them; on success the tyres are fetched
 * again. All three requests go through the shared Volley queue and carry the stored subdomain.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.TyreMeasurementAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks for the vehicle label, the date label and the submit button; setUpUI
 * registers all three, and onClick tells them apart by view id.
 */
public class MeasurementTyreFragment extends Fragment implements View.OnClickListener{
    private View view;
    private ActionBar actionBar;
    private LinearLayout tyreMeasurementLayout,measureSearchLayout;
    private SearchView measurementSearchView;
    private RecyclerView measurementVehicleListRecycler,tyreMeasurementRecycler;
    private VehicleAdapter vehicleAdapter;
    private TextView measurementDtTv,measurementVehicleTv;
    /**
     * Vehicle numbers gathered alongside vehicleListModelDataArrayList, with the Choose vehicle
     * placeholder first; both lists are rebuilt from scratch on every vehicle list response.
     */
    private ArrayList<String> vehicleArr;
    /**
     * Vehicle number from the last selection. get_vehicle_tyre reads it in getParams, so it must
     * be set before that request is queued, and the reload after a successful submit uses it too.
     */
    private String vehicleNo1;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private Button measurementSubmitBtn;
    /**
     * Tyre rows from the last successful tyre response; each response replaces the list rather
     * than appending to it.
     */
    private ArrayList<VehicleTypeModelData> vehicleTypeModelDataList;
    /**
     * Null until tyres load for a vehicle, and reset to null on each new selection; the submit
     * branch of onClick checks for null before reading rows.
     */
    private TyreMeasurementAdapter tyreMeasurementAdapter;
    private LoadingBar loadingBar;
    /**
     * Today's date, refreshed every time the date picker opens and used as the picker's starting
     * value.
     */
    private int mYear, mMonth, mDay;
    /**
     * Read by measurement_submit's getParams as vehicle_no. The submit branch of onClick
     * overwrites it from the vehicle label just before sending.
     */
    private String measurementVehicle = "";
    /**
     * Starts in yyyy-MM-dd form from setUpUI, but the submit branch replaces it with the label's
     * dd-MM-yyyy text before any request reads it.
     */
    private String measurementDate;
    /**
     * Called by VehicleAdapter when a row is chosen. It clears the old tyre adapter and hides the
     * tyre list and the search panel before the new tyres load. If that load fails or comes back
     * empty, the adapter stays null and a submit sends empty tyre lists.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData data) {
            vehicleNo1 = data.getVehicleNo();
            measurementVehicleTv.setText(vehicleNo1);
            tyreMeasurementAdapter = null;
            tyreMeasurementRecycler.setVisibility(View.GONE);
            measureSearchLayout.setVisibility(View.GONE);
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
     * Comma-joined request payload built in the submit branch of onClick and read by
     * measurement_submit's getParams. Each string holds one value per tyre row, in the same row
     * order.
     */
    String previous,current,previous_odometer,current_odometer,maxle_name,mtyre_no;
    /**
     * Per-column buffers, recreated on each submit so values from an earlier submit never carry
     * into the next payload.
     */
    ArrayList<String> pmal,cmal,podometeral,codometeral,axle_nameal,tyre_noal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host activity is MainActivity; setupActionBar relies on the
        // actionBar taken from it.
        try {
            view = inflater.inflate(R.layout.tyre_measurement, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // The flag is set on the host activity's window, not on the fragment's own view.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception ie) {

        }
        // setUpUI finds everything through view, so it depends on the inflation above having
        // succeeded.
        setUpUI();
        setupActionBar();
        return view;
    }
    /**
     * Binds the views, wires the click and search listeners, and seeds the date label with today's
     * date.
     */
    private void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        measurementVehicleTv = (TextView) view.findViewById(R.id.measurementVehicleTv);
        tyreMeasurementLayout = (LinearLayout) view.findViewById(R.id.tyreMeasurementLayout);
        measurementSearchView = (SearchView) view.findViewById(R.id.measurementSearchView);
        measurementVehicleListRecycler = (RecyclerView) view.findViewById(R.id.measurementVehicleListRecycler);
        measureSearchLayout = (LinearLayout) view.findViewById(R.id.measureSearchLayout);
        measurementDtTv = (TextView) view.findViewById(R.id.measurementDtTv);
        tyreMeasurementRecycler = (RecyclerView) view.findViewById(R.id.tyreMeasurementRecycler);
        measurementSubmitBtn = (Button)  view.findViewById(R.id.measurementSubmitBtn);
        measurementVehicleTv.setOnClickListener(this);
        measurementDtTv.setOnClickListener(this);
        measurementSubmitBtn.setOnClickListener(this);
        // The label uses dd-MM-yyyy, the same pattern the picker writes, so day 5 of month 3 shows
        // as 05-03 followed by the year.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        Date now = new Date();
        String strDate = sdfDate.format(now);
        measurementDtTv.setText(strDate);
        // The server receives the label's dd-MM-yyyy text, because the submit branch overwrites
        // measurementDate before measurement_submit runs.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        measurementDate = currentDate;
        measurementSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // vehicleAdapter is null until the first vehicle list arrives. The catch swallows
                // that case, so typing before then does nothing.
                try {
                    vehicleAdapter.getFilter().filter(s);
                } catch (Exception ie) {

                }
                // Returning true marks each text change as handled. Submit returns false and
                // leaves the Enter key to SearchView's default handling.
                return true;
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.measurementDtTv:
                // The picker opens at today's date every time, not at the date already in the
                // label.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are 0-based, so 1 is added before formatting.
                                monthOfYear += 1;
                                String d_date = "" + dayOfMonth;
                                String d_month = "" + monthOfYear;
                                // Zero padding keeps the dd-MM-yyyy shape. For example, dayOfMonth
                                // 5 and monthOfYear 2 become 05 and 03 after the increment.
                                if (monthOfYear < 10) {
                                    d_month = "0" + monthOfYear;
                                } else {
                                    d_month = "" + monthOfYear;
                                }
                                if (dayOfMonth < 10) {
                                    d_date = "0" + dayOfMonth;
                                } else {
                                    d_date = "" + dayOfMonth;
                                }
                                // Only the label changes here; measurementDate takes this text
                                // when submit is tapped.
                                String strDate = d_date + "-" + d_month + "-" + year;
                                measurementDtTv.setText(strDate);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.measurementVehicleTv:
                // The search panel shows before the request returns; its list fills only when a
                // successful, non-empty response arrives.
                measureSearchLayout.setVisibility(View.VISIBLE);
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_vehicle_listApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Builds the payload from the current tyre rows first, then validates the vehicle and
            // date, then sends.
            case R.id.measurementSubmitBtn:
                pmal = new ArrayList<>();
                cmal = new ArrayList<>();
                podometeral = new ArrayList<>();
                codometeral = new ArrayList<>();
                axle_nameal = new ArrayList<>();
                tyre_noal = new ArrayList<>();
                // The adapter exists only after a vehicle's tyres have been loaded
                List<VehicleTypeModelData> tyreRows = tyreMeasurementAdapter != null
                        ? tyreMeasurementAdapter.getTyreRows()
                        : new ArrayList<VehicleTypeModelData>();
                // Each row adds one entry to every one of the six lists, so position i in all of
                // them refers to the same tyre.
                for (int i = 0; i < tyreRows.size(); i++) {
                    VehicleTypeModelData tyreRow = tyreRows.get(i);
                    String current_measurement1 = tyreRow.getCurrent_measurement1();
                    String previous_measurement = tyreRow.getPrevious_measurement();
                    String c_oddometer =  tyreRow.getC_oddometer();
                    String oddometer = tyreRow.getOddometer();
                    String axle_name = tyreRow.getAxle_name();
                    String tyre_no = tyreRow.getTyre_no();
                    pmal.add(previous_measurement);
                    cmal.add(current_measurement1);
                    podometeral.add(oddometer);
                    codometeral.add(c_oddometer);
                    axle_nameal.add(axle_name);
                    tyre_noal.add(tyre_no);
                }
                // For example, two tyres with previous readings 8 and 7 give previous = "8,7".
                // With no rows, every joined string is empty.
                maxle_name = TextUtils.join(",", axle_nameal);
                mtyre_no = TextUtils.join(",",tyre_noal);
                previous = TextUtils.join(",",pmal);
                current = TextUtils.join(",",cmal);
                previous_odometer = TextUtils.join(",",podometeral);
                current_odometer = TextUtils.join(",",codometeral);
                // The label text is sent as-is, in dd-MM-yyyy form.
                measurementDate = measurementDtTv.getText().toString().trim();
                measurementVehicle = measurementVehicleTv.getText().toString();
                Log.e("Tag111",previous + "");
                // Only an empty vehicle label or date label blocks the request. With no tyres
                // loaded, the request still goes out with empty column strings.
                if(measurementVehicle.equals("")){
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Vehicle No.!")
                            .show();
                }else if(measurementDtTv.getText().toString().trim().length() == 0){
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Date!")
                            .show();
                }else {
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        measurement_submit();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
        }
    }
    /**
     * POSTs for the vehicle list and, on success with a non-empty result, builds a new
     * VehicleAdapter wired to searchAdapterListener. The error listener does nothing, so a failed
     * request leaves any earlier list on screen.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
                Request.Method.POST, "https://api.tyrefleet.example/index.php/api/" + "get_vehicle_list",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the response bytes with the platform default charset before
                        // parsing them as JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String message = obj.optString("message");
                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();
                            // Placeholder entry shown at the top of the list
                            VehicleListModelData vehicleListModelData = new VehicleListModelData();
                            vehicleListModelData.setVehicle_id("");
                            vehicleListModelData.setVehicleNo("Choose vehicle");
                            vehicleListModelDataArrayList.add(vehicleListModelData);
                            vehicleArr.add("Choose vehicle");
                            JSONArray result = obj.optJSONArray("result");
                            // A non-success message or an empty result leaves the adapter from any
                            // earlier response in place.
                            if (message.equals("success")) {
                                if(result.length() != 0){
                                    for(int i = 0;i<result.length();i++){
                                        JSONObject objdata = result.optJSONObject(i);
                                        // getString throws on a missing key, which jumps to the
                                        // catch and skips building the adapter for the whole
                                        // response.
                                        String vehicle_id = objdata.getString("vehicle_id");
                                        String vehicle_no = objdata.getString("vehicle_no");
                                        VehicleListModelData vehicleListModelData1 = new VehicleListModelData();
                                        vehicleListModelData1.setVehicle_id(vehicle_id);
                                        vehicleListModelData1.setVehicleNo(vehicle_no);
                                        vehicleListModelDataArrayList.add(vehicleListModelData1);
                                        vehicleArr.add(vehicle_no);
                                    }
                                    measureSearchLayout.setVisibility(View.VISIBLE);
                                    measurementVehicleListRecycler.setHasFixedSize(true);
                                    // A new adapter is built for each response, and the search
                                    // listener filters whichever adapter is current.
                                    vehicleAdapter = new VehicleAdapter(getContext(),vehicleListModelDataArrayList,searchAdapterListener);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    measurementVehicleListRecycler.setLayoutManager(mLayoutManager);
                                    measurementVehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                    measurementVehicleListRecycler.setAdapter(vehicleAdapter);
                                    vehicleAdapter.notifyDataSetChanged();
                                }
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("noT2And4","1");
                // subdomain comes from preferences and defaults to empty if none was stored; all
                // three requests send it.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                return params;
            }
        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /**
     * POSTs vehicleNo1 and fills the tyre recycler from the result. The loading bar is dismissed
     * in the success branch, the non-success branch and the error listener.
     */
    private void get_vehicle_tyre() {
        // Shown before queuing. On success the dismiss runs at the top of the branch, before the
        // rows are parsed.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
                Request.Method.POST, "https://api.tyrefleet.example/index.php/api/" + "get_vehicle_tyre",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            String message = obj.optString("message");
                            vehicleTypeModelDataList = new ArrayList<>();
                            // The tyre list is replaced on every response. On a non-success
                            // message or an empty result, the recycler stays hidden, and
                            // tyreMeasurementAdapter stays cleared since the vehicle was picked.
                            if (message.equals("success")) {
                                loadingBar.dismiss();
                                JSONArray result = obj.optJSONArray("result");
                                if(result.length() != 0){
                                    for(int i=0;i<result.length();i++){
                                        JSONObject objdata = result.optJSONObject(i);
                                        // A missing key throws here and ends in the catch. The
                                        // loading bar is already dismissed, and the recycler stays
                                        // hidden from the selection step.
                                        String tyre_id = objdata.getString("tyre_id");
                                        String tyre_no = objdata.getString("tyre_no");
                                        Log.e("tyre_no",tyre_no);
                                        String brand = objdata.getString("brand");
                                        String model = objdata.getString("model");
                                        String location = objdata.getString("location");
                                        String odometer = objdata.getString("odometer");
                                        String running_km = objdata.getString("running_km");
                                        String current_measurement = objdata.getString("current_measurement");
                                        String previous_measurement = objdata.getString("previous_measurement");
                                        String status = objdata.getString("status");
                                        String store = objdata.getString("store");
                                        String date = objdata.getString("date");
                                        String vehicle_no = objdata.getString("vehicle_no");
                                        String axle_name = objdata.getString("axle_name");

                                        VehicleTypeModelData vehicleTypeModelData1 = new VehicleTypeModelData();
                                        vehicleTypeModelData1.setTyre_id(tyre_id);
                                        vehicleTypeModelData1.setTyre_no(tyre_no);
                                        vehicleTypeModelData1.setBrand(brand);
                                        vehicleTypeModelData1.setModel(model);
                                        vehicleTypeModelData1.setLocation(location);
                                        vehicleTypeModelData1.setOddometer(odometer);
                                        vehicleTypeModelData1.setRunning_km(running_km);
                                        vehicleTypeModelData1.setCurrent_measurement(current_measurement);
                                        vehicleTypeModelData1.setPrevious_measurement(previous_measurement);
                                        vehicleTypeModelData1.setStatus(status);
                                        vehicleTypeModelData1.setStore(store);
                                        vehicleTypeModelData1.setDate(date);
                                        vehicleTypeModelData1.setVehicle_no(vehicle_no);
                                        vehicleTypeModelData1.setAxle_name(axle_name);
                                        vehicleTypeModelDataList.add(vehicleTypeModelData1);
                                    }
                                    // The recycler becomes visible only when at least one tyre row
                                    // was parsed.
                                    tyreMeasurementRecycler.setVisibility(View.VISIBLE);
                                    tyreMeasurementRecycler.setHasFixedSize(true);
                                    // Submit reads its rows back from this adapter through
                                    // getTyreRows. Until this line runs, the adapter is null and
                                    // submit sends empty lists.
                                    tyreMeasurementAdapter = new TyreMeasurementAdapter( getContext(),vehicleTypeModelDataList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    tyreMeasurementRecycler.setLayoutManager(mLayoutManager);
                                    tyreMeasurementRecycler.setHorizontalScrollBarEnabled(false);
                                    tyreMeasurementRecycler.setAdapter(tyreMeasurementAdapter);
                                    tyreMeasurementAdapter.notifyDataSetChanged();
                                }else{
                                    loadingBar.dismiss();
                                    tyreMeasurementRecycler.setVisibility(View.GONE);
                                }

                            }else{
                                loadingBar.dismiss();
                                tyreMeasurementRecycler.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBar.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // vehicleNo1 is read when getParams runs, so it reflects the latest selection at
                // that moment.
                params.put("vehicle_no",vehicleNo1);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                Log.e("params",params + "");
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /**
     * POSTs the joined tyre columns with the vehicle and date. On success it reloads the tyres for
     * the selected vehicle; on a network error it shows a retry alert.
     */
    private void measurement_submit() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
                Request.Method.POST, "https://api.tyrefleet.example/index.php/api/" + "measurement_submit",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            // Only the message field is checked; a non-success message just
                            // dismisses the loading bar without telling the user.
                            String message = obj.optString("message");

                            if (message.equals("success")) {
                                // Reloading rebuilds the tyre list and its adapter from a fresh
                                // response, so the next submit reads new rows.
                                get_vehicle_tyre();
                                loadingBar.dismiss();
                            }else{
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
                        // Only a Volley error shows an alert. A reply that fails to parse ends in
                        // the catch instead.
                        loadingBar.dismiss();
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Submit failed, please try again")
                                .show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every value here was set in onClick just before this request was queued; the six
                // tyre strings share the same comma-separated row order.
                params.put("vehicle_no",measurementVehicle);
                params.put("date",measurementDate);
                params.put("tyre_no",mtyre_no);
                params.put("axle_name",maxle_name);
                params.put("previous",previous);
                params.put("current",current);
                params.put("previous_odometer",previous_odometer);
                params.put("current_odometer",current_odometer);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain",""));
                Log.e("params",params + "");
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }
    /**
     * Replaces the plain title with the custom title_view_bar view, shows a back-arrow home
     * indicator, and sets the screen's caption text.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // setDisplayOptions with mask DISPLAY_SHOW_TITLE clears only that flag. This undoes the
        // setDisplayShowTitleEnabled(true) above, so only the custom view shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions lets the custom title view fill the action bar.
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView title = (TextView) mCustomView.findViewById(R.id.titleTV);
        title.setText(" MEASUREMENT TYRE ");
        actionBar.setCustomView(mCustomView, lp1);
    }
}
