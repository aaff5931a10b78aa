/*
 * Every tab is made through createTabFromPool as an XTabLayout.Tab, which records the view passed
 * to setCustomView, so getTabAt can cast and callers can read customView directly.
 */
package com.evnotra.lib.utilandview.view.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * The maker's tab strip: material's TabLayout whose tabs expose their custom view as a field.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class Tab extends TabLayout.Tab {
        public View customView;

        @NonNull
        @Override
        public TabLayout.Tab setCustomView(View view) {
            customView = view;
            return super.setCustomView(view);
        }
    }

    @Override
    public Tab getTabAt(int index) {
        // The cast holds because every tab comes from createTabFromPool; an index out of range
        // gives null.
        return (Tab) super.getTabAt(index);
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        // Returning false keeps removed tabs out of the pool, so each new tab is a fresh Tab.
        return false;
    }
}
