/*
 * Fetches a vehicle list for a category named by the "action" argument and shows it twice, in two
 * vertical RecyclerViews backed by the same list, with a search box that filters the second.
 * setUpUI reads the argument and titles the action bar with it, then runs the Vts_Status_API task
 * when the network check passes. The task downloads on a background thread and, back on the main
 * thread, parses the JSON array into VTSModelData items and rebuilds both adapters. The search
 * listener acts only once the second adapter exists, which is after the first successful load.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.VtsTextVehicleAdapter;
import com.gartera.Adapter.VtsTextVehicleTestingAdapter;
import com.gartera.ModelData.VTSModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.constants.LoadingBar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VtsTextListFragment extends Fragment {
    private View view;

    /**
     * Cleared and refilled on each successful parse; the same instance goes to both adapters, so
     * they hold the same items.
     */
    private ArrayList<VTSModelData> vTSModelDataArrayList=new ArrayList<>();

    private VtsTextVehicleAdapter adapter;
    private VtsTextVehicleTestingAdapter adapter2;
    private RecyclerView vehicleStatusRecycler,vehicleStatusRecycler1;
    private SearchView searchView;
    private ActionBar actionBar;
    private String idle;
    private String moving;
    private String no_signal;
    private LoadingBar loadingBar;

   /**
    * Defaults to "VTS" and is replaced by the "action" argument. It serves as the bar title, is
    * appended to the request URL as the action query value and is passed to both adapters.
    */
   private  String action="VTS";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions from inflation, the AppCompatActivity cast or the window flag are caught and
        // ignored, and setUpUI runs regardless.
        try {
            view = inflater.inflate(R.layout.vts_text_testing_fragment, container, false);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }


        setUpUI();
        return view;
    }


    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        vehicleStatusRecycler=(RecyclerView)view.findViewById(R.id.vehicleStatusRecycler);
        vehicleStatusRecycler1=(RecyclerView)view.findViewById(R.id.vehicleStatusRecycler1);
        searchView=(SearchView)view.findViewById(R.id.searchView);

        // Bundle.getString returns null for a missing key, so an arguments bundle without "action"
        // replaces the default with null.
        Bundle bundle = getArguments();

        if (bundle != null) {
            action=bundle.getString("action");
        }
        // Called after the argument is read, because the title text is the action value.
        setupActionBar();

        if (NetworkAvailablity.chkStatus(getActivity())) {
            // The bar is shown only when a request actually starts; onPostExecute dismisses it.
            loadingBar.show("Please wait");
            Vts_Status_API updateProfileApi = new Vts_Status_API();
            updateProfileApi.execute();

        } else {
            SweetAlertDialog oDialog = new SweetAlertDialog(getActivity());
            oDialog
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }


        // Registered even when offline; typing then has no effect until adapter2 has been built.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView default; filtering
                // happens on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list adapter only exists once the vehicle list has loaded
                if (adapter2 != null) {
                    adapter2.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void setupActionBar() {

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(action);

        actionBar.setCustomView(mCustomView, layoutParams);
    }

    /**
     * Runs the list request off the main thread. setUpUI creates a fresh instance on each call and
     * executes it once, since an AsyncTask cannot be executed twice.
     */
    public class Vts_Status_API extends AsyncTask<Void, String, String> {
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // An empty parameter list is built on the main thread before the background call and
            // is sent unchanged.
            params = new ArrayList<NameValuePair>();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = null;

            // Making a request to url and getting response
            WebServiceHandler serviceClient = new WebServiceHandler();
            // action is read from the enclosing fragment when the request runs; for example, the
            // default gives the query action=VTS.
            String url = "https://www.vehicleportal.example:8081/get_vehicle_list?action=" + action;

            // Whatever string comes back is returned as-is and handed to onPostExecute on the main
            // thread.
            response = serviceClient.makeServiceCall(url, 1, params);

            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                // Schedules a System.gc() call on the main looper two seconds after the reply
                // arrives; it does not hold up the parsing below.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.gc();
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Dismissed before parsing, so the bar also goes away when the reply fails to
                // parse and the catch below runs.
                loadingBar.dismiss();

                // The response must be a JSON array. Each element needs all fourteen keys, because
                // getString throws on a missing one.
                JSONArray jsonArray = new JSONArray(result);
                vTSModelDataArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String vehicle_no = jsonObject.getString("vehicle_no");
                    String polution_expiry = jsonObject.getString("polution_expiry");
                    String fitness_expiry = jsonObject.getString("fitness_expiry");
                    String road_tax_expiry = jsonObject.getString("road_tax_expiry");
                    String permit_expiry = jsonObject.getString("permit_expiry");
                    String insurance_expiry = jsonObject.getString("insurance_expiry");
                    String speed = jsonObject.getString("speed");
                    String idle_time = jsonObject.getString("idle_time");
                    String last_update = jsonObject.getString("last_update");
                    String odometer = jsonObject.getString("odometer");
                    // The model's trip status comes from the reply's "status" key.
                    String trip_status = jsonObject.getString("status");
                    String max_speed = jsonObject.getString("max_speed");
                    String total_run = jsonObject.getString("total_run");
                    String signals = jsonObject.getString("signals");
                    VTSModelData vTSModelData = new VTSModelData();
                    vTSModelData.setVehicleNo(vehicle_no);
                    // Vehicle id, site name and map location have no source in this reply and are
                    // set to empty strings.
                    vTSModelData.setVehicle_id("");
                    vTSModelData.setPolution_expiry(polution_expiry);
                    vTSModelData.setFitness_expiry(fitness_expiry);
                    vTSModelData.setRoad_tax_expiry(road_tax_expiry);
                    vTSModelData.setPermit_expiry(permit_expiry);
                    vTSModelData.setSpeed(speed);
                    vTSModelData.setIdle_time(idle_time);
                    vTSModelData.setLast_update(last_update);
                    vTSModelData.setInsurance_expiry(insurance_expiry);
                    vTSModelData.setOdometer(odometer);
                    vTSModelData.setTrip_status(trip_status);
                    vTSModelData.setMax_speed(max_speed);
                    vTSModelData.setTotal_run(total_run);
                    vTSModelData.setSignals(signals);
                    vTSModelData.setSite_name("");
                    vTSModelData.setMap_location("");
                    // Items are appended to the field, which is cleared once the response parses
                    // as an array.
                    vTSModelDataArrayList.add(vTSModelData);
                }
                // Both adapters are recreated on each load rather than updated;
                // setHasFixedSize(true) tells the RecyclerView that its own size does not change
                // with the item count.
                vehicleStatusRecycler.setHasFixedSize(true);
                adapter = new VtsTextVehicleAdapter(getContext(), vTSModelDataArrayList,action);
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                vehicleStatusRecycler.setLayoutManager(horizontalLayoutManagaer);
                vehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                vehicleStatusRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                loadingBar.dismiss();

                vehicleStatusRecycler1.setHasFixedSize(true);
                // The second adapter gets the same list and action; only this one receives the
                // search box's queries, so filtering is applied through it alone.
                adapter2 = new VtsTextVehicleTestingAdapter(getContext(), vTSModelDataArrayList,action);
                LinearLayoutManager horizontalLayoutManagaer1
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                vehicleStatusRecycler1.setLayoutManager(horizontalLayoutManagaer1);
                vehicleStatusRecycler1.setHorizontalScrollBarEnabled(false);
                vehicleStatusRecycler1.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
                loadingBar.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
