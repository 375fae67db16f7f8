/*
 * Loads the challans for a date range from a server endpoint and lists them in a RecyclerView that
 * a SearchView filters. onCreateView inflates the layout and takes the action bar. setUpUI then
 * wires the views, sets both dates to today and runs the first load if the network check passes,
 * and setupActionBar puts a custom title view in the action bar. The date fields and Submit share
 * onClick: a picked date updates the shown dd-MM-yyyy text and fromDt or toDt, which getParams
 * reads when the request body is built. Each non-empty success response replaces the model list
 * and the adapter that the search listener filters.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.SearchView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Adapter.ReportsMasterAdapter;
import com.gartera.ModelData.ReportsMasterModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Trip summary report: the challans between a from and a to date, searchable by vehicle number.
 */
public class ReportsMasterFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; setUpUI looks up every child view from it, so it must be
     * assigned before setUpUI runs.
     */
    private View view;
    private ActionBar actionBar;
    private RecyclerView reportsRecycler;
    private TextView fromDtTv, toDtTv;
    private Button sumitBtn;
    private SearchView searchView;
    /**
     * Today's year, 0-based month and day, refreshed at each date click and passed to the picker
     * as its starting selection.
     */
    private int mYear, mMonth, mDay;
    // Sent as yyyy-MM-dd; the text views show dd-MM-yyyy.
    private String fromDt = "", toDt = "";
    /**
     * Shown at the start of each request and dismissed in both the response and the error
     * listener.
     */
    private LoadingBar loadingBar;
    /**
     * Replaced by a new, empty list on every response that parses as JSON, before the success
     * check is made.
     */
    private ArrayList<ReportsMasterModelData> reportsMasterModelDataArrayList;
    /**
     * Null until the first non-empty success response; each later one replaces it, and the search
     * listener always filters whatever this field holds.
     */
    private ReportsMasterAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.reports_master_fragment, container, false);
            // The cast assumes the host is an AppCompatActivity; setupActionBar relies on the bar
            // fetched here.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // The flag goes on the host activity's window, so it stays for that activity and not
            // just while this fragment is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        // setUpUI needs view and setupActionBar needs actionBar, and both are assigned in the try
        // block above.
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Registers this fragment as click listener for both date fields and Submit, sets the starting
     * range and starts the first load, so onClick and get_trip_report find every field already
     * set.
     */
    private void setUpUI() {
        reportsRecycler = (RecyclerView) view.findViewById(R.id.reportsRecycler);
        fromDtTv = (TextView) view.findViewById(R.id.fromDtTv);
        toDtTv = (TextView) view.findViewById(R.id.toDtTv);
        sumitBtn = (Button) view.findViewById(R.id.sumitBtn);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        loadingBar = new LoadingBar(getContext());
        fromDtTv.setOnClickListener(this);
        toDtTv.setOnClickListener(this);
        sumitBtn.setOnClickListener(this);

        // Both dates start on today.
        String todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // The shown fields and the request fields use different patterns: day 5 of month 3 shows
        // as 05-03-yyyy here but goes out as yyyy-03-05.
        fromDtTv.setText(todayDate);
        toDtTv.setText(todayDate);
        fromDt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // With both ends on today, the first load asks for today's challans only.
        toDt = fromDt;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default submit handling in place;
                // filtering happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until the first report has arrived.
                try {
                    // Each new report builds a fresh adapter over the full list, so text already
                    // in the search box is applied to it only at the next change of the query.
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        // The same check guards Submit in onClick; without a connection only the alert is shown
        // and no request is queued.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_trip_report();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }
    }

    /**
     * Posts the current range and the stored subdomain; a success message with rows rebuilds the
     * list, and any other outcome hides the list or leaves it as it was.
     */
    private void get_trip_report() {
        loadingBar.show("please wait");
        // The anonymous subclass below overrides getParams, so the body carries fromDt and toDt as
        // they stand when Volley builds it, not when this object is made.
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/get_trip_report",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // Decodes the body with the platform default charset.
                                String resultResponse = new String(response.data);
                                // Dismissing before parsing means the bar goes away even when the
                                // JSON turns out malformed.
                                loadingBar.dismiss();
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    // optString gives an empty string when message is missing,
                                    // which counts as not success.
                                    String success = obj.optString("message");
                                    reportsMasterModelDataArrayList = new ArrayList<>();
                                    if (success.equals("success")) {
                                        JSONArray array = obj.optJSONArray("result");
                                        if (array.length() != 0) {
                                            reportsRecycler.setVisibility(View.VISIBLE);
                                            // getString throws when a row lacks any of these keys,
                                            // which sends the whole response to the catch below,
                                            // so no row from it is shown and the earlier adapter
                                            // stays attached.
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject jsonobject1 = array.optJSONObject(i);
                                                ReportsMasterModelData reportsMasterModelData = new ReportsMasterModelData();
                                                reportsMasterModelData.setChallan_id(jsonobject1.getString("challan_id"));
                                                reportsMasterModelData.setChallan_no(jsonobject1.getString("challan_no"));
                                                reportsMasterModelData.setGatepass_no(jsonobject1.getString("gatepass_no"));
                                                reportsMasterModelData.setVehicle_no(jsonobject1.getString("vehicle_no"));
                                                reportsMasterModelData.setGross_weight(jsonobject1.getString("gross_weight"));
                                                reportsMasterModelData.setTare_weight(jsonobject1.getString("tare_weight"));
                                                reportsMasterModelData.setEntry_time(jsonobject1.getString("entry_time"));
                                                reportsMasterModelData.setTare_weight_time(jsonobject1.getString("tare_weight_time"));
                                                reportsMasterModelData.setGross_weight_time(jsonobject1.getString("gross_weight_time"));
                                                reportsMasterModelData.setExit_time(jsonobject1.getString("exit_time"));
                                                reportsMasterModelData.setStatus(jsonobject1.getString("status"));
                                                reportsMasterModelDataArrayList.add(reportsMasterModelData);
                                            }
                                            // Tells RecyclerView that changes to the items won't
                                            // change its own size.
                                            reportsRecycler.setHasFixedSize(true);
                                            // The adapter field is reassigned here, so from now on
                                            // the search listener filters this load's rows.
                                            adapter = new ReportsMasterAdapter(getContext(), reportsMasterModelDataArrayList);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            reportsRecycler.setLayoutManager(mLayoutManager);
                                            reportsRecycler.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty result array hides the list; the previous
                                            // adapter stays attached but hidden.
                                            reportsRecycler.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A message other than success hides the list the same
                                        // way.
                                        reportsRecycler.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // Parse failures are only printed; the loading bar was already
                                    // dismissed above.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error only the bar is dismissed; the list keeps
                                // whatever it showed and no message appears.
                                loadingBar.dismiss();
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("from_date", fromDt);
                params.put("to_date", toDt);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params", "" + params);
                return params;
            }

        };
        // Each call queues a separate request and returns at once; with several in flight,
        // whichever response arrives last sets the list.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // This clears the show-title flag just set, so only the custom view below shows a title.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its size comes from the MATCH_PARENT params passed to
        // setCustomView.
        View v = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTV);
        titleTv.setText(" TRIP SUMMARY REPORT");
        actionBar.setCustomView(v, params);
    }

    // Date fields open the picker on today; Submit reloads the report for the picked range.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDtTv:
            // Both date fields take this path; the clicked view, kept in dateTv, decides in
            // onDateSet which end of the range changes.
            case R.id.toDtTv:
                final TextView dateTv = (TextView) v;
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are 0-based: monthOfYear 8 becomes 9, padded
                                // to "09" below.
                                int month = monthOfYear + 1;
                                String sday = "" + dayOfMonth, smonth = "" + month;
                                // Zero-padding keeps both strings fixed-width: day 7 of month 9
                                // shows as 07-09-yyyy and goes out as yyyy-09-07.
                                if (month < 10) {
                                    smonth = "0" + month;
                                }
                                if (dayOfMonth < 10) {
                                    sday = "0" + dayOfMonth;
                                }
                                dateTv.setText(sday + "-" + smonth + "-" + year);
                                // Reference comparison with the field picks which end of the range
                                // this picker edits.
                                if (dateTv == fromDtTv) {
                                    // Picking a date doesn't refetch; the new range is sent at the
                                    // next Submit.
                                    fromDt = year + "-" + smonth + "-" + sday;
                                } else {
                                    toDt = year + "-" + smonth + "-" + sday;
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.sumitBtn:
                // Submit repeats the network check before fetching with the current range.
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_trip_report();
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
        }
    }
}
