package app.widget.tab;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Empty implementation of XTabLayout.OnTabSelectedListener; extend it and override only the
 * callbacks needed.
 */
public class TabSelectedAdapter implements XTabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
