/*
 * Holds one context that may be null; openView checks it before use.
 */
package app.buoy.client;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
