/*
 * Shows a trip-status dashboard of ten cards and keeps their counts and weights current by polling
 * a web service. onCreateView inflates the layout, puts a custom "TRIP STATUS" title in the action
 * bar and calls setUpUi, which binds the views and, if the network check passes, starts the first
 * get_challanApi1 task. Each task calls the service off the main thread, then on the main thread
 * schedules the next task 5 seconds later through pollHandler and copies the JSON sections into
 * the text views. The pollTask field is shared by the fragment and its tasks: only the task stored
 * there may reschedule or update views, and onDestroyView clears it to end the loop. Tapping one
 * of eight cards replaces content_frame with a detail fragment whose bundle carries "action" and
 * "title".
 */
package com.gartera.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Acts as the single click listener for the cards and routes each tap by view id in onClick.
 */
public class TestFragment extends Fragment implements View.OnClickListener {

    private ActionBar actionBar;
    private LoadingBar loadingBar;

    /**
     * Each card is registered with this fragment as its click listener in setUpUi.
     */
    private CardView mainGateCard,entryDoneCard,tareWtCard,waitingForExitCard,todayEnteredCard,todayExitCard,
            yesterDayEnterCard,yesterDayExitCard,currentMonthCard,previousMonthCard;

    /**
     * Each count view shows the "trips" value of the JSON section with the matching key.
     */
    private TextView mainGateTv,entryDoneTv,tareWeightTv,waitingExitCount,todayEnterCount,exitCount,
             yesterdayEnterCount,yesterdayExitCount,currentMonthCount,previousMonthCount;

    /**
     * Weight views exist only for the four sections whose JSON also carries net_weight and
     * avg_weight: today exit, yesterday exit, current month and previous month.
     */
    private TextView exit_net_weight_Tv,yesExit_net_weight_Tv,cMonth_net_weight_Tv,pMonth_net_weight_Tv;

    private View view;

    /**
     * Rewritten on every handled click and then copied into a new bundle, so they only hold the
     * values from the last tap.
     */
    private String action,title;
    private FragmentManager fm;
    private Bundle bundle;

    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread, where
     * AsyncTask.execute has to be called.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * The one live poll: onPostExecute compares itself to this field, and a null value means
     * polling has stopped.
     */
    private get_challanApi1 pollTask;


    private TextView entry_net_weight_Tv,tare_net_weight_Tv,waiting_net_weight_Tv,main_net_weight_Tv,today_net_weight_Tv,
           yesEnter_net_weight_Tv,loading_net_weight_Tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception from inflating or from the cast to MainActivity is caught and ignored, so
        // the calls below run with whatever fields were set.
        try {
            view = inflater.inflate(R.layout.trip_status11, container, false);
            actionBar=((MainActivity)getActivity()).getSupportActionBar();
            // With the mask equal to the flags, setFlags turns on only this bit and leaves the
            // window's other flags unchanged.
            getActivity().getWindow().setFlags(2097152, 2097152);
        } catch (Exception e){

        }
        // setupActionBar needs the actionBar fetched above, and setUpUi needs the inflated view,
        // because it looks up child views and starts the first poll.
        setupActionBar();
        setUpUi();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field first makes a task still running in the background fail the identity
        // check in onPostExecute, so it neither reschedules nor writes to the old views.
        pollTask = null;
        // Drops a runnable already waiting out its 5 seconds. Without this, one more task would
        // start after the view is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setUpUi(){
        // Dismissed by the poll task once a response has been parsed.
        loadingBar = new LoadingBar(getContext());

        mainGateCard = (CardView) view.findViewById(R.id.mainGateCard);
        entryDoneCard = (CardView) view.findViewById(R.id.entryDoneCard);
        tareWtCard = (CardView) view.findViewById(R.id.tareWtCard);
        waitingForExitCard = (CardView) view.findViewById(R.id.waitingForExitCard);
        todayEnteredCard = (CardView) view.findViewById(R.id.todayEnteredCard);
        todayExitCard = (CardView) view.findViewById(R.id.todayExitCard);
        yesterDayEnterCard = (CardView) view.findViewById(R.id.yesterDayEnterCard);
        yesterDayExitCard = (CardView) view.findViewById(R.id.yesterDayExitCard);
        currentMonthCard = (CardView) view.findViewById(R.id.currentMonthCard);
        previousMonthCard = (CardView) view.findViewById(R.id.previousMonthCard);

        // All ten cards get the listener, but onClick has cases for only eight of them. A tap on
        // todayEnteredCard or yesterDayEnterCard matches no case and does nothing.
        mainGateCard.setOnClickListener(this);
        entryDoneCard.setOnClickListener(this);
        tareWtCard.setOnClickListener(this);
        waitingForExitCard.setOnClickListener(this);
        todayEnteredCard.setOnClickListener(this);
        todayExitCard.setOnClickListener(this);
        yesterDayEnterCard.setOnClickListener(this);
        yesterDayExitCard.setOnClickListener(this);
        currentMonthCard.setOnClickListener(this);
        previousMonthCard.setOnClickListener(this);

