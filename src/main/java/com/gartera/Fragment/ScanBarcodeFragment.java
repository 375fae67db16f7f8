package com.gartera.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.gartera.R;

/**
 * Scans a challan code with the phone's barcode scanner app and puts CreateChallanFragment back in
 * content_frame, with the scanned text as its "intentData" argument (none when nothing was scanned).
 */
public class ScanBarcodeFragment extends Fragment {

    private static final int SCAN_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner starts only on first creation. After a recreation the pending result still
        // reaches onActivityResult, and launching again would start a second scan.
        if (savedInstanceState == null) {
            try {
                // This is an implicit intent for the ZXing scan action. It throws
                // ActivityNotFoundException when no installed app handles it.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No barcode scanner app found", Toast.LENGTH_SHORT).show();
                backToChallan(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a different request code or missing data all return to the challan
        // screen without an argument.
        if (requestCode == SCAN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            backToChallan(data.getStringExtra("SCAN_RESULT"));
        } else {
            backToChallan(null);
        }
    }

    private void backToChallan(String intentData) {
        CreateChallanFragment createChallanFragment = new CreateChallanFragment();
        if (intentData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("intentData", intentData);
            createChallanFragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // This replaces whatever is in content_frame, including this fragment, under the tag
        // "check".
        fragmentTransaction.replace(R.id.content_frame, createChallanFragment, "check");
        fragmentTransaction.commit();
    }
}
