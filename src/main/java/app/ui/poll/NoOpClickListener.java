/*
 * A shared click listener that does nothing; the private constructor leaves INSTANCE as its only
 * instance.
 */
package app.ui.poll;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    private NoOpClickListener() {
    }

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override public final void onClick(View v) {
    }
}
