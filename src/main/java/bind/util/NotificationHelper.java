package bind.util;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Finds and casts the views of the *_ViewBinding classes (the app's name for ButterKnife's
 * internal Utils).
 */
public final class NotificationHelper {

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
