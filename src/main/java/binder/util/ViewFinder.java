package binder.util;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookup for generated *_ViewBinding classes: ButterKnife's Utils under the name they use.
 */
public class ViewFinder {
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
