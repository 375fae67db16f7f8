/*
 * Shows the approval screen: onCreateView inflates its layout, keeps the host activity's support
 * action bar, asks the window to turn the screen on, and then setupActionBar replaces the bar's
 * title with a custom view reading " APPROVAL". The screen has no further behaviour of its own.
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
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;

public class ApprovelFragment extends Fragment {
    private View view;
    private ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception from inflation, the MainActivity cast or the window call is dropped, and
        // the method goes on to setupActionBar with whichever fields were assigned before it.
        try {
            view = inflater.inflate(R.layout.approvel_fragment, container, false);

            actionBar = ((MainActivity) getActivity()).getSupportActionBar();

            (getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);   // turn the screen on

        } catch (Exception ignored) {

        }
        setupActionBar();

        return view;
    }
    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The mask call clears DISPLAY_SHOW_TITLE right after the previous line enabled it, so the
        // standard title is hidden and only the custom view set below appears.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        actionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView titleTV = mCustomView.findViewById(R.id.titleTV);
        titleTV.setText(" APPROVAL");
        actionBar.setCustomView(mCustomView, layout);
    }
}
