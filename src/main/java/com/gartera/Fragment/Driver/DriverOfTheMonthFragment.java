/*
 * Lets a driver pick a month from a server-supplied list and shows that month's driver ranking in
 * a vertical list. onCreateView inflates the layout, then setUpUI wires the month spinner and
 * requests the month list, and setupActionBar installs a custom title bar. When the month list
 * arrives, get_months fills two parallel lists that both start with a placeholder entry. Picking a
 * real month copies its value into the value field and calls driver_of_the_monthApi, which sends
 * that value as the month parameter. Both requests are POSTs through the shared Volley queue, and
 * their listeners update the views when a response returns.
 */
package com.gartera.Fragment.Driver;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.DriverActivity;
import com.gartera.Adapter.DriverOfTheMonthAdapter;
import com.gartera.ModelData.DriverOfTheMonthModelData;
import com.gartera.ModelData.MonthsModelData;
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

public class DriverOfTheMonthFragment extends Fragment {
    private View view;
    private ActionBar actionBar;
    /**
     * Spinner labels, kept index-aligned with monthsModelDataArrayList: both hold the placeholder
     * at index 0, followed by the server months in the same order.
     */
    private ArrayList<String> monthArr;
    /**
     * Month value read by driver_of_the_monthApi's getParams; it is cleared to an empty string
     * while the placeholder is selected.
     */
    private String value;
    private Spinner monthSpinner;
    private ArrayList<MonthsModelData> monthsModelDataArrayList;
    /**
     * Rebuilt on every driver_of_the_month response and handed to a new adapter, so it only ever
     * holds the most recently selected month.
     */
    private ArrayList<DriverOfTheMonthModelData> DriverOfTheMonthModelDataArrayList;
    private RecyclerView driverOfTheMonthRecycler;
    private DriverOfTheMonthAdapter driverOfTheMonthAdapter;
    private LoadingBar loadingBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions in this block are swallowed, but setUpUI and setupActionBar below still run,
        // and they rely on view and actionBar being assigned here.
        try {
            view = inflater.inflate(R.layout.driver_of_the_month_fragment, container, false);
            // The host activity must be a DriverActivity; any other host makes this cast throw,
            // and the catch hides the failure.
            actionBar = ((DriverActivity) getActivity()).getSupportActionBar();
            // The flag is set on the host activity's window, and nothing in this fragment clears
            // it again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        // Created before any request is made, so driver_of_the_monthApi can show it as soon as a
        // month is picked.
        loadingBar = new LoadingBar(getContext());
        driverOfTheMonthRecycler = (RecyclerView) view.findViewById(R.id.driverOfTheMonthRecycler);
        monthSpinner = (Spinner) view.findViewById(R.id.monthSpinner);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the label text. Setting the adapter selects position 0, which is the
                // placeholder, so no ranking request is sent until the user picks a real month.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Choose month")) {
                    value = "";

                } else {
                    // The spinner position indexes the model list directly because both lists
                    // share the placeholder at index 0. For example, position 2 is the second
                    // month the server returned.
                    value = monthsModelDataArrayList.get(position).getValue().trim();
                    driver_of_the_monthApi();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When offline, the month list is never requested and the spinner stays without an
        // adapter; nothing here retries later.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_months();

        } else {

            SweetAlertDialog dialog = new SweetAlertDialog(getContext());
            dialog.setTitleText("Alert!");
            dialog.setContentText("Please check your internet connection");
            dialog.show();

        }

    }


    private void get_months() {

        // Only the subdomain is sent, so the month list does not depend on which driver is signed
        // in.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-api.example/index.php/api/get_months",
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(resultResponse);

                            String message = jsonObject.optString("message");

                            // Both lists are replaced on each response, so the spinner's contents
                            // are rebuilt from scratch rather than appended to.
                            monthsModelDataArrayList = new ArrayList<>();
                            monthArr = new ArrayList<String>();

                            // Placeholder entry with an empty value; its label is the text that
                            // the selection listener checks for.
                            MonthsModelData monthsModelData = new MonthsModelData();
                            monthsModelData.setValue("");
                            monthsModelData.setName("Choose month");

                            monthsModelDataArrayList.add(monthsModelData);
                            monthArr.add("Choose month");


                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            // The adapter is set only when the message is success and the result
                            // array is non-empty; in every other case the spinner keeps whatever
                            // adapter it already had.
                            if (message.equals("success")) {

                                if (jsonArray.length() != 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                        // getString throws if value or name is missing, which
                                        // abandons the whole list, so the adapter is never set for
                                        // that response.
                                        String value = jsonObject2.getString("value");
                                        String name = jsonObject2.getString("name");
                                        MonthsModelData modelData = new MonthsModelData();
                                        modelData.setValue(value);
                                        modelData.setName(name);
                                        monthsModelDataArrayList.add(modelData);
                                        monthArr.add(name);

                                    }

                                    // my_spinner styles the closed spinner, and the platform
                                    // layout styles the open drop-down list.
                                    ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), R.layout.my_spinner, monthArr);
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    monthSpinner.setAdapter(aa);

                                }
                            }

                        } catch (Exception e) {
                            // A parse failure is only printed; the user sees no message about it.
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
                // The subdomain is read from saved preferences and sent with the request.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void driver_of_the_monthApi() {
        // Dismissed on the parse paths below, in the parse failure handler and on network errors.
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-api.example/index.php/api/driver_of_the_month",
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(resultResponse);
                            // Logs the whole response body at error level.
                            Log.e("topDriver",""+jsonObject);

                            String message = jsonObject.optString("message");
                            // Prefix that is prepended to each driver's user_image file name
                            // below.
                            String imageUrl = jsonObject.optString("img_url");

                            // A fresh list for each response, so drivers from a previously
                            // selected month are not carried over.
                            DriverOfTheMonthModelDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {

                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                // The bar is dismissed before the array is read, so a parse
                                // failure inside the loop still has the catch below to reset the
                                // view.
                                loadingBar.dismiss();
                                if (jsonArray.length() != 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Set inside the loop, so the list becomes visible only
                                        // when at least one driver is present.
                                        driverOfTheMonthRecycler.setVisibility(View.VISIBLE);

                                        JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                        // required field; throws if absent
                                        jsonObject2.getString("driver_id");
                                        String image = jsonObject2.getString("user_image");
                                        String driverImage = imageUrl + "" + image;
                                        String driverName = jsonObject2.getString("driver_name");
                                        String trips = jsonObject2.getString("trips");
                                        String qty = jsonObject2.getString("qty");

                                        DriverOfTheMonthModelData modelData = new DriverOfTheMonthModelData();
                                        modelData.setDriverName(driverName);
                                        modelData.setTrips(trips);
                                        // The qty field is stored as the driver's rank and passed
                                        // to the adapter.
                                        modelData.setDriverRank(qty);
                                        modelData.setDriverImage(driverImage);
                                        // Both the full URL and the bare file name are kept on the
                                        // model.
                                        modelData.setImage(image);

                                        DriverOfTheMonthModelDataArrayList.add(modelData);


                                    }

                                    driverOfTheMonthRecycler.setHasFixedSize(true);
                                    // A new adapter and layout manager are built on each response,
                                    // replacing the previous month's list entirely.
                                    driverOfTheMonthAdapter = new DriverOfTheMonthAdapter(getContext(), DriverOfTheMonthModelDataArrayList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    driverOfTheMonthRecycler.setLayoutManager(layoutManager);
                                    driverOfTheMonthRecycler.setHorizontalScrollBarEnabled(false);
                                    driverOfTheMonthRecycler.setAdapter(driverOfTheMonthAdapter);
                                    driverOfTheMonthAdapter.notifyDataSetChanged();


                                } else {
                                    loadingBar.dismiss();
                                    // An empty result just hides the list; this fragment shows no
                                    // separate empty-state view.
                                    driverOfTheMonthRecycler.setVisibility(View.GONE);

                                }
                            } else {
                                loadingBar.dismiss();
                                driverOfTheMonthRecycler.setVisibility(View.GONE);


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingBar.dismiss();
                            // On a parse failure the list is hidden, so rows from an earlier month
                            // do not stay on screen.
                            driverOfTheMonthRecycler.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network error the loading bar shown above is dismissed.
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.dismiss();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Holds the value the spinner listener set just before it called this method.
                params.put("month", value);
                // The signed-in driver's id, read from the preferences key "id".
                params.put("driver_id", PreferenceConnector.readString(getContext(), "id", ""));

                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params22",""+params);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void setupActionBar() {
        // Shown explicitly in case the host activity had hidden the bar.
        actionBar.show();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // Clears the title flag that setDisplayShowTitleEnabled(true) set just above, so only the
        // custom view's title is displayed.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the MATCH_PARENT params passed to setCustomView set its
        // size.
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(" DRIVER OF THE MONTH ");
        actionBar.setCustomView(mCustomView, params);

    }
}
