/*
 * Lets a page report from finish() whether it may be ended; BaseFragment answers true.
 */
package app.ui.base;

/**
 * 是否可以结束页面
 */
public interface Finishable {
    boolean finish();
}
