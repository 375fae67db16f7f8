/*
 * Shows a live vehicle-tracking map with a status filter, a vehicle search picker and a detail
 * card. setupUi loads the vehicle list for the picker and starts a status poll that repeats every
 * two seconds and writes the vehicle counts into the four radio buttons. mapInit requests location
 * permission, loads the map and calls init, which opens a Socket.IO feed whose "chat message"
 * events add, move or remove markers keyed by IMEI. Which events are drawn depends on the shared
 * flags all, moving, idle and no_signal and on imei_no1, which the radio buttons, status images,
 * search picker and cancel button all change. onDestroyView stops the polling and the socket.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartera.Activity.LatLngInterpolator1;
import com.gartera.Activity.MainActivity;
import com.gartera.Activity.LiveTrackingActivity;
import com.gartera.Activity.ReplayTrackingActivity;
import com.gartera.Activity.VtsTextListActivity;
import com.gartera.Adapter.VehicleAdapter;
import com.gartera.Interface.SearchAdapterListener;
import com.gartera.MapUtils.MarkerAnimation2;
import com.gartera.ModelData.VTSModelData;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the click listener for the search, cancel, status-image, live and replay
 * views; onClick dispatches on the view id.
 */
public class VTSMapFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated vts_map_fragment layout; every findViewById in setupUi looks up from
     * it.
     */
    private View view;
    /**
     * Filter buttons for all, moving, idle and no signal. The radio listener keeps exactly one of
     * them checked, and each poll response rewrites their labels with fresh counts.
     */
    private RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

    private ActionBar actionBar;
    private GoogleMap mGoogleMap;
    private FragmentManager fm;
    /**
     * Fixed starting point for the camera; mapInit copies it into currentLocation and nothing here
     * changes it.
     */
    private double latitude1 = 21.8225683;
    private double longitude1 = 84.0070716;

    /**
     * Detail-card fields, filled by getApi (or Vts_Status) from the server's record for the tapped
     * marker.
     */
    private TextView lastUpdateTimeTv, challan_noTv, speedTv, imei_noTv, gatePassTv, siteNameTv, driverNameTv;
    private TextView driverMobTv, vehicleTv22, simNameTv, liveTv, statusTv, replayTv, SelectVehicleTv;

    /**
     * Vehicle number of the entry last picked in the search list, shown in SelectVehicleTv.
     */
    private String vehicle_no;
    /**
     * Marker most recently added, moved or removed by the feed handler; it is shared across
     * messages, so it only refers to the latest vehicle handled.
     */
    private Marker myMarker;

    /**
     * Search-list adapter, created only when the vehicle list response succeeds and is non-empty;
     * it stays null until then.
     */
    private VehicleAdapter adapter;
    private LinearLayout searchLayout;
    private SearchView searchView;
    private RecyclerView vehicleListRecycler;
    /**
     * Replaced with a new list on every vehicle-list response, so entries from an earlier response
     * never remain.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;
    private ImageView searchCancelImage;

    /**
     * Detail card; it is shown when a marker is tapped and hidden whenever the filter, the
     * selected vehicle or the search is changed or cancelled.
     */
    private CardView card2;

    /**
     * Shown before the first status poll and dismissed in every poll's onPostExecute.
     */
    private LoadingBar loadingBar;

    /**
     * Camera target used once the map is ready; it is set just before getMapAsync.
     */
    private LatLng currentLocation;

    /**
     * Positions used to animate and rotate an existing marker when a feed message arrives.
     */
    private LatLng driverCurrentLocation, driverPreviousLocation;

    /**
     * action holds the lower-case filter key passed to the text list screen. marker_title and
     * latitude/longitude come from the tapped marker, and vehicle_no3 comes from the last details
     * response; the live and replay buttons pass these on.
     */
    private String
            action = "ALL",
            marker_title, latitude, longitude, vehicle_no3;

    /**
     * Status images that set the same filter as the radio buttons and also open
     * VtsTextListActivity.
     */
    private ImageView allTextImage, movingTextImage, idleTextImage, noSignalTextImage;

    boolean InitMap = true;

    /**
     * Feed connection; it is created in init and switched off and disconnected in onDestroyView.
     */
    private Socket mSocket;
    private ArrayList<VTSModelData> vTSModelDataArrayList = new ArrayList<>();
    /**
     * Maps IMEI to the marker drawn for it, so later feed messages move a marker instead of adding
     * another. It is always cleared together with mGoogleMap.clear() so it never refers to markers
     * that are gone.
     */
    HashMap<String, Marker> markerhash = new HashMap<>();

    /**
     * Filter flags read by every feed message. Each handler that sets them leaves at most one
     * true; picking a single vehicle sets all four to false, so only imei_no1 matches are drawn.
     */
    boolean all = true, moving = false, idle = false, no_signal = false;

    /**
     * IMEI of the vehicle picked in search. Feed messages for it pass the filter whatever the
     * flags say; search cancel resets it to "".
     */
    private String imei_no1 = "";

    /**
     * Runs the delayed re-poll on the main thread; onDestroyView drains it so no further poll
     * starts after the view is gone.
     */
    private final Handler statusHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recent status task; it is replaced on each poll cycle so onDestroyView can cancel
     * the one in flight.
     */
    private Vts_Status_API statusTask;


    /**
     * Inflates the layout and takes the action bar from the host, which must be a MainActivity.
     * Errors there are swallowed, and setupUi and setupActionBar then run regardless, relying on
     * view and actionBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.vts_map_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(2097152, 2097152);
        } catch (Exception e) {

        }
        setupUi();
        setupActionBar();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending runnable on this handler, including the scheduled
        // re-poll, so the chain of status tasks stops here.
        statusHandler.removeCallbacksAndMessages(null);
        if (statusTask != null) {
            // A cancelled AsyncTask skips onPostExecute, which is where the next poll would be
            // scheduled, so a request in flight cannot restart the loop.
            statusTask.cancel(true);
        }
        if (mSocket != null) {
            // off() drops the "chat message" listener before disconnecting, so no late event
            // reaches views that are being destroyed.
            mSocket.off();
            mSocket.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Replaces the action bar title with the title_view_bar layout showing "VTS Master".
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask limits this call to the show-title bit and clears it, so only the custom view's
        // own title text is visible.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // This local view hides the fragment's view field inside this method. It is inflated with
        // no parent, so its size comes from the params passed to setCustomView.
        View view = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.title_view_bar, null);
        TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
        titleTV.setText("VTS Master");
        actionBar.setCustomView(view, params);
    }

    /**
     * Binds every view and listener, then starts three independent loads: the vehicle list for
     * search, the map and socket through mapInit, and the first status poll. Each load that goes
     * to the network first checks NetworkAvailablity and shows an alert instead when it reports no
     * connection.
     */
    private void setupUi() {
        loadingBar = new LoadingBar(getContext());
        radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) view.findViewById(R.id.radioButton3);
        radioButton4 = (RadioButton) view.findViewById(R.id.radioButton4);

        allTextImage = (ImageView) view.findViewById(R.id.allTextImage);
        movingTextImage = (ImageView) view.findViewById(R.id.movingTextImage);
        idleTextImage = (ImageView) view.findViewById(R.id.idleTextImage);
        noSignalTextImage = (ImageView) view.findViewById(R.id.noSignalTextImage);
        allTextImage.setOnClickListener(this);
        movingTextImage.setOnClickListener(this);
        idleTextImage.setOnClickListener(this);
        noSignalTextImage.setOnClickListener(this);


        SelectVehicleTv = (TextView) view.findViewById(R.id.SelectVehicleTv);
        SelectVehicleTv.setOnClickListener(this);

        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        vehicleListRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);
        searchCancelImage = (ImageView) view.findViewById(R.id.searchCancelImage);
        card2 = (CardView) view.findViewById(R.id.card2);
        liveTv = (TextView) view.findViewById(R.id.liveTv);
        replayTv = (TextView) view.findViewById(R.id.replayTv);
        lastUpdateTimeTv = (TextView) view.findViewById(R.id.lastUpdateTimeTv);
        challan_noTv = (TextView) view.findViewById(R.id.challan_noTv);
        speedTv = (TextView) view.findViewById(R.id.speedTv);
        imei_noTv = (TextView) view.findViewById(R.id.imei_noTv);
        gatePassTv = (TextView) view.findViewById(R.id.gatePassTv);
        siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
        driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);
        driverMobTv = (TextView) view.findViewById(R.id.driverMobTv);
        vehicleTv22 = (TextView) view.findViewById(R.id.vehicleTv22);
        simNameTv = (TextView) view.findViewById(R.id.simNameTv);
        statusTv = (TextView) view.findViewById(R.id.statusTv);


        searchCancelImage.setOnClickListener(this);
        SelectVehicleTv.setOnClickListener(this);
        liveTv.setOnClickListener(this);
        replayTv.setOnClickListener(this);


        // Without a connection the list is never requested, adapter stays null, and the search box
        // filters nothing.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter is null until the vehicle list arrives, so typing before then throws and
                // the empty catch ignores it.
                try {
                    VTSMapFragment.this.adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }

                return true;
            }
        });

        // Called after the search wiring, so the search box works even if mapInit returns early to
        // wait for permission.
        mapInit();

        // Shared handler for the four radio buttons. Each branch sets one flag, checks only its
        // own button, stores the action key and hides the card. The live button stays visible for
        // all and moving but is hidden for idle and no signal.
        View.OnClickListener radioB = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view == radioButton1) {
                    all = true;
                    moving = false;
                    idle = false;
                    no_signal = false;
                    radioButton1.setChecked(true);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(false);
                    action = "all";
                    card2.setVisibility(View.GONE);
                    liveTv.setVisibility(View.VISIBLE);
                    // mGoogleMap is null until onMapReady, hence the catch. Clearing the map and
                    // markerhash together means the following feed messages redraw only vehicles
                    // that pass the new filter.
                    try {
                        mGoogleMap.clear();
                        markerhash.clear();
                    } catch (Exception e) {

                    }
                } else if (view == radioButton2) {
                    all = false;
                    moving = true;
                    idle = false;
                    no_signal = false;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(false);
                    action = "moving";
                    card2.setVisibility(View.GONE);
                    liveTv.setVisibility(View.VISIBLE);
                    try {
                        mGoogleMap.clear();
                        markerhash.clear();
                    } catch (Exception e) {

                    }
                } else if (view == radioButton3) {
                    all = false;
                    moving = false;
                    idle = true;
                    no_signal = false;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(true);
                    radioButton4.setChecked(false);
                    action = "idle";
                    card2.setVisibility(View.GONE);
                    liveTv.setVisibility(View.GONE);
                    try {
                        mGoogleMap.clear();
                        markerhash.clear();
                    } catch (Exception e) {

                    }
                } else if (view == radioButton4) {
                    all = false;
                    moving = false;
                    idle = false;
                    no_signal = true;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(true);
                    action = "no_signal";
                    card2.setVisibility(View.GONE);
                    liveTv.setVisibility(View.GONE);
                    try {
                        mGoogleMap.clear();
                        markerhash.clear();
                    } catch (Exception e) {

                    }
                }
            }
        };
        radioButton1.setOnClickListener(radioB);
        radioButton2.setOnClickListener(radioB);
        radioButton3.setOnClickListener(radioB);
        radioButton4.setOnClickListener(radioB);


        // Starts the first status poll; after this, each task schedules the next one itself from
        // onPostExecute.
        if (NetworkAvailablity.chkStatus(getActivity())) {
            loadingBar.show("Please wait");
            statusTask = new Vts_Status_API();
            statusTask.execute();
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

    }

    /**
     * Sets up the map only once fine or coarse location is granted. Otherwise it requests both and
     * returns, and onRequestPermissionsResult calls it again. On success it loads the map
     * asynchronously and then calls init straight away.
     */
    private void mapInit() {
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // asks for it; onRequestPermissionsResult sets the map up once it is granted
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        currentLocation = new LatLng(latitude1, longitude1);
        // The map is a child fragment declared in this fragment's layout under the id googleMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.googleMap);

        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // From here on the feed handler and the radio listener can draw on the map; before
                // this mGoogleMap is null.
                mGoogleMap = googleMap;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mGoogleMap.setTrafficEnabled(false);
                mGoogleMap.setIndoorEnabled(false);
                mGoogleMap.setBuildingsEnabled(true);
                // The camera moves run in order; the last ones leave it centred on currentLocation
                // at zoom 16.5.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
                mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(mGoogleMap.getCameraPosition().target)
                        .zoom(16)
                        .tilt(45)
                        .build()));
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16.5f));
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(currentLocation, 16.5f);
                mGoogleMap.moveCamera(location);
                MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style);
            }
        });
        init();
    }


    /**
     * Retries mapInit as soon as any requested permission comes back granted and the view still
     * exists. The request code is not checked. If every permission is denied, neither the map nor
     * the socket is set up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED && getView() != null) {
                mapInit();
                return;
            }
        }
    }

    /**
     * Connects the feed socket to the address in the gartera.feed.url system property, falling
     * back to a built-in default, sends a "message" event and listens for "chat message". A URI
     * error is only printed.
     */
    public void init() {

        try {
            mSocket = IO.socket(System.getProperty("gartera.feed.url", "http://203.0.113.16:3000"));
            mSocket.connect();
            mSocket.emit("message", "message");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        mSocket.on("chat message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket events arrive off the main thread, so each one is posted to the UI
                // thread. Events that arrive after the fragment has detached are dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each event must be a JSONObject whose fields are all strings, with
                            // speed and signals holding integers. A missing field or a non-numeric
                            // value throws, and the catch at the end drops that one message.
                            JSONObject data = (JSONObject) args[0];

                            String latitude2, longitude2, imei_no;
                            int speed, signals;
                            String head, odometer;
                            try {
                                latitude2 = data.getString("latitude");
                                longitude2 = data.getString("longitude");
                                imei_no = data.getString("imei_no");
                                speed = Integer.parseInt(data.getString("speed"));
                                signals = Integer.parseInt(data.getString("signals"));
                                head = data.getString("head");
                                odometer = data.getString("odometer");

                                String filterState = all + " || (" + moving + " && " + speed + " >0) || (" + idle + " && " + speed + "==0 && " + signals + ">0) || (" + no_signal + " && " + signals + "==0 && " + speed + "==0) || (" + imei_no1 + " == " + imei_no + ")";

                                // Example: with moving selected, an event with speed 40 passes. An
                                // event with speed 0 and signals 3 fails, so that vehicle's marker
                                // is removed below. The IMEI picked in search always passes.
                                if (all || (moving && speed > 0) || (idle && speed == 0 && signals > 0) || (no_signal && signals == 0 && speed == 0) || imei_no1.equals(imei_no)) {

                                    // A vehicle already on the map is animated to the new fix
                                    // instead of being added again.
                                    if (markerhash.containsKey(imei_no)) {
                                        myMarker = markerhash.get(imei_no);
                                        double lat = Double.parseDouble(latitude2);
                                        double lng = Double.parseDouble(longitude2);
                                        driverCurrentLocation = new LatLng(lat, lng);
                                        MarkerAnimation2.animateMarkerToGB(myMarker, driverCurrentLocation, new LatLngInterpolator1.Spherical());
                                        driverPreviousLocation = myMarker.getPosition();
                                        myMarker.setAnchor(0.5f, 0.5f);
                                        // The rotation is the bearing from the marker's position,
                                        // read right after the animation starts, to the new fix.
                                        myMarker.setRotation(MarkerAnimation2.getBearing(driverPreviousLocation, driverCurrentLocation));
                                        // Icon choice follows the same three-way split as the
                                        // filter: speed above 0 uses truck_dumper_g, stopped with
                                        // signal uses truck_dumper_ye, and anything else uses
                                        // truck_dumper_r.
                                        if (speed > 0) {
                                            myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g));
                                        } else if (speed == 0 && signals > 0) {
                                            myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye));
                                        } else {
                                            myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r));
                                        }
                                    } else {
                                        // The first message for an IMEI creates its marker, titled
                                        // with the IMEI. That title is what a marker tap later
                                        // sends to getApi.
                                        double lat = Double.parseDouble(latitude2);
                                        double lng = Double.parseDouble(longitude2);
                                        driverCurrentLocation = new LatLng(lat, lng);
                                        if (speed > 0) {
                                            myMarker = mGoogleMap.addMarker(new
                                                    MarkerOptions()
                                                    .position(new LatLng(lat, lng))
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_g))
                                                    .title(imei_no));
                                        } else if (speed == 0 && signals > 0) {
                                            myMarker = mGoogleMap.addMarker(new
                                                    MarkerOptions()
                                                    .position(new LatLng(lat, lng))
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_ye))
                                                    .title(imei_no));
                                        } else {
                                            myMarker = mGoogleMap.addMarker(new
                                                    MarkerOptions()
                                                    .position(new LatLng(lat, lng))
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.truck_dumper_r))
                                                    .title(imei_no));
                                        }
                                        // Registering the marker here makes the next message for
                                        // this IMEI take the animate branch above.
                                        markerhash.put(imei_no, myMarker);
                                        myMarker.setPosition(driverCurrentLocation);
                                        myMarker.setAnchor(0.5f, 0.5f);
                                        myMarker.isFlat();
                                        driverPreviousLocation = myMarker.getPosition();
                                        myMarker.setRotation(MarkerAnimation2.getBearing(driverPreviousLocation, driverCurrentLocation));
                                    }
                                } else {
                                    // A vehicle that no longer passes the filter loses its marker
                                    // from both the map and markerhash.
                                    if (markerhash.containsKey(imei_no)) {
                                        myMarker = markerhash.get(imei_no);
                                        myMarker.remove();
                                        markerhash.remove(imei_no);
                                    }
                                }
                                // A new tap listener is installed on every message and replaces
                                // the previous one. A tap records the marker's IMEI title and
                                // position, shows the card and fetches details. Returning false
                                // keeps the map's default tap behaviour.
                                mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        if (marker != null) {
                                            if (marker.getTitle().equals(myMarker.getTitle().toString())) {

                                            }
                                        }
                                        marker_title = marker.getTitle();
                                        latitude = String.valueOf(marker.getPosition().latitude);
                                        longitude = String.valueOf(marker.getPosition().longitude);
                                        card2.setVisibility(View.VISIBLE);
                                        if (NetworkAvailablity.chkStatus(getActivity())) {
                                            getApi();
                                        } else {
                                            new SweetAlertDialog(getActivity())
                                                    .setTitleText("Alert!")
                                                    .setContentText("Please check your internet connection")
                                                    .show();
                                        }
                                        return false;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Handles every non-radio click. The status images set the same flag and radio state as the
     * radio listener but do not clear the map; they open the text list screen instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchCancelImage:
                // Leaves single-vehicle mode: hides search and the card, forgets the picked IMEI
                // and sets the flags back to all.
                searchLayout.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
                SelectVehicleTv.setText("");
                imei_no1 = "";
                all = true;
                moving = false;
                idle = false;
                no_signal = false;
                break;
            case R.id.SelectVehicleTv:
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.allTextImage:
                all = true;
                moving = false;
                idle = false;
                no_signal = false;
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                radioButton4.setChecked(false);
                action = "all";

                // "action" carries the lower-case key and "action1" the upper-case label; the
                // other three status cases follow the same pattern.
                Intent a1 = new Intent(getContext(), VtsTextListActivity.class);
                a1.putExtra("action", action);
                a1.putExtra("action1", "ALL");
                startActivity(a1);
                break;
            case R.id.movingTextImage:
                all = false;
                moving = true;
                idle = false;
                no_signal = false;
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
                radioButton4.setChecked(false);
                action = "moving";

                Intent a2 = new Intent(getContext(), VtsTextListActivity.class);
                a2.putExtra("action", action);
                a2.putExtra("action1", "MOVING");
                startActivity(a2);
                break;
            case R.id.idleTextImage:
                all = false;
                moving = false;
                idle = true;
                no_signal = false;
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                radioButton4.setChecked(false);
                action = "idle";

                Intent a3 = new Intent(getContext(), VtsTextListActivity.class);
                a3.putExtra("action", action);
                a3.putExtra("action1", "IDLE");
                startActivity(a3);
                break;
            case R.id.noSignalTextImage:
                all = false;
                moving = false;
                idle = false;
                no_signal = true;
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                radioButton4.setChecked(true);
                action = "no_signal";

                Intent a4 = new Intent(getContext(), VtsTextListActivity.class);
                a4.putExtra("action", action);
                a4.putExtra("action1", "NO SIGNAL");
                startActivity(a4);
                break;
            // Passes the vehicle number from the last details response and the last tapped
            // marker's position. These are null until a marker has been tapped and its details
            // have loaded.
            case R.id.liveTv:
                Intent a5 = new Intent(getContext(), LiveTrackingActivity.class);
                a5.putExtra("marker_title", vehicle_no3);
                a5.putExtra("latitude", latitude);
                a5.putExtra("longitude", longitude);
                startActivity(a5);
                break;
            case R.id.replayTv:
                Intent a6 = new Intent(getContext(), ReplayTrackingActivity.class);
                a6.putExtra("marker_title", vehicle_no3);
                a6.putExtra("latitude", latitude);
                a6.putExtra("longitude", longitude);
                // Replay always receives "MOVING" as status1, whichever filter is active.
                a6.putExtra("status1", "MOVING");
                startActivity(a6);
                break;
        }
    }

    /**
     * Fetches the record for the tapped marker's IMEI and fills the detail card. If the array
     * holds several objects, each one overwrites the card, so the last one wins. The fields
     * challan_no, gatepass_no, driver_name and driver_mobile use "null" to mean absent and are
     * shown as blank text. Example: gatepass_no "G12" shows "Gate Pass:G12", while "null" shows
     * nothing. A "null" status leaves the previous status text in place.
     */
    public void getApi() {
        final String url = "https://www.vts-portal.example:3000/get_vehicle?imei_no=" + marker_title;
        Log.e("Dev", "" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Dev555", "" + response);
                try {
                    JSONArray result = new JSONArray(response);
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jsonObject = result.getJSONObject(i);
                        String vehicle_no = jsonObject.getString("vehicle_no");
                        String imei_no = jsonObject.getString("imei_no");
                        String mobile = jsonObject.getString("mobile");
                        String speed = jsonObject.getString("speed");
                        String last_update = jsonObject.getString("last_update");
                        String challan_no = jsonObject.getString("challan_no");
                        String gatepass_no = jsonObject.getString("gatepass_no");
                        String status = jsonObject.getString("status");
                        String driver_name = jsonObject.getString("driver_name");
                        String driver_mobile = jsonObject.getString("driver_mobile");

                        lastUpdateTimeTv.setText(last_update);
                        speedTv.setText(speed + " KM/H");
                        imei_noTv.setText("IMEI :" + imei_no);
                        simNameTv.setText("SIM :" + mobile);
                        vehicleTv22.setText(vehicle_no);
                        // Stored so that the live and replay buttons open this vehicle.
                        vehicle_no3 = vehicle_no;
                        challan_noTv.setText(challan_no.equalsIgnoreCase("null") ? "" : challan_no);
                        gatePassTv.setText(gatepass_no.equalsIgnoreCase("null") ? "" : "Gate Pass:" + gatepass_no);
                        driverNameTv.setText(driver_name.equalsIgnoreCase("null") ? "" : "Driver Name: " + driver_name);
                        driverMobTv.setText(driver_mobile.equalsIgnoreCase("null") ? "" : "Driver Mob: " + driver_mobile);
                        if (!status.equalsIgnoreCase("null")) {
                            statusTv.setText("STATUS :" + status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged and the card keeps whatever it showed before.
                Log.d("error", error.toString());
            }
        });
        // Volley delivers onResponse on the main thread, so the views can be set directly.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Posts a multipart form with the fixed flag noT2And4=1 and the stored subdomain. It expects a
     * JSON object with message, error and result. On "success" with a non-empty result it builds
     * the list and a new adapter wired to searchAdapterListener. An empty result hides the list,
     * and any other message toasts the error and hides it. A missing result array throws inside
     * the try and is only printed.
     */
    private void get_vehicle_listApi() {
        final String SERVER_URL = "https://www.vts-portal.example/index.php/api/get_vehicle_list";
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, SERVER_URL, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject object = new JSONObject(resultResponse);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    vehicleListModelDataArrayList = new ArrayList<VehicleListModelData>();
                    JSONArray result = object.optJSONArray("result");
                    if (message.equals("success")) {
                        if (result.length()!=0)
                        {
                            vehicleListRecycler.setVisibility(View.VISIBLE);
                            // Only vehicle_no and imei_no are read from each entry; a missing key
                            // throws and abandons the whole list.
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject robject = result.optJSONObject(i);
                                String sitename = robject.getString("vehicle_no");
                                String ImeiNO = robject.getString("imei_no");
                                VehicleListModelData vehicleListModelData = new VehicleListModelData();
                                vehicleListModelData.setVehicleNo(sitename);
                                vehicleListModelData.setImei_no(ImeiNO);
                                vehicleListModelDataArrayList.add(vehicleListModelData);

                            }
                            vehicleListRecycler.setHasFixedSize(true);
                            // A new adapter is created on each response, so the search filter only
                            // works on the latest list.
                            adapter = new VehicleAdapter(getContext(), vehicleListModelDataArrayList, searchAdapterListener);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            vehicleListRecycler.setLayoutManager(layoutManager);
                            vehicleListRecycler.setHorizontalScrollBarEnabled(false);
                            vehicleListRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            vehicleListRecycler.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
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
                // The subdomain comes from preferences and defaults to "" when it is not stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(),
                        "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Switches to single-vehicle mode. It stores the picked IMEI, turns off all four flags so only
     * that IMEI passes the feed filter, and clears the map and markerhash so only that vehicle is
     * redrawn as its next message arrives.
     */
    public SearchAdapterListener searchAdapterListener=new SearchAdapterListener() {
        @Override
        public void onContactSelected(VehicleListModelData contact) {
            vehicle_no = contact.getVehicleNo();
            imei_no1 = contact.getImei_no();
            SelectVehicleTv.setText(vehicle_no);
            searchLayout.setVisibility(View.GONE);
            all = false;
            moving = false;
            idle = false;
            no_signal = false;
            card2.setVisibility(View.GONE);
            try
            {
                mGoogleMap.clear();
                markerhash.clear();
            }
            catch (Exception e)
            {

            }

        }
    };


    /**
     * One round of the status poll. doInBackground fetches the counts through WebServiceHandler
     * with an empty parameter list. onPostExecute schedules the next round and then updates the
     * radio labels.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<NameValuePair>();
        }

        @Override
        protected String doInBackground(Void... voids) {
            WebServiceHandler sh = new WebServiceHandler();
            // Runs on the background thread, so it can block on the request; its result string
            // goes to onPostExecute.
            String text = sh.makeServiceCall("https://www.vts-portal.example:3000/get_vehicle_count", 1, params);

            return text;
        }

        @Override
        protected void onPostExecute(String s) {
            // The next round is scheduled before parsing, so a bad or empty response does not stop
            // the polling; only onDestroyView does.
            super.onPostExecute(s);
            try {
                // poll the vehicle counts again every two seconds
                statusHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        // An AsyncTask instance can execute only once, so each round creates a new
                        // one and stores it for onDestroyView to cancel.
                        statusTask = new Vts_Status_API();
                        statusTask.execute();
                    }
                }, 2000);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Dismissed before parsing, so the bar also goes away when the response cannot be
                // parsed.
                loadingBar.dismiss();
                JSONArray result = new JSONArray(s);
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject = result.getJSONObject(i);
                    String allCount = jsonObject.getString("allCount");
                    String movingCount = jsonObject.getString("moving");
                    String idleCount = jsonObject.getString("idle");
                    radioButton1.setText("( "+allCount+" )" + "ALL");
                    radioButton2.setText("( "+movingCount+" )" + "MOVING");
                    radioButton3.setText("( "+idleCount+" )" + "IDLE");
                    // The no-signal count is derived rather than read. Example: allCount 50,
                    // moving 12 and idle 30 give 50 - (12 + 30) = 8, shown as "( 8 )NO SIGNAL".
                    // Non-numeric counts throw here, after the first three labels have already
                    // been updated.
                    int c = Integer.parseInt(allCount) - (Integer.parseInt(movingCount) + Integer.parseInt(idleCount));
                    radioButton4.setText("( "+c+" )" + "NO SIGNAL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the same vehicle record as getApi, but through WebServiceHandler on a background
     * thread. It fills the card fields without blanking "null" values.
     */
    public class Vts_Status extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;
        /**
         * Built when the task is constructed, so it uses marker_title as it stood at that moment,
         * not when the task runs.
         */
        String URL = "https://www.vts-portal.example:3000/get_vehicle?imei_no=" + marker_title;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<NameValuePair>();
        }

        @Override
        protected String doInBackground(Void... voids) {
            WebServiceHandler sh = new WebServiceHandler();
            // Uses the same call shape as the counts poll: method code 1 with an empty parameter
            // list.
            String text = sh.makeServiceCall(URL, 1, params);

            return text;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                String tag = "YYYYYYYYY";
                Log.e(tag, "" + s);
                JSONArray result = new JSONArray(s);
                Log.e(tag + 11, "" + result);
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject = result.getJSONObject(i);
                    String vehicle_no = jsonObject.getString("vehicle_no");
                    String imei_no = jsonObject.getString("imei_no");
                    String mobile = jsonObject.getString("mobile");
                    String speed = jsonObject.getString("speed");
                    String last_update = jsonObject.getString("last_update");
                    String challan_no = jsonObject.getString("challan_no");
                    String gatepass_no = jsonObject.getString("gatepass_no");
                    String status = jsonObject.getString("status");
                    String driver_name = jsonObject.getString("driver_name");
                    String driver_mobile = jsonObject.getString("driver_mobile");

                    lastUpdateTimeTv.setText(last_update);
                    challan_noTv.setText(challan_no);
                    speedTv.setText(speed + " KM/H");
                    imei_noTv.setText("IMEI :" + imei_no);
                    gatePassTv.setText("Gate Pass:" + gatepass_no);
                    simNameTv.setText("SIM :" + mobile);
                    driverNameTv.setText("Driver Name: " + driver_name);
                    driverMobTv.setText("Driver Mob: " + driver_mobile);
                    vehicleTv22.setText(vehicle_no3);
                    statusTv.setText("STATUS :" + status);
                    // Stores this response's vehicle number for the live and replay buttons, as
                    // getApi does.
                    vehicle_no3 = vehicle_no;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
