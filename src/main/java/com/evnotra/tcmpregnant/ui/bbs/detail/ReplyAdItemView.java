/*
 * Draws an ad entry in the reply list using the child-post layout, which has an author header,
 * text and image. setAd sizes the image to the screen width minus 80dp while keeping the image's
 * aspect ratio. It then fills the header, stage text, tags and content, and makes the whole row
 * open the ad link.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.share.UserStageLoader;

public class ReplyAdItemView extends LinearLayout {

    public CommonItemHeaderView authorHeader;
    public TextView tvContent;
    public ImageView ivAd;

    public ReplyAdItemView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        // The layout is inflated into this view and then bound, so the fields exist before setAd
        // is called.
        LinearLayout.inflate(context, R.layout.view_post_detail_child, this);
        ButterKnife.bind(this, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setAd(PostReplyBean data) {
        try {
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(80f);
            // Integer arithmetic: a 1000 px width and a 600×300 image give 1000 × 300 / 600 = 500
            // px. A zero image width throws ArithmeticException, which is caught, so the height
            // stays as it was.
            ivAd.getLayoutParams().height = width * data.getImage_height() / data.getImage_width();
            ivAd.requestLayout();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        authorHeader.setRightTxt("");
        // The stage text and the tag row are loaded by author id.
        UserStageLoader.INSTANCE.bindStageText(authorHeader.getTvStage(), data.getAuthorid());
        UserStageLoader.INSTANCE.bindTags(authorHeader.getLlTags(), data.getAuthorid());

        setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), data.getLink()));

        authorHeader.setName(data.getAuthor());
        authorHeader.setAvater(data.getAvatar());
        ImageLoader.with(ivAd).load(data.getImage_url()).into(ivAd);
        authorHeader.setOnAvaterClickListener(v -> UserSpaceActivity.start(v.getContext(), data.getAuthorid()));

        tvContent.setText(data.getContent());
        // The text view is hidden when the content is null or empty.
        tvContent.setVisibility(TextUtils.isEmpty(data.getContent()) ? GONE : VISIBLE);
    }
}
