/*
 * Shows a coal dispatch dashboard: overall ordered, dispatched and balance quantities, plus trip
 * counts and weights for today, yesterday, the current month and the previous month, optionally
 * narrowed to one order picked in a spinner. setUpUI binds the views, requests the totals and the
 * order list, and wires the spinner and the eight period header rows. The spinner's choice is kept
 * in order_no and sent with the totals and detail requests; the tapped period is kept in action
 * and sent with the detail requests. Each period has a collapsed header, an expanded header and a
 * card, and opening one period collapses the others and fetches its detail list: vehicle rows for
 * today or yesterday, daily rows for either month. Every request is a multipart POST on the shared
 * Volley queue carrying the subdomain stored in preferences, and each response writes straight
 * into the views.
 */
package com.gartera.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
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
import com.gartera.Adapter.MonthAdapter;
import com.gartera.ModelData.CoalVehicleStatusModelData;
import com.gartera.ModelData.DoListModelData;
import com.gartera.ModelData.MonthModelData;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Volly.VolleyMultipartRequest;
import com.gartera.constants.LoadingBar;
import com.gartera.constants.PreferenceConnector;
import com.gartera.Volly.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the single onClick below serves all eight period header rows
 * registered in setUpUI.
 */
public class CoalVehicleStatusFragments extends Fragment implements View.OnClickListener {
    /**
     * action names the period whose detail list was last requested (today, yesterday, currentMonth
     * or previousMonth) and is empty until a header is tapped. order_no is the spinner's order, or
     * empty for All, and is sent as is.
     */
    private String action = "", order_no = "";
    /**
     * Root of the inflated layout; setUpUI finds every widget through it, so it must be assigned
     * before setUpUI runs.
     */
    private View view;
    private Spinner doNoSpinner;
    /**
     * For each period the CountTv view receives the trip count and the PoNumberTv view receives
     * the weight line built in get_challanApi1.
     */
    private TextView todayPoNumberTv, yesterdayPoNumberTv, currentMonthPoNumberTv, todayCountTv, todayBalanceTv, todayReceivedTv;
    private TextView yesterdayCountTv, yesterdayBalanceTv, yesterdayReceivedTv;
    private TextView currentMonthCountTv, currentMonthBalanceTv, currentMonthReceivedTv;
    /**
     * Collapsed header row per period; tapping one opens that period and requests its list.
     */
    private LinearLayout todayLayout, yesterdayLayout, CurrentMonthLayout, previousMonthLayout;
    /**
     * Expanded header row per period; tapping one closes every period without a request.
     */
    private LinearLayout todayLayout1, yesterdayLayout1, CurrentMonthLayout1, previousMonthLayout1;

    /**
     * Card holding a period's detail list; after any header click or spinner choice at most one
     * card is visible.
     */
    private CardView todayCard, yesterdayCard, currentMonthCard, previousMonthCard;
    /**
     * Orders offered in the spinner, with an All entry at index 0; kept in step with doArr so one
     * spinner position indexes both lists.
     */
    private ArrayList<DoListModelData> doListModelDataArrayList;
    /**
     * Labels given to the spinner's adapter, one per entry of doListModelDataArrayList.
     */
    private ArrayList<String> doArr;
    /**
     * The first two lists show vehicle rows for today and yesterday; the last two show daily rows
     * for the current and previous month.
     */
    private RecyclerView todayRecycler, yesterdayRecycler2, currentMonthRecycler13, previousMonthCountRecycler;
    /**
     * Replaced with a new list on every vehicle-status response.
     */
    private ArrayList<CoalVehicleStatusModelData> coalVehicleStatusModelDataArrayList;
    /**
     * Replaced with a new list on every month-status response.
     */
    private ArrayList<MonthModelData> monthDataArrayList;
    /**
     * Overall ordered, dispatched and balance quantities, written from the totals response.
     */
    private TextView totalOrdQtyTv, totalReceivedQtyTv, balanceQtyTv;
    /**
     * Views ending in 1 sit in the expanded header and get the same text as their counterparts, so
     * a period reads the same opened or closed.
     */
    private TextView todayCountTv1, yesterdayCountTv1, currentMonthCountTv1,
            todayPoNumberTv1, yesterdayPoNumberTv1, currentMonthPoNumberTv1, previousMonthCountTv, previousMonthCountTv1,
            previousMonthBalanceTv, previousMonthPoNumberTv, previousMonthPoNumberTv1, previousMonthReceivedTv;
    /**
     * Read from MainActivity in onCreateView and configured by setupActionBar.
     */
    private ActionBar actionBar;
    /**
     * Created in setUpUI before any request, because get_challanApi1 and get_challan_statusApi1
     * show it and their callbacks dismiss it.
     */
    private LoadingBar loadingBar;

