/*
 * Shows one image of the advertise at a time and steps through them on a self-reposting timer.
 * setAdvertise, attach and detach all go through restart or removeCallbacks, so at most one timer
 * is queued. index is shared by show, the timer and the click handler, so a tap opens the link at
 * the same position as the image on screen. onMeasure forces the height from the width and the
 * ratio.
 */
package com.evnotra.tcmpregnant.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnotra.tcmpregnant.entity.Advertise;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import java.util.List;

/**
 * An ad banner of width/ratio height that shows the advertise's images one after another, moving on
 * every few seconds while attached; a tap opens the link of the image shown.
 */
public class AutoScrollADDisplayer extends FrameLayout {
    public static final long INTERVAL_MS = 4000;

    public final ImageView imageView;
    public Advertise advertise;
    public float ratio = 3f;
    public int index;
    /**
     * Advances one image and posts itself again, so it keeps cycling until it is removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(index + 1);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollADDisplayer(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            List<String> links = advertise == null ? null : advertise.getLinks();
            // links can be shorter than the urls; a tap on an image with no link at its index does
            // nothing.
            if (links != null && index < links.size()) CommonActivity.openUrl(v.getContext(), links.get(index));
        });
    }

    public Advertise getAdvertise() {
        return advertise;
    }

    /** Width divided by height. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAdvertise(Advertise advertise) {
        this.advertise = advertise;
        show(0);
        restart();
    }

    public void show(int i) {
        List<String> urls = advertise == null ? null : advertise.optUrls();
        if (urls == null || urls.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        // Wraps around: with 3 urls and index 2, the timer calls show(3), which picks 3 % 3 = 0.
        index = i % urls.size();
        Glide.with(imageView).load(urls.get(index)).into(imageView);
    }

    private void restart() {
        removeCallbacks(next);
        // Removing first keeps repeated calls from queueing a second timer; a single image or a
        // detached view gets no timer.
        if (isAttachedToWindow() && advertise != null && advertise.optUrls().size() > 1) postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 900 px with ratio 3 gives a height of 300 px; a ratio of 0 or less gives 0.
        int height = ratio > 0 ? (int) (width / ratio) : 0;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
