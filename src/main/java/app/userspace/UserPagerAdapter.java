package app.userspace;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.ui.usercenter.UserPostListFragment;
import com.evnotra.tcmpregnant.ui.usercenter.UserReplyListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class UserPagerAdapter extends FragmentPagerAdapter {

    public static final String[] titles = new String[]{"发表", "回帖"};
    public int uid;

    public UserPagerAdapter(FragmentManager fragmentManager, int uid) {
        super(fragmentManager);
        this.uid = uid;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = UserPostListFragment.newInstance(uid);
        } else {
            // The reply list receives the uid through its arguments under the key "uid" rather
            // than through a factory method.
            fragment = new UserReplyListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so an added title adds a page, and getItem would
        // build that page as a reply list.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Does not call super, so pages are never destroyed
    }
}
