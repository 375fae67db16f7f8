/*
 * Shows a fleet's vehicles as markers on a Google map and keeps them current by polling a status
 * endpoint. onCreateView builds a location client and the action bar, then setUpUI finds the
 * views, loads the vehicle list with Volley for the search picker and starts a Vts_Status_API
 * task. That task posts the current filter fields (group_id, vehicle_no, moving, idle, no_signal,
 * subdomain) in the background and schedules its own repeat on pollHandler 4 seconds later. It
 * then parses the positions into vTSModelDataArrayList and calls getLocationss1, which adds or
 * moves markers kept in markerhash by vehicle number. The status radio buttons and the vehicle
 * picker change those filter fields, clear the map and markerhash, and start another task;
 * onDestroyView removes pending polls, and a marker click fills the detail card and sets
 * marker_title for the Live and Replay screens.
 */
package com.gartera.Fragment;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.gartera.Activity.LatLngEvaluator;
import com.gartera.Activity.LatLngInterpolator1;
import com.gartera.Activity.LiveTrackingActivity;
import com.gartera.Activity.MainActivity;
import com.gartera.Activity.PicassoMarker;
import com.gartera.Activity.ReplayTrackingActivity;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.MapUtils.CustomMarker;
import com.gartera.MapUtils.MarkerAnimation1;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class KtcVtsFragment extends Fragment implements OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Assigned inside the getMapAsync callback in getLocationss1 and null until that callback
     * runs, which is why the radio and picker listeners check it before calling clear().
     */
    private GoogleMap mGoogleMap;
    /**
     * Camera target for getLocationss1; both values are overwritten by the "latitude" and
     * "longitude" of every successful status response before the map is centred.
     */
    private double latitude1 = 21.8225683;
    private double longitude1 = 84.0070716;
    /**
     * Built in onCreateView and connected there and again in onStart.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private SearchView searchView;
    private boolean HaveConnectedWifi = false;
    private boolean HaveConnectedMobile = false;
    private ActionBar actionBar;
    private View view;
    private GPSTracker gpsTracker;
    private TextView SelectVehicleTv, liveTv, replayTv, statusTv, vehicleTv22, lastUpdateTimeTv, idleTimeTv, speedTv, maxSpeedTv, odometerTv1, odometerTv2,
            odometerTv3, odometerTv4, odometerTv5, odometerTv6, odometerTv7, siteNameTv, kmDrivenTv, mapLocationTv;
    private RecyclerView vehicleRecycler, vehicleListRecycler, vehicleStatusRecycler;
    private LinearLayout searchLayout, VehicleDetailLayout;
    private VehicleAdapter adapter;
    private ArrayList<String> vehicleArr;
    private FrameLayout frameLayout;
    private ArrayList<VTSModelData> vTSModelDataArrayList;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    /**
     * vehicle_no starts empty and is set by searchAdapterListener; it is copied into the
     * vehicle_no parameter of every status request, so a picked vehicle filters all later polls.
     */
    private String groupName, vehicle_no = "";
    /**
     * Text of the checked radio button, such as "( 4 )MOVING", as written by the count update at
     * the end of onPostExecute.
     */
    private String counter;
    private ImageView searchCancelImage, vehiclImageIv;
    private FragmentManager fm;
    private RadioGroup radioGroup;
    private RadioButton radioButton2, radioButton3, radioButton4;
    //Declare Custom Marker Object
    private CustomMarker customMarkerOne;
    //HashMap to Store Custom Marker(Cutomer Marker Object) As a Key and Location Mark As Value
    private HashMap<CustomMarker, Marker> markersHashMap;
    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    private Marker myMarker;
    private boolean addMarkers = true;
    String urlImage = "https://thumbs.dreamstime.com/z/hands-holding-blue-earth-cloud-sky-elements-imag-background-image-furnished-nasa-61052787.jpg";
    private LatLng driverCurrentLocation, driverPreviousLocation, currentLocation;
    LatLng driverLatLng;
    private Handler handler;
    /**
     * Bound to the main looper so the 4-second poll Runnables run on the UI thread; onDestroyView
     * removes everything queued here.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private float bearing, v, start_rotation;
    private double lat, lng;
    private boolean track = true, track1 = false;
    private CardView card2;
    private Marker currentLocationMarker, destinationLocationMarker;
    private Bitmap bitmap;
    private PicassoMarker marker;
    private LatLng mCenterLatLong;
    /**
     * status1 picks the marker icon for newly added markers in getLocationss1 and is forwarded to
     * the replay screen; marker_title holds the title of the last clicked marker and stays null
     * until a marker is clicked.
     */
    private String status1 = "MOVING", marker_title;
    /**
     * String flags sent as request parameters; the initial values and all three radio branches
     * leave exactly one of them "true".
     */
    private String moving = "true", idle = "false", no_signal = "false";
    /**
     * Sent as group_id in every status request; nothing in this class assigns another value.
     */
    private String group_id = "";
    private View outside_detector;
    private LoadingBar loadingBar;
    ArrayList<String> markerStore = new ArrayList<>();

    /**
     * The view is inflated before setUpUI because setUpUI looks up its children in it, and
     * actionBar is read here before setupActionBar uses it; an exception in this block is ignored
     * and the rest still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            view = inflater.inflate(R.layout.ktc_vts_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // FLAG_TURN_SCREEN_ON makes the window turn the screen on when it is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        } catch (Exception e) {

        }

        //get current location
        gpsTracker = new GPSTracker(getActivity());

        gpsTracker.canGetLocation();
        // Location Services client; this fragment receives its connection callbacks through the
        // interfaces it implements.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create().setInterval(1000) // 1 second, in milliseconds
                .setFastestInterval(500) // half a second, in milliseconds
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Connect the client.
        mGoogleApiClient.connect();

        setupActionBar();
        setUpUI();
        return view;

    }

    @Override
    public void onDestroyView() {
        // Removes all queued poll Runnables so no new Vts_Status_API is started for a destroyed
        // view; a task already running is stopped by the getView() check in onPostExecute.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // GoogleApiClient.connect() does nothing when the client is already connected or
        // connecting, so the second connect after onCreateView is harmless.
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
     * Finds the views, wires the click, radio and search listeners, then starts the two network
     * loads: the vehicle list for the picker and the first status poll, each guarded by a
     * connectivity check.
     */
    public void setUpUI() {

        // Created first because the radio listener and the first status poll both call
        // loadingBar.show().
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
        vehiclImageIv = (ImageView) view.findViewById(R.id.vehiclImageIv);
        searchCancelImage = (ImageView) view.findViewById(R.id.searchCancelImage);
        siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
        kmDrivenTv = (TextView) view.findViewById(R.id.kmDrivenTv);
        mapLocationTv = (TextView) view.findViewById(R.id.mapLocationTv);
        statusTv = (TextView) view.findViewById(R.id.statusTv);
        liveTv.setOnClickListener(this);
        replayTv.setOnClickListener(this);
        searchCancelImage.setOnClickListener(this);

        // Switching status resets the map state and starts a new status task with the matching
        // flag set to "true".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // RadioGroup reports -1 when the selection is cleared, and findViewById can return
                // null, so both are filtered out before reading the text.
                if (checkedRadioButton != null && checkedId > -1) {
                    counter = checkedRadioButton.getText().toString().trim();
                    Log.e("counter", counter);
                    track1 = true;
                    if (mGoogleMap != null) {
                        mGoogleMap.clear();
                    }
                    // The Live button is shown before the branches; IDLE and NO SIGNAL hide it
                    // again, so it stays visible only for MOVING.
                    liveTv.setVisibility(View.VISIBLE);
                    // Strip the "( n )" count prefix to get the status label
                    String a = counter.replaceAll("[()0123456789]", "").trim();

                    // Worked example: "( 12 )MOVING" loses "(", "1", "2" and ")" to become "
                    // MOVING", and trim() gives "MOVING"; "( 3 )NO SIGNAL" becomes "NO SIGNAL"
                    // with the inner space kept, so it matches the third branch.
                    if (a.equals("MOVING")) {
                        status1 = "MOVING";
                        track1 = true;
                        moving = "true";
                        idle = "false";
                        no_signal = "false";
                        addMarkers = true;
                        Picasso.get().load(R.drawable.truck_dumper_g).into(vehiclImageIv);
                        card2.setVisibility(View.GONE);
                        // The map was just cleared, so old Marker objects are off the map; a fresh
                        // map makes getLocationss1 add new markers instead of moving the removed
                        // ones.
                        markerhash = new HashMap<>();
                        // The loading bar is dismissed in onPostExecute or getLocationss1 once the
                        // response arrives.
                        loadingBar.show("Please wait");
                        new Vts_Status_API().execute();
                    } else if (a.equals("IDLE")) {
                        // Same reset as MOVING, with idle as the only true flag and the Live
                        // button hidden.
                        status1 = "IDLE";
                        track1 = true;
                        if (mGoogleMap != null) {
                            mGoogleMap.clear();
                        }
                        liveTv.setVisibility(View.GONE);
                        idle = "true";
                        moving = "false";
                        no_signal = "false";
                        Picasso.get().load(R.drawable.truck_dumper_ye).into(vehiclImageIv);
                        card2.setVisibility(View.GONE);
                        addMarkers = true;
                        markerhash = new HashMap<>();
                        loadingBar.show("Please wait");
                        new Vts_Status_API().execute();
                    } else if (a.equals("NO SIGNAL")) {
                        // Same reset again, with no_signal as the only true flag; status1 "NO
                        // SIGNAL" picks the matching icon in getLocationss1.
                        status1 = "NO SIGNAL";
                        track1 = true;
                        if (mGoogleMap != null) {
                            mGoogleMap.clear();
                        }
                        addMarkers = true;
                        liveTv.setVisibility(View.GONE);
                        no_signal = "true";
                        moving = "false";
                        idle = "false";
                        Picasso.get().load(R.drawable.truck_dumper_r).into(vehiclImageIv);
                        card2.setVisibility(View.GONE);
                        markerhash = new HashMap<>();
                        loadingBar.show("Please wait");
                        new Vts_Status_API().execute();
                    }
                }
            }
        });

        // Without a connection the vehicle list is not fetched and adapter stays null, and the
        // search filter below has nothing to work on.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            get_vehicle_listApi();
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
            dialog.setTitleText("Alert!");
            dialog.setContentText("Please check your internet connection");
            dialog.show();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    // adapter is created only when the vehicle list response arrives; typing
                    // before then throws, and the catch absorbs it.
                    adapter.getFilter().filter(s);
                } catch (Exception e) {

                }
                // Returning true tells the SearchView the text change was handled here.
                return true;
            }
        });
        // First poll; its onPostExecute schedules the next one, which starts the repeating
        // 4-second chain.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            loadingBar.show("Please wait");
            new Vts_Status_API().execute();
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity());
            dialog.setTitleText("Alert!");
            dialog.setContentText("Please check your internet connection");
            dialog.show();
        }

    }

    /**
     * Replaces the standard action bar title with the custom title_view_bar layout showing "VTS".
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // setDisplayOptions(0, DISPLAY_SHOW_TITLE) clears the title flag set on the previous line,
        // so only the custom view shows text.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflaters = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaters.inflate(R.layout.title_view_bar, null);
        TextView titleView = (TextView) view.findViewById(R.id.titleTV);
        titleView.setText("VTS");
        actionBar.setCustomView(view, layoutParams);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (mGoogleMap != null) {
            mGoogleMap = googleMap;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    /**
     * One handler for the four clickable views, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelectVehicleTv:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.liveTv:
                // Passes the last clicked marker's title, which is null if no marker has been
                // clicked yet.
                Intent intent = new Intent(getContext(), LiveTrackingActivity.class);
                intent.putExtra("marker_title", marker_title);
                startActivity(intent);
                break;
            case R.id.replayTv:
                // Replay receives the clicked vehicle plus the current status label and the three
                // flag strings, so it can work with the same filter as this screen.
                Intent mIntent = new Intent(getContext(), ReplayTrackingActivity.class);
                mIntent.putExtra("marker_title", marker_title);
                mIntent.putExtra("status1", status1);
                mIntent.putExtra("moving", moving);
                mIntent.putExtra("idle", idle);
                mIntent.putExtra("no_signal", no_signal);
                startActivity(mIntent);
                break;
            case R.id.searchCancelImage:
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location currentLocation) {

    }

    private float bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double b = Math.abs(latLng1.latitude - latLng2.latitude); // Base
        double p = Math.abs(latLng1.longitude - latLng2.longitude); // Perpendicular

        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            return (float) Math.toDegrees(Math.atan(p / b));// Teta = Tan inverse (p/b)
        } else if (latLng1.latitude >= latLng2.latitude
                && latLng1.longitude < latLng2.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(p / b))) + 90);
        } else if (latLng1.latitude >= latLng2.latitude
                && latLng1.longitude >= latLng2.longitude) {
            return (float) (Math.toDegrees(Math.atan(p / b)) + 180);
        } else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(p / b))) + 270);
        }
        return -1;
    }

    /**
     * Passed to VehicleAdapter in get_vehicle_listApi and called when a row is chosen; it keeps
     * the current status flags, narrows the filter to the picked vehicle and restarts loading with
     * an empty map and marker table.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData vehicleListModelData) {

            vehicle_no = vehicleListModelData.getVehicleNo();
            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
            card2.setVisibility(View.GONE);
            if (mGoogleMap != null) {
                mGoogleMap.clear();
            }
            // addMarkers true makes the next getLocationss1 run re-centre the camera on the
            // response's latitude and longitude.
            addMarkers = true;
            track1 = true;
            markerhash = new HashMap<String, Marker>();

            loadingBar.show("Please wait");
            new Vts_Status_API().execute();
        }
    };

    /**
     * Fetches the picker's vehicle numbers with a POST carrying noT2And4 and subdomain; the
     * response needs "message" equal to "success" and a "result" array of objects with
     * "vehicle_no".
     */
    private void get_vehicle_listApi() {

        VolleyMultipartRequest mVolleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_vehicle_list", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String resultResponse = new String(response.data);
                try {

                    JSONObject resObj = new JSONObject(resultResponse);

                    String message = resObj.optString("message");
                    String error = resObj.optString("error");

                    // The list is replaced before the message check, so a failed response leaves
                    // an empty list rather than the previous one.
                    vehicleListModelDataArrayList = new ArrayList<>();
                    JSONArray result = resObj.optJSONArray("result");

                    if (message.equals("success")) {

                        // optJSONArray returns null when "result" is missing or not an array;
                        // length() then throws and the catch below only logs it.
                        if (result.length() != 0) {

                            vehicleListRecycler.setVisibility(View.VISIBLE);

                            for (int i = 0; i < result.length(); i++) {

                                JSONObject jsonObject = result.optJSONObject(i);
                                // getString throws if any row lacks "vehicle_no", which aborts the
                                // whole list and leaves the recycler without a new adapter.
                                String vehicle_no = jsonObject.getString("vehicle_no");

                                VehicleListModelData vehicleListModelData = new VehicleListModelData();
                                vehicleListModelData.setVehicleNo(vehicle_no);
                                vehicleListModelDataArrayList.add(vehicleListModelData);

                            }

                            vehicleListRecycler.setHasFixedSize(true);
                            // The adapter holds searchAdapterListener, so a row tap goes back to
                            // this fragment.
                            adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            vehicleListRecycler.setLayoutManager(linearLayoutManager);
                            vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleListRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            vehicleListRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success message the server's "error" text is shown and the list
                        // is hidden.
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


                params.put("noT2And4",  "1");
                // Subdomain stored in preferences, read with an empty default.
                params.put("subdomain", PreferenceConnector.readString(KtcVtsFragment.this.getContext(),"subdomain",""));


                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(getContext()).addToRequestQueue(mVolleyMultipartRequest);

    }

    private void getVTSApi() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/vts", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String resultResponse = new String(response.data);
                try {

                    JSONObject resObj = new JSONObject(resultResponse);
                    String message = resObj.optString("message");
                    Log.e("resObj", "" + resObj);

                    vTSModelDataArrayList = new ArrayList<>();
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        String result = resObj.optString("result");
                        JSONObject jsonObject = new JSONObject(result);

                        String latitude = jsonObject.optString("latitude");
                        String longitude = jsonObject.optString("longitude");
                        latitude1 = Double.parseDouble(latitude);
                        longitude1 = Double.parseDouble(longitude);
                        if (jsonObject.optJSONArray("position").length() != 0) {
                            loadingBar.dismiss();
                        } else {
                            Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                        }

                        String vehicle_count = jsonObject.optString("vehicle_count");
                        JSONObject jsonObjectVehicleCount = new JSONObject(vehicle_count);
                        String moving_count = jsonObjectVehicleCount.optString("moving_count");
                        String idle_count = jsonObjectVehicleCount.optString("idle_count");
                        String no_signal_count = jsonObjectVehicleCount.optString("no_signal_count");

                        radioButton2.setText("( " + moving_count + " )MOVING");
                        radioButton3.setText("( " + idle_count + " )IDLE");
                        radioButton4.setText("( " + no_signal_count + " )NO SIGNAL");

                        loadingBar.dismiss();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("group_id", group_id);
                params.put("vehicle_no", vehicle_no);
                params.put("all", "");
                params.put("moving", moving);
                params.put("idle", idle);
                params.put("no_signal", no_signal);
                params.put("subdomain",PreferenceConnector.readString(KtcVtsFragment.this.getContext(),"subdomain",""));

                Log.e("params000000", params + "");

                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);

    }

    /**
     * Vehicle number to marker on the map, so repeated polls move an existing marker instead of
     * adding a duplicate; it is replaced with an empty map wherever the map is cleared.
     */
    HashMap<String, Marker> markerhash = new HashMap<String, Marker>();

    /**
     * Runs after each parsed status response: if addMarkers is set it first loads the map and
     * centres it on latitude1/longitude1, then for vehicles with a previous position it either
     * moves the marker in markerhash or adds a new one and stores it.
     */
    public void getLocationss1() {

        if (addMarkers) {
            // Without fine or coarse location permission the method returns before anything is
            // drawn, even though the response was parsed.
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }

            // Centre point from the latest response; the marker click listener also moves the
            // camera here.
            currentLocation = new LatLng(latitude1, longitude1);

            // The map fragment is a child of this fragment's layout, so it is found through the
            // child fragment manager.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mGoogleMap.setTrafficEnabled(false);
                    mGoogleMap.setIndoorEnabled(false);
                    mGoogleMap.setBuildingsEnabled(false);
                    // The moves run in order and the last one decides the target and zoom:
                    // currentLocation at zoom 13.5.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(mGoogleMap.getCameraPosition().target)
                            .zoom(16)
                            .tilt(45)
                            .build();
                    mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 13.5f));
                    CameraUpdate location = CameraUpdateFactory.newLatLngZoom(currentLocation, 13.5f);
                    mGoogleMap.moveCamera(location);
                    // Cleared once the map is set up, so later polls leave the camera where the
                    // user put it until a filter change sets it again.
                    addMarkers = false;
                }
            });

        }


        try {
            for (int i = 0; i < vTSModelDataArrayList.size(); i++) {

                String last_lat = vTSModelDataArrayList.get(i).getLast_lat();
                // Vehicles whose last_lat is "" or "0" get no marker at all, since a rotation
                // needs both a previous and a current point.
                if (last_lat.equals("") || last_lat.equals("0")) {

                } else {
                    // Known vehicle: reuse its marker, animate it toward the new point and rotate
                    // it along the previous-to-current direction from getBearing.
                    if (markerhash.containsKey(vTSModelDataArrayList.get(i).getVehicleNo())) {

                        myMarker = markerhash.get(vTSModelDataArrayList.get(i).getVehicleNo());
                        double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());

                        double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());


                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);


                        MarkerAnimation1.animateMarkerToGB(myMarker, driverCurrentLocation, new LatLngInterpolator1.Spherical());

                        myMarker.setPosition(driverCurrentLocation);
                        myMarker.setAnchor(0.5f, 0.5f);
                        myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));
                    } else {
                        double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                        String vehicle_no_data = vTSModelDataArrayList.get(i).getVehicleNo();
                        double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                        driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                        driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);
                        if (status1.equals("MOVING")) {

                            myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(cur_db_lat, cur_db_lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                    .title(vehicle_no_data));
                        } else if (status1.equals("IDLE")) {
                            myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(cur_db_lat, cur_db_lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye))
                                    .title(vehicle_no_data));
                        } else if (status1.equals("NO SIGNAL")) {
                            myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(cur_db_lat, cur_db_lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r))
                                    .title(vehicle_no_data));
                        }

                        // Stored so the next poll for this vehicle takes the reuse branch above.
                        markerhash.put(vehicle_no_data, myMarker);


                        myMarker.setPosition(driverCurrentLocation);
                        myMarker.setAnchor(0.5f, 0.5f);
                        myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));
                        // Dismissed once a new marker is drawn; responses with only known vehicles
                        // are dismissed elsewhere.
                        loadingBar.dismiss();
                    }
                }

            }

            // Set again on every call, replacing the previous listener, so clicks always read the
            // latest vTSModelDataArrayList.
            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Shows the detail card and moves the camera to the response's centre point at
                    // zoom 15.
                    card2.setVisibility(View.VISIBLE);
                    if (marker != null) {
                        marker.getTitle().equals(myMarker.getTitle().toString());
                    }
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));
                    CameraUpdate location = CameraUpdateFactory.newLatLngZoom(
                            currentLocation, 15.0f);
                    mGoogleMap.moveCamera(location);
                    // Saved for the Live and Replay buttons; the loop fills the card from the list
                    // entry whose vehicle number equals this title.
                    marker_title = marker.getTitle();

                    for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                        String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();
                        if (marker_title.equals(vehicle_no)) {
                            vehicleTv22.setText(marker.getTitle());
                            lastUpdateTimeTv.setText("Last Update: " + vTSModelDataArrayList.get(i).getLast_update());
                            idleTimeTv.setText("Idle Time: " + vTSModelDataArrayList.get(i).getIdle_time());
                            speedTv.setText("Speed: " + vTSModelDataArrayList.get(i).getSpeed());
                            maxSpeedTv.setText("Max Speed: " + vTSModelDataArrayList.get(i).getMax_speed());
                            siteNameTv.setText("" + vTSModelDataArrayList.get(i).getSite_name());
                            kmDrivenTv.setText("" + vTSModelDataArrayList.get(i).getTotal_run());
                            mapLocationTv.setText("" + vTSModelDataArrayList.get(i).getMap_location());
                            statusTv.setText("" + vTSModelDataArrayList.get(i).getTrip_status());
                            String odometer = vTSModelDataArrayList.get(i).getOdometer();
                            try {
                                String[] parts = odometer.split("");
                                String odometerTvStr1 = parts[1];
                                String odometerTvStr2 = parts[2];
                                String odometerTvStr3 = parts[3];
                                String odometerTvStr4 = parts[4];
                                String odometerTvStr5 = parts[5];
                                String odometerTvStr6 = parts[6];
                                String odometerTvStr7 = parts[7];

                                odometerTv1.setText(odometerTvStr1);
                                odometerTv2.setText(odometerTvStr2);
                                odometerTv3.setText(odometerTvStr3);
                                odometerTv4.setText(odometerTvStr4);
                                odometerTv5.setText(odometerTvStr5);
                                odometerTv6.setText(odometerTvStr6);
                                odometerTv7.setText(odometerTvStr7);
                            } catch (Exception e) {

                            }

                        }
                    }

                    // Returning false lets the map also run its default behaviour for the click,
                    // showing the info window and centring on the marker.
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * One status poll: onPreExecute copies the filter fields into params on the UI thread,
     * doInBackground posts them, and onPostExecute schedules the next poll, parses the positions
     * and counts, draws markers and refreshes the radio button labels.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {

        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before the background step starts, so a filter change during
            // the request only affects the next poll.
            params = new ArrayList<NameValuePair>();
            try {
                params.add(new BasicNameValuePair("group_id", group_id));
                params.add(new BasicNameValuePair("vehicle_no", vehicle_no));
                params.add(new BasicNameValuePair("all", ""));
                params.add(new BasicNameValuePair("moving", moving));
                params.add(new BasicNameValuePair("idle", idle));
                params.add(new BasicNameValuePair("no_signal", no_signal));
                params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(),"subdomain","")));
            } catch (Exception e) {
            }
            Log.e("Param9999555555", params + "-----");
        }

        @Override
        protected String doInBackground(Void... voids) {
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            // Blocking POST through WebServiceHandler with the parameters from onPreExecute; the
            // returned string is handed to onPostExecute.
            return webServiceHandler.makeServiceCall("https://www.fleetportal.example/index.php/api/vts",
                    2, params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When the view is gone, returning here also ends this chain, because no further poll
            // is posted.
            if (getView() == null) {
                return;
            }

            try {
                // A new poll is scheduled before the response is parsed. Because of this, the next
                // request goes out 4 s later whether this one succeeded, failed to parse or
                // returned an error message. Each call to execute() starts its own self-repeating
                // chain, and the radio listener and the vehicle picker both call it.
                // Poll the status again after four seconds
                pollHandler.postDelayed(new Runnable() {
                    public void run() {
                        System.gc();
                        new Vts_Status_API().execute();
                    }
                }, 4000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null or non-JSON result throws here and is only logged; the next poll was
                // already scheduled above.
                JSONObject resObj = new JSONObject(result);

                Log.e("ram", resObj + "");
                String message = resObj.optString("message");
                // Cleared before the message check, so a non-success response leaves the list
                // empty for the click listener.
                vTSModelDataArrayList = new ArrayList<>();
                if (message.equals("success")) {
                    String result1 = resObj.optString("result");
                    JSONObject jsonObject = new JSONObject(result1);
                    String latitude = jsonObject.optString("latitude");
                    String longitude = jsonObject.optString("longitude");
                    // parseDouble throws on an empty or non-numeric value, which skips the
                    // positions, the markers and the counts for this response.
                    latitude1 = Double.parseDouble(latitude);
                    longitude1 = Double.parseDouble(longitude);
                    JSONArray positionArray = jsonObject.optJSONArray("position");
                    // optJSONArray returns null when "position" is missing, and length() then
                    // throws into the catch below.
                    if (positionArray.length() != 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject position = positionArray.optJSONObject(i);

                            // getString throws when any field is missing from a row, so one
                            // incomplete row drops the whole batch, including the count update.
                            String vehicle_id = position.getString("vehicle_id");
                            String vehicle_no = position.getString("vehicle_no");
                            String lat = position.getString("lat");
                            String lng = position.getString("lng");
                            String last_lat = position.getString("last_lat");
                            String last_lng = position.getString("last_lng");
                            String polution_expiry = position.getString("polution_expiry");
                            String fitness_expiry = position.getString("fitness_expiry");
                            String road_tax_expiry = position.getString("road_tax_expiry");
                            String permit_expiry = position.getString("permit_expiry");
                            String speed = position.getString("speed");
                            String idle_time = position.getString("idle_time");
                            String last_update = position.getString("last_update");
                            String insurance_expiry = position.getString("insurance_expiry");
                            String odometer = position.getString("odometer");
                            String trip_status = position.getString("trip_status");
                            String max_speed = position.getString("max_speed");
                            String total_run = position.getString("total_run");
                            String site_name = position.getString("site_name");
                            String map_location = position.getString("map_location");


                            VTSModelData vtsModelData = new VTSModelData();
                            vtsModelData.setVehicleNo(vehicle_no);
                            vtsModelData.setVehicle_id(vehicle_id);
                            vtsModelData.setLat(lat);
                            vtsModelData.setLng(lng);
                            vtsModelData.setLast_lat(last_lat);
                            vtsModelData.setLast_lng(last_lng);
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


                            vTSModelDataArrayList.add(vtsModelData);

                        }
                        // Called after the full list is built, because getLocationss1 reads the
                        // list and its click listener matches titles against it.
                        getLocationss1();

                        Log.e("vTSModelDataArrayList", vTSModelDataArrayList.size() + "");
                    } else {
                        // No positions: the loading bar is dismissed, the map is cleared and a
                        // toast is shown.
                        loadingBar.dismiss();
                        mGoogleMap.clear();
                        Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                        track = true;

                    }


                    // Counts come from the nested "vehicle_count" object; for example moving_count
                    // "4" gives "( 4 )MOVING", the format the radio listener strips back to
                    // "MOVING".
                    String vehicle_count = jsonObject.optString("vehicle_count");
                    JSONObject jsonObjectVehicleCount = new JSONObject(vehicle_count);
                    String moving_count = jsonObjectVehicleCount.optString("moving_count");
                    String idle_count = jsonObjectVehicleCount.optString("idle_count");
                    String no_signal_count = jsonObjectVehicleCount.optString("no_signal_count");

                    radioButton2.setText("( " + moving_count + " )MOVING");
                    radioButton3.setText("( " + idle_count + " )IDLE");
                    radioButton4.setText("( " + no_signal_count + " )NO SIGNAL");


                } else {
                    loadingBar.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getLocationss() {
        try {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Marker> map = new HashMap<String, Marker>();
                    for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                        String last_lat = vTSModelDataArrayList.get(i).getLast_lat();
                        if (last_lat.equals("") || last_lat.equals("0")) {

                        } else {

                            double cur_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                            double cur_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());

                            String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();

                            double pre_db_lat = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                            double pre_db_lng = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                            vTSModelDataArrayList.get(i).getIcon();
                            Log.e("cur_db_lat", cur_db_lat + " pre_db_lat " + pre_db_lat);

                            driverCurrentLocation = new LatLng(cur_db_lat, cur_db_lng);
                            driverPreviousLocation = new LatLng(pre_db_lat, pre_db_lng);
                            // Points where a current coordinate is -1 or 0 are left unplaced.
                            if (!(cur_db_lat == -1 || cur_db_lat == 0 || cur_db_lng == -1 || cur_db_lng == 0)) {

                                myMarker.setPosition(driverCurrentLocation);
                                myMarker.setAnchor(0.5f, 0.5f);
                                myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));
                                MarkerAnimation1.animateMarkerToGB(myMarker, driverCurrentLocation, new LatLngInterpolator1.Spherical());


                                if (map.containsKey(vehicle_no)) {
                                    myMarker = map.get(vehicle_no);

                                    ValueAnimator markerAnimator = ValueAnimator.ofObject(new LatLngEvaluator(),
                                            myMarker.getPosition(), new LatLng(cur_db_lat, cur_db_lng));
                                    markerAnimator.setDuration(2000);
                                    markerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                    markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            if (myMarker != null) {
                                                myMarker.setPosition((LatLng) valueAnimator.getAnimatedValue());
                                            }

                                        }
                                    });
                                    markerAnimator.start();
                                } else {
                                    myMarker = mGoogleMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(cur_db_lat, cur_db_lng))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                            .title(vehicle_no));

                                    map.put(vehicle_no, myMarker);
                                }

                            }

                            // Switches the map to hybrid at zoom 15 or more and back to normal
                            // below that, checked on each camera move.
                            driverLatLng = new LatLng(cur_db_lat, cur_db_lng);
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
                    mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            card2.setVisibility(View.VISIBLE);
                            if (marker != null) {
                                marker.getTitle().equals(myMarker.getTitle().toString());
                            }
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));
                            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(
                                    currentLocation, 15.0f);
                            mGoogleMap.moveCamera(location);
                            marker_title = marker.getTitle();

                            for (int i = 0; i < vTSModelDataArrayList.size(); i++) {
                                String vehicle_no = vTSModelDataArrayList.get(i).getVehicleNo();
                                if (marker_title.equals(vehicle_no)) {
                                    vehicleTv22.setText(marker.getTitle());
                                    lastUpdateTimeTv.setText("Last Update: " + vTSModelDataArrayList.get(i).getLast_update());
                                    idleTimeTv.setText("Idle Time: " + vTSModelDataArrayList.get(i).getIdle_time());
                                    speedTv.setText("Speed: " + vTSModelDataArrayList.get(i).getSpeed());
                                    maxSpeedTv.setText("Max Speed: " + vTSModelDataArrayList.get(i).getMax_speed());


                                    String odometer = vTSModelDataArrayList.get(i).getOdometer();
                                    try {
                                        String[] parts = odometer.split("");
                                        String odometerTvStr1 = parts[1];
                                        String odometerTvStr2 = parts[2];
                                        String odometerTvStr3 = parts[3];
                                        String odometerTvStr4 = parts[4];
                                        String odometerTvStr5 = parts[5];
                                        String odometerTvStr6 = parts[6];
                                        String odometerTvStr7 = parts[7];

                                        odometerTv1.setText(odometerTvStr1);
                                        odometerTv2.setText(odometerTvStr2);
                                        odometerTv3.setText(odometerTvStr3);
                                        odometerTv4.setText(odometerTvStr4);
                                        odometerTv5.setText(odometerTvStr5);
                                        odometerTv6.setText(odometerTvStr6);
                                        odometerTv7.setText(odometerTvStr7);
                                    } catch (Exception e) {

                                    }

                                }
                            }

                            return false;
                        }
                    });
                    track1 = false;
                    // Reposts this Runnable so the redraw repeats every 2 seconds on the handler
                    // created above.
                    handler.postDelayed(this, 2000);

                }
            }, 2000);
        } catch (Exception e) {

        }

    }

    /**
     * Treats the latitude and longitude differences as a flat triangle and picks a quadrant to
     * give a heading in degrees clockwise from north; from (0,0), (1,1) gives 45, (-1,1) gives
     * 90-45+90 = 135, (-1,-1) gives 45+180 = 225 and (1,-1) gives 90-45+270 = 315. A due-east step
     * (0,1) gives atan(1/0) = 90, so 90-90+90 = 90; a due-north step (1,0) gives 360; identical
     * points give 0/0, so the result is NaN.
     */
    private float getBearing(LatLng begin, LatLng end) {

        double lat = Math.abs(begin.latitude - end.latitude);
        double lng = Math.abs(begin.longitude - end.longitude);

        if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lng / lat)));
        } else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 90);
        } else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180);
        } else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 270);
        }
        return -1;
    }
}
