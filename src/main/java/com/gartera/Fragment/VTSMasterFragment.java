/*
 * Shows a vehicle-tracking dashboard with moving, idle and no-signal counts, and routes taps on
 * its tiles to list or map screens. When the network check passes at view creation, setUpUI shows
 * the loading bar and starts Vts_Status_API. That task's onPostExecute schedules a fresh task on
 * pollHandler two seconds later, so the counts and the last latitude and longitude refresh in a
 * loop. onClick passes those coordinates to the map screens, so they are null until a poll has
 * succeeded. onDestroyView removes pending posts and cancels the current task, and only that ends
 * the loop; coming back from the back stack rebuilds the view and starts polling again.
 */
package com.gartera.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VTSMasterFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ActionBar actionBar;

    private TextView movingCountTv, idleCounterTv,noSignalCounterTv,allCountTv;
    private CardView movingCardLayout,idleCardLayout,noSignalCardLayout;
    private LinearLayout allMapLL,movingMapLL, idleMapLL,noSignalMapLL;
    private  LinearLayout movingTextLL,idleTextLL,noSignalTextLL,allTextLL;
    private LoadingBar loadingBar;

    private FragmentManager fm;
    /**
     * Coordinates from the last successful poll, passed as strings to the map screens. A failed or
     * non-success poll leaves the previous values in place.
     */
    private  String latitude,longitude;
    private double latitude1,longitude1;
    /**
     * Bound to the main looper so each scheduled re-run creates and executes its AsyncTask on the
     * UI thread. onDestroyView clears its queue.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the poll task started most recently, so onDestroyView cancels the one currently in
     * flight.
     */
    private Vts_Status_API statusTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast requires the host activity to be MainActivity. setupActionBar and setUpUI below
        // rely on the view and actionBar assigned in this block.
        try {
            view = inflater.inflate(
                    R.layout.vts_master_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);         //turn screen on
        } catch (Exception e) {
        }
        setupActionBar();
        setUpUI();
        return view;
    }

    /**
     * Binds the tiles to this fragment as click listener, finds the count labels and starts the
     * first poll. It runs on every onCreateView, so each rebuilt view starts its own polling loop.
     */
    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());

        movingCardLayout = (CardView) view.findViewById(R.id.movingCardLayout);
        idleCardLayout = (CardView) view.findViewById(R.id.idleCardLayout);
        noSignalCardLayout = (CardView) view.findViewById(R.id.noSignalCardLayout);

        movingCardLayout.setOnClickListener(this);
        idleCardLayout.setOnClickListener(this);
        noSignalCardLayout.setOnClickListener(this);

        movingCountTv = (TextView) view.findViewById(R.id.movingCountTv);
        idleCounterTv = (TextView) view.findViewById(R.id.idleCounterTv);
        noSignalCounterTv = (TextView) view.findViewById(R.id.noSignalCounterTv);
        allCountTv = (TextView) view.findViewById(R.id.allCountTv);


        movingTextLL = (LinearLayout) view.findViewById(R.id.movingTextLL);
        movingMapLL = (LinearLayout) view.findViewById(R.id.movingMapLL);
        idleTextLL = (LinearLayout) view.findViewById(R.id.idleTextLL);
        idleMapLL = (LinearLayout) view.findViewById(R.id.idleMapLL);
        noSignalTextLL = (LinearLayout) view.findViewById(R.id.noSignalTextLL);
        noSignalMapLL = (LinearLayout) view.findViewById(R.id.noSignalMapLL);
        allTextLL = (LinearLayout) view.findViewById(R.id.allTextLL);
        allMapLL = (LinearLayout) view.findViewById(R.id.allMapLL);

        movingTextLL.setOnClickListener(this);
        movingMapLL.setOnClickListener(this);
        idleTextLL.setOnClickListener(this);
        idleMapLL.setOnClickListener(this);
        noSignalTextLL.setOnClickListener(this);
        noSignalMapLL.setOnClickListener(this);
        allTextLL.setOnClickListener(this);
        allMapLL.setOnClickListener(this);


        // Polling starts only if this check passes. Otherwise an alert is shown, no task is
        // scheduled, and the counts keep their layout values until the view is created again.
        if(NetworkAvailablity.chkStatus(getActivity())){
            loadingBar.show("Please wait");
            statusTask = new Vts_Status_API();
            statusTask.execute();
        }else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

    }

    /**
     * Replaces the bar's title with the custom title_view_bar layout sized by MATCH_PARENT params.
     * The setDisplayOptions call clears only the title flag that was set on the line before it.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        View customNav = LayoutInflater.from(getActivity()).inflate(R.layout.title_view_bar, null);
        TextView tvheading = (TextView) customNav.findViewById(R.id.titleTV);

        tvheading.setText(" VTS");
        actionBar.setCustomView(customNav, lp);
    }

    /**
     * Each handled tile builds a Bundle and replaces the activity's content_frame with the target
     * fragment under the tag "check". The transaction is added to the back stack so Back returns
     * here. Replacing destroys this view, so onDestroyView stops polling while the other screen is
     * shown.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Text tiles open VtsMovingTextFragment with a status string and three string flags,
            // each "true" or "false", naming the category.
            case R.id.movingTextLL:
                // fragment and bundle are declared in this first case and reused by the later
                // cases, which Java allows because all cases of a switch share one scope.
                Fragment fragment;
                Bundle bundle = new Bundle();
                bundle.putString("status", "MOVING");
                bundle.putString("moving", "true");
                bundle.putString("idle", "false");
                bundle.putString("no_signal", "false");


                fragment = new VtsMovingTextFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.content_frame, fragment, "check");
                transaction.addToBackStack(null);
                transaction.commit();
                break;


            // Map tiles for a single status open NoSignalVtsFragment with the status and the
            // coordinates from the last successful poll.
            case R.id.movingMapLL:

                bundle = new Bundle();
                bundle.putString("status", "MOVING");
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);

                fragment = new NoSignalVtsFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.replace(R.id.content_frame, fragment, "check");
                transaction1.addToBackStack(null);
                transaction1.commit();
                break;

            case R.id.idleMapLL:
                bundle = new Bundle();
                bundle.putString("status", "IDLE");
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);

                fragment = new NoSignalVtsFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction2 = fm.beginTransaction();
                transaction2.replace(R.id.content_frame, fragment, "check");
                transaction2.addToBackStack(null);
                transaction2.commit();

                break;

            case R.id.idleTextLL:
                bundle = new Bundle();
                bundle.putString("status", "IDLE");
                bundle.putString("moving", "false");
                bundle.putString("idle", "true");
                bundle.putString("no_signal", "false");


                fragment = new VtsMovingTextFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction3 = fm.beginTransaction();
                transaction3.replace(R.id.content_frame, fragment, "check");
                transaction3.addToBackStack(null);
                transaction3.commit();
                break;

            case R.id.noSignalMapLL:
                bundle = new Bundle();
                bundle.putString("status", "NO SIGNAL");
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);

                fragment = new NoSignalVtsFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction4 = fm.beginTransaction();
                transaction4.replace(R.id.content_frame, fragment, "check");
                transaction4.addToBackStack(null);
                transaction4.commit();
                break;

            case R.id.noSignalTextLL:
                bundle = new Bundle();
                bundle.putString("status", "NO SIGNAL");
                bundle.putString("moving", "false");
                bundle.putString("idle", "false");
                bundle.putString("no_signal", "true");

                fragment = new VtsMovingTextFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction5 = fm.beginTransaction();
                transaction5.replace(R.id.content_frame, fragment, "check");
                transaction5.addToBackStack(null);
                transaction5.commit();
                break;


            // The ALL map tile is the only map tile that opens VTSMapFragment.
            case R.id.allMapLL:
                bundle = new Bundle();
                bundle.putString("status", "ALL");
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);

                fragment = new VTSMapFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction6 = fm.beginTransaction();
                transaction6.replace(R.id.content_frame, fragment, "check");
                transaction6.addToBackStack(null);
                transaction6.commit();
                break;

            case R.id.allTextLL:
                bundle = new Bundle();
                bundle.putString("status", "ALL");
                bundle.putString("moving", "false");
                bundle.putString("idle", "false");
                bundle.putString("no_signal", "true");

                fragment = new VtsMovingTextFragment();
                fragment.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction7 = fm.beginTransaction();
                transaction7.replace(R.id.content_frame, fragment, "check");
                transaction7.addToBackStack(null);
                transaction7.commit();

                break;

            default:
                break;
        }
    }



    /**
     * Stops the loop in two places. removeCallbacksAndMessages(null) drops a re-run still waiting
     * out its 2000 ms. cancel(false) marks a running task, so AsyncTask calls onCancelled instead
     * of onPostExecute and that task never schedules another run; with false, a request already
     * under way finishes rather than being interrupted.
     */
    @Override
    public void onDestroyView() {
        pollHandler.removeCallbacksAndMessages(null);
        if (statusTask != null) {
            statusTask.cancel(false);
        }
        super.onDestroyView();
    }

    /**
     * Polls the VTS home endpoint with the stored subdomain. onPostExecute re-arms itself, so one
     * execute starts a two-second loop that runs until the view is destroyed.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {

        /**
         * Rebuilt in onPreExecute on each run, so every poll reads the stored subdomain afresh.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the list is complete before
            // the worker thread reads it.
            params = new ArrayList<>();
            // If reading the preference throws, the exception is ignored and the request goes out
            // without the subdomain parameter.
            try {
                params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));
            } catch (Exception e) {

            }
            // Runs on every poll, so this logs once every two seconds while the dashboard is
            // shown.
            Log.e("Param9999555555", params + "-----");
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on the worker thread and hands the raw response text from makeServiceCall
            // unchanged to onPostExecute.
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            String response = webServiceHandler
                    .makeServiceCall(
                            "https://www.fleetservice.example/index.php/api/get_vts_home", 2, params);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Every response, including a failed or unparsable one, schedules the next poll
                // 2000 ms later on the main looper. onDestroyView stops the chain when this
                // fragment's view is destroyed.
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                        //repeat the task
                        statusTask = new Vts_Status_API();
                        // Each cycle needs a new instance because an AsyncTask can be executed
                        // only once. Storing it in statusTask lets onDestroyView cancel this one.
                        statusTask.execute();
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // A result that is not valid JSON throws here and goes to the outer catch, which
                // only dismisses the loading bar. The next poll has already been scheduled above.
                JSONObject jsonObject = new JSONObject(result);
                Log.e("ram", ""+jsonObject);
                // A missing message never equals "success", so such a response takes the first
                // branch and leaves the counts unchanged.
                if (! jsonObject.optString("message").equals("success")) {
                    // The loading bar is dismissed on both branches. On a parse failure it is
                    // dismissed in the catch below.
                    loadingBar.dismiss();
                } else {
                    loadingBar.dismiss();

                    // data and vehicle_count arrive as nested objects. optString returns their
                    // JSON text, which is then parsed again into a JSONObject.
                    String data_responce = jsonObject.optString("data");
                    JSONObject data_jsonObject = new JSONObject(data_responce);
                    latitude = data_jsonObject.optString("latitude");
                    longitude = data_jsonObject.optString("longitude");
                    // These parse results are stored but never read in this class. A non-numeric
                    // or empty value is logged and does not skip the count update below.
                    try {
                        latitude1 = Double.parseDouble(latitude);
                        longitude1 = Double.parseDouble(longitude);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    String vehicle_count = data_jsonObject.optString("vehicle_count");
                    JSONObject vehicle_count_jsonObject = new JSONObject(vehicle_count);
                    String moving_count = vehicle_count_jsonObject.optString("moving_count");
                    String idle_count = vehicle_count_jsonObject.optString("idle_count");
                    String no_signal_count = vehicle_count_jsonObject.optString("no_signal_count");

                    // Each count is shown wrapped in parentheses. For example, a moving_count of 7
                    // becomes "( 7 )".
                    movingCountTv.setText("( " + moving_count + " )");
                    idleCounterTv.setText("( " + idle_count + " )");
                    noSignalCounterTv.setText("( " + no_signal_count + " )");

                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingBar.dismiss();
            }
        }

    }

}
