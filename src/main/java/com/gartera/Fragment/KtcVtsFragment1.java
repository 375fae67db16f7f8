/*
 * Shows a fleet's vehicles on a Google Map and keeps them refreshed. On view creation it builds
 * the UI, fetches the vehicle list for the search panel, obtains the map asynchronously and starts
 * Vts_Status_API, which posts to the vts endpoint and re-runs itself 500 ms after each result
 * until the view is destroyed. Each response replaces vTSModelDataArrayList, sets the centre point
 * latitude1/longitude1 and the status counts on the radio buttons, then draws through
 * getLocationss1 (first draw, with camera setup) or getLocationss (later draws). Picking a vehicle
 * or a status radio sets the request fields and track1 and calls getVTSApi for an immediate
 * refresh; later polls send the same fields. Tapping a marker fills the details card, and the live
 * and replay links open activities with that marker's title.
 */
package com.gartera.Fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartera.Activity.LiveTrackingActivity;
import com.gartera.Activity.MainActivity;
import com.gartera.Activity.PicassoMarker;
import com.gartera.Activity.ReplayTrackingActivity;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.MapUtils.CustomMarker;
import com.gartera.ModelData.VTSModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.GPSTracker;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The location and connection callbacks declared here have empty bodies; the map that drawing uses
 * comes from the getMapAsync callback in getLocationss1, and onClick handles the three clickable
 * text views.
 */
