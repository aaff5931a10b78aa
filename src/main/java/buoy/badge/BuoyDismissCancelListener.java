/*
 * Closes the dialog through ImageLoader.closeDialog when it is cancelled, for example by the back
 * key, using the context given at construction.
 */
package buoy.badge;

import android.content.Context;
import android.content.DialogInterface;

import support.res.ImageLoader;

/**
 * Dialog cancel listener.
 */
public final class BuoyDismissCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Context
     */
    public final Context context;

    /**
     * Constructor
     * @param context  Context
     */
    public BuoyDismissCancelListener(Context context) {
        // The same context is passed to closeDialog on each cancel.
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ImageLoader.closeDialog(context);
    }
}
