/*
 * Runs POST requests against a fixed API base URL in the background and passes the raw response
 * text to a caller's callback. callApi checks connectivity and starts a CallCommanAPi task. That
 * task shows the shared loading bar through one Handler, makes the web call off the main thread,
 * then dismisses the bar through a second Handler. Only after that does it hand the response to
 * the callback, and only if the response parses as a JSON object.
 */
package com.gartera.Controller;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartera.Interface.JsonCallBack;
import com.gartera.R;
import com.gartera.Servercommunication.NetworkAvailablity;
import com.gartera.Servercommunication.WebServiceHandler;
import com.gartera.constants.CommonUtils;
import com.gartera.constants.LoadingBar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AppController extends Application {

    private final Context context;
    private LoadingBar loadingBar;

    /**
     * The stored context is used for the network check, the alerts and the loading bar that both
     * handlers share.
     */
    public AppController(Context c) {
        context = c;
        loadingBar = new LoadingBar(c);
    }




    //    Generic api call, shows an alert when no network is available
    public void callApi(String url_in, ArrayList<NameValuePair> params_in, final JsonCallBack jsonCallBack) {
        // When offline, no task is started and the callback is never invoked.
        if (NetworkAvailablity.chkStatus(context)) {
            new CallCommanAPi(url_in, params_in, jsonCallBack).execute();
        } else {
            CommonUtils.showAlert(context.getResources().getString(R.string.network_connection), context);
        }
    }

    public class CallCommanAPi extends AsyncTask<Void, String, String> {

        private final String url;
        private final JsonCallBack jsonCallBack;
        private String json = "";
        private ArrayList<NameValuePair> params;
        private LoadingBar loadingBar;

        public CallCommanAPi(String url, ArrayList<NameValuePair> params, JsonCallBack jsonCallBack) {
            this.url = url;
            this.params = params;
            this.jsonCallBack = jsonCallBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The show is queued as a message, so it runs when the handler's Looper processes it
            // rather than inline.
            progressbar_Handler_Start.sendEmptyMessage(0);
            Log.e("params", params + "-----");

        }


        @Override
        protected String doInBackground(Void... params) {
            // The endpoint is the base URL with url appended, e.g. url "login" posts to the base
            // path followed by login.
            WebServiceHandler jsonStr = new WebServiceHandler();
            // 2 selects the POST request method
            json = jsonStr.makeServiceCall("https://www.api-backend.example/index.php/api/" + url, 2, this.params);

            Log.e("Response", json + "-----");

            return json;
        }


        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dismiss message is sent before parsing, so the bar closes on both the success
            // and the alert path.
            progressbar_Handler_Dismiss_With_Text.sendEmptyMessage(0);
            try {
                // The callback runs only when the response parses as a JSON object; otherwise an
                // alert is shown instead.
                JSONObject object = new JSONObject(data);
                object.optString("error");
                object.optString("message");
                // The callback receives the unparsed string, not the JSONObject built above.
                jsonCallBack.onJsonCallBack(data);
            } catch (Exception e) {
                Log.e("Response", "Invalid response", e);
                CommonUtils.showAlert("Something went wrong, please try again.", context);
            }

        }
    }


    /**
     * A no-argument Handler binds to the Looper of the thread constructing AppController, so
     * construction must happen on a thread with a Looper.
     */
    private Handler progressbar_Handler_Start = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                loadingBar.show("Please Wait...");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    private Handler progressbar_Handler_Dismiss_With_Text = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (loadingBar != null) {
                    loadingBar.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

}
