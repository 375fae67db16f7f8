package com.gartera.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Scans a challan code with the phone's barcode scanner app and opens a fresh CreateChallan with
 * the scanned text in the "intentData" extra, which CreateChallan reads in onCreate.
 */
public class ScannedBarcodeActivity extends AppCompatActivity {

    private static final int SCAN_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ScannedBarcodeActivity.this, "No barcode scanner app found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
            // CLEAR_TOP without SINGLE_TOP recreates the CreateChallan below, so its onCreate
            // reads the new extra.
            Intent intent = new Intent(ScannedBarcodeActivity.this, CreateChallan.class);
            intent.putExtra("intentData", data.getStringExtra("SCAN_RESULT"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
