/*
 * Collects a leave request for the logged-in user and posts it to the server. When the view is
 * created, both dates default to today, and two Volley POSTs fill the leave-type and employee
 * spinners from the server. Listeners keep the fields leave_type, halfDayStatus, startDate and
 * endDate current as the user edits the form. On submit the form is checked and the name and
 * reason are copied into fields. An AsyncTask then reads all these fields on the UI thread, posts
 * them in the background and reports the outcome.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.gartera.ModelData.EmployeeLeaveModelData;
import com.gartera.ModelData.LeaveTypeModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single screen acting as its own click listener for the two date labels and the submit button;
 * onClick dispatches on the view id.
 */
public class LeaveApplicationFragment extends Fragment implements View.OnClickListener {

    private View view;
    private LoadingBar loadingBar;
    private Spinner employeeNameSpinner, leaveTypeSpinner;
    private TextView startDateTv, endDateTv, employeeNameTv;
    private EditText reasonforLeaveEt;
    private CheckBox chekBoxChk;
    private Button leaveSubmitBtn;

    /**
     * Today's year, zero-based month and day, refreshed each time a date picker opens and used
     * only as the picker's starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * startDate and endDate hold the server form yyyy-MM-dd, while the labels show dd-MM-yyyy.
     * halfDayStatus is sent as the literal text "on" or "off". leave_type stays empty until the
     * leave-type spinner reports a selection.
     */
    private String startDate, endDate, reasonforLeave, halfDayStatus = "off", user_name, employee_name = "", leave_type = "";
    /**
     * empArr and leaveTypeArr are the spinner labels, built in the same loop and order as the
     * matching model lists, so a spinner position indexes both.
     */
    private ArrayList<String> empArr, leaveTypeArr;
    private ArrayList<EmployeeLeaveModelData> employeeModelDataArrayList;
    private ArrayList<LeaveTypeModelData> leaveTypeModelDataArrayList;
    private ActionBar actionBar;

    public LeaveApplicationFragment() {
        // Required empty public constructor
    }


    /**
     * Any exception from inflating, casting the host to MainActivity or setting the window flag is
     * swallowed. setUpUI and setupActionBar still run and need view and actionBar to have been
     * assigned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.leave_application_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Asks the host window to turn the screen on while this screen is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception ie) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Binds widgets, seeds both dates with today, installs listeners, then starts both spinner
     * loads only when a connection is reported. Offline, a dialog is shown and the spinners stay
     * empty.
     */
    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        employeeNameSpinner = (Spinner) view.findViewById(R.id.employeeNameSpinner);
        leaveTypeSpinner = (Spinner) view.findViewById(R.id.leaveTypeSpinner);
        startDateTv = (TextView) view.findViewById(R.id.startDateTv);
        endDateTv = (TextView) view.findViewById(R.id.endDateTv);
        reasonforLeaveEt = (EditText) view.findViewById(R.id.reasonforLeaveEt);
        chekBoxChk = (CheckBox) view.findViewById(R.id.chekBoxChk);
        leaveSubmitBtn = (Button) view.findViewById(R.id.leaveSubmitBtn);
        employeeNameTv = (TextView) view.findViewById(R.id.employeeNameTv);
        // The stored login name is what gets submitted as emp_name, via employeeNameTv, not the
        // employee spinner's choice.
        user_name = PreferenceConnector.readString(getContext(), "user", "");
        employeeNameTv.setText(user_name);


        startDateTv.setOnClickListener(this);
        endDateTv.setOnClickListener(this);
        leaveSubmitBtn.setOnClickListener(this);

        // Each date is formatted twice from new Date(): once for display and once in the format
        // sent to the server.
        String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        startDateTv.setText(currentDateTimeString);

        startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        String currentDateTimeString_1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        endDateTv.setText(currentDateTimeString_1);

        endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Safe only after get_leave_type_Api has filled leaveTypeModelDataArrayList, since
                // the spinner has no adapter, and so no positions, before that.
                leave_type = leaveTypeModelDataArrayList.get(pos).getLeave_type();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Uses a click listener, which setChecked does not trigger, so code that unchecks the box
        // must also reset halfDayStatus itself, as onPostExecute does.
        chekBoxChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chekBoxChk.isChecked()) {
                    halfDayStatus = "on";
                    Log.e("tester", "" + halfDayStatus);
                } else {
                    halfDayStatus = "off";
                    Log.e("tester", "" + halfDayStatus);
                }
            }
        });

        if (NetworkAvailablity.chkStatus(getContext())) {
            get_employees_Api();
            get_leave_type_Api();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection")
                    .show();
        }
    }

    /**
     * Posts the subdomain and fills the employee spinner from the reply's data array of user_id
     * and name pairs. Any other message leaves the spinner untouched and shows nothing.
     */
    private void get_employees_Api() {

        VolleyMultipartRequest stringRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.leaveportal.example/index.php/api/get_employees"
                , new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Decodes the raw body with the platform default charset before JSON parsing.
                String result = new String(response.data);
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    // The lists are replaced before message is checked, so a non-success reply
                    // leaves them empty while the spinner keeps its old adapter.
                    employeeModelDataArrayList = new ArrayList<>();
                    empArr = new ArrayList<>();
                    if (message.equals("success")) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        // An empty data array skips the adapter, so the spinner keeps whatever it
                        // showed before.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                // getString throws if a key is missing, which the catch below
                                // turns into an aborted load with no spinner update. A missing
                                // data array fails the same way.
                                String user_id = jsonObject.getString("user_id");
                                String name = jsonObject.getString("name");


                                EmployeeLeaveModelData employeeLeaveModelData = new EmployeeLeaveModelData();
                                employeeLeaveModelData.setEmp_id(user_id);
                                employeeLeaveModelData.setEmp_name(name);

                                employeeModelDataArrayList.add(employeeLeaveModelData);
                                empArr.add(name);
                            }

                            // Created on the main thread from the Volley callback, so getContext
                            // must still be non-null, meaning the fragment is attached.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, empArr);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            employeeNameSpinner.setAdapter(arrayAdapter);
                        }

                    }

                } catch (Exception e) {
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
                Map<String, String> params = new HashMap<String, String>();
                // Preference read at send time, with an empty string when no subdomain is stored.
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Same request shape as get_employees_Api, but fills the leave types and, on a non-success
     * message, shows the reply's error text as a toast.
     */
    private void get_leave_type_Api() {

        VolleyMultipartRequest stringRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.leaveportal.example/index.php/api/get_leave_type"
                , new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String result = new String(response.data);
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    String error = object.optString("error");
                    // Reassigned here, so positions reported by the spinner listener always refer
                    // to the latest reply's order.
                    leaveTypeModelDataArrayList = new ArrayList<>();
                    leaveTypeArr = new ArrayList<>();
                    if (message.equals("success")) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                String leave_type_id = jsonObject.getString("leave_type_id");
                                // This local shadows the leave_type field, so loading leaves the
                                // current selection value unchanged.
                                String leave_type = jsonObject.getString("leave_type");


                                LeaveTypeModelData leaveTypeModelData = new LeaveTypeModelData();
                                leaveTypeModelData.setLeave_type_id(leave_type_id);
                                leaveTypeModelData.setLeave_type(leave_type);

                                leaveTypeModelDataArrayList.add(leaveTypeModelData);
                                leaveTypeArr.add(leave_type);
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, leaveTypeArr);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            leaveTypeSpinner.setAdapter(arrayAdapter);
                        }
                    } else {
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * The title flag set by setDisplayShowTitleEnabled(true) is cleared by the setDisplayOptions
     * call, so only the inflated custom view shows the screen title.
     */
    private void setupActionBar() {

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        // The custom title view is sized to fill the action bar in both directions.
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the layout params passed to setCustomView supply its size.
        View view2 = inflator.inflate(R.layout.title_view_bar, null);
        TextView title = (TextView) view2.findViewById(R.id.titleTV);
        title.setText(" LEAVE APPLICATION ");
        actionBar.setCustomView(view2, lp1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The picker always opens at today, not at the date chosen before, and its result
            // overwrites both the label and startDate.
            case R.id.startDateTv:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                int monthpre = monthOfYear + 1;
                                String sMonth = "" + monthpre;
                                String day = "" + dayOfMonth;
                                if (monthpre < 10) {
                                    sMonth = "0" + monthpre;
                                }
                                if (dayOfMonth < 10) {
                                    day = "0" + dayOfMonth;
                                }
                                // Display order is day-month-year, while the stored value reverses
                                // it to year-month-day with the same padded parts.
                                startDateTv.setText(day + "-" + sMonth + "-"
                                        + year);
                                startDate = year + "-" + sMonth + "-"
                                        + day;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            // Mirror of the start-date case, writing endDateTv and endDate; no check relates the
            // end date to the start date.
            case R.id.endDateTv:
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR); // current year
                mMonth = c1.get(Calendar.MONTH); // current month
                mDay = c1.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                int monthpre = monthOfYear + 1;
                                String sMonth = "" + monthpre;
                                String day = "" + dayOfMonth;
                                if (monthpre < 10) {
                                    sMonth = "0" + monthpre;
                                }
                                if (dayOfMonth < 10) {
                                    day = "0" + dayOfMonth;
                                }
                                endDateTv.setText(day + "-" + sMonth + "-"
                                        + year);
                                endDate = year + "-" + sMonth + "-"
                                        + day;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();
                break;

            // Checks run in order and stop at the first empty field, so only one alert shows at a
            // time.
            case R.id.leaveSubmitBtn:
                if (startDateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Select Start Date!")
                            .show();
                } else if (endDateTv.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Select End Date!").show();
                } else if (reasonforLeaveEt.getText().toString().trim().length() == 0) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Enter Reason For Leave!")
                            .show();
                } else {
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        // Name and reason are copied into fields here because the task's
                        // onPreExecute reads fields, not widgets.
                        employee_name = employeeNameTv.getText().toString().trim();
                        reasonforLeave = reasonforLeaveEt.getText().toString().trim();
                        new Create_Challan_API().execute();
                    } else {
                        new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                    }
                }
                break;

        }
    }

    /**
     * Submits one leave application. Parameters are gathered on the UI thread, the HTTP call runs
     * off it, and the result is handled back on the UI thread.
     */
    private class Create_Challan_API extends AsyncTask<Void, String, String> {

        /**
         * Built once in onPreExecute and read by doInBackground; each execution creates its own
         * task and list.
         */
        private ArrayList<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Values are copied from the fragment fields now, so edits made after submit starts do
            // not affect this request.
            params = new ArrayList<NameValuePair>();
            // The parameter names are the keys the submit endpoint reads; leave_type may be empty
            // if no spinner selection has been reported.
            params.add(new BasicNameValuePair("emp_name", employee_name));
            params.add(new BasicNameValuePair("leave_type", leave_type));
            params.add(new BasicNameValuePair("start_date", startDate));
            params.add(new BasicNameValuePair("end_date", endDate));
            params.add(new BasicNameValuePair("reason", reasonforLeave));
            params.add(new BasicNameValuePair("half_day", halfDayStatus + ""));
            // The user id and subdomain come from stored preferences and are sent as empty strings
            // when absent.
            params.add(new BasicNameValuePair("user_id", PreferenceConnector.readString(getContext(), "id", "")));
            params.add(new BasicNameValuePair("subdomain", PreferenceConnector.readString(getContext(), "subdomain", "")));
            Log.e("params", "" + params);

        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Blocking call, allowed here because doInBackground runs on a worker thread.
            WebServiceHandler sh = new WebServiceHandler();
            // 2 selects a POST request
            String jsonStr = sh.makeServiceCall("https://www.leaveportal.example/index.php/api/leave_application_submit", 2, params);

            // Whatever makeServiceCall returns, including null, is handed unchanged to
            // onPostExecute.
            return jsonStr;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null or non-JSON result throws here and the catch tells the user the submit
                // did not go through.
                JSONObject object = new JSONObject(result);
                String message = object.optString("message");
                // On a non-success message the data field is shown as the reason in a toast.
                String data = object.optString("data");

                if (message.equals("success")) {
                    loadingBar.dismiss();
                    // Only the reason and half-day state are reset after success; dates and leave
                    // type keep their values for a follow-up request.
                    reasonforLeaveEt.setText("");
                    // Both the field and the checkbox are reset, since setChecked(false) does not
                    // run the checkbox click listener that normally keeps them in sync.
                    halfDayStatus = "off";
                    chekBoxChk.setChecked(false);
                    // The success dialog's button only closes the dialog; the user stays on this
                    // screen.
                    new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Leave Application Successfully Submitted")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                }
                            })
                            .show();

                } else {
                    loadingBar.dismiss();
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The check stops a reply that arrives after the fragment has detached from
                // crashing while building the dialog.
                if (getContext() != null) {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Leave Application could not be submitted, please try again")
                            .show();
                }
            }


        }

    }

}
