/*
 * Shows the driver's home menu of four tappable panels and, when one is tapped, swaps the
 * activity's content frame to the matching detail fragment. onCreateView inflates the layout,
 * takes the host activity's support action bar and sets the turn-screen-on window flag. It then
 * calls setUpUI, which wires the panels to this fragment as their click listener, and
 * setupActionBar, which configures the bar. onClick is the one handler for all four panels and
 * dispatches on the view id.
 */
package com.gartera.Fragment.Driver;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartera.Activity.DriverActivity;
import com.gartera.R;
import com.gartera.constants.LoadingBar;

/**
 * Expects its host to be a DriverActivity that has a content_frame container: onClick replaces
 * that container, and the action bar comes from the cast in onCreateView.
 */
public class DriverHomeScreen extends Fragment implements View.OnClickListener {
    private  View view;
    private LoadingBar loadingBar;
    private FragmentManager fm;

    private LinearLayout infoDriverLayout,tripInfoLayout,driverMonthLayout,attedenceLayout;

    private TextView infoDriverTv,tripInfoTv,driverMonthTv,attedenceTv;
    private ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflate, cast and window-flag calls share one try, and any exception from them is
        // swallowed; setUpUI and setupActionBar then run with whatever view and actionBar were set
        // before the failure.
        try {
            view = inflater.inflate(R.layout.driver_home_screen, container, false);
            actionBar = ((DriverActivity)getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        catch (Exception e){

        }
        // setUpUI has to run after inflation because every findViewById call reads from view.
        setUpUI();
        setupActionBar();
        return view;


    }

    private void setUpUI() {

        loadingBar = new LoadingBar(getContext());

        infoDriverLayout=(LinearLayout)view.findViewById(R.id.infoDriverLayout);
        tripInfoLayout=(LinearLayout)view.findViewById(R.id.tripInfoLayout);
        driverMonthLayout=(LinearLayout)view.findViewById(R.id.driverMonthLayout);
        attedenceLayout=(LinearLayout)view.findViewById(R.id.attedenceLayout);

        infoDriverTv=(TextView)view.findViewById(R.id.infoDriverTv);
        tripInfoTv=(TextView)view.findViewById(R.id.tripInfoTv);
        driverMonthTv=(TextView)view.findViewById(R.id.driverMonthTv);
        attedenceTv=(TextView)view.findViewById(R.id.attedenceTv);

        // All four panels share this fragment's onClick, which tells them apart by id; only the
        // layouts get listeners, not the TextViews inside them.
        infoDriverLayout.setOnClickListener(this);
        tripInfoLayout.setOnClickListener(this);
        driverMonthLayout.setOnClickListener(this);
        attedenceLayout.setOnClickListener(this);
    }

    private void setupActionBar() {

        // The bar is hidden on this screen but still fully configured below, so the custom title
        // view is already installed while hidden.
        actionBar.hide();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears only the DISPLAY_SHOW_TITLE bit, which undoes the
        // setDisplayShowTitleEnabled(true) call just above, so the standard title stays off and
        // only the custom view set below shows text.
        actionBar.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);


        ActionBar.LayoutParams layoutParams=new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.titleTV);
        mTitleTextView.setText(" DRIVER ");

        actionBar.setCustomView(mCustomView, layoutParams);
    }

    /**
     * Each case builds a new fragment and replaces whatever is in content_frame with it under the
     * tag "check", and adds the transaction to the back stack so Back returns to this menu. Clicks
     * from any other view id fall through the switch and do nothing. For example, tapping
     * tripInfoLayout commits a replace with a fresh DriverTripInfoFragment.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())

        {
            case R.id.infoDriverLayout:

                DriverInfoFragment driverMarineFragment = new DriverInfoFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionFragment = fm.beginTransaction();
                fragmentTransactionFragment.replace(R.id.content_frame, driverMarineFragment, "check");
                fragmentTransactionFragment.addToBackStack(null);
                fragmentTransactionFragment.commit();

                break;

            case R.id.tripInfoLayout:

                DriverTripInfoFragment driverTripInfoFragment = new DriverTripInfoFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionTrip = fm.beginTransaction();
                fragmentTransactionTrip.replace(R.id.content_frame, driverTripInfoFragment, "check");
                fragmentTransactionTrip.addToBackStack(null);
                fragmentTransactionTrip.commit();

                break;

            case R.id.driverMonthLayout:

                DriverOfTheMonthFragment driverOfTheMonthFragment = new DriverOfTheMonthFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionMonth = fm.beginTransaction();
                fragmentTransactionMonth.replace(R.id.content_frame, driverOfTheMonthFragment, "check");
                fragmentTransactionMonth.addToBackStack(null);
                fragmentTransactionMonth.commit();

                break;

            case R.id.attedenceLayout:

                DriverAttendanceFragment driverAttendanceFragment = new DriverAttendanceFragment();
                fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionAttend = fm.beginTransaction();
                fragmentTransactionAttend.replace(R.id.content_frame, driverAttendanceFragment, "check");
                fragmentTransactionAttend.addToBackStack(null);
                fragmentTransactionAttend.commit();

                break;
        }
    }
}
