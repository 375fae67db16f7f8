/*
 * Shows the delivery status of one coal order. On creation it checks connectivity, posts the
 * stored subdomain to fetch the order list, and fills a spinner with the order numbers. Each
 * spinner selection stores the chosen number in order_no and posts it to a second endpoint, whose
 * reply fills four summary text views and a vertical list of vehicle rows. The parsed orders and
 * the spinner strings are kept in two parallel lists, so one spinner position indexes both. Both
 * requests go through the shared Volley queue, and their listeners write straight into the
 * fragment's views.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.CoalVehicleStatusAdapter;
import com.gartera.ModelData.CoalVehicleStatusModelData;
import com.gartera.ModelData.DoListModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoalVehicleStatusFragment extends Fragment {

    private View view;
    private ActionBar actionBar;
    private RecyclerView coalVehicleStatusRecycler;
    private Spinner doNoSpinner;
    private ArrayList<String> coalArr, doArr;
    private CoalVehicleStatusAdapter adapter1;
    /**
     * Only order_no is initialised here; it holds the order number of the current spinner entry
     * and is read when the status request builds its parameters.
     */
    private String net_weight, balance_qty, order_no = "";
    /**
     * Replaced with a new list on each status reply and handed to a freshly built adapter, so rows
     * from different orders are never mixed.
     */
    private ArrayList<CoalVehicleStatusModelData> coalVehicleStatusModelDataArrayList;
    private TextView poNumberTv, totalOrdQtyTv, totalReceivedQtyTv, balanceQtyTv;
    /**
     * Filled in the same order as doArr, which backs the spinner, so spinner position i maps to
     * entry i here. It stays null until the first order list reply, and until then the spinner has
     * no items to select.
     */
    private ArrayList<DoListModelData> doListModelDataArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Failures here are ignored. The cast assumes the host is MainActivity, and any other host
        // leaves actionBar unset for setupActionBar.
        try {
            view = inflater.inflate(R.layout.coal_vehicle_status_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // The screen-on flag is set on the host activity's window, and nothing here clears it,
            // so it outlives this fragment.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }

        // setUpUI must follow inflation because it finds every widget through view, and it also
        // starts the first network request.
        setUpUI();
        setupActionBar();
        return view;
    }


    public void setUpUI() {
        doNoSpinner = (Spinner) view.findViewById(R.id.doNoSpinner);
        coalVehicleStatusRecycler = (RecyclerView) view.findViewById(R.id.coalVehicleStatusRecycler);
        poNumberTv = (TextView) view.findViewById(R.id.poNumberTv);
        totalOrdQtyTv = (TextView) view.findViewById(R.id.totalOrdQtyTv);
        totalReceivedQtyTv = (TextView) view.findViewById(R.id.totalReceivedQtyTv);
        balanceQtyTv = (TextView) view.findViewById(R.id.balanceQtyTv);

        // The listener is attached before the spinner has an adapter. Once the order list arrives
        // and the adapter is set, the spinner reports its initial selection, so the first order's
        // status loads without user action.
        doNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The order number is read from the parsed record at position i. Both lists hold
                // the same numbers in the same order, so this matches the text the spinner shows.
                order_no = doListModelDataArrayList.get(i).getOrder_no();
                coal_vehicle_status_Api();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Without a connection the order list is never requested, so the spinner stays empty and
        // no status request can start from it.
        if (NetworkAvailablity.chkStatus(getContext())) {

            get_do_listApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }

    // get do list api
    private void get_do_listApi() {
        // A multipart POST whose only field is the subdomain stored in preferences.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.transit-portal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // new String(byte[]) decodes the body with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            // Both lists are rebuilt on each reply, replacing whatever an earlier
                            // reply stored.
                            doListModelDataArrayList = new ArrayList<>();
                            doArr = new ArrayList<>();

                            String data = jsonObject.optString("data");
                            // data is parsed before message is checked, so a reply without a JSON
                            // object under data jumps to the catch block and no error toast is
                            // shown.
                            JSONObject object = new JSONObject(data);
                            if (message.equals("success")) {
                                // optJSONArray returns null when order_list is absent;
                                // array.length() then throws, and the catch block swallows it.
                                JSONArray array = object.optJSONArray("order_list");
                                // An empty order list leaves the spinner's existing adapter in
                                // place.
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.optJSONObject(i);
                                        // getString throws on a missing key. That abandons the
                                        // loop before the adapter is set, so the spinner never
                                        // gets a partial list.
                                        String do_no = object1.getString("order_no");
                                        String do_name = object1.getString("consignee_name");

                                        DoListModelData listModelData = new DoListModelData();
                                        listModelData.setOrder_no(do_no);
                                        listModelData.setConsignee_name(do_name);

                                        doListModelDataArrayList.add(listModelData);
                                        doArr.add(do_no);
                                    }

                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, doArr);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    doNoSpinner.setAdapter(arrayAdapter);
                                }

                            } else {
                                // optString never returns null, so a reply without an error key
                                // shows a blank toast.
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and HTTP failures are dropped here with no message, and the spinner simply
            // stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        // The singleton queue sends the request asynchronously; the reply is handled later by the
        // listener above.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    // coal vehicle status api
    private void coal_vehicle_status_Api() {
        // Called on every spinner selection. Responses from earlier selections can arrive after
        // later ones and overwrite them.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.transit-portal.example/index.php/api/get_direct_order_detail",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            // The row list is replaced before the message check. A failed reply
                            // therefore still drops the previous rows from this field, although
                            // the hidden adapter keeps its own reference.
                            coalVehicleStatusModelDataArrayList = new ArrayList<>();

                            if (message.equals("success")) {
                                String data = jsonObject.optString("data");
                                JSONObject object1 = new JSONObject(data);
                                // optString gives an empty string for a missing key, so absent
                                // summary values blank their text views instead of failing.
                                String po_no = object1.optString("po_no");
                                String received = object1.optString("received");
                                String alloted_qty = object1.optString("alloted_qty");
                                String balance = object1.optString("balance");

                                // The summary is written before the rows are parsed, so it stays
                                // updated even if row parsing fails later.
                                poNumberTv.setText(po_no);
                                totalOrdQtyTv.setText(alloted_qty);
                                totalReceivedQtyTv.setText(received);
                                balanceQtyTv.setText(balance);


                                // Rows are read from result at the top level of the reply, not
                                // from inside data. A missing array makes length() throw into the
                                // catch block, leaving the list as it was.
                                JSONArray array = jsonObject.optJSONArray("result");

                                if (array.length() != 0) {
                                    coalVehicleStatusRecycler.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        // All five row fields use getString, so one row lacking
                                        // any of them abandons the loop and no adapter is built
                                        // for this reply.
                                        String vehicle_no = object.getString("vehicle_no");
                                        String permit_no = object.getString("permit_no");
                                        String tp_date = object.getString("tp_date");
                                        String net_weight = object.getString("net_weight");
                                        String balanceQty = object.getString("balance");

                                        CoalVehicleStatusModelData statusModelData = new CoalVehicleStatusModelData();
                                        statusModelData.setVehicle_no(vehicle_no);
                                        // permit_no is stored in the model's po_no field and
                                        // tp_date in its tp_no field.
                                        statusModelData.setPo_no(permit_no);
                                        statusModelData.setTp_no(tp_date);
                                        statusModelData.setNet_weight(net_weight);
                                        statusModelData.setBalance_qty(balanceQty);

                                        coalVehicleStatusModelDataArrayList.add(statusModelData);


                                    }

                                    Log.e("totalNetweigtt", 0 + "");

                                    // The layout manager and a new adapter are set on every reply
                                    // that has rows; the new adapter discards the rows of the
                                    // previously selected order.
                                    coalVehicleStatusRecycler.setHasFixedSize(true);
                                    adapter1 = new CoalVehicleStatusAdapter(getContext(), coalVehicleStatusModelDataArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                    coalVehicleStatusRecycler.setLayoutManager(layoutManager);
                                    coalVehicleStatusRecycler.setHorizontalScrollBarEnabled(false);
                                    coalVehicleStatusRecycler.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    // An empty result hides the list, while the summary views keep
                                    // the values just written.
                                    coalVehicleStatusRecycler.setVisibility(View.GONE);
                                }

                            } else {
                                // On a non-success reply the list is hidden, but the four summary
                                // views keep the values of the last order that loaded.
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                                coalVehicleStatusRecycler.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // Failed status requests are ignored, leaving the views showing the last order that
            // loaded.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // order_no is the value stored by the most recent spinner selection.
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Replaces the action bar title with an inflated custom view carrying fixed text, with the up
     * arrow disabled on this screen.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clearing DISPLAY_SHOW_TITLE overrides setDisplayShowTitleEnabled(true) just above, so
        // only the custom view's text is visible.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // MATCH_PARENT in both directions lets the custom view fill the bar. It is inflated with
        // no parent, so these params supply its layout.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView title_header = (TextView) mCustomView.findViewById(R.id.titleTV);
        title_header.setText(" COAL VEHICLE STATUS ");

        actionBar.setCustomView(mCustomView, layoutParams);
    }


}
