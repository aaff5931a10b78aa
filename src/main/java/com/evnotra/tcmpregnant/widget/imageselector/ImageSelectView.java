/*
 * Builds its two parts in code: a horizontal bar with the image button, a hidden count badge and a
 * slot for one caller view, and below it a four-column RecyclerView grid backed by
 * ImageGridAdapter. The button shows or hides the grid, and the adapter's selection callback
 * writes the count into the badge and forwards it to OnImgNumListener. The chosen images live in
 * the adapter's selectedPaths and items, which the add, clear and limit methods change before
 * asking the adapter to redraw.
 */
package com.evnotra.tcmpregnant.widget.imageselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;

import java.util.ArrayList;
import java.util.List;

import app.http.api.BbsApi;
import app.ui.photopick.ImageGridAdapter;
import app.verifycode.PostImgLimitSubscriber;
import ui.util.DensityUtil;

/**
 * Image choice under a text field: a bar (image button, count badge, the caller's custom view) and
 * a panel with the photo grid (app.ui.photopick) that the image button opens and closes.
 * getImages() gives the chosen paths or URLs in grid order.
 */
public class ImageSelectView extends LinearLayout {

    public final ImageView btnImage;
    public final TextView tvBadge;
    public final FrameLayout customContainer;
    public RecyclerView panel;
    public final ImageGridAdapter adapter;
    public OnImgNumListener onImgNumListener;

    public ImageSelectView(Context context) {
        this(context, null);
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        int size = DensityUtil.dip2px(40f);
        btnImage = new ImageView(context);
        btnImage.setImageResource(R.drawable.ic_upload_photo_nine_square);
        // panel is assigned further down, but the lambda only reads it on a click, after the
        // constructor has finished.
        btnImage.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        bar.addView(btnImage, new LayoutParams(size, size));
        tvBadge = new TextView(context);
        // The badge text follows every count, but the badge only becomes visible through
        // setHideBadge(false).
        tvBadge.setVisibility(GONE);
        bar.addView(tvBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        customContainer = new FrameLayout(context);
        // Zero width with weight 1 lets the custom slot take the rest of the bar.
        bar.addView(customContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        panel = new RecyclerView(context);
        panel.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ImageGridAdapter(context);
        adapter.selectionListener = count -> {
            tvBadge.setText(String.valueOf(count));
            if (onImgNumListener != null) onImgNumListener.OnAdd(count);
        };
        panel.setAdapter(adapter);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void hidePanel() {
        panel.setVisibility(GONE);
    }

    public void setCustomView(View view) {
        customContainer.removeAllViews();
        customContainer.addView(view);
    }

    public void setHideBadge(boolean hide) {
        tvBadge.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setMaxImgs(int max) {
        // The add button is recomputed for the new limit before the grid redraws.
        adapter.maxCount = max;
        adapter.updateAddButton();
        adapter.notifyDataSetChanged();
    }

    public int getMaxNum() {
        return adapter.maxCount;
    }

    public void setonImgNumListener(OnImgNumListener listener) {
        onImgNumListener = listener;
    }

    public List<String> getImages() {
        // A copy, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(adapter.selectedPaths);
    }

    /** Adds images (local paths or URLs of a post being edited) and opens the panel. */
    public void addImages(List<String> images) {
        // Nothing to add leaves the panel as it is.
        if (images == null || images.isEmpty()) return;
        adapter.appendPickedImages(images);
        panel.setVisibility(VISIBLE);
    }

    public void clearImages() {
        // Both selectedPaths and the grid items are emptied before the redraw, not just one of
        // them.
        adapter.selectedPaths.clear();
        adapter.items.clear();
        adapter.updateAddButton();
        adapter.notifyDataSetChanged();
    }

    /** After a failed send: the images stay, the panel closes. */
    public void reset() {
        hidePanel();
    }

    /** Refreshes the saved image limit (AppPrefs.getPostImageLimit). */
    public void loadPostImgLimit() {
        // The result is handled by PostImgLimitSubscriber; nothing here waits for it.
        BbsApi.getPostImgLimit(getContext()).subscribe(new PostImgLimitSubscriber());
    }

    public interface OnImgNumListener {
        void OnAdd(int num);
    }
}