        mainGateTv=(TextView)view.findViewById(R.id.mainGateTv);
        entryDoneTv=(TextView)view.findViewById(R.id.entryDoneTv);
        tareWeightTv=(TextView)view.findViewById(R.id.tareWeightTv);
        waitingExitCount=(TextView)view.findViewById(R.id.waitingExitCount);
        todayEnterCount=(TextView)view.findViewById(R.id.todayEnterCount);
        exitCount=(TextView)view.findViewById(R.id.exitCount);
        yesterdayEnterCount=(TextView)view.findViewById(R.id.yesterdayEnterCount);
        yesterdayExitCount=(TextView)view.findViewById(R.id.yesterdayExitCount);
        currentMonthCount=(TextView)view.findViewById(R.id.currentMonthCount);
        previousMonthCount=(TextView)view.findViewById(R.id.previousMonthCount);

        exit_net_weight_Tv=(TextView)view.findViewById(R.id.exit_net_weight_Tv);
        yesExit_net_weight_Tv=(TextView)view.findViewById(R.id.yesExit_net_weight_Tv);
        cMonth_net_weight_Tv=(TextView)view.findViewById(R.id.cMonth_net_weight_Tv);
        pMonth_net_weight_Tv=(TextView)view.findViewById(R.id.pMonth_net_weight_Tv);