    /**
     * Inflates the layout and takes the activity's action bar, then binds views and starts
     * requests, then installs the custom title. Exceptions inside the try block are caught and
     * ignored, and the later steps still run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.coal_vehicle_status_fragments, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Sets the window flag that turns the screen on when the window is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        // Order matters: setUpUI reads view and setupActionBar reads actionBar, both assigned in
        // the try block above.
        setUpUI();
        setupActionBar();
        return view;
    }

    /**
     * Binds every widget, registers the header click handlers, requests the totals for all orders,
     * attaches the spinner listener and then requests the order list that fills the spinner. Each
     * request is preceded by a connectivity check; without a connection an alert is shown and
     * nothing is sent.
     */
    public void setUpUI() {
        loadingBar = new LoadingBar(getContext());
        String currentDateandTime = "",
                currentDateandTime1 = "";
        Calendar cal = Calendar.getInstance();
        // The two formats render the same moment in 24-hour and 12-hour form, for example 14:05:09
        // and 02:05:09 PM.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss a");
        currentDateandTime = sdf.format(cal.getTime());
        currentDateandTime1 = sdf1.format(cal.getTime());

        // Logging only; none of these values reach the UI or a request.
        Log.e("formattedDate", currentDateandTime);  //displaying hours in 24 hours format

        Log.e("formattedDate", currentDateandTime1);
        Log.e("formattedDate", "kiran");


        // Every lookup below is made against view, the root inflated in onCreateView.
        doNoSpinner = (Spinner) view.findViewById(R.id.doNoSpinner);
        todayRecycler = (RecyclerView) view.findViewById(R.id.todayRecycler);
        yesterdayRecycler2 = (RecyclerView) view.findViewById(R.id.yesterdayRecycler2);
        currentMonthRecycler13 = (RecyclerView) view.findViewById(R.id.currentMonthCountRecycler);


        todayLayout = (LinearLayout) view.findViewById(R.id.todayLayout);
        yesterdayLayout = (LinearLayout) view.findViewById(R.id.yesterdayLayout);
        CurrentMonthLayout = (LinearLayout) view.findViewById(R.id.CurrentMonthLayout);

        todayLayout1 = (LinearLayout) view.findViewById(R.id.todayLayout1);
        yesterdayLayout1 = (LinearLayout) view.findViewById(R.id.yesterdayLayout1);
        CurrentMonthLayout1 = (LinearLayout) view.findViewById(R.id.CurrentMonthLayout1);

        todayPoNumberTv = (TextView) view.findViewById(R.id.todayPoNumberTv);
        todayReceivedTv = (TextView) view.findViewById(R.id.todayReceivedTv);
        todayBalanceTv = (TextView) view.findViewById(R.id.todayBalanceTv);
        todayCountTv = (TextView) view.findViewById(R.id.todayCountTv);

        yesterdayPoNumberTv = (TextView) view.findViewById(R.id.yesterdayPoNumberTv);
        yesterdayReceivedTv = (TextView) view.findViewById(R.id.yesterdayReceivedTv);
        yesterdayBalanceTv = (TextView) view.findViewById(R.id.yesterdayBalanceTv);
        yesterdayCountTv = (TextView) view.findViewById(R.id.yesterdayCountTv);

        currentMonthPoNumberTv = (TextView) view.findViewById(R.id.currentMonthPoNumberTv);
        currentMonthReceivedTv = (TextView) view.findViewById(R.id.currentMonthReceivedTv);
        currentMonthBalanceTv = (TextView) view.findViewById(R.id.currentMonthBalanceTv);
        currentMonthCountTv = (TextView) view.findViewById(R.id.currentMonthCountTv);
        todayCountTv1 = (TextView) view.findViewById(R.id.todayCountTv1);
        yesterdayCountTv1 = (TextView) view.findViewById(R.id.yesterdayCountTv1);
        currentMonthCountTv1 = (TextView) view.findViewById(R.id.currentMonthCountTv1);

        todayPoNumberTv1 = (TextView) view.findViewById(R.id.todayPoNumberTv1);
        yesterdayPoNumberTv1 = (TextView) view.findViewById(R.id.yesterdayPoNumberTv1);
        currentMonthPoNumberTv1 = (TextView) view.findViewById(R.id.currentMonthPoNumberTv1);

        todayCard = (CardView) view.findViewById(R.id.todayCard);
        yesterdayCard = (CardView) view.findViewById(R.id.yesterdayCard);
        currentMonthCard = (CardView) view.findViewById(R.id.currentMonthCard);

        totalOrdQtyTv = (TextView) view.findViewById(R.id.totalOrdQtyTv);
        totalReceivedQtyTv = (TextView) view.findViewById(R.id.totalReceivedQtyTv);
        balanceQtyTv = (TextView) view.findViewById(R.id.balanceQtyTv);


        // Both the collapsed and expanded header of each period go to onClick, which tells them
        // apart by id.
        todayLayout.setOnClickListener(this);
        yesterdayLayout.setOnClickListener(this);
        CurrentMonthLayout.setOnClickListener(this);

        todayLayout1.setOnClickListener(this);
        yesterdayLayout1.setOnClickListener(this);
        CurrentMonthLayout1.setOnClickListener(this);


        previousMonthPoNumberTv = (TextView) view.findViewById(R.id.previousMonthPoNumberTv);
        previousMonthBalanceTv = (TextView) view.findViewById(R.id.previousMonthBalanceTv);
        previousMonthCountTv = (TextView) view.findViewById(R.id.previousMonthCountTv);
        previousMonthCard = (CardView) view.findViewById(R.id.previousMonthCard);
        previousMonthCountTv1 = (TextView) view.findViewById(R.id.previousMonthCountTv1);
        previousMonthPoNumberTv1 = (TextView) view.findViewById(R.id.previousMonthPoNumberTv1);
        previousMonthLayout = (LinearLayout) view.findViewById(R.id.previousMonthLayout);
        previousMonthLayout1 = (LinearLayout) view.findViewById(R.id.previousMonthLayout1);

        previousMonthCountRecycler = (RecyclerView) view.findViewById(R.id.previousMonthCountRecycler);

        previousMonthLayout.setOnClickListener(this);
        previousMonthLayout1.setOnClickListener(this);

        //API Calling
        if (NetworkAvailablity.chkStatus(getContext())) {
            // order_no is still empty at this point, so the first totals request covers all
            // orders.
            get_challanApi1();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }

        // Positions reported here index doListModelDataArrayList, which mirrors the spinner
        // labels. Once get_do_listApi installs the adapter, the Spinner reports its initial
        // selection here, so the All entry at position 0 leads to a totals request.
        doNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For position 0 this is the literal All added by get_do_listApi, not an order
                // from the server.
                String itemName = doListModelDataArrayList.get(position).getOrder_no();
                // A new order choice collapses the today, yesterday, current month and previous
                // month sections, so old lists are not shown against the new order's totals.
                todayLayout.setVisibility(View.VISIBLE);
                todayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);
                yesterdayLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                previousMonthLayout1.setVisibility(View.GONE);

