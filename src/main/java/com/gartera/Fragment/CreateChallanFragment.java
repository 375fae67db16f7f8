/*
 * Builds the form for creating a challan. While the view is created it binds the inputs, fetches
 * the location, driver and vehicle lists with Volley multipart POSTs, and reads the device
 * position and street address through GPSTracker and Geocoder. The vehicle and driver are chosen
 * from searchable RecyclerView lists, whose adapters report the pick through searchAdapterListener
 * and searchAdapterListener1. Those callbacks write the labels and fields that the submit step
 * reads. On submit, onClick checks the visible fields in a fixed order, copies them into fields
 * and starts Create_Challan_API. That AsyncTask posts the fields through WebServiceHandler and
 * then shows either a success dialog or the server's text. Each of the five requests built here
 * also sends the stored "subdomain" preference.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.DriverAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.Interface.SearchAdapterListener1;
import com.gartera.ModelData.DriverModelData;
import com.gartera.ModelData.LocationModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.GPSTracker;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles the clicks for the vehicle label, driver label, both date labels, the
 * submit button and the scan icon. onClick tells them apart by view id.
 */
public class CreateChallanFragment extends Fragment implements View.OnClickListener {

    /**
     * Vehicle number that is sent to the server. The vehicle spinner's selection sets it, and
     * submit overwrites it with the text of SelectVehicleTv, so at send time the label's text
     * wins.
     */
    private String vehicleNo1 = "";
    private FragmentManager fm;

    private Spinner vehicleNoSpinner, driverNameSpinner;
    private EditText driverLicenseNoEt;
    private TextView dateSelectTv, licenseExpirydateTv;
    /**
     * driverName1 and location1 start as "" because submit tests them with equals(""), and a null
     * start would throw there. challanDate and licenseExpiryDate are set from the pickers but
     * reassigned from the labels at submit.
     */
    private String licenseExpiryDate, challanDate, driverLicenseNo, driverName, driverName1 = "", location1 = "", location_name1, vehicleNo, vehicleId, challanDetail;
    /**
     * Initial date for both date pickers, read again from Calendar each time a picker opens.
     * Calendar's month is zero-based.
     */
    private int mYear, mMonth, mDay;
    private Button challanSubmitBtn;
    private Spinner loadingLocationSpinner, unloadingLocationSpinner;
    private ArrayList<String> locationArr;
    /**
     * Built in the same order as locationArr, which backs both location spinners, so a spinner
     * position indexes this list directly.
     */
    private ArrayList<LocationModelData> LocationModelDataArrayList;
    private String Formdate1, Formdate;
    private GPSTracker gpsTracker;
    /**
     * Read once in SetUpUi. If no location can be obtained, latitude and longitude keep the double
     * default of 0.0, and that value is what gets sent.
     */
    private double latitude;
    private double longitude;
    /**
     * Start as "" so the request parameters hold empty strings rather than null until a driver is
     * picked and submit reads the stored user id.
     */
    private String location_id1, driver_id = "", user_id = "";
    private String unlocation_id1, unlocation_name1;
    private TextView SelectVehicleTv, driverNameTv;
    private LinearLayout searchLayout, searchLayout1;
    private SearchView searchView, searchView1;
    private RecyclerView vehicleRecycler, driverListRecycler;
    /**
     * Filled in step with vehicleArr from the same vehicle response. This is the list handed to
     * VehicleAdapter.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ArrayList<String> vehicleArr, driverArr;
    /**
     * Both adapters stay null until their list loads. The search listeners wrap the filter call in
     * try/catch, so typing before that throws and is ignored.
     */
    private VehicleAdapter adapter;
    private DriverAdapter adapter1;
    private View view;
    private LoadingBar loadingBar;
    private ImageView scanner;
    private Toolbar toolbar;
    private String address, AddressArea;
    private ActionBar actionBar;
    /**
     * Index 0 always holds the "Select" placeholder added in get_driverApi, which keeps these
     * positions aligned with driverArr.
     */
    private ArrayList<DriverModelData> driverModelDataArrayList;

