/*
 * Shows the compare screen: a layout holding a vertical RecyclerView, an adapter built from the
 * context alone, and an action bar whose title is replaced by a custom view reading COMPARE
 * MASTER. The fragment passes no data to the adapter, so whatever rows appear come from the
 * adapter itself. onCreateView inflates first and then sets up the list and the action bar, and
 * both steps depend on the fields assigned during inflation.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.Adapter.CompareChallanAdapter;
import com.gartera.R;

public class CompareChallanFragment extends Fragment {

    private View view;
    private ActionBar actionBar;
    private CompareChallanAdapter adapter;
    private RecyclerView compareChallanRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Failures while inflating, casting the host to MainActivity or setting the screen-on flag
        // are ignored, which leaves view or actionBar unset for the calls that follow.
        try {
            view = inflater.inflate(R.layout.compare_fragment, container, false);
            actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } catch (Exception e) {
        }
        setUpUI();
        setupActionBar();
        return view;
    }

    private void setUpUI() {
        compareChallanRecycler = (RecyclerView) view.findViewById(R.id.compareChallanRecycler);
        compareChallanRecycler.setHasFixedSize(true);
        adapter = new CompareChallanAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        compareChallanRecycler.setLayoutManager(layoutManager);
        compareChallanRecycler.setHorizontalScrollBarEnabled(false);
        compareChallanRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        // The up indicator is shown here, drawn with the left-arrow icon set below, unlike the
        // coal status screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // Clearing DISPLAY_SHOW_TITLE cancels the title enabled just above, so only the custom
        // view's text shows.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.title_view_bar, null);
        TextView title_header = (TextView) mCustomView.findViewById(R.id.titleTV);
        title_header.setText("COMPARE MASTER");
        actionBar.setCustomView(mCustomView, layoutParams);
    }
}
