/*
 * Lists vehicles fetched from the server in a RecyclerView and filters them from a SearchView.
 * setUpUI requests the list once, only when the network check passes, and then attaches the query
 * listener. The response callback builds the model list, a new VehicleListAdapter and the layout
 * manager. Until that callback succeeds, adapter is null and typing in the search box does
 * nothing, because the resulting exception is swallowed. Errors, non-success messages and
 * malformed items each end with the loading bar dismissed and a toast, while an empty result hides
 * the list without one.
 */
package com.gartera.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.VehicleListAdapter;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleListFragment extends Fragment  {
    private View view;
    private ActionBar actionBar;

    private  LoadingBar loadingBar;
    private SearchView searchView;
    private RecyclerView vehicleRecycler;

    private VehicleListAdapter adapter;
    /**
     * Replaced with a new list on each response, so items never pile up across requests.
     */
    private ArrayList<VehicleListModelData> vehicleListModelDataArrayList;


    private TextView viewTVV, followUpsTV;
    private CardView card_view,card_view1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            view = inflater.inflate(
                    R.layout.vehicle_list, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);         //turn screen on
        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        loadingBar = new LoadingBar(getContext());

        searchView = (SearchView) view.findViewById(R.id.searchView);
        vehicleRecycler = (RecyclerView) view.findViewById(R.id.vehicleListRecycler);

        // Without a connection, only the alert is shown and no request is made; the search
        // listener below is still attached.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_vehicle_listApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }

                // Reports the change as handled whether or not the filter ran.
                return true;
            }
        });


    }

    private void get_vehicle_listApi() {

        loadingBar.show("Please wait");
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetservice.example/index.php/api/get_vehicle_list",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);

                            String message = jsonObject.optString("message");
                            String m1 = jsonObject.optString("error");

                            vehicleListModelDataArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            if(message.equals("success")) {
                                // A "success" response with no "result" array gives null here. The
                                // NPE is caught below and an error message is shown.
                                if(jsonArray.length() != 0){
                                    // Each item must be a JSON object carrying all four fields.
                                    // getString throws JSONException on any missing one, which
                                    // abandons the whole list and shows the error toast, even when
                                    // earlier items parsed.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1  = jsonArray.optJSONObject(i);
                                        String vehicle_no = jsonObject1.getString("vehicle_no");
                                        String registeration_date = jsonObject1.getString("registeration_date");
                                        String insurance_expiry = jsonObject1.getString("insurance_expiry");
                                        String model = jsonObject1.getString("model");

                                        VehicleListModelData data = new VehicleListModelData();
                                        data.setVehicleNo(vehicle_no);
                                        data.setRegistration_date(registeration_date);
                                        data.setInsurance_expiry(insurance_expiry);
                                        data.setModel(model);
                                        vehicleListModelDataArrayList.add(data);
                                    }
                                    // Each successful load sets the recycler up again with a fresh
                                    // adapter and layout manager.
                                    vehicleRecycler.setHasFixedSize(true);
                                    adapter = new VehicleListAdapter(getContext(), vehicleListModelDataArrayList);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
                                            LinearLayoutManager.VERTICAL, false);
                                    vehicleRecycler.setLayoutManager(llm);
                                    vehicleRecycler.setHorizontalScrollBarEnabled(false);
                                    vehicleRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    loadingBar.dismiss();
                                }else {
                                    // An empty array hides the recycler instead of showing an
                                    // empty list, and no toast is shown.
                                    vehicleRecycler.setVisibility(View.GONE);
                                    loadingBar.dismiss();
                                }
                            }else {
                                // The server's error field is used as the toast text.
                                Toast.makeText(getContext(), m1, Toast.LENGTH_SHORT).show();
                                loadingBar.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingBar.dismiss();
                            // The fragment may already be detached when Volley delivers the
                            // callback, in which case getContext is null and the toast is skipped.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Unable to load vehicle list", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBar.dismiss();
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Unable to load vehicle list", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Same form fields as the server check screen: noT2And4 set to "1" and the stored
                // subdomain.
                Map<String, String> params = new HashMap<>();
                params.put("noT2And4",  "1");
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);

    }


    /**
     * Same custom-title setup as the other screens, with up navigation and a left-arrow indicator.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        View customNav = LayoutInflater.from(getActivity()).inflate(R.layout.title_view_bar, null);
        TextView tvheading = (TextView) customNav.findViewById(R.id.titleTV);

        tvheading.setText("FleetTrack");
        actionBar.setCustomView(customNav, lp);
    }


}
