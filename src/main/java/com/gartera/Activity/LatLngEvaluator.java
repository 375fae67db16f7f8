package com.gartera.Activity;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Lets a ValueAnimator run between two LatLng: a straight blend of latitude and longitude.
 */
public class LatLngEvaluator implements TypeEvaluator<LatLng> {

    @Override
    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
        double lat = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude;
        double lng = (endValue.longitude - startValue.longitude) * fraction + startValue.longitude;
        return new LatLng(lat, lng);
    }
}
