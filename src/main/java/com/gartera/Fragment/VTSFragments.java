/*
 * Shows a live fleet map and a vehicle list, filtered by group, vehicle number and one of three
 * statuses, with data read from a vts endpoint. setUpUI wires the controls and starts three loads:
 * the vehicle list for the search panel, a one-off status request that fills the group spinner and
 * the status counts, and a Vts_Status_API task that re-posts itself through pollHandler every 2000
 * ms until onDestroyView stops it. Each poll replaces vTSModelDataArrayList. The first non-empty
 * result places markers through getLocationss1, and later results go to getLocationss, which
 * re-adds markers only while track1 is set and otherwise slides each stored marker from its
 * previous position to its current one. Choosing a status radio button or a vehicle changes the
 * shared filter fields, clears the map and calls getVTSApi, and later polls send the same filters.
 */
package com.gartera.Fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bumptech.glide.Glide;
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
import com.gartera.Activity.LatLngInterpolator1;
import com.gartera.Activity.MainActivity;
import com.gartera.Activity.PicassoMarker;
import com.gartera.Adapter.VTSVehicleAdapter;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.MapUtils.CustomMarker;
import com.gartera.MapUtils.LatLngInterpolator;
import com.gartera.MapUtils.MarkerAnimation;
import com.gartera.MapUtils.MarkerAnimation1;
import com.gartera.ModelData.GroupListModelData;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own Google API client callback and its own click listener. The map, the
 * lists and the request filters live in fields, so the network callbacks and UI listeners below
 * read and change the same state.
 */
