/*
 * Shows on a map the vehicles the server reports for one status, with the start position taken
 * from the fragment arguments, and keeps their markers current. setUpUI loads the vehicle list for
 * the search panel, centers the map once it is ready and starts Vts_Status_API. That task's
 * onPostExecute queues the next run on the main-thread handler, parses the reply into
 * vTSModelDataArrayList and hands it to getLocationss1. getLocationss1 adds or moves one marker
 * per vehicle with a previous fix, keeps them in hashMapMarker, turns them by getBearing, and sets
 * the click listener that fills the detail card. Picking a vehicle sets vehicle_no, which
 * getVTSApi and every later poll send; the cancel button empties it, and onDestroyView drops
 * pending polls.
 */
package com.gartera.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.gartera.Activity.ReplayTrackingActivity;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.ModelData.VTSModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Map screen for the vehicles in one state, the "status" argument (MOVING, IDLE or NO SIGNAL): it
 * lists vehicles for search, shows each as a rotated truck marker, and refreshes positions by
 * polling the same endpoint every 4 seconds.
 */
public class NoSignalVtsFragment extends Fragment implements  View.OnClickListener {

    private View view;
    private ActionBar actionBar;
    private LoadingBar loadingBar;
    private SearchView searchView;
    /**
     * status names the vehicle state and selects both the endpoint and the marker icon; latitude
     * and longitude are the argument strings for the map's start position and are also passed to
     * the replay screen; marker_title holds the last clicked marker's title and stays null until a
     * marker is clicked.
     */
    private String status,latitude,longitude,marker_title;
    private String status1 = "MOVING";
    private double latitude1, longitude1;
    private String moving = "false";
    private String idle = "false";
    private String no_signal = "true";
    private String group_id = "";
    /**
     * Empty means no vehicle picked. getVTSApi and each poll send it as the vehicle_no parameter.
     * The search listener sets it and the cancel button empties it. onPreExecute reads it anew for
     * every task, so a change reaches the very next poll.
     */
    private String vehicle_no = "";
    private TextView SelectVehicleTv, liveTv, replayTv, vehicleTv22,
            idleTimeTv, speedTv, odometerTv1,odometerTv2,
            odometerTv3,odometerTv4,odometerTv5,odometerTv6,odometerTv7, siteNameTv, mapLocationTv, statusTv, kmDrivenTv,
            lastUpdateTimeTv, maxSpeedTv;
    private ImageView vehiclImageIv,searchCancelImage;
    private CardView card2;
    private LinearLayout searchLayout;
    private RecyclerView vehicleListRecycler;
    private Marker myMarker;
    /**
     * currentLocation is built once from the arguments and used for the first camera position and
     * again for the zoom on marker click; the two driver locations are overwritten per vehicle
     * inside getLocationss1 and only feed getBearing.
     */
    private LatLng currentLocation,
            driverCurrentLocation,
            driverPreviousLocation;
    /**
     * Bound to the main looper, so the delayed poll runnable runs on the UI thread, where an
     * AsyncTask must be started; onDestroyView empties it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap mGoogleMap;
    /**
     * Replaced with a new list on every parse rather than appended to, so the marker click
     * listener, which reads this field at click time, sees the latest reply.
     */
    private ArrayList<VTSModelData> vTSModelDataArrayList;
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private VehicleAdapter adapter;
    /**
     * Maps vehicle number to its marker so a later poll can move the marker instead of adding
     * another. A marker taken from here after GoogleMap.clear no longer appears on the map, which
     * is why the cancel button and the poll's empty and failure branches replace this map whenever
     * they clear.
     */
    HashMap<String, Marker> hashMapMarker = new HashMap<String, Marker>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception in this block is swallowed, and setupActionBar and setUpUI then run with
        // whatever view and actionBar were assigned.
        try {
            view = inflater.inflate(R.layout.no_signal_vts_fragment, container, false);
            // The host must be MainActivity, since its support action bar is read here and
            // setupActionBar, called next, configures it.
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        } catch (Exception e) {

        }
        // setupActionBar runs first and reads getArguments without a null check, so the arguments
        // must be set before the fragment is shown.
        setupActionBar();
        setUpUI();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every callback cancels the pending delayed poll; together with the getView
        // check in onPostExecute, this ends the polling loop when the view goes.
        handler.removeCallbacksAndMessages(null);
    }

    public void setUpUI() {
        // "status" is the state text, while "latitude" and "longitude" are decimal strings parsed
        // further down, so they must be present whenever location permission is granted.
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString("status");
            latitude = bundle.getString("latitude");
            longitude = bundle.getString("longitude");

            Log.e("Karan", latitude + longitude);
        }

        // This loading bar is shown by the first poll, the cancel button and getVTSApi, and
        // dismissed in getLocationss1 or in the poll's no-data and non-success branches.
        loadingBar = new LoadingBar(getContext());

        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv);
        SelectVehicleTv.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.searchLayout);
        searchView = view.findViewById(R.id.searchView);
        vehicleListRecycler = view.findViewById(R.id.vehicleListRecycler);
        vehicleTv22 = (TextView) view.findViewById(R.id.vehicleTv22);
        liveTv = (TextView) view.findViewById(R.id.liveTv);
        replayTv = (TextView) view.findViewById(R.id.replayTv);
        idleTimeTv = (TextView) view.findViewById(R.id.idleTimeTv);
        speedTv = (TextView) view.findViewById(R.id.speedTv);
        odometerTv1 = view.findViewById(R.id.odometerTv1);
        odometerTv2 = view.findViewById(R.id.odometerTv2);
        odometerTv3 = view.findViewById(R.id.odometerTv3);
        odometerTv4 = view.findViewById(R.id.odometerTv4);
        odometerTv5 = view.findViewById(R.id.odometerTv5);
        odometerTv6 = view.findViewById(R.id.odometerTv6);
        odometerTv7 = view.findViewById(R.id.odometerTv7);
        card2 = view.findViewById(R.id.card2);

        vehiclImageIv = (ImageView) view.findViewById(R.id.vehiclImageIv);
        searchCancelImage = view.findViewById(R.id.searchCancelImage);
        siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
        mapLocationTv = (TextView) view.findViewById(R.id.mapLocationTv);
        statusTv = (TextView) view.findViewById(R.id.statusTv);
        liveTv.setOnClickListener(this);
        replayTv.setOnClickListener(this);
        searchCancelImage.setOnClickListener(this);
        // The search panel's vehicle list is fetched once here. Without a connection only an alert
        // appears; setup continues to the second connection check before the first poll.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            get_vehicle_listApi();
        } else {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity());
            sweetAlertDialog.setTitleText("Alert!");
            sweetAlertDialog.setContentText("Please check your internet connection");
            sweetAlertDialog.show();

        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {

                try {
                    // adapter stays null until get_vehicle_listApi succeeds, so typing before that
                    // throws inside this try and filters nothing; returning true marks the change
                    // as handled.
                    adapter.getFilter().filter(text);
                } catch (Exception e) {

                }
                return true;
            }
        });

        // When neither fine nor coarse location is granted, setUpUI ends here, before the map is
        // configured and before the first poll, so no markers are drawn.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Double.parseDouble throws on a null or non-numeric string and nothing here catches it,
        // so valid coordinate arguments are a precondition for reaching the map.
        latitude1 = Double.parseDouble(latitude);
        longitude1 = Double.parseDouble(longitude);
        currentLocation = new LatLng(latitude1, longitude1);
        // The map is a child fragment of this layout, so the child fragment manager finds it;
        // mGoogleMap is assigned only later, when onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mGoogleMap.setTrafficEnabled(false);
                mGoogleMap.setIndoorEnabled(false);
                mGoogleMap.setBuildingsEnabled(false);
                // The zoom 16, 45 degree tilt step is followed by zoom 13.5 moves on the same
                // point, so the camera ends centered on currentLocation at 13.5.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
                mGoogleMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition.Builder().target(mGoogleMap
                                .getCameraPosition().target).zoom(16.0f)
                                .tilt(45.0f).build()));

                mGoogleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(currentLocation, 13.5f));
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLocation, 13.5f);
                mGoogleMap.moveCamera(cu);
            }
        });


        // Starts the first poll. Every completed poll schedules the next one, so this call begins
        // a loop that repeats until the view is destroyed.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            // Shown before the task starts; it comes down when getLocationss1 adds a marker or
            // when the poll reports no data or a non-success message.
            loadingBar.show("Please wait");
            new Vts_Status_API().execute();
        } else {

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity());
            sweetAlertDialog.setTitleText("Alert!");
            sweetAlertDialog.setContentText("Please check your internet connection");
            sweetAlertDialog.show();

        }


    }

    /**
     * Turns the standard title off and shows a custom title view reading the status across the
     * full action bar.
     */
    private void setupActionBar() {

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // With mask DISPLAY_SHOW_TITLE and value 0 this clears only the title bit, undoing the
        // true set just above; the custom view enabled next supplies the title instead.
        actionBar.setDisplayOptions(0,
                ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the MATCH_PARENT params passed to setCustomView size it
        // instead.
        View customView = inflater.inflate(R.layout.title_view_bar, null);
        TextView textviewTitle = (TextView) customView
                .findViewById(R.id.titleTV);
        // Reads the same "status" argument that setUpUI stores.
        textviewTitle.setText(getArguments().getString("status"));
        actionBar.setCustomView(customView, params);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.SelectVehicleTv:
                // Only reveals the list; its content comes from get_vehicle_listApi.
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.searchCancelImage:


                searchLayout.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);

                // Emptying vehicle_no puts the requests back to the value they send before any
                // pick.
                vehicle_no = "";
                SelectVehicleTv.setText(vehicle_no);
                // The marker map is replaced and the map cleared together, so the new task adds
                // every marker again.
                hashMapMarker = new HashMap<String, Marker>();
                loadingBar.show("Please wait");
                mGoogleMap.clear();
                // Each task reschedules itself when it completes, so this starts another polling
                // chain alongside the one begun in setUpUI; onDestroyView removes pending runs of
                // every chain because they share one handler.
                new Vts_Status_API().execute();
                break;

            case R.id.replayTv:
                // marker_title is null until a marker has been clicked, and latitude and longitude
                // are the fragment's argument values, not the clicked vehicle's position.
                Intent intent = new Intent(getContext(), ReplayTrackingActivity.class);
                intent.putExtra("marker_title", marker_title);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("status1", status);
                startActivity(intent);
                break;
        }

    }

    /**
     * Receives vehicle taps from the search list's adapter.
     */
    public SearchAdapterListener searchAdapterListener = new SearchAdapterListener() {

        @Override
        public void onContactSelected(VehicleListModelData vehicleListModelData) {

            // Stored so that getVTSApi below and every following poll send this number.
            vehicle_no = vehicleListModelData.getVehicleNo();

            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
            card2.setVisibility(View.GONE);
            hashMapMarker = new HashMap<String, Marker>();
            // A one-off Volley request that redraws at once; the polling loop keeps running and
            // uses the same number from its next task on.
            getVTSApi();


        }
    };


    /**
     * Posts to the vehicle list endpoint with the subdomain saved in preferences; the listener
     * runs on the main thread, where it may touch the RecyclerView.
     */
    private void get_vehicle_listApi() {

        String url = "https://www.vts-portal.example/index.php/api/get_vehicle_list";
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        // parse success output


                        try {

                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            vehicleListModelDataArrayList = new ArrayList<>();
                            // optJSONArray gives null when "result" is absent; the length call
                            // then throws and the catch below leaves the shown list untouched.
                            JSONArray resultArray = jsonObject.optJSONArray("result");
                            if (message.equals("success")) {
                                if (resultArray.length() != 0) {
                                    vehicleListRecycler.setVisibility(View.VISIBLE);
                                    // Only vehicle_no is read from each entry; getString throws
                                    // when it is missing, ending the loop before the adapter is
                                    // attached.
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject childObject = resultArray.optJSONObject(i);
                                        String vehicleNo = childObject.getString("vehicle_no");

                                        VehicleListModelData vehicleListModelData = new VehicleListModelData();
                                        vehicleListModelData.setVehicleNo(vehicleNo);

                                        vehicleListModelDataArrayList.add(vehicleListModelData);
                                    }

                                    vehicleListRecycler.setHasFixedSize(true);

                                    // The adapter gets searchAdapterListener so a tap reaches
                                    // onContactSelected; it is created only here, which is what
                                    // the search filter waits for.
                                    adapter = new VehicleAdapter(getContext(),
                                            vehicleListModelDataArrayList, searchAdapterListener);
                                    // Orientation 1 is LinearLayoutManager.VERTICAL.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), 1, false);
                                    vehicleListRecycler.setLayoutManager(mLayoutManager);
                                    vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleListRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    vehicleListRecycler.setVisibility(View.GONE);

                                }

                            } else {
                                // The server's "error" text is shown as is; optString gives an
                                // empty string when it is absent.
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                                vehicleListRecycler.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // parse fail output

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

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void getVTSApi() {
        loadingBar.show("Please wait");
        // The endpoint is built from status, lower-cased with spaces turned into underscores: "NO
        // SIGNAL" gives ".../no_signal_map_load" and "MOVING" gives ".../moving_map_load".
        // Vts_Status_API builds the same URL.
        String url = "https://www.vts-portal.example/index.php/api/" + status.toLowerCase().replace(' ', '_') + "_map_load";
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        // parse success output

                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            // Replaced before the message check, so after a non-success reply the
                            // click listener finds an empty list.
                            vTSModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                JSONArray resultArray = jsonObject.optJSONArray("data");
                                if (resultArray.length() != 0) {
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject object = resultArray.optJSONObject(i);
                                        // Every field is read with getString, which throws when a
                                        // key is missing; one bad entry aborts the whole parse
                                        // before the clear, so the map keeps its previous markers.
                                        String vehicle_id = object.getString("vehicle_id");
                                        String vehicle_no = object.getString("vehicle_no");
                                        String lat = object.getString("lat");
                                        String lng = object.getString("lng");
                                        String last_lat = object.getString("last_lat");
                                        String last_lng = object.getString("last_lng");
                                        String speed = object.getString("speed");
                                        String idle_time = object.getString("idle_time");
                                        String odometer = object.getString("odometer");
                                        String trip_status = object.getString("trip_status");
                                        String site_name = object.getString("site_name");
                                        String map_location = object.getString("map_location");

                                        VTSModelData vTSModelData = new VTSModelData();
                                        vTSModelData.setVehicleNo(vehicle_no);
                                        vTSModelData.setVehicle_id(vehicle_id);
                                        vTSModelData.setLat(lat);
                                        vTSModelData.setLng(lng);
                                        vTSModelData.setLast_lat(last_lat);
                                        vTSModelData.setLast_lng(last_lng);
                                        vTSModelData.setSpeed(speed);
                                        vTSModelData.setIdle_time(idle_time);
                                        // last_update is always set empty; no such key is read
                                        // from the reply.
                                        vTSModelData.setLast_update("");
                                        vTSModelData.setOdometer(odometer);
                                        vTSModelData.setTrip_status(trip_status);
                                        vTSModelData.setSite_name(site_name);
                                        vTSModelData.setMap_location(map_location);
                                        vTSModelDataArrayList.add(vTSModelData);

                                    }
                                    // The marker map is emptied together with the clear, before
                                    // getLocationss1. Every marker is therefore added again, not
                                    // moved.
                                    hashMapMarker = new HashMap<String, Marker>();
                                    mGoogleMap.clear();
                                    getLocationss1();

                                } else {

                                    Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();

                                    mGoogleMap.clear();

                                }


                            } else {
                                mGoogleMap.clear();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // parse fail output

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // vehicle_no and the subdomain are read when Volley asks for the request body, not
                // when this method runs.
                params.put("vehicle_no", vehicle_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params000000", params + "");
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * One poll round: parameters are built on the UI thread, the HTTP call runs in the background,
     * and the reply is parsed and drawn on the UI thread. An AsyncTask runs only once, so each
     * round is a new instance.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built here so the fragment's fields and context are read on the UI thread; AsyncTask
            // runs onPreExecute before doInBackground, so the list is ready for the call.
            params = new ArrayList<>();
            try {

                params.add(new BasicNameValuePair("vehicle_no", vehicle_no));
                params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));


            } catch (Exception e) {

            }
            Log.e("Param9999555555", params + "-----");
        }

        private ArrayList<NameValuePair> params;


        @Override
        protected String doInBackground(Void... voids) {


            String url = "https://www.vts-portal.example/index.php/api/" + status.toLowerCase().replace(' ', '_') + "_map_load";
            WebServiceHandler handler = new WebServiceHandler();
            // The result string goes unchanged to onPostExecute.
            String result = handler.makeServiceCall(url, 2, params);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                // poll again every 4 seconds while the view exists
                if (getView() != null) handler.postDelayed(new Runnable() {
                    public void run() {
                        System.gc();
                        // A fresh instance each time, because a finished AsyncTask cannot be
                        // executed again. The 4000 ms delay counts from this reply, so a slow
                        // request stretches the interval.
                        new Vts_Status_API().execute();
                    }
                }, 4000);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Scheduling happens before parsing, so a null or malformed reply, which makes the
            // JSONObject constructor throw into the catch below, still leaves the next poll
            // queued.
            try {

                JSONObject jsonObject = new JSONObject(s);
                Log.e("vijay", "" + jsonObject);

                String message = jsonObject.optString("message");
                vTSModelDataArrayList = new ArrayList<>();

                if (message.equals("success")) {
                    JSONArray resultArray = jsonObject.optJSONArray("data");
                    if (resultArray.length() != 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = resultArray.optJSONObject(i);
                            String vehicle_id = object.getString("vehicle_id");
                            String vehicle_no = object.getString("vehicle_no");
                            String lat = object.getString("lat");
                            String lng = object.getString("lng");
                            String last_lat = object.getString("last_lat");
                            String last_lng = object.getString("last_lng");
                            String speed = object.getString("speed");
                            String idle_time = object.getString("idle_time");
                            String odometer = object.getString("odometer");
                            String trip_status = object.getString("trip_status");
                            String site_name = object.getString("site_name");
                            String map_location = object.getString("map_location");

                            VTSModelData vTSModelData = new VTSModelData();
                            vTSModelData.setVehicleNo(vehicle_no);
                            vTSModelData.setVehicle_id(vehicle_id);
                            vTSModelData.setLat(lat);
                            vTSModelData.setLng(lng);
                            vTSModelData.setLast_lat(last_lat);
                            vTSModelData.setLast_lng(last_lng);
                            vTSModelData.setSpeed(speed);
                            vTSModelData.setIdle_time(idle_time);
                            vTSModelData.setLast_update("");
                            vTSModelData.setOdometer(odometer);
                            vTSModelData.setTrip_status(trip_status);
                            // Unlike getVTSApi, this path also sets max speed and total run, both
                            // empty.
                            vTSModelData.setMax_speed("");
                            vTSModelData.setTotal_run("");
                            vTSModelData.setSite_name(site_name);
                            vTSModelData.setMap_location(map_location);
                            vTSModelDataArrayList.add(vTSModelData);

                        }
                        // The map is not cleared first, so markers already in hashMapMarker are
                        // moved and only vehicles new to it get a marker; after the cancel button
                        // or a search pick the marker map is empty and every vehicle is added
                        // again.
                        getLocationss1();

                    } else {

                        // getLocationss1, which would dismiss the loading bar, is not called in
                        // this branch, so it is dismissed here.
                        loadingBar.dismiss();
                        hashMapMarker = new HashMap<String, Marker>();
                        mGoogleMap.clear();
                        Toast.makeText(getContext(), "No data available", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Any message other than "success" also removes all markers.
                    loadingBar.dismiss();
                    hashMapMarker = new HashMap<String, Marker>();
                    mGoogleMap.clear();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }




    /**
     * Any exception, such as a non-numeric coordinate, leaves through the outer catch. The
     * vehicles after it get no marker and the click listener is not set again.
     */
    public void getLocationss1() {


        try {

            String last_lat;
            for (int i = 0; i < this.vTSModelDataArrayList.size(); i++) {

                last_lat = vTSModelDataArrayList.get(i).getLast_lat();
                // Entries whose last_lat is "" or "0" are skipped, since without a previous fix
                // there is no heading to compute; a last_lat of "0.0" still passes this string
                // check.
                if (last_lat.equals("") || last_lat.equals("0")) {

                } else {
                    if (hashMapMarker.containsKey(vTSModelDataArrayList.get(i).getVehicleNo())) {
                        // Existing marker: only position, center anchor and rotation change; the
                        // icon and title stay as first set.
                        myMarker = hashMapMarker.get(vTSModelDataArrayList.get(i).getVehicleNo());
                        double latitude = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double longitude = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                        double latitude1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double longitude1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                        driverCurrentLocation = new LatLng(latitude, longitude);
                        driverPreviousLocation = new LatLng(latitude1, longitude1);
                        myMarker.setPosition(driverCurrentLocation);
                        // A centered anchor makes the truck icon rotate about its middle, keeping
                        // it on the point as the heading changes.
                        myMarker.setAnchor(0.5f, 0.5f);
                        myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));

                    } else {

                        double latitude = Double.parseDouble(vTSModelDataArrayList.get(i).getLat());
                        double longitude = Double.parseDouble(vTSModelDataArrayList.get(i).getLng());
                        String vehicleno = vTSModelDataArrayList.get(i).getVehicleNo();
                        double latitude1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lat());
                        double longitude1 = Double.parseDouble(vTSModelDataArrayList.get(i).getLast_lng());

                        driverCurrentLocation = new LatLng(latitude, longitude);
                        driverPreviousLocation = new LatLng(latitude1, longitude1);
                        // Icon by status: "MOVING" takes truck_dumper_g, "IDLE" truck_dumper_ye
                        // and any other value truck_dumper_r. The title is the vehicle number,
                        // which the click listener uses to find the vehicle's data.
                        myMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                                .icon(BitmapDescriptorFactory.fromResource(status.equals("MOVING") ? R.drawable.truck_dumper_g : status.equals("IDLE") ? R.drawable.truck_dumper_ye : R.drawable.truck_dumper_r))
                                .title(vehicleno));
                        // Registered under the same vehicle number that the update path looks up.
                        hashMapMarker.put(vehicleno, myMarker);
                        myMarker.setPosition(driverCurrentLocation);
                        myMarker.setAnchor(0.5f, 0.5f);
                        myMarker.setRotation(getBearing(driverPreviousLocation, driverCurrentLocation));

                        // Dismissed after each new marker; a pass that only moves existing markers
                        // leaves the loading bar as it is.
                        loadingBar.dismiss();
                    }
                }
            }

            // A GoogleMap holds one marker click listener, so each call replaces the previous one;
            // the listener reads the list field at click time.
            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    card2.setVisibility(View.VISIBLE);

                    if (marker != null) {
                        marker.getTitle().equals(myMarker.getTitle().toString());
                    }
                    // Zooms to currentLocation, the argument position, at 15, not to the clicked
                    // marker.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f);
                    mGoogleMap.moveCamera(cu);

                    marker_title = marker.getTitle();
                    // Finds the vehicle whose number equals the marker title; if two entries share
                    // a number, the later one's values are those left in the card.
                    for (int j = 0; j < vTSModelDataArrayList.size(); j++) {
                        String vehicleno = vTSModelDataArrayList.get(j).getVehicleNo();

                        if (marker_title.equals(vehicleno)) {
                            vehicleTv22.setText(marker.getTitle());
                            idleTimeTv.setText("Idle Time: " + vTSModelDataArrayList.get(j).getIdle_time());
                            speedTv.setText("Speed: " + vTSModelDataArrayList.get(j).getSpeed());

                            siteNameTv.setText("Site :" + vTSModelDataArrayList.get(j).getSite_name());
                            mapLocationTv.setText("Map Location : " + vTSModelDataArrayList.get(j).getMap_location());
                            statusTv.setText("Status :" + vTSModelDataArrayList.get(j).getTrip_status());
                            String odometer = vTSModelDataArrayList.get(j).getOdometer();

                            try {
                                // Each character becomes one element of the array, and indices 0
                                // to 6 fill the seven odometer boxes. Shorter values are padded
                                // with leading blanks so their digits sit in the rightmost boxes.
                                while (odometer.length() < 7) {
                                    odometer = " " + odometer;
                                }
                                String split[] = odometer.split("");

                                // Example: odometer "1234" becomes "   1234", so the boxes read
                                // blank, blank, blank, 1, 2, 3, 4; "1234.5" becomes " 1234.5" and
                                // the point takes a box of its own; "12345678" gets no padding and
                                // its eighth digit is never shown.
                                String digit1 = split[0];
                                String digit2 = split[1];
                                String digit3 = split[2];
                                String digit4 = split[3];
                                String digit5 = split[4];
                                String digit6 = split[5];
                                String digit7 = split[6];
                                odometerTv1.setText(digit1);
                                odometerTv2.setText(digit2);
                                odometerTv3.setText(digit3);
                                odometerTv4.setText(digit4);
                                odometerTv5.setText(digit5);
                                odometerTv6.setText(digit6);
                                odometerTv7.setText(digit7);

                            } catch (Exception e) {

                            }

                        }
                    }

                    // Returning false lets the map also run its default handling, which for Google
                    // Maps opens the marker's info window with its title and centers on the
                    // marker.
                    return false;
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Returns the heading from begin to end in degrees clockwise from north, normally between 0
     * and 360. It treats the coordinates as a flat grid, with no scaling of longitude by latitude,
     * and picks the quadrant from the direction of each move.
     */
    private float getBearing(LatLng begin, LatLng end) {
        // Absolute values make dlon/dlat the same tangent in every quadrant; the branches below
        // restore the direction.
        double dlat = Math.abs(begin.latitude - end.latitude);
        double dlon = Math.abs(begin.longitude - end.longitude);


        // Examples: (0, 0) to (1, 1) takes this case, atan(1/1) = 45. (0, 0) to (-1, 1) takes the
        // second, 90 - 45 + 90 = 135. Due east, (0, 0) to (0, 1), makes dlon/dlat infinite, atan
        // gives 90, and the second case returns 90. Due north, (0, 0) to (1, 0), takes the fourth,
        // 90 - 0 + 270 = 360. Equal points take the third case with 0.0/0.0, giving NaN.
        if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return (float) (Math.toDegrees(Math.atan(dlon / dlat)));
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(dlon / dlat))) + 90);
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (float) (Math.toDegrees(Math.atan(dlon / dlat)) + 180);
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(dlon / dlat))) + 270);
        // The four cases cover every ordering of two real numbers, so -1 comes back only when a
        // coordinate is NaN.
        return -1;

    }


}
