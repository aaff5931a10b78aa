package com.evnotra.tcmpregnant.http;

import android.app.Activity;

import app.http.api.DialogSubscriber;

/** The progress-dialog transformer under the name PostDetailFragment uses. */
public class DialogTransformer<T> extends DialogSubscriber<T> {

    /**
     * All behaviour comes from DialogSubscriber; this class only gives it another name.
     */
    public DialogTransformer(Activity activity) {
        super(activity);
    }
}
