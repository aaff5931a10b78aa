/*
 * Marks a local push as read without showing any UI. newIntent stores the push id under "count",
 * and onCreate records that id through AppPrefs and finishes at once. LocalPushReceiver places
 * this activity on top of the stack that a notification tap opens for signed-in users.
 */
package com.evnotra.tcmpregnant.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.share.AppPrefs;

import app.support.text.helpers.StringBuilders;

import io.reactivex.Completable;

public class CountActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity.
     */
    public static Intent newIntent(Context context, int msgId) {
        Intent intent= new Intent(context, CountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("count", msgId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int pushId = getIntent().getIntExtra("count", 0);
        // A missing extra reads as 0, so it is skipped along with any id of zero or below.
        if (pushId > 0) {
            // The prefs write is wrapped in a Completable and handed to StringBuilders.subscribe
            // instead of being run inline here.
            StringBuilders.subscribe(Completable.fromAction(() -> AppPrefs.addLocalPushRead(pushId)));
        }
        // Because it finishes at once, the activity below it in the launched stack is what the
        // user sees.
        finish();
    }
}
