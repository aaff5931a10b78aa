/*
 * Supplies the four pages of the more screen, the publish, reply, message and like fragments,
 * titled from TAB_TITLES. getItem creates each fragment on first request and keeps it in its own
 * field, so later calls return the same instance; it also records the fragment in fragmentCache by
 * position. destroyItem is overridden with no body, so pages scrolled away are never detached or
 * removed.
 */
package app.more;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.ui.more.LikeFragment;
import com.evnotra.tcmpregnant.ui.more.MessageFragment;
import com.evnotra.tcmpregnant.ui.more.PublishFragment;
import com.evnotra.tcmpregnant.ui.more.ReplyFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 更多的viewpager
 */
public class MorePagerAdapter extends FragmentPagerAdapter {
    /**
     * The order fixes the page positions 0 to 3 and the value of getCount, so getFragment's cases
     * must follow the same order.
     */
    public static final String[] TAB_TITLES = {"发表", "回帖", "消息", "喜欢"};
    public PublishFragment publishFragment;
    public ReplyFragment replyFragment;
    public MessageFragment messageFragment;
    public LikeFragment likeFragment;
    public SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return TAB_TITLES[position];
    }

    public MorePagerAdapter(FragmentManager fragmentManager, Fragment fragment) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragment(position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁已创建的页面
    }

    public boolean isSwipeable() {
        return false;
    }

    /**
     * Any position other than 0 to 3 returns null.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (publishFragment == null) {
                    publishFragment = new PublishFragment();
                }
                fragment = publishFragment;
                break;
            case 1:
                if (replyFragment == null) {
                    replyFragment = new ReplyFragment();
                }
                fragment = replyFragment;
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                fragment = messageFragment;
                break;
            case 3:
                if (likeFragment == null) {
                    likeFragment = new LikeFragment();
                }
                fragment = likeFragment;
                break;
        }
        return fragment;
    }
}
