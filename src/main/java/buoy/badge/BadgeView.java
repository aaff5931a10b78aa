/*
 * Red-dot badge drawn over another view. setTargetView wraps the target in a new FrameLayout and
 * adds the badge after it, and applyBadgeParams sizes and places it from BadgeParams dip values.
 * The gravity and margin methods cast the current layout params to FrameLayout.LayoutParams, so
 * the badge needs such params first, from applyBadgeParams or from being added to the frame.
 */
package buoy.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import sdk.game.buoy.api.core.impl.layout.BuoyLayoutUtils;
import support.res.ImageLoader;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public void applyBadgeParams(BadgeParams badgeParams) {
        // Existing FrameLayout params are kept, so a repeat call only resets background and text;
        // a null badgeParams also skips sizing.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams) && badgeParams != null) {
            Context context = getContext();
            // Every size is converted with dipToPx, and the badge is anchored to the top right
            // corner of its frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (BuoyLayoutUtils.dipToPx(context, badgeParams.width),
                            BuoyLayoutUtils.dipToPx(context, badgeParams.height), Gravity.RIGHT | Gravity.TOP);
            layoutParams.rightMargin = BuoyLayoutUtils.dipToPx(context, badgeParams.rightMargin);
            layoutParams.leftMargin = BuoyLayoutUtils.dipToPx(context, badgeParams.leftMargin);
            layoutParams.topMargin = BuoyLayoutUtils.dipToPx(context, badgeParams.topMargin);
            layoutParams.bottomMargin = BuoyLayoutUtils.dipToPx(context, badgeParams.bottomMargin);
            setLayoutParams(layoutParams);
        }
        // The drawable is looked up by name, so ImageLoader.context and packageName must be set
        // first; a missing name gives id 0.
        int resId = ImageLoader.context.getResources().
            getIdentifier("c_buoycircle_red_dot", "drawable", ImageLoader.packageName);
        setBackgroundResource(resId);
        setGravity(Gravity.CENTER);
        // Empty text leaves a plain dot until setBadgeCount is called.
        setBadgeCount("");
    }

    public int getBadgeGravity() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        return layoutParams.gravity;
    }

    public void setBadgeCount(String count) {
        setText(count);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);
    }

    public void setBadgeLayoutParams(BadgeParams badgeParams) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Only the margins change; size and gravity stay as they are.
        if (layoutParams != null && badgeParams != null) {
            layoutParams.rightMargin = BuoyLayoutUtils.dipToPx(getContext(), badgeParams.rightMargin);
            layoutParams.leftMargin = BuoyLayoutUtils.dipToPx(getContext(), badgeParams.leftMargin);
            layoutParams.topMargin = BuoyLayoutUtils.dipToPx(getContext(), badgeParams.topMargin);
            layoutParams.bottomMargin = BuoyLayoutUtils.dipToPx(getContext(), badgeParams.bottomMargin);
            setLayoutParams(layoutParams);
        }
    }

    public void setTargetView(View view) {
        // Detaching first lets the badge move between targets; a null view leaves it removed.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this); // detach from the current parent
        }
        if (view == null) {
            return;
        }
        // A target without a ViewGroup parent gets no badge.
        if (view.getParent() instanceof ViewGroup) {
            // wrap the target in a FrameLayout so the badge can be drawn on top of it
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // The frame takes the target's old index and layout params, and the target fills the
            // frame.
            int index = viewGroup.indexOfChild(view);
            viewGroup.removeView(view);
            FrameLayout frameLayout = new FrameLayout(getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            frameLayout.setLayoutParams(layoutParams);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(frameLayout, index, layoutParams);
            frameLayout.addView(view);
            // Added last, the badge is drawn above the target.
            frameLayout.addView(this);
        }
    }
}
