package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The signed-in user's own attendance for today: the date, the status and a button that marks
 * the user present.
 */
public class AttendanceMasterFragment extends Fragment implements View.OnClickListener {
    private View view;
    protected ActionBar actionBar;
    private TextView dateTv, statusTv;
    private Button markAttendanceBtn;
    private LoadingBar loadingBar;
    // Sent as yyyy-MM-dd; dateTv shows dd-MM-yyyy.
    private String date = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.attendance_master_fragment, container, false);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        dateTv = (TextView) view.findViewById(R.id.dateTv);
        statusTv = (TextView) view.findViewById(R.id.statusTv);
        markAttendanceBtn = (Button) view.findViewById(R.id.markAttendanceBtn);
        markAttendanceBtn.setOnClickListener(this);
        loadingBar = new LoadingBar(getContext());

        dateTv.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        statusTv.setText("Not marked");

        if (NetworkAvailablity.chkStatus(getContext())) {
            attendanceApi("get_attendance");
        } else {
            new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
        }
    }

    // get_attendance reads today's status, mark_attendance marks the user present; both answer
    // with the day's status in result.
    private void attendanceApi(final String api) {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetportal.example/index.php/api/" + api,
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                String resultResponse = new String(response.data);
                                loadingBar.dismiss();
                                try {
                                    JSONObject obj = new JSONObject(resultResponse);
                                    if (obj.optString("message").equals("success")) {
                                        JSONObject result = obj.getJSONObject("result");
                                        statusTv.setText(result.getString("status"));
                                        if (api.equals("mark_attendance")) {
                                            new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("Success")
                                                    .setContentText("Attendance marked")
                                                    .show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingBar.dismiss();
                            }
                        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", PreferenceConnector.readString(getContext(), "id", ""));
                params.put("date", date);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                Log.e("params", "" + params);
                return params;
            }

        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    protected void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTV);
        titleTv.setText(" ATTENDANCE");
        actionBar.setCustomView(v, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.markAttendanceBtn:
                if (NetworkAvailablity.chkStatus(getContext())) {
                    attendanceApi("mark_attendance");
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("Alert!").setContentText("Please check your internet connection").show();
                }
                break;
        }
    }
}
