package buoy.badge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import sdk.game.buoy.api.core.impl.report.BuoyReporter;
import buoy.window.BuoyStateStore;
import sdk.game.buoy.api.core.impl.storage.BuoyStorage;
import sdk.game.buoy.api.core.model.BuoyAppInfo;
import support.res.ImageLoader;

/**
 * Button click listener for the guide dialog
 */
public final class BuoyGuideClickListener implements DialogInterface.OnClickListener {

    /**
     * Guide view
     */
    public final View view;
    /**
     * Context
     */
    public final Context context;
    /**
     * App information
     */
    public final BuoyAppInfo info;

    /**
     * Constructor
     * @param view  Guide view
     * @param context  Context
     * @param info  App information
     */
    public BuoyGuideClickListener(View view, Context context, BuoyAppInfo info) {
        this.view = view;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Assumes the guide view contains this checkbox; a missing id gives null here and the next
        // line throws.
        CheckBox checkBox = view.findViewById(ImageLoader.getId("game_id_buoy_hide_guide_remind"));
        // remember that the guide should not be shown again
        if (checkBox.isChecked()) {
            BuoyStorage.instance.saveString(context, "hms.game.sp.buoy.hide.guide", "nomind");
        }
        // The state update runs on every button press, whether or not the checkbox was ticked, and
        // even when info is null.
        BuoyStateStore.getInstance().updateState(context, info, 2);
        if (info != null) {
            BuoyReporter.getInstance().report(context, info);
        }
        // The host Activity is finished after the guide closes, except when the context's package
        // is com.huawei.gamebox, where it is left open.
        if (context instanceof Activity
                && !"com.huawei.gamebox".equals(context.getPackageName())) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
