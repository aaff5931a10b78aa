/*
 * Closes the dialog through ImageLoader.closeDialog when any of its buttons is clicked, using the
 * context given at construction.
 */
package buoy.badge;

import android.content.Context;
import android.content.DialogInterface;

import support.res.ImageLoader;

/**
 * Dialog button click listener.
 */
public final class BuoyDismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Context
     */
    public final Context context;

    /**
     * Constructor
     * @param context  Context
     */
    public BuoyDismissClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button acts the same.
        ImageLoader.closeDialog(context);
    }
}