                todayCard.setVisibility(View.GONE);
                yesterdayCard.setVisibility(View.GONE);
                currentMonthCard.setVisibility(View.GONE);
                // Hiding the four cards hides their detail lists as well until a header is tapped
                // again.
                previousMonthCard.setVisibility(View.GONE);
                // All clears the filter by sending an empty order_no; any other entry sends its
                // own order number. For example, position 2 is the second order in the server's
                // list. Both paths then refresh the totals and the period summaries.
                if (itemName.equals("All")) {
                    order_no = "";
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        get_challanApi1();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                } else {
                    // Stays set until the next spinner choice, so later detail requests from
                    // onClick are narrowed to this order too.
                    order_no = doListModelDataArrayList.get(position).getOrder_no();
                    if (NetworkAvailablity.chkStatus(getContext())) {
                        get_challanApi1();
                    } else {
                        new SweetAlertDialog(getContext())
                                .setTitleText("Alert!")
                                .setContentText("Please check your internet connection")
                                .show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner's entries come only from this request's response.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_do_listApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }
    }


    /**
     * Fetches the orders for the stored subdomain and installs them in the spinner, with an All
     * entry first. A non-success message shows the server's error text in a toast, and a network
     * error leaves the screen unchanged. No loading bar is used for this request.
     */
    private void get_do_listApi() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.transport-portal.example/index.php/api/get_challan_form",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Decodes the raw body with the platform default charset before JSON
                        // parsing.
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            // Both lists are replaced on each response and filled in the same
                            // order, so index i of one matches index i of the other.
                            doListModelDataArrayList = new ArrayList<>();
                            doArr = new ArrayList<>();

