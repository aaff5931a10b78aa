/*
 * Opens the user space screen for one search result user when the bound view is tapped. It uses
 * the view's own context and the user's uid cast to int.
 */
package app.bbs.search;

import android.view.View;

import com.evnotra.tcmpregnant.entity.SearchUser;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;

public final class SearchUserClickListener implements View.OnClickListener {
    private final SearchUser user;

    @Override
    public final void onClick(View it) {
        UserSpaceActivity.start(it.getContext(), (int) this.user.uid);
    }

    public SearchUserClickListener(SearchUser searchUser) {
        this.user = searchUser;
    }
}
