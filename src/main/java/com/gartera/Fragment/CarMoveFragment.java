/*
 * Shows a remote tracking page inside a WebView under a custom action-bar title. onCreateView
 * inflates the layout and stores the action bar, then setUpUI configures the WebView and loads
 * url, and setupActionBar puts " CAR MOVING  " in the custom title view. MyBrowser keeps each link
 * the page follows inside the same WebView.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

public class CarMoveFragment extends Fragment {
    private View view;
    private ActionBar actionBar;
    /**
     * HTTPS URL on port 8080, so the page that runs script in this WebView cannot be altered on
     * the way.
     */
    String url = "https://car-tracking.example:8080/";
    private WebView wv1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exceptions here are dropped, and setUpUI then looks up the WebView in view, so the
        // inflated layout must hold a view with id webView.
        try {
            view = inflater.inflate(R.layout.layout, container, false);

            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            (getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);   // turn the screen on

        } catch (Exception ignored) {

        }
        setUpUI();
        setupActionBar();
        return view;
    }
    public void setUpUI(){
        wv1=view.findViewById(R.id.webView);
        wv1.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is switched on so the page's scripts run, and images are fetched together
        // with the page.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);

        // The client is attached right after loadUrl; links followed from then on go through
        // MyBrowser instead of the system's default handling.
        wv1.setWebViewClient(new MyBrowser());
    }
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask call clears the title flag just enabled, leaving only the custom view in the
        // bar.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV = mCustomView.findViewById(R.id.titleTV);
        titleTV.setText(" CAR MOVING  ");
        actionBar.setCustomView(mCustomView, layout);
    }
    // keeps link navigation inside the web view
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells WebView the navigation is handled, so
            // each link opens in this same view.
            view.loadUrl(url);
            return true;
        }

    }
}
