/*
 * Tracks the selected tab of the more page's ViewPager on the owning MoreFragment. On each
 * selection, the badge of the tab selected until now is hidden, the new position is stored in
 * selectedTab, and hasTabBadge runs again on the fragment's tab layout.
 */
package app.more;

import androidx.viewpager.widget.ViewPager;

import com.evnotra.tcmpregnant.ui.more.MoreFragment;

/**
 * 选项卡监听
 */
public class MorePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MoreFragment fragment;

    public MorePageChangeListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // This must run before selectedTab is overwritten, because it reads the old position.
        fragment.setTabBadgeVisible(fragment.selectedTab, false);
        fragment.selectedTab = position;
        fragment.hasTabBadge(fragment.tlMore);
        switch (position) {
            case 0:
                //publish
                fragment.pagerAdapter.isSwipeable();
                break;
            case 1:
                //reply
                fragment.pagerAdapter.isSwipeable();
                break;
            case 2:
                //message
                fragment.pagerAdapter.isSwipeable();
                break;
            case 3:
                //like
                fragment.pagerAdapter.isSwipeable();
                break;
        }
    }
}
