/*
 * Called from BaseFragment.dispatchVisibility: true after onResume, false when a hidden fragment
 * is shown again.
 */
package app.ui.base;

public interface VisibilityListener {
    void onVisibilityChanged(boolean fromResume);
}
