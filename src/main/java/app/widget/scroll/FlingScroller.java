package app.widget.scroll;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Works out fling duration and distance from the starting velocity with a logarithmic decay model,
 * then pins the target to bounds.
 */
public class FlingScroller {

    /**
     * The ratio of two logarithms sets how quickly speed falls off; fling uses it in both the
     * duration and distance formulas.
     */
    public static float decayExponent =
            (float) (Math.log(0.75) / Math.log(0.9));
    public static float referenceVelocity = 800;
    public static float inflection = 0.4f;
    /**
     * Keeps the two cubic control terms adding up to 1; change it together with inflection.
     */
    public static float postInflectionFactor = 1 - inflection;

    public static float splineScale = 8.0f;
    public static float splineNormalization = 1.0f;
    public static final float splinePositions[] = new float[101]; // positions in the range 0->1


    static {
        float xMin = 0.0f;
        // For each of 101 evenly spaced values alpha, a bisection finds the x where the cubic
        // reaches alpha within 1E-5, then stores the matching position.
        for (int i = 0; i <= 100; i++) {
            float alpha = i / 100.0f;
            float xMax = 1.0f;
            float x, tx, coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * inflection + x * postInflectionFactor) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            splinePositions[i] = coef + x * x * x;
        }
        // Forces the last entry to exactly 1 so the table ends at 1 despite the bisection
        // tolerance.
        splinePositions[100] = 1.0f;

        // Reset to 1 first because getSplineDistance multiplies by this field; without the reset
        // the scale factor would feed back into its own calculation.
        splineNormalization = 1.0f;
        // Scale so that the spline distance at t = 1 is 1
        splineNormalization = 1.0f / getSplineDistance(1.0f);
    }

    /**
     * Multiplied by splineNormalization, so it returns 1 at t = 1 once the static initialiser has
     * run.
     */
    public static float getSplineDistance(float t) {
        float s = t * splineScale;
        // exponential approach below 1, exponential decay from 1 on
        return (s < 1.0f ? s - (1.0f - (float) Math.exp(-s))
                : (1.0f - (float) Math.exp(1.0f - s)) * 0.63212055f + 0.36787945f) * splineNormalization;
    }

    public float deceleration;
    public int mode;

    public final float pixelsPerInch;
    public long startTime;
    public boolean finished;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int startX;
    public int finalX;
    public int startY;
    public int finalY;
    public float deltaX;
    public float deltaY;
    public int overshootX;
    public int overshootY;
    public boolean flywheel;
    public float velocity;
    public float durationReciprocal;
    public int duration;
    public Interpolator interpolator;


    public FlingScroller(final Context context, Interpolator interpolator, boolean flywheel) {
        finished = true;
        this.interpolator = interpolator;
        pixelsPerInch = context.getResources().getDisplayMetrics().density * 160.0f;
        // A deceleration from screen density, the number 386.0878 and the system scroll friction;
        // it is the rate taken off the old velocity when a fling continues.
        deceleration = pixelsPerInch * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = flywheel;
    }

    /**
     * @param startX       start
     * @param startY       start
     * @param dx           distance
     * @param dy           distance
     * @param duration     milliseconds
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;

        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A zero duration makes this reciprocal infinite.
        durationReciprocal = 1.0f / this.duration;
    }


    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *                  second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *                  second
     * @param minX Minimum X value. The scroller will not scroll past this
     *             point.
     * @param maxX Maximum X value. The scroller will not scroll past this
     *             point.
     * @param minY Minimum Y value. The scroller will not scroll past this
     *             point.
     * @param maxY Maximum Y value. The scroller will not scroll past this
     *             point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // Flywheel: a new fling in the same direction as the one still running gets the
            // leftover speed added to it.
            float oldVel = velocity;

            int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

            // This value is a remaining speed, even though it is named distance.
            float distance = oldVel - (deceleration * timePassed / 2000.0f);

            float oldVelocityX = finalX - this.startX;
            float oldVelocityY = finalY - this.startY;
            float oldDistance = (float) Math.sqrt(oldVelocityX * oldVelocityX + oldVelocityY * oldVelocityY);


            // When the previous final point equals the previous start, oldDistance is 0 and these ratios
            // are NaN. The signum checks then fail and nothing is added.
            float directionX = oldVelocityX / oldDistance;
            float directionY = oldVelocityY / oldDistance;

            float newVelocityX = directionX * distance;
            float newVelocityY = directionY * distance;

            // Boosts only when both axes keep their sign; a reversal starts fresh from the new
            // velocity.
            if (Math.signum(velocityX) == Math.signum(newVelocityX) &&
                    Math.signum(velocityY) == Math.signum(newVelocityY)) {
                velocityX += newVelocityX;
                velocityY += newVelocityY;
            }
        }

        mode = 1;
        finished = false;

        // Integer products, so a component above about 46340 overflows before the square root.
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        this.velocity = velocity;
        // A velocity of 0 gives log(0) = -infinity, which flows into the duration and distance
        // formulas below.
        final double decelerationLog = Math.log(inflection * velocity / referenceVelocity);
        duration = (int) (1000.0 * Math.exp(decelerationLog / (decayExponent - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // A zero velocity gives unit direction factors rather than dividing by zero.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance =
                (int) (referenceVelocity *
                        Math.exp(decelerationLog * decayExponent / (decayExponent - 1.0)));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

}
