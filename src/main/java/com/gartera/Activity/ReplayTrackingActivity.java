/*
 * Shows vehicles on a Google map, each with a line from its previous to its current position and a
 * short camera pan between the two. onCreate reads a vehicle number, a status label and filter
 * values from the launching Intent. When a network check passes, getVTSApi posts these values,
 * plus a subdomain from preferences, to the tracking endpoint through the shared Volley queue. A
 * successful response is parsed into a fresh list of VTSModelData and a map center, and only then
 * does getLocationss1 ask the map fragment for its map and draw markers, polylines and animations
 * from that list. The list, the center, the last marker and the last positions are fields shared
 * by the response handler, the map callback and the animator listeners, so the map must not be
 * drawn before the response has filled them.
 */
package com.gartera.Activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.gartera.ModelData.VTSModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.constants.ProgressBarHandler1;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the map, location and Play services connection callbacks, but the connection and
 * location callbacks are empty; the map that gets drawn comes from the anonymous callback in
 * getLocationss1.
 */
public class ReplayTrackingActivity extends AppCompatActivity implements OnMapReadyCallback,
        LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private GoogleMap mGoogleMap;
    private LatLng currentLocation;
    /**
     * The marker added most recently by the drawing loop. Animator listeners read this field when
     * each frame runs, not the marker from their own pass.
     */
    private Marker myMarker;
    /**
     * Values taken from the launching Intent. marker_title is sent as vehicle_no, status1 picks
     * one marker icon for every vehicle, and moving, idle and no_signal are sent as request
     * parameters exactly as they came.
     */
    private String marker_title, status1, moving, idle, no_signal;
    /**
     * Vehicles from the latest response. A new list replaces it on every response, and the map
     * callback reads it.
     */
    private ArrayList<VTSModelData> vTSModelDataArrayList;
    private boolean addMarkers = true, track1 = true;
    private LoadingBar loadingBar;
    private ProgressBarHandler1 progressBarHandler1;
    /**
     * Current and previous positions of the vehicle handled last in the drawing loop; the
     * animators use them for the marker's position and bearing.
     */
    private LatLng driverCurrentLocation;
    private LatLng driverPreviousLocation;

    /**
     * The animation fraction and the interpolated position, overwritten on every animator frame.
     */
    private float v;
    private double lat, lng;
    /**
     * Map center parsed from the response's result object; getLocationss1 turns it into
     * currentLocation.
     */
    private double latitude1;
    private double longitude1;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_tracking);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar arrow routes to onBackPressed, so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setupUi();
        setupActionBar();
    }

    public void setupUi() {

        loadingBar = new LoadingBar(this);
        progressBarHandler1 = new ProgressBarHandler1(this);

        // Extras missing from the Intent leave the matching fields null.
        Intent intent_data = getIntent();
        if (intent_data != null) {
            marker_title = intent_data.getStringExtra("marker_title");
            status1 = intent_data.getStringExtra("status1");
            moving = intent_data.getStringExtra("moving");
            idle = intent_data.getStringExtra("idle");
            no_signal = intent_data.getStringExtra("no_signal");
        }


        // When this check fails, only an alert is shown: no request is sent and no map is drawn.
        boolean net_status = NetworkAvailablity.chkStatus(ReplayTrackingActivity.this);

        if (net_status == true) {


            getVTSApi();
        } else {

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ReplayTrackingActivity.this);
            sweetAlertDialog.setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();

        }

    }

    private void getVTSApi() {

        // Hidden again by the empty-list branch, the non-success branch, the error listener, or
        // when an animation starts in getLocationss1.
        progressBarHandler1.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://vts-server.example/index.php/api/vts",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset.
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String errors = jsonObject.optString("error");


                            // A new list is made for every response, so the earlier list is
                            // dropped even when this response carries no vehicles.
                            vTSModelDataArrayList = new ArrayList<>();
                            // Only a message of exactly "success" continues; any other value just
                            // hides the progress bar.
                            if (message.equals("success")) {

                                // result is read as a string and parsed again, so it may arrive
                                // either as a nested object or as a JSON string that holds one.
                                String result = jsonObject.optString("result");
                                JSONObject jsonObject1 = new JSONObject(result);
                                String lat = jsonObject1.optString("latitude");
                                String lng = jsonObject1.optString("longitude");

                                // parseDouble throws on an empty or non-numeric value. The outer
                                // catch below only prints the trace.
                                latitude1 = Double.parseDouble(lat);
                                longitude1 = Double.parseDouble(lng);

                                Log.e("ReplayTag789789", latitude1 + "," + longitude1 + "");
                                JSONArray jsonArray = jsonObject1.optJSONArray("position");


                                // An empty position array shows "No data available" and draws
                                // nothing.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject_second = jsonArray.optJSONObject(i);
                                        // getString throws JSONException when a key is missing, so
                                        // a single incomplete record ends parsing through the
                                        // outer catch.
                                        String vehicle_id = jsonObject_second.getString("vehicle_id");
                                        String vehicle_no = jsonObject_second.getString("vehicle_no");
                                        String icon = jsonObject_second.getString("icon");
                                        String lat_posi = jsonObject_second.getString("lat");
                                        String lng_posi = jsonObject_second.getString("lng");
                                        String polution_expiry = jsonObject_second.getString("polution_expiry");
                                        String fitness_expiry = jsonObject_second.getString("fitness_expiry");
                                        String road_tax_expiry = jsonObject_second.getString("road_tax_expiry");
                                        String permit_expiry = jsonObject_second.getString("permit_expiry");
                                        String speed = jsonObject_second.getString("speed");
                                        String idle_time = jsonObject_second.getString("idle_time");
                                        String last_update = jsonObject_second.getString("last_update");
                                        String insurance_expiry = jsonObject_second.getString("insurance_expiry");
                                        String odometer = jsonObject_second.getString("odometer");
                                        // These keys have their own try. A failure here returns
                                        // from onResponse at once, so vehicles added before it
                                        // stay in the list but getLocationss1 is never called.
                                        try {
                                            String trip_status = jsonObject_second.getString("trip_status");
                                            String max_speed = jsonObject_second.getString("max_speed");
                                            String total_run = jsonObject_second.getString("total_run");
                                            String site_name = jsonObject_second.getString("site_name");
                                            String map_location = jsonObject_second.getString("map_location");
                                            String last_lat = jsonObject_second.getString("last_lat");
                                            String last_lng = jsonObject_second.getString("last_lng");


                                            VTSModelData vtsModelData = new VTSModelData();

                                            vtsModelData.setVehicleNo(vehicle_no);
                                            vtsModelData.setVehicle_id(vehicle_id);

                                            vtsModelData.setIcon(icon);
                                            vtsModelData.setLat(lat_posi);
                                            vtsModelData.setLng(lng_posi);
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
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            return;
                                        }



                                    }

                                    // The map is built only after the whole array has been read,
                                    // so the map callback sees the complete list.
                                    getLocationss1();
                                } else {
                                    Toast.makeText(ReplayTrackingActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                                    progressBarHandler1.hide();


                                }
                            } else {
                                progressBarHandler1.hide();

                            }

                        } catch (Exception e) {
                            // Parse failures are only printed; the progress bar is not hidden
                            // here.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors hide the progress bar shown above and show a
                    // message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBarHandler1.hide();
                        Toast.makeText(ReplayTrackingActivity.this, "Unable to load data", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // group_id and all are always sent empty; the other values come from the Intent
                // extras read in setupUi.
                params.put("group_id", "");
                params.put("vehicle_no", marker_title);
                params.put("all", "");
                params.put("moving", moving);
                params.put("idle", idle);

                params.put("no_signal", no_signal);
                // Subdomain from stored preferences, or empty when none was saved.
                params.put("subdomain", PreferenceConnector.readString(ReplayTrackingActivity.this, "subdomain", ""));

                Log.e("params5555444", params + "");
                return params;
            }
        };

        // Enqueuing returns at once; the listeners above run when the response or error arrives.
        VolleySingleton.getInstance(ReplayTrackingActivity.this).addToRequestQueue(volleyMultipartRequest);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Centers the map on latitude1/longitude1 and draws the parsed vehicles; it must run after
     * getVTSApi has filled the list. An exception while finding or casting the fragment is caught
     * and ignored, and then no map is drawn.
     */
    public void getLocationss1() {
        try {
            currentLocation = new LatLng(latitude1, longitude1);

            // The map arrives asynchronously, so everything below runs inside onMapReady after
            // this method has returned.
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
            fm.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    mGoogleMap = googleMap;

                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mGoogleMap.setTrafficEnabled(false);
                    mGoogleMap.setIndoorEnabled(false);
                    mGoogleMap.setBuildingsEnabled(false);
                    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                    // The camera moves below run in order without animation. The last two leave it
                    // on currentLocation at zoom 12, which replaces the zoom 16 set just before.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));

                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(mGoogleMap.getCameraPosition().target)
                            .zoom(16f)
                            .tilt(45)
                            .build()));

                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12));

                    CameraUpdate center =
                            CameraUpdateFactory.newLatLngZoom(currentLocation, 12);

                    mGoogleMap.moveCamera(center);



                    // Each vehicle is handled in list order. Later passes overwrite
                    // driverCurrentLocation, driverPreviousLocation and myMarker.
                    for(int i = 0 ; i<vTSModelDataArrayList.size();i++){

                        String last_lat = vTSModelDataArrayList.get(i).getLast_lat();

                        // A vehicle whose last_lat is empty or "0" gets no marker, line or
                        // animation. Only last_lat is tested, so last_lng, lat and lng must still
                        // parse as numbers.
                        if (!last_lat.equals("")){
                            if (!last_lat.equals("0")){
                                double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                                double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                                String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();
                                double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                                double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());


                                driverCurrentLocation = new LatLng(cur_db_lat,cur_db_lng);
                                driverPreviousLocation = new LatLng(pre_db_lat,pre_db_lng);
                                // status1 comes from the Intent and is the same for every vehicle.
                                // Any value other than these three labels adds no marker and
                                // leaves myMarker as it was.
                                if (status1.equals("MOVING")) {
                                    myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(cur_db_lat,cur_db_lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                            .title(vehicle_no));



                                } else if (status1.equals("IDLE")) {
                                    myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(cur_db_lat,cur_db_lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye))
                                            .title(vehicle_no));

                                } else if (status1.equals("NO SIGNAL")) {

                                    myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(cur_db_lat,cur_db_lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r))
                                            .title(vehicle_no));
                                }


                                // The red line from the previous to the current position is drawn
                                // whatever the status.
                                mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(pre_db_lat,pre_db_lng), new LatLng( cur_db_lat,cur_db_lng)).width(5).color(Color.RED));



                                // Animation runs only when neither current coordinate is 0 or -1;
                                // the previous position is not checked.
                                if (cur_db_lat != -1 && cur_db_lat !=0 && cur_db_lng != -1 && cur_db_lng != 0){
                                    // Fraction goes from 0 to 1 linearly over 3000 ms.
                                    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(3000);
                                    valueAnimator.setInterpolator(new LinearInterpolator());
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            v = animation.getAnimatedFraction();
                                            // Linear blend of previous and current. For example,
                                            // pre_db_lng 77.0, cur_db_lng 77.2 and v 0.5 give
                                            // 0.5*77.2 + 0.5*77.0 = 77.1; v 0 gives the previous
                                            // point and v 1 the current one.
                                            lng = v * cur_db_lng+ (1 - v)* pre_db_lng;

                                            lat = v * cur_db_lat+ (1 - v)* pre_db_lat;

                                            LatLng newPos = new LatLng(lat, lng);

                                            // The marker is set straight to driverCurrentLocation
                                            // on every frame; only the camera follows the
                                            // interpolated newPos. Both fields are read when the
                                            // frame runs, after the loop has finished, so with
                                            // several vehicles they hold the values from the last
                                            // pass.
                                            myMarker.setPosition(driverCurrentLocation);
                                            myMarker.setAnchor(0.5f, 0.5f);
                                            // The marker points along the heading from the
                                            // previous to the current position.
                                            myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));

                                            // Pans the camera one step on each frame, so over the
                                            // 3000 ms it slides from the previous to the current
                                            // point at zoom 15.5.
                                            mGoogleMap.animateCamera(CameraUpdateFactory
                                                    .newCameraPosition
                                                            (new CameraPosition.Builder()
                                                                    .target(newPos)
                                                                    .zoom(15.5f)
                                                                    .build()));
                                        }
                                    });
                                    valueAnimator.start();
                                    // Runs once per animation started. If no vehicle passes the
                                    // checks above, the progress bar stays shown.
                                    progressBarHandler1.hide();
                                }

                            }
                        }

                    }

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Heading in degrees clockwise from north, found by treating latitude and longitude as flat Y
     * and X. The angle is atan(|dLng|/|dLat|), and a quadrant offset is added. Example: (0,0) to
     * (1,1) gives 45; (1,0) to (0,1) gives 180-45 = 135; (1,1) to (0,0) gives 45+180 = 225; (0,1)
     * to (1,0) gives 360-45 = 315. A due-east move gives atan(infinity) = 90 and returns 90.
     * Identical points give 0/0, which is NaN.
     */
    private  float getBearing(LatLng oldPosition,LatLng newPos) {
        /// Latitude is Y and Longitude is X

        double deltaY = Math.abs(oldPosition.latitude - newPos.latitude);
        double deltaX = Math.abs(oldPosition.longitude- newPos.longitude);

        //bearing quadrant : 0 ---> 90

        if (oldPosition.latitude < newPos.latitude && oldPosition.longitude < newPos.longitude)
            return (float) Math.toDegrees(Math.atan(deltaX/deltaY));


        //bearing quadrant : 90 ---> 180

        if (oldPosition.latitude >= newPos.latitude && oldPosition.longitude < newPos.longitude)
            return (float) (90- Math.toDegrees(Math.atan(deltaX/deltaY))+90);


        //bearing quadrant : 180 ---> 270

        if (oldPosition.latitude >= newPos.latitude && oldPosition.longitude >= newPos.longitude)
            return (float) (Math.toDegrees(Math.atan(deltaX/deltaY))+180);


        //bearing quadrant : 270 ---> 360

        if (oldPosition.latitude < newPos.latitude && oldPosition.longitude >= newPos.longitude)
            return (float) (90- Math.toDegrees(Math.atan(deltaX/deltaY))+270);

        // The four conditions above cover every pair of ordered values, so this is reached only
        // when a coordinate is NaN and every comparison fails.
        return -1;
    }



    private void setupActionBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Status bar coloring needs API 21, hence the version check.
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            getWindow().getDecorView().setSystemUiVisibility(16);
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears the title flag that the line above set, so the title comes only from the custom
        // view added below.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its size comes from the layoutParams passed to
        // setCustomView.
        View customView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView textView = (TextView) customView.findViewById(R.id.titleTV);
        textView.setText("   REPLAY TRACKING");
        actionBar.setCustomView(customView, layoutParams);


    }

    @Override
    public void onBackPressed() {
        // Plain back behavior; the toolbar arrow also ends up here.
        super.onBackPressed();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The passed map is stored only when a map is already held; on a first call the field
        // stays as it was.
        if (mGoogleMap != null) {
            mGoogleMap = googleMap;
        }

        // Starts a new fetch, which replaces the vehicle list and, on success, draws onto the
        // fragment's map again.
        getVTSApi();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