public class VTSFragments extends Fragment implements OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    private View view;
    private ActionBar actionBar;
    private Spinner groupSpinner, vehicleSearchSpinner;
    private ArrayList<String> groupListArr, vehicleArr;
    private ArrayList<GroupListModelData> groupListModelDataList;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private String groupName;
    /**
     * group_id and vehicle_no start empty, and both are sent as filters in every vts request. The
     * spinner sets group_id back to empty when the placeholder row is chosen.
     */
    private String group_id = "";
    private String vehicle_no = "";
    private ArrayList<VTSModelData> vTSModelDataArrayList;
    private LoadingBar loadingBar;
    private SearchView searchView;
    private TextView SelectVehicleTv;
    private RecyclerView vehicleStatusRecycler, vehicleListRecycler;
    private FrameLayout frameLayout;
    private LatLng mCenterLatLong;
    private GPSTracker gpsTracker;
    private LinearLayout searchLayout;
    private LinearLayout VehicleDetailLayout;
    private RadioGroup radioGroup;
    private RadioButton radioButton2, radioButton3, radioButton4;
    private PicassoMarker marker;
    private Bitmap bitmap;
    GoogleMap mGoogleMap;
    private VehicleAdapter adapter;
    private boolean addMarkers = true;
    private Marker currentLocationMarker, destinationLocationMarker;
    private LatLng currentLocation;
    Marker myMarker;
    double lat, lng;
    LatLng driverLatLng;
    LatLng driverPreviousLocation;
    LatLng driverCurrentLocation;
    private ImageView listImg, mapImg;
    float v;
    private double latitude1, longitude1;
    private String counter;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private boolean HaveConnectedWifi = false;
    private boolean HaveConnectedMobile = false;
    /**
     * The three status flags are the strings "true" and "false" because they go straight into
     * request parameters. The radio listener always leaves exactly one of them as "true", and
     * moving is the one set at start.
     */
    private String moving = "true";
    private String idle = "false";
    private String no_signal = "false";
    private View outside_detector;

    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    /**
     * Links CustomMarker objects to their map markers. setUpMarkersHashMap creates it on first
     * use, and findMarker searches it by marker id.
     */
    private HashMap<CustomMarker, com.google.android.gms.maps.model.Marker> markersHashMap;
    private CustomMarker customMarkerOne;
    private float start_rotation;
    private float bearing;

    String urlImage = "https://thumbs.dreamstime.com/z/hands-holding-blue-earth-cloud-sky-elements-imag-background-image-furnished-nasa-61052787.jpg";
    private RecyclerView vehicleRecycler;
    /**
     * When true, the next non-empty poll result places markers from scratch through
     * getLocationss1. The poll then clears it, and sets it again when a poll returns no positions.
     */
    private boolean track = true;
    /**
     * Holds "MOVING", "IDLE" or "NO SIGNAL". getLocationss uses it to pick the marker icon when it
     * adds new markers.
     */
    private String status1 = "MOVING";
    /**
     * When true, the next getLocationss pass adds a fresh marker for every qualifying vehicle.
     * getLocationss sets it back to false at the end, so later passes only animate the markers
     * already stored in vehicleMarkers.
     */
    private boolean track1 = false;
    /**
     * Keyed by vehicle number, so a new marker for the same vehicle replaces the earlier entry.
     * getLocationss reads this map to find the marker to animate.
     */
    private final HashMap<String, Marker> vehicleMarkers = new HashMap<>();
    /**
     * Bound to the main looper, so each restarted poll calls AsyncTask.execute on the main thread,
     * which AsyncTask requires.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Always holds the poll task started most recently, so onDestroyView can cancel it.
     */
    private Vts_Status_API vtsStatusTask;

    /**
     * Called by VehicleAdapter when a row in the search panel is picked. It stores the vehicle
     * number as the vehicle_no filter and closes the panel.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData vehicleListModelData) {
            vehicle_no = vehicleListModelData.getVehicleNo();
            Log.e("vehicleSelected", vehicle_no);
            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
            mapImg.setVisibility(View.VISIBLE);
            listImg.setVisibility(View.GONE);
            // The map is cleared and track1 is set so that, if getVTSApi gets positions back, its
            // call to getLocationss draws a fresh marker set for the chosen vehicle.
            mGoogleMap.clear();
            addMarkers = true;
            track1 = true;
            getVTSApi();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the host activity is not a MainActivity, the cast throws, the catch swallows it and
        // actionBar stays null. setupActionBar below reads actionBar regardless.
        try {
            view = inflater.inflate(R.layout.vts_fragments, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // FLAG_TURN_SCREEN_ON asks the window to turn the screen on when it is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }

        gpsTracker = new GPSTracker(getActivity());
        gpsTracker.canGetLocation();

        // The fragment is registered as the connection callback, so a successful connection
        // reaches onConnected, which runs getLocationss.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Requests high-accuracy fixes about every 1000 ms and accepts them as often as every 500
        // ms.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // connect returns at once. The result arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
        // setupActionBar needs actionBar and setUpUI needs the inflated view, so both calls come
        // after the try block above.
        setupActionBar();
        setUpUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The pending poll is removed first so no restart is queued. cancel(false) lets a running
        // doInBackground finish, but AsyncTask then skips onPostExecute, so no new poll is
        // scheduled and the destroyed views are not touched.
        pollHandler.removeCallbacksAndMessages(null);
        if (vtsStatusTask != null) {
            vtsStatusTask.cancel(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects again each time the fragment starts, so the location client is active after the
        // fragment returns from the background.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs view to be inflated first. It binds the views and installs the listeners. When the
     * network check passes, it also starts the vehicle list request, the status request, the first
     * poll and the map lookup.
     */
    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        groupSpinner = (Spinner) view.findViewById(R.id.groupSpinner);
        vehicleSearchSpinner = (Spinner) view.findViewById(R.id.vehicleSearchSpinner);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        SelectVehicleTv = view.findViewById(R.id.SelectVehicleTv);
        vehicleListRecycler = view.findViewById(R.id.vehicleListRecycler);
        SelectVehicleTv.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.searchLayout);
        vehicleStatusRecycler = view.findViewById(R.id.vehicleStatusRecycler);
        mapImg = view.findViewById(R.id.mapIv);
        listImg = view.findViewById(R.id.listIv);
        frameLayout = view.findViewById(R.id.frameLayout);
        VehicleDetailLayout = view.findViewById(R.id.VehicleDetailLayout);
        radioGroup = view.findViewById(R.id.radioGroup);
        radioButton2 = view.findViewById(R.id.radioButton2);
        radioButton3 = view.findViewById(R.id.radioButton3);
        radioButton4 = view.findViewById(R.id.radioButton4);
        // The map icon is shown at the start, and onClick swaps the two icons as the user moves
        // between the map and list views.
        mapImg.setVisibility(View.VISIBLE);
        listImg.setVisibility(View.GONE);

        outside_detector = view.findViewById(R.id.outside_detector);


        // Touching outside the search panel closes it
        outside_detector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The panel closes only while the vehicle list inside it is visible.
                    // get_vehicle_listApi hides that list when the server returns no vehicles or
                    // an error.
                    if (vehicleListRecycler.getVisibility() == (view.VISIBLE)) {
                        searchLayout.setVisibility(view.GONE);

                        mapImg.setVisibility(view.VISIBLE);
                        listImg.setVisibility(view.GONE);
                    }
                }
                // Returning true consumes every touch on the detector, not just the ACTION_DOWN
                // that may close the panel.
                return true;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // checkedId is -1 when the group's selection is cleared, so that event is ignored.
                if (null != radioButton && checkedId > -1) {
                    counter = radioButton.getText().toString().trim();
                    Log.e("counter", counter);
                    track1 = true;
                    mGoogleMap.clear();
                    // Removes parentheses and digits from labels such as "( 12 )NO SIGNAL", which
                    // leaves "  NO SIGNAL". trim then gives "NO SIGNAL", which matches the third
                    // branch below.
                    String all = counter.replaceAll("[()0123456789]", "").trim();

                    // Each branch sets one flag to "true" and the other two to "false", records
                    // status1 for the icon choice, and refetches through getVTSApi. A label that
                    // matches none of the three only clears the map.
                    if (all.equals("MOVING")) {
                        status1 = "MOVING";
                        track1 = true;
                        moving = "true";
                        idle = "false";
                        no_signal = "false";
                        getVTSApi();
                    } else if (all.equals("IDLE")) {
                        status1 = "IDLE";
                        track1 = true;
                        mGoogleMap.clear();
                        idle = "true";
                        moving = "false";
                        no_signal = "false";
                        getVTSApi();
                    } else if (all.equals("NO SIGNAL")) {
                        status1 = "NO SIGNAL";
                        track1 = true;
                        mGoogleMap.clear();
                        no_signal = "true";
                        moving = "false";
                        idle = "false";
                        getVTSApi();
                    }
                }
            }
        });

        mapImg.setOnClickListener(this);
        listImg.setOnClickListener(this);

        // Loads the vehicle numbers for the search panel. Without a connection only an alert is
        // shown, and the panel list stays empty.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groupListModelDataList directly. This works because
                // get_challanApi puts the "Choose Group" placeholder at index 0 of both that list
                // and the spinner's label list. A new group only takes effect on the next request
                // that reads group_id.
                groupName = parent.getItemAtPosition(position).toString();
                if (groupName.equalsIgnoreCase("Choose Group")) {
                    group_id = "";
                } else {
                    group_id = groupListModelDataList.get(position).getGroup_id();
                    Log.e("group_id", group_id + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling,
                // because filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // adapter is null until the vehicle list response arrives. Typing before then
                    // throws, and the catch ignores it.
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });


        // get_challanApi shows the loading bar and fills the spinner and counts. The first poll
        // sends the same filters, and getLocationss1 asks for the map. The first successful poll
        // calls getLocationss1 again once vTSModelDataArrayList holds data.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            loadingBar.show("Please wait");
            get_challanApi();

            vtsStatusTask = new Vts_Status_API();
            vtsStatusTask.execute();
            getLocationss1();
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }


    /**
     * Fetches the map asynchronously, sets up the camera and adds one marker per vehicle that has
     * a previous position. It records each marker in vehicleMarkers for later animation.
     */
    public void getLocationss1() {

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);

            // The callback stores the map later. The code after it runs straight away with
            // whatever mGoogleMap holds at this moment. If that is still null, the first map call
            // throws and the outer catch skips the rest.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method returns before any marker is drawn unless at least one of the fine or coarse
        // location permissions is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // latitude1 and longitude1 come from the latest successful vts response, and both are 0.0
        // before any response has arrived.
        currentLocation = new LatLng(latitude1, longitude1);

        try {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mGoogleMap.setMyLocationEnabled(false);
            mGoogleMap.setTrafficEnabled(false);
            mGoogleMap.setIndoorEnabled(false);
            mGoogleMap.setBuildingsEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);


            // Each moveCamera takes effect at once, so after this group of calls the camera is
            // centred on currentLocation at zoom 12.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(mGoogleMap.getCameraPosition().target).zoom(16).tilt(45).build()));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12));

            CameraUpdate CameraInitilization = CameraUpdateFactory.newLatLngZoom(currentLocation, 12);
            mGoogleMap.moveCamera(CameraInitilization);

            // Vehicles whose last_lat is empty or "0" are skipped. A coordinate that fails to
            // parse throws out to the outer catch, so the vehicles after it in the list get no
            // marker.
            for (int i = 0; i < vTSModelDataArrayList.size(); i++) {

                String last_lat1 = vTSModelDataArrayList.get(i).getLast_lat();

                if (!last_lat1.equals("") && !last_lat1.equals("0")) {

                    double lat1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                    double lng1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                    String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();

                    double lat2 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                    double lng2 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                    vTSModelDataArrayList.get(i).getIcon();
                    driverCurrentLocation = new LatLng(lat1, lng1);
                    driverPreviousLocation = new LatLng(lat2, lng2);

                    // addMarkers is only ever assigned true in this class, so every
                    // qualifying vehicle gets a marker here.
                    if (addMarkers) {
                        myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat1, lng1))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                .title(vehicle_no)
                        );
                        vehicleMarkers.put(vehicle_no, myMarker);

                        // The camera jumps to every marker as it is added, so it ends on the last
                        // qualifying vehicle in the list.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat1, lng1), 12));

                        // driverLatLng is set only by getLocationss. Once that has run, the camera
                        // is centred on this vehicle again and the zoom buttons are hidden.
                        if (driverLatLng != null && mGoogleMap != null) {

                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driverCurrentLocation, 12));

                            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);


                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Updates the map from vTSModelDataArrayList. While track1 is set it adds a marker per
     * vehicle, with an icon chosen by status1. For every vehicle that has a stored marker, it
     * animates the marker from its previous to its current coordinates.
     */
    public void getLocationss() {

        try {
            // When called on the main thread, runOnUiThread runs the lambda inline, so this catch
            // also covers a null list or a bad number. When called from another thread, the lambda
            // is posted and runs outside this try.
            getActivity().runOnUiThread(() -> {

                for (int i = 0; i < vTSModelDataArrayList.size(); i++) {

                    String last_lat = vTSModelDataArrayList.get(i).getLast_lat();

                    // Only vehicles with a usable previous latitude are handled, because the
                    // animation below starts from last_lat and last_lng.
                    if (!last_lat.equals("") && !last_lat.equals("0")) {

                        double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                        String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();

                        double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                        vTSModelDataArrayList.get(i).getIcon();
                        Log.e("cur_db_lat", cur_db_lat + " pre_db_lat " + pre_db_lat);

                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);

                        // This marker replaces any earlier one for the same vehicle in
                        // vehicleMarkers. The camera follows each marker as it is added, so it
                        // settles on the last vehicle in the list.
                        if (track1) {
                            Log.e("markerStatus", status1 + "");

                            // The icon drawable depends only on the status filter in force, not on
                            // any field of the vehicle.
                            if (status1.equals("MOVING")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(cur_db_lat, cur_db_lng))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                        .title(vehicle_no));
                            } else if (status1.equals("IDLE")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(cur_db_lat, cur_db_lng))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye))
                                        .title(vehicle_no));
                            } else if (status1.equals("NO SIGNAL")) {
                                myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(cur_db_lat, cur_db_lng))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r))
                                        .title(vehicle_no));
                            }
                            vehicleMarkers.put(vehicle_no, myMarker);
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cur_db_lat, cur_db_lng), 12));
                        }
                        // When track1 is false, this is the marker added by an earlier pass. A
                        // vehicle that never had a marker is not animated.
                        final Marker vehicleMarker = vehicleMarkers.get(vehicle_no);
                        // Uses the quadrant formula in getBearing. For example, a move from the
                        // previous to the current point due east gives 90.
                        final float vehicleBearing = getBearing(driverPreviousLocation, driverCurrentLocation);
                        // The animation runs only when the vehicle has a marker and neither current
                        // coordinate is 0.0 or -1.0.
                        if (vehicleMarker != null && cur_db_lat != -1.0 && cur_db_lat != 0.0 && cur_db_lng != -1.0 && cur_db_lng != 0.0) {
                            bearingBetweenLocations(driverPreviousLocation, driverCurrentLocation);

                            // Over 3000 ms the fraction v runs linearly from 0 to 1, and each
                            // frame places the marker at v times the current point plus (1 - v)
                            // times the previous point. For example, with previous lat 10.0 and
                            // current lat 10.3, the marker is at 10.15 after 1500 ms.
                            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);

                            valueAnimator.setDuration(3000);
                            valueAnimator.setInterpolator(new LinearInterpolator());
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    // v, lat and lng are fields, so every running animator writes
                                    // to the same three. Each frame reads them right after writing
                                    // them.
                                    v = valueAnimator.getAnimatedFraction();
                                    lng = v * cur_db_lng + (1 - v)
                                            * pre_db_lng;
                                    lat = v * cur_db_lat + (1 - v)
                                            * pre_db_lat;
                                    LatLng newPos = new LatLng(lat, lng);
                                    vehicleMarker.setPosition(newPos);
                                    // The anchor is the icon's centre, so the rotation below turns
                                    // the icon around the vehicle's position.
                                    vehicleMarker.setAnchor(0.5f, 0.5f);
                                    vehicleMarker.setRotation(vehicleBearing);
                                }
                            });
                            valueAnimator.start();
                        }

                        // Marks that getLocationss has run, which changes how getLocationss1
                        // handles the camera on its next call.
                        driverLatLng = new LatLng(cur_db_lat, cur_db_lng);
                        // Switch to hybrid map when zoomed in close
                        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                            @Override
                            public void onCameraMove() {
                                // A zoom of exactly 15 already selects the hybrid map.
                                if (mGoogleMap.getCameraPosition().zoom >= 15) {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                } else {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                }
                            }

                        });
                    }
                }
                // Cleared after the loop, so later polls only animate the existing markers until a
                // filter change, a vehicle pick or the map icon sets track1 again.
                track1 = false;
            });
        } catch (Exception e) {

        }
    }

    /**
     * Slides a marker from its current position to the given latitude and longitude over about
     * 5000 ms. It re-posts itself every 16 ms, and shows the marker when it finishes.
     */
    public void moveVechile(final Marker myMarker, final double finalPosition, final double finalPosition2) {

        final LatLng startPosition = myMarker.getPosition();

        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Linear progress over 5 seconds
                elapsed = SystemClock.uptimeMillis() - start;
                // The position uses t directly. For example, 2500 ms in, t is 0.5 and the marker
                // sits halfway between its start and the target.
                t = elapsed / 5000f;
                v = interpolator.getInterpolation(t);

                LatLng currentPosition = new LatLng(
                        startPosition.latitude * (1 - t) + (finalPosition) * t,
                        startPosition.longitude * (1 - t) + (finalPosition2) * t);

                myMarker.setPosition(currentPosition);

                // Repeat until progress is complete
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // The marker is made visible only when t reaches 1, after the last move.
                    myMarker.setVisible(true);
                }
            }
        });
    }

    /**
     * Turns a marker from its current rotation toward toRotation over 1555 ms, updating every 16
     * ms, and copies each value it applies into start_rotation.
     */
    public void rotateMarker(final Marker marker, final float toRotation, final float st) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input, so t is just the elapsed time divided by
                // 1555 ms. For example, after 777 ms, t is about 0.5.
                float t = interpolator.getInterpolation((float) elapsed / 1555);

                float rot = t * toRotation + (1 - t) * startRotation;
                // A blended angle below -180 is halved before it is applied. For example, with a
                // start of 0 and a target of -400 at t = 1, rot is -400 and the marker is set to
                // -200.
                marker.setRotation((-rot > 180 ? rot / 2 : rot));

                start_rotation = -rot > 180 ? rot / 2 : rot;
                // Stops posting once t reaches 1. The last frame uses the t it measured, which may
                // be slightly above 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Returns a compass-style angle in degrees from latLng1 to latLng2, using the latitude and
     * longitude differences as if they were flat. From (0,0) to (1,1) the first branch gives 45.
     * From (1,0) to (0,1) the second gives 90 - 45 + 90 = 135. A move due north hits the fourth
     * branch with atan(0) and gives 360.
     */
    private float bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double lat = Math.abs(latLng1.latitude - latLng2.latitude);
        double lng = Math.abs(latLng1.longitude - latLng2.longitude);

        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) (Math.toDegrees(Math.atan(lng / lat)));
        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 90);
        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180);
        else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 270);
        // For any two real coordinate pairs, one of the four branches above matches, so -1 comes
        // back only when a coordinate is NaN. Two identical points match the third branch, and the
        // 0/0 division there gives NaN.
        return -1;
    }

    /**
     * Computes the same quadrant formula as bearingBetweenLocations. A move due east has a zero
     * latitude difference, so lng / lat is Infinity, atan gives 90, and the second branch returns
     * 90.
     */
    final float getBearing(LatLng latLng1, LatLng latLng2) {

        double lat = Math.abs(latLng1.latitude - latLng2.latitude);
        double lng = Math.abs(latLng1.longitude - latLng2.longitude);

        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) (Math.toDegrees(Math.atan(lng / lat)));
        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 90);
        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180);
        else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 270);
        return -1;
    }

    /**
     * Loads the image at url, adds a marker with it at the CustomMarker's coordinates, and records
     * the pair in markersHashMap. If any step throws, no marker is added or recorded.
     */
    public void addMarker(final CustomMarker customMarker, String title, String url) {
        try {
            // submit().get() blocks the calling thread until Glide has loaded and decoded the
            // bitmap, or throws if loading fails.
            Bitmap result = Glide.with(getContext()).
                    asBitmap().load(url).submit().get();
            final MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(result))
                    .title(title)
                    .snippet("");
            Marker newMarker = mGoogleMap.addMarker(markerOptions);
            addMarkerToHashMap(customMarker, newMarker);

        } catch (Exception e) {

        }


    }

    /**
     * Downloads and decodes an image on the calling thread and stores it in the shared bitmap
     * field as well as returning it. It returns null when the URL is malformed, the stream fails,
     * or the data cannot be decoded.
     */
    public Bitmap ConvertUrlToBitmap(String url) {
        try {
            bitmap = null;
            URL imageUrl = new URL(url);
            try {
                // bitmap is cleared first, so a failed read returns null rather than an image from
                // an earlier call.
                bitmap = BitmapFactory.decodeStream(imageUrl.openStream());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Static variant that opens an HttpURLConnection and decodes the response body. It returns
     * null on any IOException, and also when BitmapFactory cannot decode the data.
     */
    public static Bitmap getBitmapFromURL(String imageURL) {
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Lazy initialisation: markersHashMap stays null until the first marker is recorded.
     */
    public void setUpMarkersHashMap() {
        if (null == markersHashMap) {
            markersHashMap = new HashMap<CustomMarker, Marker>();
        }
    }

    /**
     * Ensures the map exists before the put, so callers never need to call setUpMarkersHashMap
     * themselves.
     */
    public void addMarkerToHashMap(final CustomMarker customMarker, final com.google.android.gms.maps.model.Marker newMarker) {
        setUpMarkersHashMap();
        markersHashMap.put(customMarker, newMarker);
    }


    /**
     * Returns the first recorded marker whose CustomMarker has the same id, or null if none
     * matches. It must not be called before any marker is recorded, because markersHashMap is
     * still null then.
     */
    public Marker findMarker(CustomMarker customMarker) {
        iter = markersHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<CustomMarker, Marker> mEntry = iter.next();

            // Matching is by id, so a different CustomMarker instance carrying the same id finds
            // the same map marker.
            if (customMarker.getCustomMarkerId().equals(mEntry.getKey().getCustomMarkerId())) {
                return mEntry.getValue();
            }
        }
        return null;
    }

    /**
     * Moves the recorded marker for customMarker to location with the given bearing. It does
     * nothing if no recorded marker has the same id.
     */
    public void animateMarker(CustomMarker customMarker, LatLng location, float bearing) {
        if (findMarker(customMarker) != null) {
            LatLngInterpolator latLngInterpolator = new LatLngInterpolator.Linear();
            latLngInterpolator.interpolate(bearing, new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()), location);
            // The CustomMarker's stored position and bearing are updated before the animation
            // starts, so the animation target below is the new location itself.
            customMarker.setCustomMarkerLatitude(location.latitude);
            customMarker.setCustomMarkerLongitude(location.longitude);
            customMarker.setBearing(bearing);
            // The SDK checks pick one MarkerAnimation routine. Any device at ICE_CREAM_SANDWICH or
            // later takes the first branch, and only the first and last branches pass the bearing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) // above 4.0
                MarkerAnimation.animateMarkerToICS(findMarker(customMarker), new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()), latLngInterpolator, bearing);

            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) // 3.0
                MarkerAnimation.animateMarkerToHC(findMarker(customMarker), new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()), latLngInterpolator);

            else
                MarkerAnimation.animateMarkerToGB(findMarker(customMarker), new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()), latLngInterpolator, bearing);

        }

    }

    /**
     * Animates the camera to location, using the position built by getCameraPositionWithBearing.
     */
    private void animateCamera(@NonNull LatLng location) {
        final CameraPosition cameraPosition = getCameraPositionWithBearing(location);
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @NonNull
    private CameraPosition getCameraPositionWithBearing(LatLng latLng) {
        return new CameraPosition.Builder().target(latLng).zoom(16).build();
    }

    private void showMarker(LatLng currentPosition, String title, String snippet) {
        try {
            // addMarkers is only ever set to true in this class, so this branch always adds
            // a new default marker.
            if (addMarkers) {
                currentLocationMarker = mGoogleMap.addMarker(
                        new MarkerOptions().
                                icon(BitmapDescriptorFactory.defaultMarker())
                                .title(title).position(currentPosition));
            } else {
                MarkerAnimation1.animateMarkerToGB(currentLocationMarker, currentPosition, new LatLngInterpolator1.Spherical());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds a centre-anchored marker with the same icon drawable that the MOVING status uses, and
     * returns it without recording it in any map.
     */
    protected Marker createMarker(double latitude, double longitude, String title) {
        return mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g)));
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Runs the animation pass once the location client connects. If no poll has filled
     * vTSModelDataArrayList yet, the pass throws inside getLocationss and is ignored there.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        getLocationss();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Hides the loading bar and installs a camera listener. It then returns early when neither
     * location permission is granted, and does the same work otherwise.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (mGoogleMap != null) {
            mGoogleMap = googleMap;
        }
        loadingBar.dismiss();
        // On every camera change, the new target is stored in mCenterLatLong and all markers,
        // shapes and overlays are removed from the map.
        mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.d("Camera postion change", "" + cameraPosition);
                mCenterLatLong = cameraPosition.target;
                mGoogleMap.clear();
                try {
                    Location mLocation = new Location("");
                    mLocation.setLatitude(mCenterLatLong.latitude);
                    mLocation.setLongitude(mCenterLatLong.longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * Downloads a marker image in the background, then adds a marker titled title at latLng and
     * stores it as currentLocationMarker.
     */
    public class GetImageFromUrl extends AsyncTask<String, Void, Bitmap> {

        private final LatLng latLng;
        private final String title;

        public GetImageFromUrl(LatLng latLng, String title) {
            this.latLng = latLng;
            this.title = title;
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            String stringUrl = url[0];
            // Writes the shared bitmap field, so a download running at the same time through
            // ConvertUrlToBitmap or another task can overwrite it.
            bitmap = null;
            InputStream inputStream;
            try {
                inputStream = new URL(stringUrl).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            try {
                // Only API level 23 exactly uses the bundled drawable. Every other level uses the
                // downloaded bitmap, and any failure while adding the marker is swallowed.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    currentLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                            .title(title)
                            .position(latLng));
                } else {
                    currentLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .title(title)
                            .position(latLng));
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Posts to the vehicle list endpoint. On "success" with entries, it rebuilds the search
     * panel's list and adapter. On anything else, it hides the list.
     */
    private void get_vehicle_listApi() {

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleettrack.example/index.php/api/get_vehicle_list",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject resObj = new JSONObject(resultResponse);
                            String message = resObj.optString("message");
                            String error = resObj.optString("error");
                            vehicleListModelDataArrayList = new ArrayList<>();
                            vehicleArr = new ArrayList<>();
                            JSONArray jsonArray = resObj.optJSONArray("result");
                            if (message.equals("success")) {
                                // optJSONArray returns null when "result" is missing or not an
                                // array. The length call then throws, and the catch only logs it.
                                if (jsonArray.length() != 0) {
                                    vehicleListRecycler.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String vehicle_no = jsonObject.getString("vehicle_no");

                                        VehicleListModelData d = new VehicleListModelData();
                                        d.setVehicleNo(vehicle_no);
                                        vehicleListModelDataArrayList.add(d);
                                        vehicleArr.add(vehicle_no);
                                    }
                                    vehicleListRecycler.setHasFixedSize(true);

                                    // The adapter is built with searchAdapterListener, so tapping
                                    // a row runs the vehicle selection at the top of this class.
                                    adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    vehicleListRecycler.setLayoutManager(llm);
                                    vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleListRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    vehicleListRecycler.setVisibility(View.GONE);
                                }

                            } else {
                                // Shows the server's "error" text, which is empty if the field is
                                // absent.
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                                vehicleListRecycler.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so the search panel keeps whatever list it had.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("noT2And4", "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Posts the current filters to the vts endpoint. It sets latitude1 and longitude1, writes the
     * three status counts into the radio labels, and rebuilds the group spinner with a placeholder
     * row first.
     */
    private void get_challanApi() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleettrack.example/index.php/api/vts",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.e("response", response + "");
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject resObj = new JSONObject(resultResponse);
                            Log.e("resObj", resObj + "");
                            String message = resObj.optString("message");
                            String error = resObj.optString("error");
                            groupListModelDataList = new ArrayList<>();
                            groupListArr = new ArrayList<>();

                            // The placeholder keeps index 0 in both lists, so spinner positions
                            // line up with groupListModelDataList entries in the spinner listener.
                            GroupListModelData gdata = new GroupListModelData();
                            gdata.setGroup_id("");
                            gdata.setGroup_name("Choose Group");
                            gdata.setStatus("");

                            groupListModelDataList.add(gdata);
                            groupListArr.add("Choose Group");

                            if (message.equals("success")) {
                                String result = resObj.optString("result");
                                JSONObject child_json = new JSONObject(result);
                                String latitude = child_json.optString("latitude");
                                String longitude = child_json.optString("longitude");
                                // optString returns "" for a missing field, and parseDouble("")
                                // throws. The catch then skips the counts and the spinner for this
                                // response.
                                latitude1 = Double.parseDouble(latitude);
                                longitude1 = Double.parseDouble(longitude);

                                String vehicle_count = child_json.optString("vehicle_count");
                                JSONObject vechicList = new JSONObject(vehicle_count);
                                String moving_count = vechicList.optString("moving_count");
                                String idle_count = vechicList.optString("idle_count");
                                String no_signal_count = vechicList.optString("no_signal_count");

                                // The label format "( n )STATUS" is what the radio listener strips
                                // back to the bare status name.
                                radioButton2.setText("( " + moving_count + " )" + "MOVING");
                                radioButton3.setText("( " + idle_count + " )" + "IDLE");
                                radioButton4.setText("( " + no_signal_count + " )" + "NO SIGNAL");


                                JSONArray jsonArray = child_json.optJSONArray("group_list");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject j = jsonArray.optJSONObject(i);
                                        String group_id = j.getString("group_id");
                                        Log.e("group_id", group_id);
                                        String group_name = j.getString("group_name");
                                        Log.e("group_name", group_name);
                                        String status = j.getString("status");

                                        GroupListModelData d = new GroupListModelData();
                                        d.setGroup_id(group_id);
                                        d.setGroup_name(group_name);
                                        d.setStatus(status);

                                        groupListModelDataList.add(d);
                                        groupListArr.add(group_name);

                                    }
                                    Log.e("groupListArr", groupListArr + "");

                                    // The spinner gets an adapter only when group_list has
                                    // entries. With an empty list it keeps its previous adapter
                                    // and a toast is shown.
                                    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.my_spinner, groupListArr);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    groupSpinner.setAdapter(adapter);


                                } else {
                                    Toast.makeText(getContext(), "NO DATA AVAILABLE", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error path dismisses the loading bar here. After a successful response
                // it stays up until a successful poll dismisses it.
                loadingBar.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                // getParams runs when Volley builds the request body, so it sends the filter
                // values in force at that moment.
                params.put("group_id", group_id);
                params.put("vehicle_no", vehicle_no);
                params.put("all", "");
                params.put("moving", moving);
                params.put("idle", idle);
                params.put("no_signal", no_signal);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params22", params + "");
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * One round of the status poll: it snapshots the filters, fetches in the background, schedules
     * the next round, then rebuilds the status list and updates the map and counts.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {

        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The filters are copied on the main thread before the background call, so a filter
            // change during the request only affects the next round.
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
        protected String doInBackground(Void... voids) {
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            // Runs off the main thread. A null or non-JSON reply makes new JSONObject below throw,
            // and the catch logs it while the next poll is still scheduled.
            String jsonStr = webServiceHandler.makeServiceCall("https://api.fleettrack.example/index.php/api/vts", 2, params);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Poll the status again every 2 seconds
            try {
                // The next poll is scheduled before this response is parsed, so polling goes on
                // even when parsing throws. It repeats every 2000 ms until onDestroyView removes
                // the pending poll and cancels the running task.
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        // A fresh task is created each round because an AsyncTask instance can be
                        // executed only once.
                        vtsStatusTask = new Vts_Status_API();
                        vtsStatusTask.execute();
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject resObj = new JSONObject(response);
                Log.e("statusResponse", resObj + "");
                String message = resObj.optString("message");
                // The list is replaced before the success check, so after a non-success reply the
                // map passes see an empty list.
                vTSModelDataArrayList = new ArrayList<>();
                if (message.equals("success")) {
                    loadingBar.dismiss();
                    String result = resObj.optString("result");
                    JSONObject child_json = new JSONObject(result);
                    String latitude = child_json.optString("latitude");
                    String longitude = child_json.optString("longitude");
                    latitude1 = Double.parseDouble(latitude);
                    longitude1 = Double.parseDouble(longitude);

                    JSONArray jsonArray = child_json.optJSONArray("position");

                    // A missing "position" array gives null here, and the length call throws into
                    // the catch, so the counts are not updated for that round.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject j = jsonArray.optJSONObject(i);

                            String vehicle_id = j.getString("vehicle_id");
                            String vehicle_no = j.getString("vehicle_no");
                            String icon = j.getString("icon");

                            Log.e("icon", icon);

                            String lat = j.getString("lat");
                            String lng = j.getString("lng");
                            String polution_expiry = j.getString("polution_expiry");
                            String fitness_expiry = j.getString("fitness_expiry");
                            String road_tax_expiry = j.getString("road_tax_expiry");
                            String permit_expiry = j.getString("permit_expiry");
                            String speed = j.getString("speed");
                            String idle_time = j.getString("idle_time");
                            String last_update = j.getString("last_update");
                            String insurance_expiry = j.getString("insurance_expiry");
                            String odometer = j.getString("odometer");
                            String trip_status = j.getString("trip_status");
                            String max_speed = j.getString("max_speed");
                            String total_run = j.getString("total_run");
                            String site_name = j.getString("site_name");
                            String map_location = j.getString("map_location");
                            // getString throws if a key is absent, and the whole round's parse
                            // stops. Every position entry must therefore carry all of these
                            // fields, including last_lat and last_lng.
                            String last_lat = j.getString("last_lat");
                            String last_lng = j.getString("last_lng");

                            Log.e("lastLat", last_lat);

                            Log.e("odometer", odometer + "");

                            VTSModelData vTSModelD = new VTSModelData();
                            vTSModelD.setVehicleNo(vehicle_no);
                            vTSModelD.setVehicle_id(vehicle_id);
                            vTSModelD.setIcon(icon);
                            vTSModelD.setLat(lat);
                            vTSModelD.setLng(lng);
                            vTSModelD.setPolution_expiry(polution_expiry);
                            vTSModelD.setFitness_expiry(fitness_expiry);
                            vTSModelD.setRoad_tax_expiry(road_tax_expiry);
                            vTSModelD.setPermit_expiry(permit_expiry);
                            vTSModelD.setSpeed(speed);
                            vTSModelD.setIdle_time(idle_time);
                            vTSModelD.setLast_update(last_update);
                            vTSModelD.setInsurance_expiry(insurance_expiry);
                            vTSModelD.setOdometer(odometer);
                            vTSModelD.setTrip_status(trip_status);
                            vTSModelD.setMax_speed(max_speed);
                            vTSModelD.setTotal_run(total_run);
                            vTSModelD.setSite_name(site_name);
                            vTSModelD.setMap_location(map_location);
                            vTSModelD.setLast_lat(last_lat);
                            vTSModelD.setLast_lng(last_lng);

                            vTSModelDataArrayList.add(vTSModelD);
                        }
                        // A new adapter is built on every round, so the list view is refilled from
                        // scratch every 2000 ms.
                        vehicleStatusRecycler.setHasFixedSize(true);
                        VTSVehicleAdapter vTSVehicleAdapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        vehicleStatusRecycler.setLayoutManager(llm);
                        vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                        vehicleStatusRecycler.setAdapter(vTSVehicleAdapter);
                        vTSVehicleAdapter.notifyDataSetChanged();
                        loadingBar.dismiss();
                        // The first non-empty round clears the map and places markers through
                        // getLocationss1. Later rounds use getLocationss, which animates the
                        // markers or re-adds them while track1 is set.
                        if (track) {
                            mGoogleMap.clear();
                            getLocationss1();
                            track = false;
                        } else {
                            getLocationss();
                        }
                        Log.e("vTSModelDataArrayList", vTSModelDataArrayList.size() + "");
                    } else {
                        // An empty position list clears the map and sets track back to true, so
                        // the next non-empty round places markers afresh through getLocationss1.
                        mGoogleMap.clear();
                        Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                        track = true;
                        vehicleStatusRecycler.setAdapter(null);
                    }

                    // Counts are refreshed whether or not any positions came back.
                    String vehicle_count = child_json.optString("vehicle_count");
                    JSONObject vechicList = new JSONObject(vehicle_count);
                    String moving_count = vechicList.optString("moving_count");
                    String idle_count = vechicList.optString("idle_count");
                    String no_signal_count = vechicList.optString("no_signal_count");

                    radioButton2.setText("( " + moving_count + " )" + "MOVING");
                    radioButton3.setText("( " + idle_count + " )" + "IDLE");
                    radioButton4.setText("( " + no_signal_count + " )" + "NO SIGNAL");

                } else {
                    // A non-success reply only empties the status list. The map and the counts
                    // keep their previous content.
                    vehicleStatusRecycler.setAdapter(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches immediately with the current filters, outside the poll cycle. Callers set track1 and
     * clear the map first, so a non-empty reply ends in getLocationss adding a fresh marker set.
     */
    private void getVTSApi() {
        loadingBar.show("Please wait");

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleettrack.example/index.php/api/vts",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject resObj = new JSONObject(resultResponse);
                            String message = resObj.optString("message");
                            resObj.optString("error");
                            // The list is replaced before the success check, as in the poll.
                            vTSModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                loadingBar.dismiss();
                                String result = resObj.optString("result");
                                JSONObject child_json = new JSONObject(result);
                                String latitude = child_json.optString("latitude");
                                String longitude = child_json.optString("longitude");
                                latitude1 = Double.parseDouble(latitude);
                                longitude1 = Double.parseDouble(longitude);

                                JSONArray jsonArray = child_json.optJSONArray("position");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject j = jsonArray.optJSONObject(i);

                                        String vehicle_id = j.getString("vehicle_id");
                                        String vehicle_no = j.getString("vehicle_no");
                                        String icon = j.getString("icon");
                                        String lat = j.getString("lat");
                                        String lng = j.getString("lng");
                                        String polution_expiry = j.getString("polution_expiry");
                                        String fitness_expiry = j.getString("fitness_expiry");
                                        String road_tax_expiry = j.getString("road_tax_expiry");
                                        String permit_expiry = j.getString("permit_expiry");
                                        String speed = j.getString("speed");
                                        String idle_time = j.getString("idle_time");
                                        String last_update = j.getString("last_update");
                                        String insurance_expiry = j.getString("insurance_expiry");
                                        String odometer = j.getString("odometer");
                                        String trip_status = j.getString("trip_status");
                                        String max_speed = j.getString("max_speed");
                                        String total_run = j.getString("total_run");
                                        String site_name = j.getString("site_name");
                                        // Unlike Vts_Status_API, entries built here get no
                                        // last_lat or last_lng. getLocationss checks those fields
                                        // before drawing each vehicle.
                                        String map_location = j.getString("map_location");

                                        VTSModelData vTSModelD = new VTSModelData();
                                        vTSModelD.setVehicleNo(vehicle_no);
                                        vTSModelD.setVehicle_id(vehicle_id);
                                        vTSModelD.setIcon(icon);
                                        vTSModelD.setLat(lat);
                                        vTSModelD.setLng(lng);
                                        vTSModelD.setPolution_expiry(polution_expiry);
                                        vTSModelD.setFitness_expiry(fitness_expiry);
                                        vTSModelD.setRoad_tax_expiry(road_tax_expiry);
                                        vTSModelD.setPermit_expiry(permit_expiry);
                                        vTSModelD.setSpeed(speed);
                                        vTSModelD.setIdle_time(idle_time);
                                        vTSModelD.setLast_update(last_update);
                                        vTSModelD.setInsurance_expiry(insurance_expiry);
                                        vTSModelD.setOdometer(odometer);
                                        vTSModelD.setTrip_status(trip_status);
                                        vTSModelD.setMax_speed(max_speed);
                                        vTSModelD.setTotal_run(total_run);
                                        vTSModelD.setSite_name(site_name);
                                        vTSModelD.setMap_location(map_location);

                                        vTSModelDataArrayList.add(vTSModelD);
                                    }
                                    vehicleStatusRecycler.setHasFixedSize(true);
                                    VTSVehicleAdapter vTSVehicleAdapter = new VTSVehicleAdapter(getContext(), vTSModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    vehicleStatusRecycler.setLayoutManager(llm);
                                    vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleStatusRecycler.setAdapter(vTSVehicleAdapter);
                                    vTSVehicleAdapter.notifyDataSetChanged();
                                    loadingBar.dismiss();
                                    // Clearing just before getLocationss means the markers added
                                    // by this pass are the only ones on the map.
                                    mGoogleMap.clear();
                                    getLocationss();
                                } else {
                                    // With no positions, the map stays as the caller cleared it
                                    // and the status list is emptied.
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                                    vehicleStatusRecycler.setAdapter(null);
                                }

                                String vehicle_count = child_json.optString("vehicle_count");
                                JSONObject vechicList = new JSONObject(vehicle_count);
                                String moving_count = vechicList.optString("moving_count");
                                String idle_count = vechicList.optString("idle_count");
                                String no_signal_count = vechicList.optString("no_signal_count");

                                radioButton2.setText("( " + moving_count + " )" + "MOVING");
                                radioButton3.setText("( " + idle_count + " )" + "IDLE");
                                radioButton4.setText("( " + no_signal_count + " )" + "NO SIGNAL");


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loading bar is dismissed on error. The filters stay as set, so the next
                // poll retries with them.
                loadingBar.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                params.put("group_id", group_id);
                params.put("vehicle_no", vehicle_no);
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
     * Replaces the action bar title with a custom view that fills the bar and reads " VTS".
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // This clears DISPLAY_SHOW_TITLE after the call two lines above set it, so only the custom
        // view's text appears.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        android.support.v7.app.ActionBar.LayoutParams layRam = new android.support.v7.app.ActionBar.LayoutParams(android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT, android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV = mCustomView.findViewById(R.id.titleTV);
        titleTV.setText(" VTS");
        actionBar.setCustomView(mCustomView, layRam);
    }

    /**
     * Switches between the map and list views, and opens the vehicle search panel when the
     * selected vehicle label is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listIv:
                listImg.setVisibility(View.GONE);
                mapImg.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                vehicleStatusRecycler.setVisibility(View.VISIBLE);
                VehicleDetailLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.mapIv:
                // The loading bar stays up until the next successful poll dismisses it. track1
                // makes that poll's getLocationss pass re-add every marker.
                loadingBar.show("Please wait");
                mapImg.setVisibility(View.GONE);
                listImg.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                vehicleStatusRecycler.setVisibility(View.GONE);
                VehicleDetailLayout.setVisibility(View.GONE);
                track1 = true;
                break;

            case R.id.SelectVehicleTv:
                // Both view-switch icons are hidden while the panel is open. Picking a vehicle or
                // touching outside the list brings the map icon back.
                searchLayout.setVisibility(View.VISIBLE);
                mapImg.setVisibility(View.GONE);
                listImg.setVisibility(View.GONE);
                break;
        }
    }
}
