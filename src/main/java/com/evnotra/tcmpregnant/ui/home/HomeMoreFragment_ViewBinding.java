/*
 * Connects HomeMoreFragment to its inflated layout: the constructor looks up the RecyclerView with
 * id rv1 and stores it in the fragment's recyclerView field, which onViewCreated then configures.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.Utils;

/**
 * Binds recyclerView from the layout; unbind clears it and may be called only once.
 */
public class HomeMoreFragment_ViewBinding implements Unbinder {

    public HomeMoreFragment target;

    @UiThread
    public HomeMoreFragment_ViewBinding(HomeMoreFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMoreFragment target = this.target;
        // target doubles as the bound flag: it is nulled right after this check, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