    /**
     * Raw string taken from the "intentData" argument; its middle ':'-separated part becomes the
     * vehicle label.
     */
    private String intentData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A failure in this block (for example the cast to MainActivity) is swallowed. SetUpUi and
        // setupActionBar still run after it because they sit outside the try.
        try {
            view = inflater.inflate(R.layout.activity_create_challan, container, false);

            actionBar = ((MainActivity) getActivity()).getSupportActionBar();

            // Sets the screen-on flag on the host activity's window each time this fragment's view
            // is created.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }
        SetUpUi();
        setupActionBar();
        return view;
    }

    /**
     * Must run after the layout is inflated into view, since every lookup goes through it. The
     * listeners are attached before the three network loads start, so any reply that changes a
     * spinner already finds its listener in place.
     */
    public void SetUpUi() {

        loadingBar = new LoadingBar(getContext());

        driverLicenseNoEt = (EditText) view.findViewById(R.id.driverLicenseNoEt);
        dateSelectTv = (TextView) view.findViewById(R.id.dateSelectTv);
        licenseExpirydateTv = (TextView) view.findViewById(R.id.licenseExpirydateTv);
        challanSubmitBtn = (Button) view.findViewById(R.id.challanSubmitBtn);

        vehicleNoSpinner = (Spinner) view.findViewById(R.id.vehicleNoSpinner);
        driverNameSpinner = (Spinner) view.findViewById(R.id.driverNameSpinner);
        loadingLocationSpinner = (Spinner) view.findViewById(R.id.loadingLocationSpinner);
        unloadingLocationSpinner = (Spinner) view.findViewById(R.id.unloadingLocationSpinner);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        vehicleRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv);

