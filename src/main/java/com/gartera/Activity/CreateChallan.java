/*
 * Builds and submits a challan (vehicle, date, driver, licence and loading and unloading points)
 * to a web service. On start it loads locations, drivers and vehicles by POST, each tagged with
 * the subdomain saved in preferences. It fills spinners and searchable lists from the replies.
 * Selection listeners and pickers write the choices into string fields. The submit handler checks
 * those fields and the on-screen text, snapshots them, and posts them from a background task. The
 * lists must arrive before anything can be picked, and the current GPS position is read once at
 * start and sent with every submission.
 */
package com.gartera.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
 * One activity handles every tap on the vehicle and driver selectors, both date fields, the submit
 * button and the scanner icon through the single onClick switch below.
 */
public class CreateChallan extends AppCompatActivity implements View.OnClickListener{

    /**
     * The submit button is made unclickable while a submission is in flight and made clickable
     * again in Create_Challan_API.onPostExecute.
     */
    private Button challanSubmitBtn;
    private EditText driverLicenseNoEt;
    private Spinner vehicleNoSpinner,driverNameSpinner,loadingLocationSpinner,unloadingLocationSpinner;
    private TextView dateSelectTv,driverNameTv,licenseExpirydateTv,SelectVehicleTv;

    /**
     * These are filled by listeners and pickers and read when submitting. vehicleNo1, driverName1
     * and location1 start as "" so the submit checks' equals("") calls have a non-null value
     * before anything is chosen.
     */
    private String driverLicenseNo,licenseExpiryDate,challanDate,challanDetail,vehicleNo1="",driverName1="",location1="",location_id1,location_name1,
    unlocation_id1,unlocation_name1;

    /**
     * Hold today's year, month index (0-based) and day, refreshed each time a date picker opens
     * and used as its starting date.
     */
    private int mYear,mMonth,mDay;

    /**
     * Each String list holds display names in the same order as its model list, so a spinner
     * position indexes both; the driver lists also share a "Select" placeholder at index 0.
     */
    private ArrayList<String> locationArr,vehicleArr,driverArr;
    private ArrayList<LocationModelData> LocationModelDataArrayList;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ArrayList<DriverModelData> driverModelDataArrayList;
    private String vehicleNo,driverName;

    /**
     * The toolbar title view in setupActionBar uses a local of the same name, so this field is not
     * the one set there.
     */
    private View view;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private SearchView searchView,searchView1;
    private RecyclerView vehicleRecycler,driverListRecycler;
    private VehicleAdapter adapter;
    private DriverAdapter adapter1;
    private LinearLayout searchLayout,searchLayout1;
    private ImageView scanner;

    /**
     * Shown when a submission starts and dismissed in every branch of the reply handling,
     * including the parse-failure catch.
     */
    private LoadingBar loadingBar;
    /**
     * user_id is read from the "id" preference at submit time; driver_id is set when a driver is
     * chosen and stays "" until then.
     */
    private String user_id="",driver_id="";
    private GPSTracker gpsTracker;
    /**
     * Set once in SetUpUi when GPS is available; otherwise they keep the field default 0.0, which
     * is then sent as "0.0".
     */
    private double latitude,longitude;
    private String address,Formdate,Formdate1,AddressArea,intentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before SetUpUi and the toolbar lookup, since both call
        // findViewById on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_challan);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SetUpUi();

