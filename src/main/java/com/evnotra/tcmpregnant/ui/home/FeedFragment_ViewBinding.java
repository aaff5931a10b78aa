/*
 * Connects FeedFragment to its inflated layout: the constructor looks up the LRecyclerView with id
 * lrv1 and stores it in the fragment's recyclerView field, which onViewCreated then configures.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

/**
 * Binds recyclerView from the layout; unbind clears it and may be called only once.
 */
public class FeedFragment_ViewBinding implements Unbinder {

    public FeedFragment target;

    @UiThread
    public FeedFragment_ViewBinding(FeedFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedFragment target = this.target;
        // target doubles as the bound flag: it is nulled right after this check, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
