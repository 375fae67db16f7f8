/*
 * Checks the server by posting one vehicle-list request when the view is created and writing the
 * outcome into serverCheckTv. setUpUI must run before server_checkApi, because it creates the
 * loading bar that the request shows and that every callback dismisses. The label ends up holding
 * one of four things: the message "success", the response's error field, "Invalid response" for
 * unparsable JSON, or "Error: " followed by the Volley error.
 */
package com.gartera.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VedantaServerCheckFragment extends Fragment{
    private View view;
    private ActionBar actionBar;
    private LoadingBar loadingBar;

    TextView serverCheckTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            view = inflater.inflate(
                    R.layout.vedanta_server_fragment, container, false);
            // The cast requires the host to be MainActivity, and setupActionBar below uses the
            // actionBar obtained here.
            actionBar = ((MainActivity)getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) ;         //turn screen on
        } catch (Exception exe) {
        }
        setUpUI();
        setupActionBar();
        server_checkApi();
        return view;
    }

    private void setUpUI() {
        serverCheckTv = (TextView)view.findViewById(R.id.serverCheckTv);
        loadingBar = new LoadingBar(getContext());


    }
    /**
     * Sends one POST through the shared Volley queue without a connectivity check first. Volley
     * delivers both listeners on the main thread, so they update the label and loading bar
     * directly.
     */
    private void server_checkApi() {

                loadingBar.show("Please wait");
                VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetservice.example/index.php/api/get_vehicle_list",
                        new com.android.volley.Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // The response bytes are decoded with the platform default
                                // charset.
                                String resultResponse = new String(response.data);
                                try {
                                    JSONObject jsonObject = new JSONObject(resultResponse);

                                    String message = jsonObject.optString("message");
                                    // The error field is read on every response but shown only
                                    // when message is not "success".
                                    String m1 = jsonObject.optString("error");

                                    if (message.equals("success")) {
                                        serverCheckTv.setText(message);
                                        loadingBar.dismiss();

                                    } else {
                                        serverCheckTv.setText(m1);
                                        loadingBar.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    serverCheckTv.setText("Invalid response");
                                    loadingBar.dismiss();
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                serverCheckTv.setText("Error: " + error);
                                loadingBar.dismiss();

                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Sends the same two form fields, noT2And4 set to "1" and the stored
                        // subdomain, that VehicleListFragment sends to the same endpoint.
                        params.put("noT2And4",  "1");
                        params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));

                        return params;
                    }
                };

                // The request is queued once per view creation and nothing retries it after an
                // error, so reopening the screen is the way to check again.
                VolleySingleton.getInstance(getContext()).addToRequestQueue(multipartRequest);



    }

    /**
     * Same custom-title action bar setup as the dashboard, but with up navigation enabled and a
     * left-arrow icon as its indicator.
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

        tvheading.setText("NORTHWIND SERVER STATUS");
        actionBar.setCustomView(customNav, lp);
    }

}
