/*
 * A GestureDetector decides whether a touch sequence is a single tap. onInterceptTouchEvent feeds
 * it each event, and when it reports a tap over a child view, the listener gets that view and its
 * adapter position. The touch is never intercepted, so scrolling and the rows' own touch handling
 * carry on.
 */
package com.gartera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a RecyclerView row as onItemClick(row view, adapter position).
 */
public class RecyclerViewOnClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerViewOnClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a tap; the other SimpleOnGestureListener callbacks keep their default of false,
                // so no other event triggers a click.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The row is looked up first: a tap on empty space between or after rows finds no child
        // and reports nothing.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), for example while
            // the row is being removed; the listener receives that value as is.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false lets RecyclerView keep the touch stream, which is why onTouchEvent below
        // is never needed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