        searchView1 = (SearchView) view.findViewById(R.id.searchView1);
        driverListRecycler = (RecyclerView) view.findViewById(R.id.driverListRecycler);
        searchLayout1 = (LinearLayout) view.findViewById(R.id.searchLayout1);
        driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);

        SelectVehicleTv.setOnClickListener(this);
        driverNameTv.setOnClickListener(this);


        scanner = (ImageView) view.findViewById(R.id.scanIv);
        scanner.setOnClickListener(this);

        // Presets the challan date label to today as two-digit day, two-digit month and four-digit
        // year, joined by '-'. Submit treats a non-empty label as a chosen date.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        dateSelectTv.setText(date);

        vehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an index into vehicleListModelDataArrayList, so
                // the spinner's items must come in the same order as that list.
                vehicleId = vehicleListModelDataArrayList.get(position).getVehicle_id().trim();
                vehicleNo1 = vehicleListModelDataArrayList.get(position).getVehicleNo();
                Log.e("vehicleNo1", vehicleNo1);
                // Each vehicle selection re-requests the driver list, which rebuilds
                // driverModelDataArrayList and the driver RecyclerView adapter.
                if (NetworkAvailablity.chkStatus(getContext())) {

                    get_driverApi();

                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        driverNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                driverName = parent.getItemAtPosition(position).toString();
                // The "Select" placeholder at index 0 only clears driverName. driver_id,
                // driverName1 and the license fields keep whatever an earlier pick set.
                if (driverName.equalsIgnoreCase("Select")) {
                    driverName = "";
                } else {
                    // Positions above 0 line up with driverModelDataArrayList because
                    // get_driverApi puts the placeholder at index 0 in both lists.
                    driver_id = driverModelDataArrayList.get(position).getUser_id();
                    driverName1 = driverModelDataArrayList.get(position).getName();
                    String license_no = driverModelDataArrayList.get(position).getLicense_no();
                    String license_expiry_date = driverModelDataArrayList.get(position).getLicense_expiry_date();
                    driverLicenseNoEt.setText(license_no);

                    licenseExpirydateTv.setText(license_expiry_date);
                    Log.e("driverName", driver_id + "  " + driverName1 + "  " + license_no + "  " + license_expiry_date);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadingLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both location spinners share the order of LocationModelDataArrayList, so the
                // position picks the matching id and name. location1 is the value submit requires
                // to be non-empty.
                location_id1 = LocationModelDataArrayList.get(position).getLocation_id().trim();
                location1 = LocationModelDataArrayList.get(position).getLocation_name().trim();
                Log.e("location_name1", location_name1 + "  " + location_id1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        unloadingLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unloading choice is not checked at submit. Only create_challanApi places it
                // in its parameters, as unloading_point.
                unlocation_id1 = LocationModelDataArrayList.get(position).getLocation_id().trim();
                unlocation_name1 = LocationModelDataArrayList.get(position).getLocation_name().trim();
                Log.e("unlocation_id1", unlocation_id1 + "  " + unlocation_name1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dateSelectTv.setOnClickListener(this);
        challanSubmitBtn.setOnClickListener(this);
        licenseExpirydateTv.setOnClickListener(this);
        // Locations and drivers load under one connectivity check and vehicles under a second, so
        // when offline the same alert is shown twice.
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_locationApi();
            get_driverApi();

        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_vehicle_listApi();

        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filters VehicleAdapter's rows as the text changes. Returning true marks the
                    // change as handled.
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {
                }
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
                try {
                    // Same filtering for the driver list, through DriverAdapter's filter.
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });




        // getArguments() is null when the fragment is created without a Bundle, and then the label
        // keeps its layout text.
        Bundle data = getArguments();
        if (data!=null)  {
            intentData = data.getString("intentData");

            // scanned data has three ':'-separated parts; the second is the vehicle number
            try{
                // Example: "A:B:C" shows "B" in SelectVehicleTv. With "A:B" the read of the third
                // part throws before setText runs, and a null intentData throws on split. In both
                // cases the catch leaves the label unchanged.
                String[] splitStr = intentData.split(":");
                String companyName = splitStr[0];
                String item = splitStr[1];
                String itemid = splitStr[2];
                System.out.println("item = "+item);
                SelectVehicleTv.setText(item);
            }catch (Exception e){

            }
        }

        // Location is read only once, when the view is set up. If it cannot be obtained, the
        // settings alert is shown and the coordinates stay at 0.0.
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(getContext(), Locale.getDefault());

            try {
                // Asks for at most one address. An IOException or other failure is printed, and
                // address and AddressArea stay null.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);


                // A reply with no match leaves address and AddressArea unset.
                if (addresses.size() != 0) {
                    address = addresses.get(0).getAddressLine(0);

                    String featureName = addresses.get(0).getFeatureName();
                    String city = addresses.get(0).getLocality();
                    // Java string concatenation turns a null part into the text "null". For
                    // example, a feature name "12" with no sub-locality gives "12 null".
                    AddressArea = featureName + " " + addresses.get(0).getSubLocality();
                    Log.e("address", address);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gpsTracker.showSettingsAlert();
        }


    }

    /**
     * Posts the subdomain and expects JSON with "message", "error" and a "result" array of objects
     * holding location_id, location_name and status. A "success" reply with rows fills both
     * location spinners from the same name list. Any other message shows the error text as a
     * toast.
     */
    private void get_locationApi() {


        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,

                "https://www.fleetportal.example/index.php/api/get_location", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                // Decodes the body with the platform default charset.
                String resultResponse = new String(response.data);

                try {


                    JSONObject jsonObject = new JSONObject(resultResponse);

                    String message = jsonObject.optString("message");

                    String error = jsonObject.optString("error");
                    // Both lists are replaced before the message check. The spinners only get new
                    // adapters on a successful, non-empty reply, so on failure they keep their
                    // previous adapters.
                    LocationModelDataArrayList = new ArrayList<>();

                    locationArr = new ArrayList<String>();
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (message.equals("success")) {

                        // optJSONArray returns null when "result" is absent, so length() then
                        // throws. The catch only prints it, and the spinners stay as they were.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                // getString throws on a missing key, which abandons the whole
                                // loop. Rows added so far are kept in the lists, but no spinner
                                // adapter is set.
                                String location_id = jsonObject1.getString("location_id");
                                String location_name = jsonObject1.getString("location_name");
                                String status = jsonObject1.getString("status");
                                LocationModelData data1 = new LocationModelData();
                                data1.setLocation_id(location_id);
                                data1.setLocation_name(location_name);
                                data1.setStatus(status);

                                LocationModelDataArrayList.add(data1);
                                locationArr.add(location_name);


                            }

                            //creating an array adapter to show the spinner items

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, locationArr);
                            ((ArrayAdapter) adapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Each spinner gets its own ArrayAdapter over the same locationArr, so
                            // loading and unloading selections are tracked separately.
                            loadingLocationSpinner.setAdapter(adapter);

                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, locationArr);
                            ((ArrayAdapter) adapter1).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            unloadingLocationSpinner.setAdapter(adapter1);

                        }

                    } else {
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, and the spinners keep their current items.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Posts the subdomain and rebuilds the driver list with a "Select" placeholder first. A
     * successful, non-empty reply gives the driver RecyclerView a new DriverAdapter. An empty or
     * failed reply clears the license fields and removes driverNameSpinner's adapter.
     */
    private void get_driverApi() {


        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,

                "https://www.fleetportal.example/index.php/api/get_driver", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String resultResponse = new String(response.data);

                try {


                    JSONObject jsonObject = new JSONObject(resultResponse);

                    String message = jsonObject.optString("message");

                    String error = jsonObject.optString("error");
                    driverModelDataArrayList = new ArrayList<>();

                    driverArr = new ArrayList<String>();

                    // The placeholder has empty id and license values, so it takes index 0 in both
                    // lists. DriverAdapter shows it as a row, and searchAdapterListener1 treats
                    // its name as no choice.
                    DriverModelData data1 = new DriverModelData();
                    data1.setUser_id("");
                    data1.setName("Select");
                    data1.setLicense_no("");
                    data1.setLicense_expiry_date("");

                    driverArr.add("Select");
                    driverModelDataArrayList.add(data1);

                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (message.equals("success")) {

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                // A row missing any of the four keys throws here, and the catch
                                // stops the parse before the adapter is replaced.
                                String user_id = jsonObject1.getString("user_id");
                                String name = jsonObject1.getString("name");
                                String license_no = jsonObject1.getString("license_no");
                                String license_expiry_date = jsonObject1.getString("license_expiry_date");
                                DriverModelData data12 = new DriverModelData();
                                data12.setUser_id(user_id);
                                data12.setName(name);
                                data12.setLicense_no(license_no);
                                data12.setLicense_expiry_date(license_expiry_date);
                                driverModelDataArrayList.add(data12);
                                driverArr.add(name);


                            }

                            driverListRecycler.setHasFixedSize(true);
                            // searchAdapterListener1 receives the row the user taps and copies
                            // that driver into the form.
                            adapter1 = new DriverAdapter(getContext(), driverModelDataArrayList, searchAdapterListener1);
                            LinearLayoutManager llm2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            driverListRecycler.setLayoutManager(llm2);
                            driverListRecycler.setHorizontalScrollBarEnabled(false);
                            driverListRecycler.setAdapter(adapter1);
                            // Called right after setAdapter so the list draws the newly built
                            // data.
                            adapter1.notifyDataSetChanged();
                        } else {
                            driverLicenseNoEt.setText("");
                            licenseExpirydateTv.setText("");
                            driverNameSpinner.setAdapter(null);
                        }

                    } else {
                        // Any non-"success" message shows this fixed text rather than the server's
                        // error field.
                        Toast.makeText(getContext(), "No driver Found", Toast.LENGTH_SHORT).show();

                        driverLicenseNoEt.setText("");
                        licenseExpirydateTv.setText("");
                        driverNameSpinner.setAdapter(null);

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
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

                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Posts the subdomain together with noT2And4 set to "1". A "success" reply rebuilds the
     * vehicle lists and hands them to a new VehicleAdapter on the vehicle RecyclerView. There is
     * no placeholder row here, unlike the driver list.
     */
    private void get_vehicle_listApi() {


        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,

                "https://www.fleetportal.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String resultResponse = new String(response.data);

                try {


                    JSONObject jsonObject = new JSONObject(resultResponse);

                    String message = jsonObject.optString("message");
                    String error = jsonObject.optString("error");
                    vehicleListModelDataArrayList = new ArrayList<>();

                    vehicleArr = new ArrayList<String>();
                    // A missing "result" gives null, and the later length() call throws into the
                    // catch, which only prints it.
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (message.equals("success")) {

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                // Both keys are required per row. A missing one throws and stops
                                // the parse before the adapter is replaced.
                                String vehicle_id = jsonObject1.getString("vehicle_id");
                                String vehicle_no = jsonObject1.getString("vehicle_no");
                                VehicleListModelData data1 = new VehicleListModelData();
                                data1.setVehicle_id(vehicle_id);
                                data1.setVehicleNo(vehicle_no);

                                vehicleListModelDataArrayList.add(data1);
                                vehicleArr.add(vehicle_no);


                            }

                            vehicleRecycler.setHasFixedSize(true);
                            // VehicleAdapter reports taps through searchAdapterListener, which
                            // fills SelectVehicleTv.
                            adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                            LinearLayoutManager llm1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            vehicleRecycler.setLayoutManager(llm1);
                            vehicleRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        // The server's "error" text is shown when the message is anything other
                        // than "success".
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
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

                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Called by VehicleAdapter when a row is picked. Only the label text changes and the search
     * panel closes. Submit later copies this label into vehicleNo1.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {

        @Override
        public void onContactSelected(VehicleListModelData modelData) {

            String vehicleNo = modelData.getVehicleNo();
            SelectVehicleTv.setText(vehicleNo);

            searchLayout.setVisibility(View.GONE);

        }
    };

    /**
     * Called by DriverAdapter when a row is picked. Picking the placeholder empties driverName1
     * and leaves the panel open, so submit then stops at the driver check. Any other row fills
     * driver_id, driverName1, the license fields and the label, then hides the panel.
     */
    public SearchAdapterListener1 searchAdapterListener1 = new SearchAdapterListener1() {

        @Override
        public void onContactSelected(DriverModelData modelData) {

            if (modelData.getName().equalsIgnoreCase("Select")) {
                driverName1 = "";

            } else {


                searchLayout1.setVisibility(View.GONE);
                driver_id = modelData.getUser_id();
                driverName1 = modelData.getName();
                String license_no = modelData.getLicense_no();
                String license_expiry_date = modelData.getLicense_expiry_date();

                driverLicenseNoEt.setText(license_no);

                licenseExpirydateTv.setText(license_expiry_date);

                driverNameTv.setText(driverName1);
            }

        }
    };

    /**
     * Turns the support action bar into a custom title bar. The setDisplayOptions call clears the
     * title flag enabled just before it, so the system title is hidden and the inflated view
     * carries the text.
     */
    private void setupActionBar() {

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);

        // FILL_PARENT in both directions so the custom title view spans the whole bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatView = inflater.inflate(R.layout.title_view_bar, null);
        TextView tv = (TextView) inflatView.findViewById(R.id.titleTV);
        // The leading space is part of the displayed title.
        tv.setText(" CREATE CHALLAN");


        actionBar.setCustomView(inflatView, params);

    }

    @Override
    public void onClick(View view) {

        Calendar c;

        // Each case matches an id given this fragment as its click listener in SetUpUi.
        switch (view.getId()) {

            case R.id.SelectVehicleTv:
                // Opens the vehicle search panel. searchAdapterListener hides it again once a
                // vehicle is picked.
                searchLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.driverNameTv:
                searchLayout1.setVisibility(View.VISIBLE);

                break;

            case R.id.dateSelectTv:
                // The picker opens on today's date each time, not on the label's current value.
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        // DatePicker months are zero-based, hence the +1. Example: monthOfYear 2
                        // and dayOfMonth 7 show "07-03-" followed by the year, and set challanDate
                        // to the year followed by "-03-07".
                        int monthCorrespondence = monthOfYear + 1;
                        String MonthAdjust = "" + monthCorrespondence;
                        String DayAdjust = "" + dayOfMonth;
                        if (monthCorrespondence < 10) {
                            MonthAdjust = "0" + monthCorrespondence;
                        }
                        if (dayOfMonth < 10) {
                            DayAdjust = "0" + dayOfMonth;
                        }

                        dateSelectTv.setText(DayAdjust + "-" + MonthAdjust + "-" + year);
                        // Submit replaces challanDate with the label text, so the value sent is in
                        // the label's day-month-year form.
                        challanDate = year + "-" + MonthAdjust + "-" + DayAdjust;

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.licenseExpirydateTv:
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        int monthCorrespondence = monthOfYear + 1;
                        String MonthAdjust = "" + monthCorrespondence;
                        String DayAdjust = "" + dayOfMonth;
                        if (monthCorrespondence < 10) {
                            MonthAdjust = "0" + monthCorrespondence;
                        }
                        if (dayOfMonth < 10) {
                            DayAdjust = "0" + dayOfMonth;
                        }

                        licenseExpirydateTv.setText(DayAdjust + "-" + MonthAdjust + "-" + year);
                        // As with the challan date, submit reassigns licenseExpiryDate from the
                        // label. A driver pick also writes the server's expiry text into that
                        // label.
                        licenseExpiryDate = year + "-" + MonthAdjust + "-" + DayAdjust;

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;


            case R.id.challanSubmitBtn:

                // The checks run in a fixed order, and only the first failing one shows an alert.
                // For example, with an empty vehicle label and no driver chosen, only the vehicle
                // alert appears.
                if (SelectVehicleTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Vehicle No.!")
                            .show();
                } else if (dateSelectTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Challan Date!")
                            .show();

                } else if (driverName1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Driver Name!")
                            .show();

                } else if (driverLicenseNoEt.getText().toString().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Enter License No!")
                            .show();

                } else if (licenseExpirydateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select License Expiry Date!")
                            .show();

                } else if (location1.equals("")) {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please Select Loading Location!")
                            .show();

                } else if (NetworkAvailablity.chkStatus(getContext())) {

                    // These fields must be set before execute(), because onPreExecute runs during
                    // that call on this thread and copies them into the request parameters.
                    driverLicenseNo = driverLicenseNoEt.getText().toString().trim();
                    vehicleNo1 = SelectVehicleTv.getText().toString();
                    challanDate = dateSelectTv.getText().toString();
                    licenseExpiryDate = licenseExpirydateTv.getText().toString();
                    // Blocks repeat taps while the request runs. The reply makes the button
                    // clickable again.
                    challanSubmitBtn.setClickable(false);
                    // The stored "id" preference is sent as created_by. An empty default is used
                    // when it is absent.
                    user_id = PreferenceConnector.readString(getContext(), "id", "");
                    // Dismissed in onPostExecute on every outcome: success, server message or
                    // parse failure.
                    loadingBar.show("Please Wait");
                    new Create_Challan_API().execute();

                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }


                break;

            case R.id.scanIv:
                // Replaces the fragment in content_frame with the scanner under the tag "check".
                // No back-stack entry is added.
                ScanBarcodeFragment scanFrom = new ScanBarcodeFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, scanFrom, "check");
                fragmentTransaction.commit();
                break;


        }
    }


    /**
     * Volley version of the challan post. It sends unloading_point, which Create_Challan_API does
     * not, but it does not send created_by or driver_id. It shows its own loading bar, dismisses
     * it on every reply or error, and leaves challanSubmitBtn's clickable state alone.
     */
    private void create_challanApi() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,

                "https://www.fleetportal.example/index.php/api/create_challan", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String resultResponse = new String(response.data);

                try {


                    JSONObject jsonObject = new JSONObject(resultResponse);

                    String message = jsonObject.optString("message");

                    String result = jsonObject.optString("result");

                    // On success the date and license fields are cleared, so a second submit is
                    // blocked at the date check until a new date is picked.
                    if (message.equals("success")) {

                        loadingBar.dismiss();
                        dateSelectTv.setText("");
                        driverLicenseNoEt.setText("");
                        licenseExpirydateTv.setText("");
                        final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.setContentText("Challan Successfully Submitted");
                        pDialog.setConfirmText("ok");

                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.show();

                    } else {
                        loadingBar.dismiss();
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();


                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // The loading bar is dismissed on a network error, but no message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.dismiss();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // All values are read when Volley builds the request body, not when the request is
                // queued.
                params.put("vehicle_no", vehicleNo1);
                params.put("challan_date", challanDate);
                params.put("driver_name", driverName1);
                params.put("licence_no", driverLicenseNo);
                params.put("licence_expiry_date", licenseExpiryDate);
                params.put("loading_point", location1);
                params.put("unloading_point", unlocation_name1);
                params.put("lat", latitude + "");
                params.put("lng", longitude + "");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                Log.e("params", params + "");
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Runs the submit in three steps. onPreExecute snapshots the form fields into name-value pairs
     * on the calling thread, doInBackground posts them off the main thread, and onPostExecute,
     * back on the main thread, re-enables the button and reports the outcome.
     */
    private class Create_Challan_API extends AsyncTask<Void, String, String> {


        private ArrayList<NameValuePair> params;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built fresh on each run, so a second submission never reuses an earlier parameter
            // list.
            params = new ArrayList<>();

            params.add(new BasicNameValuePair("vehicle_no", vehicleNo1));
            params.add(new BasicNameValuePair("challan_date", challanDate));
            params.add(new BasicNameValuePair("driver_name", driverName1));
            params.add(new BasicNameValuePair("licence_no", driverLicenseNo));
            params.add(new BasicNameValuePair("licence_expiry_date", licenseExpiryDate));
            params.add(new BasicNameValuePair("loading_point", location1));
            params.add(new BasicNameValuePair("lat", latitude + ""));
            params.add(new BasicNameValuePair("lng", longitude + ""));
            params.add(new BasicNameValuePair("created_by", user_id));
            params.add(new BasicNameValuePair("driver_id", driver_id));
            // The subdomain is read again from preferences here rather than cached in a field.
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));

            Log.e("params", params + "");


        }


        @Override
        protected String doInBackground(Void... voids) {

            WebServiceHandler sh = new WebServiceHandler();
            // The raw reply string is passed unchanged to onPostExecute.
            String resultstring = sh.makeServiceCall(
                    "https://www.fleetportal.example/index.php/api/create_challan",

                    2,

                    params);

            return resultstring;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Re-enabled before any parsing, so the button works again after every reply,
            // including one that fails to parse.
            challanSubmitBtn.setClickable(true);

            try {
                // A null or non-JSON result throws here, and the catch below dismisses the loading
                // bar and shows a failure message, so neither branch below runs.
                JSONObject jsonObject = new JSONObject(result);

                String message = jsonObject.optString("message");

                String res = jsonObject.optString("result");

                // On success only the challan date and license fields are cleared. The vehicle
                // label, driver label, driverName1 and location1 keep their values for the next
                // challan.
                if (message.equals("success")) {

                    loadingBar.dismiss();
                    dateSelectTv.setText("");
                    driverLicenseNoEt.setText("");
                    licenseExpirydateTv.setText("");
                    final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setContentText("Challan Successfully Submitted");
                    pDialog.setConfirmText("ok");

                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    pDialog.show();

                } else {
                    loadingBar.dismiss();
                    // Any other message shows the server's "result" text, which may be empty.
                    Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();


                }

            } catch (Exception ex) {
                ex.printStackTrace();
                loadingBar.dismiss();
                Toast.makeText(getContext(), "Challan could not be submitted, please try again", Toast.LENGTH_SHORT).show();

            }

        }

    }
}
