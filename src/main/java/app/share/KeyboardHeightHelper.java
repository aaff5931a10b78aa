/*
 * Detects the soft keyboard showing and hiding by watching global layout passes of an activity's
 * decor view. On each pass it compares the root view height with the bottom of the visible window
 * frame, subtracts the height of a bottom navigation bar, and tells the listener when visibility
 * flips. The last measured height stays in keyboardHeight after the keyboard closes. observe
 * registers the listener and stopObserving removes it, but layoutListener is set only on the first
 * callback, so stopping before any layout pass removes nothing.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import core.ui.BaseActivity;

/**
 * 软键盘高度检测
 */
public class KeyboardHeightHelper {

    /**
     * 软键盘高度
     */
    public int keyboardHeight;

    /**
     * 导航栏（底部虚拟按键）高度，在监听 layout 变化时，用于减去导航栏的高度。
     */
    public int navigationBarHeight;

    /**
     * 添加监听器
     */
    public void observe(BaseActivity activity, final KeyboardStateListener listener) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts false, so the first pass with a gap taller than the navigation bar reports
            // "shown". Each transition is reported once, not on every pass.
            private boolean keyboardVisible;

            @Override
            public void onGlobalLayout() {
                layoutListener = this;
                Rect visibleFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleFrame);

                // decorView.getRootView() 代表屏幕的高度
                int screenHeight = decorView.getRootView().getHeight();

                // 比较屏幕可用尺寸与实际尺寸，得出导航栏尺寸
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                Point realSize = new Point();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealSize(realSize);
                }
                Point navigationBarSize = null;
                boolean hasNavigationBar = false;
                // A width difference means the navigation bar is on the side, so it takes no height
                // at the bottom. Before API 17 realSize stays 0,0, so no navigation bar is
                // detected.
                if (size.x < realSize.x) {
                    hasNavigationBar = true;
                    navigationBarSize = new Point(realSize.x - size.x, 0);

                } else if (size.y < realSize.y) {
                    hasNavigationBar = true;
                    // Example: a display size of 1080x1794 with a real size of 1080x1920 gives a
                    // bottom bar 126 pixels tall.
                    navigationBarSize = new Point(size.x, realSize.y - size.y);
                } else {
                    hasNavigationBar = false;
                    navigationBarSize = new Point();
                }

                if (hasNavigationBar) {
                    navigationBarHeight = navigationBarSize.y;
                } else {
                    navigationBarHeight = 0;
                }
                // Part of the screen hidden below the visible frame. Example: with a 1920 screen
                // and a 126 bar, a visible bottom of 1794 gives 126, which is not above 126, so
                // there is no keyboard; a bottom of 1000 gives 920, recorded as 794.
                int keyboardHeight = screenHeight - visibleFrame.bottom;
                // 如果足够大，记录键盘高度
                if (keyboardHeight > navigationBarHeight) {
                    KeyboardHeightHelper.this.keyboardHeight = keyboardHeight - navigationBarHeight;
                }
                // A gap no larger than the navigation bar means hidden; the listener still
                // receives the last recorded height rather than 0.
                if (keyboardVisible) {
                    if (keyboardHeight <= navigationBarHeight) {
                        keyboardVisible = false;
                        listener.onKeyboardStateChanged(KeyboardHeightHelper.this.keyboardHeight, keyboardVisible);
                    }
                } else {
                    if (keyboardHeight > navigationBarHeight) {
                        keyboardVisible = true;
                        listener.onKeyboardStateChanged(KeyboardHeightHelper.this.keyboardHeight, keyboardVisible);
                    }
                }
            }
        });
    }

    /**
     * Holds the listener that last ran a layout pass; stopObserving removes only this one.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 去除监听
     */
    @SuppressLint("ObsoleteSdkInt")
    public void stopObserving(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (layoutListener != null) {
            // removeGlobalOnLayoutListener is the pre-API-16 name of the same removal call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * 软键盘状体变化监听器
     */
    public interface KeyboardStateListener {
        /**
         * @param keyboardHeight 键盘高度，为 0 时说明未采集过
         * @param keyboardShowing 键盘是否显示
         */
        void onKeyboardStateChanged(int keyboardHeight, boolean keyboardShowing);
    }

    public static InputMethodManager inputMethodManager;

    /**
     * Requests focus on the view first and keeps the input manager in the static field.
     * HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    public static void hideKeyboard(Context context, View view) {
        view.requestFocus();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
