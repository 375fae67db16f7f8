/*
 * Requests the signed-in user's notifications with a POST and shows them in a vertical list, or an
 * empty-state layout when there are none. onCreateView inflates the layout, then runs
 * setupActionBar followed by setUpUI, which checks connectivity before calling notification(). The
 * response listener decides which of recyclerView and noNotificationLayout is visible and builds a
 * new adapter from the parsed items.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Adapter.NotificationAdapter;
import com.gartera.ModelData.NotificationModelData;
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

/**
 * Shows the signed-in user's notifications, fetched from the server once each time the view is created.
 * Tapping an item is not handled here.
 */
public class NotificationFragment extends Fragment {


    private View view;
    private ActionBar actionBar;
    private ArrayList<NotificationModelData> notificationModelDataList;
    private RecyclerView recyclerView;
    private LinearLayout noNotificationLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs inside this try. An exception at any step skips the steps after it, and
        // the view is returned in whatever state it had reached.
        try {
            view = inflater.inflate(R.layout.notification_fragment, container, false);
            // The host must be an AppCompatActivity for this cast to succeed.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // If setupActionBar throws, for example while loading its font, setUpUI never runs and
            // no request is sent.
            setupActionBar();
            setUpUI();

        } catch (Exception e) {
        }
        return view;

    }

    public void setUpUI() {
        // This relies on view already being inflated in onCreateView, because both lookups search
        // inside it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        noNotificationLayout = (LinearLayout) view.findViewById(R.id.noNotificationLayout);
        // When offline, only the dialog appears, and both views keep the visibility the layout
        // gives them.
        if (NetworkAvailablity.chkStatus(getContext())) {
            notification();

        } else {

            SweetAlertDialog dialog = new SweetAlertDialog(getContext());
            dialog.setTitleText("Alert!");
            dialog.setContentText("Please check your internet connection");
            dialog.show();

        }

    }

    public void notification() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleet-api.example/index.php/api/get_notification",
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        JSONObject jsonObject;

                        try {

                            jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            // The list is replaced on every response, and the adapter below is
                            // built from the new list.
                            notificationModelDataList = new ArrayList<>();


                            if (message.equals("success")) {
                                // The views are switched to the list before the data is checked;
                                // the empty-array branch below switches them back.
                                noNotificationLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);


                                // If data is missing, optJSONArray returns null and calling
                                // length() throws. The catch then leaves the list visible with no
                                // adapter.
                                JSONArray jsonArray = jsonObject.optJSONArray("data");

                                if (jsonArray.length() != 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                        // getString throws on any missing field, which stops the
                                        // loop before any adapter is set, while the list stays
                                        // visible.
                                        String id=jsonObject1.getString("notify_id");
                                        String title = jsonObject1.getString("notify_type");
                                        String meassage = jsonObject1.getString("message");
                                        String date = jsonObject1.getString("entrydt");



                                        // notify_type is stored as the title and entrydt as the
                                        // date; both are kept as the raw strings from the server.
                                        NotificationModelData notificationModelData = new NotificationModelData();
                                        notificationModelData.setId(id);
                                        notificationModelData.setTitle(title);
                                        notificationModelData.setMessage(meassage);
                                        notificationModelData.setDate(date);


                                        notificationModelDataList.add(notificationModelData);
                                    }


                                    // A new adapter is created for each response rather than
                                    // updating an existing one.
                                    NotificationAdapter adapter = new NotificationAdapter(getContext(), notificationModelDataList);
                                    recyclerView.setHasFixedSize(true);

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();


                                } else {
                                    noNotificationLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }

                            } else {
                                noNotificationLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);


                            }
                        } catch (Exception e) {
                            // The exception is only printed, and the views keep the visibility
                            // that was last set.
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
                // The user id comes from the preferences key "id", together with the saved
                // subdomain.
                params.put("user_id", PreferenceConnector.readString(getContext(), "id",""));
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                // Logs the outgoing parameters at error level.
                Log.e("params",""+params);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }


    private void setupActionBar() {
        // Unlike an explicit show() call, this relies on the action bar already being visible.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // Clears the title flag set just above, so only the custom view's title is displayed.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(" Notification ");
        // The font is loaded from assets on every call; if the file is missing this throws, and
        // the try in onCreateView absorbs the error.
        mTitleTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Heavy.ttf"));

        actionBar.setCustomView(mCustomView, params);
    }
}
