/*
 * Shows a trip-status dashboard of vehicle counts per stage, keeps it current from a remote
 * service, and opens a per-vehicle, per-day or loading-time list when a count tile is tapped.
 * setUpUi binds the views and runs a profile check that can send the user back to LoginActivity.
 * It then starts a one-shot summary request and a polling task that re-reads the same summary
 * every five seconds through pollHandler, until onDestroyView clears that handler. Each tile
 * exists as a plain view and a 1-suffixed twin. onClick swaps the two, stores the chosen status in
 * the shared action field, and calls one of three list loaders; each loader reads that field when
 * it builds its request and again when it draws the reply. Failures of the Volley requests, other
 * than the profile check, go to requestFailed, which closes the loading bar and the refresh
 * spinner and shows an alert.
 */
package com.gartera.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.LoginActivity;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.LoadingTimeAdapter;
import com.gartera.Adapter.MainGateAdapter;
import com.gartera.Adapter.MonthAdapter;
import com.gartera.Adapter.VehicleStatusAdapter;
import com.gartera.ModelData.CancledCountModelData;
import com.gartera.ModelData.EntryCountModelData;
import com.gartera.ModelData.ExitCountModelData;
import com.gartera.ModelData.LoadingTimeModelData;
import com.gartera.ModelData.MainGateModelData;
import com.gartera.ModelData.MonthModelData;
import com.gartera.ModelData.TareWeightModelData;
import com.gartera.ModelData.VehicleStatusModelData;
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
 * One listener serves every tile. All taps arrive in onClick, which tells them apart only by view
 * id, so a new tile needs both a setOnClickListener(this) call and a matching case in that switch.
 */
