/*
 * Shows vehicle positions from a fleet tracking web service on a Google map and animates each
 * vehicle marker from its last reported position to its current one. onCreateView builds a
 * location client, sets up the action bar, then calls setupUi. When the network check passes,
 * setupUi starts a single Volley POST and a repeating AsyncTask poll, both with the same filter
 * fields. Both response handlers rebuild VTSModelDataArrayList and the map center in latitude1 and
 * longitude1, then call getLocationss1. On its first full pass getLocationss1 adds one marker per
 * vehicle into vehicleMarkers, and after that it only animates the stored markers. Each poll
 * response schedules the next request about 200 ms later, until onDestroy sets pollingStopped.
 */
package com.gartera.Fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import com.gartera.Activity.MainActivity;
import com.gartera.MapUtils.CustomMarker;
import com.gartera.MapUtils.LatLngInterpolator;
import com.gartera.MapUtils.MarkerAnimation;
import com.gartera.ModelData.VTSModelData;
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

public class VehicleLiveTrackingFragment extends Fragment implements OnMapReadyCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Assigned by the getMapAsync callback that getLocationss1 registers, and by onMapReady below;
     * drawing code reads it directly without waiting for either.
     */
    GoogleMap mGoogleMap;
    private GPSTracker gpsTracker;
    private ActionBar actionBar;
    private View view;
    private LoadingBar loadingBar;

    /**
     * Camera center built from latitude1 and longitude1 at the start of each getLocationss1 draw.
     */
    private LatLng currentLocation;
    /**
     * Map center parsed from the response's result object; both response handlers overwrite it
     * before they call getLocationss1.
     */
    private double latitude1;
    private double longitude1;

    /**
     * Replaced by a new empty list on every response before the success check, so a non-success
     * reply leaves it empty.
     */
    private ArrayList<VTSModelData> VTSModelDataArrayList;

    /**
     * Vehicle number taken from the fragment arguments and sent as vehicle_no by both requests;
     * stays null when there is no arguments bundle.
     */
    private String marker_title;
    /**
     * Connected in onCreateView and again in onStart; its connection callbacks below have empty
     * bodies.
     */
    private GoogleApiClient mGoogleApiClient;
    private CustomMarker customMarkerOne;
    private Marker destinationLocationMarker;
    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    private HashMap<CustomMarker, Marker> markersHashMap;
    private LatLng destinationLocation;
    private LocationRequest mLocationRequest;
    /**
     * Overwritten for each vehicle in the draw loops; getLocationss reads these fields inside its
     * animation callback, so it sees whatever values were last written.
     */
    LatLng driverCurrentLocation;
    LatLng driverPreviousLocation;
    private LatLng driverLatLng;


    /**
     * Holds the most recently added marker; getLocationss animates only this marker, while
     * getLocationss1 animates markers by vehicle number.
     */
    Marker myMarker;
    /**
     * Keyed by vehicle number, so two vehicles with the same number in one response share an entry
     * and only the later marker is kept.
     */
    private HashMap<String, Marker> vehicleMarkers = new HashMap<>();
    /**
     * Set in onDestroy and checked by the runnable that starts the next poll; a request already in
     * flight still finishes and runs onPostExecute.
     */
    private boolean pollingStopped;
    /**
     * Scratch values shared by every animation listener; each frame writes them and reads them
     * back in the same callback on the UI thread.
     */
    float v;
    double lat, lng;
    /**
     * addMarkers is true until getLocationss1 first completes its drawing loop.
     */
    private boolean addMarkers = true;
    /**
     * Plays the same first-pass role for getLocationss that addMarkers plays for getLocationss1.
     */
    private boolean track1 = true;

    /**
     * Inflates the map layout, sets FLAG_TURN_SCREEN_ON so the window turns the screen on when
     * shown, prepares location objects, then builds the UI. setupActionBar needs actionBar from
     * the try block, and setupUi needs the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.live_tracking_fragment, container, false);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }

        // canGetLocation is called for its effect on the tracker; its boolean result is not kept.
        gpsTracker = new GPSTracker(getActivity());
        gpsTracker.canGetLocation();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        // Requests updates every 1000 ms, never faster than 500 ms, at high accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mGoogleApiClient.connect();
        // The action bar is configured before setupUi starts any network request.
        setupActionBar();
        setupUi();
        return view;
    }


    /**
     * Device location changes do nothing here; vehicle positions come only from the web service
     * responses.
     */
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

    /**
     * Stops the polling chain: the next scheduled runnable sees the flag and does not start
     * another Vts_Status_API.
     */
    @Override
    public void onDestroy() {
        pollingStopped = true;
        super.onDestroy();
    }


    /**
     * Reconnects the client each time the fragment starts; onStop only calls the superclass and
     * does not disconnect it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads marker_title before starting any request, because getParams and
     * Vts_Status_API.onPreExecute both send it.
     */
    public void setupUi() {
        loadingBar = new LoadingBar(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            marker_title = bundle.getString("marker_title");
        }

        // When the connectivity check fails, only an alert is shown and no request or poll is
        // started.
        boolean value = NetworkAvailablity.chkStatus(getActivity());
        if (value == true) {
            // The single Volley request and the first poll run at the same time; whichever
            // response is handled last sets the shared list and map center.
            getVTSApi();
            new Vts_Status_API().execute();
        } else {
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
            pDialog.setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }

    }

    /**
     * Fetches the vehicle positions from the VTS API
     **/
    private void getVTSApi() {
        // The loading bar is dismissed on success, on a Volley error, or by the first successful
        // poll in Vts_Status_API.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-tracking.example/index.php/api/vts",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the raw body bytes with the platform default charset before
                        // parsing it as JSON.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            // The list is reset before the message check, so a non-success reply
                            // clears the data even though nothing is redrawn.
                            VTSModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                loadingBar.dismiss();
                                String result = jsonObject.optString("result");
                                JSONObject jsonObjectResult = new JSONObject(result);
                                String latitude = jsonObjectResult.optString("latitude");
                                String longitude = jsonObjectResult.optString("longitude");

                                // A missing or non-numeric coordinate makes parseDouble throw; the
                                // catch below then skips the rest of the handling, including the
                                // draw.
                                latitude1 = Double.parseDouble(latitude);
                                longitude1 = Double.parseDouble(longitude);

                                // optJSONArray returns null when the key is absent, and the length
                                // call then throws into the catch below.
                                JSONArray positionArray = jsonObjectResult.optJSONArray("position");
                                if (positionArray.length() != 0) {
                                    for (int i = 0; i < positionArray.length(); i++) {
                                        JSONObject c = positionArray.optJSONObject(i);
                                        // getString throws when any key is missing, so one
                                        // incomplete vehicle entry aborts the whole loop and
                                        // nothing is drawn for this response.
                                        String vehicle_id = c.getString("vehicle_id");
                                        String vehicle_no = c.getString("vehicle_no");
                                        String icon = c.getString("icon");
                                        String lat = c.getString("lat");
                                        String lng = c.getString("lng");
                                        String polution_expiry = c.getString("polution_expiry");
                                        String fitness_expiry = c.getString("fitness_expiry");
                                        String road_tax_expiry = c.getString("road_tax_expiry");
                                        String permit_expiry = c.getString("permit_expiry");
                                        String speed = c.getString("speed");
                                        String idle_time = c.getString("idle_time");
                                        String last_update = c.getString("last_update");
                                        String insurance_expiry = c.getString("insurance_expiry");
                                        String odometer = c.getString("odometer");

                                        String trip_status = c.getString("trip_status");
                                        String max_speed = c.getString("max_speed");
                                        String total_run = c.getString("total_run");
                                        String site_name = c.getString("site_name");
                                        String map_location = c.getString("map_location");
                                        String last_lat = c.getString("last_lat");
                                        String last_lng = c.getString("last_lng");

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
                                        VTSModelDataArrayList.add(vtsModelData);

                                    }

                                    // Removes every marker from the map before getLocationss1
                                    // draws; the vehicleMarkers map itself is not emptied here.
                                    mGoogleMap.clear();
                                    getLocationss1();
                                    loadingBar.dismiss();


                                } else {
                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                                    loadingBar.dismiss();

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
                        loadingBar.dismiss();

                    }
                }) {

            // Form fields for the request: only moving vehicles are asked for, and subdomain is
            // read from stored preferences with an empty default.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("group_id", "");
                params.put("vehicle_no", marker_title);
                params.put("all", "");
                params.put("moving", "true");
                params.put("idle", "false");
                params.put("no_signal", "false");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params", "" + params);
                return params;
            }
        };
        // Queued on the shared singleton queue; Volley delivers the listeners above on the main
        // thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }


    /**
     * get Locations
     **/
    public void getLocationss1() {

        // The callback only assigns the field; the drawing below does not wait for it. If
        // mGoogleMap is still null, the first map call throws, the empty catch skips the whole
        // draw, and addMarkers stays true so the next call tries again.
        try {
            SupportMapFragment supportMapFragment = ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.googleMap));
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Map and animator calls must run on the UI thread; when already called on it,
        // runOnUiThread runs the block immediately.
        getActivity().runOnUiThread(() -> {
            // Drawing needs either fine or coarse location permission. If both are denied, the map
            // is left untouched and addMarkers stays true.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Camera center comes from the response's result object, not from any vehicle.
            currentLocation = new LatLng(latitude1,
                    longitude1);

            try {
                // Map settings are applied again on every draw.
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mGoogleMap.setMyLocationEnabled(false);

                mGoogleMap.setTrafficEnabled(false);
                mGoogleMap.setIndoorEnabled(false);
                mGoogleMap.setBuildingsEnabled(false);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);


                // Each moveCamera replaces the previous target and zoom, so after these steps the
                // camera sits on currentLocation at zoom 12; on the first pass the loop below then
                // moves it to each vehicle added.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
                mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition
                        (new CameraPosition.Builder().target(mGoogleMap.getCameraPosition().target)
                                .zoom(16).tilt(45).build()));

                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12));
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(currentLocation, 12);
                mGoogleMap.moveCamera(center);


                // Walks every vehicle in the latest response in list order.
                for (int i = 0; i < VTSModelDataArrayList.size(); i++) {

                    String last_lat = VTSModelDataArrayList.get(i).getLast_lat();

                    // Vehicles whose last_lat is empty or exactly the string "0" are skipped
                    // entirely; a value such as "0.0" passes this check.
                    if (!last_lat.equals("") && !last_lat.equals("0")) {

                        // A non-numeric lat or lng throws here; the catch at the end then drops
                        // the remaining vehicles and the addMarkers reset.
                        double cur_db_lat = Double.parseDouble(VTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(VTSModelDataArrayList.get(i).getLng());

                        String title = VTSModelDataArrayList.get(i).getVehicleNo();

                        double pre_db_lat = Double.parseDouble(VTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(VTSModelDataArrayList.get(i).getLast_lng());
                        String icon = VTSModelDataArrayList.get(i).getIcon();

                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);
                        // addMarkers is true only until the first pass reaches the reset
                        // after the loop. So markers are added once, and later calls animate the
                        // marker stored for each vehicle.
                        if (addMarkers) {
                            // The marker starts at the current position; animators below move it
                            // back along the path from the previous point.
                            myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                    .title(title));
                            vehicleMarkers.put(title, myMarker);
                            // On the first pass the camera ends on the last vehicle that got a
                            // marker, at zoom 12.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom
                                    (new LatLng(cur_db_lat, cur_db_lng), 12));
                        }
                        // Each animator moves the marker stored for its own vehicle.
                        final Marker vehicleMarker = vehicleMarkers.get(title);
                        // Example: previous (10.0, 20.0), current (10.1, 20.1) gives equal
                        // differences of 0.1, so getBearing returns atan(1) = 45 degrees.
                        final float vehicleBearing = getBearing(driverPreviousLocation, driverCurrentLocation);
                        // Animation is skipped when the vehicle has no marker or either current
                        // coordinate is exactly 0.0 or -1.0. The comparison is on doubles, so values
                        // like 0.0001 still animate.
                        if (vehicleMarker != null && cur_db_lat != -1.0 && cur_db_lat != 0.0 && cur_db_lng != -1.0 && cur_db_lng != 0.0) {
                            // Runs from 0 to 1 over 3000 ms with a linear rate, so the marker
                            // moves at constant speed from the previous point to the current one.
                            final ValueAnimator markerAnimator = ValueAnimator.ofFloat(0, 1);
                            markerAnimator.setDuration(3000);
                            markerAnimator.setInterpolator(new LinearInterpolator());
                            markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    v = animation.getAnimatedFraction();
                                    // Linear blend of the two points; example: lat 10.0 to 10.1 at
                                    // fraction 0.5 gives 10.05. Longitude and latitude are blended
                                    // the same way.
                                    lng = v * cur_db_lng + (1 - v) * pre_db_lng;
                                    lat = v * cur_db_lat + (1 - v) * pre_db_lat;
                                    LatLng newPos = new LatLng(lat, lng);
                                    vehicleMarker.setPosition(newPos);
                                    // Centering the anchor makes the rotation turn the icon around
                                    // its middle rather than its bottom edge.
                                    vehicleMarker.setAnchor(0.5f, 0.5f);
                                    vehicleMarker.setRotation(vehicleBearing);
                                }
                            });
                            markerAnimator.start();
                        }
                    }

                }

                // Only reached when the loop finishes without an exception; from then on no new
                // markers are added, even for vehicles that first appear later.
                addMarkers = false;


            } catch (Exception e) {
            }


        });

    }

    /**
     * Locations
     **/
    public void getLocationss() {
        // Draws like getLocationss1 but without the map lookup or permission check, and it follows
        // the marker with the camera. The try only catches exceptions raised while the block runs
        // synchronously, which happens when called on the UI thread.
        try {

            getActivity().runOnUiThread(() -> {
                for (int i = 0; i < VTSModelDataArrayList.size(); i++) {

                    String last_lat = VTSModelDataArrayList.get(i).getLast_lat();
                    if (!last_lat.equals("") && !last_lat.equals("0")) {


                        // Same parse rules as getLocationss1; a non-numeric value throws out of
                        // the loop and track1 is not reset.
                        double cur_db_lat = Double.parseDouble(VTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(VTSModelDataArrayList.get(i).getLng());

                        String title = VTSModelDataArrayList.get(i).getVehicleNo();

                        double pre_db_lat = Double.parseDouble(VTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(VTSModelDataArrayList.get(i).getLast_lng());
                        String icon = VTSModelDataArrayList.get(i).getIcon();
                        Log.e("cur_db_lat", "" + cur_db_lat + " pre_db_lat " + pre_db_lat);

                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);

                        // Like addMarkers, track1 limits marker creation to the first pass
                        // of this method. Later passes animate only the marker stored in myMarker.
                        if (track1) {
                            myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(cur_db_lat, cur_db_lng)).
                                    icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g)).title(title));
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cur_db_lat, cur_db_lng), 12));
                        }
                        // Same exact 0.0 and -1.0 skip as getLocationss1, but there is no null
                        // check on myMarker.
                        if (cur_db_lat != -1.0 && cur_db_lat != 0.0 && cur_db_lng != -1.0 && cur_db_lng != 0.0) {
                            final ValueAnimator markerAnimator = ValueAnimator.ofFloat(0, 1);
                            markerAnimator.setDuration(3000);
                            markerAnimator.setInterpolator(new LinearInterpolator());
                            markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    v = animation.getAnimatedFraction();
                                    lng = v * cur_db_lng + (1 - v) * pre_db_lng;
                                    lat = v * cur_db_lat + (1 - v) * pre_db_lat;
                                    LatLng newPos = new LatLng(lat, lng);
                                    // The marker is placed on driverCurrentLocation on every
                                    // frame, while the camera below follows the interpolated
                                    // newPos.
                                    myMarker.setPosition(driverCurrentLocation);
                                    myMarker.setAnchor(0.5f, 0.5f);
                                    myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));
                                    // A new camera animation toward newPos at zoom 15.5 starts on
                                    // every frame.
                                    mGoogleMap.animateCamera(CameraUpdateFactory
                                            .newCameraPosition
                                                    (new CameraPosition.Builder()
                                                            .target(newPos)
                                                            .zoom(15.5f)
                                                            .build()));

                                }
                            });
                            markerAnimator.start();
                        }

                        driverLatLng = new LatLng(cur_db_lat, cur_db_lng);
                        // The map keeps only one camera move listener, so each iteration replaces
                        // it. At zoom 15 or more the map shows hybrid imagery, else normal; at
                        // 15.5 it switches to hybrid.
                        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                            @Override
                            public void onCameraMove() {
                                if (mGoogleMap.getCameraPosition().zoom >= 15) {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                } else {
                                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                }
                            }
                        });
                    }


                }
                // Reset after the loop so later calls only animate myMarker.
                track1 = false;


            });
        } catch (Exception e) {

        }
    }


    /**
     * Polls the same endpoint with the same filters. Each instance executes once, so onPostExecute
     * schedules a fresh instance for the next poll.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {

        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built in onPreExecute on the main thread; any exception while reading marker_title
            // or preferences is swallowed and leaves a partial list.
            params = new ArrayList<NameValuePair>();
            try {
                params.add(new BasicNameValuePair("group_id", ""));
                params.add(new BasicNameValuePair("vehicle_no", marker_title));
                params.add(new BasicNameValuePair("all", ""));
                params.add(new BasicNameValuePair("moving", "true"));
                params.add(new BasicNameValuePair("idle", "false"));
                params.add(new BasicNameValuePair("no_signal", "false"));
                params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));
            } catch (Exception e) {
            }
            Log.e("Param9997777777", "" + params + "-----");
        }

        @Override
        protected String doInBackground(Void... params1) {
            WebServiceHandler sh = new WebServiceHandler();
            // Runs on the background thread; the returned body string is passed to onPostExecute
            // on the main thread.
            String jsonStr = sh.makeServiceCall("https://www.fleet-tracking.example/index.php/api/vts",
                    2, params);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Poll again shortly after each response
            try {
                Handler handler = new Handler(Looper.getMainLooper());
                // The next poll is scheduled before the result is parsed, so a null, malformed or
                // non-success response still keeps the chain going. Each response starts another
                // request about 200 ms later, until the fragment is destroyed.
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                // Requests a garbage collection before each new poll.
                                System.gc();
                                if (!pollingStopped) {
                                    new Vts_Status_API().execute();
                                }
                            }
                        }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null or non-JSON result throws here and is caught below; the next poll has
                // already been scheduled.
                JSONObject jsonObject = new JSONObject(result);
                Log.e("ram", "" + jsonObject);
                String message = jsonObject.optString("message");
                VTSModelDataArrayList = new ArrayList<>();
                if (message.equals("success")) {
                    // The first successful poll also hides the loading bar shown by getVTSApi.
                    loadingBar.dismiss();
                    String result1 = jsonObject.optString("result");
                    JSONObject jsonObjectResult = new JSONObject(result1);
                    String latitude = jsonObjectResult.optString("latitude");
                    String longitude = jsonObjectResult.optString("longitude");

                    latitude1 = Double.parseDouble(latitude);
                    longitude1 = Double.parseDouble(longitude);


                    JSONArray positionArray = jsonObjectResult.optJSONArray("position");
                    // A non-empty position array redraws through getLocationss1; an empty one
                    // clears the map instead.
                    if (positionArray.length() != 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject c = positionArray.optJSONObject(i);
                            String vehicle_id = c.getString("vehicle_id");
                            String vehicle_no = c.getString("vehicle_no");
                            String icon = c.getString("icon");
                            Log.e("icon", icon);
                            String lat = c.getString("lat");
                            String lng = c.getString("lng");

                            String polution_expiry = c.getString("polution_expiry");
                            String fitness_expiry = c.getString("fitness_expiry");
                            String road_tax_expiry = c.getString("road_tax_expiry");
                            String permit_expiry = c.getString("permit_expiry");
                            String speed = c.getString("speed");
                            String idle_time = c.getString("idle_time");
                            String last_update = c.getString("last_update");
                            String insurance_expiry = c.getString("insurance_expiry");
                            String odometer = c.getString("odometer");

                            String trip_status = c.getString("trip_status");
                            String max_speed = c.getString("max_speed");
                            String total_run = c.getString("total_run");
                            String site_name = c.getString("site_name");
                            String map_location = c.getString("map_location");
                            String last_lat = c.getString("last_lat");
                            String last_lng = c.getString("last_lng");
                            Log.e("SamBoss", "" + last_lat);
                            Log.e("odometer", "" + odometer);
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
                            VTSModelDataArrayList.add(vtsModelData);


                        }
                        getLocationss1();
                        Log.e("vTSModelDataArrayList", "" + VTSModelDataArrayList.size());


                    } else {
                        // Removes every marker and shape from the map, while vehicleMarkers keeps
                        // its entries.
                        mGoogleMap.clear();

                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Adds a truck marker at the coordinates held by customMarker, with an empty snippet, and
     * records the pair so findMarker and animateMarker can reach it later.
     */
    public void addMarker(CustomMarker customMarker, String title) {

        LatLng location = new LatLng(customMarker.getCustomMarkerLatitude(),
                customMarker.getCustomMarkerLongitude());

        MarkerOptions markerOptions = new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                .title(title)
                .snippet("");
        Marker marker = mGoogleMap.addMarker(markerOptions);
        addMarkerToHashMap(customMarker, marker);
    }

    /**
     * Creates the map on first use; findMarker does not call this, so it needs addMarkerToHashMap
     * to have run first.
     */
    public void setUpMarkersHashMap() {
        if (markersHashMap == null) {
            markersHashMap = new HashMap<>();
        }
    }


    /**
     * Puts the pair in markersHashMap; a key that is equal to an existing one replaces its marker.
     */
    public void addMarkerToHashMap(CustomMarker customMarker, Marker marker) {
        setUpMarkersHashMap();
        markersHashMap.put(customMarker, marker);
    }

    /**
     * Scans the entries in order and compares ids with equals, so a different CustomMarker object
     * with the same id still finds the marker. Returns the first match, or null when none match.
     * The iterator is kept in the iter field.
     */
    public Marker findMarker(CustomMarker customMarker) {
        iter = markersHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<CustomMarker, Marker> mEntry = iter.next();
            CustomMarker key = mEntry.getKey();
            if (customMarker.getCustomMarkerId().equals(key.getCustomMarkerId())) {
                return mEntry.getValue();
            }
        }
        return null;
    }

    /**
     * Planar bearing in degrees clockwise from north, from raw degree differences with no scaling
     * of longitude by latitude. Each branch covers one quadrant; example: source (10.1, 20.0),
     * destination (10.0, 20.1) takes the second branch, 90 - 45 + 90 = 135.
     */
    private float bearingBetweenLocations(LatLng sourcePosition, LatLng destPosition) {
        double lat1 = Math.abs(sourcePosition.latitude - destPosition.latitude);
        double lon1 = Math.abs(sourcePosition.longitude - destPosition.longitude);

        if (sourcePosition.latitude < destPosition.latitude && sourcePosition.longitude < destPosition.longitude) {
            return (float) Math.toDegrees(Math.atan(lon1 / lat1));
        } else if (sourcePosition.latitude >= destPosition.latitude && sourcePosition.longitude < destPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lon1 / lat1))) + 90);
        } else if (sourcePosition.latitude >= destPosition.latitude && sourcePosition.longitude >= destPosition.longitude) {
            return (float) (Math.toDegrees(Math.atan(lon1 / lat1)) + 180);
        } else if (sourcePosition.latitude < destPosition.latitude && sourcePosition.longitude >= destPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lon1 / lat1))) + 270);
        }
        // The four branches cover every ordered pair of non-NaN coordinates, so -1 is returned
        // only when a coordinate is NaN.
        return -1;
    }

    /**
     * Same formula as bearingBetweenLocations and used by both draw loops. Due east, (10, 20) to
     * (10, 20.1): lon1/lat1 is infinite, atan gives 90, so the second branch returns 90. Due
     * north, (10, 20) to (10.1, 20), returns 360. Identical points give 0/0, which is NaN, and the
     * third branch returns NaN.
     */
    final float getBearing(LatLng sourcePosition, LatLng destPosition) {
        double lat1 = Math.abs(sourcePosition.latitude - destPosition.latitude);
        double lon1 = Math.abs(sourcePosition.longitude - destPosition.longitude);

        if (sourcePosition.latitude < destPosition.latitude && sourcePosition.longitude < destPosition.longitude) {
            return (float) Math.toDegrees(Math.atan(lon1 / lat1));
        } else if (sourcePosition.latitude >= destPosition.latitude && sourcePosition.longitude < destPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lon1 / lat1))) + 90);
        } else if (sourcePosition.latitude >= destPosition.latitude && sourcePosition.longitude >= destPosition.longitude) {
            return (float) (Math.toDegrees(Math.atan(lon1 / lat1)) + 180);
        } else if (sourcePosition.latitude < destPosition.latitude && sourcePosition.longitude >= destPosition.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lon1 / lat1))) + 270);
        }
        return -1;
    }


    /**
     * Finds the marker by id, stores the destination and bearing on customMarker, then animates
     * the marker to those stored values. Nothing happens when no marker matches, and
     * markersHashMap must already exist.
     */
    public void animateMarker(final CustomMarker customMarker, LatLng destinationPosition, float bearing) {

        Marker currentMarker = findMarker(customMarker);
        if (currentMarker != null) {
            LatLngInterpolator latLngInterpolator = new LatLngInterpolator.Linear();
            latLngInterpolator.interpolate(bearing,
                    new LatLng(customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()),
                    destinationPosition);
            // Updating the coordinates does not break later lookups, because findMarker matches on
            // id only.
            customMarker.setCustomMarkerLatitude(destinationPosition.latitude);
            customMarker.setCustomMarkerLongitude(destinationPosition.longitude);
            customMarker.setBearing(bearing);

            // The variant is chosen by SDK level; the Honeycomb variant takes no bearing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                MarkerAnimation.animateMarkerToICS(findMarker(customMarker), new LatLng(
                        customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()),
                        latLngInterpolator, bearing);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                MarkerAnimation.animateMarkerToHC(findMarker(customMarker), new LatLng(
                        customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()),
                        latLngInterpolator);
            } else {
                MarkerAnimation.animateMarkerToGB(findMarker(customMarker), new LatLng(
                        customMarker.getCustomMarkerLatitude(), customMarker.getCustomMarkerLongitude()),
                        latLngInterpolator, bearing);
            }

        }
    }

    /*Toolbar*/
    private void setupActionBar() {
        // Replaces the bar's title with a custom view that fills the bar.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clearing DISPLAY_SHOW_TITLE here overrides the setDisplayShowTitleEnabled(true) call
        // just before, so only the custom view's text shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the MATCH_PARENT params passed to setCustomView set its
        // size.
        View v = inflater.inflate(R.layout.title_view_bar, null);
        TextView title = v.findViewById(R.id.titleTV);
        title.setText(" LIVE TRACKING");
        actionBar.setCustomView(v, params);

    }

    /**
     * Replaces mGoogleMap only when it already holds a map. getLocationss1 registers its own
     * anonymous callback rather than this fragment.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (mGoogleMap != null) {
            mGoogleMap = googleMap;
        }
    }

}
