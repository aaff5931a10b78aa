package com.sample.app.widget;

import androidx.core.widget.NestedScrollView;

/**
 * Turns a NestedScrollView's scroll changes into two states: 2 when scrolling starts, 1 once it
 * has been still for a moment.
 */
public abstract class ScrollStateListener implements NestedScrollView.OnScrollChangeListener {
    public static final int STATE_STOPPED = 1;
    public static final int STATE_SCROLLING = 2;

    private boolean scrolling;
    private final Runnable stop = () -> {
        scrolling = false;
        onScrollStateChanged(STATE_STOPPED);
    };

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // STATE_SCROLLING is reported once per run, not on every change.
        if (!scrolling) {
            scrolling = true;
            onScrollStateChanged(STATE_SCROLLING);
        }
        // Only one stop is pending at a time, and each change pushes it back. STATE_STOPPED
        // therefore comes 300 ms after the last change.
        v.removeCallbacks(stop);
        v.postDelayed(stop, 300);
    }

    public abstract void onScrollStateChanged(int newState);
}