public class VehicleTripStatusFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView. Every findViewById in setUpUi and setUpUI goes through
     * it, so those methods must only run after onCreateView has assigned it, which is the order
     * onCreateView keeps.
     */
    private View view;
    /**
     * Taken by casting the host to MainActivity. The fragment therefore has to be attached to a
     * MainActivity, or the cast throws ClassCastException before any view is bound.
     */
    private ActionBar actionBar;
    /**
     * mainGateRecycler, entryRecycler and tareWeightRecycler receive the per-vehicle lists drawn
     * by get_challan_statusApi. vehicleRecycler, exitCountRecycler and cancledCountRecycler are
     * bound only in setUpUI.
     */
    private RecyclerView vehicleRecycler, tareWeightRecycler, exitCountRecycler,  mainGateRecycler, entryRecycler, cancledCountRecycler;
    /**
     * Each tile comes as a pair: the plain layout sits in the tile grid, and the 1-suffixed twin
     * appears while that tile's list is open. For the eleven tiles wired in setUpUi, every handled
     * tap leaves exactly one member of each pair visible.
     */
    private LinearLayout entryLayout, mainGateLayout, tareWeightLayout,  exitCountLayout, cancledCountLL, allLayout, allLayout1, entryLayout1, mainGateLayout1, tareWeightLayout1, exitCountLayout1, cancledCountLL1;
    /**
     * Count labels for the first three stages. Each summary parser writes the same trip count into
     * both the plain view and its 1-suffixed twin, so the number is current whichever member of
     * the pair is showing.
     */
    private TextView entryDoneTv,  mainGateTv, tareWeightTv, entryDoneTv1, mainGateTv1, tareWeightTv1;
    private ArrayList<VehicleStatusModelData> vehicleStatusModelDataArrayList;
    private ArrayList<EntryCountModelData> vehicleStatusModelDataArrayList1;
    private ArrayList<MainGateModelData> mainGateModelDataArrayList;
    private ArrayList<MonthModelData> monthDataArrayList;
    private ArrayList<LoadingTimeModelData> loadingTimeModelDataArrayList;
    private ArrayList<TareWeightModelData> tareWeightModelDataArrayList;
    private ArrayList<ExitCountModelData> exitCountModelDataArrayList;
    private ArrayList<CancledCountModelData> cancledCountModelDataArrayList;
    private VehicleStatusAdapter adapter;
    private LoadingBar loadingBar;
    /**
     * Bound to the main looper, so a delayed poll Runnable always starts its next AsyncTask from
     * the UI thread. This handler holds the only pending poll, which is why onDestroyView clearing
     * it is enough to stop the five-second chain.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Pull-to-refresh wrapper. Its spinner is cleared by the Volley summary reply, by
     * requestFailed, and by a successful poll reply in onPostExecute.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Copied from the id preference in setUpUi. The profile request reads that preference itself
     * in getParams instead of using this field.
     */
    private String user_id;
    /**
     * Status key chosen by the last expanding tap: one of mainGate, entryDone, tareWtDone,
     * waitingForExit, todayEntered, todayExit, yesterdayEntered, yesterdayExit, loadingTimeToday,
     * currentMonthTotal or previousMonthTotal. It starts empty, and collapse taps on a 1-suffixed
     * twin leave it unchanged. Each list loader sends it as the action parameter and also uses it
     * to pick the recycler for the reply.
     */
    private String action = "";
    /**
     * Twin (1-suffixed) layouts of the remaining tiles. onClick shows one of these only while its
     * list is open.
     */
    private LinearLayout waitingExitLayout1, todayEnterCountLayout1, todayExitLayout1, yesterdayEnterLayout1, yesterdayExitLayout1, currentMonthLayout1,  previousMonthLayout1;
    /**
     * Plain layouts of the remaining tiles. onClick hides the tapped one and shows the rest.
     */
    private LinearLayout waitingExitLayout, todayEnterCountLayout, todayExitLayout,loadingTimeLayout, yesterdayEnterLayout, yesterdayExitLayout, currentMonthLayout,  previousMonthLayout, loadingTimeLayout1;
    /**
     * Trip-count labels for the remaining stages, in plain and twin form. The summary parsers fill
     * them from each section's trips value, as text exactly as received.
     */
    private TextView todayEnterCount, todayEnterCount1, exitCount, exitCount1, waitingExitCount, waitingExitCount1, yesterdayEnterCount, yesterdayEnterCount1, yesterdayExitCount, currentMonthCount, previousMonthCount, yesterdayExitCount1, previousMonthCount1,currentMonthCount1,loadingTimeCount, loadingTimeCount1;
    /**
     * Net and average weight labels. The summary parsers write only exit_, yesExit_, cMonth_ and
     * pMonth_ here, and only when the net weight text is not a zero or null form.
     */
    private TextView main_net_weight_Tv, entry_net_weight_Tv, tare_net_weight_Tv, waiting_net_weight_Tv, today_net_weight_Tv, exit_net_weight_Tv, loading_net_weight_Tv;
    private TextView yesEnter_net_weight_Tv, yesExit_net_weight_Tv, cMonth_net_weight_Tv, pMonth_net_weight_Tv;
    /**
     * Twin-side weight labels. Each one receives the same string as its plain counterpart.
     */
    private TextView main_net_weight_Tv1, entry_net_weight_Tv1, tare_net_weight_Tv1, waiting_net_weight_Tv1, today_net_weight_Tv1, exit_net_weight_Tv1, loading_net_weight_Tv1;
    private TextView yesEnter_net_weight_Tv1, yesExit_net_weight_Tv1, cMonth_net_weight_Tv1, pMonth_net_weight_Tv1;
    /**
     * One recycler per detail list. currentMonth and previousMonth are filled by
     * get_challan_statusApi1, loadingTime by get_challan_statusApi2, and the rest by
     * get_challan_statusApi.
     */
    private RecyclerView currentMonthCountRecycler, previousMonthCountRecycler, loadingTimeCountRecycler, yesterdayEnterCountRecycler, yesterdayExitCountRecycler, todayEnterCountRecycler, waitingExitCountRecycler, todayExitCountRecycler;
    /**
     * Containers that onClick shows together with the matching month or loading-time recycler.
     * setUpUi hides them at start.
     */
    private LinearLayout currentListLayout, previousListLayout, loadingListLayout;
    private CardView card_view, card_view1;

    /**
     * Inflates without attaching (attachToRoot false), because the fragment manager adds the
     * returned view to the container itself. setUpUi runs before setupActionBar, so the network
     * requests are queued before the title bar is customised.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vehicle_status1, container, false);
        actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        setUpUi();
        setupActionBar();
        return view;
    }

    /**
     * Clearing with a null token removes every pending Runnable and message on pollHandler,
     * including the next scheduled poll. A task already running still reaches onPostExecute, but
     * getView() is then null, so it schedules no further poll.
     */
    @Override
    public void onDestroyView() {
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Binds every view from the inflated root, wires the tap listener, then queues the profile
     * check and the first summary loads. It runs on each onCreateView call, so a recreated view
     * gets a new LoadingBar and starts a new poll chain.
     */
    public void setUpUi(){
        // A single LoadingBar is shared by every loader in this class. Whichever reply dismisses
        // it closes it for any request still waiting.
        loadingBar = new LoadingBar(getContext());
        mainGateTv = (TextView) view.findViewById(R.id.mainGateTv);
        entryDoneTv = (TextView) view.findViewById(R.id.entryDoneTv);
        tareWeightTv = (TextView) view.findViewById(R.id.tareWtCountTv);
        waitingExitCount = (TextView) view.findViewById(R.id.waitingExitCount);
        todayEnterCount = (TextView) view.findViewById(R.id.todayEnterCount);
        exitCount = (TextView) view.findViewById(R.id.exitCount);
        loadingTimeCount = (TextView) view.findViewById(R.id.loadingTimeCount);
        yesterdayEnterCount = (TextView) view.findViewById(R.id.yesterdayEnterCount);
        yesterdayExitCount = (TextView) view.findViewById(R.id.yesterdayExitCount);
        currentMonthCount = (TextView) view.findViewById(R.id.currentMonthCount);
        previousMonthCount = (TextView) view.findViewById(R.id.previousMonthCount);

        // Weight labels for every stage. The summary parsers fill only the exit, yesterday-exit
        // and month ones.
        main_net_weight_Tv =  (TextView) view.findViewById(R.id.main_net_weight_Tv);
        entry_net_weight_Tv =  (TextView) view.findViewById(R.id.entry_net_weight_Tv);
        tare_net_weight_Tv =  (TextView) view.findViewById(R.id.tare_net_weight_Tv);
        waiting_net_weight_Tv =  (TextView) view.findViewById(R.id.waiting_net_weight_Tv);
        today_net_weight_Tv =  (TextView) view.findViewById(R.id.today_net_weight_Tv);
        exit_net_weight_Tv =  (TextView) view.findViewById(R.id.exit_net_weight_Tv);
        loading_net_weight_Tv =  (TextView) view.findViewById(R.id.loading_net_weight_Tv);
        yesEnter_net_weight_Tv =  (TextView) view.findViewById(R.id.yesEnter_net_weight_Tv);
        yesExit_net_weight_Tv =  (TextView) view.findViewById(R.id.yesExit_net_weight_Tv);
        cMonth_net_weight_Tv =  (TextView) view.findViewById(R.id.cMonth_net_weight_Tv);
        pMonth_net_weight_Tv =  (TextView) view.findViewById(R.id.pMonth_net_weight_Tv);

        // entryRecycler is bound to the id vehicleStatusRecycler1 and tareWeightRecycler to
        // tareWtRecycler. The field names and ids differ, so find them by id when editing the
        // layout.
        mainGateRecycler = (RecyclerView) view.findViewById(R.id.mainGateRecycler);
        entryRecycler = (RecyclerView) view.findViewById(R.id.vehicleStatusRecycler1);
        tareWeightRecycler = (RecyclerView) view.findViewById(R.id.tareWtRecycler);
        waitingExitCountRecycler = (RecyclerView) view.findViewById(R.id.waitingExitCountRecycler);
        todayEnterCountRecycler = (RecyclerView) view.findViewById(R.id.todayEnterCountRecycler);
        todayExitCountRecycler = (RecyclerView) view.findViewById(R.id.todayExitCountRecycler);
        loadingTimeCountRecycler = (RecyclerView) view.findViewById(R.id.loadingTimeCountRecycler);
        yesterdayEnterCountRecycler = (RecyclerView) view.findViewById(R.id.yesterdayEnterCountRecycler);
        yesterdayExitCountRecycler = (RecyclerView) view.findViewById(R.id.yesterdayExitCountRecycler);
        currentMonthCountRecycler = (RecyclerView) view.findViewById(R.id.currentMonthCountRecycler);
        previousMonthCountRecycler = (RecyclerView) view.findViewById(R.id.previousMonthCountRecycler);

        // Plain tiles, one per stage. Tapping one runs the matching expanding case in onClick.
        mainGateLayout =  (LinearLayout) view.findViewById(R.id.mainGateLayout);
        entryLayout =  (LinearLayout) view.findViewById(R.id.entryLayout);
        tareWeightLayout =  (LinearLayout) view.findViewById(R.id.tareWtLayout);
        waitingExitLayout =  (LinearLayout) view.findViewById(R.id.waitingExitLayout);
        todayEnterCountLayout =  (LinearLayout) view.findViewById(R.id.todayEnterCountLayout);
        todayExitLayout = (LinearLayout) view.findViewById(R.id.todayExitLayout);
        loadingTimeLayout = (LinearLayout) view.findViewById(R.id.loadingTimeLayout);
        yesterdayEnterLayout = (LinearLayout) view.findViewById(R.id.yesterdayEnterLayout);
        yesterdayExitLayout = (LinearLayout) view.findViewById(R.id.yesterdayExitLayout);
        currentMonthLayout = (LinearLayout) view.findViewById(R.id.currentMonthLayout);
        previousMonthLayout = (LinearLayout) view.findViewById(R.id.previousMonthLayout);

        currentListLayout =  (LinearLayout) view.findViewById(R.id.currentListLayout);
        previousListLayout =  (LinearLayout) view.findViewById(R.id.prevoiusListLayout);
        loadingListLayout =  (LinearLayout) view.findViewById(R.id.loadingListLayout);

        // These three containers start hidden. Only the currentMonthLayout, previousMonthLayout
        // and loadingTimeLayout cases of onClick make one visible, and every other case hides all
        // three again.
        currentListLayout.setVisibility(View.GONE);
        previousListLayout.setVisibility(View.GONE);
        loadingListLayout.setVisibility(View.GONE);

        // Every plain tile reports to this fragment's onClick. Its switch maps each id to a stage,
        // sets action and loads that list.
        mainGateLayout.setOnClickListener(this);
        entryLayout.setOnClickListener(this);
        tareWeightLayout.setOnClickListener(this);
        waitingExitLayout.setOnClickListener(this);
        todayEnterCountLayout.setOnClickListener(this);
        todayExitLayout.setOnClickListener(this);
        loadingTimeLayout.setOnClickListener(this);
        yesterdayEnterLayout.setOnClickListener(this);
        yesterdayExitLayout.setOnClickListener(this);
        currentMonthLayout.setOnClickListener(this);
        previousMonthLayout.setOnClickListener(this);

        mainGateTv1 = (TextView) view.findViewById(R.id.mainGateTv1);
        entryDoneTv1 = (TextView) view.findViewById(R.id.entryDoneTv1);
        tareWeightTv1 = (TextView) view.findViewById(R.id.tareWtCountTv1);
        waitingExitCount1 = (TextView) view.findViewById(R.id.waitingExitCount1);
        todayEnterCount1 = (TextView) view.findViewById(R.id.todayEnterCount1);
        exitCount1 = (TextView) view.findViewById(R.id.exitCount1);
        loadingTimeCount1 = (TextView) view.findViewById(R.id.loadingTimeCount1);
        yesterdayEnterCount1 = (TextView) view.findViewById(R.id.yesterdayEnterCount1);
        yesterdayExitCount1 = (TextView) view.findViewById(R.id.yesterdayExitCount1);
        currentMonthCount1 = (TextView) view.findViewById(R.id.currentMonthCount1);
        previousMonthCount1 = (TextView) view.findViewById(R.id.previousMonthCount1);

        mainGateLayout1 =  (LinearLayout) view.findViewById(R.id.mainGateLayout1);
        entryLayout1 =  (LinearLayout) view.findViewById(R.id.entryLayout1);
        tareWeightLayout1 =  (LinearLayout) view.findViewById(R.id.tareWtLayout1);
        waitingExitLayout1 =  (LinearLayout) view.findViewById(R.id.waitingExitLayout1);
        todayEnterCountLayout1 =  (LinearLayout) view.findViewById(R.id.todayEnterCountLayout1);
        todayExitLayout1 = (LinearLayout) view.findViewById(R.id.todayExitLayout1);
        loadingTimeLayout1 = (LinearLayout) view.findViewById(R.id.loadingTimeLayout1);
        yesterdayEnterLayout1 = (LinearLayout) view.findViewById(R.id.yesterdayEnterLayout1);
        yesterdayExitLayout1 = (LinearLayout) view.findViewById(R.id.yesterdayExitLayout1);
        currentMonthLayout1 = (LinearLayout) view.findViewById(R.id.currentMonthLayout1);
        previousMonthLayout1 = (LinearLayout) view.findViewById(R.id.previousMonthLayout1);

        // Taps on a twin go to the collapse cases of onClick. Those hide every list, restore all
        // plain tiles and send no request.
        mainGateLayout1.setOnClickListener(this);
        entryLayout1.setOnClickListener(this);
        tareWeightLayout1.setOnClickListener(this);
        waitingExitLayout1.setOnClickListener(this);
        todayEnterCountLayout1.setOnClickListener(this);
        todayExitLayout1.setOnClickListener(this);
        loadingTimeLayout1.setOnClickListener(this);
        yesterdayEnterLayout1.setOnClickListener(this);
        yesterdayExitLayout1.setOnClickListener(this);
        currentMonthLayout1.setOnClickListener(this);
        previousMonthLayout1.setOnClickListener(this);

        main_net_weight_Tv1 =  (TextView) view.findViewById(R.id.main_net_weight_Tv1);
        entry_net_weight_Tv1 =  (TextView) view.findViewById(R.id.entry_net_weight_Tv1);
        tare_net_weight_Tv1 =  (TextView) view.findViewById(R.id.tare_net_weight_Tv1);
        waiting_net_weight_Tv1 =  (TextView) view.findViewById(R.id.waiting_net_weight_Tv1);
        today_net_weight_Tv1 =  (TextView) view.findViewById(R.id.today_net_weight_Tv1);
        exit_net_weight_Tv1 =  (TextView) view.findViewById(R.id.exit_net_weight_Tv1);
        loading_net_weight_Tv1 =  (TextView) view.findViewById(R.id.loading_net_weight_Tv1);
        yesEnter_net_weight_Tv1 =  (TextView) view.findViewById(R.id.yesEnter_net_weight_Tv1);
        yesExit_net_weight_Tv1 =  (TextView) view.findViewById(R.id.yesExit_net_weight_Tv1);
        cMonth_net_weight_Tv1 =  (TextView) view.findViewById(R.id.cMonth_net_weight_Tv1);
        pMonth_net_weight_Tv1 =  (TextView) view.findViewById(R.id.pMonth_net_weight_Tv1);


        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        // A pull-to-refresh reloads only the summary counts, not the open detail list. Any reply
        // or failure of that load clears the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // When offline, only the alert is shown and no request is sent, so nothing in this
                // branch calls setRefreshing(false).
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challanApi1();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
            }
        });

        // Validates the stored session before loading data. A non-success answer from the profile
        // service replaces this screen with LoginActivity, while the summary loads below are still
        // queued.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_profileApi();

        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Please check your internet connection").show();
        }
        // Read once per setUpUi run. An empty string is stored if the preference has no id.
        user_id = PreferenceConnector.readString(getContext(), "id", "");
        if (NetworkAvailablity.chkStatus(getContext())) {
            // The method get_challanApi1() and the inner class get_challanApi1 share a name, which
            // Java allows. The first line sends the one-shot Volley summary that shows the loading
            // bar. The second creates the AsyncTask that starts the five-second poll; both replies
            // write the same count views.
            get_challanApi1();
            new get_challanApi1().execute();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Please check your internet connection").show();
        }

    }

    /**
     * Posts the subdomain and user id to the profile service and checks only its message field.
     * Any value other than "success" logs the user out by restarting at LoginActivity; a network
     * error or an unreadable body keeps the user on this screen.
     */
    private void get_profileApi() {
        VolleyMultipartRequest profileRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetportal.example/index.php/api/get_profile", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                // Decodes the body with the platform default charset, since String(byte[]) takes
                // no charset here.
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // The empty branch means a successful check changes nothing on screen.
                    if (message.equals("success")) {
                    } else {
                        Intent inToHome = new Intent(getContext(), LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task
                        // and removes the existing one, so Back cannot return to this screen.
                        inToHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(inToHome);
                        // Also finishes the host activity explicitly.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // The empty error listener means a failed profile request shows nothing and leaves the
            // session as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Both values fall back to an empty string when the preference is unset, and are
                // sent as they are.
                Map<String, String> paramsProfile = new HashMap<>();
                paramsProfile.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                paramsProfile.put("user_id", PreferenceConnector.readString(getContext(), "id", ""));
                return paramsProfile;
            }
        };
        // Queued on the app-wide VolleySingleton queue, so it runs alongside the summary requests
        // started right after.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(profileRequest);
    }

    /**
     * One-shot summary load. It shows the loading bar, which any answer dismisses; a failed
     * request or an unreadable answer also stops the refresh spinner and says so.
     */
    private void get_challanApi1(){
        // Shown before queuing. The success, non-success and requestFailed paths all dismiss it.
        loadingBar.show("Please wait");
        VolleyMultipartRequest todayRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetportal.example/index.php/api/get_challan", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    // optString never returns null: a missing message gives "", which fails the
                    // equals("success") test and leads to the else branch.
                    String message = jsonObject.optString("message");
                    // result holds the nested summary object as text, which is parsed again below.
                    // If result is absent, optString yields "" and new JSONObject("") throws into
                    // the catch.
                    String result = jsonObject.optString("result");

                    if (message.equals("success")) {
                        // On success the bar and spinner close before parsing, so they are already
                        // closed even if a later section throws.
                        loadingBar.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject1 = new JSONObject(result);
                        String mainGate = jsonObject1.optString("mainGate");
                        // Android's org.json optString returns the text "null" for a JSON null
                        // value, so a section sent as null is skipped and its labels keep their
                        // previous text. A section missing entirely yields "", which new
                        // JSONObject rejects, so parsing stops there and requestFailed runs.
                        if (!mainGate.equals("null")){
                            JSONObject jsonObject2 = new JSONObject(mainGate);
                            // getString throws if trips is absent. That also jumps to the catch
                            // and leaves the later sections unparsed.
                            String mainGateS = jsonObject2.getString("trips");
                            mainGateTv.setText(mainGateS);
                            mainGateTv1.setText(mainGateS);
                        }

                        // Same pattern as mainGate: parse the section if present, then copy trips
                        // into both the plain and twin label.
                        String entryDone = jsonObject1.optString("entryDone");
                        if(!entryDone.equals("null")){
                            JSONObject jsonObject3 = new JSONObject(entryDone);
                            String entryDoneS = jsonObject3.getString("trips");
                            entryDoneTv.setText(entryDoneS);
                            entryDoneTv1.setText(entryDoneS);
                        }

                        // tareWtDone fills tareWeightTv and tareWeightTv1, whose ids are
                        // tareWtCountTv and tareWtCountTv1.
                        String tareWtDone = jsonObject1.optString("tareWtDone");
                        if(!tareWtDone.equals("null")){
                            JSONObject jsonObject4 = new JSONObject(tareWtDone);
                            String tareWtDoneS = jsonObject4.getString("trips");
                            tareWeightTv.setText(tareWtDoneS);
                            tareWeightTv1.setText(tareWtDoneS);
                        }

                        // waitingForExit carries only a trip count here. Its weight labels are not
                        // written by this parser.
                        String waitingForExit = jsonObject1.optString("waitingForExit");
                        if(!waitingForExit.equals("null")){
                            JSONObject jsonObject5 = new JSONObject(waitingForExit);
                            String waitingForExitS = jsonObject5.getString("trips");
                            waitingExitCount.setText(waitingForExitS);
                            waitingExitCount1.setText(waitingForExitS);
                        }

                        // todayEntered goes to the todayEnterCount pair. It carries no weights in
                        // this parser.
                        String todayEntered = jsonObject1.optString("todayEntered");
                        if(!todayEntered.equals("null")){
                            JSONObject jsonObject6 = new JSONObject(todayEntered);
                            String todayEnteredS = jsonObject6.getString("trips");
                            todayEnterCount.setText(todayEnteredS);
                            todayEnterCount1.setText(todayEnteredS);
                        }

                        String todayExit = jsonObject1.optString("todayExit");
                        if(!todayExit.equals("null")){
                            JSONObject jsonObject7 = new JSONObject(todayExit);
                            String todayExitS = jsonObject7.getString("trips");
                            // todayExit must carry net_weight and avg_weight as well as trips. Any
                            // of the three being absent throws before exitCount is set.
                            String todayExitNetWeight = jsonObject7.getString("net_weight");
                            String todayExitAvgWeight = jsonObject7.getString("avg_weight");

                            exitCount.setText(todayExitS);
                            exitCount1.setText(todayExitS);
                            // The filter compares exact text. "0", "0.0", "0.00" and "null" skip
                            // the weight line, while "0.000" or "12" pass. When the line is
                            // skipped, the label keeps whatever an earlier reply wrote.
                            if(!todayExitNetWeight.equals("null")&&!todayExitNetWeight.equals("0")&&!todayExitNetWeight.equals("0.00")&&!todayExitNetWeight.equals("0.0")) {
                                // For net_weight 42.5 and avg_weight 8.5 this produces "42.5 MT
                                // 8.5 MT ", with three spaces between the two figures, because "
                                // MT " and "  " are joined.
                                exit_net_weight_Tv.setText(todayExitNetWeight + " MT " + "  " + todayExitAvgWeight + " MT ");
                                exit_net_weight_Tv1.setText(todayExitNetWeight + " MT " + "  " + todayExitAvgWeight + " MT ");
                            }
                        }

                        // yesterdayEntered updates the yesterdayEnterCount pair only. Its weight
                        // labels are not touched.
                        String yesterdayEntered = jsonObject1.optString("yesterdayEntered");
                        if(!yesterdayEntered.equals("null")){
                            JSONObject jsonObject8 = new JSONObject(yesterdayEntered);
                            String yesterdayEnteredS = jsonObject8.getString("trips");
                            yesterdayEnterCount.setText(yesterdayEnteredS);
                            yesterdayEnterCount1.setText(yesterdayEnteredS);
                        }

                        // yesterdayExit follows the todayExit rules: trips, net_weight and
                        // avg_weight are all required, and the weight line is written only for a
                        // non-zero net weight.
                        String yesterdayExit = jsonObject1.optString("yesterdayExit");
                        if(!yesterdayExit.equals("null")){
                            JSONObject jsonObject9 = new JSONObject(yesterdayExit);
                            String yesterdayExitS = jsonObject9.getString("trips");
                            String yesExitNetWeight = jsonObject9.getString("net_weight");
                            String yesExitAvgWeight  = jsonObject9.getString("avg_weight");
                            yesterdayExitCount.setText(yesterdayExitS);
                            yesterdayExitCount1.setText(yesterdayExitS);
                            // Example: net_weight "0.00" leaves yesExit_net_weight_Tv unchanged,
                            // while "18.25" with avg "6.08" writes "18.25 MT   6.08 MT ".
                            if(!yesExitNetWeight.equals("null")&&!yesExitNetWeight.equals("0")&&!yesExitNetWeight.equals("0.00")&&!yesExitNetWeight.equals("0.0")) {
                                yesExit_net_weight_Tv.setText(yesExitNetWeight + " MT " + "  " + yesExitAvgWeight + " MT ");
                                yesExit_net_weight_Tv1.setText(yesExitNetWeight + " MT " + "  " + yesExitAvgWeight + " MT ");
                            }
                        }

                        // The current-month section writes the count pair and, for a non-zero net
                        // weight, the cMonth weight pair.
                        String currentMonthTotal = jsonObject1.optString("currentMonthTotal");
                        if(!currentMonthTotal.equals("null")){
                            JSONObject jsonObject10 = new JSONObject(currentMonthTotal);
                            String currentMonthTotalS = jsonObject10.getString("trips");
                            String cMonthNetWeight = jsonObject10.getString("net_weight");
                            String cMonthAvgWeight = jsonObject10.getString("avg_weight");
                            currentMonthCount.setText(currentMonthTotalS);
                            currentMonthCount1.setText(currentMonthTotalS);
                            if(!cMonthNetWeight.equals("null")&&!cMonthNetWeight.equals("0")&&!cMonthNetWeight.equals("0.00")&&!cMonthNetWeight.equals("0.0")) {
                                cMonth_net_weight_Tv.setText(cMonthNetWeight + " MT " + "  " + cMonthAvgWeight + " MT ");
                                cMonth_net_weight_Tv1.setText(cMonthNetWeight + " MT " + "  " + cMonthAvgWeight + " MT ");
                            }
                        }

                        // The previous-month section follows the same rules into the
                        // previousMonthCount and pMonth weight pairs.
                        String previousMonthTotal = jsonObject1.optString("previousMonthTotal");
                        if(!previousMonthTotal.equals("null")){
                            JSONObject jsonObject11 = new JSONObject(previousMonthTotal);
                            String previousMonthTotalS = jsonObject11.getString("trips");
                            String pMonthNetWeight = jsonObject11.getString("net_weight");
                            String pMonthAvgWeight = jsonObject11.getString("avg_weight");
                            previousMonthCount.setText(previousMonthTotalS);
                            previousMonthCount1.setText(previousMonthTotalS);
                            if(!pMonthNetWeight.equals("null")&&!pMonthNetWeight.equals("0")&&!pMonthNetWeight.equals("0.00")&&!pMonthNetWeight.equals("0.0")) {
                                pMonth_net_weight_Tv.setText(pMonthNetWeight + " MT " + "  " + pMonthAvgWeight + " MT ");
                                pMonth_net_weight_Tv1.setText(pMonthNetWeight + " MT " + "  " + pMonthAvgWeight + " MT ");
                            }
                        }

                    } else {
                        // A non-success message leaves every count unchanged and only closes the
                        // loading bar and the refresh spinner.
                        loadingBar.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    // Labels written before the failing section keep their new values. The catch
                    // then closes the bar and spinner again and shows the alert.
                    e.printStackTrace();
                    requestFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport or HTTP failure reaches requestFailed, which clears the bar and the
                // spinner set by the swipe handler.
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the subdomain is sent. The summary carries every stage at once, so the
                // action field plays no part here.
                Map<String, String> params = new HashMap<>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(todayRequest);
    }


    /**
     * Loads the per-vehicle list for the status named by the action field. It is used for
     * mainGate, entryDone, tareWtDone, waitingForExit, todayEntered, todayExit, yesterdayEntered
     * and yesterdayExit.
     */
    private void get_challan_statusApi() {
        // One bar covers the whole list load. Every branch below that draws or hides a list
        // dismisses it.
        loadingBar.show("Please wait");
        VolleyMultipartRequest challanRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetportal.example/index.php/api/get_challan_status", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // A new list is built per reply and the field now points to it. It is filled
                    // before any recycler is touched.
                    mainGateModelDataArrayList = new ArrayList<>();
                    if (message.equals("success")) {
                        // optJSONArray yields null when result is absent or not an array. The
                        // length call then throws, and the catch reports a failure.
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // so the getString calls that follow throw into the catch as well.
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String vehicle_no = jsonObject1.getString("vehicle_no");
                                String driver_name = jsonObject1.getString("driver_name");
                                String challan_no = jsonObject1.getString("challan_no");
                                // The gatepass_no field is stored through setLicence_no. The
                                // model's licence field therefore holds the gate-pass number.
                                String licence_no = jsonObject1.getString("gatepass_no");
                                String tare_weight = jsonObject1.getString("tare_weight");
                                String gross_weight = jsonObject1.getString("gross_weight");
                                String net_weight = jsonObject1.getString("net_weight");
                                // uptime and downtime are passed to the model as the raw strings
                                // received, without parsing or formatting.
                                String uptimeS = jsonObject1.getString("uptime");
                                String downtimeS = jsonObject1.getString("downtime");

                                MainGateModelData mainGateModelData = new MainGateModelData();
                                mainGateModelData.setVehicle_no(vehicle_no);
                                mainGateModelData.setDriver_name(driver_name);
                                mainGateModelData.setChallan_no(challan_no);
                                mainGateModelData.setLicence_no(licence_no);
                                mainGateModelData.setTare_weight(tare_weight);
                                mainGateModelData.setGross_wtTv(gross_weight);
                                mainGateModelData.setNet_wtTv(net_weight);
                                mainGateModelData.setUptime(uptimeS);
                                mainGateModelData.setDowntime(downtimeS);
                                mainGateModelDataArrayList.add(mainGateModelData);

                            }
                            // The target recycler is chosen from action as it is when the reply
                            // arrives. If the user taps another tile before the reply comes back,
                            // the list is drawn into the recycler of the newer tile.
                            if (action.equals("mainGate")) {
                                mainGateRecycler.setVisibility(View.VISIBLE);
                                // Each branch builds a new adapter and layout manager on every
                                // reply, so nothing from an earlier list of the same stage is
                                // reused.
                                mainGateRecycler.setHasFixedSize(true);
                                // All eight stages share MainGateAdapter. The action string is
                                // passed in along with the rows.
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                mainGateRecycler.setLayoutManager(llm);
                                mainGateRecycler.setHorizontalScrollBarEnabled(false);
                                mainGateRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                // The bar is dismissed inside each branch. An action with no
                                // matching branch reaches here without dismissing it.
                                loadingBar.dismiss();
                            }
                            // entryDone rows go to entryRecycler, which is bound to the
                            // vehicleStatusRecycler1 id.
                            if(action.equals("entryDone")){
                                entryRecycler.setVisibility(View.VISIBLE);
                                entryRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                entryRecycler.setLayoutManager(llm);
                                entryRecycler.setHorizontalScrollBarEnabled(false);
                                entryRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // tareWtDone rows fill tareWeightRecycler.
                            if(action.equals("tareWtDone")){
                                tareWeightRecycler.setVisibility(View.VISIBLE);
                                tareWeightRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                tareWeightRecycler.setLayoutManager(llm);
                                tareWeightRecycler.setHorizontalScrollBarEnabled(false);
                                tareWeightRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // waitingForExit rows fill waitingExitCountRecycler.
                            if(action.equals("waitingForExit")){
                                waitingExitCountRecycler.setVisibility(View.VISIBLE);
                                waitingExitCountRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                waitingExitCountRecycler.setLayoutManager(llm);
                                waitingExitCountRecycler.setHorizontalScrollBarEnabled(false);
                                waitingExitCountRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // The todayEnterCountLayout tap hides this recycler, so it becomes
                            // visible only here, once a non-empty list arrives.
                            if(action.equals("todayEntered")){
                                todayEnterCountRecycler.setVisibility(View.VISIBLE);
                                todayEnterCountRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                todayEnterCountRecycler.setLayoutManager(llm);
                                todayEnterCountRecycler.setHorizontalScrollBarEnabled(false);
                                todayEnterCountRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // todayExit rows fill todayExitCountRecycler.
                            if(action.equals("todayExit")){
                                todayExitCountRecycler.setVisibility(View.VISIBLE);
                                todayExitCountRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                todayExitCountRecycler.setLayoutManager(llm);
                                todayExitCountRecycler.setHorizontalScrollBarEnabled(false);
                                todayExitCountRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // The yesterdayEnterLayout tap also leaves this recycler hidden until
                            // a non-empty reply reaches this branch.
                            if(action.equals("yesterdayEntered")){
                                yesterdayEnterCountRecycler.setVisibility(View.VISIBLE);
                                yesterdayEnterCountRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                yesterdayEnterCountRecycler.setLayoutManager(llm);
                                yesterdayEnterCountRecycler.setHorizontalScrollBarEnabled(false);
                                yesterdayEnterCountRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }
                            // yesterdayExit rows fill yesterdayExitCountRecycler.
                            if(action.equals("yesterdayExit")){
                                yesterdayExitCountRecycler.setVisibility(View.VISIBLE);
                                yesterdayExitCountRecycler.setHasFixedSize(true);
                                MainGateAdapter mainGateAdapter = new MainGateAdapter(getContext(), mainGateModelDataArrayList,action);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                yesterdayExitCountRecycler.setLayoutManager(llm);
                                yesterdayExitCountRecycler.setHorizontalScrollBarEnabled(false);
                                yesterdayExitCountRecycler.setAdapter(mainGateAdapter);
                                mainGateAdapter.notifyDataSetChanged();
                                loadingBar.dismiss();
                            }

                        } else {
                            // With an empty result array, all eight per-vehicle recyclers are
                            // hidden. The tile pair stays as onClick left it, so the twin header
                            // shows with no list under it.
                            loadingBar.dismiss();
                            mainGateRecycler.setVisibility(View.GONE);
                            entryRecycler.setVisibility(View.GONE);
                            tareWeightRecycler.setVisibility(View.GONE);
                            waitingExitCountRecycler.setVisibility(View.GONE);
                            todayEnterCountRecycler.setVisibility(View.GONE);
                            todayExitCountRecycler.setVisibility(View.GONE);
                            yesterdayEnterCountRecycler.setVisibility(View.GONE);
                            yesterdayExitCountRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success message is treated like an empty list: the bar closes and
                        // all eight recyclers are hidden, with no alert.
                        loadingBar.dismiss();
                        mainGateRecycler.setVisibility(View.GONE);
                        entryRecycler.setVisibility(View.GONE);
                        tareWeightRecycler.setVisibility(View.GONE);
                        waitingExitCountRecycler.setVisibility(View.GONE);
                        todayEnterCountRecycler.setVisibility(View.GONE);
                        todayExitCountRecycler.setVisibility(View.GONE);
                        yesterdayEnterCountRecycler.setVisibility(View.GONE);
                        yesterdayExitCountRecycler.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing field ends here. requestFailed closes the bar
                    // and shows the generic alert.
                    requestFailed();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // action is read when getParams runs, not when the request is queued. A tap
                // between those two moments changes which list is asked for.
                params.put("action", action);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(challanRequest);
    }


    /**
     * Loads the per-date breakdown for currentMonthTotal or previousMonthTotal from the same
     * status URL as get_challan_statusApi. Each row is a daily aggregate rather than a vehicle.
     */
    private void get_challan_statusApi1() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest challanRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetportal.example/index.php/api/get_challan_status", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    // A new list per reply, filled in the order of the result array.
                    monthDataArrayList = new ArrayList<>();
                    if (message.equals("success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                // All six fields are required per row; getString throws on any
                                // missing one, sending the whole reply to requestFailed.
                                String tripS = jsonObject1.getString("trips");
                                String totalQtyS = jsonObject1.getString("total_qty");
                                String vehiclesS = jsonObject1.getString("vehicles");
                                String avgTripS = jsonObject1.getString("avg_trip");
                                String avgQtyS = jsonObject1.getString("avg_qty");
                                String dateS = jsonObject1.getString("date");

                                MonthModelData monthModelData = new MonthModelData();
                                monthModelData.setTrips(tripS);
                                monthModelData.setTotal_qty(totalQtyS);
                                monthModelData.setVehicles(vehiclesS);
                                monthModelData.setAvg_trip(avgTripS);
                                monthModelData.setAvg_qty(avgQtyS);
                                monthModelData.setDate(dateS);
                                monthDataArrayList.add(monthModelData);
                            }
                            // The reply goes to the month recycler named by action when it
                            // arrives. A month tap followed quickly by the other month's tap shows
                            // both replies in the newer recycler.
                            if(action.equals("currentMonthTotal")){
                                currentMonthCountRecycler.setVisibility(View.VISIBLE);
                                currentMonthCountRecycler.setHasFixedSize(true);
                                MonthAdapter monthAdapter = new MonthAdapter(getContext(), monthDataArrayList);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                currentMonthCountRecycler.setLayoutManager(llm);
                                currentMonthCountRecycler.setHorizontalScrollBarEnabled(false);
                                currentMonthCountRecycler.setAdapter(monthAdapter);
                                monthAdapter.notifyDataSetChanged();
                            }
                            if(action.equals("previousMonthTotal")){
                                previousMonthCountRecycler.setVisibility(View.VISIBLE);
                                previousMonthCountRecycler.setHasFixedSize(true);
                                MonthAdapter monthAdapter = new MonthAdapter(getContext(), monthDataArrayList);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                previousMonthCountRecycler.setLayoutManager(llm);
                                previousMonthCountRecycler.setHorizontalScrollBarEnabled(false);
                                previousMonthCountRecycler.setAdapter(monthAdapter);
                                monthAdapter.notifyDataSetChanged();
                            }
                            // A single dismiss after both branches, unlike get_challan_statusApi.
                            // The bar closes for any action, even one matching neither branch.
                            loadingBar.dismiss();
                        } else {
                            // An empty or non-success reply hides both month recyclers, while
                            // currentListLayout or previousListLayout stays as onClick set it.
                            loadingBar.dismiss();
                            currentMonthCountRecycler.setVisibility(View.GONE);
                            previousMonthCountRecycler.setVisibility(View.GONE);

                        }
                    } else {
                        loadingBar.dismiss();
                        currentMonthCountRecycler.setVisibility(View.GONE);
                        previousMonthCountRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends currentMonthTotal or previousMonthTotal, whichever was last set by a month
                // tap.
                params.put("action", action);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(challanRequest);
    }

    /**
     * Loads the per-vehicle loading-time list for the loadingTimeToday action. Each row holds a
     * vehicle, its trips, its net weight and five time values.
     */
    private void get_challan_statusApi2() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest challanRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.fleetportal.example/index.php/api/get_challan_status", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String message = jsonObject.optString("message");
                    loadingTimeModelDataArrayList = new ArrayList<>();
                    if (message.equals("success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                String vehicle_noS = jsonObject1.getString("vehicle_no");
                                String tripsS = jsonObject1.getString("trips");
                                String net_weightS = jsonObject1.getString("net_weight");
                                // time0 to time4 are copied verbatim. LoadingTimeAdapter receives
                                // them as strings.
                                String time0S = jsonObject1.getString("time0");
                                String time1S = jsonObject1.getString("time1");
                                String time2S = jsonObject1.getString("time2");
                                String time3S = jsonObject1.getString("time3");
                                String time4S = jsonObject1.getString("time4");


                                LoadingTimeModelData loadingTimeModelData = new LoadingTimeModelData();
                                loadingTimeModelData.setVehicle_no(vehicle_noS);
                                loadingTimeModelData.setTrips(tripsS);
                                loadingTimeModelData.setNet_weight(net_weightS);
                                loadingTimeModelData.setTime0(time0S);
                                loadingTimeModelData.setTime1(time1S);
                                loadingTimeModelData.setTime2(time2S);
                                loadingTimeModelData.setTime3(time3S);
                                loadingTimeModelData.setTime4(time4S);
                                loadingTimeModelDataArrayList.add(loadingTimeModelData);

                            }
                            // Unlike the other loaders, this path does not check action. Any
                            // non-empty success reply is drawn into loadingTimeCountRecycler.
                            loadingTimeCountRecycler.setVisibility(View.VISIBLE);
                            loadingTimeCountRecycler.setHasFixedSize(true);
                            LoadingTimeAdapter loadingTimeAdapter = new LoadingTimeAdapter(getContext(), loadingTimeModelDataArrayList);
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            loadingTimeCountRecycler.setLayoutManager(llm);
                            loadingTimeCountRecycler.setHorizontalScrollBarEnabled(false);
                            loadingTimeCountRecycler.setAdapter(loadingTimeAdapter);
                            loadingTimeAdapter.notifyDataSetChanged();
                            loadingBar.dismiss();
                        }
                        else {
                            // An empty array hides only the recycler. loadingListLayout, shown by
                            // the tap, stays visible.
                            loadingBar.dismiss();
                            loadingTimeCountRecycler.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // A non-success message also hides just the recycler, without an alert.
                        loadingBar.dismiss();
                        loadingTimeCountRecycler.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse errors close the bar and show the generic alert through requestFailed.
                    requestFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("action", action);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(challanRequest);
    }



    /**
     * Shared failure path for the summary request and the three list loaders. It always closes the
     * loading bar and stops the swipe spinner, even when the failure came from a list load that
     * never started the spinner.
     */
    private void requestFailed() {
        loadingBar.dismiss();
        mSwipeRefreshLayout.setRefreshing(false);
        // A reply can arrive after the fragment is detached. The null check stops a dialog being
        // built without a context in that case.
        if (getContext() != null) {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Something went wrong, please try again")
                    .show();
        }
    }

    /**
     * Replaces the action bar title with a custom view that reads TRIP STATUS. The home button is
     * enabled but shown without the up arrow.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // setDisplayOptions(0, DISPLAY_SHOW_TITLE) clears only the title bit, undoing the line
        // above. The only text left in the bar is the custom view's.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions lets the custom title view fill the bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Inflated with a null root, so the view gets no parent layout parameters; setCustomView
        // applies lp instead.
        View customNav = LayoutInflater.from(getActivity()).inflate(R.layout.title_view_bar, null);
        TextView textView = (TextView) customNav.findViewById(R.id.titleTV);
        textView.setText("TRIP STATUS");
        actionBar.setCustomView(customNav, lp);
    }

    /**
     * Each stage has two cases. Tapping the plain tile hides every list, reveals that stage's
     * list, swaps the tile for its twin, sets action and, if online, calls the matching loader.
     * Tapping the twin hides every list and every twin, restores all plain tiles and sends
     * nothing, so it acts as a collapse.
     */
    @Override
    public void onClick(View view) {
        // Ids with no case here, including those that setUpUI binds, leave the screen unchanged.
        switch (view.getId()) {
            // Opens the main-gate list. Its recycler is shown at once, with the previous rows
            // still in it until the new reply replaces or hides them.
            case R.id.mainGateLayout:
                mainGateRecycler.setVisibility(View.VISIBLE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                // The tapped plain tile is hidden and its twin shown below, so the expanded header
                // takes its place.
                mainGateLayout.setVisibility(View.GONE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.VISIBLE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                // action is set before the loader runs because the loader's getParams and its
                // reply handler both read it.
                action = "mainGate";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    // Offline, the tiles are swapped and an alert is shown, but the list keeps its
                    // previous rows or stays as it was.
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapse: every list and container is hidden, every plain tile returns, and every
            // twin is hidden. action keeps its last value.
            case R.id.mainGateLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                break;



            // Opens the entry-done list in entryRecycler and asks get_challan_statusApi for the
            // entryDone rows.
            case R.id.entryLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.VISIBLE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.GONE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.VISIBLE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                action = "entryDone";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the entry-done view back to the full tile grid without a request.
            case R.id.entryLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                break;


            // Opens the tare-weight list. action becomes tareWtDone, which both the request and
            // the reply branch use.
            case R.id.tareWtLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.VISIBLE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.GONE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.VISIBLE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                action = "tareWtDone";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the tare-weight view. Every twin is hidden, including this one.
            case R.id.tareWtLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;


            // Opens the waiting-for-exit list and requests the waitingForExit rows.
            case R.id.waitingExitLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.VISIBLE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.GONE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.VISIBLE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                action = "waitingForExit";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the waiting-for-exit view without contacting the server.
            case R.id.waitingExitLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                break;


            // Opens today's entries. Unlike its siblings, this case leaves todayEnterCountRecycler
            // hidden; it shows only when the todayEntered reply has rows.
            case R.id.todayEnterCountLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.GONE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.VISIBLE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                action = "todayEntered";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the today-entered view back to the tile grid.
            case R.id.todayEnterCountLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;


            // Opens today's exits in todayExitCountRecycler with the todayExit action.
            case R.id.todayExitLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.VISIBLE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.GONE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.VISIBLE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                action = "todayExit";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the today-exit view.
            case R.id.todayExitLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;


            // Opens the loading-time list. It is the only expanding case that also shows
            // loadingListLayout and the only one that calls get_challan_statusApi2.
            case R.id.loadingTimeLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.VISIBLE);
                loadingListLayout.setVisibility(View.VISIBLE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                // loadingTimeLayout is hidden after the other plain tiles are shown. The order
                // only groups the lines, since each view is set once.
                loadingTimeLayout.setVisibility(View.GONE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                // Only the loading-time twin is made visible, as the header above the list.
                loadingTimeLayout1.setVisibility(View.VISIBLE);

                // loadingTimeToday matches none of the branches in get_challan_statusApi, which is
                // why this case uses get_challan_statusApi2.
                action = "loadingTimeToday";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi2();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the loading-time view and also hides loadingListLayout.
            case R.id.loadingTimeLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);

                break;


            // Opens yesterday's entries. Like the today-entered case, it hides
            // yesterdayEnterCountRecycler until a non-empty reply shows it.
            case R.id.yesterdayEnterLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.GONE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.VISIBLE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                action = "yesterdayEntered";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the yesterday-entered view.
            case R.id.yesterdayEnterLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;


            // Opens yesterday's exits, showing yesterdayExitCountRecycler and requesting the
            // yesterdayExit rows.
            case R.id.yesterdayExitLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.VISIBLE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.GONE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.VISIBLE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                action = "yesterdayExit";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the yesterday-exit view.
            case R.id.yesterdayExitLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;


            // Opens the current-month breakdown. It shows the month recycler and currentListLayout
            // together, and hides the previous-month ones.
            case R.id.currentMonthLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.VISIBLE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.VISIBLE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.VISIBLE);
                previousMonthLayout1.setVisibility(View.GONE);


                // The month keys go to get_challan_statusApi1, whose rows are per-date totals
                // rather than vehicles.
                action = "currentMonthTotal";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi1();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the current-month view and hides currentListLayout.
            case R.id.currentMonthLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;



            // Opens the previous-month breakdown, showing previousListLayout with the recycler.
            case R.id.previousMonthLayout:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.VISIBLE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.VISIBLE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.GONE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.VISIBLE);

                // previousMonthTotal selects the previousMonthCountRecycler branch of
                // get_challan_statusApi1 when the reply arrives.
                action = "previousMonthTotal";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi1();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!")
                            .setContentText("Please check your internet connection").show();
                }
                break;

            // Collapses the previous-month view and hides previousListLayout.
            case R.id.previousMonthLayout1:
                mainGateRecycler.setVisibility(View.GONE);
                entryRecycler.setVisibility(View.GONE);
                tareWeightRecycler.setVisibility(View.GONE);
                waitingExitCountRecycler.setVisibility(View.GONE);
                todayEnterCountRecycler.setVisibility(View.GONE);
                todayExitCountRecycler.setVisibility(View.GONE);
                yesterdayEnterCountRecycler.setVisibility(View.GONE);
                yesterdayExitCountRecycler.setVisibility(View.GONE);
                currentMonthCountRecycler.setVisibility(View.GONE);
                previousMonthCountRecycler.setVisibility(View.GONE);
                currentListLayout.setVisibility(View.GONE);
                previousListLayout.setVisibility(View.GONE);
                loadingTimeCountRecycler.setVisibility(View.GONE);
                loadingListLayout.setVisibility(View.GONE);

                mainGateLayout.setVisibility(View.VISIBLE);
                entryLayout.setVisibility(View.VISIBLE);
                tareWeightLayout.setVisibility(View.VISIBLE);
                waitingExitLayout.setVisibility(View.VISIBLE);
                todayEnterCountLayout.setVisibility(View.VISIBLE);
                todayExitLayout.setVisibility(View.VISIBLE);
                loadingTimeLayout.setVisibility(View.VISIBLE);
                yesterdayEnterLayout.setVisibility(View.VISIBLE);
                yesterdayExitLayout.setVisibility(View.VISIBLE);
                currentMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                mainGateLayout1.setVisibility(View.GONE);
                entryLayout1.setVisibility(View.GONE);
                tareWeightLayout1.setVisibility(View.GONE);
                waitingExitLayout1.setVisibility(View.GONE);
                todayEnterCountLayout1.setVisibility(View.GONE);
                todayExitLayout1.setVisibility(View.GONE);
                loadingTimeLayout1.setVisibility(View.GONE);
                yesterdayEnterLayout1.setVisibility(View.GONE);
                yesterdayExitLayout1.setVisibility(View.GONE);
                currentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * A separate method from setUpUi; the names differ only in letter case. It replaces loadingBar
     * and binds some of the same fields again, plus the all, exit-count and cancelled-count tiles.
     * onClick has no case for those tiles' ids.
     */
    public void setUpUI() {
        // Assigning here replaces the LoadingBar created by setUpUi. A bar shown before this runs
        // would no longer be reachable through the field.
        loadingBar = new LoadingBar(getContext());
        vehicleRecycler = (RecyclerView) view.findViewById(R.id.vehicleStatusRecycler);
        entryRecycler = (RecyclerView) view.findViewById(R.id.vehicleStatusRecycler1);
        mainGateRecycler = (RecyclerView) view.findViewById(R.id.mainGateRecycler);
        tareWeightRecycler = (RecyclerView) view.findViewById(R.id.tareWtRecycler);
        exitCountRecycler = (RecyclerView) view.findViewById(R.id.exitCountRecycler);
        cancledCountRecycler = (RecyclerView) view.findViewById(R.id.cancledCountRecycler);

        entryLayout = (LinearLayout) view.findViewById(R.id.entryLayout);
        allLayout = (LinearLayout) view.findViewById(R.id.allLinearLayout);
        mainGateLayout = (LinearLayout) view.findViewById(R.id.mainGateLayout);
        tareWeightLayout = (LinearLayout) view.findViewById(R.id.tareWtLayout);
        exitCountLayout = (LinearLayout) view.findViewById(R.id.exitCtLayout);
        cancledCountLL = (LinearLayout) view.findViewById(R.id.cancledCountLayout);

        allLayout1 = (LinearLayout) view.findViewById(R.id.allLinearLayout1);
        entryLayout1 = (LinearLayout) view.findViewById(R.id.entryLayout1);
        mainGateLayout1 = (LinearLayout) view.findViewById(R.id.mainGateLayout1);
        tareWeightLayout1 = (LinearLayout) view.findViewById(R.id.tareWtLayout1);
        exitCountLayout1 = (LinearLayout) view.findViewById(R.id.exitCtLayout1);
        cancledCountLL1 = (LinearLayout) view.findViewById(R.id.cancledCountLayout1);

        entryDoneTv = (TextView) view.findViewById(R.id.entryDoneTv);
        mainGateTv = (TextView) view.findViewById(R.id.mainGateTv);
        tareWeightTv = (TextView) view.findViewById(R.id.tareWtCountTv);
        entryDoneTv1 = (TextView) view.findViewById(R.id.entryDoneTv1);
        mainGateTv1 = (TextView) view.findViewById(R.id.mainGateTv1);
        tareWeightTv1 = (TextView) view.findViewById(R.id.tareWtCountTv1);

        entryLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        mainGateLayout.setOnClickListener(this);
        tareWeightLayout.setOnClickListener(this);
        exitCountLayout.setOnClickListener(this);
        cancledCountLL.setOnClickListener(this);


        allLayout1.setOnClickListener(this);
        entryLayout1.setOnClickListener(this);
        mainGateLayout1.setOnClickListener(this);
        tareWeightLayout1.setOnClickListener(this);
        exitCountLayout1.setOnClickListener(this);
        cancledCountLL1.setOnClickListener(this);
        // Only warns when offline. This method queues no request itself.
        if (!NetworkAvailablity.chkStatus(getContext())) {
            new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Please check your internet connection").show();
        }


    }
    /**
     * An inner, non-static AsyncTask, so it reads and writes the fragment's view fields directly.
     * An AsyncTask instance can execute only once, which is why each poll constructs a new
     * get_challanApi1.
     */
    public class get_challanApi1 extends AsyncTask<Void,String,String>{
        /**
         * Form parameters for the background call. They are built on the UI thread in onPreExecute
         * and read in doInBackground.
         */
        private ArrayList<NameValuePair>parms;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            parms = new ArrayList<>();
            // Any exception while reading the preference is swallowed. parms then stays empty and
            // the request is still made.
            try {
                parms.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));
            }catch (Exception e){

            }

        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on AsyncTask's worker thread. It hands the summary URL, the integer 2 and parms
            // to makeServiceCall and returns its string unparsed to onPostExecute.
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            String json = webServiceHandler.makeServiceCall("https://api.fleetportal.example/index.php/api/get_challan", 2, parms);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // poll the counts again after five seconds
            try {
                // The next poll is scheduled before parsing, so a failed or non-success reply
                // still keeps the chain going, as long as the view exists. The gap is five seconds
                // after each reply: with two-second requests the counts refresh about every seven
                // seconds.
                if (getView() != null) pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick asks the VM to collect garbage and then starts a new task on
                        // the UI thread, where pollHandler runs it.
                        System.gc();
                        new get_challanApi1().execute();

                    }
                }, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Parses the same shape as the Volley summary listener. Null sections are skipped,
                // missing ones throw, and weights are written only when non-zero.
                JSONObject jsonObject = new JSONObject(s);
                String message = jsonObject.optString("message");
                String result = jsonObject.optString("result");

                if (message.equals("success")) {
                    // Runs on every successful poll. It therefore also closes a loading bar or
                    // spinner opened by any other request still in flight.
                    loadingBar.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    JSONObject jsonObject1 = new JSONObject(result);
                    String mainGate = jsonObject1.optString("mainGate");
                    // The text "null" from optString marks a JSON null section. Its labels keep
                    // the value from the last reply that had data.
                    if (!mainGate.equals("null")){
                        JSONObject jsonObject2 = new JSONObject(mainGate);
                        String mainGateS = jsonObject2.getString("trips");
                        mainGateTv.setText(mainGateS);
                        mainGateTv1.setText(mainGateS);
                    }

                    String entryDone = jsonObject1.optString("entryDone");
                    if(!entryDone.equals("null")){
                        JSONObject jsonObject3 = new JSONObject(entryDone);
                        String entryDoneS = jsonObject3.getString("trips");
                        entryDoneTv.setText(entryDoneS);
                        entryDoneTv1.setText(entryDoneS);
                    }

                    String tareWtDone = jsonObject1.optString("tareWtDone");
                    if(!tareWtDone.equals("null")){
                        JSONObject jsonObject4 = new JSONObject(tareWtDone);
                        String tareWtDoneS = jsonObject4.getString("trips");
                        tareWeightTv.setText(tareWtDoneS);
                        tareWeightTv1.setText(tareWtDoneS);
                    }

                    String waitingForExit = jsonObject1.optString("waitingForExit");
                    if(!waitingForExit.equals("null")){
                        JSONObject jsonObject5 = new JSONObject(waitingForExit);
                        String waitingForExitS = jsonObject5.getString("trips");
                        waitingExitCount.setText(waitingForExitS);
                        waitingExitCount1.setText(waitingForExitS);
                    }

                    String todayEntered = jsonObject1.optString("todayEntered");
                    if(!todayEntered.equals("null")){
                        JSONObject jsonObject6 = new JSONObject(todayEntered);
                        String todayEnteredS = jsonObject6.getString("trips");
                        todayEnterCount.setText(todayEnteredS);
                        todayEnterCount1.setText(todayEnteredS);
                    }

                    String todayExit = jsonObject1.optString("todayExit");
                    if(!todayExit.equals("null")){
                        JSONObject jsonObject7 = new JSONObject(todayExit);
                        // trips, net_weight and avg_weight must all be present, or parsing stops
                        // here for this poll.
                        String todayExitS = jsonObject7.getString("trips");
                        String todayExitNetWeight = jsonObject7.getString("net_weight");
                        String todayExitAvgWeight = jsonObject7.getString("avg_weight");

                        exitCount.setText(todayExitS);
                        exitCount1.setText(todayExitS);
                        // The same exact-text filter as the Volley path: "0.0" skips the weight
                        // line, while "0.5" with avg "0.25" writes "0.5 MT   0.25 MT ".
                        if(!todayExitNetWeight.equals("null")&&!todayExitNetWeight.equals("0")&&!todayExitNetWeight.equals("0.00")&&!todayExitNetWeight.equals("0.0")) {
                            exit_net_weight_Tv.setText(todayExitNetWeight + " MT " + "  " + todayExitAvgWeight + " MT ");
                            exit_net_weight_Tv1.setText(todayExitNetWeight + " MT " + "  " + todayExitAvgWeight + " MT ");
                        }
                    }

                    String yesterdayEntered = jsonObject1.optString("yesterdayEntered");
                    if(!yesterdayEntered.equals("null")){
                        JSONObject jsonObject8 = new JSONObject(yesterdayEntered);
                        String yesterdayEnteredS = jsonObject8.getString("trips");
                        yesterdayEnterCount.setText(yesterdayEnteredS);
                        yesterdayEnterCount1.setText(yesterdayEnteredS);
                    }

                    String yesterdayExit = jsonObject1.optString("yesterdayExit");
                    if(!yesterdayExit.equals("null")){
                        JSONObject jsonObject9 = new JSONObject(yesterdayExit);
                        String yesterdayExitS = jsonObject9.getString("trips");
                        String yesExitNetWeight = jsonObject9.getString("net_weight");
                        String yesExitAvgWeight  = jsonObject9.getString("avg_weight");
                        yesterdayExitCount.setText(yesterdayExitS);
                        yesterdayExitCount1.setText(yesterdayExitS);
                        // Yesterday's exit weight is written to both labels only for a net weight
                        // other than null, 0, 0.0 or 0.00.
                        if(!yesExitNetWeight.equals("null")&&!yesExitNetWeight.equals("0")&&!yesExitNetWeight.equals("0.00")&&!yesExitNetWeight.equals("0.0")) {
                            yesExit_net_weight_Tv.setText(yesExitNetWeight + " MT " + "  " + yesExitAvgWeight + " MT ");
                            yesExit_net_weight_Tv1.setText(yesExitNetWeight + " MT " + "  " + yesExitAvgWeight + " MT ");
                        }
                    }

                    String currentMonthTotal = jsonObject1.optString("currentMonthTotal");
                    if(!currentMonthTotal.equals("null")){
                        JSONObject jsonObject10 = new JSONObject(currentMonthTotal);
                        String currentMonthTotalS = jsonObject10.getString("trips");
                        String cMonthNetWeight = jsonObject10.getString("net_weight");
                        String cMonthAvgWeight = jsonObject10.getString("avg_weight");
                        currentMonthCount.setText(currentMonthTotalS);
                        currentMonthCount1.setText(currentMonthTotalS);
                        // Current-month weights follow the same filter. A zero month leaves the
                        // earlier text in place.
                        if(!cMonthNetWeight.equals("null")&&!cMonthNetWeight.equals("0")&&!cMonthNetWeight.equals("0.00")&&!cMonthNetWeight.equals("0.0")) {
                            cMonth_net_weight_Tv.setText(cMonthNetWeight + " MT " + "  " + cMonthAvgWeight + " MT ");
                            cMonth_net_weight_Tv1.setText(cMonthNetWeight + " MT " + "  " + cMonthAvgWeight + " MT ");
                        }
                    }

                    String previousMonthTotal = jsonObject1.optString("previousMonthTotal");
                    if(!previousMonthTotal.equals("null")){
                        JSONObject jsonObject11 = new JSONObject(previousMonthTotal);
                        String previousMonthTotalS = jsonObject11.getString("trips");
                        String pMonthNetWeight = jsonObject11.getString("net_weight");
                        String pMonthAvgWeight = jsonObject11.getString("avg_weight");
                        previousMonthCount.setText(previousMonthTotalS);
                        previousMonthCount1.setText(previousMonthTotalS);
                        // Previous-month weights follow the same filter.
                        if(!pMonthNetWeight.equals("null")&&!pMonthNetWeight.equals("0")&&!pMonthNetWeight.equals("0.00")&&!pMonthNetWeight.equals("0.0")) {
                            pMonth_net_weight_Tv.setText(pMonthNetWeight + " MT " + "  " + pMonthAvgWeight + " MT ");
                            pMonth_net_weight_Tv1.setText(pMonthNetWeight + " MT " + "  " + pMonthAvgWeight + " MT ");
                        }
                    }

                } else {
                    // A non-success poll closes only the loading bar. The swipe spinner, if
                    // running, is left for another reply to clear.
                    loadingBar.dismiss();
                }
            } catch (Exception e) {
                // Parse failures are only logged. Unlike the Volley path there is no alert, and
                // the poll already scheduled above still runs.
                e.printStackTrace();
            }
        }
    }

}
