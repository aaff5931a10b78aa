package app.share;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the view's visibility when the animation ends; any value other than 1 or 2 leaves it
 * unchanged.
 */
public final class AnimationVisibilityListener extends AnimationListenerAdapter {
    public final int visibility;
    public final View targetView;

    public AnimationVisibilityListener(int visibility, View targetView) {
        this.visibility = visibility;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 2 hides the view, 1 shows it
        if (visibility == 2) {
            targetView.setVisibility(View.GONE);
        } else if (visibility == 1) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
