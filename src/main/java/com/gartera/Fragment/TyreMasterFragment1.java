/*
 * Shows a tyre menu with four clickable layouts that lead to stock, add tyre, swapping and
 * measurement screens. onCreateView inflates the layout, binds the layouts and five labels,
 * applies a Roboto font from the app assets to the labels, and puts a custom " TYRE " title in the
 * action bar. Each tap replaces content_frame with a new instance of the matching fragment, tagged
 * "check", and adds the transaction to the back stack, so pressing back returns to this menu.
 */
package com.gartera.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartera.Activity.MainActivity;
import com.gartera.R;
import com.gartera.constants.LoadingBar;

public class TyreMasterFragment1 extends Fragment implements View.OnClickListener {

    private LinearLayout stockLayout,addTyreLayout,swappingLayout,measurementLayout;
    private TextView stockTv,addTyreTv,swappingTv,measurementTv,tyreMasterTv;
    private FragmentManager fm;
    private ActionBar actionBar;
    private LoadingBar loadingBar;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception from inflating or from the cast to MainActivity is caught and ignored, so
        // setUpUI and setupActionBar still run afterwards.
        try {
            view = inflater.inflate(R.layout.tyre_fragment, container, false);
            actionBar=((MainActivity)getActivity()).getSupportActionBar();
            // With the mask equal to the flags, setFlags turns on only this bit and leaves the
            // window's other flags unchanged.
            getActivity().getWindow().setFlags(2097152, 2097152);
        } catch (Exception e){

        }
        // setUpUI must follow the inflation because it looks up child views of view.
        // setupActionBar uses the actionBar fetched above.
        setUpUI();
        setupActionBar();

        return view;
    }

    private void setUpUI(){

        // Only these four layouts receive clicks. The text views below are only restyled.
        stockLayout = (LinearLayout) view.findViewById(R.id.stockLayout);
        addTyreLayout = (LinearLayout) view.findViewById(R.id.addTyreLayout);
        swappingLayout = (LinearLayout) view.findViewById(R.id.swappingLayout);
        measurementLayout = (LinearLayout) view.findViewById(R.id.measurementLayout);

        stockTv = (TextView) view.findViewById(R.id.stockTv);
        addTyreTv = (TextView) view.findViewById(R.id.addTyreTv);
        swappingTv = (TextView) view.findViewById(R.id.swappingTv);
        measurementTv = (TextView) view.findViewById(R.id.measurementTv);
         tyreMasterTv = (TextView) view.findViewById(R.id.tyreMasterTv);

        stockLayout.setOnClickListener(this);
        addTyreLayout.setOnClickListener(this);
        swappingLayout.setOnClickListener(this);
        measurementLayout.setOnClickListener(this);

        // The font is loaded from the app assets each time the view is built. createFromAsset
        // throws if the file is not found.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Regular.ttf") ;
        stockTv.setTypeface(face);
        addTyreTv.setTypeface(face);
        swappingTv.setTypeface(face);
        measurementTv.setTypeface(face);
        tyreMasterTv.setTypeface(face);
    }

    private void setupActionBar() {
        // custom title view in the action bar
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Clears the title bit that the line above set, so only the custom view inflated below is
        // shown as the title.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.title_view_bar, null);

        TextView title = (TextView) v.findViewById(R.id.titleTV);
        title.setText(" TYRE ");
        actionBar.setCustomView(v, params);

    }

    @Override
    public void onClick(View view) {
        // A new fragment is created on every tap, so returning and tapping again never reuses an
        // earlier instance.
        switch (view.getId()){
            case R.id.stockLayout:
                StockFragment stockFragment=new StockFragment();
                fm =getActivity().getSupportFragmentManager();
                FragmentTransaction stockFragmentTransaction = fm.beginTransaction();
                stockFragmentTransaction.replace(R.id.content_frame,stockFragment,"check");
                stockFragmentTransaction.addToBackStack(null);
                stockFragmentTransaction.commit();
                break;

            case R.id.addTyreLayout:
                AddTyreFragment addTyreFragment=new AddTyreFragment();
                fm =getActivity().getSupportFragmentManager();
                FragmentTransaction addTyreFragemntTransaction = fm.beginTransaction();
                addTyreFragemntTransaction.replace(R.id.content_frame,addTyreFragment,"check");
                addTyreFragemntTransaction.addToBackStack(null);
                addTyreFragemntTransaction.commit();
                break;

            case R.id.swappingLayout:
                SwappingTyreFragment swappingTyreFragment=new SwappingTyreFragment();
                fm =getActivity().getSupportFragmentManager();
                FragmentTransaction SwappingTyreFragemntTransaction = fm.beginTransaction();
                SwappingTyreFragemntTransaction.replace(R.id.content_frame,swappingTyreFragment,"check");
                SwappingTyreFragemntTransaction.addToBackStack(null);
                SwappingTyreFragemntTransaction.commit();
                break;

            case R.id.measurementLayout:
                MeasurementTyreFragment measurementTyreFragment=new MeasurementTyreFragment();
                fm =getActivity().getSupportFragmentManager();
                FragmentTransaction MeasurementTyreFragemntTransaction = fm.beginTransaction();
                MeasurementTyreFragemntTransaction.replace(R.id.content_frame,measurementTyreFragment,"check");
                MeasurementTyreFragemntTransaction.addToBackStack(null);
                MeasurementTyreFragemntTransaction.commit();
                break;

        }
    }
}
