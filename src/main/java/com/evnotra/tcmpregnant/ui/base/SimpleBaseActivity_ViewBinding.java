/*
 * Connects a SimpleBaseActivity to its layout. The constructor looks up backButton in the source
 * view and, when it is present, routes debounced clicks to onBackClick. unbind detaches that
 * listener and clears both references. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.evnotra.tcmpregnant.ui.base;

import android.view.View;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.DebouncingOnClickListener;

public class SimpleBaseActivity_ViewBinding implements Unbinder {
    public SimpleBaseActivity target;

    public View backButton;

    public SimpleBaseActivity_ViewBinding(final SimpleBaseActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.backButton);
        if (view != null) {
            backButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        SimpleBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
    }
}
