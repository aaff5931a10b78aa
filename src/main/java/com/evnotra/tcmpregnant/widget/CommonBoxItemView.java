/*
 * Builds a white, vertically stacked cell in code: a 40 dp square icon loaded by Glide from a url,
 * then a black main line and a grey sub line, all centred horizontally inside 10 dp padding. The
 * three setters only fill these views. The cell takes its parent's width and wraps the height of
 * its content.
 */
package com.evnotra.tcmpregnant.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ui.util.DensityUtil;

/**
 * A boxed grid cell: an icon above a main line and a grey sub line.
 */
public class CommonBoxItemView extends LinearLayout {
    public final ImageView ivImage;
    public final TextView tvMain;
    public final TextView tvSub;

    public CommonBoxItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int pad = DensityUtil.dp2px(10f);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ivImage = new ImageView(context);
        int size = DensityUtil.dp2px(40f);
        addView(ivImage, new LayoutParams(size, size));
        tvMain = new TextView(context);
        tvMain.setTextColor(Color.BLACK);
        addView(tvMain);
        tvSub = new TextView(context);
        tvSub.setTextColor(Color.GRAY);
        addView(tvSub);
    }

    public void setMainText(String text) {
        tvMain.setText(text);
    }

    public void setSubText(String text) {
        tvSub.setText(text);
    }

    public void setImage(String url) {
        Glide.with(ivImage).load(url).into(ivImage);
    }
}
