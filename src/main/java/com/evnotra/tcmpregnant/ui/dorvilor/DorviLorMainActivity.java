package com.evnotra.tcmpregnant.ui.dorvilor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Entry of the DorviLor pages, opened only from the developer screen; nothing in the tree says
 * what it lists, so it is an empty page.
 */
public class DorviLorMainActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DorviLorMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