public class KtcVtsFragment1 extends Fragment implements OnMapReadyCallback,
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    private View view, outside_detector;
    private TextView SelectVehicleTv, liveTv, replayTv;
    private CustomMarker customMarkerOne;
    private SearchView searchView;
    private RadioGroup radioGroup;
    private RecyclerView vehicleListRecycler, vehicleRecycler, vehicleStatusRecycler;
    private LinearLayout VehicleDetailLayout, searchLayout;
    private ActionBar actionBar;
    private LatLng mCenterLatLong;
    private GPSTracker gpsTracker;
    private Bitmap bitmap;
    private VehicleAdapter adapter;
    private ArrayList<String> vehicleArr;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    /**
     * Rows of the latest vts response. Each response replaces it with a new list before parsing,
     * and both draw methods and both marker-click handlers read it to find a vehicle by its
     * number.
     */
    ArrayList<VTSModelData> vTSModelDataArrayList;
    private LoadingBar loadingBar;
    /**
     * Bound to the main looper and carries the delayed re-run of Vts_Status_API; onDestroyView
     * removes everything pending on it, which ends the polling chain.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private boolean HaveConnectedWifi = false;
    private boolean HaveConnectedMobile = false;
    /**
     * Status filter sent as the strings "true" or "false" by both request builders. After any
     * radio choice exactly one of the three is "true"; the default is MOVING.
     */
    private String moving = "true";
    private String idle = "false";
    private String no_signal = "false";
    /**
     * Request filters; vehicle_no stays empty until a vehicle is picked in the search list, and
     * from then on every request and poll sends the picked number.
     */
    private String group_id = "";
    private String vehicle_no = "";
    /**
     * Centre point copied from result.latitude and result.longitude of each successful response.
     * It stays 0,0 until the first one arrives; getLocationss1 turns it into currentLocation.
     */
    private double latitude1, longitude1;
    private String groupName;
    /**
     * Read only by getLocationss1. It starts true and is set true again on vehicle pick but is
     * never set false in this class, so that method adds a marker for every row it draws.
     */
    private boolean addMarkers = true;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    /**
     * Full text of the last checked status radio, in the form "( 4 )IDLE".
     */
    private String counter;
    private FragmentManager fm;
    private Marker destinationLocationMarker;
    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    private HashMap<CustomMarker, Marker> markersHashMap;
    CardView card2;
    private PicassoMarker marker;
    String urlImage = "https://thumbs.dreamstime.com/z/hands-holding-blue-earth-cloud-sky-elements-imag-background-image-furnished-nasa-61052787.jpg";
    GoogleMap mGoogleMap;
    private FrameLayout frameLayout;
    /**
     * True means the next non-empty poll result is drawn through getLocationss1 on a cleared map
     * with a camera reset. That draw sets it false, and an empty poll result sets it true again.
     */
    private boolean track = true;
    /**
     * Picks the marker drawable in getLocationss; holds one of "MOVING", "IDLE" or "NO SIGNAL",
     * set by the radio listener.
     */
    private String status1 = "MOVING";
    /**
     * When true, the next getLocationss run adds markers and centres the camera. That run sets it
     * false at its end, so later polls only restart the animation on myMarker. Vehicle picks and
     * radio changes set it true again.
     */
    private boolean track1 = false;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * currentLocation is set only in getLocationss1, from latitude1/longitude1, and both click
     * handlers zoom to it. The driver fields are reassigned for each drawn row, so after a loop
     * they hold the last drawn row's points.
     */
    LatLng currentLocation, driverLatLng, driverCurrentLocation, driverPreviousLocation;
    private float bearing, start_rotation;

    TextView vehicleTv22, lastUpdateTimeTv, idleTimeTv, speedTv, maxSpeedTv, odometerTv1, odometerTv2, odometerTv3, odometerTv4,
            odometerTv5, odometerTv6, odometerTv7;

    float v;
    double lat, lng;

    String marker_title;

    /**
     * VehicleAdapter calls this when a row is chosen. The number becomes the vehicle_no filter,
     * the search panel closes and the map is wiped. With track1 set, the getVTSApi response then
     * adds markers again for the filtered result.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData vehicleNo) {
            vehicle_no = vehicleNo.getVehicleNo();
            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
            mGoogleMap.clear();
            addMarkers = true;
            track1 = true;
            getVTSApi();
        }
    };
    private Marker currentLocationMarker;
    /**
     * Most recently added map marker. The animation listeners and both click handlers use it, so
     * with several rows only the last added marker is the one they touch.
     */
    Marker myMarker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.ktc_vts_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // FLAG_TURN_SCREEN_ON asks the system to turn the screen on while this activity's
            // window is shown.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        gpsTracker = new GPSTracker(getActivity());
        gpsTracker.canGetLocation();
        // Fused location client and request with a 1000 ms interval, 500 ms fastest interval and
        // high accuracy. It is connected here and again in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mGoogleApiClient.connect();
        // Order matters: actionBar must be fetched in the try block above before setupActionBar
        // runs, and setUpUI looks up every view on the layout inflated above.
        setupActionBar();
        setUpUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending poll so Vts_Status_API stops re-running. A task still in flight is
        // covered by onPostExecute, which posts its successor only while getView() is non-null.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting again on each start reconnects the client after the fragment comes back from
        // the background.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds views and wires listeners, then, only when online, requests the vehicle list and
     * starts the first Vts_Status_API run; getLocationss1 is then called to obtain the map
     * asynchronously. When offline, a dialog is shown and polling never starts for this view.
     */
    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv);
        SelectVehicleTv.setOnClickListener(this);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        vehicleListRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);
        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) view.findViewById(R.id.radioButton3);
        radioButton4 = (RadioButton) view.findViewById(R.id.radioButton4);
        vehicleTv22 = (TextView) view.findViewById(R.id.vehicleTv22);
        liveTv = (TextView) view.findViewById(R.id.liveTv);
        replayTv = (TextView) view.findViewById(R.id.replayTv);
        lastUpdateTimeTv = (TextView) view.findViewById(R.id.lastUpdateTimeTv);
        idleTimeTv = (TextView) view.findViewById(R.id.idleTimeTv);
        speedTv = (TextView) view.findViewById(R.id.speedTv);
        maxSpeedTv = (TextView) view.findViewById(R.id.maxSpeedTv);
        odometerTv1 = (TextView) view.findViewById(R.id.odometerTv1);
        odometerTv2 = (TextView) view.findViewById(R.id.odometerTv2);
        odometerTv3 = (TextView) view.findViewById(R.id.odometerTv3);
        odometerTv4 = (TextView) view.findViewById(R.id.odometerTv4);
        odometerTv5 = (TextView) view.findViewById(R.id.odometerTv5);
        odometerTv6 = (TextView) view.findViewById(R.id.odometerTv6);
        odometerTv7 = (TextView) view.findViewById(R.id.odometerTv7);
        card2 = (CardView) view.findViewById(R.id.card2);
        liveTv.setOnClickListener(this);
        replayTv.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                RadioButton rb = (RadioButton) arg0.findViewById(id);
                // RadioGroup reports -1 when the check is cleared; that case and an id with no
                // matching button are ignored.
                if (rb != null && id > -1) {
                    counter = rb.getText().toString().trim();
                    Log.e("counter", counter);

                    track1 = true;
                    // The map is wiped on every status change, so no markers remain until the
                    // getVTSApi response below redraws them with track1 true.
                    mGoogleMap.clear();
                    liveTv.setVisibility(View.VISIBLE);
                    // Strip the "( n )" count prefix to get the status label
                    String neww = counter.replaceAll("[()0123456789]", "").trim();
                    // Worked example: "( 12 )NO SIGNAL" loses its brackets and digits to give "
                    // NO SIGNAL", which trims to "NO SIGNAL". The inner space survives because
                    // only brackets and digits are removed. The MOVING branch keeps liveTv
                    // visible, as set above; IDLE and NO SIGNAL hide it.
                    if (neww.equals("MOVING")){
                        status1 = "MOVING";
                        track1 = true;
                        moving = "true";
                        idle = "false";
                        no_signal = "false";
                        getVTSApi();
                    }
                    else if (neww.equals("IDLE")){
                        status1 = "IDLE";
                        track1 = true;
                        mGoogleMap.clear();
                        liveTv.setVisibility(View.GONE);
                        idle = "true";
                        moving = "false";
                        no_signal = "false";
                        getVTSApi();
                    }
                    else if (neww.equals("NO SIGNAL")){
                        status1 = "NO SIGNAL";
                        track1 = true;
                        mGoogleMap.clear();
                        liveTv.setVisibility(View.GONE);
                        no_signal = "true";
                        moving = "false";
                        idle = "false";
                        getVTSApi();
                    }

                }
            }
        });
        // The vehicle list for the search panel is loaded once per view, and only when a
        // connection is available.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getActivity()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }
        // Each keystroke filters the adapter. The adapter stays null until the vehicle list
        // response arrives, and the exception from the catch below is swallowed, so typing before
        // then has no effect.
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
                return true;
            }
        });

        if (NetworkAvailablity.chkStatus(getActivity())) {
            // The loading bar is dismissed only when a success response is parsed, whether it
            // comes from the poll or from getVTSApi.
            loadingBar.show("Please wait");
            // Starts the self-rescheduling poll chain; only one chain is started per view.
            new Vts_Status_API().execute();
            // Requests the map here so that mGoogleMap is usually set by the time the first poll
            // result is drawn.
            getLocationss1();
        } else {
            new SweetAlertDialog(getActivity()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }
    }

    /**
     * Replaces the bar's title with a custom view that fills the bar and reads "VTS".
     * setDisplayOptions(0, DISPLAY_SHOW_TITLE) clears the built-in title flag, so only the custom
     * view's text is shown.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.title_view_bar, null);
        TextView titleTV = (TextView) v.findViewById(R.id.titleTV);
        titleTV.setText("VTS");
        actionBar.setCustomView(v, params);
    }

    /**
     * mGoogleMap is first assigned by the callback in getLocationss1; this method only replaces it
     * when it is already set.
     */
    @Override
    public void onMapReady(GoogleMap gogleMap) {
        if (mGoogleMap != null) {
            mGoogleMap = gogleMap;
        }
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelectVehicleTv:
                //start the search
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.liveTv:
                // marker_title is the title of the last tapped marker, and it is null if no marker
                // has been tapped yet.
                Intent intent = new Intent(getContext(), LiveTrackingActivity.class);
                intent.putExtra("marker_title", marker_title);
                startActivity(intent);
                break;

            case R.id.replayTv:
                Intent intent1 = new Intent(getContext(), ReplayTrackingActivity.class);
                intent1.putExtra("marker_title", marker_title);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Posts noT2And4=1 and the stored subdomain, then fills the search list with one row per
     * vehicle_no in result. The network error listener does nothing, so a failed request leaves
     * the list empty.
     */
    private void get_vehicle_listApi() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.fleetapi.example/index.php/api/get_vehicle_list",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset before it is
                        // parsed as JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            String message = result.optString("message");
                            String error = result.optString("error");
                            vehicleListModelDataArrayList = new ArrayList<VehicleListModelData>();
                            // If result is absent, jsonArray is null, the length check throws, and
                            // the catch only logs it.
                            JSONArray jsonArray = result.optJSONArray("result");
                            if (message.equals("success")) {
                                if (jsonArray.length() != 0) {
                                    vehicleListRecycler.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        // getString throws when vehicle_no is missing, which
                                        // abandons the whole list for this response.
                                        String vehicleNo = object.getString("vehicle_no");
                                        VehicleListModelData vtsModelData = new VehicleListModelData();
                                        vtsModelData.setVehicleNo(vehicleNo);
                                        vehicleListModelDataArrayList.add(vtsModelData);
                                    }
                                    vehicleListRecycler.setHasFixedSize(true);
                                    // The adapter is rebuilt on each response and given
                                    // searchAdapterListener, which receives the chosen row.
                                    adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    vehicleListRecycler.setLayoutManager(mLayoutManager);
                                    vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleListRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    vehicleListRecycler.setVisibility(View.GONE);
                                }


                            } else {
                                // Shows the response's error field, which is an empty string when
                                // the field is absent.
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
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
                params.put("noT2And4", "1");
                // The subdomain comes from preferences, with an empty string when none is stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * One-off vts request with the current filters, made after a vehicle or status choice. It
     * parses the same payload as Vts_Status_API but always draws through getLocationss, so markers
     * are added only while track1 is true.
     */
    private void getVTSApi() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.fleetapi.example/index.php/api/vts",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            String message = result.optString("message");
                            String error = result.optString("error");
                            // The list is replaced before the message is checked, so a non-success
                            // reply leaves it empty and marker taps then match nothing.
                            vTSModelDataArrayList = new ArrayList<VTSModelData>();
                            if (message.equals("success")) {
                                loadingBar.dismiss();
                                String resultJson = result.optString("result");
                                JSONObject jsonObject = new JSONObject(resultJson);
                                String latitude = jsonObject.optString("latitude");
                                String longitude = jsonObject.optString("longitude");
                                // Double.parseDouble throws on an empty or non-numeric value,
                                // which sends control to the catch before any row is parsed.
                                latitude1 = Double.parseDouble(latitude);
                                longitude1 = Double.parseDouble(longitude);
                                // One object per vehicle. getString throws when any listed key is
                                // missing, which abandons the rest of this response, including the
                                // count labels.
                                JSONArray jsonArray = jsonObject.optJSONArray("position");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        String vehicle_id = object.getString("vehicle_id");
                                        String vehicle_no = object.getString("vehicle_no");
                                        String icon = object.getString("icon");
                                        String lat = object.getString("lat");
                                        String lng = object.getString("lng");
                                        String polution_expiry = object.getString("polution_expiry");
                                        String fitness_expiry = object.getString("fitness_expiry");
                                        String road_tax_expiry = object.getString("road_tax_expiry");
                                        String permit_expiry = object.getString("permit_expiry");
                                        String speed = object.getString("speed");
                                        String idle_time = object.getString("idle_time");
                                        String last_update = object.getString("last_update");
                                        String insurance_expiry = object.getString("insurance_expiry");
                                        String odometer = object.getString("odometer");
                                        String trip_status = object.getString("trip_status");
                                        String max_speed = object.getString("max_speed");
                                        String total_run = object.getString("total_run");
                                        String site_name = object.getString("site_name");
                                        String map_location = object.getString("map_location");
                                        String last_lat = object.getString("last_lat");
                                        String last_lng = object.getString("last_lng");

                                        VTSModelData vtsModelData = new VTSModelData();
                                        vtsModelData.setVehicleNo(vehicle_no);
                                        vtsModelData.setVehicle_id(vehicle_id);
                                        vtsModelData.setIcon(icon);
                                        vtsModelData.setLat(lat);
                                        vtsModelData.setLng(lng);
                                        vtsModelData.setPolution_expiry(polution_expiry);
                                        vtsModelData.setFitness_expiry(fitness_expiry);
                                        vtsModelData.setRoad_tax_expiry(road_tax_expiry);
                                        vtsModelData.setPermit_expiry(permit_expiry);
                                        vtsModelData.setSpeed(speed);
                                        vtsModelData.setIdle_time(idle_time);
                                        vtsModelData.setLast_update(last_update);
                                        vtsModelData.setInsurance_expiry(insurance_expiry);
                                        vtsModelData.setOdometer(odometer);
                                        vtsModelData.setTrip_status(trip_status);
                                        vtsModelData.setMax_speed(max_speed);
                                        vtsModelData.setTotal_run(total_run);
                                        vtsModelData.setSite_name(site_name);
                                        vtsModelData.setMap_location(map_location);
                                        vtsModelData.setLast_lat(last_lat);
                                        vtsModelData.setLast_lng(last_lng);
                                        vTSModelDataArrayList.add(vtsModelData);
                                    }
                                    loadingBar.dismiss();
                                    // The map is cleared again right before drawing, so only
                                    // markers from this response remain.
                                    mGoogleMap.clear();
                                    getLocationss();
                                } else {
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                                }
                                // vehicle_count is a nested object; its three counts feed the
                                // radio labels.
                                String vehicle_countt = jsonObject.optString("vehicle_count");
                                JSONObject jsonObject1 = new JSONObject(vehicle_countt);
                                String moving_counttt = jsonObject1.optString("moving_count");
                                String idle_countt = jsonObject1.optString("idle_count");
                                String no_signal_countt = jsonObject1.optString("no_signal_count");
                                // Labels take the form "( n )STATUS", such as "( 3 )MOVING". The
                                // radio listener relies on this form to recover the status name.
                                radioButton2.setText("( " + moving_counttt + " )" + "MOVING");
                                radioButton3.setText("( " + idle_countt + " )" + "IDLE");
                                radioButton4.setText("( " + no_signal_countt + " )" + "NO SIGNAL");

                                loadingBar.dismiss();

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the loading bar is closed and the map keeps its current
                // state, which may already be cleared.
                loadingBar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("group_id", group_id);
                params.put("vehicle_no", vehicle_no);
                // The all flag is always sent as an empty string; the three status flags select
                // the set.
                params.put("all", "");
                params.put("moving", moving);
                params.put("idle", idle);
                params.put("no_signal", no_signal);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                Log.e("params", params + "");
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * First draw: it obtains the map asynchronously, then needs a location permission, centres the
     * camera on currentLocation, adds a marker per qualifying row and installs the marker-click
     * handler. Every map call is inside the try, so if the map has not arrived yet the null access
     * is swallowed and nothing is drawn on this call.
     */
    public void getLocationss1() {

        SupportMapFragment mapFragment = null;

        try {

            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);

            // The callback runs later on the main thread; the code below this call can still see
            // the previous value of mGoogleMap.
            mapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                }

            });

        } catch (Exception e1) {

            e1.printStackTrace();
        }
        // Without fine or coarse location permission the method returns before touching the map,
        // so no markers or click handler are set.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Built from latitude1 and longitude1, so it is 0,0 if no response has been parsed yet.
        currentLocation = new LatLng(latitude1, longitude1);

        try {
            // The camera calls below run in order with no animation, so the view ends centred on
            // currentLocation at zoom 12 before the markers are added.
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mGoogleMap.setMyLocationEnabled(false);
            mGoogleMap.setTrafficEnabled(false);
            mGoogleMap.setIndoorEnabled(false);
            mGoogleMap.setBuildingsEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(mGoogleMap.getCameraPosition().target).zoom(16.0f).tilt(45.0f).build()));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12.0f));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    currentLocation, 12.0f);
            mGoogleMap.moveCamera(cameraUpdate);

            // Same row filter and animation as getLocationss. Markers here are always drawn with
            // the MOVING icon while addMarkers is true.
            for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                String last_lat1 = vTSModelDataArrayList.get(i).getLast_lat();
                if (!last_lat1.equals("") && !last_lat1.equals("0")) {
                    double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                    double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                    String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();

                    double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                    double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());
                    String icon = vTSModelDataArrayList.get(i).getIcon();


                    driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                    driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);

                    if (addMarkers) {
                        myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g)).title(vehicle_no));
                        // Each added marker recentres the camera at zoom 12, so with several rows
                        // the last qualifying row sets the final view.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cur_db_lat, cur_db_lng), 12.0f));
                        // driverLatLng is assigned only in getLocationss, so this branch runs only
                        // after getLocationss has drawn at least once; zoom controls are then
                        // turned off.
                        if (driverLatLng != null && mGoogleMap != null) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driverCurrentLocation, 12.0f));
                            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
                        }
                    }

                    if (cur_db_lat != -1.0 && cur_db_lat != 0.0 && cur_db_lng != -1.0 && cur_db_lng != 0.0) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                        valueAnimator.setDuration(3000);
                        valueAnimator.setInterpolator(new LinearInterpolator());
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                v = animation.getAnimatedFraction();
                                lng = v * cur_db_lng + (1 - v) * pre_db_lng;
                                lat = v * cur_db_lat + (1 - v) * pre_db_lat;
                                LatLng newPos = new LatLng(lat, lng);
                                myMarker.setPosition(driverCurrentLocation);
                                myMarker.setAnchor(0.5f, 0.5f);
                                myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));

                            }
                        });
                        valueAnimator.start();
                    }
                }
            }
            // A map keeps one marker-click listener, so this replaces any earlier one;
            // getLocationss installs an equivalent one.
            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker markerr) {
                    card2.setVisibility(View.VISIBLE);
                    if (markerr != null) {
                        markerr.getTitle().equals(myMarker.getTitle().toString());
                    }

                    // Zooms to currentLocation, the response's centre point, at 15. The
                    // camera-move listener in getLocationss then switches the map to hybrid,
                    // because 15 meets its threshold.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            currentLocation, 15.0f);
                    mGoogleMap.moveCamera(cameraUpdate);
                    // Stored for the live and replay links in onClick.
                    marker_title = markerr.getTitle();
                    for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                        String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();
                        // Matching is by vehicle number with no break, so if two rows share a
                        // number the later row's values are shown.
                        if (marker_title.equals(vehicle_no)) {
                            vehicleTv22.setText(markerr.getTitle());
                            lastUpdateTimeTv.setText("Last Update: " + vTSModelDataArrayList.get(i).getLast_update());
                            idleTimeTv.setText("Idle Time: " + vTSModelDataArrayList.get(i).getIdle_time());
                            speedTv.setText("Speed: " + vTSModelDataArrayList.get(i).getSpeed());
                            maxSpeedTv.setText("Max Speed: " + vTSModelDataArrayList.get(i).getMax_speed());
                            String odometer = vTSModelDataArrayList.get(i).getOdometer();
                            // One odometer digit per text view
                            try {
                                // Elements 1 to 7 of the split fill the seven boxes. When the
                                // split has fewer than eight elements an index throws before any
                                // box is set, the catch swallows it, and all seven boxes keep
                                // their earlier text.
                                String[] separated = odometer.split("");
                                String first = separated[1];
                                String second = separated[2];
                                String third = separated[3];
                                String four = separated[4];
                                String five = separated[5];
                                String six = separated[6];
                                String seven = separated[7];

                                odometerTv1.setText(first);
                                odometerTv2.setText(second);
                                odometerTv3.setText(third);
                                odometerTv4.setText(four);
                                odometerTv5.setText(five);
                                odometerTv6.setText(six);
                                odometerTv7.setText(seven);

                            } catch (Exception e) {

                            }

                        }
                    }
                    // Returning false lets the map's default marker handling run as well.
                    return false;
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Later draws: on the UI thread it walks vTSModelDataArrayList and adds markers only when
     * track1 is true, with the drawable chosen by status1. It restarts the animation for each
     * qualifying row, installs the camera and click listeners, then sets track1 false. If
     * getActivity() is null the call throws and the catch below swallows it.
     */
    public void getLocationss() {
        try {
            getActivity().runOnUiThread(() -> {


                for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                    String last_lat1 = vTSModelDataArrayList.get(i).getLast_lat();
                    // A row needs a previous point, so a last_lat of "" or "0" skips it
                    // completely, with no marker and no animation. For example, lat "12.9" with
                    // last_lat "0" is skipped.
                    if (!last_lat1.equals("") && !last_lat1.equals("0")) {
                        double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                        String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();

                        double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());
                        String icon = vTSModelDataArrayList.get(i).getIcon();

                        // Logs the current and previous latitude of each qualifying row.
                        Log.e("cur_db_lat", cur_db_lat + " pre_db_lat " + pre_db_lat);

                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);

                        if (track1) {
                            // A status1 other than the three labels adds no marker, and myMarker
                            // keeps the previous row's marker.
                            if (status1.equals("MOVING")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g)).title(vehicle_no));

                            } else if (status1.equals("IDLE")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye)).title(vehicle_no));

                            } else if (status1.equals("NO SIGNAL")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r)).title(vehicle_no));

                            }
                            // Recentres at zoom 12 on each added row, so the last added row
                            // decides the view.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cur_db_lat, cur_db_lng), 12.0f));
                        }

                        // A coordinate of exactly 0 or -1 on either axis counts as no fix and gets
                        // no animation; for example lat 0.0 with lng 77.5 is skipped.
                        if (cur_db_lat != -1.0 && cur_db_lat != 0.0 && cur_db_lng != -1.0 && cur_db_lng != 0.0) {
                            // 3000 ms linear animator from 0 to 1. Each frame stores v·current +
                            // (1−v)·previous in lat and lng; at v = 0.5 between latitudes 10 and
                            // 12 that gives 11. It then sets myMarker's position, a centre anchor
                            // and a rotation from getBearing. The driver fields are read when each
                            // frame runs, so they hold whatever the loop assigned last.
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                            valueAnimator.setDuration(3000);
                            valueAnimator.setInterpolator(new LinearInterpolator());
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    v = animation.getAnimatedFraction();
                                    lng = v * cur_db_lng + (1 - v) * pre_db_lng;
                                    lat = v * cur_db_lat + (1 - v) * pre_db_lat;
                                    LatLng newPos = new LatLng(lat, lng);
                                    myMarker.setPosition(driverCurrentLocation);
                                    myMarker.setAnchor(0.5f, 0.5f);
                                    myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));

                                }
                            });
                            valueAnimator.start();
                        }
                        // Marks that a draw has happened; getLocationss1 checks this field for its
                        // extra camera step.
                        driverLatLng = new LatLng(cur_db_lat, cur_db_lng);
                        // Switch to hybrid imagery when zoomed in close
                        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                            @Override
                            public void onCameraMove() {
                                CameraPosition cameraPosition = mGoogleMap.getCameraPosition();

                                // The threshold is inclusive: a marker tap that zooms to 15 gives
                                // hybrid imagery, and zooming out to 14.9 goes back to normal. The
                                // listener is re-registered for each row, and the map keeps only
                                // the last one.
                                if (cameraPosition.zoom >= 15) {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                } else {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                }
                            }
                        });
                    }
                }

                // Same behaviour as the handler in getLocationss1: it shows card2, zooms to
                // currentLocation at 15, and fills the text views from the row whose number
                // matches the tapped title.
                mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker markerr) {
                        card2.setVisibility(View.VISIBLE);
                        if (markerr != null) {
                            markerr.getTitle().equals(myMarker.getTitle().toString());
                        }

                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                currentLocation, 15.0f);
                        mGoogleMap.moveCamera(cameraUpdate);
                        marker_title = markerr.getTitle();
                        for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                            String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();
                            if (marker_title.equals(vehicle_no)) {
                                vehicleTv22.setText(markerr.getTitle());
                                lastUpdateTimeTv.setText("Last Update: " + vTSModelDataArrayList.get(i).getLast_update());
                                idleTimeTv.setText("Idle Time: " + vTSModelDataArrayList.get(i).getIdle_time());
                                speedTv.setText("Speed: " + vTSModelDataArrayList.get(i).getSpeed());
                                maxSpeedTv.setText("Max Speed: " + vTSModelDataArrayList.get(i).getMax_speed());
                                String odometer = vTSModelDataArrayList.get(i).getOdometer();
                                // One odometer digit per text view
                                try {
                                    // Elements 1 to 7 of the split are used. If there are fewer
                                    // than eight elements, the exception is swallowed and none of
                                    // the seven boxes changes.
                                    String[] separated = odometer.split("");
                                    String first = separated[1];
                                    String second = separated[2];
                                    String third = separated[3];
                                    String four = separated[4];
                                    String five = separated[5];
                                    String six = separated[6];
                                    String seven = separated[7];

                                    odometerTv1.setText(first);
                                    odometerTv2.setText(second);
                                    odometerTv3.setText(third);
                                    odometerTv4.setText(four);
                                    odometerTv5.setText(five);
                                    odometerTv6.setText(six);
                                    odometerTv7.setText(seven);

                                } catch (Exception e) {

                                }

                            }
                        }

                        return false;
                    }
                });
                // Later polls therefore only animate, until a vehicle pick or radio change sets
                // track1 again.
                track1 = false;
            });

        } catch (Exception e) {
        }
    }

    /**
     * Same quadrant computation as getBearing, with the same results for the same pair of points.
     */
    private float bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double deltaLatitude = Math.abs(latLng1.latitude - latLng2.latitude);
        double deltaLongitude = Math.abs(latLng1.longitude - latLng2.longitude);
        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            return (float) (Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude)));
        } else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude))) + 90);
        } else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            return (float) (Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude)) + 180);
        } else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude))) + 270);
        }
        return -1;
    }

    /**
     * Heading in degrees from oldPosition to newPosition, computed on raw latitude and longitude
     * differences and chosen by quadrant. Examples with old (0,0): new (1,1) gives atan(1)=45; new
     * (-1,1) gives (90−45)+90=135; new (-1,-1) gives 45+180=225; new (-1,1) from old (0,2) goes to
     * the third branch. Due east (0,1) gives atan(∞)=90 and then (90−90)+90=90. Due north (1,0)
     * gives 360. Identical points reach the third branch with 0/0, so the result is NaN. The final
     * -1 is reached only when a comparison fails because a coordinate is NaN.
     */
    final float getBearing(LatLng oldPosition, LatLng newPosition) {

        double deltaLatitude = Math.abs(oldPosition.latitude - newPosition.latitude);
        double deltaLongitude = Math.abs(oldPosition.longitude - newPosition.longitude);
        if (oldPosition.latitude < newPosition.latitude && oldPosition.longitude < newPosition.longitude) {
            return (float) (Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude)));
        } else if (oldPosition.latitude >= newPosition.latitude && oldPosition.longitude < newPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude))) + 90);
        } else if (oldPosition.latitude >= newPosition.latitude && oldPosition.longitude >= newPosition.longitude) {
            return (float) (Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude)) + 180);
        } else if (oldPosition.latitude < newPosition.latitude && oldPosition.longitude >= newPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLongitude / deltaLatitude))) + 270);
        }
        return -1;
    }

    /**
     * Polling request for the vts endpoint. Each run posts the current filters, parses the reply
     * on the UI thread, draws, and schedules its own successor 500 ms after its result arrives.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The parameters are captured on the UI thread when the run starts, so filter changes
            // made between runs apply to the next run.
            params = new ArrayList<>();

            try {
                params.add(new BasicNameValuePair("group_id", group_id));
                params.add(new BasicNameValuePair("vehicle_no", vehicle_no));
                params.add(new BasicNameValuePair("all", ""));
                params.add(new BasicNameValuePair("moving", moving));
                params.add(new BasicNameValuePair("idle", idle));
                params.add(new BasicNameValuePair("no_signal", no_signal));
                params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));
            } catch (Exception e) {
            }
            Log.e("Param9999555555", params + "-----");
        }

        @Override
        protected String doInBackground(Void... uri) {
            String url = "https://www.fleetapi.example/index.php/api/vts";
            // Blocking call on the background thread; its returned string is parsed in
            // onPostExecute.
            String jsonStr = new WebServiceHandler().makeServiceCall(url, 2, params);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            // Poll the status again after half a second
            try {
                // The successor is posted before parsing, so a failed parse or an empty reply does
                // not break the chain. Once the view is gone, getView() is null and no successor
                // is posted.
                if (getView() != null) pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        new Vts_Status_API().execute();
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Log.e("ram", jsonObject + "");
                String message = jsonObject.optString("message");
                // The list is replaced before the message check, so a non-success reply leaves it
                // empty until the next poll.
                vTSModelDataArrayList = new ArrayList<VTSModelData>();
                if (message.equals("success")) {
                    loadingBar.dismiss();
                    String resultJson = jsonObject.optString("result");
                    JSONObject jsonObject1 = new JSONObject(resultJson);
                    String latitude = jsonObject1.optString("latitude");
                    String longitude = jsonObject1.optString("longitude");
                    // Throws on an empty or non-numeric value; the catch at the end then skips
                    // drawing and the count update for this poll.
                    latitude1 = Double.parseDouble(latitude);
                    longitude1 = Double.parseDouble(longitude);
                    JSONArray jsonArray = jsonObject1.optJSONArray("position");
                    // An empty position array shows a toast on every poll in which it stays empty,
                    // clears the map, and sets track so the next non-empty result goes through
                    // getLocationss1.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                        track = true;
                        mGoogleMap.clear();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            String vehicle_id = object.getString("vehicle_id");
                            String vehicle_no = object.getString("vehicle_no");
                            String icon = object.getString("icon");
                            Log.e("icon", icon);
                            String lat = object.getString("lat");
                            String lng = object.getString("lng");
                            String polution_expiry = object.getString("polution_expiry");
                            String fitness_expiry = object.getString("fitness_expiry");
                            String road_tax_expiry = object.getString("road_tax_expiry");
                            String permit_expiry = object.getString("permit_expiry");
                            String speed = object.getString("speed");
                            String idle_time = object.getString("idle_time");
                            String last_update = object.getString("last_update");
                            String insurance_expiry = object.getString("insurance_expiry");
                            String odometer = object.getString("odometer");
                            String trip_status = object.getString("trip_status");
                            String max_speed = object.getString("max_speed");
                            String total_run = object.getString("total_run");
                            String site_name = object.getString("site_name");
                            String map_location = object.getString("map_location");
                            String last_lat = object.getString("last_lat");
                            String last_lng = object.getString("last_lng");
                            Log.e("DevBoss", last_lat);
                            Log.e("odometer", odometer + "");
                            VTSModelData vtsModelData = new VTSModelData();
                            vtsModelData.setVehicleNo(vehicle_no);
                            vtsModelData.setVehicle_id(vehicle_id);
                            vtsModelData.setIcon(icon);
                            vtsModelData.setLat(lat);
                            vtsModelData.setLng(lng);
                            vtsModelData.setPolution_expiry(polution_expiry);
                            vtsModelData.setFitness_expiry(fitness_expiry);
                            vtsModelData.setRoad_tax_expiry(road_tax_expiry);
                            vtsModelData.setPermit_expiry(permit_expiry);
                            vtsModelData.setSpeed(speed);
                            vtsModelData.setIdle_time(idle_time);
                            vtsModelData.setLast_update(last_update);
                            vtsModelData.setInsurance_expiry(insurance_expiry);
                            vtsModelData.setOdometer(odometer);
                            vtsModelData.setTrip_status(trip_status);
                            vtsModelData.setMax_speed(max_speed);
                            vtsModelData.setTotal_run(total_run);
                            vtsModelData.setSite_name(site_name);
                            vtsModelData.setMap_location(map_location);
                            vtsModelData.setLast_lat(last_lat);
                            vtsModelData.setLast_lng(last_lng);
                            vTSModelDataArrayList.add(vtsModelData);
                        }
                        loadingBar.dismiss();
                        // The first non-empty result after start, or after an empty one, redraws
                        // from scratch with the camera setup; later results go to getLocationss,
                        // which adds markers only while track1 is true.
                        if (track) {
                            mGoogleMap.clear();
                            getLocationss1();
                            track = false;
                        } else {
                            getLocationss();
                        }

                        Log.e("vTSModelDataArrayList", vTSModelDataArrayList.size() + "");
                    }
                    // Same nested count object as in getVTSApi; the labels are refreshed on every
                    // successful poll.
                    String vehicle_countt = jsonObject1.optString("vehicle_count");
                    JSONObject jsonObject2 = new JSONObject(vehicle_countt);
                    String moving_counttt = jsonObject2.optString("moving_count");
                    String idle_countt = jsonObject2.optString("idle_count");
                    String no_signal_countt = jsonObject2.optString("no_signal_count");
                    radioButton2.setText("( " + moving_counttt + " )" + "MOVING");
                    radioButton3.setText("( " + idle_countt + " )" + "IDLE");
                    radioButton4.setText("( " + no_signal_countt + " )" + "NO SIGNAL");

                } else {
                    vehicleStatusRecycler.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
