/*
 * Shows three kinds of fuel records (issues, purchases, and a per-date summary of issue, purchase
 * and stock), each fetched from its own server endpoint by a form POST. The fields fromDt and toDt
 * are set by two date pickers and sent in all three requests, together with a subdomain read from
 * preferences. onCreateView inflates the layout, then setUpUI wires the views and loads the issue
 * list at once. The tab text views in onClick switch which layout, search box, submit button and
 * list are visible, then refetch that tab's data. Each response rebuilds its list and adapter, and
 * the search boxes filter whichever adapter was built last.
 */
package com.gartera.Fragment;

import android.app.DatePickerDialog;
import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.HSDMasterAdapter;
import com.gartera.Adapter.HSDPurchaseMasterAdapter;
import com.gartera.Adapter.HSDSummaryMasterAdapter;
import com.gartera.ModelData.HSDMasterModelData;
import com.gartera.ModelData.HSDPurchaseMasterModelData;
import com.gartera.ModelData.HSDSummaryMasterModelData;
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
 * Hosts the three record views in one layout and handles every click itself, so onClick dispatches
 * on the clicked view's id rather than using one listener per view.
 */
public class HSDMasterFragment extends Fragment implements View.OnClickListener {

    private View view;
   /**
    * One list per tab: issue records, purchase records and summary rows. Only the list of the
    * active tab is made visible.
    */
   private RecyclerView hsdMasterRecycler,hsdMasterRecycler1,summaryRecycler;
   /**
    * Each adapter stays null until its first successful non-empty response. It is then replaced on
    * every later one, and the matching search box always filters the current instance.
    */
   private HSDMasterAdapter adapter;
   private HSDPurchaseMasterAdapter adapter1;
   private HSDSummaryMasterAdapter adapter2;
   /**
    * Rebuilt as a fresh list at the start of each issue response, so a new fetch never appends to
    * the previous result.
    */
   private ArrayList<HSDMasterModelData> hSDMasterModelDataModelDataArrayList;
   private ArrayList<HSDPurchaseMasterModelData> hSDPurchaseMasterModelDataArrayList;
   private ArrayList<HSDSummaryMasterModelData> hSDSummaryMasterModelDataArrayList;
   private FragmentManager fm;
   private SearchView searchView, searchView1, searchView2;
   private ArrayList<HSDMasterModelData> hsdModelDataArrayList=new ArrayList<>();
   private LoadingBar loadingBar;
   /**
    * The two total counters are shared by the issue and purchase responses, so they show the
    * totals of whichever of those responses was parsed last.
    */
   private TextView fromDtTv, toDtTv, issueBtnTv, purchaseBtnTv, summaryBtnTv,vehicleBtn11,totalQtyCounterTv,totalAmtCounterTv;
   private LinearLayout issueDetailLayout, purchaseDetailLayout, summaryDetailLayout,driverLayout;
   private Button sumitBtn,sumitBtn1,submitSummaryBtn;
   /**
    * Dates in yyyy-MM-dd form, sent as "from" and "to". They stay empty strings until the user
    * picks a date, and both persist across tab switches.
    */
   private String fromDt="",toDt="";
    /**
     * Today's date as year, zero-based month and day. It is refreshed each time a picker opens and
     * used only to preselect the picker.
     */
    private int mYear, mMonth, mDay;
    private String fromDate, toDate;
    private ActionBar actionBar;