        // setUpUi runs only from onCreateView. If this check fails, the alert is shown and no
        // polling starts until the view is created again, for example on returning from the back
        // stack.
        if (NetworkAvailablity.chkStatus(getContext())) {
                pollTask = new get_challanApi1();
                pollTask.execute();
           }else {
                new SweetAlertDialog(getContext()).setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
            }
    }

    private void setupActionBar() {
        // custom title view in the action bar
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask limits the change to the title bit and sets it to 0. This clears the title that
        // the line above enabled, so only the custom view below is shown.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions lets the custom title view fill the whole action bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its layout comes from the params passed to setCustomView.
        View v = inflator.inflate(R.layout.title_view_bar, null);

        TextView title = (TextView) v.findViewById(R.id.titleTV);
        title.setText("TRIP STATUS");
        actionBar.setCustomView(v, params);

    }



    @Override
    public void onClick(View view) {

        // Because each transaction is added to the back stack, replacing this fragment destroys
        // its view and onDestroyView stops polling. Pressing back runs onCreateView again, which
        // starts a fresh poll.
        switch (view.getId()){

            // The first six cases differ only in action and title and all open
            // VehicleTripMainGateFragment. Every case uses the tag "check" when replacing
            // content_frame.
            case R.id.mainGateCard:
                action="mainGate";
                title="MAIN GATE";
                VehicleTripMainGateFragment mainGate = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                mainGate.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fm.beginTransaction();
                transaction1.replace(R.id.content_frame, mainGate,"check");
                transaction1.addToBackStack(null);
                transaction1.commit();
                break;

            case R.id.entryDoneCard:
                action="entryDone";
                title="ENTRY DONE";
                VehicleTripMainGateFragment entryDone = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                entryDone.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction2 = fm.beginTransaction();
                transaction2.replace(R.id.content_frame, entryDone,"check");
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;

            case R.id.tareWtCard:
                action="tareWtDone";
                title="TARE WEIGHT DONE";
                VehicleTripMainGateFragment tareWt = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                tareWt.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction3 = fm.beginTransaction();
                transaction3.replace(R.id.content_frame, tareWt,"check");
                transaction3.addToBackStack(null);
                transaction3.commit();
                break;

            case R.id.waitingForExitCard:
                action="waitingForExit";
                title="WAITING FOR EXIT";
                VehicleTripMainGateFragment waitingForExit = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                waitingForExit.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction4 = fm.beginTransaction();
                transaction4.replace(R.id.content_frame, waitingForExit,"check");
                transaction4.addToBackStack(null);
                transaction4.commit();
                break;

            case R.id.todayExitCard:
                action="todayExit";
                title="TODAY EXIT";
                VehicleTripMainGateFragment todayExit = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                todayExit.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction5 = fm.beginTransaction();
                transaction5.replace(R.id.content_frame, todayExit,"check");
                transaction5.addToBackStack(null);
                transaction5.commit();
                break;

            case R.id.yesterDayExitCard:
                action="yesterdayExit";
                title="YESTERDAY EXIT";
                VehicleTripMainGateFragment yesterdayExit = new VehicleTripMainGateFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                yesterdayExit.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction6 = fm.beginTransaction();
                transaction6.replace(R.id.content_frame, yesterdayExit,"check");
                transaction6.addToBackStack(null);
                transaction6.commit();
                break;

            // Both month cards open VehicleTripCurrentMonthFragment instead, told apart by the
            // action string.
            case R.id.currentMonthCard:
                action="currentMonthTotal";
                title="CURRENT MONTH TOTAL";
                VehicleTripCurrentMonthFragment currentMonth = new VehicleTripCurrentMonthFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                currentMonth.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction7 = fm.beginTransaction();
                transaction7.replace(R.id.content_frame, currentMonth,"check");
                transaction7.addToBackStack(null);
                transaction7.commit();
                break;

            case R.id.previousMonthCard:
                action="previousMonthTotal";
                title="PREVIOUS MONTH TOTAL";
                VehicleTripCurrentMonthFragment previousMonth = new VehicleTripCurrentMonthFragment();
                bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("title",title);
                previousMonth.setArguments(bundle);
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction8 = fm.beginTransaction();
                transaction8.replace(R.id.content_frame, previousMonth,"check");
                transaction8.addToBackStack(null);
                transaction8.commit();
                break;

        }
    }

    /**
     * Posts the saved subdomain to get_challan and updates the counts. Each finished run schedules
     * the next one, so polling goes on every 5 seconds until the view is destroyed.
     */
    public class get_challanApi1 extends AsyncTask<Void, String, String> {
        /**
         * Built in onPreExecute on the UI thread and read in doInBackground, so a new list is made
         * for each run.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            params = new ArrayList<NameValuePair>();
            // Read again on every poll, so a changed preference takes effect on the next cycle. If
            // the key is missing, the given default is used.
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(),"subdomain","")));
        }

        @Override
        protected String doInBackground(Void... voids) {
            WebServiceHandler webServiceHandler = new WebServiceHandler();
            // Runs on a worker thread and returns the raw response text to onPostExecute, so no
            // view may be touched here.
            String jsonStr = webServiceHandler.makeServiceCall("https://www.fleet-portal.example/index.php/api/get_challan", 2, params);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String json){
            super.onPostExecute(json);
            // A poll started for an earlier or destroyed view is dropped.
            if (pollTask != this) {
                return;
            }
            // refresh the status again after 5 seconds
            try {
                // The next poll is scheduled before parsing and whatever the response, so a failed
                // or malformed reply still does not stop the loop. The pending Runnable is removed
                // when the view is destroyed.
                pollHandler.postDelayed(new Runnable() {
                    public void run() {
                        // An AsyncTask instance can execute only once, so each cycle creates a new
                        // task.
                        System.gc();
                        // Stored before execute so that the new task's own onPostExecute passes
                        // the identity check.
                        pollTask = new get_challanApi1();
                        pollTask.execute();
                    }
                }, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null or non-JSON response throws here and is caught below. The displayed
                // values then stay as they were, and the next poll is already scheduled.
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.optString("message");
                String result = jsonObject.optString("result");

                // Only the exact message "success" updates the views. Any other message only
                // dismisses the loading bar.
                if (message.equals("success")) {
                    loadingBar.dismiss();
//************************************MAIN GATE***************************************************
                    JSONObject jsonObject1 = new JSONObject(result);
                    String mainGate = jsonObject1.optString("mainGate");

                    // optString returns the text "null" for a JSON null, which skips the section.
                    // A missing key returns an empty string instead, which fails to parse and,
                    // since one try covers all sections, stops every later section from updating.
                    if (!mainGate.equals("null")) {
                        JSONObject jsonObject2 = new JSONObject(mainGate);
                        // getString throws if "trips" is absent, which also ends the update at
                        // this point.
                        String trips = jsonObject2.getString("trips");

                        mainGateTv.setText(trips);
                    }

//**************************ENTRY DONE**********************************************
                    String entryDone = jsonObject1.optString("entryDone");

                    if (!entryDone.equals("null")) {
                        JSONObject jsonObject3 = new JSONObject(entryDone);
                        String trips = jsonObject3.getString("trips");

                        entryDoneTv.setText(trips);
                    }

//**************************TARE WEIGHT DONE*****************************************
                    String tareWtDone = jsonObject1.optString("tareWtDone");

                    if (!tareWtDone.equals("null")) {
                        JSONObject jsonObject4 = new JSONObject(tareWtDone);
                        String trips = jsonObject4.getString("trips");

                        tareWeightTv.setText(trips);
                    }

//**************************WAITING FOR EXIT*****************************************
                    String waitingForExit = jsonObject1.optString("waitingForExit");

                    if (!waitingForExit.equals("null")) {
                        JSONObject jsonObject5 = new JSONObject(waitingForExit);
                        String trips = jsonObject5.getString("trips");

                        waitingExitCount.setText(trips);
                    }

//**************************TODAY ENTERED*****************************************
                    String todayEntered = jsonObject1.optString("todayEntered");

                    if (!todayEntered.equals("null")) {
                        JSONObject jsonObject6 = new JSONObject(todayEntered);
                        String trips = jsonObject6.getString("trips");

                        todayEnterCount.setText(trips);
                    }

//**************************TODAY EXIT*****************************************
                    String todayExit = jsonObject1.optString("todayExit");

                    if (!todayExit.equals("null")) {
                        JSONObject jsonObject7 = new JSONObject(todayExit);
                        String trips = jsonObject7.getString("trips");
                        // Both weight keys are required: if either is missing, getString throws
                        // before exitCount is set.
                        String netweight = jsonObject7.getString("net_weight");
                        String avgweight = jsonObject7.getString("avg_weight");

                        exitCount.setText(trips);

                        // Only these four exact spellings are treated as zero, so "0.000" would
                        // still be shown. For example, net "12.5" and avg "4.2" display "12.5 MT
                        // 4.2 MT " in red.
                        if (!netweight.equals("null") && !netweight.equals("0") && !netweight.equals("0.00") && !netweight.equals("0.0")){
                                exit_net_weight_Tv.setText(netweight+" MT   "+avgweight+" MT ");
                                exit_net_weight_Tv.setTextColor(Color.RED);

                        }
                    }

//**************************YESTERDAY ENTERED*****************************************
                    String yesterdayEntered = jsonObject1.optString("yesterdayEntered");

                    if (!yesterdayEntered.equals("null")) {
                        JSONObject jsonObject8 = new JSONObject(yesterdayEntered);
                        String trips = jsonObject8.getString("trips");

                        yesterdayEnterCount.setText(trips);
                    }

//**************************YESTERDAY EXIT*****************************************
                    String yesterdayExit = jsonObject1.optString("yesterdayExit");

                    if (!yesterdayExit.equals("null")) {
                        JSONObject jsonObject9 = new JSONObject(yesterdayExit);
                        String trips = jsonObject9.getString("trips");
                        String netweight = jsonObject9.getString("net_weight");
                        String avgweight = jsonObject9.getString("avg_weight");
                        yesterdayExitCount.setText(trips);

                        // Same zero test and format as the today-exit section.
                        if (!netweight.equals("null") && !netweight.equals("0") && !netweight.equals("0.00") && !netweight.equals("0.0")){
                                yesExit_net_weight_Tv.setText(netweight+" MT   "+avgweight+" MT ");
                                yesExit_net_weight_Tv.setTextColor(Color.RED);

                        }
                    }

//**************************CURRENT MONTH TOTAL*****************************************
                    String currentMonthTotal = jsonObject1.optString("currentMonthTotal");

                    if (!currentMonthTotal.equals("null")) {
                        JSONObject jsonObject10 = new JSONObject(currentMonthTotal);
                        String trips = jsonObject10.getString("trips");
                        String netweight = jsonObject10.getString("net_weight");
                        String avgweight = jsonObject10.getString("avg_weight");

                        currentMonthCount.setText(trips);


                        // Same zero test and format as the exit sections.
                        if (!netweight.equals("null") && !netweight.equals("0") && !netweight.equals("0.00") && !netweight.equals("0.0")){
                            cMonth_net_weight_Tv.setText(netweight+" MT   "+avgweight+" MT ");
                            cMonth_net_weight_Tv.setTextColor(Color.RED);

                        }
                    }

//**************************PREVIOUS MONTH TOTAL*****************************************
                    String previousMonthTotal = jsonObject1.optString("previousMonthTotal");

                    if (!previousMonthTotal.equals("null")) {
                        // This jsonObject10 is a separate local in its own block and is not the
                        // one used for the current month.
                        JSONObject jsonObject10 = new JSONObject(previousMonthTotal);
                        String trips = jsonObject10.getString("trips");
                        String netweight = jsonObject10.getString("net_weight");
                        String avgweight = jsonObject10.getString("avg_weight");


                        previousMonthCount.setText(trips);


                        // Same zero test and format as the other weight sections.
                        if (!netweight.equals("null") && !netweight.equals("0") && !netweight.equals("0.00") && !netweight.equals("0.0")){
                                pMonth_net_weight_Tv.setText(netweight+" MT   "+avgweight+" MT ");
                                pMonth_net_weight_Tv.setTextColor(Color.RED);

                        }
                    }

                } else {
                    loadingBar.dismiss();
                }


            } catch (Exception e) {
                // Catches parse failures and missing keys from any section. Sections already
                // written keep their new values.
                e.printStackTrace();
            }

        }
    }

}
