package core.common.base.support.util;

import ui.util.ToastUtils;

/**
 * Shows a toast when run (posted to ToastUtils' main-thread handler).
 */
public class ShowToastRunnable implements Runnable {
    /**
     * Fixed at construction; running the same instance again shows the same text.
     */
    private final CharSequence text;

    public ShowToastRunnable(CharSequence text) {
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.show(text);
    }
}
