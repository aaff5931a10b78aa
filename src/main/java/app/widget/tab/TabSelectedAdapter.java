package app.widget.tab;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;

/**
 * Empty implementation of XTabLayout.c_2 with a no-op b; extend it and override only the callbacks
 * needed.
 */
public class TabSelectedAdapter implements XTabLayout.c_2 {

    @Override
    public void b(XTabLayout.f_2 tab) {

    }

}
