/*
 * Header row for a list cell: it fills in the avatar, the name, a stage line, right-hand text, an
 * optional more button and a row of coloured tag chips. Only the two-argument constructor inflates
 * item_common_header and binds the fields, so the setters need an instance created that way, for
 * example from XML. The setters work independently of each other, with one exception:
 * updateRightText and setRightTxt always hide the more button, so call setMoreButton after them if
 * the button should show.
 */
package com.evnotra.tcmpregnant.widget.listcells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.evnotra.tcmpregnant.R;

import androidx.core.view.ViewCompat;

import ui.util.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommonItemHeaderView extends RelativeLayout {

    @BindView(R.id.civ_head)
    public CircleImageView civHead;
    @BindView(R.id.iv_lz)
    public ImageView ivLz;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_stage)
    public TextView tvStage;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.ib_more)
    public ImageButton ibMore;
    @BindView(R.id.ll_tags)
    public LinearLayout llTags;

    public CommonItemHeaderView(Context context) {
        super(context);
    }

    public CommonItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_common_header, this);
        // Binding has to follow inflate, because ButterKnife looks the ids up among the children
        // that inflate has just added.
        ButterKnife.bind(this, this);

    }

    public void setOnAvaterClickListener(OnClickListener listener) {
        // A null listener leaves any earlier avatar listener in place rather than clearing it.
        if (listener != null) {
            civHead.setOnClickListener(listener);
        }
    }

    public void setisLouZhu(boolean isLouZhu) {
        // INVISIBLE rather than GONE keeps the badge's space, so the name beside it does not shift
        // between rows.
        ivLz.setVisibility(isLouZhu ? VISIBLE : INVISIBLE);
    }

    public void setAvater(String url) {
        Glide.with(getContext()).load(url).into(civHead);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setStage(String stage) {
        tvStage.setText(stage);
    }

    public void setRightTxt(String time) {
        // This is the plain style: 12sp grey text with no click listener, which also hides the
        // more button.
        updateRightText(time, 12, Color.parseColor("#999999"), null);
    }

    /**
     * setTextSize(int) is read as sp, so textSizeSp 12 means 12sp. A null listener keeps any
     * listener set earlier, and the more button is always set to GONE here.
     */
    public void updateRightText(String text, int textSizeSp, int textColor, OnClickListener listener) {
        tvRight.setTextColor(textColor);
        tvRight.setTextSize(textSizeSp);
        tvRight.setText(text);
        if (listener != null) {
            tvRight.setOnClickListener(listener);
        }
        ibMore.setVisibility(GONE);
    }

    public void setMoreButton(boolean show, OnClickListener listener) {
        // Unlike updateRightText, the hidden state here is INVISIBLE, and the listener is replaced
        // even when it is null.
        ibMore.setVisibility(show ? VISIBLE : INVISIBLE);
        ibMore.setOnClickListener(listener);
    }

    /**
     * The chips are rebuilt from scratch on each call, so a recycled header never keeps old chips;
     * null or empty input leaves the row empty.
     */
    public void setTags(List<? extends TagItem> tags) {
        llTags.removeAllViews();
        if (tags == null) return;
        for (TagItem item : tags) {
            String name = item.getName();
            int color = item.getColor();
            TextView tagView = new TextView(getContext());
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(10);
            int cornerRadius = DensityUtil.dpToPx(2);
            // The horizontal padding is twice the corner radius, e.g. if 2dp comes out as 6px, the
            // padding is 12px on each side.
            int horizontalPadding = cornerRadius * 2;
            tagView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            PaintDrawable drawable = new PaintDrawable(color);
            drawable.setCornerRadius(cornerRadius);
            // ViewCompat.setBackground applies the rounded PaintDrawable in the tag's own colour
            // behind white 10sp text.
            ViewCompat.setBackground(tagView, drawable);
            tagView.setText(name);
            llTags.addView(tagView);
        }

    }


    public LinearLayout getLlTags() {
        return llTags;
    }

    public TextView getTvStage() {
        return tvStage;
    }

    /**
     * Implemented by any model that setTags should draw: getName gives the chip text and getColor
     * gives the ARGB background.
     */
    public interface TagItem {

        String getName();

        int getColor();
    }

}
