/*
 * Shows a stock list of tyres that the server filters by where a tyre is and what state it is in.
 * Two spinners write the shared store and status strings. Volley reads them only when it builds
 * the request body, so the values in force at send time are the ones used. get_tyresApi is called
 * once during setup and again on each submit click. It turns a successful response into
 * TyreMasterModelData rows, binds a new TyreMasterAdapter to the RecyclerView and replaces
 * adapter1, which the search box filters as the user types.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.TyreMasterAdapter;
import com.gartera.ModelData.TyreMasterModelData;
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

public class StockFragment extends Fragment implements View.OnClickListener {
    private ActionBar actionBar;
    private Toolbar toolbar;
    private SearchView searchView;
    private View view;
    private Spinner showOnlySpinner,currentStatusSpinner;
    private ArrayList<String> showOnlySpinnerTypeArrayList, currentStatusArrayList;
    /**
     * Request filters, sent as the store and status parameters. An empty string is sent before any
     * selection is handled and whenever "All Tyres" is chosen.
     */
    private String store = "";
    private String status = "";
    private Button sumitBtn;
    private RecyclerView tyreMasterRecycler;
    private LoadingBar loadingBar;
    private ArrayList<TyreMasterModelData> tyreModelDataArrayList;
    /**
     * Stays null until the first successful response with at least one row. Typing in the search
     * box before then throws, and the try/catch in onQueryTextChange absorbs it.
     */
    private TyreMasterAdapter adapter1;
    private LinearLayout tyreMaterLayout;

    /**
     * Inflates tyre_master and takes the action bar from the host activity, which the cast
     * requires to be a MainActivity. setUpUI must run after view is assigned because every lookup
     * there reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.tyre_master, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // window flag 0x00200000
            getActivity().getWindow().setFlags(2097152, 2097152);

        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Binds the views, fills both spinners with fixed labels and wires their listeners and the
     * search box. It then starts the first fetch when a network is available.
     */
    private void setUpUI() {
        tyreMasterRecycler= (RecyclerView)view.findViewById(R.id.tyreMasterRecycler);
        loadingBar=new LoadingBar(getContext());
        searchView = view.findViewById(R.id.searchView);
        tyreMaterLayout= (LinearLayout) view.findViewById(R.id.tyreMaterLayout);
        showOnlySpinner = (Spinner)view.findViewById(R.id.showOnlySpinner);
        currentStatusSpinner = (Spinner)view.findViewById(R.id.currentStatusSpinner);
        sumitBtn=(Button)view.findViewById(R.id.sumitBtn);
        sumitBtn.setOnClickListener(this);

        showOnlySpinnerTypeArrayList = new ArrayList<>();
        showOnlySpinnerTypeArrayList.add("All Tyres");
        showOnlySpinnerTypeArrayList.add("Available at Store");
        showOnlySpinnerTypeArrayList .add("Running Tyres");

        ArrayAdapter dataAdapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner, showOnlySpinnerTypeArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showOnlySpinner.setAdapter(dataAdapter);
        showOnlySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label text is matched, not the position, so these strings must equal the
                // entries added above. For example, "Available at Store" maps to store "1" and
                // "Running Tyres" to "0". A label with no match leaves store unchanged.
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("All Tyres")) {
                    store = "";
                } else if (item.equals("Available at Store")) {
                    store = "1";
                } else if (item.equals("Running Tyres")) {
                    store = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        currentStatusArrayList = new ArrayList<>();
        currentStatusArrayList.add("All Tyres");
        currentStatusArrayList.add("NEW");
        currentStatusArrayList.add("OLD");
        currentStatusArrayList.add("RESOLE");
        currentStatusArrayList.add("SCRAP");
        currentStatusArrayList .add("SOLD");

        ArrayAdapter dataAdapter1 = new ArrayAdapter<>(getContext(), R.layout.my_spinner, currentStatusArrayList);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currentStatusSpinner.setAdapter(dataAdapter1);
        currentStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every status label except "All Tyres" is sent as the label itself. Picking
                // "SCRAP" sends status "SCRAP", and "All Tyres" sends an empty string.
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("All Tyres")) {
                    status = "";
                } else if (item.equals("NEW")) {
                    status = "NEW";
                } else if (item.equals("OLD")) {
                    status = "OLD";
                } else if (item.equals("RESOLE")) {
                    status = "RESOLE";
                }else if (item.equals("SCRAP")) {
                    status = "SCRAP";
                }else if (item.equals("SOLD")) {
                    status = "SOLD";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // This filters only the adapter that exists now. A later fetch creates a
                    // fresh, unfiltered adapter, and the typed query is not applied to it until
                    // the text changes again.
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });

        // The first fetch goes out with whatever store and status hold at this point, normally the
        // empty "all" values.
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_tyresApi();

        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        if (!NetworkAvailablity.chkStatus(getContext())) {

            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }



    }

    /**
     * Shows the loading bar and then queues a multipart POST through the shared Volley queue.
     * Volley delivers both the success and error callbacks on the main thread, so they can touch
     * the views directly.
     */
    private void get_tyresApi() {
        loadingBar.show("please wait");
        // Nothing cancels earlier requests, so
        // pressing submit quickly can leave several responses racing; whichever arrives last
        // replaces the list and adapter.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://tyres.example/index.php/api/get_tyres", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The response bytes are decoded with the platform default charset.
                String result = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields an empty string when "message" is absent, so such a
                    // response takes the hide-the-list branch rather than throwing.
                    String message = jsonObject.optString("message");
                    tyreModelDataArrayList = new ArrayList<>();
                    // The loading bar is dismissed on the branches below; if parsing throws
                    // (malformed JSON, a missing "result" array, or a missing field read with
                    // getString), the catch prints it, dismisses the bar and hides the list.
                    if (message.equals("success")) {
                        loadingBar.dismiss();
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // A success with an empty result array hides the RecyclerView and leaves
                        // adapter1 as it was.
                        if (jsonArray.length() != 0) {
                            tyreMasterRecycler.setVisibility(View.VISIBLE);

                            // Every element must carry all nine keys read below. getString throws
                            // on any missing key, and that discards the whole partial list through
                            // the catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tyreObject = jsonArray.optJSONObject(i);

                                String tyre_no = tyreObject.getString("tyre_no");
                                String brand = tyreObject.getString("brand");
                                String model = tyreObject.getString("model");
                                String locationN = tyreObject.getString("location");
                                String odometer = tyreObject.getString("odometer");
                                String running_km = tyreObject.getString("running_km");
                                String current_measurement = tyreObject.getString("current_measurement");
                                String previous_measurement = tyreObject.getString("previous_measurement");
                                // This local status shadows the fragment's status field. Inside
                                // the loop it holds the tyre's own state, not the filter that was
                                // sent.
                                String status = tyreObject.getString("status");

                                TyreMasterModelData modelData = new TyreMasterModelData();
                                modelData.setTyre_no(tyre_no);
                                modelData.setBrand(brand);
                                modelData.setModel(model);
                                modelData.setLocation(locationN);
                                // The JSON key "odometer" is stored through setOddometer.
                                modelData.setOddometer(odometer);
                                modelData.setRunning_km(running_km);
                                modelData.setCurrent_measurement(current_measurement);
                                modelData.setPrevious_measurement(previous_measurement);
                                modelData.setStatus(status);


                                tyreModelDataArrayList.add(modelData);
                            }
                            tyreMasterRecycler.setHasFixedSize(true);
                            // A new adapter is built on each successful fetch, and adapter1 is
                            // reassigned. From here on the search box filters this adapter.
                            adapter1 = new TyreMasterAdapter(getContext(), tyreModelDataArrayList);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            tyreMasterRecycler.setLayoutManager(linearLayoutManager);
                            tyreMasterRecycler.setHorizontalScrollBarEnabled(false);
                            tyreMasterRecycler.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();

                        } else {
                            loadingBar.dismiss();
                            tyreMasterRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        loadingBar.dismiss();
                        tyreMasterRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingBar.dismiss();
                    tyreMasterRecycler.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the loading bar is dismissed. The list keeps its
                // previous rows and visibility.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("store", store);
                params.put("status", status);
                // tyre_no is always sent empty, so the server is never narrowed to a single tyre
                // here.
                params.put("tyre_no", "");
                 // The subdomain stored in preferences goes with every request. An empty string is
                 // sent when none has been stored.
                 params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));

                Log.e("params", "" + params);

                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);

    }

    /**
     * Turns on the up arrow with a custom back indicator and replaces the title with an inflated
     * custom view. It needs actionBar to have been set in onCreateView.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // This clears the DISPLAY_SHOW_TITLE flag that the previous line set, so the standard
        // title is hidden and only the custom view below shows a title.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layoutparams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null root, so its size comes from the MATCH_PARENT
        // layoutparams passed to setCustomView.
        View titleView = inflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV = (TextView) titleView.findViewById(R.id.titleTV);
        titleTV.setText(" STOCK ");
        actionBar.setCustomView(titleView, layoutparams);

    }

    /**
     * Only the submit button is handled. It refetches using the current spinner values, and when
     * offline it shows the alert without sending anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumitBtn:
                if (NetworkAvailablity.chkStatus(getContext())) {

                    get_tyresApi();

                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

                break;
        }
    }

}
