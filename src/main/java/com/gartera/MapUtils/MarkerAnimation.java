package com.gartera.MapUtils;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker to a new position over 3 seconds, three ways by API level: an ObjectAnimator on
 * its position (ICS), a ValueAnimator (Honeycomb) or main-looper steps (GB). The bearing, where
 * given, turns the marker at the start. Each move starts after the call returns.
 */
public class MarkerAnimation {

    /**
     * Same 3000 ms as durationInMs in MarkerAnimation1. Change both together to keep the three
     * paths in step.
     */
    private static final long DURATION = 3000;

    public static void animateMarkerToICS(Marker marker, LatLng finalPosition, final LatLngInterpolator latLngInterpolator, float bearing) {
        // Rotation is set at once, not animated, so the marker faces its new heading before it
        // moves.
        marker.setRotation(bearing);
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };
        // The property name must stay "position" so the animator can find Marker.setPosition. The
        // start point is read at this call.
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, "position", typeEvaluator, marker.getPosition(), finalPosition);
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * Takes no bearing, so the marker keeps its current rotation.
     */
    public static void animateMarkerToHC(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // startPosition is fixed at the call, so every frame blends from that same point.
                marker.setPosition(latLngInterpolator.interpolate(animation.getAnimatedFraction(), startPosition, finalPosition));
            }
        });
        valueAnimator.setDuration(DURATION);
        valueAnimator.start();
    }

    public static void animateMarkerToGB(Marker marker, LatLng finalPosition, LatLngInterpolator latLngInterpolator, float bearing) {
        marker.setRotation(bearing);
        MarkerAnimation1.animateMarkerToGB(marker, finalPosition, latLngInterpolator::interpolate);
    }
}
