/*
 * Maps pager positions to modules, position 0 being the fixed recommend tab and position n the
 * module at n - 1, and creates the matching fragment for each. The feed pages share one
 * RecycledViewPool, and instantiateItem and destroyItem keep fragments holding the attached pages
 * keyed by position.
 */
package app.home.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.evnotra.tcmpregnant.ui.home.FeedFragment;
import com.evnotra.tcmpregnant.ui.home.HomeMoreFragment;
import com.evnotra.tcmpregnant.ui.home.HomeSingleTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home pages: the local recommend tab first, then the server's modules (type 3 is the "more"
 * tab). New module tabs start with the sort order kept in order.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public final List<IndexEntryBean.ModulesBean> modules = new ArrayList<>();
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Read only when a module fragment is created; changing it later does not reach fragments
     * already made.
     */
    public int order;
    public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns null for a position past the end of modules.
     */
    public IndexEntryBean.ModulesBean getModule(int position) {
        if (position == 0) {
            return IndexEntryBean.ModulesBean.getRecommondTab();
        }
        return position - 1 < modules.size() ? modules.get(position - 1) : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        IndexEntryBean.ModulesBean module = getModule(position);
        if (module.isRecommondTab()) {
            FeedFragment fragment = new FeedFragment();
            fragment.recycledViewPool = recycledViewPool;
            return fragment;
        }
        if (module.isMoreTab()) {
            return HomeMoreFragment.newInstance();
        }
        HomeSingleTabFragment fragment = HomeSingleTabFragment.newInstance(module);
        fragment.order = order;
        fragment.recycledViewPool = recycledViewPool;
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The base class may hand back a fragment it already holds instead of calling getItem, so
        // recording the result here covers both cases.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so a changed
        // modules list is fully rebuilt.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // One more than modules, for the recommend tab at position 0.
        return modules.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getModule(position).getName();
    }
}
