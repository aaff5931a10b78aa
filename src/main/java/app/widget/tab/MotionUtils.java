/*
 * Motion helpers shared by the tab code: a single FastOutSlowIn interpolator instance and integer
 * linear interpolation.
 */
package app.widget.tab;

import android.view.animation.Interpolator;

/** Utils class for managing motion specs. */
public class MotionUtils {
    public static final Interpolator FAST_OUT_SLOW_IN = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    /**
     * Rounds the scaled difference, so lerp(10, 20, 0.25f) = 10 + round(2.5f) = 13. A fraction
     * outside 0..1 extrapolates past the end points.
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
