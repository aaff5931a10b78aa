/*
 * On a long-press of the main post, passes the post and the pressed view to
 * MainPostView.bindDateView. Returning true consumes the event, so no normal click follows.
 */
package app.feature.bbs.ui;

import android.view.View;

import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.MainPostView;

/**
 * 描述：主楼长按监听器
 */
public final class MainPostLongClickListener implements View.OnLongClickListener {
    private final PostMainFloorBean post;

    public MainPostLongClickListener(PostMainFloorBean post) {
        this.post = post;
    }

    @Override public final boolean onLongClick(View view) {
        MainPostView.bindDateView(post, view);
        return true;
    }
}