    /**
     * Inflates the layout, then runs setUpUI and setupActionBar in that order. Both read fields
     * assigned here: view and actionBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception here is swallowed. If the host is not a MainActivity, actionBar stays null
        // and the later setupActionBar call will fail when it dereferences it.
        try {
            view = inflater.inflate(R.layout.hsd_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar(); //Get reference to the ActionBar
            // The flag is set on the activity's window, not on the fragment. It therefore stays in
            // effect for the whole activity after this fragment is gone.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {

        }
        // setUpUI must run first because it looks up the views from view and starts the first
        // network load.
        setUpUI();
        setupActionBar();
        return view;
    }


    /**
     * Looks up every view, routes clicks to onClick, attaches the three search filters and the
     * floating button, and finally requests the issue list with the current, initially empty, date
     * range.
     */
    private void setUpUI() {
        hsdMasterRecycler=(RecyclerView) view.findViewById(R.id.vehicleRecycler);
        hsdMasterRecycler1=(RecyclerView) view.findViewById(R.id.vehicleRecycler1);
        summaryRecycler=(RecyclerView) view.findViewById(R.id.summaryRecycler);
        // One loading bar is shared by all three requests, so overlapping requests show and
        // dismiss the same bar.
        loadingBar=new LoadingBar(getContext());
        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView1 = (SearchView) view.findViewById(R.id.searchView1);
        searchView2 = (SearchView) view.findViewById(R.id.searchView2);

        fromDtTv = (TextView) view.findViewById(R.id.fromDtTv);
        toDtTv = (TextView) view.findViewById(R.id.toDtTv);
        issueDetailLayout = (LinearLayout) view.findViewById(R.id.issueDetailLayout);
        purchaseDetailLayout = (LinearLayout) view.findViewById(R.id.purchaseDetailLayout);
        summaryDetailLayout = (LinearLayout) view.findViewById(R.id.summaryDetailLayout);
        issueBtnTv = (TextView) view.findViewById(R.id.issueBtnTv);
        purchaseBtnTv = (TextView) view.findViewById(R.id.purchaseBtnTv);
        summaryBtnTv = (TextView) view.findViewById(R.id.summaryBtnTv);
        vehicleBtn11 = (TextView) view.findViewById(R.id.vehicleBtn11);
        sumitBtn = (Button) view.findViewById(R.id.sumitBtn);
        sumitBtn1 = (Button) view.findViewById(R.id.sumitBtn1);
        submitSummaryBtn = (Button) view.findViewById(R.id.submitSummaryBtn);
        driverLayout = (LinearLayout) view.findViewById(R.id.driverLayout);
        totalQtyCounterTv = (TextView) view.findViewById(R.id.totalQtyCounterTv);
        totalAmtCounterTv = (TextView) view.findViewById(R.id.totalAmtCounterTv);


        // All nine clickable views share this fragment as their listener; onClick tells them apart
        // by view id.
        fromDtTv.setOnClickListener(this);
        toDtTv.setOnClickListener(this);
        issueBtnTv.setOnClickListener(this);
        purchaseBtnTv.setOnClickListener(this);
        summaryBtnTv.setOnClickListener(this);
        sumitBtn.setOnClickListener(this);
        sumitBtn1.setOnClickListener(this);
        submitSummaryBtn.setOnClickListener(this);
        vehicleBtn11.setOnClickListener(this);

        SimpleDateFormat dateFormat;
        Date date;
        dateFormat= new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        date=new Date();
        dateFormat.format(date);

         dateFormat= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
         date=new Date();
        dateFormat.format(date);



        // Filters the issue list as the user types. Before the first issue list arrives, adapter
        // is null and the resulting exception is caught, so typing has no effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                // Returning true tells SearchView the text change was handled here.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves the submit action to SearchView's default
                // handling; filtering already happens on every change.
                return false;
            }
        });

        // Same as the issue search, but bound to the purchase adapter, which stays null until a
        // non-empty purchase list has been loaded.
        searchView1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter1.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });


        // Same pattern for the summary adapter, which exists only after a successful non-empty
        // summary response.
        searchView2.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter2.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });


        // Opens the entry screen by replacing the activity's content_frame with a new
        // IssuePurchaseFragment tagged "check".
        FloatingActionButton fab= (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IssuePurchaseFragment changeFragement = new IssuePurchaseFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, changeFragement, "check");
                // Adding the transaction to the back stack lets the back button return to this
                // fragment instead of leaving the activity.
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // The screen opens on the issue data. Because no date has been picked yet, this first
        // request sends empty "from" and "to" values.
        if (NetworkAvailablity.chkStatus(getContext())) {
            get_diesel_issueApi();
        } else {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Please check your internet connection")
                    .show();
        }



    }



    /**
     * Shows the loading bar and POSTs the date range to the issue endpoint. The response builds
     * the issue list and sets the quantity and amount totals. The bar is dismissed on each parsed
     * path and in requestFailed, but not when parsing throws.
     */
    private void get_diesel_issueApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetdata.example/index.php/api/get_diesel_issue", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is decoded with the platform default charset before being parsed as
                // JSON.
                String resultResponse = new String(response.data);
                // parse success output
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String msg = jsonObject.optString("message");
                    String error = jsonObject.optString("error");
                    // The list is replaced before the message is checked, so even a failed
                    // response discards the previous records held in this field.
                    hSDMasterModelDataModelDataArrayList = new ArrayList<>();
                    // Only the exact string "success" counts as success; anything else, including
                    // a missing key (optString gives ""), takes the else branch.
                    if (msg.equals("success")) {
                        // "data" holds the totals object. If it is missing, optString returns ""
                        // and the JSONObject constructor throws, so the catch runs and the loading
                        // bar stays shown.
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String totalQty = jsonObject1.optString("qty");
                        String totalAmount = jsonObject1.optString("amount");
                        totalQtyCounterTv.setVisibility(View.VISIBLE);
                        totalAmtCounterTv.setVisibility(View.VISIBLE);
                        // For example, qty "120.5" and amount "9000" display as " Total QTY(Ltr) -
                        // 120.5 Ltr" and " Total Amt(Rs) - 9000".
                        totalQtyCounterTv.setText(" Total QTY(Ltr) - "+totalQty+" Ltr");
                        totalAmtCounterTv.setText(" Total Amt(Rs) - "+totalAmount);
                        loadingBar.dismiss();
                        // optJSONArray returns null when "result" is absent or not an array. The
                        // length call then throws into the catch below.
                        JSONArray object = jsonObject.optJSONArray("result");
                        // An empty array hides the list but leaves the totals set above visible.
                        if(object.length()!=0) {
                            hsdMasterRecycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < object.length(); i++) {
                                JSONObject jsonObject2 = object.optJSONObject(i);
                                // getString throws if any record lacks one of these keys. The
                                // catch then abandons the whole response, and no adapter is built
                                // even for the records already read.
                                String vehicle_no = jsonObject2.getString("vehicle_no");
                                String diesel_issue_id = jsonObject2.getString("diesel_issue_id");
                                String qty = jsonObject2.getString("qty");
                                String price = jsonObject2.getString("price");
                                String amount = jsonObject2.getString("amount");
                                String previous_km = jsonObject2.getString("previous_km");
                                String current_km = jsonObject2.getString("current_km");
                                String avg_km = jsonObject2.getString("avg_km");
                                String date = jsonObject2.getString("date");
                                String in_stock = jsonObject2.getString("in_stock");
                                String tanker_no = jsonObject2.getString("tanker_no");


                                HSDMasterModelData hSDMasterModelData = new HSDMasterModelData();
                                hSDMasterModelData.setVehicle_no(vehicle_no);
                                hSDMasterModelData.setDiesel_issue_id(diesel_issue_id);
                                hSDMasterModelData.setQty(qty);
                                hSDMasterModelData.setPrice(price);
                                hSDMasterModelData.setAmount(amount);
                                hSDMasterModelData.setPrevious_km(previous_km);
                                hSDMasterModelData.setCurrent_km(current_km);
                                hSDMasterModelData.setAvg_km(avg_km);
                                hSDMasterModelData.setDate(date);
                                hSDMasterModelData.setIn_stock(in_stock);
                                hSDMasterModelData.setTanker_no(tanker_no);
                                hSDMasterModelDataModelDataArrayList.add(hSDMasterModelData);
                            }
                            // A new adapter is created for each response rather than updating the
                            // old one. The issue search box reaches it through the adapter field.
                            hsdMasterRecycler.setHasFixedSize(true);
                            adapter = new HSDMasterAdapter(getContext(), hSDMasterModelDataModelDataArrayList);
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            hsdMasterRecycler.setLayoutManager(verticalLayoutManager);
                            hsdMasterRecycler.setHorizontalScrollBarEnabled(false);
                            hsdMasterRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            loadingBar.dismiss();
                            hsdMasterRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success message hides both the list and the totals.
                        loadingBar.dismiss();
                        hsdMasterRecycler.setVisibility(View.GONE);
                        totalQtyCounterTv.setVisibility(View.GONE);
                        totalAmtCounterTv.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors dismiss the loading bar and show an alert.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network errors and HTTP error statuses here, so each failure path
                // goes through requestFailed.
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vehicle_no", "");
                params.put("from", fromDt);
                params.put("to", toDt);
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                return params;
            }


        };

        // Requests go through one shared Volley queue, so responses are delivered on the main
        // thread, where these callbacks update views.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Same flow as the issue request but against the purchase endpoint. It fills
     * hsdMasterRecycler1 through adapter1 and overwrites the same two total counters.
     */
    private void get_diesel_purchaseApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,  "https://www.fleetdata.example/index.php/api/get_diesel_purchase", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                // parse success output
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String msg = jsonObject.optString("message");
                    String error = jsonObject.optString("error");
                    // A fresh list per response, as with the issue list.
                    hSDPurchaseMasterModelDataArrayList = new ArrayList<>();
                    if (msg.equals("success")) {
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String totalQty = jsonObject1.optString("qty");
                        String totalAmount = jsonObject1.optString("amount");
                        totalQtyCounterTv.setVisibility(View.VISIBLE);
                        totalAmtCounterTv.setVisibility(View.VISIBLE);
                        totalQtyCounterTv.setText(" Total QTY(Ltr) - "+totalQty+" Ltr");
                        totalAmtCounterTv.setText(" Total Amt(Rs) - "+totalAmount);
                        loadingBar.dismiss();
                        // The same null-array and missing-key failures as the issue parse apply,
                        // ending in the catch with the loading bar still shown.
                        JSONArray object = jsonObject.optJSONArray("result");
                        if(object.length()!=0) {
                            hsdMasterRecycler1.setVisibility(View.VISIBLE);
                            for (int i = 0; i < object.length(); i++) {
                                JSONObject jsonObject2 = object.optJSONObject(i);
                                String vehicle_no = jsonObject2.getString("vehicle_no");
                                // Purchase records carry a purchase id and a party_id in place of
                                // the issue fields such as kilometres, stock and tanker.
                                String diesel_purchase_id = jsonObject2.getString("diesel_purchase_id");
                                String qty = jsonObject2.getString("qty");
                                String price = jsonObject2.getString("price");
                                String amount = jsonObject2.getString("amount");
                                String party_id = jsonObject2.getString("party_id");
                                String date = jsonObject2.getString("date");

                                HSDPurchaseMasterModelData hSDPurchaseMasterModelData = new HSDPurchaseMasterModelData();
                                hSDPurchaseMasterModelData.setVehicle_no(vehicle_no);
                                hSDPurchaseMasterModelData.setDiesel_purchase_id(diesel_purchase_id);
                                hSDPurchaseMasterModelData.setQty(qty);
                                hSDPurchaseMasterModelData.setPrice(price);
                                hSDPurchaseMasterModelData.setAmount(amount);
                                hSDPurchaseMasterModelData.setParty_id(party_id);
                                hSDPurchaseMasterModelData.setDate(date);
                                hSDPurchaseMasterModelDataArrayList.add(hSDPurchaseMasterModelData);
                            }
                            hsdMasterRecycler1.setHasFixedSize(true);
                            // adapter1 is replaced on each non-empty response and is what
                            // searchView1 filters.
                            adapter1 = new HSDPurchaseMasterAdapter(getContext(), hSDPurchaseMasterModelDataArrayList);
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            hsdMasterRecycler1.setLayoutManager(verticalLayoutManager);
                            hsdMasterRecycler1.setHorizontalScrollBarEnabled(false);
                            hsdMasterRecycler1.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        }else {
                            loadingBar.dismiss();
                            hsdMasterRecycler1.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success message the purchase list and the shared totals are
                        // hidden.
                        loadingBar.dismiss();
                        hsdMasterRecycler1.setVisibility(View.GONE);
                        totalQtyCounterTv.setVisibility(View.GONE);
                        totalAmtCounterTv.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This endpoint's vehicle field is named "vehicle", not "vehicle_no" as in the
                // issue request, and it is also always sent empty.
                params.put("vehicle", "");
                params.put("from", fromDt);
                params.put("to", toDt);
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                return params;
            }


        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * POSTs only the date range and subdomain to the summary endpoint and fills summaryRecycler
     * with one row per entry: date, issue, purchase and stock. It does not read or change the
     * total counters.
     */
    private void get_hsd_summaryApi() {
        loadingBar.show("please wait");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.fleetdata.example/index.php/api/get_hsd_summary", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                // parse success output
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String msg = jsonObject.optString("message");
                    hSDSummaryMasterModelDataArrayList = new ArrayList<>();
                    // The array is read before the message check. A missing "result" only causes
                    // an error on the success path, where its length is taken.
                    JSONArray object= jsonObject.optJSONArray("result");
                    if (msg.equals("success")) {
                        loadingBar.dismiss();
                        // An empty result hides the summary list. The loading bar was already
                        // dismissed just above, so the second dismiss here repeats it.
                        if(object.length()!=0){
                            summaryRecycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < object.length(); i++) {
                                JSONObject jsonObject2 = object.optJSONObject(i);
                                String date = jsonObject2.getString("date");
                                String issue = jsonObject2.getString("issue");
                                String purchase = jsonObject2.getString("purchase");
                                String stock = jsonObject2.getString("stock");

                                HSDSummaryMasterModelData hSDSummaryMasterModelData = new HSDSummaryMasterModelData();
                                hSDSummaryMasterModelData.setDate(date);
                                hSDSummaryMasterModelData.setIssue(issue);
                                hSDSummaryMasterModelData.setPurchase(purchase);
                                hSDSummaryMasterModelData.setStock(stock);
                                hSDSummaryMasterModelDataArrayList.add(hSDSummaryMasterModelData);
                            }
                            summaryRecycler.setHasFixedSize(true);
                            adapter2 = new HSDSummaryMasterAdapter(getContext(), hSDSummaryMasterModelDataArrayList);
                            // Logs the parsed row count at error level under the tag
                            // "summary_debug".
                            Log.e("summary_debug",""+hSDSummaryMasterModelDataArrayList.size());
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            summaryRecycler.setLayoutManager(verticalLayoutManager);
                            summaryRecycler.setHorizontalScrollBarEnabled(false);
                            summaryRecycler.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();

                        }else{
                            loadingBar.dismiss();
                            summaryRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success message only the summary list is hidden, because this
                        // response has no totals.
                        loadingBar.dismiss();
                        summaryRecycler.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("from", fromDt);
                params.put("to", toDt);
                params.put("subdomain", PreferenceConnector.readString(getContext(),"subdomain",""));
                return params;
            }

        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Replaces the action bar title with a custom view that fills the bar and shows the screen
     * name.
     */
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Passing 0 with the DISPLAY_SHOW_TITLE mask clears the title flag, so the built-in title
        // enabled on the line above is hidden and only the custom view's text shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View v = factory.inflate(R.layout.title_view_bar, null);
        TextView des = (TextView) v.findViewById(R.id.titleTV);
        des.setText("  HSD MASTER  ");
        actionBar.setCustomView(v, layout);
    }


    /**
     * Handles the two date fields, the four tab labels and the three submit buttons. Each tab and
     * submit action checks connectivity first and shows an alert instead of requesting when there
     * is none.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDtTv:

                // The picker opens on today's date each time, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added. Month and day
                                // are then zero-padded to two digits.
                                monthOfYear = monthOfYear + 1;
                                String month = monthOfYear + "";
                                String date = dayOfMonth + "";
                                if (monthOfYear < 10)
                                    month = "0" + monthOfYear;
                                if (dayOfMonth < 10)
                                    date = "0" + dayOfMonth;
                                // For year Y, month index 2 and day 7: the field shows "07-03-Y"
                                // and fromDt becomes "Y-03-07". The display is day first, the
                                // value sent is year first.
                                fromDtTv.setText(date + "-" + month + "-" + year);
                                fromDt = year + "-" + month + "-" + date;


                            }
                        }, mYear, mMonth, mDay);
                // Picking a date only stores it; no request runs until a tab or submit button is
                // pressed.
                datePickerDialog.show();
                break;

            case R.id.toDtTv:

                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                monthOfYear = monthOfYear + 1;
                                String month = monthOfYear + "";
                                String date = dayOfMonth + "";
                                if (monthOfYear < 10)
                                    month = "0" + monthOfYear;
                                if (dayOfMonth < 10)
                                    date = "0" + dayOfMonth;
                                // Same conversion as the from date, stored in toDt. Nothing checks
                                // that toDt falls after fromDt.
                                toDtTv.setText(date + "-" + month + "-" + year);

                                toDt = year + "-" + month + "-" + date;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog1.show();

                break;

            // Issue tab: shows the issue layout, search box, submit button and list, hides the
            // purchase and summary ones, highlights this label in red and reloads issues with the
            // current dates.
            case R.id.issueBtnTv:
              driverLayout.setVisibility(View.VISIBLE);
              issueDetailLayout.setVisibility(View.VISIBLE);
              purchaseDetailLayout.setVisibility(View.GONE);
              summaryDetailLayout.setVisibility(View.GONE);
              searchView.setVisibility(View.VISIBLE);
              searchView1.setVisibility(View.GONE);
              searchView2.setVisibility(View.GONE);
              sumitBtn.setVisibility(View.VISIBLE);
              sumitBtn1.setVisibility(View.GONE);
              submitSummaryBtn.setVisibility(View.GONE);
              hsdMasterRecycler.setVisibility(View.VISIBLE);
              hsdMasterRecycler1.setVisibility(View.GONE);
              summaryRecycler.setVisibility(View.GONE);
              issueBtnTv.setTextColor(Color.parseColor("#fc1b08"));
              purchaseBtnTv.setTextColor(Color.parseColor("#000000"));
              summaryBtnTv.setTextColor(Color.parseColor("#000000"));
              vehicleBtn11.setTextColor(Color.parseColor("#000000"));
              if (NetworkAvailablity.chkStatus(getContext())) {
                  get_diesel_issueApi();
              } else {
                  new SweetAlertDialog(getContext())
                          .setTitleText("Alert!")
                          .setContentText("Please check your internet connection")
                          .show();
              }
                break;

            // Produces the same visible layout and issue request as the issue tab. The only
            // difference is that this label, not the issue label, is highlighted in red.
            case R.id.vehicleBtn11:
                driverLayout.setVisibility(View.VISIBLE);
                issueDetailLayout.setVisibility(View.VISIBLE);
                purchaseDetailLayout.setVisibility(View.GONE);
                summaryDetailLayout.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView1.setVisibility(View.GONE);
                searchView2.setVisibility(View.GONE);
                sumitBtn.setVisibility(View.VISIBLE);
                sumitBtn1.setVisibility(View.GONE);
                submitSummaryBtn.setVisibility(View.GONE);
                hsdMasterRecycler.setVisibility(View.VISIBLE);
                hsdMasterRecycler1.setVisibility(View.GONE);
                summaryRecycler.setVisibility(View.GONE);
                issueBtnTv.setTextColor(Color.parseColor("#000000"));
                purchaseBtnTv.setTextColor(Color.parseColor("#000000"));
                summaryBtnTv.setTextColor(Color.parseColor("#000000"));
                vehicleBtn11.setTextColor(Color.parseColor("#fc1b08"));

                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_diesel_issueApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;

            // Submit buttons refetch their tab's data with the current dates without changing
            // which views are visible.
            case R.id.sumitBtn:
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_diesel_issueApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            case R.id.submitSummaryBtn:
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_hsd_summaryApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            case R.id.sumitBtn1:
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_diesel_purchaseApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Purchase tab: mirrors the issue tab, but with searchView1, sumitBtn1 and
            // hsdMasterRecycler1, and it loads purchases.
            case R.id.purchaseBtnTv:
                driverLayout.setVisibility(View.VISIBLE);
                purchaseDetailLayout.setVisibility(View.VISIBLE);
                issueDetailLayout.setVisibility(View.GONE);
                summaryDetailLayout.setVisibility(View.GONE);
                searchView1.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                searchView2.setVisibility(View.GONE);
                sumitBtn1.setVisibility(View.VISIBLE);
                sumitBtn.setVisibility(View.GONE);
                submitSummaryBtn.setVisibility(View.GONE);
                hsdMasterRecycler.setVisibility(View.GONE);
                hsdMasterRecycler1.setVisibility(View.VISIBLE);
                summaryRecycler.setVisibility(View.GONE);
                issueBtnTv.setTextColor(Color.parseColor("#000000"));
                purchaseBtnTv.setTextColor(Color.parseColor("#fc1b08"));
                summaryBtnTv.setTextColor(Color.parseColor("#000000"));
                vehicleBtn11.setTextColor(Color.parseColor("#000000"));
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_diesel_purchaseApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
            // Summary tab: hides driverLayout, which the other tabs show, then shows the summary
            // layout, search box, button and list and loads the summary.
            case R.id.summaryBtnTv:
                driverLayout.setVisibility(View.GONE);
                issueDetailLayout.setVisibility(View.GONE);
                purchaseDetailLayout.setVisibility(View.GONE);
                summaryDetailLayout.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                searchView1.setVisibility(View.GONE);
                searchView2.setVisibility(View.VISIBLE);
                sumitBtn.setVisibility(View.GONE);
                sumitBtn1.setVisibility(View.GONE);
                submitSummaryBtn.setVisibility(View.VISIBLE);
                hsdMasterRecycler.setVisibility(View.GONE);
                hsdMasterRecycler1.setVisibility(View.GONE);
                summaryRecycler.setVisibility(View.VISIBLE);
                issueBtnTv.setTextColor(Color.parseColor("#000000"));
                purchaseBtnTv.setTextColor(Color.parseColor("#000000"));
                summaryBtnTv.setTextColor(Color.parseColor("#fc1b08"));
                vehicleBtn11.setTextColor(Color.parseColor("#000000"));
                if (NetworkAvailablity.chkStatus(getContext())) {
                    get_hsd_summaryApi();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("Alert!")
                            .setContentText("Please check your internet connection")
                            .show();
                }
                break;
        }

    }

    /** A request that failed on the network or the server: the loading bar goes and an alert says so. */
    private void requestFailed() {
        // The bar is dismissed before the context check, so it is cleared even when the alert
        // cannot be shown.
        loadingBar.dismiss();
        // getContext returns null once the fragment is detached, for example when a response fails
        // after the user has left this screen. No alert is built then.
        if (getContext() != null) {
            new SweetAlertDialog(getContext())
                    .setTitleText("Alert!")
                    .setContentText("Something went wrong, please try again")
                    .show();
        }
    }
}
