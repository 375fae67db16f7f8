/*
 * The constructor adds a large indeterminate ProgressBar to the activity's root content frame,
 * centred and hidden; show and hide only switch its visibility between VISIBLE and GONE.
 */
package com.gartera.constants;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner laid over the centre of the activity's content; hidden until show().
 * Build it after setContentView.
 */
public class ProgressBarHandler1 {

    private final ProgressBar progressBar;

    public ProgressBarHandler1(Activity activity) {
        // android.R.id.content is a FrameLayout, which is why FrameLayout.LayoutParams with
        // Gravity.CENTER centres the spinner; being added last, it draws above the existing
        // layout.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        // GONE rather than INVISIBLE, so the hidden spinner takes no part in layout.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }
}
