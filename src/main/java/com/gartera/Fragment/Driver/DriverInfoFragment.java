/*
 * Loads the signed-in driver's profile from the server and fills a fixed set of text views and a
 * circular photo with it. onCreateView inflates the layout and reaches the host's action bar.
 * setUpUI reads the stored user id, binds the views and calls get_driverApi if the network check
 * passes, or shows an alert if it fails. get_driverApi posts a multipart request through the
 * shared Volley queue; its listener parses the reply on the main thread and writes each field into
 * its view, and every exit path dismisses the loading bar. setupActionBar shows the bar with a
 * back arrow and a custom " DRIVER INFO " title.
 */
package com.gartera.Fragment.Driver;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.DriverActivity;
import com.gartera.Adapter.DriverInfoAdapter;
import com.gartera.ModelData.DriverMasterModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DriverInfoFragment extends Fragment {
    private View view;
    private LoadingBar loadingBar;
    private ActionBar actionBar;

    private TextView driverNameTv,fathersNameTv,bloodGrpTv,licenseNo1Tv,licenseExpTv,dobTv,phoneTv,authorityTv,vehicleNoTv;

    ArrayList<DriverMasterModelData> driverModelMasterDataList;

    private CircleImageView driverImageIv;



    private DriverInfoAdapter adapter;

    private RecyclerView driverStatusRecycler;
    /**
     * Read once in setUpUI and sent as the user_id form field; it is an empty string when nothing
     * is stored under "id".
     */
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Exceptions from inflation, the DriverActivity cast or the window flag are caught and
        // dropped, and setUpUI still runs afterwards.
        try {
            view = inflater.inflate(R.layout.driver_info_fragment, container, false);
            actionBar = ((DriverActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }
        setUpUI();
        setupActionBar();
        return view;


    }

    private void setUpUI() {

        // Read before the request is built, because getParams sends this field when Volley
        // assembles the body.
        user_id = PreferenceConnector.readString(getContext(), "id", "");

        loadingBar = new LoadingBar(getContext());

        driverImageIv = (CircleImageView) view.findViewById(R.id.driverImageIv);

        driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);
        fathersNameTv = (TextView) view.findViewById(R.id.fathersNameTv);
        bloodGrpTv = (TextView) view.findViewById(R.id.bloodGrpTv);
        licenseNo1Tv = (TextView) view.findViewById(R.id.licenseNo1Tv);
        licenseExpTv = (TextView) view.findViewById(R.id.licenseExpTv);
        dobTv = (TextView) view.findViewById(R.id.dobTv);
        phoneTv = (TextView) view.findViewById(R.id.phoneTv);
        authorityTv = (TextView) view.findViewById(R.id.authorityTv);
        vehicleNoTv = (TextView) view.findViewById(R.id.vehicleNoTv);

        // With no connection no request is made, the loading bar is never shown and the views keep
        // their layout defaults; the dialog carries only a title and a message.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_driverApi();
        } else {
            SweetAlertDialog oDialog = new SweetAlertDialog(getContext());
            oDialog
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

    }

    private void get_driverApi() {

        // Shown before queueing. The success, non-success, parse-failure and network-error paths
        // each dismiss it.
        loadingBar.show("please wait");


        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.vehicleportal.example/index.php/api/get_profile",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the raw body bytes with the platform default charset before JSON
                        // parsing.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            // A reply whose message is anything but "success", including a missing
                            // message (optString gives ""), only dismisses the loading bar and
                            // leaves the views unchanged.
                            if (jsonObject.optString("message").equals("success")) {

                                // optString yields the text of "result" whether the server sends a
                                // nested object or an encoded string, so parsing it again works in
                                // both cases.
                                String c = jsonObject.optString("result");
                                JSONObject jo = new JSONObject(c);
                                Log.e("result", "" + jo);
                                // Only checks that the field is present
                                jo.getString("user_id");
                                // Every field is read with getString before any view is touched,
                                // so a single missing key throws to the catch below and the screen
                                // keeps its previous text.
                                String image = jo.getString("user_image");
                                String name = jo.getString("name");
                                String license_no = jo.getString("license_no");
                                String license_expiry_date = jo.getString("license_expiry_date");
                                String father_name = jo.getString("father_name");
                                String blood_group = jo.getString("blood_group");
                                String dob = jo.getString("dob");
                                String mobile = jo.getString("mobile");
                                String license_authority = jo.getString("license_authority");
                                String vehicle_no = jo.getString("vehicle_no");

                                // An empty user_image string falls back to the bundled user1
                                // drawable; any other value is passed to Picasso as the load
                                // target.
                                if (!image.equals("")) {
                                    Picasso.get().load(image).into(driverImageIv);
                                } else {
                                    Picasso.get().load(R.drawable.user1).into(driverImageIv);
                                }
                                driverNameTv.setText(name);
                                fathersNameTv.setText(father_name);
                                bloodGrpTv.setText(blood_group);
                                licenseNo1Tv.setText(license_no);
                                licenseExpTv.setText(license_expiry_date);
                                dobTv.setText(dob);
                                phoneTv.setText(mobile);
                                authorityTv.setText(license_authority);
                                vehicleNoTv.setText(vehicle_no);
                                loadingBar.dismiss();


                            } else {
                                loadingBar.dismiss();
                            }

                        } catch (Exception error) {
                            // Reached on JSON errors from either parse or from a missing key; the
                            // stack trace is printed and the bar dismissed.
                            error.printStackTrace();
                            loadingBar.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors only hide the loading bar; no message is shown to the
                // user.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));


                params.put("params", "" + params);
                return params;
            }


        };

        // The request goes through the app-wide singleton queue and this method returns at once;
        // the listeners run later.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    private void setupActionBar() {

        // DriverHomeScreen hides the bar, but this screen shows it with a left-arrow up indicator;
        // the setDisplayOptions call below again clears the title bit, so only the custom view's "
        // DRIVER INFO " text shows.
        actionBar.show();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);


        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(" DRIVER INFO ");

        actionBar.setCustomView(mCustomView, layoutParams);
    }

}
