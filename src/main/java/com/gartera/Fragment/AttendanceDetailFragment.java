/*
 * Shows one day's attendance for all employees. setUpUI binds the views, sets the date to today
 * and, when the network check passes, calls attendance_detailApi. The date picker on fromDtTv only
 * changes fromDt, and the submit button re-runs the same request. The response fills
 * employeeArrayList and a new AttendanceDetailAdapter, whose filter the search box drives, and
 * sets the present and absent totals. fromDt is the shared state: it holds the yyyy-MM-dd date the
 * request sends, while fromDtTv shows the same date as dd-MM-yyyy.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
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
import com.gartera.Adapter.AttendanceDetailAdapter;
import com.gartera.ModelData.AttendanceDetailModelData;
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

public class AttendanceDetailFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ActionBar actionBar;
    private RecyclerView empDetailRecycler;
    private TextView fromDtTv, toDtTv,absentCounterTv,presentCounterTv;
    private Spinner employeeSpinner;
    private Button sumitBtn;
    private int mYear, mMonth, mDay;
    private String fromDt = "", toDt = "";
    private LoadingBar loadingBar;
    private String present="0";
    private SearchView searchView;
    /**
     * Rebuilt from scratch on each response, so rows from an earlier date never carry over;
     * adapter1 wraps it and stays null until a response arrives with a non-empty result.
     */
    private ArrayList<AttendanceDetailModelData> employeeArrayList;
    private AttendanceDetailAdapter adapter1;
    /**
     * Raw strings taken from the response's "present" and "absent" fields and shown as-is in the
     * counter labels.
     */
    private String present_count,absent_count;

    // inflating view and calling other functions
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions from inflation, the cast to MainActivity or the window call are dropped;
        // setUpUI and setupActionBar then run with whatever fields were set.
        try {
            view = inflater.inflate(R.layout.attendance_detail_fragment, container, false);

            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            (getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);   // turn the screen on

        } catch (Exception ignored) {

        }
        setUpUI();
        setupActionBar();
        return view;
    }

    // setting up whole layout
    private void setUpUI() {
        empDetailRecycler = view.findViewById(R.id.empDetailRecycler);
        fromDtTv = view.findViewById(R.id.fromDtTv);
        employeeSpinner = view.findViewById(R.id.employeeSpinner);
        sumitBtn = view.findViewById(R.id.sumitBtn);
        presentCounterTv = view.findViewById(R.id.presentCounterTv);
        absentCounterTv = view.findViewById(R.id.absentCounterTv);


        fromDtTv.setOnClickListener(this);
        sumitBtn.setOnClickListener(this);
        loadingBar = new LoadingBar(getContext());
        searchView = view.findViewById(R.id.searchView);

        // Two formats of the same instant: the label uses day-month-year for display, while fromDt
        // uses year-month-day, the form sent as the "date" parameter.
        String todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        fromDtTv.setText(todayDate);

        fromDt=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // adapter1 is null until data has loaded, so typing earlier throws here and the
                // exception is dropped, leaving the query without effect.
                try {
                    adapter1.getFilter().filter(s);
                } catch (Exception e) {

                }
                return true;
            }
        });

        // The first request runs as soon as the UI is built, using today's date; without a
        // connection only an alert is shown and the recycler gets no adapter.
        if (NetworkAvailablity.chkStatus(getContext())) {
            attendance_detailApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();

        }
    }

    // sends the selected date to the server and gets the employee attendance details
    private void attendance_detailApi() {
        // The bar is dismissed by each branch of the success handling and by the error listener.
        loadingBar.show("please wait");

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.app-backend.example/index.php/api/get_monthly_attendance", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String responsebody = new String(response.data);
                try {
                    JSONObject jsonObject = new JSONObject(responsebody);
                    String str = jsonObject.optString("message");
                    // Replaced before the message is checked, so even a failed response discards
                    // the previous list; the old adapter stays attached to the hidden recycler.
                    employeeArrayList = new ArrayList<>();
                    // Any message other than exactly "success" is treated like an empty day: the
                    // recycler is hidden and both totals show 0.
                    if (str.equals("success")) {
                        loadingBar.dismiss();
                        present_count=jsonObject.optString("present");
                        absent_count=jsonObject.optString("absent");
                        presentCounterTv.setText("Total Present: "+present_count);
                        absentCounterTv.setText("Total Absent: "+absent_count);
                        // parsing the array coming from the server
                        JSONArray jsonArray_result = jsonObject.optJSONArray("result");
                        // An empty result array still comes with "success", so the totals read
                        // just above are overwritten with 0 in that case.
                        if (jsonArray_result.length() != 0) {

                            empDetailRecycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray_result.length(); i++) {
                                JSONObject jsonObject1 = jsonArray_result.optJSONObject(i);

                                // getString throws if a row lacks name, user_id, designation or
                                // status; the catch below then abandons the whole response, so the
                                // recycler is not updated, though the totals already set remain.
                                String name = jsonObject1.getString("name");
                                String userId = jsonObject1.getString("user_id");
                                String desig = jsonObject1.getString("designation");

                                String attendStatus = jsonObject1.getString("status");

                                AttendanceDetailModelData modelData = new AttendanceDetailModelData();

                                modelData.setEmpName(name);
                                modelData.setEmpId(userId);
                                modelData.setDesignation(desig);
                                modelData.setAttendStatus(attendStatus);
                                employeeArrayList.add(modelData);
                            }

                            // The layout manager and adapter are created anew on each successful
                            // response; setHasFixedSize tells RecyclerView that item changes do
                            // not alter its own size.
                            empDetailRecycler.setHasFixedSize(true);

                            adapter1 = new AttendanceDetailAdapter(getContext(), employeeArrayList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            empDetailRecycler.setLayoutManager(layoutManager);
                            empDetailRecycler.setHorizontalScrollBarEnabled(false);

                            empDetailRecycler.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        } else {
                            loadingBar.dismiss();
                            empDetailRecycler.setVisibility(View.GONE);
                            presentCounterTv.setText("Total Present: 0");
                            absentCounterTv.setText("Total Absent: 0");
                        }
                    } else {
                        loadingBar.dismiss();
                        empDetailRecycler.setVisibility(View.GONE);
                        presentCounterTv.setText("Total Present: 0");
                        absentCounterTv.setText("Total Absent: 0");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the loading bar is dismissed; the list and
                // totals keep what the last response put there.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Two parameters go with the request: the selected date as yyyy-MM-dd from fromDt,
                // and the "subdomain" stored in preferences, which is an empty string when none is
                // saved.
                Map<String, String> params = new HashMap<>();
                params.put("date", fromDt);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params", params + "");
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);
    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask call clears DISPLAY_SHOW_TITLE right after it was enabled, so the standard
        // title is hidden in favour of the custom view.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its size comes from the MATCH_PARENT parameters passed to
        // setCustomView, making it fill the bar.
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV = mCustomView.findViewById(R.id.titleTV);
        titleTV.setText(" ATTENDANCE DETAIL");
        actionBar.setCustomView(mCustomView, layout);
    }

    // opens the default android date picker and shows the date on the text view
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDtTv:
                // The picker always opens on the current date, not on the date picked before,
                // because mYear, mMonth and mDay are reset from a fresh Calendar on each click.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog fromdatePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are 0-based, so one is added, and both parts
                                // are zero-padded to two digits. For example, monthOfYear 2 and
                                // dayOfMonth 5 give month 3, then "03" and "05", so the label
                                // reads 05-03-year and fromDt becomes year-03-05.
                                int month = monthOfYear + 1;
                                String sday = "" + dayOfMonth, smonth = "" + month;
                                if (month < 10) {
                                    smonth = "0" + month;
                                }

                                if (dayOfMonth < 10) {
                                    sday = "0" + dayOfMonth;
                                }

                                fromDtTv.setText(sday + "-" + smonth + "-" + year);
                                // Picking a date only updates fromDt; nothing is fetched until the
                                // submit button is pressed.
                                fromDt = year + "-" + smonth + "-" + sday;
                            }
                        }, mYear, mMonth, mDay);
                fromdatePickerDialog.show();
                break;
            case R.id.sumitBtn:

                // Re-runs the request with the current fromDt; each press issues a new request and
                // builds a fresh list.
                if (NetworkAvailablity.chkStatus(getContext())) {
                    attendance_detailApi();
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
