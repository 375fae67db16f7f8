package com.gartera.MapUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.gartera.Activity.LatLngInterpolator1;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker to a new position over 3 seconds, one step about every 16 ms on the main looper.
 * The first step runs after the call returns, so getPosition() still gives the old position
 * right after it.
 */
public class MarkerAnimation1 {

    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator1 latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        // Bound to the main looper so setPosition runs on the UI thread, whichever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 3000;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clamped to 1 so the last step lands exactly on finalPosition. For example, 1500
                // ms elapsed gives t 0.5.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationInMs);
                marker.setPosition(latLngInterpolator.interpolate(interpolator.getInterpolation(t), startPosition, finalPosition));
                // Stops rescheduling once t reaches 1, after roughly 3000 / 16 ≈ 188 steps.
                if (t < 1) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