        // The toolbar arrow routes through onBackPressed, so both back paths restart MainActivity
        // the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // setupActionBar runs after setSupportActionBar, because it needs getSupportActionBar() to
        // return this toolbar's bar.
        setupActionBar();
    }

    /**
     * Wires views and listeners, starts the three list requests, applies any vehicle text passed
     * in the launching intent, and reads the device location. The requests are asynchronous, so
     * their results land later through the Volley callbacks.
     */
    public void SetUpUi()
    {
        loadingBar=new LoadingBar(CreateChallan.this);

        driverLicenseNoEt=findViewById(R.id.driverLicenseNoEt);
        dateSelectTv=findViewById(R.id.dateSelectTv);
        licenseExpirydateTv=findViewById(R.id.licenseExpirydateTv);
        challanSubmitBtn=findViewById(R.id.challanSubmitBtn);

        vehicleNoSpinner=(Spinner)findViewById(R.id.vehicleNoSpinner);
        driverNameSpinner=(Spinner)findViewById(R.id.driverNameSpinner);
        loadingLocationSpinner=(Spinner)findViewById(R.id.loadingLocationSpinner);
        unloadingLocationSpinner=findViewById(R.id.unloadingLocationSpinner);

        searchView=findViewById(R.id.searchView);
        vehicleRecycler=findViewById(R.id.vehicleListRecycler);
        searchLayout=findViewById(R.id.searchLayout);
        SelectVehicleTv=findViewById(R.id.SelectVehicleTv);

        searchView1=findViewById(R.id.searchView1);
        driverListRecycler=findViewById(R.id.driverListRecycler);
        searchLayout1=findViewById(R.id.searchLayout1);
        driverNameTv=findViewById(R.id.driverNameTv);

        SelectVehicleTv.setOnClickListener(this);
        driverNameTv.setOnClickListener(this);

        scanner = findViewById(R.id.scanIv);
        scanner.setOnClickListener(this);

        // Today's date is shown in dd-MM-yyyy form so the challan-date check on submit passes even
        // when the picker is never opened.
        String dateString = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault()).format(new Date());
        dateSelectTv.setText(dateString);

        // Each selection reads the vehicle at the same position in vehicleListModelDataArrayList,
        // so the spinner's items must line up index by index with that list.
        vehicleNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                vehicleId=vehicleListModelDataArrayList.get(i).getVehicle_id().trim();
                vehicleNo1=vehicleListModelDataArrayList.get(i).getVehicleNo();

                Log.e("vehicleNo1",vehicleNo1);

                // A vehicle change reloads the driver list, which rebuilds
                // driverModelDataArrayList and adapter1 from the reply.
                if (NetworkAvailablity.chkStatus(CreateChallan.this)) {
                    get_driverApi();
                }
                else
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        driverNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Index 0 is the "Select" placeholder added by get_driverApi. Picking it only
                // blanks driverName and leaves the other driver fields as they were.
                driverName=adapterView.getItemAtPosition(i).toString();

                if (driverName.equalsIgnoreCase("Select"))
                {
                    driverName="";
                }
                else {
                    // Positions above 0 read from driverModelDataArrayList, whose placeholder at
                    // index 0 keeps it aligned with driverArr. The chosen driver's licence number
                    // and expiry are copied straight into the form fields.
                    driver_id = driverModelDataArrayList.get(i).getUser_id();
                    driverName1 = driverModelDataArrayList.get(i).getName();
                    String license_no = driverModelDataArrayList.get(i).getLicense_no();
                    String license_expiry_date = driverModelDataArrayList.get(i).getLicense_expiry_date();

                    driverLicenseNoEt.setText(license_no);
                    licenseExpirydateTv.setText(license_expiry_date);

                    Log.e("driverName", driver_id+"  "+driverName1+"  "+license_no+"  "+license_expiry_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both location spinners are backed by locationArr, so a position maps directly to
        // LocationModelDataArrayList. There is no placeholder here, so every position is a real
        // location.
        loadingLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // location1 (the name, not the id) is what submission checks and sends as the
                // loading point.
                location_id1=LocationModelDataArrayList.get(i).getLocation_id().trim();
                location1 = LocationModelDataArrayList.get(i).getLocation_name().trim();

                Log.e("location_name1",location_name1+"  "+location_id1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        unloadingLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The unloading name goes into unlocation_name1 and is sent as the unloading
                // point. It is not among the submit checks.
                unlocation_id1=LocationModelDataArrayList.get(i).getLocation_id().trim();
                unlocation_name1=LocationModelDataArrayList.get(i).getLocation_name().trim();

                Log.e("unlocation_id1",unlocation_id1+"  "+unlocation_name1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dateSelectTv.setOnClickListener(this);
        challanSubmitBtn.setOnClickListener(this);
        licenseExpirydateTv.setOnClickListener(this);

        // Locations and drivers are loaded together, so the responses can come back in any
        // order.
        if (NetworkAvailablity.chkStatus(CreateChallan.this)) {
           get_locationApi();
           get_driverApi();
        }
        else
        {
            new SweetAlertDialog(CreateChallan.this)
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        // Vehicles use a separate connectivity check, so with no connection two alert dialogs are
        // shown.
        if (NetworkAvailablity.chkStatus(CreateChallan.this)) {
            get_vehicle_listApi();
        }
        else
        {
            new SweetAlertDialog(CreateChallan.this)
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        // Typing filters the vehicle list shown in searchLayout. Submitting the query returns
        // false, so the SearchView's default submit handling still runs.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter recycler view when text is changed
                try {
                    // adapter stays null until a successful vehicle reply. Typing before then
                    // throws NullPointerException, which the empty catch swallows, so the search
                    // simply does nothing.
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
                // filter recycler view when text is changed
                try {
                    // adapter1 is null until a successful driver reply with at least one driver.
                    // The catch keeps early typing from crashing.
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });

        // The "intentData" extra is expected as three ":"-separated parts, and only the second is
        // used, as the vehicle text. For "a:b:c" the selector shows "b".
        Intent i = getIntent();
        if(i != null) {
            intentData = i.getStringExtra("intentData");
            Log.e("intentData", "" + intentData);

            try {
                // With no extra, split throws on null. With only two parts, such as "a:b",
                // items[2] throws before setText. Either way the catch leaves the selector text
                // unchanged.
                String[] items = intentData.split(":");

                String TIN = items[0];
                String item = items[1];
                String CreatedBY = items[2];
                System.out.println("item = " + item);
                SelectVehicleTv.setText(item);
            } catch (Exception e) {

            }
        }

            // The position is taken once here, not at submit time, so the lat and lng sent reflect
            // where the screen was opened.
            gpsTracker=new GPSTracker(CreateChallan.this);

        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            try {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(this, Locale.getDefault());

                // Only one result is requested. The geocoder can throw if the lookup fails, and
                // the catch then leaves address and AddressArea unset.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses.size() != 0) {
                    address = addresses.get(0).getAddressLine(0);
                    String FeatureName = addresses.get(0).getFeatureName();
                    String City = addresses.get(0).getLocality();
                    String Area = addresses.get(0).getSubLocality();
                    // AddressArea joins the feature name and sub-locality with a space. A missing
                    // sub-locality comes through as the text "null", giving "Feature null".
                    AddressArea = FeatureName + " " + Area;

                    Log.e("address", address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When location is unavailable, the tracker's settings prompt is shown instead, and
            // latitude and longitude stay 0.0.
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Fetches locations and fills both location spinners from one name list. A network failure
     * reaches the empty error listener, so the spinners stay as they were.
     */
    private void get_locationApi()
    {
        // Method 1 is Volley's POST. The raw response bytes are turned into a String with the
        // platform default charset before JSON parsing.
        VolleyMultipartRequest multipartRequest=new VolleyMultipartRequest(1, "https://www.fleetportal.example/index.php/api/get_location", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject((resultResponse));
                    String message = jsonResponse.optString("message");
                    String error = jsonResponse.optString("error");

                    // Both lists are recreated on every reply, so a repeat call replaces the
                    // locations rather than appending to them.
                    LocationModelDataArrayList = new ArrayList<>();
                    locationArr=new ArrayList<>();

                    // If "result" is absent, optJSONArray returns null and array.length() throws,
                    // which the catch prints. The spinners are then left unset.
                    JSONArray array = jsonResponse.optJSONArray("result");
                    if (message.equals("success")) {
                        if (array.length() != 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject object = array.optJSONObject(i);

                                // getString throws when a key is missing, which aborts the loop
                                // before any adapter is set. One bad row leaves both spinners
                                // empty.
                                String location_id=object.getString("location_id");
                                String location_name=object.getString("location_name");
                                String status=object.getString("status");

                                LocationModelData locationModelData=new LocationModelData();

                                locationModelData.setLocation_id(location_id);
                                locationModelData.setLocation_name(location_name);
                                locationModelData.setStatus(status);

                                LocationModelDataArrayList.add(locationModelData);

                                locationArr.add(location_name);
                            }

                            // Each spinner gets its own adapter over the same list, so selecting
                            // in one does not move the other.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreateChallan.this, android.R.layout.simple_spinner_item, locationArr);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            loadingLocationSpinner.setAdapter(dataAdapter);

                            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(CreateChallan.this, android.R.layout.simple_spinner_item, locationArr);
                            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            unloadingLocationSpinner.setAdapter(dataAdapter1);
                        }
                    }
                    else
                    {
                        // A non-"success" message shows the server's "error" text, which is ""
                        // when that key is absent.
                        Toast.makeText(CreateChallan.this, error, Toast.LENGTH_SHORT).show();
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

                // The subdomain comes from preferences, with "" when none is stored. Every request
                // in this class sends it.
                params.put("subdomain",PreferenceConnector.readString(CreateChallan.this,"subdomain",""));

                return params;
            }
        };
        VolleySingleton.getInstance(CreateChallan.this).addToRequestQueue(multipartRequest);
    }

    /**
     * Fetches drivers, prepends a "Select" placeholder, and feeds the searchable driver list
     * through adapter1. It runs at start and again on every vehicle-spinner change.
     */
    private void get_driverApi()
    {
        VolleyMultipartRequest multipartRequest=new VolleyMultipartRequest(1, "https://www.fleetportal.example/index.php/api/get_driver", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject((resultResponse));
                    String message = jsonResponse.optString("message");
                    String error = jsonResponse.optString("error");

                    driverModelDataArrayList = new ArrayList<>();
                    driverArr=new ArrayList<>();

                    // The placeholder sits at index 0 of both driverArr and
                    // driverModelDataArrayList, so positions match across the two lists and the
                    // recycler shows it first.
                    DriverModelData driverModelData3=new DriverModelData();
                    driverModelData3.setUser_id("");
                    driverModelData3.setName("Select");
                    driverModelData3.setLicense_no("");
                    driverModelData3.setLicense_expiry_date("");
                    driverArr.add("Select");
                    driverModelDataArrayList.add(driverModelData3);

                    JSONArray array = jsonResponse.optJSONArray("result");
                    if (message.equals("success")) {
                        if (array.length() != 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject object = array.optJSONObject(i);

                                String user_id=object.getString("user_id");
                                String name=object.getString("name");
                                String license_no=object.getString("license_no");
                                String license_expiry_date=object.getString("license_expiry_date");

                                DriverModelData driverModelData=new DriverModelData();

                                driverModelData.setUser_id(user_id);
                                driverModelData.setName(name);
                                driverModelData.setLicense_no(license_no);
                                driverModelData.setLicense_expiry_date(license_expiry_date);

                                driverModelDataArrayList.add(driverModelData);

                                driverArr.add(name);
                            }

                            // adapter1 is rebuilt on each successful non-empty reply and receives
                            // searchAdapterListener1, so taps in the list land in that listener.
                            driverListRecycler.setHasFixedSize(true);
                            adapter1 = new DriverAdapter(CreateChallan.this, driverModelDataArrayList, searchAdapterListener1);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(CreateChallan.this, LinearLayoutManager.VERTICAL,false);
                            driverListRecycler.setLayoutManager(layoutManager);
                            driverListRecycler.setHorizontalScrollBarEnabled(false);
                            driverListRecycler.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        }
                        else
                        {
                            // A successful but empty reply blanks the licence fields and detaches
                            // the driver spinner. adapter1 keeps its previous list.
                            driverLicenseNoEt.setText("");
                            licenseExpirydateTv.setText("");
                            driverNameSpinner.setAdapter(null);
                        }
                    }
                    else
                    {
                        // Any non-"success" message shows a fixed "No driver Found" toast rather
                        // than the server's error text, and clears the same fields as the empty
                        // case.
                        Toast.makeText(CreateChallan.this, "No driver Found", Toast.LENGTH_SHORT).show();
                        driverLicenseNoEt.setText("");
                        licenseExpirydateTv.setText("");
                        driverNameSpinner.setAdapter(null);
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

                params.put("subdomain",PreferenceConnector.readString(CreateChallan.this,"subdomain",""));

                return params;
            }
        };
        VolleySingleton.getInstance(CreateChallan.this).addToRequestQueue(multipartRequest);
    }

    /**
     * Set only by the vehicle spinner's listener, from the chosen row's id with whitespace
     * trimmed.
     */
    private String vehicleId;

    /**
     * Fetches vehicles for the searchable list behind SelectVehicleTv. Besides the subdomain, the
     * request carries a fixed "noT2And4" parameter set to "1".
     */
    private void get_vehicle_listApi()
    {
        VolleyMultipartRequest multipartRequest=new VolleyMultipartRequest(1, "https://www.fleetportal.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject((resultResponse));
                    String message = jsonResponse.optString("message");
                    String error = jsonResponse.optString("error");

                    // The lists are replaced per reply. Rows need both "vehicle_id" and
                    // "vehicle_no", or getString throws and the adapter is not built.
                    vehicleListModelDataArrayList = new ArrayList<>();
                    vehicleArr=new ArrayList<>();

                    JSONArray array = jsonResponse.optJSONArray("result");
                    if (message.equals("success")) {
                        if (array.length() != 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject object = array.optJSONObject(i);

                                String vehicle_id=object.getString("vehicle_id");
                                String vehicleNo=object.getString("vehicle_no");

                                VehicleListModelData vehicleListModelData=new VehicleListModelData();

                                vehicleListModelData.setVehicle_id(vehicle_id);
                                vehicleListModelData.setVehicleNo(vehicleNo);

                                vehicleListModelDataArrayList.add(vehicleListModelData);

                                vehicleArr.add(vehicleNo);
                            }

                            vehicleRecycler.setHasFixedSize(true);
                            // The adapter gets searchAdapterListener, so a tapped row writes its
                            // number into SelectVehicleTv and closes the search panel.
                            adapter = new VehicleAdapter(CreateChallan.this, vehicleListModelDataArrayList,searchAdapterListener);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(CreateChallan.this, LinearLayoutManager.VERTICAL,false);
                            vehicleRecycler.setLayoutManager(layoutManager);
                            vehicleRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        Toast.makeText(CreateChallan.this, error, Toast.LENGTH_SHORT).show();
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
                params.put("noT2And4","1");
                params.put("subdomain",PreferenceConnector.readString(CreateChallan.this,"subdomain",""));

                return params;
            }
        };
        VolleySingleton.getInstance(CreateChallan.this).addToRequestQueue(multipartRequest);
    }

    private void setupActionBar() {
        // Status-bar colour and the light-navigation-bar flag are applied only on API 21 and up;
        // older devices keep the theme defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask form turns DISPLAY_SHOW_TITLE off again right after it was enabled, so the
        // default title is hidden and only the custom view below shows a title.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);//Inflate the layout
        View view = inflator.inflate(R.layout.title_view_bar, null);
        TextView title = view.findViewById(R.id.titleTV);
        // The leading spaces in the title text shift it to the right inside the full-width custom
        // view.
        title.setText("       Create Challan");

        actionBar.setCustomView(view, params);
    }

    /**
     * Called by VehicleAdapter when a row is tapped. The vehicle number only goes into
     * SelectVehicleTv, and submission reads it back from that text.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener()
    {
        @Override
        public void onContactSelected(VehicleListModelData contact)
        {
            String vehicleNo=contact.getVehicleNo();

            SelectVehicleTv.setText(vehicleNo);

            searchLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Called by DriverAdapter when a row is tapped. This is where driverName1, the value the
     * submit check requires, gets set from the list.
     */
    public SearchAdapterListener1 searchAdapterListener1 = new SearchAdapterListener1()
    {
        @Override
        public void onContactSelected(DriverModelData contact)
        {
            // Tapping the "Select" placeholder clears driverName1, which makes the submit check
            // fail. The panel stays open and the form fields are left unchanged.
            if (contact.getName().equalsIgnoreCase("Select"))
            {
                driverName1="";
            }
            else
            {
                searchLayout1.setVisibility(View.GONE);

                driver_id=contact.getUser_id();
                driverName1=contact.getName();
                String license_no = contact.getLicense_no();
                String license_expiry_date = contact.getLicense_expiry_date();

                driverLicenseNoEt.setText(license_no);
                licenseExpirydateTv.setText(license_expiry_date);

                driverNameTv.setText(driverName1);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Every view that registered this activity as its
        // listener has a case here.
        switch (view.getId())
        {
            case R.id.SelectVehicleTv:
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.driverNameTv:
                searchLayout1.setVisibility(View.VISIBLE);
                break;

            case R.id.dateSelectTv:
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today's date, not on the date already shown.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are 0-based, so 1 is added. For month index 2
                                // and day 5 the text becomes "05-03-yyyy", with single digits
                                // padded by a leading "0".
                                monthOfYear=monthOfYear+1;
                                String monthOfYear_string = String.valueOf(monthOfYear);
                                String dayOfMonth_string = String.valueOf(dayOfMonth);


                                if(monthOfYear<10)
                                {
                                    monthOfYear_string= "0" +monthOfYear;
                                }

                                if(dayOfMonth<10)
                                {
                                    dayOfMonth_string= "0" +dayOfMonth;
                                }

                                dateSelectTv.setText(dayOfMonth_string + "-"
                                        + (monthOfYear_string) + "-" + year);

                                // challanDate gets year-first order here, but submission replaces
                                // it with the dd-MM-yyyy text from dateSelectTv.
                                challanDate = year + "-"
                                        + (monthOfYear_string) + "-" + dayOfMonth_string;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.licenseExpirydateTv:
                // Get Current Date
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                monthOfYear=monthOfYear+1;
                                String monthOfYear_string = String.valueOf(monthOfYear);
                                String dayOfMonth_string = String.valueOf(dayOfMonth);

                                if(monthOfYear<10)
                                {
                                    monthOfYear_string= "0" +monthOfYear;
                                }

                                if(dayOfMonth<10)
                                {
                                    dayOfMonth_string= "0" +dayOfMonth;
                                }

                                licenseExpirydateTv.setText(dayOfMonth_string + "-"
                                        + (monthOfYear_string) + "-" + year);

                                // As with the challan date, this year-first value is replaced at
                                // submit by the field's text, which may also be the expiry string
                                // copied from the driver list.
                                licenseExpiryDate = year + "-"
                                        + (monthOfYear_string) + "-" + dayOfMonth_string;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;

            case R.id.challanSubmitBtn:

                // Checks run in this order, and only the first failing one shows an alert: vehicle
                // text, date text, driver, licence number, expiry text, loading location. The
                // unloading location is not checked.
                if ( SelectVehicleTv.getText().toString().trim().length()==0 )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Select Vehicle No.!")
                            .show();
                }
                else if ( dateSelectTv.getText().toString().trim().length()==0 )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Select Challan Date!")
                            .show();
                }

                else if ( driverName1.equals("") )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Select Driver Name!")
                            .show();
                }
                else if  ( driverLicenseNoEt.getText().toString().length()==0 )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Enter License No!")
                            .show();
                }
                else if ( licenseExpirydateTv.getText().toString().trim().length()==0 )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Select License Expiry Date!")
                            .show();
                }
                else if ( location1.equals("") )
                {
                    new SweetAlertDialog(CreateChallan.this)
                            .setTitleText("Alert!")
                            .setContentText("Please Select Loading Location!")
                            .show();
                }
                else
                {
                    if (NetworkAvailablity.chkStatus(CreateChallan.this))
                    {
                        // These values are snapshotted into the fields that Create_Challan_API
                        // reads. challanDate and licenseExpiryDate take the displayed dd-MM-yyyy
                        // text, not the year-first forms built by the pickers.
                        driverLicenseNo=driverLicenseNoEt.getText().toString().trim();
                        vehicleNo1=SelectVehicleTv.getText().toString();
                        challanDate=dateSelectTv.getText().toString();
                        licenseExpiryDate=licenseExpirydateTv.getText().toString();
                        // Disabling the button stops repeated taps from queuing duplicate
                        // submissions while the request runs; the reply makes it clickable again.
                        challanSubmitBtn.setClickable(false);
                        // created_by is read from the "id" preference on each submit, and is ""
                        // when none is stored.
                        user_id=PreferenceConnector.readString(CreateChallan.this,"id","");

                        loadingBar.show("Please Wait");

                        // A new AsyncTask is created per submit, since an AsyncTask instance can
                        // be executed only once.
                        new Create_Challan_API().execute();
                    }
                    else
                    {
                        new SweetAlertDialog(CreateChallan.this)
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
                break;

            case R.id.scanIv:
                // The scanner is started with startActivity, not for a result, so nothing comes
                // back into this form from it here.
                Intent intent = new Intent(CreateChallan.this, ScannedBarcodeActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Volley version of the submission. It shows its own loading bar and sends the same fields as
     * Create_Challan_API except created_by and driver_id.
     */
    private void create_challanApi()
    {
        loadingBar.show("Please wait");

        VolleyMultipartRequest multipartRequest=new VolleyMultipartRequest(1, "https://www.fleetportal.example/index.php/api/create_challan", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonResponse = new JSONObject((resultResponse));
                    String message = jsonResponse.optString("message");
                    // The "result" key is read as the message to show on failure.
                    String error = jsonResponse.optString("result");

                    if (message.equals("success")) {
                        loadingBar.dismiss();

                        // On success only the date and licence fields are cleared. Vehicle, driver
                        // and locations stay, and the emptied date field must be refilled before
                        // the next submit passes its checks.
                        dateSelectTv.setText("");
                        driverLicenseNoEt.setText("");
                        licenseExpirydateTv.setText("");

                        new SweetAlertDialog(CreateChallan.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText("Challan Successfully Submitted")
                                .setConfirmText("ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                    else
                    {
                        loadingBar.dismiss();
                        Toast.makeText(CreateChallan.this, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the loading bar; no message is shown.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("vehicle_no",vehicleNo1);
                params.put("challan_date",challanDate);
                params.put("driver_name",driverName1);
                params.put("licence_no",driverLicenseNo);
                params.put("licence_expiry_date",licenseExpiryDate);
                params.put("loading_point",location1);
                params.put("unloading_point",unlocation_name1);
                // Latitude and longitude are sent as Java's decimal string form of the doubles,
                // for example "0.0" when no fix was taken.
                params.put("lat",latitude+"");
                params.put("lng",longitude+"");
                params.put("subdomain",PreferenceConnector.readString(CreateChallan.this,"subdomain",""));

                Log.e("params",""+params);

                return params;
            }
        };
        VolleySingleton.getInstance(CreateChallan.this).addToRequestQueue(multipartRequest);
    }

    @Override
    public void onBackPressed() {

        // setFlags replaces the flag added on the previous line, so the final flags are NEW_TASK
        // with CLEAR_TASK. This clears the task and starts MainActivity as its new root.
        Intent i = new Intent(CreateChallan.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // finish closes this screen after the new task is started, so back never returns to a
        // half-filled form.
        finish();
        super.onBackPressed();
    }

    /**
     * Posts the challan off the main thread. Parameters are gathered on the UI thread first, the
     * HTTP call runs in the background, and the reply is handled back on the UI thread.
     */
    private class Create_Challan_API extends AsyncTask<Void, String, String> {
        /**
         * Built in onPreExecute and only read in doInBackground, so the background thread never
         * touches the activity's fields.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // All values come from fields snapshotted by the submit handler, plus created_by and
            // driver_id, which the Volley path does not send.
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("vehicle_no",vehicleNo1));
            params.add(new BasicNameValuePair("challan_date",challanDate));
            params.add(new BasicNameValuePair("driver_name",driverName1));
            params.add(new BasicNameValuePair("licence_no",driverLicenseNo));
            params.add(new BasicNameValuePair("licence_expiry_date",licenseExpiryDate));
            params.add(new BasicNameValuePair("loading_point",location1));
            params.add(new BasicNameValuePair("unloading_point",unlocation_name1));
            params.add(new BasicNameValuePair("lat",latitude+""));
            params.add(new BasicNameValuePair("lng",longitude+""));
            params.add(new BasicNameValuePair("created_by",user_id));
            params.add(new BasicNameValuePair("driver_id",driver_id));
            params.add(new BasicNameValuePair("subdomain",PreferenceConnector.readString(CreateChallan.this,"subdomain","")));

            Log.e("params",""+params);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The request goes through WebServiceHandler with mode 2. Whatever it returns,
            // possibly null or non-JSON, is handed to onPostExecute.
            String qResult = "";
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            qResult = webServiceHandler.makeServiceCall("https://www.fleetportal.example/index.php/api/create_challan", 2, params);
            return qResult;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // The button is re-enabled before parsing, so a failed or rejected submission can be
            // retried right away.
            challanSubmitBtn.setClickable(true);

            try
            {
                // A null or non-JSON reply throws here; the catch below dismisses the loading
                // bar and shows a message.
                JSONObject jsonResponse = new JSONObject((aVoid));
                // Success is decided only by "message" equal to "success". Otherwise the "result"
                // text is shown as a toast, or "" when that key is absent.
                String message = jsonResponse.optString("message");
                String error = jsonResponse.optString("result");

                if (message.equals("success"))
                {
                    loadingBar.dismiss();

                    // Only the date and licence fields are cleared, so the selected vehicle,
                    // driver and locations stay for the next challan, but a date must be picked
                    // again.
                    dateSelectTv.setText("");
                    driverLicenseNoEt.setText("");
                    licenseExpirydateTv.setText("");

                    new SweetAlertDialog(CreateChallan.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Challan Successfully Submitted")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
                else
                {
                    loadingBar.dismiss();
                    Toast.makeText(CreateChallan.this, error, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                // Any parse failure, including a null reply, dismisses the loading bar and shows a
                // generic retry message instead of leaving the screen blocked.
                e.printStackTrace();
                loadingBar.dismiss();
                Toast.makeText(CreateChallan.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