                            // All is placed first so spinner position 0 clears the order filter in
                            // the listener.
                            DoListModelData doListModelData=new DoListModelData();
                            doListModelData.setOrder_no("All");
                            doListModelData.setConsignee_name("");
                            doListModelDataArrayList.add(doListModelData);

                            doArr.add("All");
                            // data arrives as a nested object and is parsed again from its string
                            // form before order_list is read from it.
                            String data=jsonObject.optString("data");
                            JSONObject jsonObject1=new JSONObject(data);
                            if (message.equals("success")) {
                                JSONArray jsonArray=jsonObject1.optJSONArray("order_list");
                                // With an empty order_list the adapter is not replaced, so the
                                // spinner keeps what it showed before.
                                if(jsonArray.length()!=0){
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject2=jsonArray.optJSONObject(i);
                                    // getString throws if a key is missing, which ends the loop in
                                    // the catch below before the adapter is set.
                                    String order_no=jsonObject2.getString("order_no");
                                    String consignee_name=jsonObject2.getString("consignee_name");
                                    DoListModelData doListModelData1=new DoListModelData();
                                    doListModelData1.setOrder_no(order_no);
                                    doListModelData1.setConsignee_name(consignee_name);
                                    doListModelDataArrayList.add(doListModelData1);
                                    doArr.add(order_no);
                                }
                                    // The adapter is built from doArr, so the spinner shows order
                                    // numbers only; consignee names stay in the model list.
                                    ArrayAdapter adapter_state = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, doArr);
                                    adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    doNoSpinner.setAdapter(adapter_state);
                                }

                            } else {

                                // Shows the response's error field; optString gives an empty
                                // string if the field is absent.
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
            // Supplies the form fields; the subdomain comes from preferences with an empty
            // default.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }


        };
        // All calls share the app's one request queue.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Fetches the totals and the four period summaries for order_no and writes them into the
     * summary and header views. The loading bar shown here is dismissed on a success or
     * non-success message and in the error listener.
     */
    private void get_challanApi1() {

        // Shown before the request is queued; dismissed by the handlers below.
        loadingBar.show("Please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.transport-portal.example/index.php/api/get_coal_challan",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject = null;
                        try {
                            // A parse failure anywhere in this handler lands in the catch at its
                            // end, which prints the stack trace.
                            jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String result = jsonObject.optString("result");
                            // On success the result object holds total plus one entry per period,
                            // and each period entry may be a JSON null.
                            if (message.equals("success")) {
                                loadingBar.dismiss();
                                // result, total and each period are parsed again from the string
                                // forms that optString returns for nested objects.
                                JSONObject jsonObject1 = new JSONObject(result);
                                String total = jsonObject1.optString("total");
                                JSONObject jsonObject2 = new JSONObject(total);
                                String order_qty = jsonObject2.getString("order_qty");
                                String dispatch_qty = jsonObject2.getString("dispatch_qty");
                                String balance_qty = jsonObject2.getString("balance_qty");
                                // Each total is shown with an MT suffix; for example, order_qty
                                // 1200 becomes "1200 MT ".
                                totalOrdQtyTv.setText(order_qty + " MT ");
                                totalReceivedQtyTv.setText(dispatch_qty + " MT ");
                                balanceQtyTv.setText(balance_qty + " MT ");

                                String today = jsonObject1.optString("today");
                                // Views are blanked first so a period with no data never keeps
                                // figures from a previous order or request.
                                todayCountTv.setText("");
                                todayCountTv1.setText("");
                                todayPoNumberTv.setText("");
                                todayPoNumberTv1.setText("");
                                // On Android, optString turns a JSON null into the text "null", so
                                // this comparison is how a period with no data is skipped and its
                                // fields stay blank.
                                if (!today.equals("null")) {
                                    JSONObject jsonObject3 = new JSONObject(today);
                                    // getString also returns the text null for a JSON null value,
                                    // which is why net_weight is compared with null below.
                                    String trips = jsonObject3.getString("trips");
                                    String net_weight = jsonObject3.getString("net_weight");
                                    String avg_weight = jsonObject3.getString("avg_weight");
                                    // The trip count goes to both the collapsed and expanded
                                    // header, so it shows whichever one is visible.
                                    todayCountTv.setText(trips);
                                    todayCountTv1.setText(trips);
                                    if (!net_weight.equals("null")) {
                                        // A zero weight may come as "0", "0.0" or "0.00"; in any
                                        // of these forms the weight line is not written, so the
                                        // view stays blank.
                                        if (!net_weight.equals("0") && !net_weight.equals("0.00") && !net_weight.equals("0.0")) {

                                            // The weight line joins total and average; for
                                            // example, net_weight 350.5 and avg_weight 25.03 give
                                            // "350.5 MT   25.03 MT ".
                                            todayPoNumberTv.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                            todayPoNumberTv1.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                        }
                                    }
                                }

                                // Same steps as for today: blank the four views, then fill the
                                // trips and, for a nonzero weight, the weight line.
                                String yesterday = jsonObject1.optString("yesterday");
                                yesterdayCountTv.setText("");
                                yesterdayCountTv1.setText("");
                                yesterdayPoNumberTv.setText("");
                                yesterdayPoNumberTv1.setText("");
                                if (!yesterday.equals("null")) {
                                    JSONObject jsonObject3 = new JSONObject(yesterday);
                                    String trips = jsonObject3.getString("trips");
                                    String net_weight = jsonObject3.getString("net_weight");
                                    String avg_weight = jsonObject3.getString("avg_weight");
                                    yesterdayCountTv.setText(trips);
                                    yesterdayCountTv1.setText(trips);
                                    if (!net_weight.equals("null")) {
                                        // Example: trips 4 with net_weight 0.0 shows 4 as the
                                        // count and leaves the weight line blank.
                                        if (!net_weight.equals("0") && !net_weight.equals("0.00") && !net_weight.equals("0.0")) {

                                            yesterdayPoNumberTv.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                            yesterdayPoNumberTv1.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                        }
                                    }
                                }

                                // Current month summary, filled the same way as today and
                                // yesterday.
                                String currentMonth = jsonObject1.optString("currentMonth");
                                currentMonthCountTv.setText("");
                                currentMonthCountTv1.setText("");
                                currentMonthPoNumberTv.setText("");
                                currentMonthPoNumberTv1.setText("");
                                if (!currentMonth.equals("null")) {
                                    JSONObject jsonObject3 = new JSONObject(currentMonth);
                                    String trips = jsonObject3.getString("trips");
                                    String net_weight = jsonObject3.getString("net_weight");
                                    String avg_weight = jsonObject3.getString("avg_weight");
                                    currentMonthCountTv.setText(trips);
                                    currentMonthCountTv1.setText(trips);
                                    if (!net_weight.equals("null")) {
                                        if (!net_weight.equals("0") && !net_weight.equals("0.00") && !net_weight.equals("0.0")) {

                                            currentMonthPoNumberTv.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                            currentMonthPoNumberTv1.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                        }
                                    }
                                }


                                // Previous month summary, with the same blank-then-fill steps.
                                String previousMonth = jsonObject1.optString("previousMonth");
                                previousMonthCountTv.setText("");
                                previousMonthCountTv1.setText("");
                                previousMonthPoNumberTv.setText("");
                                previousMonthPoNumberTv1.setText("");
                                if (!previousMonth.equals("null")) {
                                    JSONObject jsonObject3 = new JSONObject(previousMonth);
                                    String trips = jsonObject3.getString("trips");
                                    String net_weight = jsonObject3.getString("net_weight");
                                    String avg_weight = jsonObject3.getString("avg_weight");
                                    previousMonthCountTv.setText(trips);
                                    previousMonthCountTv1.setText(trips);
                                    if (!net_weight.equals("null")) {
                                        if (!net_weight.equals("0") && !net_weight.equals("0.00") && !net_weight.equals("0.0")) {

                                            previousMonthPoNumberTv.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                            previousMonthPoNumberTv1.setText(net_weight + " MT " + "  " + avg_weight + " MT ");
                                        }
                                    }
                                }
                            } else {
                                // A non-success message only dismisses the loading bar; totals and
                                // period views keep their earlier text.
                                loadingBar.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error dismisses the loading bar and leaves all views as they were.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // An empty order_no is sent when All is chosen.
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Fetches vehicle-level trips for the period in action (today or yesterday) narrowed by
     * order_no, and shows them in that period's list. An empty or non-success result hides both
     * the today and yesterday lists, and a network error changes nothing. No loading bar is used
     * here.
     */
    private void get_coal_challan_status_Api() {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.transport-portal.example/index.php/api/get_coal_challan_status",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            String error = jsonObject.optString("error");
                            // A new list per response goes to a new adapter, so rows never build
                            // up across requests.
                            coalVehicleStatusModelDataArrayList = new ArrayList<>();
                            // Success with a non-empty result array renders rows; an empty array
                            // or a non-success message hides both lists.
                            if (message.equals("success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        String vehicle_no = jsonObject1.getString("vehicle_no");
                                        String permit_no = jsonObject1.getString("permit_no");
                                        String tp_date = jsonObject1.getString("tp_date");
                                        String net_weight = jsonObject1.getString("net_weight");
                                        String balance_qty = jsonObject1.getString("balance_qty");
                                        String driver_name = jsonObject1.getString("driver_name");
                                        String driver_mobile = jsonObject1.getString("driver_mobile");
                                        String challan_no = jsonObject1.getString("challan_no");
                                        String gatepass_no = jsonObject1.getString("gatepass_no");

                                        CoalVehicleStatusModelData coalVehicleStatusModelData = new CoalVehicleStatusModelData();
                                        coalVehicleStatusModelData.setVehicle_no(vehicle_no);
                                        // The model's po_no holds permit and gate pass together;
                                        // for example, permit P12 and gate pass G7 give "P12 /
                                        // G7".
                                        coalVehicleStatusModelData.setPo_no(permit_no + " / " + gatepass_no);
                                        // The trip date is stored in the model's tp_no slot.
                                        coalVehicleStatusModelData.setTp_no(tp_date);
                                        coalVehicleStatusModelData.setNet_weight(net_weight);
                                        coalVehicleStatusModelData.setBalance_qty(balance_qty);
                                        coalVehicleStatusModelData.setDriver_name(driver_name);
                                        coalVehicleStatusModelData.setDriver_mob(driver_mobile);
                                        coalVehicleStatusModelData.setChallanNoTv(challan_no);
                                        coalVehicleStatusModelDataArrayList.add(coalVehicleStatusModelData);
                                    }
                                    // The target list is chosen from action as it stands when the
                                    // response arrives; only today and yesterday are matched here,
                                    // so any other value renders nothing.
                                    if (action.equals("today")) {
                                        todayRecycler.setVisibility(View.VISIBLE);
                                        // Each response installs a fresh vertical layout manager
                                        // and adapter on the list.
                                        todayRecycler.setHasFixedSize(true);
                                        CoalVehicleStatusAdapter coalVehicleStatusAdapter = new CoalVehicleStatusAdapter(getContext(),
                                                coalVehicleStatusModelDataArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                        todayRecycler.setLayoutManager(layoutManager);
                                        todayRecycler.setHorizontalScrollBarEnabled(false);
                                        todayRecycler.setAdapter(coalVehicleStatusAdapter);
                                        coalVehicleStatusAdapter.notifyDataSetChanged();
                                    } else if (action.equals("yesterday")) {
                                        yesterdayRecycler2.setVisibility(View.VISIBLE);
                                        yesterdayRecycler2.setHasFixedSize(true);
                                        CoalVehicleStatusAdapter coalVehicleStatusAdapter = new CoalVehicleStatusAdapter(getContext(),
                                                coalVehicleStatusModelDataArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                        yesterdayRecycler2.setLayoutManager(layoutManager);
                                        yesterdayRecycler2.setHorizontalScrollBarEnabled(false);
                                        yesterdayRecycler2.setAdapter(coalVehicleStatusAdapter);
                                        coalVehicleStatusAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // Hides both vehicle lists, not only the one named by action.
                                    todayRecycler.setVisibility(View.GONE);
                                    yesterdayRecycler2.setVisibility(View.GONE);
                                }
                            } else {
                                todayRecycler.setVisibility(View.GONE);
                                yesterdayRecycler2.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                // action tells the server which period to list; the same endpoint also serves the
                // month rows in get_challan_statusApi1.
                params.put("action", action);
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }


        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Fetches per-day summaries for the month in action (currentMonth or previousMonth) and shows
     * them through MonthAdapter. It uses the same endpoint and parameters as
     * get_coal_challan_status_Api but parses a different row shape and shows a loading bar.
     */
    private void get_challan_statusApi1() {
        loadingBar.show("Please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://www.transport-portal.example/index.php/api/get_coal_challan_status",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resultResponse);
                            String message = jsonObject.optString("message");
                            // Rebuilt on each response; each row carries trips, total quantity,
                            // vehicle count, the two averages and its date.
                            monthDataArrayList = new ArrayList<>();
                            if (message.equals("success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        String trips = jsonObject1.getString("trips");
                                        String total_qty = jsonObject1.getString("total_qty");
                                        String vehicles = jsonObject1.getString("vehicles");
                                        String avg_trip = jsonObject1.getString("avg_trip");
                                        String avg_qty = jsonObject1.getString("avg_qty");
                                        String date = jsonObject1.getString("date");
                                        MonthModelData monthModelData = new MonthModelData();
                                        monthModelData.setTrips(trips);
                                        monthModelData.setTotal_qty(total_qty);
                                        monthModelData.setVehicles(vehicles);
                                        monthModelData.setAvg_trip(avg_trip);
                                        monthModelData.setAvg_qty(avg_qty);
                                        monthModelData.setDate(date);
                                        monthDataArrayList.add(monthModelData);
                                    }
                                    // After the list is set, the loading bar is dismissed inside
                                    // each branch, and it is also dismissed in the empty and
                                    // non-success paths below.
                                    if (action.equals("currentMonth")) {
                                        currentMonthRecycler13.setVisibility(View.VISIBLE);
                                        currentMonthRecycler13.setHasFixedSize(true);
                                        MonthAdapter coalVehicleStatusAdapter = new MonthAdapter(getContext(),
                                                monthDataArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        currentMonthRecycler13.setLayoutManager(layoutManager);
                                        currentMonthRecycler13.setHorizontalScrollBarEnabled(false);
                                        currentMonthRecycler13.setAdapter(coalVehicleStatusAdapter);
                                        coalVehicleStatusAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    } else if (action.equals("previousMonth")) {
                                        previousMonthCountRecycler.setVisibility(View.VISIBLE);
                                        previousMonthCountRecycler.setHasFixedSize(true);
                                        MonthAdapter coalVehicleStatusAdapter = new MonthAdapter(getContext(),
                                                monthDataArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                        previousMonthCountRecycler.setLayoutManager(layoutManager);
                                        previousMonthCountRecycler.setHorizontalScrollBarEnabled(false);
                                        previousMonthCountRecycler.setAdapter(coalVehicleStatusAdapter);
                                        coalVehicleStatusAdapter.notifyDataSetChanged();
                                        loadingBar.dismiss();
                                    }

                                } else {
                                    // An empty result hides both month lists.
                                    loadingBar.dismiss();
                                    currentMonthRecycler13.setVisibility(View.GONE);
                                    previousMonthCountRecycler.setVisibility(View.GONE);
                                }
                            } else {
                                loadingBar.dismiss();
                                currentMonthRecycler13.setVisibility(View.GONE);
                                previousMonthCountRecycler.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error dismisses the bar and leaves the lists as they were.
                loadingBar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Same fields as the vehicle request; here action is currentMonth or
                // previousMonth, as set by onClick.
                params.put("action", action);
                params.put("order_no", order_no);
                params.put("subdomain", PreferenceConnector.readString(getContext(), "subdomain", ""));
                return params;
            }


        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Replaces the action bar's standard title with a custom view from title_view_bar whose text
     * names this screen.
     */
    private void setupActionBar() {

        // Enables the home button and its icon but not the up arrow.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // With a value of zero and the title mask, this clears the title flag set on the line
        // above, so only the custom view's title is shown.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // FILL_PARENT in both directions lets the custom view span the bar.
        ActionBar.LayoutParams lparams = new
                ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT);
        // layout_inflater is the service name behind Context.LAYOUT_INFLATER_SERVICE; the view is
        // inflated without a parent and attached by setCustomView.
        View customNav = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.title_view_bar, null);
        TextView titleTV = (TextView) customNav.findViewById(R.id.titleTV);
        titleTV.setText(" COAL VEHICLE STATUS ");
        actionBar.setCustomView(customNav, lparams);
    }

    /**
     * Drives the four-period accordion. A collapsed header opens its card, swaps in the expanded
     * header, collapses the other three periods, sets action and requests the period's list. An
     * expanded header collapses every period without a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // action must be set before the request, because both its parameters and its response
            // handler read it.
            case R.id.CurrentMonthLayout:
                currentMonthCard.setVisibility(View.VISIBLE);
                CurrentMonthLayout.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                action = "currentMonth";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    // Month periods use the daily-summary request; today and yesterday use the
                    // vehicle request.
                    get_challan_statusApi1();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Closing the current month also resets the other periods, leaving every card hidden.
            case R.id.CurrentMonthLayout1:
                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                break;

            // Opening the previous month follows the same steps as the current month, with
            // previousMonth as the action.
            case R.id.previousMonthLayout:
                previousMonthCard.setVisibility(View.VISIBLE);
                previousMonthLayout.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);
                action = "previousMonth";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_challan_statusApi1();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Closing the previous month leaves all four periods collapsed.
            case R.id.previousMonthLayout1:
                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);
                break;

            // The card is shown before the response arrives, so rows from an earlier request
            // remain until the vehicle request returns.
            case R.id.todayLayout:
                todayCard.setVisibility(View.VISIBLE);
                todayLayout1.setVisibility(View.VISIBLE);
                todayLayout.setVisibility(View.GONE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                action = "today";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_coal_challan_status_Api();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }

                break;
            // Closing today collapses all periods and sends no request.
            case R.id.todayLayout1:
                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                break;

            // Opening yesterday mirrors today, with yesterday as the action and the same vehicle
            // request.
            case R.id.yesterdayLayout:
                yesterdayCard.setVisibility(View.VISIBLE);
                yesterdayLayout.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                action = "yesterday";
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_coal_challan_status_Api();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Closing yesterday collapses all periods and sends no request.
            case R.id.yesterdayLayout1:
                yesterdayCard.setVisibility(View.GONE);
                yesterdayLayout1.setVisibility(View.GONE);
                yesterdayLayout.setVisibility(View.VISIBLE);

                todayCard.setVisibility(View.GONE);
                todayLayout1.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);

                currentMonthCard.setVisibility(View.GONE);
                CurrentMonthLayout1.setVisibility(View.GONE);
                CurrentMonthLayout.setVisibility(View.VISIBLE);

                previousMonthCard.setVisibility(View.GONE);
                previousMonthLayout1.setVisibility(View.GONE);
                previousMonthLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
